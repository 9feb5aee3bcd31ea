/*
 * Robolectric tests open SettingsActivity with an intent action that picks its first section (null
 * for the menu), then drive its fragments against the test server. Each test checks both the
 * screen and the server's State.User record. The helpers share the activity field: open builds it,
 * shown flushes fragment transactions before looking in R.id.fragment, click idles the main looper
 * before each click, and dialogWith polls until a showing dialog carries a given text. Covered
 * cases are profile and consent, unsaved edits across a restart, signing in again after tokens
 * lapse, password, language, card, and account deletion with and without debt.
 */
package cat.bsmsa.onaparcarminuts.ui.account.settings;

import static cat.bsmsa.onaparcarminuts.ui.services.ServicesTests.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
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
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Terms;
import cat.bsmsa.onaparcarminuts.dao.UserDao;
import cat.bsmsa.onaparcarminuts.ui.account.Account;
import cat.bsmsa.onaparcarminuts.ui.account.settings.fragments.AccountSettingsFragment;
import cat.bsmsa.onaparcarminuts.ui.account.settings.fragments.ChangePasswordFragment;
import cat.bsmsa.onaparcarminuts.ui.main.MainActivity;
import cat.bsmsa.onaparcarminuts.ui.main.MainScreen;
import cat.bsmsa.onaparcarminuts.ui.ticket.Tickets;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.State;
import stubserver.PayingCard;

