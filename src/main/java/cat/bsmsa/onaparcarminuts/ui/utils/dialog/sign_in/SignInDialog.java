/*
 * A sign-in dialog that cannot be cancelled by back or outside taps. It collects a username and
 * password through SignInViewHolder, which routes clicks and text edits back into the
 * SignInViewHolderListener methods here. Signing in posts a password-grant OAuth request, with
 * this dialog as both success and error listener. On success it stores the tokens in user
 * preferences, then runs GetUserTask to fetch and save the user before dismissing and calling
 * SignInDialogListener.onUserSignIn. Signing out dismisses the dialog, shows a loading dialog, and
 * runs SignOutTask after a 500 ms delay.
 */
package cat.bsmsa.onaparcarminuts.ui.utils.dialog.sign_in;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.OAuthDetails;
import cat.bsmsa.onaparcarminuts.api.model.OAuthError;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.dao.UserDao;
import cat.bsmsa.onaparcarminuts.task.user.GetUserTask;
import cat.bsmsa.onaparcarminuts.task.user.SignOutTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferencesEditor;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class SignInDialog extends Dialog implements SignInViewHolder.SignInViewHolderListener,
        Response.ErrorListener, Response.Listener<OAuthDetails> {

    private static final String TAG = "SignInDialog";
    private SignInViewHolder mViewHolder;

    /**
     * OAuth grant type passed to loginUser; "password" sends the user's own credentials in the
     * token request.
     */
    public static final String GRANT_TYPE = "password";
    /**
     * Compared case-insensitively with the error description of a 401 response; a match sends the
     * user to account activation instead of showing an error.
     */
    public static final String USER_PENDING_ACTIVATION = "UserPendingActivation";
    /**
     * Error code that, when it comes back in a 401 token response, keeps onErrorResponse from
     * sending the failure to Crashlytics.
     */
    public static final String ERROR_USER_OR_MAIL = "error_201";

    /**
     * Collected through addListener and handed to onUserSignIn once the user fetch succeeds;
     * getListeners returns this list itself, and duplicates are kept.
     */
    private List<BaseAppActivity.SignInListener> mListeners = new ArrayList<>();

    public interface SignInDialogListener {
        void onUserSignIn(List<BaseAppActivity.SignInListener> listeners);
        void onUserSignOut();
        void showRecoverPasswordView();
        void onCancel();
        void goToActivateUser(String userNameOrMail);
        void onNetworkError();
        void onError(String error);
    }

    private final SignInDialogListener mListener;
    /**
     * Loading dialog shown during sign-out, kept so the SignOutTask callback can close it; null
     * when none is showing.
     */
    private AlertDialog mSignOutInProgressDialog;

    public SignInDialog(Context context, SignInDialogListener listener){
        super(context);
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelable(false);

        setContentView(R.layout.dialog_sign_in);

        // Created after setContentView because the holder looks up the layout's views by ID.
        mViewHolder = new SignInViewHolder(this, this);

        // The sign-out button is shown only when the stored user is already logged in.
        mViewHolder.btnSignOut.setVisibility(UserPreferences.getInstance(getContext()).getUser().isLogged() ? View.VISIBLE :View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-evaluated on each start so the sign-in button matches the current field contents;
        // empty fields leave it disabled.
        enableButton();
    }

    private void enableButton() {
        boolean enable = canEnableSignUpButton();
        mViewHolder.btnSignIn.setEnabled(enable);
        mViewHolder.btnSignIn.setTextColor(getContext().getResources().getColor(enable ? R.color.textTeal : R.color.dark_gray));
    }

    private void showProgressBar(boolean show ) {
        mViewHolder.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onToggleVisiblityPwd(CheckBox checkBox, boolean show) {
        mViewHolder.password.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Moves the caret to the end of the text after the transformation method is swapped.
        mViewHolder.password.setSelection(mViewHolder.password.getText().length());
    }


    @Override
    public void onSignInButtonClick() {

        // The same check drives the button state, so this branch is reached with both fields
        // non-empty; the values sent are trimmed.
        if (checkInputs()){
            showProgress(true);
            String clientId = getContext().getResources().getString(R.string.client_id);
            String username = mViewHolder.username.getText().toString().trim();
            String password = mViewHolder.password.getText().toString().trim();
            // Either onResponse or onErrorResponse below receives the result; the progress bar
            // stays visible until one of them, or a GetUserTask callback, hides it.
            Api.oauth().loginUser(clientId, GRANT_TYPE, null, null, username, password, this, this);
        } else {
            // Marks each empty field with a "required" error and clears the error on a filled one.
            showErrors();
        }
    }

    private void showProgress(boolean show) {
        mViewHolder.progressBar.setVisibility(show ? View.VISIBLE : View.GONE );
    }

    private boolean checkInputs(){
        boolean isPasswordFilled = !StringUtils.isEmpty(mViewHolder.password.getText().toString());
        boolean isUserNameFilled = !StringUtils.isEmpty(mViewHolder.username.getText().toString());

        return isPasswordFilled && isUserNameFilled;
    }

    private void showErrors() {
        mViewHolder.password.setError(StringUtils.isEmpty(mViewHolder.password.getText().toString()) ?
                getContext().getResources().getString(R.string.error_input_required) : null);
        mViewHolder.username.setError(StringUtils.isEmpty(mViewHolder.username.getText().toString()) ?
                getContext().getResources().getString(R.string.error_input_required) : null);
    }

    private boolean canEnableSignUpButton() {
        return checkInputs();
    }

    @Override
    public void onSignOutButtonClick() {
        // The sign-in dialog is dismissed first; the loading dialog is then built from the same
        // context.
        dismiss();

        showSignOutInProgressDialog();

        // A no-argument Handler posts to the current thread's looper, here the UI thread that
        // delivered the click.
        new Handler().postDelayed(this::finishSignOut, 500);
    }

    private void showSignOutInProgressDialog() {
        if (getContext() != null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setView(R.layout.dialog_loading);
            AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            mSignOutInProgressDialog = dialog;
            // The message is set on show because the AlertDialog's content views can only be found
            // once the dialog has been created by show().
            dialog.setOnShowListener(
                    dialogInterface ->
                            ((TextView) dialog.findViewById(R.id.text)).setText(R.string.log_out_in_progress)
            );
            dialog.show();
        }
    }

    private void finishSignOut() {

        // When the task finishes, it closes the loading dialog, clears the reference, and reports
        // the sign-out to the listener.
        new SignOutTask(getContext(),
                () -> {
                    if (mSignOutInProgressDialog != null) {
                        mSignOutInProgressDialog.dismiss();
                        mSignOutInProgressDialog = null;
                    }

                    dismiss();
                    mListener.onUserSignOut();
                }
        ).execute();

    }

    @Override
    public void onCancelButtonClick() {
        // Cancel and recover-password both dismiss the dialog before notifying the listener.
        dismiss();
        mListener.onCancel();
    }

    @Override
    public void onRecoverPasswordButtonClick() {
        dismiss();
        this.mListener.showRecoverPasswordView();
    }

    @Override
    public void onInputTextChanged() {
        enableButton();
    }

    /**
     * Writes the user id and both tokens to preferences. The expiry is stored only when expiresIn
     * parses as an int: for "3600" it becomes now plus 3600 seconds, one hour ahead. Otherwise the
     * stored expiry is left unchanged.
     */
    @Override
    public void onResponse(OAuthDetails response) {
        try {
            UserPreferencesEditor userPrefs = UserPreferences.getInstance(getContext()).getUser().edit();
            userPrefs.setId(response.getUserId())
                    .setAccessToken(response.getAccessToken())
                    .setRefreshToken(response.getRefreshToken());
            if (NumberUtils.convertInt(response.getExpiresIn()) != null) {
                userPrefs.setExpiresIn(DateUtils.addSecondsToDate(DateUtils.now(), NumberUtils.convertInt(response.getExpiresIn())));
            }
            // The tokens are applied before getUser starts the user fetch.
            userPrefs.apply();
            getUser();
        } catch (Exception e) {
            Log.e(TAG, "onResponse: " + e.getMessage(), e);
            if (getContext() != null) {
                showProgress(false);
                mListener.onError(getContext().getResources().getString(R.string.error_generic));
            }
        }
    }

    /**
     * Fetches the signed-in user. Only success() dismisses the dialog; every failure callback
     * hides the progress bar and leaves the dialog open.
     */
    private void getUser(){
        GetUserTask getUserTask = new GetUserTask(getContext()) {

            @Override
            public void success(User user) {
                SignInDialog.this.showProgress(false);
                UserDao userDao = new UserDao();
                // A failure to save the user is only logged; the sign-in still completes.
                try {
                    userDao.save(user);
                } catch (Exception e) {
                    Log.e(TAG, "onResponse: " + e.getMessage(), e);
                }

                // The account's locale, when present, is copied into the language preference.
                if (user.getLocale() != null){
                    try {
                        UserPreferences.getInstance(getContext()).getUser().edit().setLanguage(user.getLocale()).apply();
                    } catch (Preferences.PreferencesException e) {
                        Log.e(TAG, "onResponse: " + e.getMessage(), e);
                    }
                }

                SignInDialog.this.dismiss();

                SignInDialog.this.mListener.onUserSignIn(SignInDialog.this.getListeners());


            }


            @Override
            protected void noUserLogged() {
                SignInDialog.this.showProgress(false);

                SignInDialog.this.mListener.onError(getContext().getResources().getString(R.string.error_generic));



            }

            @Override
            public void onError(VolleyError error) {
                SignInDialog.this.showProgress(false);
                // Treated as 500 when there is no error or no network response, so only a real
                // HTTP 401 reaches the branch that reads error.networkResponse.data.
                int statusCode = ((error != null && error.networkResponse != null) ? error.networkResponse.statusCode : 500);
                if (statusCode != 401) {
                    SignInDialog.this.mListener.onError(getContext().getResources().getString(R.string.error_generic));
                } else {
                    // The 401 body is parsed as an OAuthError to tell pending activation apart
                    // from a credential error.
                    OAuthError credentialsError = GsonUtils.fromJson(error.networkResponse.data, OAuthError.class);
                    if (credentialsError != null && USER_PENDING_ACTIVATION.equalsIgnoreCase(credentialsError.getErrorDescription())){
                        SignInDialog.this.dismiss();
                        SignInDialog.this.mListener.goToActivateUser(SignInDialog.this.mViewHolder.username.getText().toString());
                    } else {
                        // The message is looked up by AndroidUtils.getStringResourceByName from
                        // the error code and its description; it is null when there is no code.
                        String errorMessage = (credentialsError != null && !StringUtils.isEmpty(credentialsError.getError())) ?
                                AndroidUtils.getStringResourceByName(getContext(), credentialsError.getError(), credentialsError.getErrorDescription()) : null;
                        SignInDialog.this.mListener.onError(errorMessage);
                    }
                }
            }

            @Override
            public void onNetworkError() {
                SignInDialog.this.showProgress(false);
                SignInDialog.this.mListener.onNetworkError();
            }

            // Reports a generic error; the listener argument is not used.
            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                SignInDialog.this.showProgress(false);
                SignInDialog.this.mListener.onError(getContext().getResources().getString(R.string.error_generic));
            }
        };

        getUserTask.execute();
    }

    /**
     * Handles a failed token request with the same status routing as GetUserTask.onError, then
     * reports it to Crashlytics unless the error code is error_201. For example, a 500 shows a
     * generic error and is reported. A 401 with error "error_201" shows its message and is not
     * reported. A 401 pending activation opens activation and is still reported.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        boolean errorCatched = false;
        showProgress(false);
        int statusCode = ((error != null && error.networkResponse != null) ? error.networkResponse.statusCode : 500);
        if (statusCode != 401){
            mListener.onError(getContext().getResources().getString(R.string.error_generic));
        } else {

            OAuthError credentialsError = GsonUtils.fromJson(error.networkResponse.data, OAuthError.class);
            if (credentialsError != null){
                if (USER_PENDING_ACTIVATION.equalsIgnoreCase(credentialsError.getErrorDescription())){
                    dismiss();
                    mListener.goToActivateUser(mViewHolder.username.getText().toString());
                } else {
                    String errorMessage = (!StringUtils.isEmpty(credentialsError.getError())) ?
                            AndroidUtils.getStringResourceByName(getContext(),
                                    credentialsError.getError(), credentialsError.getErrorDescription()) : null;
                    mListener.onError(errorMessage);

                }
                if (ERROR_USER_OR_MAIL.equalsIgnoreCase(credentialsError.getError())) {
                    errorCatched = true;
                }
            }

        }
        if (!errorCatched) {
            // Reporting failures are caught and logged so they cannot escape the error callback.
            try {
                Crashlytics.logException(getContext(), "SignInDialog", error);
                Crashlytics.logException(getContext(), new Crashlytics.LoginNonFatalException("LOGIN", "/oauth/token | On login error", null, error));
            } catch (Exception nextException) {
                Log.e(TAG, "onErrorResponse ", nextException);
            }

        }
    }

    public void addListener(BaseAppActivity.SignInListener listener){
        mListeners.add(listener);
    }

    public List<BaseAppActivity.SignInListener> getListeners(){
        return this.mListeners;
    }



}
