/*
 * Robolectric tests of UnpaidInfoActivity against the stub server. Each test signs a user in and
 * gives them a debt: either a car-park stay left without a charge, or an on-street ticket stopped
 * while the bike-share service is active. It then builds the activity and waits for the matching
 * see-ticket button to become visible. The first test also opens EditCreditCardActivity from the
 * card button and pays, then checks that the server holds exactly one new charge and that
 * confirming the success dialog finishes the activity.
 */
package cat.bsmsa.onaparcarminuts.ui.account.unpaid;

import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.ui.account.Account;
import cat.bsmsa.onaparcarminuts.ui.account.settings.EditCreditCardActivity;
import cat.bsmsa.onaparcarminuts.ui.ticket.Tickets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;
import stubserver.PayingCard;

/**
 * What the user owes: shown, the card page opened, and paid with the card.
 */
@RunWith(RobolectricTestRunner.class)
public class UnpaidInfoActivityTest {

    /**
     * The application context that the sign-in and ticket helpers use; it exists before any
     * activity is built.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
    }

    @Test
    public void theOwedAmountIsShownAndPaidWithTheCard() throws Exception {
        TestServer.start();
        State.User user = Account.signIn(context, "owes@example.com");
        // A car-park stay ended with no card to charge it to.
        TestServer.state().leaveCarPark(user, Tickets.carPark(context, user).getTicketId());
        PayingCard.seed(TestServer.state(), user, "4111111111111111");
        UnpaidInfoActivity activity = Robolectric.buildActivity(UnpaidInfoActivity.class).setup().get();
        // The see-ticket button turning visible marks the unpaid data as loaded, so the amount
        // text is checked only after it.
        TestServer.await(() -> activity.findViewById(R.id.btn_see_ticket).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) activity.findViewById(R.id.amount)).getText().length() > 0);

        activity.findViewById(R.id.btn_edit_credit_card).performClick();
        started(activity, EditCreditCardActivity.class);

        // Runs the main-looper work left over from the card-page click before the charge count is
        // taken.
        shadowOf(Looper.getMainLooper()).idle();
        // This is the baseline for the payment: if the server holds 3 charges here, the payment
        // must leave 4.
        int charges = TestServer.state().charges.size();
        activity.findViewById(R.id.btn_make_payment_ticket).performClick();
        // Matches only a showing dialog whose R.id.text view holds payment_done_successful, not
        // just any dialog.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && activity.getString(R.string.payment_done_successful).contentEquals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText()));
        assertEquals(charges + 1, TestServer.state().charges.size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles after the positive click so the dialog's handler has run before isFinishing is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBikeShareSuspendedForUnpaidTicketsIsShownToBePaid() throws Exception {
        TestServer.start();
        State.User user = Account.signIn(context, "suspended@example.com");
        // With the bike-share service active, the stopped on-street ticket is expected under the
        // bicing section rather than the plain one.
        TestServer.state().activateService(user, State.BICING);
        Tickets.stop(context, Tickets.onStreet(context, user));
        UnpaidInfoActivity activity = Robolectric.buildActivity(UnpaidInfoActivity.class).setup().get();

        TestServer.await(() -> activity.findViewById(R.id.bicing_btn_see_ticket).getVisibility() == View.VISIBLE);
        // The payment button must be enabled once the bicing debt is shown.
        assertTrue(activity.findViewById(R.id.btn_make_payment_ticket).isEnabled());
    }
}
