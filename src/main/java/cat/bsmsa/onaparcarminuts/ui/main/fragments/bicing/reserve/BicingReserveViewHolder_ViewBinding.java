/*
 * Fills BicingReserveViewHolder's three view fields from the source hierarchy, throwing if any is
 * missing, and routes cancel clicks through a debouncing listener to onClickBtnCancel. The cancel
 * view is also kept in its own field so unbind can detach the listener. unbind clears everything
 * and throws if called twice.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.bicing.reserve;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class BicingReserveViewHolder_ViewBinding implements Unbinder {
  private BicingReserveViewHolder target;

  private View view7f0a0113;

  public BicingReserveViewHolder_ViewBinding(final BicingReserveViewHolder target, View source) {
    this.target = target;

    View view;
    target.mText = Utils.findRequiredViewAsType(source, R.id.reserve_text, "field 'mText'", TextView.class);
    target.mCountDown = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mCountDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mBtnCancel' and method 'onClickBtnCancel'");
    target.mBtnCancel = view;
    view7f0a0113 = view;
    // The clicked view is ignored because onClickBtnCancel takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnCancel();
      }
    });
  }

  @Override
  public void unbind() {
    BicingReserveViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
    target.mCountDown = null;
    target.mBtnCancel = null;

    // The listener is detached through the binding's own reference, since the holder's field was
    // already nulled above.
    view7f0a0113.setOnClickListener(null);
    view7f0a0113 = null;
  }
}
