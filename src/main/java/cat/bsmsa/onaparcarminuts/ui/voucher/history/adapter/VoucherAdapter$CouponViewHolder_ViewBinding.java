/*
 * Finds the six coupon text views by id in the item view and assigns them to a CouponViewHolder,
 * on top of the card and selection views that the base binding sets in the super call. The lookups
 * are required, so a layout lacking any of these ids fails at construction with an error naming
 * the field. unbind nulls the six fields and then delegates upward; target is cleared first, so a
 * repeated unbind raises IllegalStateException instead of clearing twice.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.history.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class VoucherAdapter$CouponViewHolder_ViewBinding extends VoucherAdapter$VoucherViewHolder_ViewBinding {
  private VoucherAdapter.CouponViewHolder target;

  @UiThread
  public VoucherAdapter$CouponViewHolder_ViewBinding(VoucherAdapter.CouponViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.parking = Utils.findRequiredViewAsType(source, R.id.parking, "field 'parking'", TextView.class);
    target.cumulative = Utils.findRequiredViewAsType(source, R.id.cumulative, "field 'cumulative'", TextView.class);
    target.caducity = Utils.findRequiredViewAsType(source, R.id.caducity, "field 'caducity'", TextView.class);
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.service_name, "field 'serviceName'", TextView.class);
    target.ticketNumber = Utils.findRequiredViewAsType(source, R.id.ticket_number, "field 'ticketNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    VoucherAdapter.CouponViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.parking = null;
    target.cumulative = null;
    target.caducity = null;
    target.serviceName = null;
    target.ticketNumber = null;

    super.unbind();
  }
}
