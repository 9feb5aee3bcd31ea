/*
 * Assigns the recycler_view_blue and version views found under a root view to an
 * InfoAndHelpViewHolder's fields. findRequiredViewAsType throws if an id is missing or its view
 * has the wrong type.
 */
package cat.bsmsa.onaparcarminuts.ui.info_help.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class InfoAndHelpViewHolder_ViewBinding implements Unbinder {
  private InfoAndHelpViewHolder target;

  public InfoAndHelpViewHolder_ViewBinding(InfoAndHelpViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_blue, "field 'recyclerView'", RecyclerView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
  }

  @Override
  public void unbind() {
    InfoAndHelpViewHolder target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.version = null;
  }
}
