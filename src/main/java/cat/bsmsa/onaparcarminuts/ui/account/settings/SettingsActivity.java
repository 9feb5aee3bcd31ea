/*
 * Screen that holds a menu view and a fragment container. show() hides the menu and swaps a
 * settings fragment into the container, and a back-stack listener brings the menu back through
 * updateUI once the container is empty. The fragments report through listener methods: all four
 * showProgress variants drive one loading view, and the others open the password,
 * recover-password, unpaid, card and help screens. Changing the language broadcasts the new code
 * and restarts the app on a fresh task.
 */
package cat.bsmsa.onaparcarminuts.ui.account.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.configuration.credit_card.CreditCardConfiguration;
import cat.bsmsa.onaparcarminuts.ui.account.settings.fragments.AccountSettingsFragment;
import cat.bsmsa.onaparcarminuts.ui.account.settings.fragments.ApplicationSettingsFragment;
import cat.bsmsa.onaparcarminuts.ui.account.settings.fragments.ChangePasswordFragment;
import cat.bsmsa.onaparcarminuts.ui.account.settings.fragments.PaymentSettingsFragment;
import cat.bsmsa.onaparcarminuts.ui.account.settings.interfaces.SaveDataView;
import cat.bsmsa.onaparcarminuts.ui.account.sign_in.SignInActivity;
import cat.bsmsa.onaparcarminuts.ui.account.unpaid.UnpaidInfoActivity;
import cat.bsmsa.onaparcarminuts.ui.main.MainActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.webview.WebViewActivity;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

/**
 * Settings screen: a menu of the account, payment and application settings, each opened in
 * R.id.fragment. The actions show_application_settings and show_payment_settings open that part
 * straight away, and back then leaves the screen. Back from a part with unsaved data asks to save
 * it first.
 */
