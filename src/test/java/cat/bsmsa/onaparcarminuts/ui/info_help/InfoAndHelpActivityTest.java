/*
 * Checks the entries of InfoAndHelpActivity's list, with remote config loaded and the user's
 * language set to English. The entry at position 1 loads a help page into a WebView inside a
 * fragment, and the entry at position 4 starts QuickStartListActivity. The list is measured and
 * laid out by hand, so that view holders exist for clicking.
 */
package cat.bsmsa.onaparcarminuts.ui.info_help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.RemoteConfig;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.ui.quick_start.list.QuickStartListActivity;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Info and help: each entry opens its configured page, and the tutorials entry their list.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoAndHelpActivityTest {

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
    }

    @Test
    public void theEntriesOpenTheirPagesAndTheTutorials() throws Exception {
        RemoteConfig.load(RuntimeEnvironment.getApplication());
        // The language "en" becomes the lang query parameter of the expected URL.
        UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getUser().edit().setLanguage("en").apply();
        InfoAndHelpActivity activity = Robolectric.buildActivity(InfoAndHelpActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view_blue);
        // A RecyclerView binds no view holders until it is laid out; without this step
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Commits the fragment transaction the click queued, so the web view is in the hierarchy
        // before it is looked up.
        activity.getSupportFragmentManager().executePendingTransactions();
        String page = shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The expected URL is the API base path with "/api" removed, so a base of X/api gives
        // X/help/info?lang=en.
        assertEquals(Api.getBasePath().replace("/api", "") + "/help/info?lang=en", page);

        activity.getSupportFragmentManager().popBackStackImmediate();
        // Lays the list out again after the pop, so position 4 has a bound holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(QuickStartListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
