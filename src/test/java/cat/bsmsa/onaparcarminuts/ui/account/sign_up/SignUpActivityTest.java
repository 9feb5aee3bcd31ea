/*
 * Robolectric tests fill SignUpActivity's form against the test server and follow the account
 * through creation, the validation screen, a resent activation mail and the "already validated"
 * check. They also cover a password with a trailing space, and a validation screen opened from the
 * sign-in dialog that finishes into the main screen. fillTheForm starts the server, builds the
 * activity and sets every field, picking the first document type from its list dialog. shown
 * flushes fragment transactions before reading the current fragment. The server's mails list and
 * user records are read directly.
 */
package cat.bsmsa.onaparcarminuts.ui.account.sign_up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.ui.account.sign_up.fragments.ValidateUserFragment;
import cat.bsmsa.onaparcarminuts.ui.main.MainActivity;
import cat.bsmsa.onaparcarminuts.ui.webview.fragment.InfoWebViewFragment;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

import stubserver.State;

/**
 * Signing up: the terms page, the account made and signed in, the activation mail sent again, and
 * "already validated" once the mail's link is followed.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    private SignUpActivity activity;

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void check(int id) {
        ((CompoundButton) activity.findViewById(id)).setChecked(true);
    }

    private Fragment shown() {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private static boolean dialogShowing() {
        // True only while the latest dialog exists and is still showing.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    private void fillTheForm(String email, String password) throws Exception {
        // Tests using fillTheForm rely on it to start the server.
        TestServer.start();
        activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(R.id.email, email);
        type(R.id.first_name, "Nova");
        type(R.id.last_name, "Usuaria");
        activity.findViewById(R.id.type_document).performClick();
        // The document type is chosen from a list dialog; item 0 is taken.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        type(R.id.document, "12345678Z");
        type(R.id.prefix_phone, "34");
        type(R.id.phone, "612345678");
        type(R.id.pwd1, password);
        type(R.id.pwd2, password);
        check(R.id.checkbox_accept_terms_and_conditions);
        check(R.id.rb_accept_all_bsm_comercial_yes);
    }

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
    }

    @Test
    public void anAccountIsMadeSignedInAndValidated() throws Exception {
        fillTheForm("new@example.com", "secret1");

        // The terms open in the web view, once the server has listed them.
        TestServer.await(() -> {
            activity.findViewById(R.id.checkbox_accept_terms_and_conditions_link).performClick();
            return shown() instanceof InfoWebViewFragment;
        });
        assertNotNull(shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Pops the web view so the form is back in front before sign-up.
        activity.getSupportFragmentManager().popBackStackImmediate();

        // Sign-up sends a mail at this index, and the resend below adds one more, so the wait
        // below is for two new mails.
        int mails = TestServer.state().mails.size();
        activity.findViewById(R.id.button_sign_up).performClick();
        TestServer.await(() -> shown() instanceof ValidateUserFragment);
        State.User user = TestServer.state().user("new@example.com");
        assertEquals("Nova", user.firstName);
        // The new account is also signed in: the session holds its server id.
        assertEquals(Integer.valueOf(user.id), UserPreferences.getInstance(activity).getUser().getId());
        assertTrue(((TextView) activity.findViewById(R.id.info)).getText().toString().contains("new@example.com"));

        activity.findViewById(R.id.button_send_again_mail).performClick();
        TestServer.await(() -> TestServer.state().mails.size() == mails + 2);
        TestServer.await(SignUpActivityTest::dialogShowing);
        ShadowDialog.getLatestDialog().dismiss();

        // The resent mail's body is the activation link itself; opening and reading the page
        // follows it.
        Map<String, Object> mail = TestServer.state().mails.get(mails + 1);
        try (InputStream page = new URL((String) mail.get("body")).openStream()) {
            page.readAllBytes();
        }
        // Only after the link was followed does the app's check find the account validated.
        activity.findViewById(R.id.button_already_validated).performClick();
        TestServer.await(() -> dialogShowing() && activity.getString(R.string.user_validated).contentEquals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText()));
    }

    @Test
    public void aPasswordTypedWithATrailingSpaceStillSignsTheNewAccountIn() throws Exception {
        fillTheForm("spaced@example.com", "secret1 ");
        TestServer.await(() -> {
            activity.findViewById(R.id.checkbox_accept_terms_and_conditions_link).performClick();
            return shown() instanceof InfoWebViewFragment;
        });
        activity.getSupportFragmentManager().popBackStackImmediate();

        activity.findViewById(R.id.button_sign_up).performClick();
        TestServer.await(() -> shown() instanceof ValidateUserFragment);
        // The server holds the password without the trailing space, and sign-up still reached the
        // validation screen.
        assertEquals("secret1", TestServer.state().user("spaced@example.com").password);
    }

    @Test
    public void validatingAfterTheSignInDialogAskedForItLeavesTheValidationScreen() throws Exception {
        TestServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // The user is signed in first; the extras mark the screen as opened from the sign-in
        // dialog for this e-mail.
        SignedIn.as(context, "validated@example.com");
        Intent intent = new Intent(context, SignUpActivity.class)
                .setAction(SignUpActivity.Fragments.SIGN_UP_VALIDATION.toString())
                .putExtra("fromSignUpDialog", true)
                .putExtra("ACCOUNT_ACTIVATION_EMAIL", "validated@example.com");
        activity = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
        // The sign-in dialog's screen closed itself, so this one is alone in its task.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // A single activity in the task shows that nothing is left below this screen.
        task.numActivities = 1;
        // The shadow activity manager reports this task list to the app.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));

        activity.findViewById(R.id.button_already_validated).performClick();
        TestServer.await(() -> dialogShowing() && activity.getString(R.string.user_validated).contentEquals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the finish and the start posted by the button's listener run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // With nothing below it, the screen opens MainActivity as it finishes, instead of only
        // closing.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
