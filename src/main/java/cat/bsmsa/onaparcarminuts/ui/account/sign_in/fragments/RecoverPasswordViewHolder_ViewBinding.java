/*
 * Connects a RecoverPasswordViewHolder to its layout. The constructor looks up the email field and
 * the send button by id, stores them in the holder's fields, and attaches a click listener that
 * calls the holder's onClick. unbind reverses all of this and may run only once.
 */
package cat.bsmsa.onaparcarminuts.ui.account.sign_in.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class RecoverPasswordViewHolder_ViewBinding implements Unbinder {
  private RecoverPasswordViewHolder target;

  private View sendRecoveryEmailButtonView;

  public RecoverPasswordViewHolder_ViewBinding(final RecoverPasswordViewHolder target, View source) {
    this.target = target;

    View view;
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    // findRequiredView throws when the id is absent from the source view, so both views must exist
    // in the inflated layout.
    view = Utils.findRequiredView(source, R.id.button_send_recovery_mail, "field 'sendRecoveryEmailButton' and method 'onClick'");
    target.sendRecoveryEmailButton = Utils.castView(view, R.id.button_send_recovery_mail, "field 'sendRecoveryEmailButton'", Button.class);
    sendRecoveryEmailButtonView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into a single doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecoverPasswordViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.sendRecoveryEmailButton = null;

    sendRecoveryEmailButtonView.setOnClickListener(null);
    sendRecoveryEmailButtonView = null;
  }
}
