/*
 * Root of the binding chain: assigns the card and the selection overlay view to a
 * VoucherViewHolder, and every subclass binding calls this constructor first. unbind is the last
 * step of each subclass unbind; it clears target before nulling the fields, so a second call
 * throws IllegalStateException.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.history.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class VoucherAdapter$VoucherViewHolder_ViewBinding implements Unbinder {
  private VoucherAdapter.VoucherViewHolder target;

  @UiThread
  public VoucherAdapter$VoucherViewHolder_ViewBinding(VoucherAdapter.VoucherViewHolder target,
      View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.card, "field 'cardView'", CardView.class);
    target.selectedView = Utils.findRequiredView(source, R.id.selected_view, "field 'selectedView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherAdapter.VoucherViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.selectedView = null;
  }
}
