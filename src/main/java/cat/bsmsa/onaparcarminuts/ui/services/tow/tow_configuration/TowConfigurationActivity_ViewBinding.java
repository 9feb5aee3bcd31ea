/*
 * Binds and releases the activity's toolbar: the constructors find R.id.toolbar in the window's
 * decor view or a given root and store it in mToolbar, failing if it is absent, and unbind clears
 * that field again.
 */
package cat.bsmsa.onaparcarminuts.ui.services.tow.tow_configuration;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class TowConfigurationActivity_ViewBinding implements Unbinder {
  private TowConfigurationActivity target;

  public TowConfigurationActivity_ViewBinding(TowConfigurationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TowConfigurationActivity_ViewBinding(TowConfigurationActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    TowConfigurationActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
