/*
 * Connects a SignInViewHolder to its layout. The constructor finds the email and password fields,
 * the password visibility checkbox and three buttons inside the source view, and stores them in
 * the holder's fields. It also forwards checkbox changes and button clicks to the holder's handler
 * methods. unbind may run at most once; it nulls the holder's fields and removes every listener
 * the constructor attached.
 */
package cat.bsmsa.onaparcarminuts.ui.account.sign_in.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class SignInViewHolder_ViewBinding implements Unbinder {
  private SignInViewHolder target;

  /**
   * Kept apart from the holder's field so unbind can still reach this view to detach its listener
   * after the holder's field has been nulled.
   */
  private View visiblityPwdView;

  private View signInButtonView;

  private View btnRecoverPasswordView;

  private View btnSignUpView;

  public SignInViewHolder_ViewBinding(final SignInViewHolder target, View source) {
    this.target = target;

    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    View view;
    // findRequiredView throws if the id is absent from the source view, and the quoted description
    // names the field and handler in that error message.
    view = Utils.findRequiredView(source, R.id.checkbox_visibility_pwd, "field 'visiblityPwd' and method 'onCheckedChanged'");
    target.visiblityPwd = Utils.castView(view, R.id.checkbox_visibility_pwd, "field 'visiblityPwd'", CheckBox.class);
    visiblityPwdView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "field 'signInButton' and method 'onSignInButtonClick'");
    target.signInButton = Utils.castView(view, R.id.btn_sign_in, "field 'signInButton'", Button.class);
    signInButtonView = view;
    // The debouncing listener drops a further click that arrives before the previous one has
    // finished dispatching, so a quick double tap starts sign-in once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_recover_password, "field 'btnRecoverPassword' and method 'onRecoverPasswordButtonClick'");
    target.btnRecoverPassword = view;
    btnRecoverPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecoverPasswordButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'btnSignUp' and method 'onSignUpButtonClick'");
    target.btnSignUp = view;
    btnSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignInViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the holder's references to the layout's views.
    target.email = null;
    target.password = null;
    target.visiblityPwd = null;
    target.signInButton = null;
    target.btnRecoverPassword = null;
    target.btnSignUp = null;

    ((CompoundButton) visiblityPwdView).setOnCheckedChangeListener(null);
    visiblityPwdView = null;
    signInButtonView.setOnClickListener(null);
    signInButtonView = null;
    btnRecoverPasswordView.setOnClickListener(null);
    btnRecoverPasswordView = null;
    btnSignUpView.setOnClickListener(null);
    btnSignUpView = null;
  }
}
