/*
 * Looks up each of the vehicle page's views in the source view and assigns it to the matching
 * holder field, casting text and image views to their types. No click listeners are attached here.
 * unbind clears the fields and can run only once.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.virtuo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class VirtuoVehicleSliderViewHolder_ViewBinding implements Unbinder {
  private VirtuoVehicleSliderViewHolder target;

  public VirtuoVehicleSliderViewHolder_ViewBinding(VirtuoVehicleSliderViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent; the quoted text names the field in that
    // error.
    target.infoLayout = Utils.findRequiredView(source, R.id.info_layout, "field 'infoLayout'");
    target.model = Utils.findRequiredViewAsType(source, R.id.model, "field 'model'", TextView.class);
    target.hourlyRate = Utils.findRequiredViewAsType(source, R.id.hourly_rate, "field 'hourlyRate'", TextView.class);
    target.dailyRate = Utils.findRequiredViewAsType(source, R.id.daily_rate, "field 'dailyRate'", TextView.class);
    target.fuelWrapper = Utils.findRequiredView(source, R.id.fuel_wrapper, "field 'fuelWrapper'");
    target.fuel = Utils.findRequiredViewAsType(source, R.id.fuel, "field 'fuel'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    VirtuoVehicleSliderViewHolder target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used before the fields are nulled.
    this.target = null;

    target.infoLayout = null;
    target.model = null;
    target.hourlyRate = null;
    target.dailyRate = null;
    target.fuelWrapper = null;
    target.fuel = null;
    target.image = null;
  }
}
