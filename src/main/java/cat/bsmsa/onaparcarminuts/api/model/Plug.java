/*
 * Describes one plug as received from JSON, identified by a chain of string ids (station,
 * chargeBox, chargePoint, plug) plus a physical connector, a list of connector types and a
 * position. Gson fills the fields and getters expose them, with no setters. The position uses
 * Double, whereas ParkingAccess uses BigDecimal, so coordinates here follow floating-point
 * equality and hashing rules.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A plug of a charge point.
 */
@ApiModel(description = "")
public class Plug implements Serializable {
  @SerializedName("station")
  private String station = null;

  @SerializedName("chargeBox")
  private String chargeBox = null;

  @SerializedName("chargePoint")
  private String chargePoint = null;

  /**
   * The field has the same name as the class, and the local variable in equals is also called
   * plug, so this.plug is this object's value and plug.plug is the other object's.
   */
  @SerializedName("plug")
  private String plug = null;

  @SerializedName("physicalConnector")
  private String physicalConnector = null;

  /**
   * Null when the key is absent, and null does not equal an empty list; List.equals also depends
   * on element order.
   */
  @SerializedName("connectorType")
  private List<ConnectorType> connectorType = null;

  /**
   * Unlike BigDecimal, 1.5 and 1.50 parse to the same Double and compare equal; Double.equals
   * compares bit patterns, so NaN equals NaN while 0.0 and -0.0 differ.
   */
  @SerializedName("lat")
  private Double lat = null;

  @SerializedName("lng")
  private Double lng = null;

   /**
   * Get station
   * @return station
  **/
  @ApiModelProperty(value = "")
  public String getStation() {
    return station;
  }

   /**
   * Get chargeBox
   * @return chargeBox
  **/
  @ApiModelProperty(value = "")
  public String getChargeBox() {
    return chargeBox;
  }

   /**
   * Get chargePoint
   * @return chargePoint
  **/
  @ApiModelProperty(value = "")
  public String getChargePoint() {
    return chargePoint;
  }

   /**
   * Get plug
   * @return plug
  **/
  @ApiModelProperty(value = "")
  public String getPlug() {
    return plug;
  }

   /**
   * Get physicalConnector
   * @return physicalConnector
  **/
  @ApiModelProperty(value = "")
  public String getPhysicalConnector() {
    return physicalConnector;
  }

   /**
   * Get connectorType
   * @return connectorType
  **/
  @ApiModelProperty(value = "")
  public List<ConnectorType> getConnectorType() {
    // Returns the stored list, not a copy; mutating it changes this plug's equals and hashCode.
    return connectorType;
  }

   /**
   * Get lat
   * @return lat
  **/
  @ApiModelProperty(value = "")
  public Double getLat() {
    return lat;
  }

   /**
   * Get lng
   * @return lng
  **/
  @ApiModelProperty(value = "")
  public Double getLng() {
    return lng;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Plug plug = (Plug) o;
    // Compares fields in declaration order and stops at the first mismatch; connectorType matches
    // only when both lists hold equal ConnectorType elements, by ConnectorType's own equals, in
    // the same order.
    return Objects.equals(this.station, plug.station) &&
        Objects.equals(this.chargeBox, plug.chargeBox) &&
        Objects.equals(this.chargePoint, plug.chargePoint) &&
        Objects.equals(this.plug, plug.plug) &&
        Objects.equals(this.physicalConnector, plug.physicalConnector) &&
        Objects.equals(this.connectorType, plug.connectorType) &&
        Objects.equals(this.lat, plug.lat) &&
        Objects.equals(this.lng, plug.lng);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + Objects.hashCode(station);
    result = 31 * result + Objects.hashCode(chargeBox);
    result = 31 * result + Objects.hashCode(chargePoint);
    result = 31 * result + Objects.hashCode(plug);
    result = 31 * result + Objects.hashCode(physicalConnector);
    result = 31 * result + Objects.hashCode(connectorType);
    // Double.hashCode combines the two halves of the bit pattern, so -0.0 and 0.0 hash
    // differently, which agrees with equals.
    result = 31 * result + Objects.hashCode(lat);
    result = 31 * result + Objects.hashCode(lng);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Plug {\n");
    sb.append("    station: ").append(toIndentedString(station)).append("\n");
    sb.append("    chargeBox: ").append(toIndentedString(chargeBox)).append("\n");
    sb.append("    chargePoint: ").append(toIndentedString(chargePoint)).append("\n");
    sb.append("    plug: ").append(toIndentedString(plug)).append("\n");
    sb.append("    physicalConnector: ").append(toIndentedString(physicalConnector)).append("\n");
    sb.append("    connectorType: ").append(toIndentedString(connectorType)).append("\n");
    sb.append("    lat: ").append(toIndentedString(lat)).append("\n");
    sb.append("    lng: ").append(toIndentedString(lng)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as "null", while the connectorType list prints through its own toString,
    // each element's lines shifted one level right by the replace below.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
