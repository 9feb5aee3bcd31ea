/*
 * Runs the sign-in screen, from credential entry to the hand-off to the host activity. A login
 * click stores the typed email, then posts an OAuth password-grant request with this fragment as
 * both the success and the error listener. onResponse saves the tokens and expiry to preferences;
 * fetchUser then loads the profile, saves it, applies the user's locale, and either shows a
 * server-named post-login dialog or goes straight to checkUserValidated. That step routes
 * unvalidated accounts to activation and checks terms and conditions for the others before calling
 * onUserSignIn.
 */
package cat.bsmsa.onaparcarminuts.ui.account.sign_in.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.account.AccountAnalytics;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.OAuthDetails;
import cat.bsmsa.onaparcarminuts.api.model.OAuthError;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.dao.UserDao;
import cat.bsmsa.onaparcarminuts.task.startup.StartupCheckTask;
import cat.bsmsa.onaparcarminuts.task.user.GetUserTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferencesEditor;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Locale;

/**
 * Implements Volley's Response listeners itself, so loginUser reports straight to onResponse and
 * onErrorResponse.
 */
public class SignInFragment extends BaseAppFragment implements SignInViewHolder.SignInViewHolderListener, Response.ErrorListener, Response.Listener<OAuthDetails> {

    /* Callback to activity */
    public interface Listener {
        void goToActivateUser(String email, String loginMail);

        void onUserSignIn();

        void goToRecoverPassword();

        void goToSignUp();

        void showError(int resourceId);

        void showError(OAuthError error);

        void showErrorDialog(OAuthError error);

        void showProgress(boolean show);
    }

    /**
     * Error code for a wrong user or mail. Login errors carrying it are not sent to Crashlytics.
     */
    public static final String ERROR_USER_OR_MAIL = "error_201";
    public static final String GRANT_TYPE = "password";
    private static final String TAG = SignInFragment.class.getSimpleName();
    /**
     * Compared case-insensitively with the OAuth error description to detect accounts still
     * pending activation.
     */
    public static final String USER_PENDING_ACTIVATION = "UserPendingActivation";

    private Listener mListener;
    private SignInViewHolder mViewHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_in, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getView() returns the view just produced by onCreateView, so it is the same view as the
        // parameter.
        mViewHolder = new SignInViewHolder(getView(), this);

