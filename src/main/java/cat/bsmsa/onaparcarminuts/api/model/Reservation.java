/*
 * Represents a charge point reservation parsed from JSON: an id, a vehicle number, a latest date
 * and a nested Plug. Values come only from deserialization, since there are no setters. The class
 * implements Serializable, and Java serialization of an instance with a non-null plug throws
 * NotSerializableException if Plug does not itself implement Serializable. equals, hashCode and
 * toString walk the four fields in order.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * Reservation of a charge point.
 */
@ApiModel(description = "")
public class Reservation implements Serializable {
  @SerializedName("reservationId")
  private Integer reservationId = null;

  @SerializedName("vehicle")
  private Integer vehicle = null;

  /**
   * Held as java.util.Date. Gson parses it using its configured date format.
   */
  @SerializedName("maxDate")
  private Date maxDate = null;

  /**
   * Nested object. equals and hashCode here depend on Plug's own equals and hashCode.
   */
  @SerializedName("plug")
  private Plug plug = null;

   /**
   * Get reservationId
   * @return reservationId
  **/
  @ApiModelProperty(value = "")
  public Integer getReservationId() {
    return reservationId;
  }

   /**
   * Get vehicle
   * @return vehicle
  **/
  @ApiModelProperty(value = "")
  public Integer getVehicle() {
    return vehicle;
  }

   /**
   * Get maxDate
   * @return maxDate
  **/
  @ApiModelProperty(value = "")
  public Date getMaxDate() {
    return maxDate;
  }

   /**
   * Get plug
   * @return plug
  **/
  @ApiModelProperty(value = "")
  public Plug getPlug() {
    return plug;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The cast is guarded by the exact-class check above.
    Reservation reservation = (Reservation) o;
    // Date equality compares the millisecond instant, so two dates showing the same minute but
    // differing in seconds are unequal.
    return Objects.equals(this.reservationId, reservation.reservationId) &&
        Objects.equals(this.vehicle, reservation.vehicle) &&
        Objects.equals(this.maxDate, reservation.maxDate) &&
        Objects.equals(this.plug, reservation.plug);
  }

  @Override
  public int hashCode() {
    // Seed 17 and multiplier 31 over four fields. All nulls give 15699857.
    int result = 17;
    result = 31 * result + Objects.hashCode(reservationId);
    result = 31 * result + Objects.hashCode(vehicle);
    result = 31 * result + Objects.hashCode(maxDate);
    result = 31 * result + Objects.hashCode(plug);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Reservation {\n");
    sb.append("    reservationId: ").append(toIndentedString(reservationId)).append("\n");
    sb.append("    vehicle: ").append(toIndentedString(vehicle)).append("\n");
    sb.append("    maxDate: ").append(toIndentedString(maxDate)).append("\n");
    sb.append("    plug: ").append(toIndentedString(plug)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Absent fields print as "null".
    if (o == null) {
      return "null";
    }
    // Indents the plug's multi-line text by four more spaces per continuation line, so it nests
    // under the "plug:" label.
    return o.toString().replace("\n", "\n    ");
  }
}
