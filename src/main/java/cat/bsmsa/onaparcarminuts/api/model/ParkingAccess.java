/*
 * Describes one entry point of a parking with an id, an address and coordinates. Unlike Parking it
 * has setters, so code can build instances directly as well as receive them from Gson. Only
 * address has a getter; the id and the coordinates still take part in equals, hashCode and
 * toString.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * An access of a parking.
 */
@ApiModel(description = "")
public class ParkingAccess implements Serializable {
  @SerializedName("accessId")
  private Integer accessId = null;

  @SerializedName("address")
  private String address = null;

  /**
   * lat and lng are BigDecimal, so coordinates keep their exact decimal text, and values that
   * differ only in scale, such as 1.5 and 1.50, are not equal.
   */
  @SerializedName("lat")
  private BigDecimal lat = null;

  @SerializedName("lng")
  private BigDecimal lng = null;

  /**
   * Each setter stores its argument as given, null included, with no range or format check;
   * changing a field changes equals and hashCode, so don't mutate an access held in a hash-based
   * collection.
   */
  public void setAccessId(Integer accessId) {
    this.accessId = accessId;
  }

   /**
   * Get address
   * @return address
  **/
  @ApiModelProperty(value = "")
  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setLat(BigDecimal lat) {
    this.lat = lat;
  }

  public void setLng(BigDecimal lng) {
    this.lng = lng;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ParkingAccess parkingAccess = (ParkingAccess) o;
    return Objects.equals(this.accessId, parkingAccess.accessId) &&
        Objects.equals(this.address, parkingAccess.address) &&
        Objects.equals(this.lat, parkingAccess.lat) &&
        Objects.equals(this.lng, parkingAccess.lng);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Folds in accessId, address, lat and lng in that order, starting from 17; with all four null
    // the result is 17*31^4 = 15699857.
    result = 31 * result + Objects.hashCode(accessId);
    result = 31 * result + Objects.hashCode(address);
    result = 31 * result + Objects.hashCode(lat);
    result = 31 * result + Objects.hashCode(lng);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ParkingAccess {\n");
    sb.append("    accessId: ").append(toIndentedString(accessId)).append("\n");
    sb.append("    address: ").append(toIndentedString(address)).append("\n");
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
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
