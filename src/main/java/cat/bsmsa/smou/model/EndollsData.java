/*
 * Copies one charging-point map feature into typed fields, reading each value by its
 * Category.Endolls.Properties key through the getProperty, getPropertyInt and getPropertyBool
 * helpers of GeoserverProperties. Text fields stay as strings, counts and most ids become Integer,
 * and the wifi and reservable flags become primitive booleans. The position comes from the
 * feature's geometry when it is a GeoJsonPoint; otherwise both coordinates are 0. After
 * construction the object is a plain holder, and its setters overwrite single fields without
 * touching the feature.
 */
package cat.bsmsa.smou.model;

import com.google.maps.android.data.Feature;
import com.google.maps.android.data.geojson.GeoJsonPoint;

/**
 * Charging point data read from a feature's properties
 */

public class EndollsData extends GeoserverProperties {

    /**
     * Read from POI_ID and kept as text, while parkingId and poiCategoryId are Integer.
     */
    private String id;
    private String direccio;
    private Integer carValue;
    private String carType;
    /**
     * carMennekesOn through carChademoOn each hold the Integer read from their own car connector
     * key; bikeSchukoOn and bikeMennekesOn do the same for bikes.
     */
    private Integer carMennekesOn;
    private Integer carSchukoOn;
    private Integer carCombo2On;
    private Integer carChademoOn;
    private Integer bikeValue;
    private String bikeType;
    private Integer bikeSchukoOn;
    private Integer bikeMennekesOn;
    private String url;
    private Integer poiCategoryId;
    private String shortDesc;
    private String longDesc;

    private String parkingOwner;

    /**
     * Read with getPropertyInt from CAR_AVAILABLE and BIKE_AVAILABLE.
     */
    private Integer carAvailable;
    private Integer bikeAvailable;
    private Integer parkingId;
    private String parkingName;
    /**
     * Boxed, but the constructor always sets both, using 0 when the geometry is not a point; only
     * the setters can make them null.
     */
    private Double latitude;
    private Double longitude;

    private String stationId;

    /**
     * Primitive booleans, so unlike the Integer fields they can never be null.
     */
    private boolean wifi;
    private boolean reservable;

    /**
     * Each field is read on its own from its own key, so the order of these assignments doesn't
     * matter. The feature is not stored once the constructor returns.
     */
    public EndollsData(Feature feature) {
        this.id = this.getProperty (feature, Category.Endolls.Properties.POI_ID);
        this.direccio = this.getProperty (feature, Category.Endolls.Properties.DIRECCIO);
        this.carValue = this.getPropertyInt(feature, Category.Endolls.Properties.CAR_VALUE);
        this.carType = this.getProperty (feature, Category.Endolls.Properties.CAR_TYPE);
        this.carMennekesOn = this.getPropertyInt(feature, Category.Endolls.Properties.CAR_MENNEKES_ON);
        this.carSchukoOn = this.getPropertyInt(feature, Category.Endolls.Properties.CAR_SCHUKO_ON);
        this.carCombo2On = this.getPropertyInt(feature, Category.Endolls.Properties.CAR_COMBO2_ON);
        this.carChademoOn = this.getPropertyInt(feature, Category.Endolls.Properties.CAR_CHADEMO_ON);
        this.bikeValue = this.getPropertyInt(feature, Category.Endolls.Properties.BIKE_VALUE);
        this.bikeType = this.getProperty (feature, Category.Endolls.Properties.BIKE_TYPE);
        this.bikeSchukoOn = this.getPropertyInt(feature, Category.Endolls.Properties.BIKE_SCHUKO_ON);
        this.bikeMennekesOn = this.getPropertyInt(feature, Category.Endolls.Properties.BIKE_MENNEKES_ON);
        this.url = this.getProperty (feature, Category.Endolls.Properties.URL);
        this.poiCategoryId = this.getPropertyInt(feature, Category.Endolls.Properties.POI_CATEGORY_ID);
        this.shortDesc = this.getProperty (feature, Category.Endolls.Properties.SHORT_DESC);
        this.longDesc = this.getProperty (feature, Category.Endolls.Properties.LONG_DESC);
        this.parkingOwner = this.getProperty (feature, Category.Endolls.Properties.PARKING_OWNER);
        this.carAvailable = this.getPropertyInt(feature, Category.Endolls.Properties.CAR_AVAILABLE);
        this.bikeAvailable = this.getPropertyInt(feature, Category.Endolls.Properties.BIKE_AVAILABLE);
        this.parkingId = this.getPropertyInt(feature, Category.Endolls.Properties.PARKING_ID);
        this.parkingName = this.getProperty (feature, Category.Endolls.Properties.PARKING_NAME);
        // STATION_ID is read as text, while PARKING_ID above goes through getPropertyInt.
        this.stationId = this.getProperty(feature, Category.Endolls.Properties.STATION_ID);
        this.wifi=this.getPropertyBool(feature, Category.Endolls.Properties.WIFI);
        this.reservable=this.getPropertyBool(feature, Category.Endolls.Properties.RESERVABLE);
        // A feature whose geometry is not a point, or is null (instanceof is false for null), gets
        // 0 for both coordinates. For a point at latitude 1.5 and longitude 2.5, longitude becomes
        // 2.5 and latitude 1.5. The geometry is fetched again for each field.
        this.longitude = feature.getGeometry() instanceof GeoJsonPoint ? ((GeoJsonPoint) feature.getGeometry()).getCoordinates().longitude : 0d;
        this.latitude = feature.getGeometry() instanceof GeoJsonPoint ? ((GeoJsonPoint) feature.getGeometry()).getCoordinates().latitude : 0d;
    }

