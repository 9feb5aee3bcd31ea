/*
 * Binds the recycler view of a ParkingsListViewHolder from the root view and clears it on unbind;
 * the constructor throws if the layout has no such id.
 */
package cat.bsmsa.onaparcarminuts.ui.parking.fragments.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class ParkingsListViewHolder_ViewBinding implements Unbinder {
  private ParkingsListViewHolder target;

  public ParkingsListViewHolder_ViewBinding(ParkingsListViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_blue, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ParkingsListViewHolder target = this.target;
    // Unbind can run only once; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
