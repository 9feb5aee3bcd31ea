/*
 * Exercises the fine-annulment screen. Setup signs in a new user, and checkCode() opens the
 * screen, picks the first city from the list dialog, types a fine code and waits for the check to
 * finish. The first test reads the payment dialog, pays, and follows the success dialog to the
 * ticket detail screen. The second test expects the refusal text. The last two tests hold the
 * server's state lock so that the city list arrives only after the screen has been destroyed. They
 * have no assertion and pass as long as nothing throws.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.annulation;

import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.dialogText;
import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.ui.ticket.detail.TicketDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Annulling a street-parking fine: the city picked from the fines cities, the fine code typed and
 * checked, then paid.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketAnnulationActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        FreshProcess.reset();
        TestServer.start();
        // System.nanoTime() makes a different address for each test.
        SignedIn.as(context, "fines-" + System.nanoTime() + "@example.com");
    }

    @Test
    public void annulsAFineOfTheChosenCity() {
        Activity activity = checkCode("20240001");
        AlertDialog pay = (AlertDialog) ShadowDialog.getLatestDialog();
        // The amount view fills only after the price arrives, so the wait lasts until it is
        // present and not empty.
        TestServer.await(() -> pay.findViewById(R.id.amount) != null && ((TextView) pay.findViewById(R.id.amount)).length() > 0);
        assertTrue(((TextView) pay.findViewById(R.id.annul_info)).getText().toString().contains("1234BCD"));
        assertEquals("9 €", ((TextView) pay.findViewById(R.id.amount)).getText().toString());

        // Paying triggers a request whose result is the operation-success dialog.
        pay.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(context.getString(R.string.operation_success), dialogText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getIntExtra defaults to 0, so a missing or unset ticket id fails the check.
        assertTrue(started(activity, TicketDetailActivity.class).getIntExtra("TICKET_ID", 0) > 0);
    }

    @Test
    public void aFineThatCanNoLongerBeAnnulledShowsWhy() {
        checkCode("20240002");
        assertEquals("More than 24 hours have passed", dialogText());
    }

    @Test
    public void leavingBeforeTheCitiesAreAnsweredLeavesTheAppRunning() throws Exception {
        ActivityController<TicketAnnulationActivity> screen = Robolectric.buildActivity(TicketAnnulationActivity.class);
        // the server answers only once the user has left the screen
        synchronized (TestServer.state()) {
            screen.setup();
            screen.pause().stop().destroy();
        }
        // 2_000_000_000 nanoseconds is two seconds. Waiting that long gives the delayed answer
        // time to reach the destroyed screen, where any exception would fail the test.
        long answered = System.nanoTime() + 2_000_000_000L;
        TestServer.await(() -> System.nanoTime() > answered);
    }

    @Test
    public void leavingAfterTappingTheCityBeforeTheCitiesAreAnsweredLeavesTheAppRunning() {
        ActivityController<TicketAnnulationActivity> screen = Robolectric.buildActivity(TicketAnnulationActivity.class);
        // the city is tapped before the list has come, and the user leaves before the server answers
        synchronized (TestServer.state()) {
            screen.setup();
            // Tapping the city field before the list has arrived must not fail either, now or when
            // the answer comes late.
            screen.get().findViewById(R.id.city).performClick();
            screen.pause().stop().destroy();
        }
        long answered = System.nanoTime() + 2_000_000_000L;
        TestServer.await(() -> System.nanoTime() > answered);
    }

    /** Opens the screen, picks the first fines city and checks the fine code. */
    private Activity checkCode(String code) {
        Activity activity = Robolectric.buildActivity(TicketAnnulationActivity.class).setup().get();
        // The city list is an AlertDialog with a list view, and the wait skips any other dialog
        // shown before it, such as one without a list.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog cities = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Barcelona", cities.getListView().getAdapter().getItem(0).toString());
        // The item click is sent with a null view, position 0 and id 0, which chooses the first
        // city.
        cities.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Barcelona", ((TextView) activity.findViewById(R.id.city)).getText().toString());

        ((EditText) activity.findViewById(R.id.complaint_code)).setText(code);
        activity.findViewById(R.id.btn_check_complaint_code).performClick();
        // The compare is by identity: the next dialog after the city list is the one shown while
        // the code is being checked.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != cities);
        Dialog checking = ShadowDialog.getLatestDialog();
        // The wait lasts until that dialog has closed and another has replaced it, so callers find
        // the result dialog as the latest one.
        TestServer.await(() -> !checking.isShowing() && ShadowDialog.getLatestDialog() != checking);
        return activity;
    }
}
