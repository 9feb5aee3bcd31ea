package cat.bsmsa.onaparcarminuts.ui.services.bicing.trip;

import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.dialogText;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cat.bsmsa.onaparcarminuts.BikeShare;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.RemoteConfig;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;

import com.obteria.smou.bicing.api.model.CustomerTripBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;

/**
 * The trip screen: an open trip from the bike share, refreshed until the bike is docked again.
 */
@RunWith(RobolectricTestRunner.class)
public class BicingTripActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void anOpenTripIsFollowedUntilTheBikeIsDocked() throws Exception {
        State.User user = SignedIn.as(context, "trip@example.com");
        TestServer.state().activateService(user, State.BICING);
        RemoteConfig.load(context);
        BikeShare.rent(context, "M201");
        CustomerTripBean trip = (CustomerTripBean) BikeShare.currentTrip(context);

        // on screen before it starts, as on a phone, where no answer comes between its resume and its window
        BicingTripActivity activity = Robolectric.buildActivity(BicingTripActivity.class, new Intent(context, BicingTripActivity.class)
                .putExtra(BicingTripActivity.Params.TRIP, GsonUtils.toJson(trip))).create().visible().start().resume().get();
        TextView message = activity.findViewById(R.id.message_text);
        TestServer.await(() -> context.getString(R.string.bicing_trip_in_progress_message).contentEquals(message.getText()));

        // docked within the automatic-lock time: the trip counts as the bike locking itself
        TestServer.state().dockBike(user, 1);
        activity.findViewById(R.id.btn_refresh_trip).performClick();
        assertEquals(context.getString(R.string.bicing_automatic_lock_message_dialog), dialogText());
    }
}
