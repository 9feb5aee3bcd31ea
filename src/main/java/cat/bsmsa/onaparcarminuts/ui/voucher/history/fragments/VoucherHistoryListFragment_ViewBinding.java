/*
 * Binds the fragment's list, empty view and progress view by id after the parent class binds its
 * own views. Utils.findRequiredView throws when an id is absent from the layout. unbind clears
 * these three fields, then calls the parent, and throws if it is called a second time.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.history.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class VoucherHistoryListFragment_ViewBinding extends VoucherListFragment_ViewBinding {
  private VoucherHistoryListFragment target;

  public VoucherHistoryListFragment_ViewBinding(VoucherHistoryListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyListView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyListView'");
    target.mProgressBar = Utils.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
  }

  @Override
  public void unbind() {
    VoucherHistoryListFragment target = this.target;
    // target is set to null below, so a second unbind finds null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyListView = null;
    target.mProgressBar = null;

    super.unbind();
  }
}
