/*
 * Wires an ApparkBViewHolder to its views: the constructor looks up the loading view and toolbar,
 * stores them in the holder and routes loading clicks to its onClick, and unbind undoes all of it.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.configuration;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class ApparkBViewHolder_ViewBinding implements Unbinder {
  private ApparkBViewHolder target;

  /**
   * Kept so unbind can detach the click listener from the loading view.
   */
  private View view7f0a0271;

  public ApparkBViewHolder_ViewBinding(ApparkBViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.loading, "field 'progressBar' and method 'onClick'");
    target.progressBar = view;
    view7f0a0271 = view;
    // The debouncing listener drops taps that arrive in quick succession before they reach
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ApparkBViewHolder target = this.target;
    // A second unbind throws, because the first one sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.toolbar = null;

    view7f0a0271.setOnClickListener(null);
    view7f0a0271 = null;
  }
}
