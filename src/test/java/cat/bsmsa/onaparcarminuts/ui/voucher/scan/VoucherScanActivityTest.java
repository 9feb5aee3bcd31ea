/*
 * Covers scanning a voucher with Robolectric. scan() grants the camera permission and shows a code
 * image before it builds the activity, and the activity controller is kept so tearDown can hide
 * the image and take the activity down. The tests cover a code the server knows, which shows a
 * confirm view that adds the voucher and then closes the screen. They cover the progress shown
 * while a confirmation is running, entered directly through showConfirmationView. They also cover
 * an unknown code, which ends in a dialog and no confirm view. Each test starts from
 * FreshProcess.reset().
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.scan;

import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cat.bsmsa.onaparcarminuts.CodeImage;
import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.api.model.Coupon;
import cat.bsmsa.onaparcarminuts.ui.ticket.Tickets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Scanning a voucher: the camera reads its QR code, the server finds it, the user confirms it and
 * it goes to the wallet; a code the server doesn't know is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class VoucherScanActivityTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Set by each test that builds the activity, so tearDown can destroy it; it stays null if a
     * test fails before building.
     */
    private ActivityController<VoucherScanActivity> controller;

    @Before
    public void freshProcess() throws Exception {
        FreshProcess.reset();
    }

    /**
     * The permission and the code image have to be in place before setup, because the camera
     * starts reading as the activity is created.
     */
    private VoucherScanActivity scan(String code) throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        CodeImage.show(code);
        controller = Robolectric.buildActivity(VoucherScanActivity.class).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        CodeImage.hide();
        // Hides the image first, then runs the activity through pause, stop and destroy.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void aScannedVoucherIsConfirmedIntoTheWallet() throws Exception {
        SignedIn.as(context, "scan@example.com");
        VoucherScanActivity activity = scan("VOUCHER-1H-P1");

        // The confirm view appears only after the server has looked the code up.
        TestServer.await(() -> activity.findViewById(R.id.confirm) != null);
        // The number the server gives for this voucher code.
        assertEquals("V0001", ((TextView) activity.findViewById(R.id.ticket_number)).getText().toString());
        activity.findViewById(R.id.confirm).performClick();
        assertEquals(context.getString(R.string.voucher_scann_confirmation_success), dialogText());
        // The screen finishes after a delay, so the looper clock is moved forward 2 seconds before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aConfirmationInProgressCoversTheConfirmButton() throws Exception {
        SignedIn.as(context, "scan-progress@example.com");
        Coupon coupon = Tickets.voucher(context, "VOUCHER-30M-P2");
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(VoucherScanActivity.class).setup();
        VoucherScanActivity activity = controller.get();
        // Skips the camera and the lookup, and shows the confirmation for a coupon taken from the
        // wallet helper.
        activity.showConfirmationView(coupon);
        shadowOf(Looper.getMainLooper()).idle();

        // The confirm button's grandparent is the confirmation panel that also holds the progress
        // view.
        View confirmation = (View) activity.findViewById(R.id.confirm).getParent().getParent();
        activity.findViewById(R.id.confirm).performClick();
        // Progress is visible right after the click. Once the success dialog text is there,
        // progress is gone again.
        assertEquals(View.VISIBLE, confirmation.findViewById(R.id.progress).getVisibility());
        assertEquals(context.getString(R.string.voucher_scann_confirmation_success), dialogText());
        assertEquals(View.GONE, confirmation.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void aCodeTheServerDoesNotKnowIsRefused() throws Exception {
        SignedIn.as(context, "unknown-code@example.com");
        VoucherScanActivity activity = scan("NOT-A-VOUCHER");

        // Refusal shows as a dialog with some text, and the confirm view is never added.
        assertFalse(dialogText().isEmpty());
        assertEquals(null, activity.findViewById(R.id.confirm));
    }
}
