/*
 * Looks up each view that AddVehicleViewHolder declares with @BindView and writes it into the
 * holder's public fields; unbind sets those fields back to null. ButterKnife.bind(holder, view)
 * reaches this class through its "_ViewBinding" name. Each Utils.findRequired… call fails with an
 * exception naming the field if the id is absent from the source view, and the typed variants also
 * check the view's class. A binding can be cleared once; a second unbind throws.
 */
package cat.bsmsa.onaparcarminuts.ui.vehicle.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AddVehicleViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the holder's fields; null means the bindings were already cleared.
     */
    private AddVehicleViewHolder target;

    public AddVehicleViewHolder_ViewBinding(AddVehicleViewHolder target, View source) {
        this.target = target;

        // The quoted string only labels the field in the exception thrown when the id is missing
        // or the view is not an ImageView.
        target.imgCarEco = Utils.findRequiredViewAsType(source, R.id.img_car_eco, "field 'imgCarEco'", ImageView.class);
        target.alias = Utils.findRequiredViewAsType(source, R.id.name_vehicle, "field 'alias'", EditText.class);
        target.plateNumber = Utils.findRequiredViewAsType(source, R.id.matricula, "field 'plateNumber'", EditText.class);
        target.btnAddImage = Utils.findRequiredViewAsType(source, R.id.button_add_image, "field 'btnAddImage'", FloatingActionButton.class);
        target.btnAdd = Utils.findRequiredViewAsType(source, R.id.button_add_vehicle, "field 'btnAdd'", Button.class);
        target.btnRemove = Utils.findRequiredViewAsType(source, R.id.button_remove, "field 'btnRemove'", Button.class);
        // Plain View fields use the untyped lookup, so only presence is checked, not the class.
        target.placeholder = Utils.findRequiredView(source, R.id.placeholder, "field 'placeholder'");
        target.vehicleImage = Utils.findRequiredViewAsType(source, R.id.car_image, "field 'vehicleImage'", ImageView.class);
        target.internationalPlatenumberInfo = Utils.findRequiredView(source, R.id.international_platenumber_info, "field 'internationalPlatenumberInfo'");
        target.towLayout = Utils.findRequiredView(source, R.id.tow_layout, "field 'towLayout'");
        target.towSwitch = Utils.findRequiredViewAsType(source, R.id.tow_switch, "field 'towSwitch'", Switch.class);
        target.towInfo = Utils.findRequiredViewAsType(source, R.id.tow_info, "field 'towInfo'", ImageView.class);
        target.towPendingActivation = Utils.findRequiredView(source, R.id.tow_pending_activation, "field 'towPendingActivation'");
        target.towErrorMessage = Utils.findRequiredView(source, R.id.tow_error_msg, "field 'towErrorMessage'");
        target.towProgressBar = Utils.findRequiredView(source, R.id.tow_progress_bar, "field 'towProgressBar'");
    }

    @Override
    public void unbind() {
        AddVehicleViewHolder target = this.target;
        // Guards against a double unbind, which would otherwise silently repeat the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Drops the reference first, so this binding keeps no link to the holder after the call.
        this.target = null;

        // After this point, any holder code that touches a view, such as setUp or the listener
        // wiring, would hit null fields.
        target.imgCarEco = null;
        target.alias = null;
        target.plateNumber = null;
        target.btnAddImage = null;
        target.btnAdd = null;
        target.btnRemove = null;
        target.placeholder = null;
        target.vehicleImage = null;
        target.internationalPlatenumberInfo = null;
        target.towLayout = null;
        target.towSwitch = null;
        target.towInfo = null;
        target.towPendingActivation = null;
        target.towErrorMessage = null;
        target.towProgressBar = null;
    }
}
