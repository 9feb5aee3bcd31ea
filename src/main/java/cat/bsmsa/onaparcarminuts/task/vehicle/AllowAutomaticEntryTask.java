/*
 * Turns automatic entry on or off for one vehicle through the vehicle API, and reports the outcome
 * through abstract callbacks that a subclass implements. execute passes the flag to
 * updateAllowAutomaticEntry. That method reads the stored user's access token, builds an
 * AllowEntryRequest and calls Api.vehicle().allowAutomaticEntry. On a 401 it asks the OAuth
 * RefreshTokenTask for a new token and, on success, repeats the same request with the same
 * listener. Any other failure goes to onError.
 */
package cat.bsmsa.onaparcarminuts.task.vehicle;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.AllowEntryRequest;
import cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public abstract class AllowAutomaticEntryTask {

    private static final String TAG = AllowAutomaticEntryTask.class.getSimpleName();

    private final Context context;
    private final Integer vehicleId;

    public AllowAutomaticEntryTask(Context context, Integer vehicleId) {
        this.context = context;
        this.vehicleId = vehicleId;
    }

    public void execute(boolean allow) {
        // The success listener ignores the response body and passes back the vehicle id and flag
        // captured here, so the subclass gets the state that was requested rather than anything
        // read from the server.
        updateAllowAutomaticEntry(vehicleId, allow, response -> onSuccessAllowAutomaticEntry(vehicleId, allow));
    }

    private void updateAllowAutomaticEntry(Integer vehicleId, boolean allow, Response.Listener<String> responseListener) {
        // The user and token are read on every call, so a retry after a token refresh sends the
        // new token.
        UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();

        AllowEntryRequest allowEntryRequest = new AllowEntryRequest();
        allowEntryRequest.setAllow(allow);

        Api.vehicle().allowAutomaticEntry(vehicleId, user.getAccessToken(), allowEntryRequest, responseListener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "fetchUser onErrorResponse");
                // A missing error or network response counts as status 500, so it goes to onError
                // instead of the token refresh branch.
                int code = (error != null && error.networkResponse != null) ? error.networkResponse.statusCode : 500;

                if (code == 401) {
                    cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask.getInstance(getContext()).execute(new RefreshTokenTask.Listener() {
                        @Override
                        public void onSuccess() {
                            // The retry reuses the original responseListener, so the success
                            // callback set up in execute still fires after a refresh; a further
                            // 401 starts another refresh.
                            updateAllowAutomaticEntry(vehicleId, allow, responseListener);
                        }

                        @Override
                        public void onNetworkError() {
                            AllowAutomaticEntryTask.this.onNetworkError();
                        }

                        @Override
                        public void onCredentialsError() {
                            // The sign-in listener handed up reruns the whole update with the same
                            // vehicle, flag and listener once it is invoked.
                            AllowAutomaticEntryTask.this.onCredentialsError(() ->
                                    updateAllowAutomaticEntry(vehicleId, allow, responseListener));
                        }

                        @Override
                        public void onUserBlocked(VolleyError error) {
                            // A blocked user is reported through onError with the refresh's error,
                            // not the original 401 error.
                            AllowAutomaticEntryTask.this.onError(error);
                        }

                        @Override
                        public void noUserLogged() {
                            AllowAutomaticEntryTask.this.noUserLogged();
                        }
                    });
                } else {
                    AllowAutomaticEntryTask.this.onError(error);
                }
            }
        });
    }

    public Context getContext() {
        return context;
    }

    public abstract void onSuccessAllowAutomaticEntry(Integer vehicleId, boolean allow);
    protected abstract void onError(VolleyError error);
    /**
     * The listener received here reruns the same update request when it is called.
     */
    protected abstract void onCredentialsError(BaseAppActivity.SignInListener signInListener);
    protected abstract void onNetworkError();
    protected abstract void noUserLogged();
}
