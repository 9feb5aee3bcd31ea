package cat.bsmsa.onaparcarminuts.ui.services.bicing.trip;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.RemoteConfig;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetCurrentTripBicingTask;
import cat.bsmsa.onaparcarminuts.task.services.bicing.StartRentBikeTask;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;

import com.obteria.smou.bicing.api.model.ApiBicingError;
import com.obteria.smou.bicing.api.model.CustomerTripBean;
import com.obteria.smou.bicing.api.model.UnlockBikeResponse;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
        TestServer.state().activateService(user, 4);
        RemoteConfig.load(context);
        CustomerTripBean trip = rent("M201");

        BicingTripActivity activity = Robolectric.buildActivity(BicingTripActivity.class,
                new Intent(context, BicingTripActivity.class).putExtra(BicingTripActivity.Params.TRIP, GsonUtils.toJson(trip))).setup().get();
        TextView message = activity.findViewById(R.id.message_text);
        TestServer.await(() -> context.getString(R.string.bicing_trip_in_progress_message).contentEquals(message.getText()));

        // docked within the automatic-lock time: the trip counts as the bike locking itself
        TestServer.state().dockBike(user, 1);
        activity.findViewById(R.id.btn_refresh_trip).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(context.getString(R.string.bicing_automatic_lock_message_dialog),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
    }

    /** A bike unlocked through the app's unlock task, and the trip it opened. */
    private CustomerTripBean rent(String bike) throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        new StartRentBikeTask(context, bike) {
            @Override
            public void success(UnlockBikeResponse response) {
                new GetCurrentTripBicingTask(context) {
                    @Override
                    public void success(CustomerTripBean trip) {
                        answer.set(trip);
                    }

                    @Override
                    public void handleError(ApiBicingError error) {
                        answer.set(error);
                    }

                    @Override
                    public void onNetworkError() {
                        answer.set("network");
                    }
                }.execute();
            }

            @Override
            public void handleError(ApiBicingError error) {
                answer.set(error);
            }

            @Override
            public void onNetworkError() {
                answer.set("network");
            }
        }.execute();
        TestServer.await(() -> answer.get() != null);
        return (CustomerTripBean) answer.get();
    }
}
