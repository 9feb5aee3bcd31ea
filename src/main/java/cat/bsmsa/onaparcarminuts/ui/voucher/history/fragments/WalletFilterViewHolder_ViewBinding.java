/*
 * Connects WalletFilterViewHolder's fields and click handlers when ButterKnife.bind runs in its
 * constructor, and reverses this in unbind. Four views get click listeners that forward to the
 * holder's methods, while the three check views are only looked up. Each clickable view is also
 * kept in a private field so unbind can detach its listener.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.history.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class WalletFilterViewHolder_ViewBinding implements Unbinder {
  private WalletFilterViewHolder target;

  private View btnApplyClickView;

  private View btnTimeAscClickView;

  private View btnTimeDescClickView;

  private View btnCaducityClickView;

  public WalletFilterViewHolder_ViewBinding(final WalletFilterViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onClickApplyFilterButton'");
    target.btnApply = view;
    btnApplyClickView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap selects or applies only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickApplyFilterButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_by_time_asc, "field 'btnTimeAsc' and method 'onToggleOrderByTimeAsc'");
    target.btnTimeAsc = view;
    btnTimeAscClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleOrderByTimeAsc();
      }
    });
    // Check views get no click handler; WalletFilterFragment only switches their visibility.
    target.btnTimeAscCheck = Utils.findRequiredView(source, R.id.order_by_time_asc_check, "field 'btnTimeAscCheck'");
    view = Utils.findRequiredView(source, R.id.order_by_time_desc, "field 'btnTimeDesc' and method 'onToggleOrderByTimeDesc'");
    target.btnTimeDesc = view;
    btnTimeDescClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleOrderByTimeDesc();
      }
    });
    target.btnTimeDescCheck = Utils.findRequiredView(source, R.id.order_by_time_desc_check, "field 'btnTimeDescCheck'");
    view = Utils.findRequiredView(source, R.id.order_by_caducity, "field 'btnCaducity' and method 'onToggleOrderByCaducity'");
    target.btnCaducity = view;
    btnCaducityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleOrderByCaducity();
      }
    });
    target.btnCaducityCheck = Utils.findRequiredView(source, R.id.order_by_caducity_check, "field 'btnCaducityCheck'");
  }

  @Override
  public void unbind() {
    WalletFilterViewHolder target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's references to all seven views.
    target.btnApply = null;
    target.btnTimeAsc = null;
    target.btnTimeAscCheck = null;
    target.btnTimeDesc = null;
    target.btnTimeDescCheck = null;
    target.btnCaducity = null;
    target.btnCaducityCheck = null;

    // Removes each forwarding listener so the views no longer call into the holder.
    btnApplyClickView.setOnClickListener(null);
    btnApplyClickView = null;
    btnTimeAscClickView.setOnClickListener(null);
    btnTimeAscClickView = null;
    btnTimeDescClickView.setOnClickListener(null);
    btnTimeDescClickView = null;
    btnCaducityClickView.setOnClickListener(null);
    btnCaducityClickView = null;
  }
}
