package cat.bsmsa.smou.model.json_data;

import cat.bsmsa.smou.model.json_data.ubeeqo.Vehicle;

import java.io.Serializable;
import java.util.List;

/**
 * A car-sharing station of the Ubeeqo kind, filled by Gson from a feature's JSON_DATA.
 */
public class UbeeqoData implements Serializable {

    private String address;
    private List<Vehicle> vehicles;

    public String getAddress() {
        return address;
    }

    public List<Vehicle> getVehicles() {
        return vehicles;
    }
}