        setUp();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getActivity() instanceof Listener) {
            mListener = (Listener) getActivity();
        } else {
            // Fails at attach time, so every later mListener call can assume a host Listener.
            throw new UnsupportedOperationException("Activity should implement 'SignInFragment.Listener'");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        getActivity().setTitle(R.string.sign_in);
        // Runs on every start, so the field is reset to the last login mail stored by
        // onSignInButtonClick, replacing any text typed before.
        mViewHolder.email.setText(UserPreferences.getInstance(getContext()).getUser().getLoginMail());
    }


    /* PRIVATE METHODS */

    private void setUp() {
        updateUI();
    }


    private void updateUI() {

    }

    private void setSignInBtnState(boolean enabled) {
        mViewHolder.signInButton.setEnabled(enabled);
    }



    /* INTERFACE METHODS */

    @Override
    public void onToggleVisiblityPwd(CheckBox buttonView, boolean isChecked) {
        // Checked shows the password as plain text and unchecked masks it. The selection is then
        // moved to the end, so the cursor stays after the last character.
        mViewHolder.password.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        mViewHolder.password.setSelection(mViewHolder.password.getText().length());
    }

    @Override
    public void onSignUpButtonClick() {
        mListener.goToSignUp();
    }

    @Override
    public void onSignInButtonClick() {
        if (checkInputs()) {
            // Progress is raised here and lowered by whichever callback ends the flow.
            showProgress(true);

            String client_id = getResources().getString(R.string.client_id);
            String username = mViewHolder.email.getText().toString().trim();
            String password = mViewHolder.password.getText().toString().trim();

            try {
                // The login mail is stored before the request, so it is kept even when sign-in
                // fails. A preferences failure is only logged and the login goes ahead.
                UserPreferences.getInstance(getContext()).getUser().edit().setLoginMail(username).apply();
            } catch (Preferences.PreferencesException e) {
                Log.e(TAG, "onSignInButtonClick: " + e.getMessage(), e);
            }
            Api.oauth().loginUser(
                    client_id,
                    GRANT_TYPE,
                    null, null,
                    username, password,
                    SignInFragment.this, SignInFragment.this);
        } else {
            // If email or password is empty then show validation error.
            mViewHolder.email.setError(StringUtils.isEmpty(mViewHolder.email.getText().toString()) ? getResources().getString(R.string.error_input_required) : null);
            // Each field gets the required error only when it is empty, so a filled field has its
            // error cleared.
            mViewHolder.password.setError(StringUtils.isEmpty(mViewHolder.password.getText().toString()) ? getResources().getString(R.string.error_input_required) : null);
        }
    }

    @Override
    public void onRecoverPasswordButtonClick() {
        mListener.goToRecoverPassword();
    }

    /**
     * Check sign-in inputs not empty.
     */
    private boolean checkInputs() {
        return (!StringUtils.isEmpty(mViewHolder.email.getText().toString()) && !StringUtils.isEmpty(mViewHolder.password.getText().toString()));
    }

    @Override
    public void onInputTextChanged() {
        // The sign-in button is enabled only while both fields hold text; for example, email
        // filled and password empty gives false. Any edit also clears both field errors set by
        // onSignInButtonClick.
        setSignInBtnState(!(TextUtils.isEmpty(mViewHolder.email.getText().toString()) || TextUtils.isEmpty(mViewHolder.password.getText().toString())));
        mViewHolder.email.setError(null);
        mViewHolder.password.setError(null);
    }

    /**
     * Show progress while loading
     */
    private void showProgress(boolean show) {
        mListener.showProgress(show);
    }

    /**
     * If response is OK, store the oauth returned values on the local store.
     */
    @Override
    public void onResponse(OAuthDetails response) {
        // The catch only logs, so if saving the tokens fails, the Crashlytics id, analytics and
        // fetchUser steps that follow are skipped.
        try {
            saveAuthOnLocalStore(response);
            if (response.getUserId() != null) {
                Crashlytics.setUserIdentifier(response.getUserId().toString());
            }
            new AccountAnalytics(AnalyticsManager.getInstance(getContext())).sendLogin();

            fetchUser(response);
        } catch (Preferences.PreferencesException e) {
            Log.e(TAG, "onResponse: " + e.getMessage(), e);
        }
    }

    private void fetchUser(final OAuthDetails oAuthDetails) {
        // GetUserTask reports through these overrides. noUserLogged and onCredentialsError are
        // left empty.
        GetUserTask getUserTask = new GetUserTask(getContext()) {
            @Override
            public void success(User user) {
                SignInFragment.this.saveUserOnLocalStore(user);
                SignInFragment.this.changeAppLanguage(user);

                // A post-login dialog delays checkUserValidated until its OK button is pressed.
                if (SignInFragment.this.hasPostLoadingDialog(oAuthDetails)) {
                    SignInFragment.this.showPostLoadingDialog(oAuthDetails, user);
                } else {
                    SignInFragment.this.checkUserValidated(user);
                }
            }

            @Override
            public void onError(VolleyError error) {
                SignInFragment.this.showProgress(false);
                // Without a network response the status defaults to 500; for example, an error
                // with a null networkResponse becomes 500 and goes to ErrorUtils.show, while a 401
                // is parsed as an OAuthError.
                int errorCode = error != null && error.networkResponse != null ? error.networkResponse.statusCode : 500;

                if (errorCode == 401) {
                    OAuthError oAuthError = GsonUtils.fromJson(error, OAuthError.class);

                    // Check if error is due to user not verified account.
                    if (oAuthError != null && USER_PENDING_ACTIVATION.equalsIgnoreCase(oAuthError.getErrorDescription())) {
                        // The typed email is passed as both the email and the login mail.
                        SignInFragment.this.mListener.goToActivateUser(SignInFragment.this.mViewHolder.email.getText().toString(), SignInFragment.this.mViewHolder.email.getText().toString());
                    } else {
                        SignInFragment.this.mListener.showError(oAuthError);
                    }
                } else {
                    ErrorUtils.show(SignInFragment.this.getActivity(), error);
                }
            }

            @Override
            public void onNetworkError() {
                SignInFragment.this.showProgress(false);
                // Network failures are shown as a server error.
                ErrorUtils.showError500(SignInFragment.this.getActivity());
            }

            @Override
            protected void noUserLogged() {

            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {

            }
        };
        getUserTask.execute();
    }

    private void changeAppLanguage(User user) {
        String userLang = user.getLocale();
        if (userLang != null) {
            try {
                // The user's locale is stored as the app language before it is applied to the
                // resources.
                UserPreferences.getInstance(getActivity()).getUser().edit().setLanguage(userLang).apply();
            } catch (Preferences.PreferencesException e) {
                Log.e(TAG, "onResponse: " + e.getMessage(), e);
            }
            changeLang(userLang);
        }
    }

    private void saveUserOnLocalStore(User user) {
        // Save user details at local store.
        try {
            // Any failure to save the profile is logged, and the flow continues.
            UserDao userDao = new UserDao();
            userDao.save(user);
        } catch (Exception e) {
            Log.e(TAG, "onResponse: " + e.getMessage(), e);
        }
    }

    /**
     * Store at the preferences the response data from oauth endpoint
     *
     * @throws Preferences.PreferencesException
     */
    private void saveAuthOnLocalStore(OAuthDetails response) throws Preferences.PreferencesException {
        // All values go through one editor and are written together by apply at the end.
        UserPreferencesEditor editor = UserPreferences.getInstance(getActivity()).getUser().edit();
        editor
                .setId(response.getUserId())
                .setAccessToken(response.getAccessToken())
                .setRefreshToken(response.getRefreshToken());

        // Expiry is set only when getExpiresIn converts to an int. It is stored as an absolute
        // time; for example, 3600 gives now plus one hour.
        if (NumberUtils.convertInt(response.getExpiresIn()) != null) {
            int seconds = NumberUtils.convertInt(response.getExpiresIn());

            editor.setExpiresIn(DateUtils.addSecondsToDate(DateUtils.now(), seconds));
        }

        editor.apply();
    }

    /**
     * Checks if we have OAuth post login dialog defined.
     */
    private boolean hasPostLoadingDialog(OAuthDetails response) {
        // True when the response names a non-empty post-login dialog. A null response gives false.
        return response != null && !StringUtils.isEmpty(response.getPostLoginDialog());
    }

    /**
     * Show post loading dialog
     */
    private void showPostLoadingDialog(OAuthDetails response, final User user) {
        // Skipped when the activity is missing, finishing or destroyed; in that case
        // checkUserValidated is not reached from here.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setView(R.layout.dialog_info)
                    .setCancelable(false)
                    // Add action buttons
                    .setPositiveButton(R.string.ok, (dialog, id) -> {
                        dialog.dismiss();

                        // After 'post login custom dialog', continue with login flow
                        checkUserValidated(user);
                    });

            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(arg0 -> {
                TextView textView = dialog.findViewById(R.id.text);
                // The response carries a string resource name, which is resolved by name to the
                // dialog text.
                textView.setText(AndroidUtils.getStringResourceByName(getActivity(), response.getPostLoginDialog()));
                DialogUtils.addButtonColors(getContext(), arg0, R.color.textTeal);
            });
            dialog.show();
        }
    }

    private void checkUserValidated(final User user) {
        // Status id 1 means the mail is not validated yet; that status goes to activation.
        boolean isUserValidated = (user.getStatus().getUserStatusId() != 1);

        // If email not validated then go to the user activation view
        if (!isUserValidated) {
            // Progress is lowered before each hand-off to the activity.
            showProgress(false);
            mListener.goToActivateUser(user.getEmail(), user.getEmail());
        } else {
            // Terms are checked only for validated users. A null result counts as nothing to
            // review, and a failed check still completes sign-in.
            StartupCheckTask.hasNewTermsAndConditions(getContext(),
                    terms -> {
                        boolean userMustReview = false;
                        if (terms != null) userMustReview = terms.getUserMustReview();

                        // If user must review T&C then go to the view
                        if (userMustReview) {
                            goToTermsAndConditions();
                            showProgress(false);
                        } else {
                            // If T&C up to date finish the sign-in
                            showProgress(false);
                            mListener.onUserSignIn();
                        }
                    },
                    error -> {
                        // If error checking T&C then finish the sign-in
                        showProgress(false);
                        mListener.onUserSignIn();
                    });

        }
    }

    public void changeLang(String lang) {
        if (getActivity() == null)
            return;
        if (lang == null)
            return;

        try {
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();

            // The language is lower-cased before the Locale is built, for example ES becomes es.
            // updateConfiguration then applies it to this fragment's resources, and any error is
            // only logged.
            Locale locale = new Locale(lang.toLowerCase());
            conf.setLocale(locale);

            res.updateConfiguration(conf, dm);
        } catch (Exception e) {
            Log.e(TAG, "changeLang: " + e.getMessage(), e);
        }
    }

    private void goToTermsAndConditions() {
        // Calls onUserSignIn, the same call used when the terms are up to date.
        mListener.onUserSignIn();
    }

    /**
     * If response is not OK, you shall check the reason of the error and display dialog with feedback.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        boolean isLongErrorLoginUserOrMail = false;
        showProgress(false);
        // Same status rule as in fetchUser: a missing network response counts as 500.
        int errorCode = volleyError != null && volleyError.networkResponse != null ? volleyError.networkResponse.statusCode : 500;
        if (errorCode == 401) {
            OAuthError oAuthError = GsonUtils.fromJson(volleyError, OAuthError.class);

            // Check if error is due to user not verified account.
            if (oAuthError != null && USER_PENDING_ACTIVATION.equalsIgnoreCase(oAuthError.getErrorDescription())) {
                mListener.goToActivateUser(mViewHolder.email.getText().toString(), mViewHolder.email.getText().toString());
            } else {
                // Any other 401 is shown as an OAuth error, passing the parsed object, which may
                // be null.
                mListener.showError(oAuthError);
            }

            // The user-or-mail flag is set independently of the branch above and only controls the
            // crash reporting below.
            if (oAuthError != null && ERROR_USER_OR_MAIL.equalsIgnoreCase(oAuthError.getError())) {
                isLongErrorLoginUserOrMail = true;
            }
        } else {
            ErrorUtils.show(getActivity(), volleyError);
        }

        // Errors other than ERROR_USER_OR_MAIL are reported twice: once as the raw VolleyError and
        // once as a LoginNonFatalException wrapping it. Failures while reporting are only logged.
        if (!isLongErrorLoginUserOrMail) {
            try {
                Crashlytics.logException(getContext(), TAG, volleyError);
                Crashlytics.logException(getContext(),
                        new Crashlytics.LoginNonFatalException("LOGIN", "/oauth/token | On login error", null, volleyError)
                );
            } catch (Exception e) {
                Log.e(TAG, "onErrorResponse ", e);
            }
        }
    }
}
