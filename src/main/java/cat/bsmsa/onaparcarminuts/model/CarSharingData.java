package cat.bsmsa.onaparcarminuts.model;

import java.io.Serializable;
import java.util.List;

/**
 * A car-sharing station (Virtuo), filled by Gson from a feature's JSON_DATA.
 */
public class CarSharingData implements Serializable {

    private String address;
    private List<CarSharingVehicle> vehicles;

    public String getAddress() {
        return address;
    }

    public List<CarSharingVehicle> getVehicles() {
        return vehicles;
    }
}
