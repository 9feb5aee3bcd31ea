/*
 * Fetches the list of services the stored user has turned on and hands it to a Listener. execute
 * sends the request with the user's id and access token, using anonymous Volley listeners built
 * anew on each call. On a 401 a shared token refresh runs, and its outcome either reruns execute
 * or maps to the matching listener method. Other errors are split into network problems and server
 * errors, and the listener has no loading callbacks.
 */
package cat.bsmsa.onaparcarminuts.task.services;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Service;
import cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

public class GetAllActiveServicesTask {

    private final static String TAG = GetAllActiveServicesTask.class.getSimpleName();

    private final Context context;
    private final Listener mListener;

    public GetAllActiveServicesTask(Context context, Listener mListener) {
        this.context = context;
        this.mListener = mListener;
    }

    public Context getContext() {
        return context;
    }

    public void execute() {
        Log.d(TAG, "execute");

        // User data is reread on each call, so the execute rerun after a refresh uses whatever
        // token is stored then.
        UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();

        Api.service().getUserServices(user.getId(), user.getAccessToken(), new Response.Listener<List<cat.bsmsa.onaparcarminuts.api.model.Service>>() {
            @Override
            public void onResponse(List<cat.bsmsa.onaparcarminuts.api.model.Service> userServiceList) {
                Log.d(TAG, "execute - getUserServices success");
                mListener.activeServices(userServiceList);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "execute getServices error");


                // Defaulting to 500 keeps errors without a network response out of the refresh
                // path; the else branch below then reports them as network errors.
                int code = 500;
                if(error != null && error.networkResponse != null) {
                    code = error.networkResponse.statusCode;
                }

                if(code == 401) {
                    cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask task = cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask.getInstance(getContext());
                    task.execute(new RefreshTokenTask.Listener() {

                        @Override
                        public void onSuccess() {
                            // Rerunning execute sends a fresh request with new listeners, so a
                            // second 401 would start another refresh.
                            execute();
                        }

                        @Override
                        public void onNetworkError() {
                            mListener.onNetworkError();
                        }

                        @Override
                        public void onCredentialsError() {
                            // The lambda lets the UI repeat the whole fetch after the user signs
                            // in again.
                            mListener.onCredentialsError(() -> execute());
                        }

                        @Override
                        public void onUserBlocked(VolleyError error) {
                            mListener.onError(error);
                        }

                        @Override
                        public void noUserLogged() {
                            mListener.noUserLogged();
                        }
                    });
                } else {
                    // NoConnectionError or a missing network response means no server answer
                    // arrived, as when offline; any response carrying a status code goes to
                    // onError.
                    if(error instanceof NoConnectionError || error.networkResponse == null) {
                        mListener.onNetworkError();
                    } else {
                        mListener.onError(error);
                    }
                }
            }
        });
    }

    public interface Listener {
        void activeServices(List<cat.bsmsa.onaparcarminuts.api.model.Service> userServiceList);
        void onCredentialsError(BaseAppActivity.SignInListener listener);
        void onNetworkError();
        void onError(VolleyError error);
        void noUserLogged();
    }
}
