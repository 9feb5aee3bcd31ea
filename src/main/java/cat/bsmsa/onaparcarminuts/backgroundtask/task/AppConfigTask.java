/*
 * Fetches the app's initial configuration and stores it locally. update sends the client id and
 * init version from string resources to the configuration API. A success is saved through
 * AppConfigDao and reported to the listener. A 401 also reports to the listener, then asks the
 * shared RefreshTokenTask for new tokens and repeats update if the refresh succeeds.
 */
package cat.bsmsa.onaparcarminuts.backgroundtask.task;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.api.MaasConfigurationApi;
import cat.bsmsa.onaparcarminuts.api.model.AppConfig;
import cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.backgroundtask.R;
import cat.bsmsa.onaparcarminuts.backgroundtask.Task;
import cat.bsmsa.onaparcarminuts.dao.AppConfigDao;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AppConfigTask extends Task implements Response.ErrorListener, Response.Listener<AppConfig> {
    private static final String TAG = AppConfigTask.class.getSimpleName();
    private AppConfigDao appConfigDao = new AppConfigDao();
    private final Listener mListener;
    private MaasConfigurationApi configurationApi;

    public AppConfigTask(Context context, Listener mListener) {
        super(context);
        configurationApi = Api.configuration();
        this.mListener = mListener;
    }

    @Override
    public void init() {
        update();
    }

    private void update() {
        configurationApi.appInit(getContext().getResources().getString(R.string.client_id), getContext().getResources().getString(R.string.app_init_version), this, this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A missing HTTP response falls back to 500, so timeouts and every status other than 401
        // end here with no retry and no listener call.
        switch (error != null && error.networkResponse != null ? error.networkResponse.statusCode : 500) {
            case 401: {
                refreshToken();
                break;
            }
            default: {
                break;
            }
        }
    }

    private void refreshToken() {
        // The listener is told before refreshing, so a 401 followed by a successful retry reaches
        // the listener twice.
        mListener.onTaskExecuted(this);
        RefreshTokenTask.getInstance(getContext())
                .execute(new RefreshTokenTask.Listener() {
                    @Override
                    public void onSuccess() {
                        update();
                    }

                    // The other refresh outcomes give up silently, and the stored config is left
                    // as it was.
                    @Override
                    public void onNetworkError() {

                    }

                    @Override
                    public void onCredentialsError() {

                    }

                    @Override
                    public void onUserBlocked(VolleyError error) {

                    }

                    @Override
                    public void noUserLogged() {

                    }
                });
    }

    @Override
    public void onResponse(AppConfig config) {
        Log.d(TAG, "onResponse -> success");
        // A failed save is only logged; the listener is still told the task ran.
        try {
            appConfigDao.save(config);
        }catch (Exception e){
            Log.e(TAG, "onResponse: " + e.getMessage(), e);
        }
        mListener.onTaskExecuted(this);
    }


    public interface Listener {
        void onTaskExecuted(AppConfigTask appConfigTask);
    }
}
