/*
 * Holds the vehicle and location VehicleInfoFragment shows. Both stay null until the fragment
 * copies them from its arguments, and getAddressFromLocation reads the location from here. Nothing
 * is loaded; all values come through the setters.
 */
package cat.bsmsa.onaparcarminuts.ui.vehicle_location.fragments.vehicle_info;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;

import com.google.android.gms.maps.model.LatLng;

public class VehicleInfoViewModel extends ViewModel {
    private static final String TAG = VehicleInfoViewModel.class.getSimpleName();
    private Vehicle vehicle;
    private LatLng location;
    private RefreshTokenTask refreshTokenTask;

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public VehicleInfoViewModel(Context context) {
        super(context);
    }
}
