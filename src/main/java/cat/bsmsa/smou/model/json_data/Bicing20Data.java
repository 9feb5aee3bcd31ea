/*
 * Builds one station snapshot from a GeoJSON map Feature by reading its named properties once, in
 * the constructor. Text keys are copied as is, and count keys become Integer. The four promo keys
 * become Date through DateUtils.formatUTC. Coordinates come from the feature's point geometry. Any
 * value that is missing or fails to convert is stored as null instead of throwing. Coordinates
 * that can't be read become 0.0. After construction, the object is a plain holder with getters and
 * setters, and the property helpers no longer touch it.
 */
package cat.bsmsa.smou.model.json_data;

import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;

import com.google.maps.android.data.Feature;
import com.google.maps.android.data.geojson.GeoJsonPoint;

import java.io.Serializable;
import java.util.Date;

/**
 * BicingData object
 *
 */
public class Bicing20Data implements Serializable {

    private String stationId;
    private String name;
    private String address;
    private Integer bikeAvailableMecanic;
    private Integer bikeAvailableElectric;
    private Integer docksAvailable;
    private Integer altitude;
    private String status;
    /**
     * These four dates stay null when their key is absent or the text can't be converted by
     * DateUtils.formatUTC.
     */
    private Date promoDockStart;
    private Date promoDockEnd;
    private Date promoUndoStart;
    private Date promoUndoEnd;
    /**
     * Holds 0.0 rather than null when the feature's geometry is not a GeoJsonPoint.
     */
    private Double lon;
    private Double lat;

    /**
     * Maps the @param feature into this object
     */
    public Bicing20Data(Feature feature) {
        // The feature must be non-null, because getProperty dereferences it here without catching
        // the failure.
        stationId = getProperty(feature, "STATION_ID");
        // The name is taken from the address
        address = name = getProperty(feature, "ADDRESS");
        // Each count is null when its key is missing or NumberUtils.convertToInt throws. Callers
        // must therefore unbox with care.
        bikeAvailableMecanic = getPropertyInt(feature, "NUM_AV_M");
        bikeAvailableElectric = getPropertyInt(feature, "NUM_AV_E");
        docksAvailable = getPropertyInt(feature, "DOCKS_AV");
        altitude = getPropertyInt(feature, "ALTITUDE");
        status = getProperty(feature, "STATUS");

        promoDockStart = getPropertyDate(feature, "PR_DOCK_START");
        promoDockEnd = getPropertyDate(feature, "PR_DOCK_END");
        promoUndoStart = getPropertyDate(feature, "PR_UNDO_START");
        promoUndoEnd = getPropertyDate(feature, "PR_UNDO_END");

        // The fallback literal 0 makes the ternary produce a primitive double, so a polygon, line
        // or null geometry stores 0.0. The latitude line below works the same way.
        lon = (feature.getGeometry() instanceof GeoJsonPoint) ? ((GeoJsonPoint) feature.getGeometry()).getCoordinates().longitude : 0;
        lat = (feature.getGeometry() instanceof GeoJsonPoint) ? ((GeoJsonPoint) feature.getGeometry()).getCoordinates().latitude : 0;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getBikeAvailableMecanic() {
        return bikeAvailableMecanic;
    }

    public void setBikeAvailableMecanic(Integer bikeAvailableMecanic) {
        this.bikeAvailableMecanic = bikeAvailableMecanic;
    }

    public Integer getBikeAvailableElectric() {
        return bikeAvailableElectric;
    }

    public void setBikeAvailableElectric(Integer bikeAvailableElectric) {
        this.bikeAvailableElectric = bikeAvailableElectric;
    }

    public Integer getDocksAvailable() {
        return docksAvailable;
    }

    public void setDocksAvailable(Integer docksAvailable) {
        this.docksAvailable = docksAvailable;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getPromoDockStart() {
        return promoDockStart;
    }

    public void setPromoDockStart(Date promoDockStart) {
        this.promoDockStart = promoDockStart;
    }

    public Date getPromoDockEnd() {
        return promoDockEnd;
    }

    public void setPromoDockEnd(Date promoDockEnd) {
        this.promoDockEnd = promoDockEnd;
    }

    public Date getPromoUndoStart() {
        return promoUndoStart;
    }

    public void setPromoUndoStart(Date promoUndoStart) {
        this.promoUndoStart = promoUndoStart;
    }

    public Date getPromoUndoEnd() {
        return promoUndoEnd;
    }

    public void setPromoUndoEnd(Date promoUndoEnd) {
        this.promoUndoEnd = promoUndoEnd;
    }

    public Integer getAltitude() {
        return altitude;
    }

    public void setAltitude(Integer altitude) {
        this.altitude = altitude;
    }

    @Override
    public String toString() {
        // Only stationId appears here, so two stations with the same id print identically.
        return "[Bicing20Data : {stationId : '" + stationId + "'}]";
    }




    /**
     * Not used by the constructor. It returns true only when the key exists and
     * BooleanUtils.isTrue accepts the value. Otherwise, including on any exception, it returns
     * false.
     */
    public boolean getPropertyBool(Feature feature, String key) {
        boolean isOk = false;
        try {
            String value = getProperty(feature, key);
            if (value != null && BooleanUtils.isTrue(value)) {
                isOk = true;
            }
        } catch (Exception e) {
            // Because any Exception => remains the isOk value false
        }
        return isOk;
    }

    public Integer getPropertyInt(Feature feature, String key) {
        Integer value = null;
        try {
            String valueStr = getProperty(feature, key);
            if (valueStr != null) {
                value = NumberUtils.convertToInt(valueStr);
            }
        } catch (Exception e) {
            // Because any Exception => remains the value null
        }
        return value;
    }

    /**
     * Returns null both when the feature carries no properties and when the key is absent, so
     * callers can't tell these two cases apart.
     */
    public String getProperty(Feature feature, String key) {
        String value = null;
        if (feature.hasProperties()) {
            value = feature.getProperty(key);
        }
        return value;
    }

    /**
     * The format string is handed to DateUtils.formatUTC unchanged. Any exception from it, or a
     * missing key, leaves the result null.
     */
    public Date getPropertyDate(Feature feature, String key) {
        Date value = null;
        try {
            String valueStr = getProperty(feature, key);
            if (valueStr != null) {
                value = DateUtils.formatUTC(valueStr, "yyyy-MM-dd'T'HH:mm:ss'Z'");
            }
        } catch (Exception e) {
            // Because any Exception => remains the value null
        }
        return value;
    }
}
