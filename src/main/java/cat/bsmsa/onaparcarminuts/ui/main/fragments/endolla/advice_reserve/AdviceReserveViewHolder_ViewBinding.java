/*
 * Finds each view by id in the source view, assigns it to the holder, and attaches click listeners
 * that call the holder's start-charge and cancel methods; unbind undoes all of it. A missing view,
 * or one of the wrong type, makes the findRequired calls throw with the quoted field and method
 * names in the message.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.endolla.advice_reserve;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class AdviceReserveViewHolder_ViewBinding implements Unbinder {
  private AdviceReserveViewHolder target;

  private View startChargeView;
  private View cancelView;

  public AdviceReserveViewHolder_ViewBinding(AdviceReserveViewHolder target, View source) {
    this.target = target;

    // The local view is reused for both buttons, and each button is also saved to its own field so
    // unbind can remove its listener.
    View view;
    target.mAdviceMessage = Utils.findRequiredViewAsType(source, R.id.advice_booking_count_down_message,
            "field 'mAdviceMessage'", TextView.class);
    target.mCountDown = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mCountDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_charge, "field 'mBtnStartCharge' and method 'onClickBtnStartCharge'");
    target.mBtnStartCharge = view;
    startChargeView = view;
    // The debouncing listener drops rapid repeat clicks before calling the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnStartCharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mBtnCancel' and method 'onClickBtnCancel'");
    target.mBtnCancel = view;
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnCancel(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdviceReserveViewHolder target = this.target;
    // Unbinding is allowed only once; a second call throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdviceMessage = null;
    target.mCountDown = null;
    target.mBtnStartCharge = null;
    target.mBtnCancel = null;

    startChargeView.setOnClickListener(null);
    startChargeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
