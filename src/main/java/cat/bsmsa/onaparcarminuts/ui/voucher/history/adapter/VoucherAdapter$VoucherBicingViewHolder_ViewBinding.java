/*
 * Attaches the description and count text views of a VoucherBicingViewHolder, after the base
 * binding has set the card and selection views. Both ids are required in the inflated layout.
 * unbind nulls these two fields, then the base fields, and throws if the bindings were already
 * cleared.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.history.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class VoucherAdapter$VoucherBicingViewHolder_ViewBinding extends VoucherAdapter$VoucherViewHolder_ViewBinding {
  private VoucherAdapter.VoucherBicingViewHolder target;

  @UiThread
  public VoucherAdapter$VoucherBicingViewHolder_ViewBinding(
      VoucherAdapter.VoucherBicingViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.desc = Utils.findRequiredViewAsType(source, R.id.desc_voucher, "field 'desc'", TextView.class);
    target.availableCupons = Utils.findRequiredViewAsType(source, R.id.available_cupons, "field 'availableCupons'", TextView.class);
  }

  @Override
  public void unbind() {
    VoucherAdapter.VoucherBicingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desc = null;
    target.availableCupons = null;

    super.unbind();
  }
}