    /**
     * The getters return the values as read in the constructor, or as last changed by a setter.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDireccio() {
        return direccio;
    }

    public void setDireccio(String direccio) {
        this.direccio = direccio;
    }

    public Integer getCarValue() {
        return carValue;
    }

    public void setCarValue(Integer carValue) {
        this.carValue = carValue;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public Integer getCarMennekesOn() {
        return carMennekesOn;
    }

    public void setCarMennekesOn(Integer carMennekesOn) {
        this.carMennekesOn = carMennekesOn;
    }

    public Integer getCarCombo2On() {
        return carCombo2On;
    }

    public void setCarCombo2On(Integer carCombo2On) {
        this.carCombo2On = carCombo2On;
    }

    public Integer getCarChademoOn() {
        return carChademoOn;
    }

    public void setCarChademoOn(Integer carChademoOn) {
        this.carChademoOn = carChademoOn;
    }

    public Integer getBikeValue() {
        return bikeValue;
    }

    public void setBikeValue(Integer bikeValue) {
        this.bikeValue = bikeValue;
    }

    public String getBikeType() {
        return bikeType;
    }

    public void setBikeType(String bikeType) {
        this.bikeType = bikeType;
    }

    public Integer getBikeSchukoOn() {
        return bikeSchukoOn;
    }

    public void setBikeSchukoOn(Integer bikeSchukoOn) {
        this.bikeSchukoOn = bikeSchukoOn;
    }

    public Integer getBikeMennekesOn() {
        return bikeMennekesOn;
    }

    public void setBikeMennekesOn(Integer bikeMennekesOn) {
        this.bikeMennekesOn = bikeMennekesOn;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getPoiCategoryId() {
        return poiCategoryId;
    }

    public void setPoiCategoryId(Integer poiCategoryId) {
        this.poiCategoryId = poiCategoryId;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public void setLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }

    public Integer getCarAvailable() {
        return carAvailable;
    }

    public void setCarAvailable(Integer carAvailable) {
        this.carAvailable = carAvailable;
    }

    public Integer getBikeAvailable() {
        return bikeAvailable;
    }

    public void setBikeAvailable(Integer bikeAvailable) {
        this.bikeAvailable = bikeAvailable;
    }

    public Integer getParkingId() {
        return parkingId;
    }

    public void setParkingId(Integer parkingId) {
        this.parkingId = parkingId;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public Integer getCarSchukoOn() {
        return carSchukoOn;
    }

    public void setCarSchukoOn(Integer carSchukoOn) {
        this.carSchukoOn = carSchukoOn;
    }

    /**
     * Latitude and longitude are plain copies of the point's coordinates; changing them here does
     * not move the feature.
     */
    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    /**
     * Reflects the WIFI property as converted by getPropertyBool, or the value from the last
     * setWifi call.
     */
    public boolean isWifi() {
        return wifi;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    public boolean isReservable() {
        return reservable;
    }

    public void setReservable(boolean reservable) {
        this.reservable = reservable;
    }

    /**
     * Read from PARKING_OWNER and kept as text.
     */
    public String getParkingOwner() {
        return parkingOwner;
    }

    public void setParkingOwner(String parkingOwner) {
        this.parkingOwner = parkingOwner;
    }
}
