/*
 * Connects EndollaConfigurationViewHolder to its views. The constructor looks up the loading view
 * and toolbar in source, stores them in the target's fields and forwards loading-view clicks to
 * target.onClick. unbind clears all of this and works only once.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.configuration;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class EndollaConfigurationViewHolder_ViewBinding implements Unbinder {
  private EndollaConfigurationViewHolder target;

  private View view7f0a0271;

  public EndollaConfigurationViewHolder_ViewBinding(final EndollaConfigurationViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Throws if R.id.loading is missing from source; the string names the field and method in the
    // error message.
    view = Utils.findRequiredView(source, R.id.loading, "field 'progressBar' and method 'onClick'");
    target.progressBar = view;
    view7f0a0271 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    EndollaConfigurationViewHolder target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.toolbar = null;

    view7f0a0271.setOnClickListener(null);
    view7f0a0271 = null;
  }
}
