/*
 * Links the toolbar field of a ParkingViewHolder to the R.id.toolbar view found inside the source
 * view, and clears that field again on unbind.
 */
package cat.bsmsa.onaparcarminuts.ui.parking;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class ParkingViewHolder_ViewBinding implements Unbinder {
  private ParkingViewHolder target;

  public ParkingViewHolder_ViewBinding(ParkingViewHolder target, View source) {
    this.target = target;

    // The lookup fails if the view is missing or has the wrong type; the error message names the
    // field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ParkingViewHolder target = this.target;
    // Unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
