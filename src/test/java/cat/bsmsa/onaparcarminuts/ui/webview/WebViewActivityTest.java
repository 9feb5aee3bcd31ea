/*
 * Builds the web view screen from an intent with a URL and a title. It checks that the #LANG#
 * placeholder in the URL is replaced with the stored language before the page loads. It then calls
 * the JavaScript interface registered as "Listener" directly, as the page would, checking a
 * message toast, the start of the credit card screen and closing the screen.
 */
package cat.bsmsa.onaparcarminuts.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.ui.account.settings.EditCreditCardActivity;
import cat.bsmsa.onaparcarminuts.ui.webview.fragment.InfoWebViewFragment;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The web view screen: the page in the user's language, and the page's calls into the app.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Before
    public void setUp() throws Exception {
        // Clears preferences and app state left by earlier tests.
        FreshProcess.reset();
    }

    @Test
    public void thePageIsShownInTheUsersLanguageAndTalksToTheApp() throws Exception {
        // Stored before the activity is built, because the URL is filled in on creation.
        UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getUser().edit().setLanguage("es").apply();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.Params.EXTRA_URL, "http://127.0.0.1/help/info?lang=#LANG#")
                .putExtra(WebViewActivity.Params.EXTRA_TITLE, "Help");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        // "lang=#LANG#" becomes "lang=es" from the language stored above.
        assertEquals("http://127.0.0.1/help/info?lang=es", shadowOf(web).getLastLoadedUrl());
        assertEquals("Help", activity.getTitle().toString());

        // Taken from the web view's shadow under the same name the page script uses.
        InfoWebViewFragment.WebAppInterface page = (InfoWebViewFragment.WebAppInterface) shadowOf(web).getJavascriptInterface("Listener");
        // The message is a string resource name: "error_201" is shown as the text of
        // R.string.error_201.
        page.showMessage("error_201");
        assertEquals(activity.getString(R.string.error_201), ShadowToast.getTextOfLatestToast());
        page.modifyCreditCard();
        assertEquals(EditCreditCardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // back() posts its work, so the looper is idled before checking that the screen is
        // finishing.
        page.back();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
