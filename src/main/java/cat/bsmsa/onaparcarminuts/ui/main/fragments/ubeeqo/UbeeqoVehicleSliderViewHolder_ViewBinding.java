/*
 * Connects a UbeeqoVehicleSliderViewHolder to its layout. Each field is looked up by id:
 * infoLayout as a plain view, the rest cast to their widget types. No click handling is attached.
 * unbind clears the fields once and throws if called again.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.ubeeqo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class UbeeqoVehicleSliderViewHolder_ViewBinding implements Unbinder {
  private UbeeqoVehicleSliderViewHolder target;

  @UiThread
  public UbeeqoVehicleSliderViewHolder_ViewBinding(UbeeqoVehicleSliderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field description if the id is absent from source or, for
    // typed lookups, the view has another type.
    target.infoLayout = Utils.findRequiredView(source, R.id.info_layout, "field 'infoLayout'");
    target.model = Utils.findRequiredViewAsType(source, R.id.model, "field 'model'", TextView.class);
    target.hourlyRate = Utils.findRequiredViewAsType(source, R.id.hourly_rate, "field 'hourlyRate'", TextView.class);
    target.dailyRate = Utils.findRequiredViewAsType(source, R.id.daily_rate, "field 'dailyRate'", TextView.class);
    target.fuel = Utils.findRequiredViewAsType(source, R.id.fuel, "field 'fuel'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    UbeeqoVehicleSliderViewHolder target = this.target;
    // A null target marks bindings already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoLayout = null;
    target.model = null;
    target.hourlyRate = null;
    target.dailyRate = null;
    target.fuel = null;
    target.image = null;
  }
}
