package cat.bsmsa.smou.model.json_data;

import java.io.Serializable;

/**
 * A scooter of the Muving kind, filled by Gson from a feature's JSON_DATA.
 */
public class MuvingData implements Serializable {

    private String address;
    private String vehicleRegistration;
    private Integer charge;
    private Type type;

    public String getAddress() {
        return address;
    }

    public String getVehicleRegistration() {
        return vehicleRegistration;
    }

    public Integer getCharge() {
        return charge;
    }

    public Type getType() {
        return type;
    }

    /**
     * The vehicle model, with the picture shown for it.
     */
    public static class Type implements Serializable {

        private String nearbyPinImageUrl;

        public String getNearbyPinImageUrl() {
            return nearbyPinImageUrl;
        }
    }
}
