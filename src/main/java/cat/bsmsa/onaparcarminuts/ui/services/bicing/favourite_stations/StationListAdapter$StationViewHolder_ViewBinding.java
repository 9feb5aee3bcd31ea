/*
 * Fills the fields of a station row holder from the row view by id. The title comes first. Then
 * come three groups for electric bikes, mechanical bikes and free docks, each a container, a
 * number and a label. Typed lookups also check that the view has the expected class. Every lookup
 * is required, so a row layout missing any of the ten ids fails when the holder is built. unbind
 * nulls all ten fields and may be called only once.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.favourite_stations;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class StationListAdapter$StationViewHolder_ViewBinding implements Unbinder {
  private StationListAdapter.StationViewHolder target;

  /**
   * The source is the row view, searched for each id below.
   */
  public StationListAdapter$StationViewHolder_ViewBinding(StationListAdapter.StationViewHolder target,
      View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.title, "field 'mName'", TextView.class);
    target.ebiciLayout = Utils.findRequiredView(source, R.id.bici_e_layout, "field 'ebiciLayout'");
    target.ebiciValue = Utils.findRequiredViewAsType(source, R.id.bici_e_value, "field 'ebiciValue'", TextView.class);
    target.ebiciText = Utils.findRequiredViewAsType(source, R.id.bici_e_text, "field 'ebiciText'", TextView.class);
    target.biciLayout = Utils.findRequiredView(source, R.id.bici_layout, "field 'biciLayout'");
    target.biciValue = Utils.findRequiredViewAsType(source, R.id.bici_value, "field 'biciValue'", TextView.class);
    target.biciText = Utils.findRequiredViewAsType(source, R.id.bici_text, "field 'biciText'", TextView.class);
    target.slotsLayout = Utils.findRequiredView(source, R.id.slots_layout, "field 'slotsLayout'");
    target.slotsValue = Utils.findRequiredViewAsType(source, R.id.slots_value, "field 'slotsValue'", TextView.class);
    target.slotsText = Utils.findRequiredViewAsType(source, R.id.slots_text, "field 'slotsText'", TextView.class);
  }

  @Override
  public void unbind() {
    StationListAdapter.StationViewHolder target = this.target;
    // The target is cleared right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.ebiciLayout = null;
    target.ebiciValue = null;
    target.ebiciText = null;
    target.biciLayout = null;
    target.biciValue = null;
    target.biciText = null;
    target.slotsLayout = null;
    target.slotsValue = null;
    target.slotsText = null;
  }
}
