/*
 * Describes one charge point and the station it belongs to as a Gson-mapped bean: each field is
 * read and written under the JSON key in its SerializedName annotation, and the Swagger
 * annotations on the getters only document the API. The three list fields start as empty
 * ArrayLists, so a fresh instance or a JSON document without those keys yields empty lists rather
 * than null, unless a setter is given null. Equality, hashing and toString share one set of
 * sixteen fields that leaves out plugs, qr and wifi, so two charge points that differ only in
 * those compare equal and print alike.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A punto de carga
 */
@ApiModel(description = "")

public class ChargePoint  implements Serializable {

  @SerializedName("chargePoint")
  private String chargePoint = null;

  @SerializedName("qr")
  private String qr = null;

  /**
   * The JSON key is spelled chargepointName with a lowercase p, while the accessors are
   * getChargePointName and setChargePointName; Gson goes by this annotation, so renaming the
   * accessors leaves the wire name unchanged.
   */
  @SerializedName("chargepointName")
  private String chargepointName = null;

  @SerializedName("locationLevel")
  private Integer locationLevel = null;

  @SerializedName("station")
  private String station = null;

  @SerializedName("stationName")
  private String stationName = null;

  @SerializedName("chargeBox")
  private String chargeBox = null;

  @SerializedName("stationAddress")
  private String stationAddress = null;

  @SerializedName("slotSpace")
  private String slotSpace = null;

  @SerializedName("slotLevel")
  private String slotLevel = null;

  /**
   * Live list: getPlugs returns this same ArrayList and setPlugs replaces the reference, so a
   * caller that adds to the returned list changes this object.
   */
  @SerializedName("plugs")
  private List<Plug> plugs = new ArrayList<Plug>();

  @SerializedName("connectorTypes")
  private List<ConnectorType> connectorTypes = new ArrayList<ConnectorType>();

  @SerializedName("chargeModes")
  private List<ChargeMode> chargeModes = new ArrayList<ChargeMode>();

  @SerializedName("grouping")
  private Grouping grouping = null;


  /**
   * Stored as a plain Integer with no range check: setState accepts any value or null, so readers
   * must handle codes outside the documented set.
   */
  @SerializedName("state")
  private Integer state = null;

  @SerializedName("reservable")
  private Boolean reservable = null;

  /**
   * Starts as false rather than null and has no getter or setter, so outside this class only
   * reflection-based code such as Gson reads or writes it; it is also left out of equals, hashCode
   * and toString.
   */
  @SerializedName("wifi")
  private Boolean wifi = false;


  /**
   * Compared in equals with Double.equals, which matches on the bit pattern: two NaN values count
   * as equal, while 0.0 and -0.0 do not.
   */
  @SerializedName("lat")
  private Double lat = null;

  @SerializedName("lng")
  private Double lng = null;

  @ApiModelProperty(required = true, value = "")
  public String getStation() {
    return station;
  }
  public void setStation(String station) {
    this.station = station;
  }

  @ApiModelProperty(required = true, value = "")
  public String getStationName() {
    return stationName;
  }
  public void setStationName(String stationName) {
    this.stationName = stationName;
  }

  @ApiModelProperty(required = true, value = "")
  public String getChargeBox() {
    return chargeBox;
  }
  public void setChargeBox(String chargeBox) {
    this.chargeBox = chargeBox;
  }

  @ApiModelProperty(required = true, value = "")
  public String getChargePointName() {
    return chargepointName;
  }
  public void setChargePointName(String chargepointName) {
    this.chargepointName = chargepointName;
  }

  @ApiModelProperty(required = true, value = "")
  public String getChargePoint() {
    return chargePoint;
  }
  public void setChargePoint(String chargePoint) {
    this.chargePoint = chargePoint;
  }


  @ApiModelProperty(required = true, value = "")
  public String getStationAddress() {
    return stationAddress;
  }
  public void setStationAddress(String stationAddress) {
    this.stationAddress = stationAddress;
  }

  @ApiModelProperty(required = true, value = "0 Off-street / 1 On-street")
  public Integer getLocationLevel() {
    return locationLevel;
  }
  public void setLocationLevel(Integer locationLevel) {
    this.locationLevel = locationLevel;
  }

  @ApiModelProperty(required = true, value = "")
  public Boolean getReservable() {
    return reservable;
  }
  public void setReservable(Boolean reservable) {
    this.reservable = reservable;
  }


  @ApiModelProperty(required = true, value = "")
  public String getSlotSpace() {
    return slotSpace;
  }
  public void setSlotSpace(String slotSpace) {
    this.slotSpace = slotSpace;
  }

  @ApiModelProperty(required = false, value = "")
  public String getSlotLevel() {
    return slotLevel;
  }
  public void setSlotLevel(String slotLevel) {
    this.slotLevel = slotLevel;
  }


  @ApiModelProperty(required = true, value = "")
  public List<ConnectorType> getConnectorTypes() {
    return connectorTypes;
  }
  public void setConnectorTypes(List<ConnectorType> connectorTypes) {
    this.connectorTypes = connectorTypes;
  }


  @ApiModelProperty(required = true, value = "")
  public List<ChargeMode> getChargeModes() {
    return chargeModes;
  }
  public void setChargeModes(List<ChargeMode> chargeModes) {
    this.chargeModes = chargeModes;
  }


  @ApiModelProperty(required = true, value = "Charge Point Available = 0, Occupied = 1, Faulted = 2, Unavailable = 3, Reserved = 4, Charging = 5")
  public Integer getState() {
    return state;
  }
  public void setState(Integer state) {
    this.state = state;
  }

