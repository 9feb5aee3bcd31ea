/*
 * Checks behaviour shared by the app's screens, with MainActivity as host: an incoming push shown
 * as a dialog over the open screen, and the connectivity banner when no network is active. The
 * push test hands the message data straight to FirebaseMessageReceiverManager and idles the main
 * looper so the dialog is posted. The banner test sets the network state before the screen opens,
 * so the screen starts offline.
 */
package cat.bsmsa.onaparcarminuts.ui.utils.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.firebase.FirebaseMessageReceiverManager;
import cat.bsmsa.onaparcarminuts.ui.main.MainActivity;
import cat.bsmsa.onaparcarminuts.ui.main.MainScreen;
import cat.bsmsa.onaparcarminuts.ui.notification.NotificationActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What every screen does beside its own job: a push that arrives while the app is open shows its
 * dialog there, and a lost connection shows the connectivity banner.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationManagerActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        FreshProcess.reset();
        // The server is started after the reset, so requests from the main screen are answered.
        TestServer.start();
    }

    @Test
    public void aPushReceivedWhileTheAppIsOpenShowsItsDialogOnTheScreen() {
        MainActivity main = MainScreen.open();
        Map<String, String> data = new HashMap<>();
        data.put("action", "towAction");
        data.put("title", "Tow notice");
        data.put("body", "Your car 1234ABC is being towed");
        // Delivers the push as the Firebase receiver would, with a message id, null as the second
        // argument, and the action, title and body in the data map.
        FirebaseMessageReceiverManager.getInstance(context).received("message-1", null, data);
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = MainScreen.dialogWith("Your car 1234ABC is being towed");
        assertNotNull(dialog);
        // The push title goes to R.id.title, and the body is the text the dialog was found by.
        assertEquals("Tow notice", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // Accepting the dialog opens the notification screen; idling runs the start before it is
        // read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutAConnectionTheMainScreenShowsTheConnectivityBanner() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network before the screen opens makes it start without a connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = MainScreen.open();
        View banner = main.findViewById(R.id.no_connectivity_view);
        // The banner is looked up once and then polled until it becomes visible.
        TestServer.await(() -> banner.getVisibility() == View.VISIBLE);

        assertEquals(context.getString(R.string.no_network_connection_subtitle_main_view),
                ((TextView) banner.findViewById(R.id.no_network_connection_subtitle)).getText().toString());
    }
}
