/*
 * Base activity for the app's screens: it applies the user's saved language both when the context
 * is attached and again in onCreate, registers two local broadcast receivers in onCreate and
 * removes them in onDestroy, and on start runs a connectivity-then-version check on the splash
 * screen and a maintenance check elsewhere. Version checks go through AlertMessageService with
 * this activity as the listener, and mVersionDialogIsShowing, cleared by the listener callbacks,
 * stops a second check from starting while one is pending or its dialog is open. Typed API errors
 * are turned into text by string-resource lookup and shown either as a toast or in one reusable
 * error dialog, a slot that showErrorDialog and showNetworkErrorDialog share through mErrorDialog.
 * The sign-in, terms and update dialogs report back through listeners that restart a
 * StartupCheckTask or call the abstract updateUI.
 */
package cat.bsmsa.onaparcarminuts.ui.utils.base;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cat.bsmsa.onaparcarminuts.BuildConfig;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.ApiError;
import cat.bsmsa.onaparcarminuts.api.model.MaintenanceWorks;
import cat.bsmsa.onaparcarminuts.api.model.OAuthError;
import cat.bsmsa.onaparcarminuts.api.model.Terms;
import cat.bsmsa.onaparcarminuts.application.AppContextWrapper;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.dao.UserDao;
import cat.bsmsa.onaparcarminuts.notification.progress_notification.ParkingInProgressNotification;
import cat.bsmsa.onaparcarminuts.task.startup.StartupCheckTask;
import cat.bsmsa.onaparcarminuts.ui.account.sign_in.SignInActivity;
import cat.bsmsa.onaparcarminuts.ui.account.sign_up.SignUpActivity;
import cat.bsmsa.onaparcarminuts.ui.main.MainActivity;
import cat.bsmsa.onaparcarminuts.ui.maintenance_works.MaintenanceWorksActivity;
import cat.bsmsa.onaparcarminuts.ui.splash.SplashActivity;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.TicketCountUpActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.dialog.sign_in.SignInDialog;
import cat.bsmsa.onaparcarminuts.ui.utils.dialog.terms_and_conditions.TermsAndConditionsDialog;
import cat.bsmsa.onaparcarminuts.ui.webview.WebViewActivity;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.CheckInternetConnection;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.obteria.smou.bicing.api.model.ApiBicingError;
import com.tempos21.versioncontrol.service.AlertMessageService;

import java.util.List;
import java.util.Locale;

/**
 * Subclasses must supply updateUI, which sign-in and sign-out through the shared dialog trigger,
 * and onUserSignOut; this class also acts as the AlertMessageService listener for its own version
 * checks.
 */
public abstract class BaseAppActivity extends NotificationManagerActivity implements AlertMessageService.AlertDialogListener {

    private static final String TAG = BaseAppActivity.class.getSimpleName();

    /**
     * At most one sign-in dialog lives at a time; callers that hit a credentials error while it is
     * showing attach their callbacks to it instead of opening another.
     */
    private SignInDialog mSignInDialog;
    /**
     * Holds the last dialog made by either showErrorDialog or showNetworkErrorDialog, so a second
     * error of either kind is dropped while one is on screen.
     */
    private AlertDialog mErrorDialog;
    private TermsAndConditionsDialog dialogTerms;

    /**
     * True from the moment a version check is launched until onFailure, onSuccess(false) or the
     * dialog's dismissal clears it; onCreate and onDestroy also reset it.
     */
    private boolean mVersionDialogIsShowing = false;