public class SettingsActivity extends BaseAppActivity implements AccountSettingsFragment.Listener,
        ApplicationSettingsFragment.Listener, ChangePasswordFragment.Listener, PaymentSettingsFragment.Listener {

    public static final String ACTION_SHOW_APPLICATION_SETTINGS = "show_application_settings";
    public static final String ACTION_SHOW_PAYMENT_SETTINGS = "show_payment_settings";
    /**
     * Local broadcast sent after a language change, with the language code in EXTRA_CHANGE_LANG.
     */
    public static final String ACTION_CHANGE_LANG = "cat.bsmsa.onaparcarminuts.ui.account.settings.ACTION_CHANGE_LANG";
    public static final String EXTRA_CHANGE_LANG = "cat.bsmsa.onaparcarminuts.ui.account.settings.EXTRA_CHANGE_LANG";

    private View mMenu;
    private View mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.settings);
        mMenu = findViewById(R.id.settings_menu);
        mLoading = findViewById(R.id.loading);
        // Menu entries are put on the back stack, so back pops them and the listener shows the
        // menu again.
        findViewById(R.id.settings_account).setOnClickListener(v -> show(new AccountSettingsFragment(), R.string.account_settings, true));
        findViewById(R.id.settings_payment).setOnClickListener(v -> show(new PaymentSettingsFragment(), R.string.payment_settings, true));
        findViewById(R.id.settings_application).setOnClickListener(v -> show(new ApplicationSettingsFragment(), R.string.application_settings, true));
        // Back to the menu shows it again.
        getSupportFragmentManager().addOnBackStackChangedListener(this::updateUI);

        // Only on first creation, because after recreation the fragment manager restores the
        // fragment that was open.
        if (savedInstanceState == null) {
            if (ACTION_SHOW_APPLICATION_SETTINGS.equals(getIntent().getAction())) {
                // Not put on the back stack: back finds nothing to pop and closes the activity,
                // and updateUI keeps the menu hidden because the container still holds a fragment.
                show(new ApplicationSettingsFragment(), R.string.application_settings, false);
            } else if (ACTION_SHOW_PAYMENT_SETTINGS.equals(getIntent().getAction())) {
                show(new PaymentSettingsFragment(), R.string.payment_settings, false);
            }
        }
    }

    private void show(Fragment fragment, int title, boolean addToBackStack) {
        setTitle(title);
        mMenu.setVisibility(View.GONE);
        // Tags the fragment with its simple class name, and the back-stack entry uses the same
        // name.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        // Commits even after onSaveInstanceState; a commit made after that point can be lost if
        // the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onSupportNavigateUp() {
        AndroidUtils.hideKeyboard(this);
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The fragment shown in the container, or null when the menu is showing.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment);
        // Asks only when the fragment implements SaveDataView and reports unsaved data; every
        // other case goes back at once.
        if (current instanceof SaveDataView && ((SaveDataView) current).hasDataNotSaved()) {
            // Saving goes back on its own once the data is stored.
            showDialog(new AlertDialog.Builder(this)
                    .setMessage(R.string.unsaved_changes_question)
                    .setPositiveButton(R.string.save, (dialog, which) -> ((SaveDataView) current).saveDataNotSaved())
                    .setNegativeButton(R.string.no, (dialog, which) -> super.onBackPressed())
                    .create());
        } else {
            // The No button also calls super.onBackPressed directly, so that route goes back
            // without asking a second time.
            super.onBackPressed();
        }
    }

    @Override
    public void updateUI() {
        // Both checks are needed: after the last entry is popped the container is empty and the
        // menu returns, but a part opened through an intent action is not on the back stack and
        // keeps the menu hidden.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && getSupportFragmentManager().findFragmentById(R.id.fragment) == null) {
            setTitle(R.string.settings);
            mMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUserSignOut() {
        updateUI();
    }

    private void showProgress(Boolean show) {
        // Boolean.TRUE.equals treats null like false, so a null argument hides the loading view.
        mLoading.setVisibility(Boolean.TRUE.equals(show) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgress(AccountSettingsFragment fragment, Boolean show) {
        showProgress(show);
    }

    @Override
    public void showProgress(ApplicationSettingsFragment fragment, Boolean visible) {
        showProgress(visible);
    }

    @Override
    public void showProgress(ChangePasswordFragment changePasswordFragment, Boolean show) {
        showProgress(show);
    }

    @Override
    public void showProgress(PaymentSettingsFragment paymentSettingsFragment, Boolean show) {
        showProgress(show);
    }

    @Override
    public void goToChangePasswordView() {
        show(new ChangePasswordFragment(), R.string.change_password, true);
    }

    @Override
    public void showRecoverPasswordFragment() {
        // The intent action is the enum constant's toString, which SignInActivity uses to choose
        // the recover-password fragment.
        startActivity(new Intent(this, SignInActivity.class).setAction(SignInActivity.Fragments.RECOVER_PASSWORD.toString()));
    }

    /**
     * Tells the open screens the new language, then restarts the app on the main screen.
     */
    @Override
    public void clearStackAndOpenMainActivity() {
        // Reads the language already stored on the saved user, so the fragment must have stored it
        // before calling this method.
        String lang = UserPreferences.getInstance(this).getUser().getLanguage();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_CHANGE_LANG).putExtra(EXTRA_CHANGE_LANG, lang));
        // NEW_TASK together with CLEAR_TASK ends every activity in the task, so all screens are
        // rebuilt with the new language.
        startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void showManageUnpaidsView() {
        startActivity(new Intent(this, UnpaidInfoActivity.class));
    }

    /**
     * Opens the configured help page about the card.
     */
    @Override
    public void onInfoEditCreditCardButtonPressed() {
        // CreditCardConfiguration can throw PreferencesException while it reads the URL, and that
        // case shows the generic error and opens nothing.
        try {
            startActivity(new Intent(this, WebViewActivity.class)
                    .putExtra(WebViewActivity.Params.EXTRA_URL, new CreditCardConfiguration(this).getInfoEditCreditCard())
                    .putExtra(WebViewActivity.Params.EXTRA_TITLE, getString(R.string.payment_settings)));
        } catch (Preferences.PreferencesException e) {
            showError(R.string.error_generic);
        }
    }

    @Override
    public void goToEditCreditCard() {
        startActivity(new Intent(this, EditCreditCardActivity.class));
    }
}
