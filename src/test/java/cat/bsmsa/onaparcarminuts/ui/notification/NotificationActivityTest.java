/*
 * Exercises the notifications screen against the test server. Signing up gives the account a
 * welcome notification, and a stopped street ticket gives one that opens that ticket. Helpers open
 * the activity and wait for rows, unwrap the swipe library's adapter to reach
 * NotificationsAdapter, ask the server for the list so its read state can be checked, and replay
 * the end of a swipe. The last two tests expire the server's tokens: with a renewable session the
 * list loads with no prompt, while a replaced refresh token makes a sign-in dialog appear first.
 */
package cat.bsmsa.onaparcarminuts.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.AccountRequest;
import cat.bsmsa.onaparcarminuts.api.model.Notification;
import cat.bsmsa.onaparcarminuts.ui.account.settings.SettingsActivity;
import cat.bsmsa.onaparcarminuts.ui.notification.fragments.NotificationsAdapter;
import cat.bsmsa.onaparcarminuts.ui.ticket.Tickets;
import cat.bsmsa.onaparcarminuts.ui.ticket.detail.TicketDetailActivity;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.State;

/**
 * The notifications list: read, unread, discard and open an item; and the sign-in dialog that a
 * lapsed session opens before the list is fetched again.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by open() and by tests that build the screen themselves, and read back for the activity
     * it started.
     */
    private NotificationActivity activity;

    @Before
    public void setUp() throws Exception {
        // Each test starts from a reset process with the test server running.
        FreshProcess.reset();
        TestServer.start();
    }

    /** A new account: the server greets it with a notification. */
    private void signUp(String email) throws Exception {
        // The API is initialised before the user call is made.
        Api.getInstance(context).init();
        AccountRequest request = new AccountRequest();
        request.setEmail(email);
        request.setPassword(SignedIn.PASSWORD);
        AtomicReference<Object> answer = new AtomicReference<>();
        // Both the success and error callbacks write to the same reference, so the wait ends on
        // either outcome.
        Api.user().createUser(request, context.getString(R.string.client_id), answer::set, answer::set);
        TestServer.await(() -> answer.get() != null);
        // The first name is set directly on the server's record of the new user.
        TestServer.state().user(email).firstName = "New";
        SignedIn.login(context, email);
    }

    private RecyclerView open() {
        activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits until the wrapped adapter exists and has at least one row, then lays the list out
        // at 1000 by 1000 so its rows get view holders.
        TestServer.await(() -> adapter(list) != null && adapter(list).getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    private static NotificationsAdapter adapter(RecyclerView list) {
        // The list's adapter is the swipe library's wrapper, so NotificationsAdapter is found
        // inside it; while no adapter is set, this returns null.
        return list.getAdapter() == null ? null : WrapperAdapterUtils.findWrappedAdapter(list.getAdapter(), NotificationsAdapter.class);
    }

    private List<Notification> onServer() {
        UserPreferences.User user = UserPreferences.getInstance(context).getUser();
        AtomicReference<List<Notification>> answer = new AtomicReference<>();
        // Errors are dropped, so only a successful answer ends the wait.
        Api.notification().notifications(user.getAccessToken(), user.getId(), answer::set, e -> {
        });
        TestServer.await(() -> answer.get() != null);
        return answer.get();
    }

    /** What the swipe manager does at the end of a swipe. */
    private void swipe(RecyclerView list, int result) {
        NotificationsAdapter adapter = adapter(list);
        // Asks the adapter for the action it returns for the row at position 0 and the given swipe
        // result.
        SwipeResultAction action = adapter.onSwipeItem((NotificationsAdapter.NotificationRowViewHolder) list.findViewHolderForAdapterPosition(0), 0, result);
        // The action is performed and then its slide animation is ended, in that order.
        action.performAction();
        action.slideAnimationEnd();
    }

    @Test
    public void itemsAreReadOpenedMarkedUnreadAndDiscarded() throws Exception {
        signUp("notified@example.com");
        RecyclerView list = open();
        Notification welcome = adapter(list).getItem(0);
        // After the layout in open(), child 0 is the first row.
        assertEquals("Welcome", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Polls the server until the opened item is stored as read.
        TestServer.await(() -> onServer().get(0).getIsRead());
        assertEquals(welcome.getMessage(), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());

        // A right swipe marks the item unread and a left swipe discards it; after the discard the
        // adapter has no rows left.
        swipe(list, RecyclerViewSwipeManager.RESULT_SWIPED_RIGHT);
        TestServer.await(() -> !onServer().get(0).getIsRead());

        swipe(list, RecyclerViewSwipeManager.RESULT_SWIPED_LEFT);
        TestServer.await(() -> onServer().isEmpty());
        assertEquals(0, adapter(list).getItemCount());
    }

    @Test
    public void aFinishedTicketsNotificationOpensTheTicket() throws Exception {
        State.User user = SignedIn.as(context, "ticket-notified@example.com");
        // Starting and then stopping a street ticket produces the notification that is opened
        // below.
        int ticketId = Tickets.onStreet(context, user);
        Tickets.stop(context, ticketId);
        RecyclerView list = open();

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestServer.await(() -> onServer().get(0).getIsRead());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketDetailActivity.class.getName(), next.getComponent().getClassName());
        // The ticket detail receives the stopped ticket's id under TICKET_ID.
        assertEquals(Integer.valueOf(ticketId), next.getExtras().get("TICKET_ID"));
    }

    @Test
    public void aNotificationOpenedFromTheTrayOffersItsMoreInfo() throws Exception {
        signUp("tray@example.com");
        // Builds the extras that a tapped tray notification carries, with no server list involved.
        Intent tapped = new Intent(context, NotificationActivity.class)
                .putExtra("title", "Card expired")
                .putExtra("body", "Update your card")
                .putExtra("notificationTypeId", "104");
        activity = Robolectric.buildActivity(NotificationActivity.class, tapped).setup().get();

        // On creation the screen shows a dialog with the body text and a visible neutral button
        // for this notification type.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update your card", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Idling lets the neutral button's click start the settings screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("show_payment_settings", next.getAction());
    }

    @Test
    public void aLapsedSessionAsksToSignInAgainAndThenFetchesTheList() throws Exception {
        signUp("lapsed@example.com");
        // The stored refresh token is replaced and the server's tokens are expired, which leaves
        // the session lapsed.
        UserPreferences.getInstance(context).getUser().edit().setRefreshToken("revoked").apply();
        TestServer.state().expireTokens();
        activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();

        // The sign-in dialog appears only after a server round trip, so the test waits for it to
        // be showing.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog signIn = ShadowDialog.getLatestDialog();
        ((EditText) signIn.findViewById(R.id.email)).setText("lapsed@example.com");
        ((EditText) signIn.findViewById(R.id.password)).setText(SignedIn.PASSWORD);
        signIn.findViewById(R.id.btn_sign_in).performClick();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The single row is the welcome notification from sign-up, fetched once the new sign-in
        // succeeds.
        TestServer.await(() -> adapter(list) != null && adapter(list).getItemCount() == 1);
        assertFalse(signIn.isShowing());
        // Signing in again stores a new refresh token in place of the replaced one.
        assertNotEquals("revoked", UserPreferences.getInstance(context).getUser().getRefreshToken());
    }

    @Test
    public void anExpiredTokenIsRenewedWithoutAskingAgain() throws Exception {
        signUp("renewed@example.com");
        // The access token is saved before expiry so that its renewal can be detected.
        String token = UserPreferences.getInstance(context).getUser().getAccessToken();
        TestServer.state().expireTokens();

        open();
        assertNotEquals(token, UserPreferences.getInstance(context).getUser().getAccessToken());
        // Passes when no dialog was ever shown, or when the latest one is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
