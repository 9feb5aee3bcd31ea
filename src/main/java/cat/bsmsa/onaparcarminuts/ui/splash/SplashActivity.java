/*
 * Runs the launch screen: onCreate starts the application object, tags crash reports with the
 * logged user's id, counts an app start, captures notification extras and applies the stored
 * language. Launch is driven by the BaseAppActivity callbacks onSuccess, onFailure and
 * onAlertDialogDismissed, each of which may call startApp. startApp posts launchApp after a delay,
 * and launchApp queries the maintenance-works endpoint. On either outcome, iLaunchApp opens
 * QuickStartActivity or MainActivity, forwards the captured extras to MainActivity, and finishes
 * this activity.
 */
package cat.bsmsa.onaparcarminuts.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.application.App;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.quick_start.QuickStartHelper;
import cat.bsmsa.onaparcarminuts.ui.main.MainActivity;
import cat.bsmsa.onaparcarminuts.ui.quick_start.view.QuickStartActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.preferences.DevicePreferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

public class SplashActivity extends BaseAppActivity {

    private final static String TAG = SplashActivity.class.getSimpleName();
    /**
     * Delay in milliseconds before launchApp runs when startApp is called from onSuccess or
     * onFailure.
     */
    public static final int TIME_SPLASH = 500;
    /**
     * Value of the launching intent's "from" extra, forwarded to MainActivity.
     */
    private String mFrom;
    /**
     * Holds the key name itself, not the message id, as a marker that the launching intent carried
     * a "google.message_id" extra.
     */
    private String mNotificationGoogle;
    /**
     * The whole launching extras bundle, copied onto the MainActivity intent after everything
     * else.
     */
    private Bundle intentBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // onStartApplication is only called when the application object is the App subclass.
        if (getApplication() instanceof App) {
            ((App) getApplication()).onStartApplication();
        }

        if (isUserLogged()) {
            Crashlytics.setUserIdentifier(getLoggedUserId());
        }

        // App starts are counted only for a logged user, and a preferences failure is logged
        // without stopping the launch.
        if (UserPreferences.getInstance(this).getUser().isLogged()) {
            try {
                DevicePreferences.getInstance(this).getDevice().edit().newAppStart().apply();
            } catch (Preferences.PreferencesException e) {
                Crashlytics.loge(TAG, "error counting new opens", e);
            }
        }

        // Keys are matched case-insensitively. A non-String "from" value throws
        // ClassCastException, which the catch below logs, and that ends the scan of the remaining
        // keys.
        if (getIntent() != null &&
                getIntent().getExtras() != null &&
                getIntent().getExtras().keySet() != null) {
            try {
                intentBundle = getIntent().getExtras();
                for (String key : getIntent().getExtras().keySet()) {
                    Object value = getIntent().getExtras().get(key);
                    Log.d(TAG, "Key: " + key + " Value: " + value);
                    if (key.equalsIgnoreCase("from")) {
                        mFrom = (String) value;
                    } else if (key.equalsIgnoreCase("google.message_id")) {
                        mNotificationGoogle = "google.message_id";
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "onCreate: " + e.getMessage(), e);
            }
        }

        updateUI();


        // The stored language is applied only when one is set.
        String lang = UserPreferences.getInstance(SplashActivity.this).getUser().getLanguage();
        if (lang != null) {
            changeViewLang(lang);
        }

    }

    /**
     * Returns null when no user is logged.
     */
    private String getLoggedUserId() {
        if (isUserLogged()) {
            return UserPreferences.getInstance(SplashActivity.this).getUser().getId().toString();
        }
        return null;
    }

    @Override
    public void updateUI() {

    }

    public void startApp(long milis) {
        Crashlytics.logi(TAG, "startApp() called with: milis = [" + milis + "]");
        // The no-argument Handler posts to the calling thread's Looper. Callers pass TIME_SPLASH,
        // or 0 after a dialog is dismissed.
        new Handler().postDelayed(this::launchApp, milis);
    }

    public void launchApp() {
        // A delayed post can arrive after the activity has been closed, so a finishing or
        // destroyed activity skips the request.
        if (!isFinishing() && !isDestroyed()) {
            Crashlytics.logi(TAG, "launchApp() called");
            // The app is launched whether the maintenance works request succeeds or fails
            Api.MaintenanceWorks().maintenanceWorks(maintenanceWorks -> {
                iLaunchApp();
            }, volleyError -> {
                iLaunchApp();
            });
        }
    }

    /**
     * Rechecked because the network response can arrive after the activity has finished.
     */
    private void iLaunchApp() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (new QuickStartHelper().shouldShowQuickStart(SplashActivity.this)) {
            showQuickStart();
        } else {
            showMainView();
        }
    }

    private void showMainView() {
        final Intent intentMain = new Intent().setClass(getApplicationContext(), MainActivity.class);


        if (mFrom != null)
            intentMain.putExtra("from", mFrom);
        if (mNotificationGoogle != null)
            intentMain.putExtra("google.message_id", mNotificationGoogle);

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().keySet() != null) {
            for (String k : getIntent().getExtras().keySet()) {
                if (k != null) {
                    try {
                        // getExtras() is null when neither marker above was set, so in that case
                        // nothing is copied by this loop. Non-String values throw in the cast and
                        // are skipped silently.
                        if (intentMain.getExtras() != null && !intentMain.getExtras().containsKey(k)) {
                            intentMain.putExtra(k, (String) getIntent().getExtras().get(k));
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        // putExtras copies every original extra and replaces any same-named value put above.
        if (intentBundle != null)
            intentMain.putExtras(intentBundle);

        startActivity(intentMain);
        // Finishing keeps the splash out of the back stack.
        finish();
    }

    private void showQuickStart() {
        final Intent intentQuickStart = new Intent().setClass(getApplicationContext(), QuickStartActivity.class);
        intentQuickStart.putExtra("extra.GO_TO_MAIN", true);
        startActivity(intentQuickStart);
        finish();
    }

    /**
     * *********************************************************************************************
     * BaseAppActivity functions
     * **********************************************************************************************
     */
    @Override
    public void onSuccess(boolean shouldUpdate) {
        Crashlytics.logi(TAG, "onSuccess() called with: updateNeeded = [" + shouldUpdate + "]");
        super.onSuccess(shouldUpdate);
        // When shouldUpdate is true, nothing is scheduled here.
        if (!shouldUpdate) {
            startApp(TIME_SPLASH);
        }
    }

    @Override
    public void onFailure(Exception e) {
        Crashlytics.logi(TAG, "onFailure() called with: e = [" + e + "]");
        super.onFailure(e);
        // A failed check still launches, after the same delay.
        startApp(TIME_SPLASH);
    }

    @Override
    public void onAlertDialogDismissed() {
        super.onAlertDialogDismissed();
        // Launches immediately after the dialog is dismissed.
        startApp(0);
    }


    @Override
    public void onUserSignOut() {
        updateUI();
    }
}
