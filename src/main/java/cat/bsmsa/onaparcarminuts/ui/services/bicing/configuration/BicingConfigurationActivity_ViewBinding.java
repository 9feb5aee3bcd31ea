/*
 * Binds the activity's toolbar and loading overlay by id, routes debounced clicks on the overlay
 * to onClickLoading, and clears all of it once in unbind.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.configuration;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class BicingConfigurationActivity_ViewBinding implements Unbinder {
  private BicingConfigurationActivity target;

  private View view7f0a0271;

  @UiThread
  public BicingConfigurationActivity_ViewBinding(BicingConfigurationActivity target) {
    // With no source view given, views are looked up from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BicingConfigurationActivity_ViewBinding(final BicingConfigurationActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.loading, "field 'progressBar' and method 'onClickLoading'");
    target.progressBar = view;
    // Kept so unbind can detach the click listener.
    view7f0a0271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLoading();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BicingConfigurationActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    view7f0a0271.setOnClickListener(null);
    view7f0a0271 = null;
  }
}
