/*
 * Fetches the logged-in user's payment status and handles its own failures instead of relying on
 * Task. A successful answer goes to userPaymentStatus. A 401 triggers a token refresh, whose
 * outcome either reruns execute or is forwarded to one of the abstract callbacks. Any other
 * failure is reported to Crashlytics and passed to onError. When no user is logged in, execute
 * sends no request and calls no callback.
 */
package cat.bsmsa.onaparcarminuts.task.user;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.UserPaymentStatus;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.VolleyError;

public abstract class UserPaymentStatusTask {
    private static final String TAG = UserPaymentStatusTask.class.getSimpleName();
    private static final String TAG_CRASHLYTICS_PAYMENTSTATUS = "TAG_CRASHLYTICS_PAYMENTSTATUS";

    private final Context context;

    protected UserPaymentStatusTask(Context context) {
       this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void execute() {
        UserPreferences userPreferences = UserPreferences.getInstance(getContext());
        UserPreferences.User user = userPreferences.getUser();
        if (user.isLogged()) {
            Api.user().userPaymentStatus(user.getId(),
                    user.getAccessToken(),
                    UserPaymentStatusTask.this::userPaymentStatus,
                    error -> {
                        Log.i(TAG, "stop onError");
                        // Defaults for the report: the user id stays -1 when it can't be read, and
                        // 500 makes an error without an HTTP response fall into the default
                        // branch. For example, a timeout with a null networkResponse keeps 500 and
                        // ends in onError.
                        Integer userID = -1;
                        int statusCode = 500;
                        try {
                            // Read again inside a try, so a failure here cannot stop the error
                            // from being handled.
                            userID = UserPreferences.getInstance(context).getUser().getId();
                        } catch (Exception e) {
                            Log.e(TAG, "onErrorResponse: ", e);
                        }

                        // Errors without an HTTP response are reported here, since the default
                        // branch below reports only those that have one.
                        if (error == null) {
                            Crashlytics.logException(getContext(), TAG_CRASHLYTICS_PAYMENTSTATUS, userID, "error response IS NULL");
                        } else if (error.networkResponse == null) {
                            Crashlytics.logException(getContext(), TAG_CRASHLYTICS_PAYMENTSTATUS, userID, "error NETWORK response IS NULL");
                        }

                        if (error != null && error.networkResponse != null)
                            statusCode = error.networkResponse.statusCode;

                        switch (statusCode) {
                            case 401:
                                // 401 means the access token was rejected, so the token is
                                // refreshed and, on success, the whole request runs again.
                                RefreshTokenTask.getInstance(getContext()).execute(new RefreshTokenTask.Listener() {
                                    @Override
                                    public void onSuccess() {
                                        UserPaymentStatusTask.this.execute(); // Reintentar
                                    }

                                    @Override
                                    public void onNetworkError() {
                                        UserPaymentStatusTask.this.onNetworkError();
                                    }

                                    @Override
                                    public void onCredentialsError() {
                                        // Passes the subclass a callback that reruns execute.
                                        UserPaymentStatusTask.this.onCredentialsError(() -> UserPaymentStatusTask.this.execute());
                                    }

                                    @Override
                                    public void onUserBlocked(VolleyError error) {
                                        // A blocked user is surfaced through onError with the
                                        // refresh error, not this request's error.
                                        UserPaymentStatusTask.this.onError(error);
                                    }

                                    @Override
                                    public void noUserLogged() {
                                        UserPaymentStatusTask.this.noUserLogged();
                                    }
                                });
                                break;
                            default:
                                if (error != null && error.networkResponse != null) {
                                    Crashlytics.logException(context, new Crashlytics.NonFatalException(TAG_CRASHLYTICS_PAYMENTSTATUS,  userID, "/users/{userId}/paymentStatus | User Payment status error", null, error));
                                }
                                // The error may be null here, so onError implementations must
                                // accept null.
                                UserPaymentStatusTask.this.onError(error);
                                break;
                        }
                    });
        }
    }

    public abstract void userPaymentStatus(UserPaymentStatus userPaymentStatus);

    public abstract void onCredentialsError(BaseAppActivity.SignInListener signInListener);

    public abstract void onNetworkError();

    public abstract void onError(VolleyError error);

    public abstract void noUserLogged();

}
