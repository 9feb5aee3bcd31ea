/*
 * Serializable holder for one car-sharing car: its model, fuel type, image URL and prices. It has
 * getters only, so the values come from deserialization, and CarSharingPrices must itself be
 * Serializable for Java serialization of a non-null price to succeed.
 */
package cat.bsmsa.onaparcarminuts.model;

import java.io.Serializable;

/**
 * A car of a car-sharing station, with its prices.
 */
public class CarSharingVehicle implements Serializable {

    private String model;
    private String fuelType;
    private String imageUrl;
    private CarSharingPrices price;

    public String getModel() {
        return model;
    }

    public String getFuelType() {
        return fuelType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public CarSharingPrices getPrice() {
        return price;
    }
}
