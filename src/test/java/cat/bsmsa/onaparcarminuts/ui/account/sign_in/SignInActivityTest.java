package cat.bsmsa.onaparcarminuts.ui.account.sign_in;

import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.started;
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

import stubserver.State;

/**
 * Signing in with e-mail and password, its wrong-password error, and the password recovery mail.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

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
        user.locale = "es";
        open(null);
        type(R.id.email, user.email);
        type(R.id.password, "secret1");
        activity.findViewById(R.id.btn_sign_in).performClick();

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
        TestServer.state().setPostLoginDialog(user, "make_payment_description");
        open(null);
        type(R.id.email, user.email);
        type(R.id.password, "secret1");
        activity.findViewById(R.id.btn_sign_in).performClick();

        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.make_payment_description), ((TextView) dialog.findViewById(R.id.text)).getText().toString());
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
        assertEquals(activity.getString(R.string.error_201), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);
    }

    @Test
    public void recoveringThePasswordMailsTheUser() {
        TestServer.state().seedUser("forgot@example.com", "secret1");
        int mails = TestServer.state().mails.size();
        open(SignInActivity.Fragments.RECOVER_PASSWORD.toString());
        type(R.id.email, "forgot@example.com");
        activity.findViewById(R.id.button_send_recovery_mail).performClick();

        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(mails + 1, TestServer.state().mails.size());
        assertEquals("forgot@example.com", TestServer.state().mails.get(mails).get("to"));
    }
}
