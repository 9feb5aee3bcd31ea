/*
 * Signs the user out. When a session is stored, it first ends that session on the server and then
 * clears local state whether the call succeeds or fails. Local cleanup removes the crash-report
 * user id, database rows, service notifications and parking or trip notifications, each service's
 * preferences and the stored bicing profile. It then tells the listener.
 */
package cat.bsmsa.onaparcarminuts.task.user;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.dao.NotificationDao;
import cat.bsmsa.onaparcarminuts.dao.UserDao;
import cat.bsmsa.onaparcarminuts.notification.ServicesNotificationsManager;
import cat.bsmsa.onaparcarminuts.notification.progress_notification.ParkingInProgressNotification;
import cat.bsmsa.onaparcarminuts.preferences.agilpark.AgilparkPreferences;
import cat.bsmsa.onaparcarminuts.preferences.apparkb.ApparkBPreferences;
import cat.bsmsa.onaparcarminuts.preferences.bicing.BicingPreferences;
import cat.bsmsa.onaparcarminuts.preferences.endolla.EndollaPreferences;
import cat.bsmsa.onaparcarminuts.preferences.voucher.VoucherPreferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

public class SignOutTask {

    private static final String TAG = SignOutTask.class.getSimpleName();

    private final Context context;
    private final SignOutTaskListener mListener;
    /**
     * When true, execute skips the remote logout even if a session is stored; the two-argument
     * constructor leaves it false.
     */
    private final boolean userIsLogOut;

    public SignOutTask(Context context, SignOutTaskListener listener) {
        this.context = context;
        this.mListener = listener;
        this.userIsLogOut = false;
    }

    public SignOutTask(Context context, boolean userIsLogOut, SignOutTaskListener listener) {
        this.context = context;
        this.mListener = listener;
        this.userIsLogOut = userIsLogOut;
    }

    public void execute() {
        // The access token is read here, before appLogout clears the preferences that hold it.
        if (UserPreferences.getInstance(context).getUser().isLogged() && !userIsLogOut) {
            Api.oauth().logout(getAuth(),
                    s -> appLogout(),
                    e -> appLogout());
        } else {
            appLogout();
        }
    }

    private String getAuth() {
        return UserPreferences.getInstance(context).getUser().getAccessToken();
    }

    private void appLogout() {
        // Steps run in order; an exception in any of them skips the rest and is only logged, and
        // then onSignOut is not called.
        try {
            Crashlytics.setUserIdentifier(null);
            clearDB();
            ServicesNotificationsManager.getInstance(context).clear();
            ParkingInProgressNotification.clearParkingInProgress(context);
            ParkingInProgressNotification.clearTripInProgress(context);
            clearPreferences();

            //Limpiar sharedPref de bicing
            BicingPreferences.getInstance(getContext())
                    .getBicingConfig()
                    .edit()
                    .setUserProfile(null)
                    .apply();


            // The listener may be null, in which case cleanup still runs without notice.
            if (mListener != null) {
                mListener.onSignOut();
            }
        } catch (Exception e) {
            Log.e(TAG, "appLogout: " + e.getMessage(), e);
        }
    }

    private void clearDB() {
        // Database rows are removed through DAOs here, while RemoveLocalUserTask deletes the model
        // tables directly.
        new NotificationDao().removeAll();
        new UserDao().removeAll();
    }

    private void clearPreferences() {
        UserPreferences.getInstance(context).clear();
        ApparkBPreferences.getInstance(context).clear();
        AgilparkPreferences.getInstance(context).clear();
        EndollaPreferences.getInstance(context).clear();
        BicingPreferences.getInstance(context).clear();
        VoucherPreferences.getInstance(context).clear();
    }

    public Context getContext() {
        return context;
    }

    public interface SignOutTaskListener {
        void onSignOut();
    }
}
