/*
 * Covers the opinion survey from both ends. The main screen asks about the survey once the
 * device's recorded app starts reach the remotely configured count, and accepting starts the
 * survey activity. The survey page loads from the API host's help path, and it closes with a toast
 * when its JavaScript listener reports the poll finished. Each test loads RemoteConfig first, so
 * the configured count and page are in place.
 */
package cat.bsmsa.onaparcarminuts.ui.opinator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.RemoteConfig;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.configuration.opinator.OpinatorConfiguration;
import cat.bsmsa.onaparcarminuts.ui.main.MainActivity;
import cat.bsmsa.onaparcarminuts.ui.main.MainScreen;
import cat.bsmsa.onaparcarminuts.ui.opinator.fragment.OpinatorWebViewFragment;
import cat.bsmsa.onaparcarminuts.utils.preferences.DevicePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The opinion survey: offered by the main screen on the configured app start, the configured poll
 * page, closed when the page says it is finished.
 */
@RunWith(RobolectricTestRunner.class)
public class OpinatorWebViewActivityTest {

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
    }

    @Test
    public void theSurveyIsOfferedOnTheConfiguredStartAndOpensThePoll() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RemoteConfig.load(context);
        // as the splash screen counts the app's starts, up to the configured one
        for (int start = new OpinatorConfiguration(context).getOpinatorCount(); start > 0; start--) {
            // Each pass records one start, so a configured count of 3 leaves three starts recorded
            // before the main screen opens.
            DevicePreferences.getInstance(context).getDevice().edit().newAppStart().apply();
        }
        MainActivity main = MainScreen.open();
        // Idling lets the main screen show the survey offer before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog offer = MainScreen.dialogWith(context.getString(R.string.opinator_question_desc));
        assertNotNull(offer);
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the offer starts OpinatorWebViewActivity.
        assertEquals(OpinatorWebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theConfiguredPollClosesWhenFinished() throws Exception {
        RemoteConfig.load(RuntimeEnvironment.getApplication());
        OpinatorWebViewActivity activity = Robolectric.buildActivity(OpinatorWebViewActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        // Strips "/api" from the base path and appends "/help/poll"; replace removes every
        // occurrence of "/api", not just a trailing one.
        assertEquals(Api.getBasePath().replace("/api", "") + "/help/poll", shadowOf(web).getLastLoadedUrl());

        ((OpinatorWebViewFragment.WebAppInterface) shadowOf(web).getJavascriptInterface("Listener")).opinatorPollFinished("OK");
        // Runs any work the listener call queued on the main thread before the toast and finishing
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enquesta finalitzada", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
