/*
 * Binds the sign-in form's views with ButterKnife and forwards each button click and the
 * password-visibility toggle to the listener given in the constructor. It also registers itself as
 * the TextWatcher of both the email and the password field, so any edit to either field ends in
 * afterTextChanged and the listener's onInputTextChanged, which SignInFragment uses to enable the
 * sign-in button. Each click handler first writes a Crashlytics log line naming itself.
 */
package cat.bsmsa.onaparcarminuts.ui.account.sign_in.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;

public class SignInViewHolder implements TextWatcher {

    private static final String TAG = SignInViewHolder.class.getSimpleName();

    @BindView(R.id.email)
    protected EditText email;

    @BindView(R.id.password)
    protected EditText password;

    @BindView(R.id.checkbox_visibility_pwd)
    protected CheckBox visiblityPwd;

    @BindView(R.id.button_recover_password)
    protected View btnRecoverPassword;

    @BindView(R.id.btn_sign_in)
    protected Button signInButton;

    @BindView(R.id.btn_sign_up)
    protected View btnSignUp;


    interface SignInViewHolderListener {
        void onToggleVisiblityPwd(CheckBox buttonView, boolean isChecked);

        void onSignInButtonClick();

        void onRecoverPasswordButtonClick();

        void onSignUpButtonClick();

        void onInputTextChanged();
    }

    private SignInViewHolderListener mListener;


    protected SignInViewHolder(View view, SignInViewHolderListener listener) {
        // Views must be bound before addListeners, which dereferences email and password.
        ButterKnife.bind(this, view);

        mListener = listener;

        addListeners();
    }

    protected void addListeners() {
        // The same watcher serves both fields, so the listener cannot tell which one changed.
        email.addTextChangedListener(this);
        password.addTextChangedListener(this);
    }

    @OnClick(R.id.btn_sign_in)
    public void onSignInButtonClick(View v) {
        Crashlytics.logi(TAG,"onSignInButtonClick() called");
        mListener.onSignInButtonClick();
    }

    @OnClick(R.id.btn_sign_up)
    public void onSignUpButtonClick(View v) {
        Crashlytics.logi(TAG,"onSignUpButtonClick() called");
        mListener.onSignUpButtonClick();
    }

    @OnClick(R.id.button_recover_password)
    public void onRecoverPasswordButtonClick(View v) {
        Crashlytics.logi(TAG,"onRecoverPasswordButtonClick() called");
        mListener.onRecoverPasswordButtonClick();
    }

    @OnCheckedChanged(R.id.checkbox_visibility_pwd)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Crashlytics.logi(TAG,"onCheckedChanged() called with: isChecked = [" + isChecked + "]");
        // The bound checkbox is passed instead of buttonView; both refer to the view with the
        // checkbox_visibility_pwd id.
        mListener.onToggleVisiblityPwd(visiblityPwd, isChecked);
    }




    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the after-change hook is used; the two hooks above are empty.
        mListener.onInputTextChanged();
    }
}
