/*
 * Hosts the sign-in, sign-up and password-recovery screens as fragments in one container and
 * chooses the first one from the launching intent's action. It also acts as the listener those
 * fragments call back into. On a successful sign-in it starts the push token sender, then restarts
 * MainActivity in a cleared task, passing on the pending service request only for the APPARKB
 * service type. Sign-up and account activation hand over to SignUpActivity with the email and
 * close this screen. Links open in a back-stacked web view fragment, and OAuth errors appear in a
 * non-cancelable dialog.
 */
package cat.bsmsa.onaparcarminuts.ui.account.sign_in;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.OAuthError;
import cat.bsmsa.onaparcarminuts.backgroundtask.task.PushNotificationTokenSenderTask;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.ui.account.sign_in.fragments.RecoverPasswordFragment;
import cat.bsmsa.onaparcarminuts.ui.account.sign_in.fragments.SignInFragment;
import cat.bsmsa.onaparcarminuts.ui.account.sign_up.SignUpActivity;
import cat.bsmsa.onaparcarminuts.ui.account.sign_up.fragments.SignUpFragment;
import cat.bsmsa.onaparcarminuts.ui.main.MainActivity;
import cat.bsmsa.onaparcarminuts.ui.services.list.Service;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.TrackNetworkActivity;
import cat.bsmsa.onaparcarminuts.ui.webview.fragment.InfoWebViewFragment;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

public class SignInActivity extends BaseAppActivity implements SignInViewHolder.Listener, SignInFragment.Listener, SignUpFragment.Listener, RecoverPasswordFragment.Listener, TrackNetworkActivity.Listener {
    private static final String TAG = SignInActivity.class.getSimpleName();
    private SignInViewHolder mViewHolder;
    /**
     * Intent action captured in onCreate; setUp reads it to choose the fragment, and onUserSignIn
     * reads it to forward the service request.
     */
    private String mAction;
    /**
     * Service type name sent with ACTIVE_SERVICE_AFTER_SIGN_IN; stays null for other actions.
     */
    private String mExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        setTitle(R.string.sign_in_btn);

        mViewHolder = new SignInViewHolder(this, this);

