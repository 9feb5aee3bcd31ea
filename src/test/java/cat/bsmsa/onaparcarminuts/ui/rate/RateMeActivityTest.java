/*
 * Opens the rating screen. The test checks that creating it records when the prompt was last
 * shown, and that the rate button starts the Play Store details page for this app's package and
 * finishes the screen.
 */
package cat.bsmsa.onaparcarminuts.ui.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rating the app: the store's page of the app, and the prompt not shown again soon.
 */
@RunWith(RobolectricTestRunner.class)
public class RateMeActivityTest {

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
    }

    @Test
    public void rateOpensTheAppsStorePage() {
        RateMeActivity activity = Robolectric.buildActivity(RateMeActivity.class).setup().get();
        // The last-shown time is recorded as soon as the screen is set up, before any button is
        // pressed.
        assertNotNull(UserPreferences.getInstance(activity).getUser().getLastRateMeShowed());

        activity.findViewById(R.id.btn_rate).performClick();
        // The store intent is read from the application's shadow, not the activity's.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        // The details address ends with this app's own package name as its id.
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), store.getDataString());
        assertTrue(activity.isFinishing());
    }
}
