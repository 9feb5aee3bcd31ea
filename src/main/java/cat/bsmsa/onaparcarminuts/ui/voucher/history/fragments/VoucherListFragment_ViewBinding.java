/*
 * Connects VoucherListFragment's bound fields and click handlers when ButterKnife.bind is called
 * in onViewCreated, and reverses this in unbind. Both filter buttons forward clicks to the
 * fragment's handler methods.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.history.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class VoucherListFragment_ViewBinding implements Unbinder {
  private VoucherListFragment target;

  private View btnFilterClickView;

  private View btnFilterCloseClickView;

  public VoucherListFragment_ViewBinding(final VoucherListFragment target, View source) {
    this.target = target;

    // findRequiredView fails with the quoted description if the id is missing, so every id here
    // must exist in the fragment's layout.
    target.dragView = Utils.findRequiredView(source, R.id.dragView, "field 'dragView'");
    target.slidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_filter, "field 'btnFilter' and method 'onClickBtnFilter'");
    target.btnFilter = view;
    // Kept so unbind can remove this listener.
    btnFilterClickView = view;
    // The debouncing listener drops rapid repeat clicks and then calls the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_filter_close, "field 'btnFilterClose' and method 'onClickCloseFilter'");
    target.btnFilterClose = view;
    btnFilterCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseFilter();
      }
    });
    target.btnFilterText = Utils.findRequiredViewAsType(source, R.id.btn_filter_text, "field 'btnFilterText'", TextView.class);
  }

  @Override
  public void unbind() {
    VoucherListFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dragView = null;
    target.slidingUpPanelLayout = null;
    target.btnFilter = null;
    target.btnFilterClose = null;
    target.btnFilterText = null;

    btnFilterClickView.setOnClickListener(null);
    btnFilterClickView = null;
    btnFilterCloseClickView.setOnClickListener(null);
    btnFilterCloseClickView = null;
  }
}
