/*
 * Receives Firebase Cloud Messaging callbacks. A token refresh starts a background task that sends
 * the registration, and each incoming message is handed to FirebaseMessageReceiverManager. Before
 * the service runs, its base context is wrapped in the signed-in user's stored language when one
 * is set.
 */
package cat.bsmsa.onaparcarminuts.firebase.service;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.application.AppContextWrapper;
import cat.bsmsa.onaparcarminuts.backgroundtask.task.PushNotificationTokenSenderTask;
import cat.bsmsa.onaparcarminuts.firebase.FirebaseMessageReceiverManager;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class AppFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = AppFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token");

        sendRegistrationToServer();
    }

    private void sendRegistrationToServer() {
        new PushNotificationTokenSenderTask(getApplicationContext()).init();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d(TAG, "onMessageReceived: ");

        // Id, notification and data are forwarded separately. Any exception from the manager is
        // logged and not rethrown, so one bad message does not crash the service.
        try {
            Log.d(TAG, "onMessageReceived: remoteMessage != null");
            Log.d(TAG, remoteMessage.getMessageId());
            FirebaseMessageReceiverManager.getInstance(this).received(
                    remoteMessage.getMessageId(),
                    remoteMessage.getNotification(),
                    remoteMessage.getData()
            );
        } catch (Exception e) {
            Log.e(TAG, "onMessageReceived: ", e);
        }


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Log.d(TAG, "attachBaseContext");
        try {
            String language = UserPreferences.getInstance(newBase).getUser().getLanguage();

            if (!StringUtils.isEmpty(language)) {

                Log.d(TAG, "attachBaseContext - Language: " + language);

                super.attachBaseContext(AppContextWrapper.wrap(newBase, language.toLowerCase()));
            } else {
                Log.d(TAG, "attachBaseContext - Language: default");

                super.attachBaseContext(newBase);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage(), e);

            Log.d(TAG, "attachBaseContext - Language: default (Error)");
            super.attachBaseContext(newBase);
        }
    }
}
