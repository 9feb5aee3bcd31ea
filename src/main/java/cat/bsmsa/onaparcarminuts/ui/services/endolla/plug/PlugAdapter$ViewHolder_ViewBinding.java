/*
 * Finds the icon, plug and plugType views by id in a row view and assigns them to a
 * PlugAdapter.ViewHolder. Each lookup is required, so a layout missing one of the ids fails at
 * bind time. unbind clears those fields and drops the target.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.plug;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class PlugAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlugAdapter.ViewHolder target;

  public PlugAdapter$ViewHolder_ViewBinding(PlugAdapter.ViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.plug = Utils.findRequiredViewAsType(source, R.id.plug, "field 'plug'", TextView.class);
    target.plugType = Utils.findRequiredViewAsType(source, R.id.plug_type, "field 'plugType'", TextView.class);
  }

  @Override
  public void unbind() {
    PlugAdapter.ViewHolder target = this.target;
    // A second unbind fails fast here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.plug = null;
    target.plugType = null;
  }
}
