/*
 * Wires StartParkingViewHolder's toolbar and progress bar to views found by id in the source,
 * throwing if either is missing. Debounced clicks on the loading view are routed to onClick.
 * unbind releases the fields and the listener.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.start;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class StartParkingViewHolder_ViewBinding implements Unbinder {
  private StartParkingViewHolder target;

  private View view7f0a0271;

  public StartParkingViewHolder_ViewBinding(final StartParkingViewHolder target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.loading, "field 'progressBar' and method 'onClick'");
    target.progressBar = view;
    view7f0a0271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StartParkingViewHolder target = this.target;
    // Target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;

    view7f0a0271.setOnClickListener(null);
    view7f0a0271 = null;
  }
}
