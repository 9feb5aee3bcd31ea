/*
 * Fills the toolbar and progressBar fields of an InfoAndHelpViewHolder from a view hierarchy, and
 * nulls them in unbind. A lookup fails, naming the quoted field, when the view is missing or has
 * the wrong type. unbind clears target first, so a second call throws IllegalStateException.
 */
package cat.bsmsa.onaparcarminuts.ui.info_help;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class InfoAndHelpViewHolder_ViewBinding implements Unbinder {
  private InfoAndHelpViewHolder target;

  public InfoAndHelpViewHolder_ViewBinding(InfoAndHelpViewHolder target, View source) {
    this.target = target;

    // Cast to Toolbar here, so a toolbar id bound to another view type fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredView(source, R.id.loading, "field 'progressBar'");
  }

  @Override
  public void unbind() {
    InfoAndHelpViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;
  }
}
