/*
 * Performs the ButterKnife binding for ChangePasswordViewHolder, which ButterKnife.bind locates by
 * this class's name. The constructor looks up each view by id in the source hierarchy, assigns it
 * to the holder's field and wires the two buttons to the holder's click methods. unbind reverses
 * all of this.
 */
package cat.bsmsa.onaparcarminuts.ui.account.settings.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class ChangePasswordViewHolder_ViewBinding implements Unbinder {
  private ChangePasswordViewHolder target;

  /**
   * Kept so unbind can detach the click listener even after the holder's field has been nulled.
   */
  private View forgotPasswordView;

  private View updateView;

  @UiThread
  public ChangePasswordViewHolder_ViewBinding(final ChangePasswordViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // description string names the field in that error.
    target.pwdOld = Utils.findRequiredViewAsType(source, R.id.pwd_old, "field 'pwdOld'", EditText.class);
    target.visiblityPwdOld = Utils.findRequiredViewAsType(source, R.id.checkbox_visibility_pwd_old, "field 'visiblityPwdOld'", CheckBox.class);
    target.pwd1 = Utils.findRequiredViewAsType(source, R.id.pwd1, "field 'pwd1'", EditText.class);
    target.visiblityPwd1 = Utils.findRequiredViewAsType(source, R.id.checkbox_visibility_pwd_1, "field 'visiblityPwd1'", CheckBox.class);
    target.pwd2 = Utils.findRequiredViewAsType(source, R.id.pwd2, "field 'pwd2'", EditText.class);
    target.visiblityPwd2 = Utils.findRequiredViewAsType(source, R.id.checkbox_visibility_pwd_2, "field 'visiblityPwd2'", CheckBox.class);
    target.btnForgotPassword = Utils.findRequiredView(source, R.id.btn_forgot_password, "field 'btnForgotPassword' and method 'onForgotPasswordButtonClicked'");
    forgotPasswordView = target.btnForgotPassword;
    // The debouncing listener ignores further clicks until the previous one has been posted, so a
    // quick double tap reaches the holder only once.
    forgotPasswordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordButtonClicked(p0);
      }
    });
    target.btnUpdate = Utils.findRequiredView(source, R.id.button_update, "field 'btnUpdate' and method 'onUpdateButtonClicked'");
    updateView = target.btnUpdate;
    updateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateButtonClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdOld = null;
    target.visiblityPwdOld = null;
    target.pwd1 = null;
    target.visiblityPwd1 = null;
    target.pwd2 = null;
    target.visiblityPwd2 = null;
    target.btnForgotPassword = null;
    target.btnUpdate = null;

    // Removing the listeners drops the views' references to the holder through the click handlers.
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
