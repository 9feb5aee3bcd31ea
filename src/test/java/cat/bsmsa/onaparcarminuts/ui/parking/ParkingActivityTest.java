/*
 * Opens the car-park screen three ways. With the DETAIL action and an id, the name and total
 * places arrive from the test server, and the web button, after a confirmation dialog, starts a
 * view intent for that car park's page. With no intent at all, or with a null action and id 0, the
 * screen shows the list titled with the parking-lots string. Each test signs in its own user after
 * a process reset.
 */
package cat.bsmsa.onaparcarminuts.ui.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A car park's detail, as the map opens it, with its web page; and the car-park list.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        FreshProcess.reset();
    }

    private ParkingActivity open(String action, int parkingId) {
        // The owner extra is the same fixed value for every call; only the action and id vary.
        Intent intent = new Intent(context, ParkingActivity.class).setAction(action)
                .putExtra(ParkingActivity.Params.PARKING_ID, parkingId)
                .putExtra(ParkingActivity.Params.PARKING_OWNER, "BSM");
        return Robolectric.buildActivity(ParkingActivity.class, intent).setup().get();
    }

    @Test
    public void aCarParkIsShownAndItsWebPageOpened() throws Exception {
        SignedIn.as(context, "carparks@example.com");
        ParkingActivity activity = open("DETAIL", 1);

        // The detail is filled after the server answers, so the test waits for a non-empty name
        // before asserting.
        TestServer.await(() -> ((TextView) activity.findViewById(R.id.parking_name)).getText().length() > 0);
        assertEquals("Aparcament Pl. Catalunya", ((TextView) activity.findViewById(R.id.parking_name)).getText().toString());
        // The label string is joined to the count with ": ", e.g. ": 400" for 400 places.
        assertEquals(context.getString(R.string.parking_total_places) + ": 400",
                ((TextView) activity.findViewById(R.id.parking_total_places)).getText().toString());

        activity.findViewById(R.id.parking_web).performClick();
        // Idling shows the confirmation dialog, and the second idle lets the positive click start
        // the browser intent.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Only the end of the address is checked, so the host part of the address is not tied to
        // the test.
        assertTrue(browser.getDataString().endsWith("/carparks/1?lang=en"));
    }

    @Test
    public void aPlainLaunchShowsTheList() throws Exception {
        SignedIn.as(context, "carparkplain@example.com");
        ParkingActivity activity = Robolectric.buildActivity(ParkingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.parking_lots), activity.getTitle().toString());
    }

    @Test
    public void withoutACarParkTheListIsShown() throws Exception {
        SignedIn.as(context, "carparklist@example.com");
        // A null action with id 0 falls back to the list, just like a plain launch.
        ParkingActivity activity = open(null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.parking_lots), activity.getTitle().toString());
        // The list screen has an adapter on its blue recycler view.
        assertTrue(((RecyclerView) activity.findViewById(R.id.recycler_view_blue)).getAdapter() != null);
    }
}
