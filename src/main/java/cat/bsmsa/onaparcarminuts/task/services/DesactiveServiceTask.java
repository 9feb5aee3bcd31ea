/*
 * Asks the server to remove one service from the stored user and reports the outcome to an
 * UnactiveServiceListener. desactiveService reads the user id and access token from
 * UserPreferences and the service id from the Service, with the task as both response and error
 * listener. After a successful removal of the Endolla service its stored preferences are cleared
 * before onServiceDesactive is called. A 401 leads to a shared token refresh: success repeats the
 * request, and a credentials error hands the listener a lambda that repeats it.
 */
package cat.bsmsa.onaparcarminuts.task.services;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.preferences.endolla.EndollaPreferences;
import cat.bsmsa.onaparcarminuts.ui.services.list.Service;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DesactiveServiceTask  implements Response.Listener<String>, Response.ErrorListener {

    private final static String TAG = DesactiveServiceTask.class.getSimpleName();

    private final Context context;
    private final UnactiveServiceListener mListener;
    private final Service service;

    public DesactiveServiceTask(Context context, Service service, UnactiveServiceListener mListener) {
        this.context = context;
        this.service = service;
        this.mListener = mListener;
    }

    private Context getContext() {
        return context;
    }

    public void execute() {
        desactiveService();
    }

    private void desactiveService() {
        mListener.showLoading();
        // User data is read on each attempt, so the repeat after a refresh sends whatever token is
        // stored then.
        UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
        Integer userId = user.getId();
        Integer idService = service.getServiceId();
        String authorization = user.getAccessToken();
        Api.service().deleteUserService(userId, idService, authorization, this, this);
    }

    @Override
    public void onResponse(String response) {
        Log.d(TAG,  "setUserService onResponse");
        mListener.hideLoading();
        // Endolla data is cleared only here, after the server confirmed the removal and before the
        // listener is told.
        if(service.isEndolla()) {
            EndollaPreferences.getInstance(getContext()).clear(false);
        }
        mListener.onServiceDesactive(service);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TAG, "setUserService onErrorResponse");

        // Without an error or network response the code stays 500, which goes straight to
        // showError with the error as received.
        int code = 500;
        if(error != null && error.networkResponse != null) {
            code = error.networkResponse.statusCode;
        }
        if(code == 401) {
            cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask task = cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask.getInstance(getContext());
            task.execute(new RefreshTokenTask.Listener() {
                @Override
                public void onSuccess() {
                    desactiveService();
                }

                @Override
                public void onNetworkError() {
                    mListener.hideLoading();
                    mListener.onNetworkError();
                }

                @Override
                public void onCredentialsError() {
                    mListener.hideLoading();
                    // The lambda lets the UI retry the removal through this same task once the
                    // user has signed in again.
                    mListener.onCredentialsError(() -> desactiveService());
                }

                @Override
                public void onUserBlocked(VolleyError error) {
                    mListener.showError(error);
                }

                @Override
                public void noUserLogged() {
                    mListener.hideLoading();
                    mListener.noUserLogged();
                }
            });
        } else {
            mListener.showError(error);
        }
    }

    public interface UnactiveServiceListener {
        void showLoading();
        void hideLoading();
        void onServiceDesactive(Service service);
        void showError(VolleyError volleyError);
        void onNetworkError();
        void onCredentialsError(BaseAppActivity.SignInListener listener);
        void noUserLogged();
    }
}
