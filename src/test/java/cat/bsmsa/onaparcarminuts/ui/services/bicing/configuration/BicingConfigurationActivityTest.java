/*
 * Drives the bike-share configuration screens under Robolectric against the test server. The first
 * test signs in a user with the bike service active and waits for the plan name to load. It then
 * picks the flat route and checks that the stored bike preferences hold it, goes back and checks
 * the summary label, and moves the walking seek bar in the route planner's settings screen to
 * check the stored maximum walk. The second test signs in without the service and waits for the
 * loading view to be hidden.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.configuration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.RemoteConfig;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingHelper;
import cat.bsmsa.onaparcarminuts.preferences.bicing.BicingPreferences;
import cat.bsmsa.onaparcarminuts.ui.services.bicing.route.configuration.BicingRouteConfigurationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;

/**
 * The bike-share configuration: the plan from the bike-share API, and the route preferences kept
 * on the phone, from the configuration screen and from the route planner's settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BicingConfigurationActivityTest {

    /**
     * Application context from the Robolectric runner, used for sign-in, preferences and string
     * lookups.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        // Runs before each test; both tests then sign in and load remote configuration on top of
        // it.
        FreshProcess.reset();
    }

    @Test
    public void showsThePlanAndKeepsTheRoutePreferences() throws Exception {
        State.User user = SignedIn.as(context, "plan@example.com");
        // Activating the bike service for this user is the step the second test leaves out, which
        // makes its no-plan case.
        TestServer.state().activateService(user, State.BICING);
        RemoteConfig.load(context);

        BicingConfigurationActivity activity = Robolectric.setupActivity(BicingConfigurationActivity.class);
        TextView plan = activity.findViewById(R.id.subscription_name);
        // The plan name arrives asynchronously, so the test waits for the text instead of
        // asserting at once; contentEquals compares the CharSequence without a toString.
        TestServer.await(() -> "Annual plan".contentEquals(plan.getText()));

        activity.findViewById(R.id.button_route_configuration).performClick();
        // Idling the main looper runs the work the click posted, so the route-type views can be
        // found and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.route_type_flat).performClick();
        // Read back through routeType() from BicingPreferences, so this checks the stored value
        // and not only the view state.
        assertEquals(BicingHelper.RouteType.FLAT, routeType());

        activity.onBackPressed();
        // The looper is idled after going back so the summary label is refreshed before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.route_type_flat),
                ((TextView) activity.findViewById(R.id.route_configuration_name)).getText().toString());

        // The route planner's own settings screen is built separately to check that it writes the
        // same preferences.
        BicingRouteConfigurationActivity routeSettings = Robolectric.setupActivity(BicingRouteConfigurationActivity.class);
        SeekBar walk = routeSettings.findViewById(R.id.meters_seekbar);
        walk.setProgress(300);
        // setProgress does not call onStopTrackingTouch, so the listener is called directly, as a
        // finished drag would call it.
        shadowOf(walk).getOnSeekBarChangeListener().onStopTrackingTouch(walk);
        // The stored maximum is the progress plus the configured minimum; with a minimum of 100,
        // progress 300 stores 400.
        assertEquals(300 + minWalk(), BicingPreferences.getInstance(context).getBicingConfig().getMaxWalk());
    }

    @Test
    public void withoutTheBikeShareTheScreenIsNotLeftCovered() throws Exception {
        SignedIn.as(context, "no-plan@example.com");
        RemoteConfig.load(context);

        BicingConfigurationActivity activity = Robolectric.setupActivity(BicingConfigurationActivity.class);

        // Without the service the loading view must not stay on screen; the test waits until it is
        // GONE.
        TestServer.await(() -> activity.findViewById(R.id.loading).getVisibility() == View.GONE);
    }

    private BicingHelper.RouteType routeType() throws Exception {
        // Turns the stored route-type value back into the enum through BicingHelper.getRouteType.
        return BicingHelper.getRouteType(BicingPreferences.getInstance(context).getBicingConfig().getRouteType());
    }

    private int minWalk() throws Exception {
        // The minimum walking value from the bike configuration, the offset added to the seek-bar
        // progress.
        return new cat.bsmsa.onaparcarminuts.configuration.services.bicing.BicingConfiguration(context).getMinMaxWalkValue();
    }
}
