/*
 * Robolectric tests seed users on the test server, drive SignInActivity and check what each path
 * leaves behind. Success stores the session and the local user row and starts MainActivity, with a
 * server post-login message shown first when set. A wrong password shows a toast and starts
 * nothing. Recovery sends a mail, and its link is followed with plain HttpURLConnection calls to
 * set a new password. open picks the form from the intent action: null gives sign-in, and
 * RECOVER_PASSWORD gives recovery.
 */
package cat.bsmsa.onaparcarminuts.ui.account.sign_in;

import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.started;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.dao.UserDao;
import cat.bsmsa.onaparcarminuts.ui.main.MainActivity;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.State;

/**
 * Signing in with e-mail and password, its wrong-password error, the password recovery mail and the
 * new password set on the page of its link.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    /**
     * Replaced by each open call, so the helpers act on the most recently built screen.
     */
    private SignInActivity activity;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        TestServer.start();
    }

    private void open(String action) {
        activity = Robolectric.buildActivity(SignInActivity.class, new Intent().setAction(action)).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void signingInStoresTheSessionAndTheUserAndOpensTheMap() {
        State.User user = TestServer.state().seedUser("signin@example.com", "secret1");
        // The locale set on the server's user must come back as the session's language.
        user.locale = "es";
        open(null);
        type(R.id.email, user.email);
        type(R.id.password, "secret1");
        activity.findViewById(R.id.btn_sign_in).performClick();

        // MainActivity must have been started from the sign-in screen before the stored session is
        // inspected.
        started(activity, MainActivity.class);
        UserPreferences.User session = UserPreferences.getInstance(activity).getUser();
        assertEquals(Integer.valueOf(user.id), session.getId());
        assertNotNull(session.getAccessToken());
        assertEquals("es", session.getLanguage());
        assertEquals(user.email, new UserDao().findByUserId(user.id).getEmail());

        // The e-mail is offered again on the next sign-in.
        open(null);
        assertEquals(user.email, ((EditText) activity.findViewById(R.id.email)).getText().toString());
    }

    @Test
    public void theServersPostLoginMessageIsShownBeforeTheMapOpens() {
        State.User user = TestServer.state().seedUser("postlogin@example.com", "secret1");
        // The server returns the key make_payment_description after login, and the app shows the
        // string resource of that name.
        TestServer.state().setPostLoginDialog(user, "make_payment_description");
        open(null);
        type(R.id.email, user.email);
        type(R.id.password, "secret1");
        activity.findViewById(R.id.btn_sign_in).performClick();

        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.make_payment_description), ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        // peek leaves the queue of started activities untouched, so started can still find
        // MainActivity after the button press.
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        started(activity, MainActivity.class);
    }

    @Test
    public void aWrongPasswordShowsTheServersError() {
        TestServer.state().seedUser("wrong@example.com", "secret1");
        open(null);
        type(R.id.email, "wrong@example.com");
        type(R.id.password, "other");
        activity.findViewById(R.id.btn_sign_in).performClick();

        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        // The server's rejection is shown as the app's error_201 string.
        assertEquals(activity.getString(R.string.error_201), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);
    }

    @Test
    public void recoveringThePasswordMailsTheUser() {
        TestServer.state().seedUser("forgot@example.com", "secret1");
        // The mail count before the request is also the index the recovery mail will take.
        int mails = TestServer.state().mails.size();
        open(SignInActivity.Fragments.RECOVER_PASSWORD.toString());
        type(R.id.email, "forgot@example.com");
        activity.findViewById(R.id.button_send_recovery_mail).performClick();

        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(mails + 1, TestServer.state().mails.size());
        // Each mail is a map with at least "to" and "body" entries.
        assertEquals("forgot@example.com", TestServer.state().mails.get(mails).get("to"));
    }

    @Test
    public void aPasswordSetOnTheMailedPageSignsIn() throws Exception {
        TestServer.state().seedUser("reset@example.com", "secret1");
        open(SignInActivity.Fragments.RECOVER_PASSWORD.toString());
        type(R.id.email, "reset@example.com");
        activity.findViewById(R.id.button_send_recovery_mail).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // The mailed link opened, and its form sent as a browser sends it.
        List<Map<String, Object>> mails = TestServer.state().mails;
        // The newest mail is the recovery mail; its link is taken from the first "http" to the end
        // of the body.
        String body = mails.get(mails.size() - 1).get("body").toString();
        URI link = URI.create(body.substring(body.indexOf("http")));
        String page = read(link.toURL().openConnection());
        StringBuilder form = new StringBuilder("password=newpass1");
        // Each hidden input's name and value is copied from the page's single-quoted markup.
        // Values are URL-encoded; names are not, since \w matches only letters, digits and
        // underscore.
        Matcher hidden = Pattern.compile("type='hidden' name='(\\w+)' value='([^']*)'").matcher(page);
        while (hidden.find()) form.append('&').append(hidden.group(1)).append('=').append(URLEncoder.encode(hidden.group(2), UTF_8));
        // The form's action may be relative, so it is resolved against the link's URI below.
        Matcher action = Pattern.compile("<form method='post' action='([^']*)'").matcher(page);
        assertTrue(action.find());
        HttpURLConnection post = (HttpURLConnection) link.resolve(action.group(1)).toURL().openConnection();
        post.setRequestMethod("POST");
        // HttpURLConnection needs doOutput set before getOutputStream can be called.
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        post.getOutputStream().write(form.toString().getBytes(UTF_8));
        // The request is sent and its reply read by read(); the reply page must confirm the
        // change.
        assertTrue(read(post).contains("Password changed"));

        open(null);
        type(R.id.email, "reset@example.com");
        type(R.id.password, "newpass1");
        activity.findViewById(R.id.btn_sign_in).performClick();
        // Signing in with the new password reaches the map.
        started(activity, MainActivity.class);
    }

    private static String read(URLConnection connection) throws IOException {
        // try-with-resources closes the stream; the whole body is read and decoded as UTF-8.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }
}
