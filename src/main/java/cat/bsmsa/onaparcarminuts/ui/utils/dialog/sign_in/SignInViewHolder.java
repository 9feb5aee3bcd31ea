/*
 * Finds the sign-in dialog's views and forwards their events to one SignInViewHolderListener.
 * Clicks are routed by view ID to the sign-out, sign-in, cancel and recover-password callbacks. A
 * change on the visibility checkbox goes to onToggleVisiblityPwd, and every edit in either text
 * field triggers onInputTextChanged. The view fields are protected, so SignInDialog in the same
 * package reads them directly.
 */
package cat.bsmsa.onaparcarminuts.ui.utils.dialog.sign_in;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

public class SignInViewHolder extends ViewHolder implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, TextWatcher {

    protected View progressBar;
    protected View btnSignOut;
    protected TextView btnRecoverPassword;
    protected EditText username;
    protected EditText password;
    protected Button btnSignIn;
    protected Button btnCancel;
    protected CheckBox visiblityPwd;

    /**
     * Receives every forwarded event; in this package it is the SignInDialog that owns this
     * holder.
     */
    private final SignInViewHolderListener mListener;

    public SignInViewHolder(Dialog view, SignInViewHolderListener listener) {
        super(view);
        this.mListener = listener;
    }

    @Override
    protected void findViews() {
        username = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        visiblityPwd = (CheckBox) view.findViewById(R.id.checkbox_visibility_pwd);
        visiblityPwd.setOnCheckedChangeListener(this);
        btnSignOut = findViewById(R.id.button_sign_out);
        btnSignOut.setOnClickListener(this);
        btnSignIn = (Button) findViewById(R.id.btn_sign_in);
        btnSignIn.setOnClickListener(this);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnRecoverPassword = (TextView) findViewById(R.id.button_recover_password);
        btnRecoverPassword.setOnClickListener(this);
        progressBar = findViewById(R.id.loading);
        // A click listener makes the loading view clickable, so it absorbs taps on it; onClick has
        // no case for its ID, so those taps do nothing.
        progressBar.setOnClickListener(this);

        // Both fields share this watcher, so an edit in either one re-runs the dialog's button
        // check.
        username.addTextChangedListener(this);
        password.addTextChangedListener(this);

    }

    @Override
    public void onClick(View v) {
        // Routes by view ID; IDs without a case, such as the loading view, are ignored.
        switch (v.getId()) {
            case R.id.button_sign_out:
                mListener.onSignOutButtonClick();
                break;
            case R.id.btn_sign_in:
                mListener.onSignInButtonClick();
                break;
            case R.id.btn_cancel:
                mListener.onCancelButtonClick();
                break;
            case R.id.button_recover_password:
                mListener.onRecoverPasswordButtonClick();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Called once after each edit; only this TextWatcher callback is forwarded, and the other two
     * are left empty.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        mListener.onInputTextChanged();
    }

    public interface SignInViewHolderListener {
        void onSignOutButtonClick();
        void onSignInButtonClick();
        void onCancelButtonClick();
        void onRecoverPasswordButtonClick();
        void onInputTextChanged();
        void onToggleVisiblityPwd(CheckBox checkBox, boolean isChecked);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only the password-visibility checkbox registers this listener; its checked state tells
        // the dialog whether to show the password as plain text.
        switch (button.getId()) {
            case R.id.checkbox_visibility_pwd:
                mListener.onToggleVisiblityPwd(this.visiblityPwd, isChecked);
                break;
        }
    }
}
