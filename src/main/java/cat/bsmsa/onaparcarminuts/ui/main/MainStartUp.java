/*
 * Runs start-up work for MainActivity, which serves as both the context and the Listener. On each
 * onStart it checks whether a logged-in user who has not been asked yet should be offered to
 * configure a first service. When the stored last version differs from the installed one, it also
 * refreshes the app config and then rebuilds the geoserver categories. Active services are found
 * by fetching the user's services and, if that list is empty, by asking for the user profile. A
 * 401 on the fetch triggers a token refresh, after which ServicesRetryListener repeats the fetch.
 */
package cat.bsmsa.onaparcarminuts.ui.main;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Service;
import cat.bsmsa.onaparcarminuts.backgroundtask.task.AppConfigTask;
import cat.bsmsa.onaparcarminuts.configuration.Configuration;
import cat.bsmsa.onaparcarminuts.configuration.map.MapConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingHelper;
import cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetUserProfileTask;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.Observer;
import cat.bsmsa.onaparcarminuts.utils.preferences.DevicePreferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;
import cat.bsmsa.smou.GeoserverManager;

import com.android.volley.Response;
import com.obteria.smou.bicing.api.model.ApiBicingError;
import com.obteria.smou.bicing.api.model.UserProfile;

import java.util.List;

public class MainStartUp {

    private static final String TAG = MainStartUp.class.getSimpleName();

    private final MainActivity mMainActivity;
    private final Listener mListener;

    // ======================================================================
    // LifeCycle
    // ======================================================================

    private MainStartUp(MainActivity mainActivity, Listener listener) {
        this.mMainActivity = mainActivity;
        this.mListener = listener;
    }

    /**
     * Each call builds a new instance bound to the given activity, which is also used as the
     * listener.
     */
    public static MainStartUp getInstance(MainActivity mainActivity) {
        return new MainStartUp(mainActivity, mainActivity);
    }


    protected void onCreate() {
    }

    protected void onStart() {
        // configureFirstService only starts asynchronous work, so the version check runs without
        // waiting for it.
        configureFirstService();
        if (saveNewVersion()) {
            updateAppInit();
        }
    }

    protected void onResume() {

    }

    protected void onDestroy() {

    }

    protected void onStop() {

    }

    private void updateAppInit() {
        Crashlytics.logi(TAG, "checkVersionUpdated() called");
        // onAppInitUpdated is the task's callback, so the geoserver rebuild happens only after the
        // config task reports back.
        new AppConfigTask(mMainActivity, this::onAppInitUpdated).init();
    }

    /**
     * Returns true when no version is stored or the stored name differs, ignoring case, from the
     * installed versionName, and saves the new name at once. With "1.4" stored and "1.5"
     * installed, it saves "1.5" and returns true; the next start returns false. Any exception also
     * returns true, so the config refresh runs rather than being skipped.
     */
    private boolean saveNewVersion() {
        try {
            PackageManager manager = mMainActivity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    mMainActivity.getPackageName(), 0);
            String versionName = info.versionName;
            DevicePreferences preferences = DevicePreferences.getInstance(mMainActivity);

            String lastVersionName = preferences.getDevice().getLastVersion();

            if (lastVersionName == null || !lastVersionName.equalsIgnoreCase(versionName)) {
                preferences.getDevice().edit().setLastVersion(versionName).apply();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;

        }
    }

    private void onAppInitUpdated(AppConfigTask task) {
        Crashlytics.logi(TAG, "onAppInitUpdated() called");


        try {
            MapConfiguration configuration = MapConfiguration.getInstance(getContext());
            // Existing geoserver instances are removed before a new one is created from the
            // category path of the current map configuration. Ready and error callbacks are only
            // logged, and a configuration that cannot be read leaves the geoserver untouched.
            if (configuration.hasGeoserverProperties()) {
                GeoserverManager.removeAll();
                GeoserverManager.getInstance(getContext(), configuration.getCategoryPath(), new GeoserverManager.Listener() {
                    @Override
                    public void onGeoserverReady() {
                        Crashlytics.logi(TAG, "onGeoserverReady() called");
                    }

                    @Override
                    public void onGeoserverError() {
                        Crashlytics.logi(TAG, "onGeoserverError() called");
                    }
                }).init();
            }
        } catch (Configuration.ConfigurationException e) {
            e.printStackTrace();
        }
    }


    private void configureFirstService() {
        UserPreferences.User session = UserPreferences.getInstance(mMainActivity).getUser();
        // The asked flag is written here only when the user already has services. When there are
        // none, the listener is told to show the prompt and the flag is not changed here.
        if (session.isLogged() && !session.isConfigureFirstServiceAsked()) {
            hasActiveServices(active -> {
                if (BooleanUtils.isFalse(active)) {
                    mListener.showConfigureFirstService();
                } else {
                    try {
                        session.edit().setConfigureFirstServiceAsked(true).apply();
                    } catch (Preferences.PreferencesException e) {
                        Log.e(TAG, "configureFirstService | Error: " + e.getMessage(), e);
                    }
                }
            });
        }
    }

    /**
     * Reports true when the services list has at least one entry; an empty list falls through to
     * the profile check, and a null response reports nothing.
     */
    private void hasActiveServices(Observer<Boolean> observer) {
        fetchActiveServices(response -> {
            Log.d(TAG, "fetchActiveServices getUserServices onResponse");
            if (response != null) {
                if (response.isEmpty()) {
                    checkBicingSerivice(observer);
                } else {
                    observer.callback(true);
                }
            }
        });
    }

    /**
     * A profile reply reports BicingHelper.isActive's answer and an API error reports false; a
     * network error reports nothing, so the observer is not called in that case.
     */
    private void checkBicingSerivice(Observer<Boolean> observer) {
        new GetUserProfileTask(getContext(), true) {
            @Override
            public void success(UserProfile userProfile) {
                observer.callback(BicingHelper.isActive(userProfile));
            }

            @Override
            public void handleError(ApiBicingError error) {
                observer.callback(false);
            }

            @Override
            public void onNetworkError() {

            }
        }.execute();
    }

    private Context getContext() {
        return mMainActivity;
    }

    /**
     * Package-private so ServicesRetryListener can repeat it after a token refresh with the same
     * success listener. The status code defaults to 500 when the error has no network response, so
     * only a real 401 starts a refresh, and any other error ends the fetch.
     */
    final void fetchActiveServices(Response.Listener<List<Service>> successListener) {
        UserPreferences.User session = UserPreferences.getInstance(mMainActivity).getUser();
        Api.service().getUserServices(session.getId(), session.getAccessToken(), successListener, volleyError -> {
            Log.e(TAG, "fetchActiveServices onError");
            int httpStatusCode = 500;
            if (volleyError != null && volleyError.networkResponse != null) {
                httpStatusCode = volleyError.networkResponse.statusCode;
            }

            if (httpStatusCode == 401) {
                // On refresh success, the retry listener calls this method again with the same
                // successListener.
                RefreshTokenTask.getInstance(mMainActivity).execute(new ServicesRetryListener(this, successListener));
            }
        });
    }


    public interface Listener {

        void showConfigureFirstService();
    }

}
