/*
 * Does the work of ButterKnife.bind for AvancarVehicleSliderViewHolder: the constructor looks up
 * each of the five ids in the source view and assigns the matching field, and unbind clears them
 * again. No click listeners are installed, so unbind only nulls fields.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.avancar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class AvancarVehicleSliderViewHolder_ViewBinding implements Unbinder {
    private AvancarVehicleSliderViewHolder target;

    public AvancarVehicleSliderViewHolder_ViewBinding(AvancarVehicleSliderViewHolder target,
            View source) {
        this.target = target;

        // infoLayout is taken as a plain View, while the other lookups also check the view's type;
        // any missing id makes binding fail.
        target.infoLayout = Utils.findRequiredView(source, R.id.info_layout, "field 'infoLayout'");
        target.model = Utils.findRequiredViewAsType(source, R.id.model, "field 'model'", TextView.class);
        target.hourlyRate = Utils.findRequiredViewAsType(source, R.id.hourly_rate, "field 'hourlyRate'", TextView.class);
        target.dailyRate = Utils.findRequiredViewAsType(source, R.id.daily_rate, "field 'dailyRate'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    }

    @Override
    public void unbind() {
        AvancarVehicleSliderViewHolder target = this.target;
        // Calling unbind twice throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.infoLayout = null;
        target.model = null;
        target.hourlyRate = null;
        target.dailyRate = null;
        target.image = null;
    }
}
