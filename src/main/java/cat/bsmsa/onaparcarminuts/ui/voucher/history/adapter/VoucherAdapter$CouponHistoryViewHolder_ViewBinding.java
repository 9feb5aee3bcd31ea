/*
 * Binds the used-time text and the view button of a CouponHistoryViewHolder to views in its item
 * layout, after the parent binding has bound the coupon fields and the card. unbind clears these
 * two fields and then lets the parent clear its own; a second unbind throws because target is
 * already null.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.history.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class VoucherAdapter$CouponHistoryViewHolder_ViewBinding extends VoucherAdapter$CouponViewHolder_ViewBinding {
  private VoucherAdapter.CouponHistoryViewHolder target;

  @UiThread
  public VoucherAdapter$CouponHistoryViewHolder_ViewBinding(
      VoucherAdapter.CouponHistoryViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.usedTime = Utils.findRequiredViewAsType(source, R.id.used_time, "field 'usedTime'", TextView.class);
    target.viewButton = Utils.findRequiredView(source, R.id.btn_view_button, "field 'viewButton'");
  }

  @Override
  public void unbind() {
    VoucherAdapter.CouponHistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usedTime = null;
    target.viewButton = null;

    super.unbind();
  }
}