  @ApiModelProperty(required = true, value = "")
  public Grouping getGrouping() {
    return grouping;
  }
  public void setGrouping(Grouping grouping) {
    this.grouping = grouping;
  }


  /**
   * Documented as not required, so callers must expect null here; a null latitude still takes part
   * in equals and hashCode, matching only another null and hashing to 0.
   */
  @ApiModelProperty(required = false, value = "")
  public Double getLat() {
    return lat;
  }
  public void setLat(Double lat) {
      this.lat = lat;
  }

  @ApiModelProperty(required = false, value = "")
  public Double getLng() {
    return lng;
  }
  public void setLng(Double lng) {
      this.lng = lng;
  }

  public List<Plug> getPlugs() {return plugs; }
  public void setPlugs(List<Plug> plugs) {
    this.plugs = plugs;
  }


  public String getQr() {    return qr;  }
  public void setQr(String qr) {
    this.qr = qr;
  }

  /**
   * Compares the sixteen fields one by one, with null matching only null; lists compare element by
   * element in order, so chargeModes relies on ChargeMode.equals and the same modes in another
   * order make two charge points unequal. Because getClass is used, a subclass instance never
   * equals a ChargePoint.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ChargePoint other = (ChargePoint) o;
    return  (station == null ? other.station == null : station.equals(other.station)) &&
        (stationName == null ? other.stationName == null : stationName.equals(other.stationName)) &&
        (chargepointName == null ? other.chargepointName == null : chargepointName.equals(other.chargepointName)) &&
        (chargeBox == null ? other.chargeBox == null : chargeBox.equals(other.chargeBox)) &&
        (chargePoint == null ? other.chargePoint == null : chargePoint.equals(other.chargePoint)) &&
        (stationAddress == null ? other.stationAddress == null : stationAddress.equals(other.stationAddress)) &&
        (locationLevel == null ? other.locationLevel == null : locationLevel.equals(other.locationLevel)) &&
        (reservable == null ? other.reservable == null : reservable.equals(other.reservable)) &&
        (slotSpace == null ? other.slotSpace == null : slotSpace.equals(other.slotSpace)) &&
        (slotLevel == null ? other.slotLevel == null : slotLevel.equals(other.slotLevel)) &&
        (connectorTypes == null ? other.connectorTypes == null : connectorTypes.equals(other.connectorTypes)) &&
        (chargeModes == null ? other.chargeModes == null : chargeModes.equals(other.chargeModes)) &&
        (state == null ? other.state == null : state.equals(other.state)) &&
        (grouping == null ? other.grouping == null : grouping.equals(other.grouping)) &&
        (lat == null ? other.lat == null : lat.equals(other.lat)) &&
        (lng == null ? other.lng == null : lng.equals(other.lng));
  }

  @Override
  public int hashCode() {
    // Hashes the same sixteen fields in the same order as equals, seeded with 17 and multiplied by
    // 31 at each step; both methods must keep one field set, or equal objects could get different
    // hashes. If a list field is changed after the object is put in a HashSet or used as a HashMap
    // key, its hash shifts and the entry can no longer be found.
    int result = 17;
    result = 31 * result + (station == null ? 0 : station.hashCode());
    result = 31 * result + (stationName == null ? 0 : stationName.hashCode());
    result = 31 * result + (chargepointName == null ? 0 : chargepointName.hashCode());
    result = 31 * result + (chargeBox == null ? 0 : chargeBox.hashCode());
    result = 31 * result + (chargePoint == null ? 0 : chargePoint.hashCode());
    result = 31 * result + (stationAddress == null ? 0 : stationAddress.hashCode());
    result = 31 * result + (locationLevel == null ? 0 : locationLevel.hashCode());
    result = 31 * result + (reservable == null ? 0 : reservable.hashCode());
    result = 31 * result + (slotSpace == null ? 0 : slotSpace.hashCode());
    result = 31 * result + (slotLevel == null ? 0 : slotLevel.hashCode());
    result = 31 * result + (connectorTypes == null ? 0 : connectorTypes.hashCode());
    result = 31 * result + (chargeModes == null ? 0 : chargeModes.hashCode());
    result = 31 * result + (state == null ? 0 : state.hashCode());
    result = 31 * result + (grouping == null ? 0 : grouping.hashCode());
    result = 31 * result + (lat == null ? 0 : lat.hashCode());
    result = 31 * result + (lng == null ? 0 : lng.hashCode());
    return result;
  }


  /**
   * Prints one line per field, in the same order as equals; null fields print as the word null,
   * and the lists print through their own toString, which calls each element's toString, such as
   * ChargeMode's multi-line block.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ChargePoint {\n");
    
    sb.append("  station: ").append(station).append("\n");
    sb.append("  stationName: ").append(stationName).append("\n");
    sb.append("  chargepointName: ").append(chargepointName).append("\n");
    sb.append("  chargeBox: ").append(chargeBox).append("\n");
    sb.append("  chargePoint: ").append(chargePoint).append("\n");
    sb.append("  stationAddress: ").append(stationAddress).append("\n");
    sb.append("  locationLevel: ").append(locationLevel).append("\n");
    sb.append("  reservable: ").append(reservable).append("\n");
    sb.append("  slotSpace: ").append(slotSpace).append("\n");
    sb.append("  slotLevel: ").append(slotLevel).append("\n");
    sb.append("  connectorTypes: ").append(connectorTypes).append("\n");
    sb.append("  chargeModes: ").append(chargeModes).append("\n");
    sb.append("  state: ").append(state).append("\n");
    sb.append("  grouping: ").append(grouping).append("\n");
    sb.append("  lat: ").append(lat).append("\n");
    sb.append("  lng: ").append(lng).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
