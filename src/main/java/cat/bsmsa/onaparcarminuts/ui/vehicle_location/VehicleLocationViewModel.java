package cat.bsmsa.onaparcarminuts.ui.vehicle_location;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.ui.vehicle_location.fragments.vehicle_info.VehicleInfoViewModel;

/**
 * The screen's vehicle and location: the same pair the info panel keeps, filled from the intent
 * extras.
 */
public class VehicleLocationViewModel extends VehicleInfoViewModel {

    public VehicleLocationViewModel(Context context) {
        super(context);
    }
}
