package cat.bsmsa.onaparcarminuts.ui.opinator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.RemoteConfig;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.ui.opinator.fragment.OpinatorWebViewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The opinion survey: the configured poll page, closed when the page says it is finished.
 */
@RunWith(RobolectricTestRunner.class)
public class OpinatorWebViewActivityTest {

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
    }

    @Test
    public void theConfiguredPollClosesWhenFinished() throws Exception {
        RemoteConfig.load(RuntimeEnvironment.getApplication());
        OpinatorWebViewActivity activity = Robolectric.buildActivity(OpinatorWebViewActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals(Api.getBasePath().replace("/api", "") + "/help/poll", shadowOf(web).getLastLoadedUrl());

        ((OpinatorWebViewFragment.WebAppInterface) shadowOf(web).getJavascriptInterface("Listener")).opinatorPollFinished("OK");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enquesta finalitzada", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
