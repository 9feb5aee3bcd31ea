/*
 * Binds the holder's toolbar and loading fields to views found under a source view, and routes
 * clicks on the loading view to the holder's onClick. The constructor fails if either required
 * view is missing, and it keeps the loading view so unbind can remove its listener later. Unbind
 * may run only once; after it, both holder fields are null.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.chargepoints.select_charge;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class ChargePointsListViewHolder_ViewBinding implements Unbinder {
  private ChargePointsListViewHolder target;

  private View loadingView;

  public ChargePointsListViewHolder_ViewBinding(ChargePointsListViewHolder target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View loading;
    loading = Utils.findRequiredView(source, R.id.loading, "field 'loading' and method 'onClick'");
    target.loading = loading;
    loadingView = loading;
    // The debouncing listener drops a click that follows another too quickly, then calls the
    // holder's handler.
    loading.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    ChargePointsListViewHolder target = this.target;
    // A second unbind throws because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.loading = null;

    loadingView.setOnClickListener(null);
    loadingView = null;
  }
}
