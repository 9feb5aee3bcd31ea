/*
 * Asks the server to turn on one service for the stored user and reports progress and outcome to
 * an ActiveServiceListener. execute starts the request with the user's id and access token read
 * from UserPreferences, and the task itself receives the Volley response and error. A 401 answer
 * triggers a shared token refresh and, on success, the whole request runs again, so showLoading is
 * called once per attempt. Every terminal ending calls hideLoading before showError or
 * onServiceActive.
 */
package cat.bsmsa.onaparcarminuts.task.services;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ActiveServiceTask implements Response.Listener<String>, Response.ErrorListener {

    private final static String TAG = ActiveServiceTask.class.getSimpleName();

    private final Context context;
    private final Integer serviceId;
    private final ActiveServiceListener mListener;

    public ActiveServiceTask(Context context, Integer serviceId, ActiveServiceListener listener){
        this.context = context;
        this.serviceId = serviceId;
        this.mListener = listener;
    }

    private Context getContext() {
        return context;
    }

    public void execute() {
        activeService();
    }

    private void activeService() {
        mListener.showLoading();
        // User data is read on every attempt, so a retry after a refresh uses whatever token is
        // stored at that moment.
        UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
        Integer userId = user.getId();
        String authorization = user.getAccessToken();
        Api.service().setUserService(userId, serviceId, authorization, this, this);
    }

    @Override
    public void onResponse(String response) {
        Log.d(TAG, "setUserService onResponse");
        mListener.hideLoading();
        mListener.onServiceActive(serviceId);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TAG, "setUserService onErrorResponse");

        // A missing error or network response keeps the default 500, so such failures take the
        // plain error path instead of the refresh path.
        int code = 500;
        if(error != null && error.networkResponse != null) {
            code = error.networkResponse.statusCode;
        }
        if(code == 401) {
            cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask task = cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask.getInstance(getContext());
            task.execute(new RefreshTokenTask.Listener() {

                @Override
                public void onSuccess() {
                    // Rerunning the whole request rather than replaying it reads the user data
                    // again and shows loading again.
                    activeService();
                }

                @Override
                public void onNetworkError() {
                    mListener.hideLoading();
                    mListener.showError(getContext().getResources().getString(R.string.error_network));
                }

                @Override
                public void onCredentialsError() {
                    mListener.hideLoading();
                    mListener.showError(getContext().getResources().getString(R.string.error_generic));
                }

                @Override
                public void onUserBlocked(VolleyError error) {
                    mListener.hideLoading();
                    mListener.showError(error);
                }

                @Override
                public void noUserLogged() {
                    mListener.hideLoading();
                    // The cast selects the VolleyError overload of showError, since a bare null
                    // would match both overloads.
                    mListener.showError((VolleyError)null);
                }
            });
        } else {
            mListener.hideLoading();
            mListener.showError(error);
        }
    }

    public interface ActiveServiceListener {
        void showLoading();
        void hideLoading();
        void showError(String messageError);
        void showError(VolleyError error);
        void onServiceActive(Integer serviceId);
    }
}
