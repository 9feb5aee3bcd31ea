/*
 * Connects the fragment's @BindView fields to views under a given root and routes clicks on
 * done_btn to onClickRequest; unbind clears the fields and removes the click listener. Each lookup
 * is required, so a layout missing any of these ids fails at bind time instead of leaving a null
 * field.
 */
package cat.bsmsa.onaparcarminuts.ui.services.tow.tow_configuration.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class TowConfigurationFragment_ViewBinding implements Unbinder {
  private TowConfigurationFragment target;

  /**
   * Kept so unbind can remove the click listener after the mButtonDone field has been cleared.
   */
  private View doneBtnView;

  public TowConfigurationFragment_ViewBinding(TowConfigurationFragment target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    target.mPlateNumber = Utils.findRequiredViewAsType(source, R.id.platenumber, "field 'mPlateNumber'", TextView.class);
    target.mNif = Utils.findRequiredViewAsType(source, R.id.nif, "field 'mNif'", EditText.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a Button.
    View view = Utils.findRequiredView(source, R.id.done_btn, "field 'mButtonDone' and method 'onClickRequest'");
    target.mButtonDone = Utils.castView(view, R.id.done_btn, "field 'mButtonDone'", Button.class);
    doneBtnView = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still being
    // handled, so a quick double tap starts a single request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRequest(v);
      }
    });
    target.mSwitchUserDeclaration = Utils.findRequiredViewAsType(source, R.id.switch_user_declaration, "field 'mSwitchUserDeclaration'", Switch.class);
  }

  @Override
  public void unbind() {
    TowConfigurationFragment target = this.target;
    // target is nulled on the first unbind, so a repeated call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mPlateNumber = null;
    target.mNif = null;
    target.mButtonDone = null;
    target.mSwitchUserDeclaration = null;

    doneBtnView.setOnClickListener(null);
    doneBtnView = null;
  }
}
