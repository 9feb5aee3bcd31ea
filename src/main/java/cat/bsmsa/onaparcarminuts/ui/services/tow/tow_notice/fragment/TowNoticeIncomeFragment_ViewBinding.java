/*
 * Connects TowNoticeIncomeFragment's five text fields and its payment button to views under the
 * given root, and undoes all of it on unbind. Each lookup throws if the view is missing or has the
 * wrong type, and the message names the field or method. The button gets a
 * DebouncingOnClickListener, which ignores a click that follows too soon after another and
 * otherwise calls onClickPayment.
 */
package cat.bsmsa.onaparcarminuts.ui.services.tow.tow_notice.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class TowNoticeIncomeFragment_ViewBinding implements Unbinder {
  private TowNoticeIncomeFragment target;

  /**
   * Kept so that unbind can detach the click listener from the payment view.
   */
  private View mPaymentView;

  public TowNoticeIncomeFragment_ViewBinding(final TowNoticeIncomeFragment target, View source) {
    this.target = target;

    View view;
    target.mPlatenumber = Utils.findRequiredViewAsType(source, R.id.platenumber, "field 'mPlatenumber'", TextView.class);
    target.mMovementDateHour = Utils.findRequiredViewAsType(source, R.id.movement_date_hour, "field 'mMovementDateHour'", TextView.class);
    target.mTowCurrentLocation = Utils.findRequiredViewAsType(source, R.id.tow_current_location, "field 'mTowCurrentLocation'", TextView.class);
    target.mReason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'mReason'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payment, "method 'onClickPayment'");
    mPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPayment(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TowNoticeIncomeFragment target = this.target;
    // A second unbind throws; target is nulled first so the binding keeps no reference to the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlatenumber = null;
    target.mMovementDateHour = null;
    target.mTowCurrentLocation = null;
    target.mReason = null;
    target.mAmount = null;

    // Removing the listener drops the view's reference, through the listener, to the fragment.
    mPaymentView.setOnClickListener(null);
    mPaymentView = null;
  }
}
