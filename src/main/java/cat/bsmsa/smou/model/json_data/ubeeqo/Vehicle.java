/*
 * Gson target for one vehicle entry in a JSON response. Each field is filled from the snake_case
 * key named in its annotation. The nested "occupation" and "tariff" objects are mapped into their
 * own types. Only getters are provided, so an instance is read-only after deserialization.
 */
package cat.bsmsa.smou.model.json_data.ubeeqo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Vehicle implements Serializable {

    @SerializedName("badge_required")
    private String badgeRequired;

    @SerializedName("category")
    private String category;

    @SerializedName("color")
    private String color;

    @SerializedName("fuel")
    private String fuel;

    /**
     * Fuel level, premium and seats are floats. A key absent from the JSON leaves them at 0.0,
     * which can't be told apart from a real zero.
     */
    @SerializedName("fuel_level")
    private float fuelLevel;

    @SerializedName("horse_power")
    private String horsePower;

    @SerializedName("image")
    private String image;

    @SerializedName("internal_name")
    private String internalName;

    @SerializedName("license_plate")
    private String licensePlate;

    @SerializedName("model")
    private String model;

    /**
     * The occupation and tariff objects are package-private rather than private. They are null
     * when the JSON lacks the key.
     */
    @SerializedName("occupation")
    Occupation occupation;

    @SerializedName("premium")
    private float premium;

    @SerializedName("seats")
    private float seats;

    @SerializedName("tariff")
    Tariff tariff;

    @SerializedName("transmission")
    private String transmission;

    @SerializedName("uuid")
    private String uuid;



    public String getUuid() {
        return uuid;
    }
    public String getLicensePlate() {
        return licensePlate;
    }
    public String getInternalName() {
        return internalName;
    }
    public String getModel() {
        return model;
    }
    public String getColor() {
        return color;
    }
    public String getBadgeRequired() {
        return badgeRequired;
    }
    public String getTransmission() {
        return transmission;
    }
    public String getFuel() {
        return fuel;
    }
    public float getFuelLevel() {
        return fuelLevel;
    }
    public String getHorsePower() {
        return horsePower;
    }
    public float getSeats() {
        return seats;
    }
    public String getImage() {
        return image;
    }
    public float getPremium() {
        return premium;
    }
    public String getCategory() {
        return category;
    }
    public Occupation getOccupation() {
        return occupation;
    }
    public Tariff getTariff() {
        return tariff;
    }
}
