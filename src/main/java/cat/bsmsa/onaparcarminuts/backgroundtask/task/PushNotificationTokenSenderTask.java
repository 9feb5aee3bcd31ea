/*
 * Registers the device's Firebase push token with the notification API for the signed-in user.
 * update asks Firebase for the instance id asynchronously. Only when that lookup succeeds and a
 * user is logged in does it build a registration body and send it with the user's access token. A
 * 401 triggers the shared RefreshTokenTask, and after a successful refresh the whole lookup and
 * send run again.
 */
package cat.bsmsa.onaparcarminuts.backgroundtask.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.RegisterPushTokenRequest;
import cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.backgroundtask.Task;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.UnsupportedEncodingException;

public class PushNotificationTokenSenderTask extends Task implements Response.ErrorListener, Response.Listener<String> {

    private static final String TAG = PushNotificationTokenSenderTask.class.getSimpleName();
    /**
     * Device type code sent to the server, also used as the prefix of the app version.
     */
    public static final String ANDROID = "a";

    public PushNotificationTokenSenderTask(Context context){
        super(context);
    }

    @Override
    public void init() {
        update();
    }

    private void update() {
        Log.i(TAG, "update() called");
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String newToken = instanceIdResult.getToken();

                        UserPreferences.User user =  UserPreferences.getInstance(getContext()).getUser();
                        if(user.isLogged()) {
                            RegisterPushTokenRequest body = new RegisterPushTokenRequest();
                            body.setPushToken(newToken);
                            body.setAppVersion(getAppVersion());
                            body.setDeviceType(getDeviceType());
                            body.setLocale("");
                            String token = user.getAccessToken();

                            Api.notification().registerPush(token, body, PushNotificationTokenSenderTask.this, PushNotificationTokenSenderTask.this);
                        }
                    }
                });
    }

    private String getAppVersion() {
        try {
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            // Built as type, dash, version name: a versionName of 2.3.1 gives a-2.3.1, and a
            // missing package gives undefined.
            return getDeviceType() + "-" + pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "undefined";
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // This check drops errors that have no HTTP response, such as timeouts, so only real
        // status codes reach the switch.
        if (error != null && error.networkResponse != null)
            switch (error != null && error.networkResponse != null ? error.networkResponse.statusCode : 500) {
                case 401: {
                    refreshToken();
                    break;
                }
                default: {
                    try {
                        // Decodes the error body as UTF-8 text for the log. The checked exception
                        // must be caught even though every Java platform supports UTF-8.
                        String errorString = new String(error.networkResponse.data, "UTF-8");
                        Log.e(TAG, "error " + errorString);
                    } catch (UnsupportedEncodingException e) {
                        Log.e(TAG, "error " + e.getMessage(), e);
                    }
                    break;
                }
            }
    }

    private void refreshToken() {
        // Other refresh outcomes are ignored, and the token stays unregistered until the next
        // scheduled run.
        RefreshTokenTask.getInstance(getContext()).execute(new RefreshTokenTask.Listener() {
            @Override
            public void onSuccess() {
                update();
            }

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
    public void onResponse(String response) {
        // The reply body is not read; reaching this point only means the server accepted the
        // request.
        Log.d(TAG, "Firebase Notification token sended!");
    }

    private String getDeviceType() {
        return ANDROID;
    }
}