        // mAction and mExtra must be set before setUp runs, because setUp reads mAction to choose
        // the first fragment.
        if (getIntent().getAction() != null) {
            mAction = getIntent().getAction();
            if (Action.ACTIVE_SERVICE_AFTER_SIGN_IN.equalsIgnoreCase(mAction)) {
                // The extras bundle must be present whenever this action is sent.
                mExtra = getIntent().getExtras().getString(Extra.ACTIVE_SERVICE_AFTER_SIGN_IN_EXTRA);
            }
        }
        setUp();
    }

    @Override
    public void onBackPressed() {
        // When nothing sits below this activity, back opens MainActivity and finishes sign-in
        // instead of leaving the app.
        if (AndroidUtils.isLastActivity(this)) {
            goToMainView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The keyboard is hidden first so it does not stay open over the next screen.
        AndroidUtils.hideKeyboard(this);
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onUserSignIn() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes this activity and everything beneath it, so back from
        // MainActivity cannot return to sign-in.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The service request is forwarded only for APPARKB. Example: action
        // ACTIVE_SERVICE_AFTER_SIGN_IN with an extra equal, ignoring case, to APPARKB's string
        // form is passed on; with any other type, MainActivity opens without it.
        if (null != mAction && "ACTIVE_SERVICE_AFTER_SIGN_IN".equalsIgnoreCase(mAction) && Service.Type.APPARKB.toString().equalsIgnoreCase(mExtra)) {
            intent.setAction(mAction);
            intent.putExtra(Extra.ACTIVE_SERVICE_AFTER_SIGN_IN_EXTRA, mExtra);
        }
        // Starts sending the push notification token now that a user is signed in.
        new PushNotificationTokenSenderTask(this).init();
        startActivity(intent);
    }

    @Override
    public void onNetworkAvailable() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onUserSignOut() {
        updateUI();
    }

    private void goToMainView() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    private void setUp() {
        Crashlytics.logi(TAG, "setUp() called");
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setSupportActionBar(mViewHolder.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Screens opened from the intent are not added to the back stack, so back leaves the
        // activity instead of returning to an empty container. The same screens opened from within
        // sign-in pass true, so back returns to sign-in.
        if (mAction != null && Fragments.RECOVER_PASSWORD.name.equals(mAction)) {
            showRecoverPassword(false);
        } else if (mAction != null && SignInActivity.Fragments.SIGN_UP.name.equals(mAction)) {
            showSignUp(false);
        } else {
            showSignIn();
        }
    }

    /**
     * Moves to SignUpActivity's validation step with the email under ACCOUNT_ACTIVATION_EMAIL and
     * finishes, so back does not return here.
     */
    @Override
    public void onUserSignUp(String email) {
        Intent intent = new Intent(this, SignUpActivity.class);
        intent.setAction(SignUpActivity.Fragments.SIGN_UP_VALIDATION.toString());
        intent.putExtra("ACCOUNT_ACTIVATION_EMAIL", email);
        startActivity(intent);
        finish();
    }

    @Override
    public void showProgress(boolean show) {
        mViewHolder.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openUrl(String url, String title, boolean progress) {
        if (!url.startsWith("http")) {
            url = "https://" + url;
        }

        setTitle(title);

        // The web view replaces the current fragment and goes on the back stack under the WEBVIEW
        // tag, so back returns to the previous screen. commitAllowingStateLoss lets the commit
        // proceed even after state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, InfoWebViewFragment.newInstance(url, title, progress), SignUpActivity.Fragments.WEBVIEW.toString())
                .addToBackStack(SignUpActivity.Fragments.WEBVIEW.toString())
                .commitAllowingStateLoss();
    }


    @Override
    public void recoveryMailSended() {
        onBackPressed();
    }

    @Override
    public void goToActivateUser(String userName, String email) {
        Intent intent = new Intent().setClass(getApplicationContext(), SignUpActivity.class);
        intent.setAction(SignUpActivity.Fragments.SIGN_UP_VALIDATION.toString());
        intent.putExtra("ACCOUNT_ACTIVATION_EMAIL", email);
        startActivity(intent);
        finish();
    }

    @Override
    public void goToSignUp() {
        showSignUp(true);
    }

    /**
     * The names serve as fragment tags, back-stack names and the intent actions checked in setUp.
     */
    public enum Fragments {
        SIGN_UP("SIGN_UP"), SIGN_IN("SIGN_IN"), RECOVER_PASSWORD("RECOVER_PASSWORD");

        private String name;

        Fragments(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * The sign-in screen is not added to the back stack.
     */
    private void showSignIn() {
        SignInFragment signInFragment = new SignInFragment();
        this.getSupportFragmentManager().beginTransaction().replace(R.id.fragment, signInFragment, SignInActivity.Fragments.SIGN_IN.toString()).commitAllowingStateLoss();
    }

    private void showSignUp(boolean addToBackStack) {
        SignUpFragment signUpFragment = new SignUpFragment();
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction().replace(R.id.fragment, signUpFragment, SignInActivity.Fragments.SIGN_UP.toString());
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(SignInActivity.Fragments.SIGN_UP.toString());
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void goToRecoverPassword() {
        showRecoverPassword(true);
    }

    @Override
    public void showErrorDialog(OAuthError error) {
        // The error code is looked up as a string resource name, with the description passed
        // along. If the error or its code is missing, or the lookup gives null, the generic error
        // is shown instead.
        String message = null;

        if (null != error && !StringUtils.isEmpty(error.getErrorCode())) {
            message = AndroidUtils.getStringResourceByName(this, error.getErrorCode(), error.getErrorDescription());
        }

        if (message != null) {
            showErrorDialog(message);
        } else {
            showError(R.string.error_generic);
        }
    }

    @Override
    public void showErrorDialog(String body) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Uses a custom layout and cannot be cancelled, so only OK closes it.
        builder.setView(R.layout.dialog_error)
                .setCancelable(false)
                .setPositiveButton(R.string.ok,
                        (dialog, l) -> {
                            dialog.dismiss();
                        });

        AlertDialog alertDialog = builder.create();

        // The text view belongs to the custom layout and can be found only once the dialog is
        // shown, so the body is set in the show listener.
        alertDialog.setOnShowListener(dialog -> {
            TextView textView = alertDialog.findViewById(R.id.text);
            textView.setText(body);
            DialogUtils.addButtonColors((Context) this, dialog, R.color.textTeal);
        });

        alertDialog.show();
    }

    private void showRecoverPassword(boolean addToBackStack) {
        RecoverPasswordFragment recoverPasswordFragment = new RecoverPasswordFragment();
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction().replace(R.id.fragment, recoverPasswordFragment, SignInActivity.Fragments.RECOVER_PASSWORD.toString());
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(SignInActivity.Fragments.RECOVER_PASSWORD.toString());
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Action and extra key names shared with the code that starts this activity.
     */
    public class Action {
            public static final String ACTIVE_SERVICE_AFTER_SIGN_IN = "ACTIVE_SERVICE_AFTER_SIGN_IN";
    }

    public class Extra {
        public static final String ACTIVE_SERVICE_AFTER_SIGN_IN_EXTRA = "ACTIVE_SERVICE_AFTER_SIGN_IN_EXTRA";
    }
}
