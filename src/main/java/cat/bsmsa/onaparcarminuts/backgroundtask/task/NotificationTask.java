/*
 * Keeps the locally stored notifications in step with the server for the signed-in user. update
 * reads the id and access token from UserPreferences and requests the list only when both are
 * present. A success replaces the stored list. A 401 makes the shared RefreshTokenTask renew the
 * tokens and, on success, runs update again with the new token.
 */
package cat.bsmsa.onaparcarminuts.backgroundtask.task;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Notification;
import cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.backgroundtask.Task;
import cat.bsmsa.onaparcarminuts.dao.NotificationDao;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

public class NotificationTask extends Task implements Response.ErrorListener, Response.Listener<List<Notification>> {
    private static final String TAG = NotificationTask.class.getSimpleName();
    private NotificationDao notificationDao = new NotificationDao();

    public NotificationTask(Context context) {
        super(context);
    }

    @Override
    public void init() {
        update();

    }

    private void update() {
        UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
        String id = user.getIdString();
        String accessToken = user.getAccessToken();
        // With no id or no token, nothing is sent and no callback fires.
        if(!StringUtils.isEmpty(id) && !StringUtils.isEmpty(accessToken))
        Api.notification().notifications(accessToken, user.getId(), this, this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // With no HTTP response the status falls back to 500, so only a 401 gets a retry.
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
        RefreshTokenTask.getInstance(getContext()).execute(
                new RefreshTokenTask.Listener() {
                    @Override
                    public void onSuccess() {
                        update();
                    }

                    // Other refresh outcomes leave the stored list unchanged.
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
    public void onResponse(List<Notification> notification) {
        Log.d(TAG, "onResponse -> success");
        // The store is cleared first so that notifications missing from the reply do not remain;
        // an empty reply leaves the store empty.
        notificationDao.removeAll();
        notificationDao.save(notification);
    }
}
