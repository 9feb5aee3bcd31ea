/*
 * Pairs a Vehicle with a latitude and a longitude held as BigDecimal, each read by Gson from the
 * JSON key in its SerializedName annotation. Fields start null, and setters store whatever they
 * receive with no range checks. equals, hashCode and toString all read the same three fields.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

@ApiModel(description = "")
public class TicketInfoVehicle extends  java.lang.Object implements Serializable {
  @SerializedName("vehicle")
  private Vehicle vehicle = null;

  /**
   * BigDecimal equality counts scale, so a latitude of 41.38 and one of 41.380 make two instances
   * unequal even though they give the same point.
   */
  @SerializedName("vehicleLatitude")
  private BigDecimal vehicleLatitude = null;

  @SerializedName("vehicleLongitude")
  private BigDecimal vehicleLongitude = null;

   /**
   * Get vehicle
   * @return vehicle
  **/
  @ApiModelProperty(value = "")
  public Vehicle getVehicle() {
    return vehicle;
  }

  public void setVehicle(Vehicle vehicle) {
    this.vehicle = vehicle;
  }

   /**
   * Get vehicleLatitude
   * @return vehicleLatitude
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getVehicleLatitude() {
    return vehicleLatitude;
  }

  /**
   * No bounds check, so values outside minus 90 to 90 are stored as given.
   */
  public void setVehicleLatitude(BigDecimal vehicleLatitude) {
    this.vehicleLatitude = vehicleLatitude;
  }

   /**
   * Get vehicleLongitude
   * @return vehicleLongitude
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getVehicleLongitude() {
    return vehicleLongitude;
  }

  public void setVehicleLongitude(BigDecimal vehicleLongitude) {
    this.vehicleLongitude = vehicleLongitude;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      // getClass comparison keeps subclass instances from equalling a plain one.
      return false;
    }
    TicketInfoVehicle ticketInfoVehicle = (TicketInfoVehicle) o;
    return Objects.equals(this.vehicle, ticketInfoVehicle.vehicle) &&
        Objects.equals(this.vehicleLatitude, ticketInfoVehicle.vehicleLatitude) &&
        Objects.equals(this.vehicleLongitude, ticketInfoVehicle.vehicleLongitude);
  }

  @Override
  public int hashCode() {
    // With all three fields null the hash steps 17, 527, 16337, 506447; a non-null coordinate adds
    // its BigDecimal hash, which also depends on scale.
    int result = 17;
    result = 31 * result + Objects.hashCode(vehicle);
    result = 31 * result + Objects.hashCode(vehicleLatitude);
    result = 31 * result + Objects.hashCode(vehicleLongitude);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TicketInfoVehicle {\n");
    sb.append("  vehicle: ").append(vehicle).append("\n");
    sb.append("  vehicleLatitude: ").append(vehicleLatitude).append("\n");
    sb.append("  vehicleLongitude: ").append(vehicleLongitude).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