    /**
     * Below API 23 nothing is asked, since runtime permission requests only exist from that level;
     * the answer comes back through onRequestPermissionsResult with the REQUEST_LOCATION code.
     */
    protected void requestLocationPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Crashlytics.logi(TAG, "requestLocationPermissions() called");
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // The id is resolved to a string first; if the lookup throws, the exception is logged and
        // the id is passed to the framework overload instead.
        try {
            super.setTitle(getResources().getString(titleId));
        } catch (Exception e) {
            Log.e(TAG, "setTitle: " + e.getMessage(), e);
            super.setTitle(titleId);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Log.d(TAG, "attachBaseContext");
        // Runs before onCreate, so this is where the context gets the user's language; every
        // branch, including the catch, hands a context to super.attachBaseContext.
        try {
            UserPreferences p = UserPreferences.getInstance(this);
            String locale = p.getUser().getLanguage();
            Crashlytics.logi("USER_LANG", "attachBaseContext() | lang attch to view = " + locale);
            if (!StringUtils.isEmpty(locale)) {
                Log.d(TAG, "attachBaseContext - Language: " + locale);
                // The stored code is lowercased before wrapping, so a value of "CA" is applied as
                // "ca".
                super.attachBaseContext(AppContextWrapper.wrap(newBase, locale.toLowerCase()));
            } else {
                Log.d(TAG, "attachBaseContext - Language: default");
                super.attachBaseContext(newBase);
            }
        } catch (Exception e) {
            Crashlytics.logi("USER_LANG", "GetUserTask() | lang attch ERROR ");
            Log.e(TAG, "Error: " + e.getMessage(), e);
            Log.d(TAG, "attachBaseContext - Language: default (Error)");
            super.attachBaseContext(newBase);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVersionDialogIsShowing = false;
        // Api is set up lazily by whichever activity is created first and skipped by later ones.
        if (!Api.isInit()) {
            Api.getInstance(this).init();
        }
        LocalBroadcastManager comesFromBackgroundManager = LocalBroadcastManager.getInstance(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("cat.bsmsa.onaparcarminuts.action.COMES_FROM_BACKGROUND");
        // Both receivers registered here must be unregistered in onDestroy with the same manager,
        // which that method does.
        comesFromBackgroundManager.registerReceiver(mReceiverComesFromBackground, filter);

        IntentFilter fetchTripFilter = new IntentFilter();
        fetchTripFilter.addAction("FETCH_TRIP_ACTION");
        comesFromBackgroundManager.registerReceiver(mReceiverFetchTrip, fetchTripFilter);
        // Applies the language a second time, on the base context's resources, after the
        // attach-time wrap.
        setLocale();
    }

    private void setLocale() {
        UserPreferences p = UserPreferences.getInstance(this);
        String locale = p.getUser().getLanguage();
        Crashlytics.logi("USER_LANG", "setLocale() | lang attch to view = " + locale);
        // With no saved language nothing changes and the device locale stays in effect.
        if (StringUtils.isNotEmpty(locale)) {
            try {
                Locale myLocale = new Locale(locale);
                // The configuration is copied so the locale is set on a new object before being
                // pushed with updateConfiguration; Locale.setDefault also changes the process-wide
                // default.
                Configuration conf = new Configuration(getResources().getConfiguration());
                Locale.setDefault(myLocale);
                conf.setLocale(myLocale);
                getBaseContext().getResources().updateConfiguration(conf, getBaseContext().getResources().getDisplayMetrics());
            } catch (Exception e) {
                Log.e(TAG, "setLocale: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Only called from onStart when this is a SplashActivity, which is why the unavailable branch
     * may cast to SplashActivity.
     */
    private void checkInternetConnection() {
        CheckInternetConnection checkInternetConnection = new CheckInternetConnection(this) {
            @Override
            public void available() {
                // With a connection the version check runs with this activity as listener; without
                // one the splash continues after a 500 ms delay and no check is made.
                checkVersion(BaseAppActivity.this);
            }

            @Override
            public void unvailable() {
                ((SplashActivity) BaseAppActivity.this).startApp(500L);
            }
        };
        checkInternetConnection.execute();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Crashlytics.logi(TAG, "onStart Activity: '" + this.getClass().getSimpleName() + "'");
        // The splash screen is the only one that starts the connectivity and version check on
        // start; other screens get it through the comes-from-background broadcast.
        if (this instanceof SplashActivity) {
            checkInternetConnection();
        }
        if (this instanceof MainActivity) {
            try {
                // On the main screen the in-progress parking notification is refreshed; a failure
                // is logged and does not stop onStart.
                ParkingInProgressNotification.update(this);
            } catch (Exception e) {
                Log.e(TAG, "onStart: " + e.getMessage(), e);
            }
        }
        // The maintenance check runs only when the build enables it and never on the maintenance
        // screen itself, which would otherwise relaunch itself.
        if (!(this instanceof MaintenanceWorksActivity) && BuildConfig.MAINTENANCE_WORKS_ENABLED) {
            Api.MaintenanceWorks().maintenanceWorks(response -> {
                // A null response or a flag that is not true leaves the user where they are; the
                // failure callback is empty, so a failed request is ignored.
                if (response != null && BooleanUtils.isTrue(response.getMaintenanceWorks())) {
                    goToMaintenanceWorksUI(response);
                }
            }, t -> {
            });
        }
    }

    @Override
    protected void onResume() {
        // super.onResume sits inside the try too, so an exception from it or from analytics is
        // logged rather than thrown.
        try {
            super.onResume();
            AnalyticsManager.getInstance(this).setCurrentScreen(this);
        } catch (Exception e) {
            Crashlytics.loge(TAG, "onResume: " + e.getMessage(), e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Crashlytics.logi(TAG, "onDestroy Activity: '" + this.getClass().getSimpleName() + "'");
        // Clearing the flag and unregistering pairs with onCreate; the open dialogs are dismissed
        // so none stays attached to a window that is going away.
        mVersionDialogIsShowing = false;
        LocalBroadcastManager comesFromBackgroundManager = LocalBroadcastManager.getInstance(this);
        comesFromBackgroundManager.unregisterReceiver(mReceiverComesFromBackground);
        comesFromBackgroundManager.unregisterReceiver(mReceiverFetchTrip);

        if (dialogTerms != null && dialogTerms.isShowing()) {
            dialogTerms.dismiss();
        }
        if (mErrorDialog != null && mErrorDialog.isShowing()) {
            mErrorDialog.dismiss();
        }
        if (mSignInDialog != null && mSignInDialog.isShowing()) {
            mSignInDialog.dismiss();
        }
    }

    /**
     * Maps a condition to a visibility constant: isVisibleIf(true) gives View.VISIBLE,
     * isVisibleIf(false) gives View.GONE.
     */
    protected int isVisibleIf(boolean isVisible) {
        return isVisibleIf(isVisible, View.GONE);
    }

    /**
     * The second argument chooses the hidden state, e.g. isVisibleIf(false, View.INVISIBLE) gives
     * View.INVISIBLE and keeps the view's space.
     */
    protected int isVisibleIf(boolean isVisible, int visibilityIfFalse) {
        return isVisible ? View.VISIBLE : visibilityIfFalse;
    }

    /**
     * Shows the dialog on the UI thread, so callers on any thread may use it; nothing is shown
     * once the activity is finishing.
     */
    protected void showDialog(final AlertDialog dialog) {
        Crashlytics.logi(TAG, "showDialog() called");
        runOnUiThread(() -> {
            if (!isFinishing()) {
                try {
                    dialog.show();
                } catch (WindowManager.BadTokenException e) {
                    Crashlytics.loge(TAG, "WindowManagerBad | run: " + e.getMessage(), e);
                } catch (Exception e) {
                    Crashlytics.loge(TAG, "Exception | run: " + e.getMessage(), e);
                }
            }
        });
    }

    protected boolean isUserLogged() {
        UserPreferences p = UserPreferences.getInstance(this);
        return p.getUser().isLogged();
    }

    /**
     * Opens the maintenance screen as the only activity in a fresh task, passing the response to
     * it as JSON under the EXTRA_INFO key.
     */
    public void goToMaintenanceWorksUI(MaintenanceWorks response) {
        if (this instanceof MaintenanceWorksActivity) {
            return;
        }
        Crashlytics.logi(TAG, "goToMaintenanceWorksUI() called with: response = [" + response + "]");
        Intent intent = new Intent(this, MaintenanceWorksActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity in the current task, so back cannot
        // return to the screen that was open.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("cat.bsmsa.onaparcarminuts.ui.maintenance_works.EXTRA_INFO", GsonUtils.toJson(response));
        this.startActivity(intent);
    }

    /**
     * Skips the call while an earlier check is pending or its dialog is open, so the splash start
     * and the background broadcast cannot stack two dialogs.
     */
    public void checkVersion(AlertMessageService.AlertDialogListener listener) {
        Crashlytics.logi(TAG, "checkVersion() called with: mVersionDialogIsShowing = [" + mVersionDialogIsShowing + "]");
        if (!mVersionDialogIsShowing) {
            String controlVersionUrl = getResources().getString(R.string.control_version_url);
            String appVersion = AndroidUtils.getVersionName(this);
            UserPreferences p = UserPreferences.getInstance(this);
            String lang = p.getUser().language;

            // An empty control_version_url resource makes the URL from the API base path and the
            // version name, e.g. version "3.2.0" gives base path + "/appVersions/android/3.2.0".
            AlertMessageService.showMessageDialog(this, StringUtils.isEmpty(controlVersionUrl) ? Api.getBasePath() + "/appVersions/android/" + appVersion : controlVersionUrl, lang, listener);
            // Set after the call is started; the AlertDialogListener callbacks below are what
            // clear it.
            mVersionDialogIsShowing = true;
        }
    }

    @Override
    public void onFailure(Exception e) {
        Crashlytics.loge(TAG, "[Version Control] onFailure: " + e.getMessage(), e);
        mVersionDialogIsShowing = false;
    }

    @Override
    public void onSuccess(boolean b) {
        Crashlytics.logi(TAG, "[Version Control] onSuccess updateNeeded: '" + b + "'");
        // When no update is needed no dialog stays open, so the flag is cleared now; when one is
        // needed it stays set until onAlertDialogDismissed.
        if (b == false) {
            mVersionDialogIsShowing = false;
        }
    }

    @Override
    public void onAlertDialogDismissed() {
        Crashlytics.logi(TAG, "[Version Control]  onAlertDialogDismissed");
        mVersionDialogIsShowing = false;
    }

    /**
     * Shows the error description, after string-resource lookup, as a toast; a null error or empty
     * description shows nothing.
     */
    public void showError(final OAuthError apiError) {
        Crashlytics.logi(TAG, "showError() called with: apiError = [" + apiError + "]");
        if (apiError != null && !StringUtils.isEmpty(apiError.getErrorDescription())) {
            showError(AndroidUtils.getStringResourceByName(BaseAppActivity.this, apiError.getErrorDescription(), apiError.getErrorDescription()));
        }
    }

    /**
     * Uses the defaults of the full overload: not cancelable and never finishing the activity.
     */
    public void showErrorDialog(final ApiError apiError, DialogInterface.OnClickListener listener) {
        showErrorDialog(apiError, false, false, listener);
    }

    public void showErrorDialog(final ApiError apiError) {
        showErrorDialog(apiError, null);
    }

    /**
     * Toast form of an ApiError, with the generic error text when the error has no usable code.
     */
    public void showError(final ApiError apiError) {
        final String messageFromApiError = getMessageFromApiError(apiError);
        if (messageFromApiError != null) {
            showError(messageFromApiError);
        } else {
            showError(R.string.error_generic);
        }
    }

    /**
     * Without a resolvable message the ticket count-up screen gets the dedicated end-parking error
     * dialog and any other screen a generic toast, through a path that calls the listener
     * immediately.
     */
    public void showErrorDialog(final ApiError apiError, boolean isCancelable, boolean canBack, DialogInterface.OnClickListener listener) {
        final String messageFromApiError = getMessageFromApiError(apiError);
        if (messageFromApiError != null) {
            showErrorDialog(messageFromApiError, isCancelable, canBack, listener);
        } else {
            if (this instanceof TicketCountUpActivity) {
                showErrorDialog(R.string.error_500_end_parking, listener);
            } else {
                showError(R.string.error_generic, listener);
            }
        }
    }

    /**
     * Unlike the ApiError version, a resolved bicing error is shown in a dialog, not a toast.
     */
    public void showError(final ApiBicingError apiError) {
        final String messageFromApiBicingError = getMessagefromBicingApiError(apiError);
        if (messageFromApiBicingError != null) {
            showErrorDialog(messageFromApiBicingError);
        } else {
            showError(R.string.error_generic);
        }
    }

    public void showErrorDialog(final ApiBicingError apiError, boolean isCancelable, boolean canBack, DialogInterface.OnClickListener listener) {
        final String messageFromApiBicingError = getMessagefromBicingApiError(apiError);
        if (messageFromApiBicingError != null) {
            showErrorDialog(messageFromApiBicingError, isCancelable, canBack, listener);
        } else {
            if (this instanceof TicketCountUpActivity) {
                showErrorDialog(R.string.error_500_end_parking, listener);
            } else {
                showError(R.string.error_generic, listener);
            }
        }
    }

    /**
     * Returns null for a null error or an empty code, which callers take as the cue for their
     * generic fallback; no placeholder substitution is done here.
     */
    private String getMessagefromBicingApiError(final ApiBicingError apiError) {
        return apiError != null && !StringUtils.isEmpty(apiError.getErrorCode()) ? AndroidUtils.getStringResourceByName(BaseAppActivity.this, apiError.getErrorCode(), apiError.getErrorMessage()) : null;
    }

    private String getMessageFromApiError(ApiError apiError) {
        // The error code is used as the string-resource name, with the server message as the other
        // argument, and a null error or empty code gives null.
        String message = apiError != null && !StringUtils.isEmpty(apiError.getErrorCode()) ? AndroidUtils.getStringResourceByName(BaseAppActivity.this, apiError.getErrorCode(), apiError.getMessage()) : null;
        // Placeholders in the message look like #0#, #1#, ...
        if (message != null && apiError.getParams() != null) {
            // Each #i# is replaced by params[i]: "Wait #0# of #1#" with params ["5", "10"] becomes
            // "Wait 5 of 10"; placeholders with no matching param stay as they are.
            for (int index = 0; index < apiError.getParams().size(); index++) {
                message = message.replace("#" + index + "#", apiError.getParams().get(index));
            }
        }
        return message;
    }

    public void showErrorDialog(final OAuthError apiError) {
        showErrorDialog(apiError, false, false);
    }

    public void showErrorDialog(final OAuthError apiError, final boolean isCancelable, final boolean canBack) {
        // Looks up the OAuth error code as a resource name with the description as the other
        // argument; the dialog it leads to has no click listener.
        final String messageFromOauthError = apiError != null && !StringUtils.isEmpty(apiError.getErrorCode()) ? AndroidUtils.getStringResourceByName(BaseAppActivity.this, apiError.getErrorCode(), apiError.getErrorDescription()) : null;
        if (messageFromOauthError != null) {
            showErrorDialog(messageFromOauthError, isCancelable, canBack, null);
        } else {
            showError(R.string.error_generic);
        }
    }

    public void showErrorDialog(int errorGeneric) {
        showErrorDialog(errorGeneric, null);
    }

    public void showErrorDialog(final int errorGeneric, DialogInterface.OnClickListener listener) {
        final String error = getResources().getString(errorGeneric);
        // The result is passed as canBack, not as cancelable, so on the ticket count-up screen OK
        // also finishes the activity while on other screens it does not.
        boolean isCancelable = this instanceof TicketCountUpActivity;
        // An empty resource string shows no dialog.
        if (!StringUtils.isEmpty(error)) {
            showErrorDialog(error, false, isCancelable, listener);
        }
    }

    public void showErrorDialog(final String error) {
        showErrorDialog(error, false, false, null);
    }

    public void showErrorDialog(final String error, final boolean isCancelable, final boolean canBack, DialogInterface.OnClickListener listener) {
        // Does nothing on a finishing or destroyed activity, where showing a window would fail.
        if (activityIsNotActive()) {
            return;
        }
        Crashlytics.logi(TAG, "showErrorDialog() called with: error = [" + error + "]");
        // If an error dialog is already on screen, this new message is dropped instead of stacking
        // a second dialog.
        if (mErrorDialog == null || !mErrorDialog.isShowing()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(R.layout.dialog_error)
                    .setCancelable(isCancelable).setPositiveButton(R.string.ok, (dialog, which) -> {
                        // The caller's listener runs first, then the activity may finish, then the
                        // dialog is dismissed.
                        if (listener != null) {
                            listener.onClick(dialog, which);
                        }
                        // canBack only finishes screens that canGoBack allows, so the main and
                        // splash screens stay open.
                        if (canBack && BaseAppActivity.this.canGoBack()) {
                            finish();
                        }
                        dialog.dismiss();
                    });
            final AlertDialog dialog = builder.create();
            // The message text is set in the show listener because the custom layout's TextView is
            // only found in the dialog once it is showing.
            dialog.setOnShowListener(dialog1 -> {
                ((TextView) dialog.findViewById(R.id.text)).setText(error);
                DialogUtils.addButtonColors(this, dialog1, R.color.textTeal);
            });
            showDialog(dialog);
            // The dialog is stored after showDialog is called, so later calls see it as the open
            // error dialog.
            mErrorDialog = dialog;
        }
    }

    /**
     * Error and network dialogs use this to avoid finishing the root screens; subclasses may
     * override it.
     */
    protected boolean canGoBack() {
        return !(this instanceof MainActivity) && !(this instanceof SplashActivity);
    }

    public void showError(final String error) {

        if (activityIsNotActive()) {
            return;
        }

        // A null message is replaced by the generic error resource, so some toast always appears
        // on an active activity.
        if (error != null) {
            Crashlytics.logi(TAG, "showError() called with: error = [" + error + "]");
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        } else {
            showError(R.string.error_generic);
        }
    }

    public void showError(int errorGeneric) {
        showError(errorGeneric, null);
    }

    /**
     * The listener is called at once, not on any click, and before the toast is shown.
     */
    public void showError(int errorGeneric, DialogInterface.OnClickListener listener) {
        if (activityIsNotActive()) {
            return;
        }

        try {
            Crashlytics.logi(TAG, "showError() called with: errorGeneric = [" + getResources().getString(errorGeneric) + "]");
            // With a null listener this throws inside the try and the exception is swallowed, so
            // the toast below still appears.
            listener.onClick(null, 0);
        } catch (Exception ignore) {
        }

        Toast.makeText(this, errorGeneric, Toast.LENGTH_LONG).show();
    }

    public void onNetworkError(DialogInterface.OnClickListener listener) {
        Crashlytics.logi(TAG, "onNetworkError() called");
        // The false is passed to ErrorUtils.showError500 together with the caller's listener,
        // which may be null.
        ErrorUtils.showError500(this, false, listener);
    }

    public void onNetworkError() {
        onNetworkError(null);
    }

    public void onCredentialsError(final SignInListener callback) {
        if (activityIsNotActive()) {
            return;
        }
        Crashlytics.logi(TAG, "onCredentialsError() called with: listener = [" + callback + "]");
        // While the sign-in dialog is open, new callbacks join its listener list, so every caller
        // waiting on credentials is notified after one successful sign-in.
        if (mSignInDialog != null && mSignInDialog.isShowing()) {
            mSignInDialog.addListener(callback);
        } else {
            mSignInDialog = new SignInDialog(this, new SignInDialog.SignInDialogListener() {

                @Override
                public void onNetworkError() {
                    BaseAppActivity.this.onNetworkError();
                }

                @Override
                public void onError(String error) {
                    showError(error);
                }

                @Override
                public void showRecoverPasswordView() {
                    Intent intent = new Intent(BaseAppActivity.this, SignInActivity.class);
                    intent.setAction(SignInActivity.Fragments.RECOVER_PASSWORD.toString());
                    BaseAppActivity.this.startActivity(intent);
                }

                @Override
                public void goToActivateUser(String email) {
                    Intent intent = new Intent(BaseAppActivity.this, SignUpActivity.class);
                    intent.setAction(SignUpActivity.Fragments.SIGN_UP_VALIDATION.toString());
                    // These extras tell the sign-up validation screen it came from the sign-in
                    // dialog and which email to activate; this activity then finishes.
                    intent.putExtra("fromSignUpDialog", true);
                    intent.putExtra("ACCOUNT_ACTIVATION_EMAIL", email);
                    BaseAppActivity.this.startActivity(intent);
                    finish();
                }

                @Override
                public void onUserSignIn(List<SignInListener> listener) {
                    // Each registered callback is notified before this activity refreshes its own
                    // UI.
                    for (SignInListener l : listener) {
                        l.onSignInSuccessFully();
                    }
                    updateUI();
                }

                @Override
                public void onUserSignOut() {
                    BaseAppActivity.this.updateUI();
                }

                // Cancelling notifies none of the callbacks, so callers waiting on sign-in are not
                // called.
                @Override
                public void onCancel() {
                }
            });
            mSignInDialog.addListener(callback);
            mSignInDialog.show();
        }
    }

    protected void showMailValidationView() {
        Crashlytics.logi(TAG, "showMailValidationView() called");
        Intent intent = new Intent(BaseAppActivity.this, SignUpActivity.class);
        intent.setAction(SignUpActivity.Fragments.SIGN_UP_VALIDATION.toString());
        intent.putExtra("fromStartUpChecks", true);
        UserPreferences p = UserPreferences.getInstance(this);
        UserPreferences.User u = p.getUser();
        // The email shown for validation is read from the stored user record matching the logged
        // user's id.
        intent.putExtra("ACCOUNT_ACTIVATION_EMAIL", new UserDao().findByUserId(u.getId()).getEmail());
        startActivity(intent);
        // Non-main screens finish so that back from validation does not return to them; the main
        // screen stays underneath.
        if (!(this instanceof MainActivity)) {
            finish();
        }
    }

    public abstract void updateUI();

    /**
     * Callback for code that needs a valid session; it is called only after the sign-in dialog
     * reports success.
     */
    public interface SignInListener {
        void onSignInSuccessFully();
    }

    protected void showUpdateVersionDialog(final StartupCheckTask task) {
        // Optional update prompt: Update opens the store and finishes the activity, while OK
        // records the skip and restarts the task so the remaining startup checks run.
        if (activityIsActive()) {
            Crashlytics.logi(TAG, "showUpdateVersionDialog() called with: task = [" + task + "]");
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.new_app_update)
                    .setCancelable(false)
                    .setNegativeButton(R.string.update, (dialog, id) -> {
                        goToUpdate();
                        dialog.dismiss();
                    })
                    .setPositiveButton(R.string.ok, (dialog, id) -> {
                        dialog.dismiss();
                        task.setUserSkipsUpdateVersion(true);
                        task.reStart();
                    });
            final AlertDialog dialog = builder.create();

            dialog.setOnShowListener(dialog1 -> DialogUtils.addButtonColors(this, dialog1, R.color.textTeal));
            showDialog(dialog);
        }
    }

    /**
     * Forced update: the dialog is not cancelable and has only the Update button, so the only way
     * out is to the store, after which goToUpdate finishes this activity.
     */
    protected void showUpdateVersionForceDialog(StartupCheckTask task) {
        if (activityIsNotActive()) {
            return;
        }
        Crashlytics.logi(TAG, "showUpdateVersionForceDialog() called with: task = [" + task + "]");

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.new_app_update)
                .setCancelable(false)
                .setPositiveButton(R.string.update, (dialog, id) -> {
                    goToUpdate();
                    dialog.dismiss();
                });
        final AlertDialog dialog = builder.create();

        dialog.setOnShowListener(dialog1 -> DialogUtils.addButtonColors(this, dialog1, R.color.textTeal));
        showDialog(dialog);

    }

    protected void showTermsAndConditionsDialog(final StartupCheckTask task, Terms terms, final boolean enableRedirect) {
        // Only one terms dialog is shown; a second request while it is open is ignored.
        if (dialogTerms != null && dialogTerms.isShowing()) {
            return;
        }
        if (activityIsActive()) {
            Crashlytics.logi(TAG, "showTermsAndConditionsDialog() called with: task = [" + task + "], terms = [" + terms + "], enableRedirect = [" + enableRedirect + "]");
            dialogTerms = new TermsAndConditionsDialog(this, terms, new TermsAndConditionsDialog.TermsAndConditionsDialogListener() {
                @Override
                public void onAccepted() {
                    if (task != null) {
                        task.reStart();
                    }
                }

                // Declining is recorded on the task before restarting it, so the next run can
                // continue past the terms step.
                @Override
                public void onCancel() {
                    if (task != null) {
                        task.setUserSkipsTermsAndCondition(true);
                        task.reStart();
                    }
                }

                @Override
                public void onNetworkError() {
                    BaseAppActivity.this.onNetworkError();
                }

                @Override
                public void onError(String error) {
                    BaseAppActivity.this.showError(error);
                }

                @Override
                public void openUrl(String url, String title) {
                    if (!url.startsWith("http")) {
                        url = "https://" + url;
                    }
                    Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                    // The redirect flag from the caller is forwarded to the web view screen
                    // together with the URL and title.
                    intent.putExtra("EXTRA_ENABLE_REDIRECT", enableRedirect);
                    intent.putExtra("URL", url);
                    intent.putExtra("TITLE", title);
                    BaseAppActivity.this.startActivity(intent);
                }

                @Override
                public void showToast(int text) {
                    BaseAppActivity.this.showError(text);
                }

                @Override
                public void onCredentialsError(SignInListener callback) {
                    BaseAppActivity.this.onCredentialsError(callback);
                }
            });
            dialogTerms.show();
        }
    }

    private void goToUpdate() {
        String packageName = getPackageName();
        try {
            // The market: scheme opens the store app; if no app handles it, the store's web page
            // is opened instead. The activity finishes either way.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        finish();
    }

    public abstract void onUserSignOut();

    public void showNetworkErrorDialog() {
        showNetworkErrorDialog(false);
    }

    public void showNetworkErrorDialog(boolean finishActivity) {
        showNetworkErrorDialog(finishActivity, null);
    }

    /**
     * Shares mErrorDialog with showErrorDialog, so nothing is shown while either kind of error
     * dialog is open.
     */
    public void showNetworkErrorDialog(boolean finishActivity, DialogInterface.OnClickListener listener) {
        if (activityIsNotActive()) {
            return;
        }
        if (mErrorDialog != null && mErrorDialog.isShowing()) {
            return;
        }
        Crashlytics.logi(TAG, "showNetworkErrorDialog() called with: shouldGoBack = [" + finishActivity + "]");
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_error_network)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    dialog.dismiss();
                    // On OK the dialog closes, the activity finishes only if asked and it is not
                    // the main screen, and then the caller's listener runs.
                    if (!(this instanceof MainActivity) && finishActivity) {
                        finish();
                    }
                    if (listener != null) {
                        listener.onClick(dialog, id);
                    }
                })
                .setNeutralButton(R.string.settings, (dialog, id) -> {
                    dialog.dismiss();
                    goToNetworkSettings();
                });
        mErrorDialog = builder.create();

        mErrorDialog.setOnShowListener(dialog -> DialogUtils.addButtonColors(this, dialog, R.color.textTeal));
        showDialog(mErrorDialog);
    }

    public void goToNetworkSettings() {
        Crashlytics.logi(TAG, "goToNetworkSettings() called");
        try {
            // Tries the phone app's network settings screen first; where that component does not
            // exist, startActivity throws and the general settings screen opens instead.
            Intent i = new Intent("android.intent.action.MAIN");
            i.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
            startActivity(i);
        } catch (Exception e) {
            Log.e(TAG, "onError: " + e.getMessage(), e);
            // Fall back to the general settings screen
            try {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception settingsException) {
                Log.e(TAG, "onError: " + settingsException.getMessage(), settingsException);
            }
        }
    }

    /**
     * Sent when the app returns from background; it repeats the version check, which the flag
     * keeps from opening a second dialog.
     */
    private BroadcastReceiver mReceiverComesFromBackground = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && StringUtils.equals(intent.getAction(), "cat.bsmsa.onaparcarminuts.action.COMES_FROM_BACKGROUND")) {
                checkVersion(BaseAppActivity.this);
            }
        }
    };

    /**
     * Only the main screen reacts, by refreshing its bicing data; other screens ignore the
     * broadcast.
     */
    private BroadcastReceiver mReceiverFetchTrip = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && StringUtils.equals(intent.getAction(), "FETCH_TRIP_ACTION")) {
                if (BaseAppActivity.this instanceof MainActivity) {
                    ((MainActivity) BaseAppActivity.this).refreshBicing();
                }
            }
        }
    };

    /**
     * True once the activity is finishing or destroyed; the dialog and toast methods use it to
     * skip UI work.
     */
    public boolean activityIsNotActive() {
        return this.isFinishing() || this.isDestroyed();
    }
}
