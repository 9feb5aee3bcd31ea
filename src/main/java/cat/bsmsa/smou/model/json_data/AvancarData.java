package cat.bsmsa.smou.model.json_data;

import cat.bsmsa.smou.model.json_data.avancar.Vehicle;

import java.io.Serializable;
import java.util.List;

/**
 * A car-sharing station of the Avancar kind, filled by Gson from a feature's JSON_DATA.
 */
public class AvancarData implements Serializable {

    private String displayName;
    private Address address;
    private Integer numVehicles;
    private List<Vehicle> vehicles;

    public String getDisplayName() {
        return displayName;
    }

    public Address getAddress() {
        return address;
    }

    public Integer getNumVehicles() {
        return numVehicles;
    }

    public List<Vehicle> getVehicles() {
        return vehicles;
    }

    /**
     * The station's address.
     */
    public static class Address implements Serializable {

        private String street;

        public String getStreet() {
            return street;
        }
    }
}
