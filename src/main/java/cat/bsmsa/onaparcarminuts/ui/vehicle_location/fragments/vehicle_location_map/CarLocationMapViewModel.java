/*
 * Holds the car position for the map fragment. The fragment sets it from its arguments in onCreate
 * and reads it to center the camera and to place the marker.
 */
package cat.bsmsa.onaparcarminuts.ui.vehicle_location.fragments.vehicle_location_map;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.utils.ViewModel;

import com.google.android.gms.maps.model.LatLng;

public class CarLocationMapViewModel extends ViewModel {

    // ************************************************************************************************
    // region VARIABLES
    // ************************************************************************************************
    private LatLng location;
    // endregion

    // ************************************************************************************************
    // region CONSTRUCTOR/BUILDER
    // ************************************************************************************************
    public CarLocationMapViewModel(Context context) {
        super(context);
    }
    // endregion

    // ************************************************************************************************
    // region SETTERS/GETTERS
    // ************************************************************************************************
    public void setLocation(LatLng location) {
        this.location = location;
    }

    /**
     * Returns whatever object was last passed to setLocation, or null if it was never set.
     */
    public LatLng getLocation() {
        return location;
    }
    // endregion
}
