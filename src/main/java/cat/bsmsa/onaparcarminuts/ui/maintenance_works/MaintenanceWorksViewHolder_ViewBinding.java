/*
 * Connects a MaintenanceWorksViewHolder to a view tree. The constructor looks up the toolbar and
 * progress views, stores them in the holder, and attaches click listeners that call the holder's
 * onClickProgress and onClickTryAgain. unbind undoes all of this and may run only once.
 */
package cat.bsmsa.onaparcarminuts.ui.maintenance_works;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class MaintenanceWorksViewHolder_ViewBinding implements Unbinder {
  private MaintenanceWorksViewHolder target;

  private View view7f0a00ef;

  private View view7f0a0342;

  @UiThread
  public MaintenanceWorksViewHolder_ViewBinding(final MaintenanceWorksViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Required lookups: a layout lacking any of these ids makes construction fail instead of
    // leaving a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.progress, "field 'progressBar' and method 'onClickProgress'");
    target.progressBar = view;
    view7f0a0342 = view;
    // Debouncing listeners drop repeat taps that come too close together, so a fast double tap
    // triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProgress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_try_again, "method 'onClickTryAgain'");
    view7f0a00ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTryAgain(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintenanceWorksViewHolder target = this.target;
    // The target is nulled first, so a second unbind throws here rather than touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;

    view7f0a0342.setOnClickListener(null);
    view7f0a0342 = null;
    view7f0a00ef.setOnClickListener(null);
    view7f0a00ef = null;
  }
}
