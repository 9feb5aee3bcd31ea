/*
 * Robolectric tests drive MainActivity for a user signed in on the test server, and check the two
 * start-up outcomes. In the first, the server holds an older terms acceptance, so a terms dialog
 * appears; after it is accepted, StartupCheckTask is asked directly whether a review is still due.
 * In the second, the account is pending, so the main screen sends the user to the sign-up
 * validation screen. Server answers arrive asynchronously, so each check that depends on one goes
 * through TestServer.await.
 */
package cat.bsmsa.onaparcarminuts.task.startup;

import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Terms;
import cat.bsmsa.onaparcarminuts.api.model.TermsRequest;
import cat.bsmsa.onaparcarminuts.ui.account.Account;
import cat.bsmsa.onaparcarminuts.ui.account.sign_up.SignUpActivity;
import cat.bsmsa.onaparcarminuts.ui.main.MainActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.dialog.terms_and_conditions.TermsAndConditionsDialog;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/**
 * The checks the main screen runs on start for a signed-in user: e-mail validation, then terms
 * that changed since the user accepted them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupCheckTaskTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        // Runs before each test and ahead of any sign-in, so every test sets up its own user and
        // server data from the start.
        FreshProcess.reset();
    }

    @Test
    public void changedTermsAreShownOnTheMainScreenAndTheAcceptanceIsSaved() throws Exception {
        SignedIn.as(context, "terms@example.com");
        // Service conditions version 2 must be recorded before MainActivity is built. Its start-up
        // check runs inside setup(), so saving later would be too late to produce the
        // changed-terms dialog.
        saveTerms(2);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The dialog appears only after the server answers, so the test polls for it rather than
        // reading the latest dialog at once.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof TermsAndConditionsDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title is awaited as well, since it may be set after the dialog appears. Matching
        // conditions_update shows that the dialog opened as an update of terms already accepted.
        TestServer.await(() -> context.getString(R.string.conditions_update)
                .equals(((TextView) dialog.findViewById(R.id.title)).getText().toString()));

        // Both the terms checkbox and the privacy "yes" answer are set before the accept button is
        // pressed.
        dialog.findViewById(R.id.checkbox_accept_terms_and_conditions).performClick();
        dialog.findViewById(R.id.rb_accept_app_privacy_yes).performClick();
        dialog.findViewById(R.id.btn_accept).performClick();
        // The dialog closing is the signal that the acceptance request has finished.
        TestServer.await(() -> !dialog.isShowing());

        // The reference carries the callback's result to the test thread; null means no answer has
        // arrived yet.
        AtomicReference<Terms> terms = new AtomicReference<>();
        // The error callback throws, turning a failed request into an AssertionError instead of an
        // answer that never comes.
        StartupCheckTask.hasNewTermsAndConditions(context, terms::set, error -> {
            throw new AssertionError(error);
        });
        TestServer.await(() -> terms.get() != null);
        // False shows that the acceptance given through the dialog reached the server, so no
        // further review is asked for.
        assertFalse(terms.get().getUserMustReview());
    }

    @Test
    public void anAccountWithTheEmailNotValidatedIsSentToTheValidation() throws Exception {
        // SignedIn.as returns the server's own user record, so setting its status changes what the
        // server reports.
        State.User user = SignedIn.as(context, "pending@example.com");
        user.status = State.PENDING;
        // The user is re-read from the server and saved to the app's table, so the local record
        // also carries the pending status before the main screen starts.
        Account.store(context);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The intent the main screen started for SignUpActivity: its action selects the validation
        // fragment, and an extra names the e-mail to validate.
        Intent next = started(main, SignUpActivity.class);
        assertEquals(SignUpActivity.Fragments.SIGN_UP_VALIDATION.toString(), next.getAction());
        assertEquals("pending@example.com", next.getStringExtra("ACCOUNT_ACTIVATION_EMAIL"));
    }

    /** Records the user's acceptance of the given (older) terms version on the server. */
    private void saveTerms(int serviceConditions) {
        // The id and access token come from the stored session, so this helper must run after
        // SignedIn.as.
        UserPreferences.User user = UserPreferences.getInstance(context).getUser();
        TermsRequest request = new TermsRequest();
        request.setServiceConditions(serviceConditions);
        // A single privacy policy id, 5, is accepted alongside the service conditions.
        request.setPrivacyPolicies(Collections.singletonList(5));
        AtomicReference<Object> answer = new AtomicReference<>();
        // Success and error both store into the same reference, so the wait ends on either
        // outcome; which one arrived is not checked.
        Api.terms().saveTerms(user.getId(), user.getAccessToken(), request, answer::set, answer::set);
        TestServer.await(() -> answer.get() != null);
    }
}
