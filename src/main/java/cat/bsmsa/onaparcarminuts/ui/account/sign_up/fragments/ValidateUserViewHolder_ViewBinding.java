/*
 * Connects a ValidateUserViewHolder to its layout: the constructor finds the info text and both
 * buttons under source, stores them in the holder and routes each button's clicks to the holder's
 * handler. unbind undoes all of it and works only once per binding.
 */
package cat.bsmsa.onaparcarminuts.ui.account.sign_up.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class ValidateUserViewHolder_ViewBinding implements Unbinder {
  private ValidateUserViewHolder target;

  private View sendMailClickView;

  private View alreadyValidatedClickView;

  /**
   * Each required lookup throws if its id is absent from source, naming the field in the message;
   * each button view is also kept here so unbind can detach its listener.
   */
  public ValidateUserViewHolder_ViewBinding(final ValidateUserViewHolder target, View source) {
    this.target = target;

    View view;
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_send_again_mail, "field 'btnSendMail' and method 'onClickSendMail'");
    target.btnSendMail = Utils.castView(view, R.id.button_send_again_mail, "field 'btnSendMail'", Button.class);
    sendMailClickView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onClickSendMail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendMail();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_already_validated, "field 'btnAlredyValidated' and method 'onClickAlreadyValidated'");
    target.btnAlredyValidated = Utils.castView(view, R.id.button_already_validated, "field 'btnAlredyValidated'", Button.class);
    alreadyValidatedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAlreadyValidated();
      }
    });
  }

  @Override
  public void unbind() {
    ValidateUserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.info = null;
    target.btnSendMail = null;
    target.btnAlredyValidated = null;

    // Removing the listeners drops the references the views' click handlers hold to the holder.
    sendMailClickView.setOnClickListener(null);
    sendMailClickView = null;
    alreadyValidatedClickView.setOnClickListener(null);
    alreadyValidatedClickView = null;
  }
}