/**
 * The settings: profile and consent, password, language, card, and deleting the account.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private SettingsActivity activity;
    /**
     * Set by each test from Account.signIn. It is the server's record, so assertions on its fields
     * read what the server saved.
     */
    private State.User user;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        // The server is started before every test here, ahead of any sign-in.
        TestServer.start();
    }

    private void open(String action) {
        // setup() takes the activity through create, start and resume, so it is on screen when
        // open returns.
        activity = Robolectric.buildActivity(SettingsActivity.class, new Intent().setAction(action)).setup().get();
    }

    private Fragment shown() {
        // Fragment commits run later on the main thread; without flushing them, findFragmentById
        // could still return the previous fragment.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /** Clicks as a finger would: after the previous click's debounce has passed. */
    private void click(int id) {
        // Idling first lets work posted by the previous click run, including its debounce, so this
        // click is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for a dialog showing the text, and returns it. */
    private AlertDialog dialogWith(int text) {
        // Resolves the string resource against the activity and matches its text.
        return dialogWith(activity.getString(text));
    }

    private AlertDialog dialogWith(String expected) {
        TestServer.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The text may sit in the app's own R.id.text view or in an AlertDialog's platform
            // message view, so both are tried. A missing or dismissed dialog gives no match.
            TextView t = d == null || !d.isShowing() ? null : d.findViewById(R.id.text);
            TextView m = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
            return t != null && expected.contentEquals(t.getText()) || m != null && expected.contentEquals(m.getText());
        });
        // Returns the latest dialog, cast to an androidx AlertDialog so callers can reach its
        // buttons.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling after the click lets the dismissal, and anything the button's listener posted,
        // run before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theProfilePhotoAndConsentAreSaved() throws Exception {
        user = Account.signIn(context, "profile@example.com");
        open(null);
        click(R.id.settings_account);
        AccountSettingsFragment fragment = (AccountSettingsFragment) shown();
        // The form is filled from the server: first name "Test" and the level-1 privacy policy.
        // Waiting for both keeps the loaded data from replacing the edits typed below.
        TestServer.await(() -> "Test".equals(text(R.id.first_name)) && fragment.getActivatePrivacyPolicy(1) != null);

        type(R.id.first_name, "Changed");
        type(R.id.prefix_phone, "34");
        type(R.id.phone, "612345678");
        ((CompoundButton) activity.findViewById(R.id.switch_terms_level_1)).setChecked(true);
        // Granting camera and storage up front keeps the photo picker from stopping at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.profile_image_layout);
        // The first entry of the photo source list is the one that starts the camera intent
        // answered just below.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The camera result is simulated with a 4x4 bitmap in the "data" extra, the form a camera
        // thumbnail result takes.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        TestServer.await(() -> activity.findViewById(R.id.profile_image).getVisibility() == View.VISIBLE);
        // Update is pressed only once the profile image view is visible, so the new photo is part
        // of the request.
        click(R.id.button_update);

        // Once the success dialog is confirmed, the update has reached the server, so the record's
        // fields can be checked.
        press(dialogWith(R.string.user_updated_successfully), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Changed", user.firstName);
        assertEquals("612345678", user.mobilePhone);
        assertNotNull(user.imageData);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.settings_menu).getVisibility());
        AtomicReference<Terms> terms = new AtomicReference<>();
        Api.terms().getTerms(user.id, UserPreferences.getInstance(context).getUser().getAccessToken(), terms::set, e -> {
        });
        TestServer.await(() -> terms.get() != null);
        // The consent switched on at level 1 must now be the privacy policy the server reports as
        // current.
        assertEquals(fragment.getActivatePrivacyPolicy(1).getPrivacyPoliciesId(), terms.get().getCurrentPrivacyPolicy());
    }

    @Test
    public void unsavedEditsAreKeptWhenILeaveTheAppAndComeBack() throws Exception {
        user = Account.signIn(context, "edits@example.com");
        // The controller is kept so the test can drive the lifecycle itself.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        activity = controller.get();
        click(R.id.settings_account);
        shown();
        TestServer.await(() -> "Test".equals(text(R.id.first_name)));

        type(R.id.first_name, "Changed");
        // Pause, stop, restart and resume stand for leaving the app and coming back; the typed
        // name must survive this without being reloaded from the server.
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Changed", text(R.id.first_name));
    }

    @Test
    public void aLapsedSessionAsksToSignInAgainAndThenFillsMyAccount() throws Exception {
        user = Account.signIn(context, "relogin@example.com");
        // With the refresh token replaced and the server's tokens expired, the session can be
        // neither used nor renewed, so loading the account must ask for the password.
        UserPreferences.getInstance(context).getUser().edit().setRefreshToken("revoked").apply();
        TestServer.state().expireTokens();
        open(null);
        click(R.id.settings_account);
        shown();

        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The latest dialog is the sign-in prompt; its own email and password fields are filled,
        // not the activity's.
        Dialog signIn = ShadowDialog.getLatestDialog();
        ((EditText) signIn.findViewById(R.id.email)).setText("relogin@example.com");
        ((EditText) signIn.findViewById(R.id.password)).setText(SignedIn.PASSWORD);
        signIn.findViewById(R.id.btn_sign_in).performClick();

        TestServer.await(() -> "Test".equals(text(R.id.first_name)));
        // The account data appearing while the prompt is closed shows that the load was retried
        // after signing in again.
        assertFalse(signIn.isShowing());
    }

    @Test
    public void thePasswordIsChanged() throws Exception {
        user = Account.signIn(context, "password@example.com");
        open(null);
        click(R.id.settings_account);
        shown();
        click(R.id.btn_change_pwd);
        assertTrue(shown() instanceof ChangePasswordFragment);

        type(R.id.pwd_old, SignedIn.PASSWORD);
        type(R.id.pwd1, "another1");
        type(R.id.pwd2, "another1");
        click(R.id.button_update);
        // A confirmation question comes before the request; the positive button sends the change.
        press(dialogWith(R.string.change_password_question), DialogInterface.BUTTON_POSITIVE);

        dialogWith(R.string.change_password_success);
        // The server's record now holds the new password.
        assertEquals("another1", user.password);
    }

    @Test
    public void theLanguageAndPushTokenAreSavedAndTheAppStartsAgainInIt() throws Exception {
        user = Account.signIn(context, "language@example.com");
        // Item 0 is Català, hence the "ca" locale expected below.
        saveLanguage(0);
        // After saving, the settings screen starts MainActivity so the app opens again in the new
        // language.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ca", UserPreferences.getInstance(context).getUser().getLanguage());
        // The language is kept both in the session preferences and in the user's row in the local
        // table.
        assertEquals("ca", new UserDao().findByUserId(user.id).getLocale());
        // The push token is sent along with the language update and stored on the server's record.
        assertEquals(FirebaseInstanceId.token(), user.getPushToken());
    }

    @Test
    public void afterChoosingSpanishTheMainScreenIsInSpanish() throws Exception {
        user = Account.signIn(context, "espanol@example.com");
        // Item 1 is Español, so the main screen's refresh option must read "Actualizar".
        saveLanguage(1);

        MainActivity main = MainScreen.open();
        assertEquals("Actualizar", ((TextView) main.findViewById(R.id.menu_option_refresh)).getText().toString());
    }

    /** Picks the language at the given place of the list (Català, Español, English) and saves it. */
    private void saveLanguage(int item) {
        open(SettingsActivity.ACTION_SHOW_APPLICATION_SETTINGS);
        // The language value stays empty until the settings load, so the picker is not opened
        // before then.
        TestServer.await(() -> !text(R.id.language_value).isEmpty());

        click(R.id.language_layout);
        AlertDialog languages = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(languages.getListView()).performItemClick(item);
        // Picking an item does not save it; the picker's positive button confirms the choice
        // before update is pressed.
        press(languages, DialogInterface.BUTTON_POSITIVE);
        click(R.id.button_update);

        // the success dialog speaks the language just saved
        TestServer.await(() -> ShadowDialog.getLatestDialog() != languages);
        press(dialogWith(R.string.operation_success), DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void theCardIsShownItsRemovalRefusedWhileAServiceNeedsItAndItsPageOpened() throws Exception {
        user = Account.signIn(context, "card@example.com");
        // Seeds a card whose last four digits, 1111, are looked for in the card description.
        PayingCard.seed(TestServer.state(), user, "4111111111111111");
        // An active service on the account is what makes the server refuse to remove the card.
        TestServer.state().activateService(user, State.APPARKB);
        open(SettingsActivity.ACTION_SHOW_PAYMENT_SETTINGS);
        TestServer.await(() -> text(R.id.credit_card_desc).contains("1111"));

        click(R.id.button_remove_credit_card);
        dialogWith(R.string.delete_credit_card_info_message);
        // The card is still on the server after the refusal; the user's text is the failure
        // message.
        assertTrue(user.toString(), TestServer.state().cards.size() > 0);

        click(R.id.credit_card_change_container);
        // Robolectric records started activities without launching them, so the page is built from
        // this intent.
        Intent edit = started(activity, EditCreditCardActivity.class);

        EditCreditCardActivity page = Robolectric.buildActivity(EditCreditCardActivity.class, edit).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The page loads the card form from the API base path, with the session's access token as
        // a query parameter.
        assertEquals(Api.getBasePath() + "/payment/newCreditCard?accessToken=" + UserPreferences.getInstance(context).getUser().getAccessToken(), url);
    }

    @Test
    public void theAccountIsDeleted() throws Exception {
        user = Account.signIn(context, "leaving@example.com");
        open(null);
        click(R.id.settings_account);
        shown();
        click(R.id.button_remove_account);

        // Two dialogs follow each other: the warning, which is confirmed, and then the success
        // notice.
        press(dialogWith(R.string.remove_account_dialog_advise), DialogInterface.BUTTON_POSITIVE);
        press(dialogWith(R.string.delete_user_successfully), DialogInterface.BUTTON_POSITIVE);
        assertNull(TestServer.state().user("leaving@example.com"));
        // After deletion the settings screen closes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAccountThatOwesIsKeptWithTheServersWarning() throws Exception {
        user = Account.signIn(context, "owing@example.com");
        // Stopping an on-street ticket leaves the account with a debt; the server's warning about
        // it is awaited below.
        Tickets.stop(context, Tickets.onStreet(context, user));
        open(null);
        click(R.id.settings_account);
        shown();
        click(R.id.button_remove_account);

        // The server's own message is shown as sent, not replaced by a local string.
        dialogWith("You have unpaid tickets");
        // The server kept the account.
        assertNotNull(TestServer.state().user("owing@example.com"));
    }
}
