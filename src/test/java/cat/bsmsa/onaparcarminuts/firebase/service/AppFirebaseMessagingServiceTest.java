package cat.bsmsa.onaparcarminuts.firebase.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.firebase.FirebaseMessageReceiverManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubserver.State;

/**
 * Push messages: a message handed to the app's messaging service reaches the screens as a local
 * broadcast; a new push token reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppFirebaseMessagingServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        FreshProcess.reset();
    }

    @Test
    public void aPushMessageReachesTheScreens() {
        // Registered before delivery. The list is then read right after deliver, without a wait on
        // the looper.
        List<Intent> received = listen();

        deliver(message("startParking"));

        assertEquals(1, received.size());
        // The title extra comes from the "title" put into the message intent.
        assertEquals("Parking started", received.get(0).getStringExtra(FirebaseMessageReceiverManager.INTENT_NOTIFICATION_RECEIVED_TITLE));
        // The "ticketId" extra of the push is expected to reach the broadcast unchanged.
        assertEquals("42", received.get(0).getStringExtra("ticketId"));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.contains("push_notification_handled")));
    }

    @Test
    public void inTheBackgroundAParkingMessageRefreshesTheOngoingNotification() throws Exception {
        SignedIn.as(app, "push@example.com");   // no active ticket: the refresh clears it
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Lists this process as cached, so the app sees itself in the background.
        background(true);
        // An empty notification under id 4 is enough, because only its presence is checked.
        // Posting it first lets the wait below see it removed.
        notifications.notify(4, new android.app.Notification());

        deliver(message("endParking"));

        TestServer.await(() -> shadowOf(notifications).getNotification(4) == null);
    }

    @Test
    public void aNewTokenIsRegisteredOnTheServer() throws Exception {
        State.User user = SignedIn.as(app, "token@example.com");

        // The intent carries the token "ignored". The wait below expects the server to hold
        // FirebaseInstanceId.token() instead, so the test does not depend on this extra.
        Robolectric.buildService(AppFirebaseMessagingService.class,
                new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "ignored")).create().startCommand(0, 1);

        TestServer.await(() -> FirebaseInstanceId.token().equals(user.getPushToken()));
    }

    private void background(boolean background) {
        // One process entry for this package and pid. Its importance is the only field that
        // differs between background and foreground.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), new String[]{app.getPackageName()});
        info.importance = background ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // Replaces the whole process list, so this single entry is what the app finds for itself.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(java.util.Collections.singletonList(info));
    }

    private static Intent message(String action) {
        // Only the action varies between tests. The title and ticketId put here are what
        // aPushMessageReachesTheScreens asserts on.
        return new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("google.message_id", "m1")
                .putExtra("title", "Parking started")
                .putExtra("body", "Your ticket has started")
                .putExtra("action", action)
                .putExtra("ticketId", "42");
    }

    private static void deliver(Intent message) {
        // Creates a new service instance for each delivery and passes flags 0 and start id 1 to
        // startCommand.
        Robolectric.buildService(AppFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    private List<Intent> listen() {
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(FirebaseMessageReceiverManager.INTENT_NOTIFICATION_RECEIVED));
        return received;
    }
}
