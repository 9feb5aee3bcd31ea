/*
 * Assembles the body of a charge point reservation from a station, charge box, charge point and
 * plug, given as strings, plus a vehicle number. The caller fills it field by field through
 * setters, and Gson serializes it under the annotated names. No getters exist, so Java code can
 * write the fields but not read them. equals, hashCode and toString cover all five fields in
 * declaration order.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

import java.util.Objects;

/**
 * Body of a charge point reservation.
 */
@ApiModel(description = "")
public class ReservationRequest {
  @SerializedName("station")
  private String station = null;

  @SerializedName("chargeBox")
  private String chargeBox = null;

  /**
   * The JSON key is "chargepoint" in lower case, unlike "chargeBox"; Gson uses the annotation
   * string exactly.
   */
  @SerializedName("chargepoint")
  private String chargepoint = null;

  @SerializedName("plug")
  private String plug = null;

  /**
   * A numeric id unlike the string location fields. It stays null if setVehicle is never called.
   */
  @SerializedName("vehicle")
  private Integer vehicle = null;

  public void setStation(String station) {
    this.station = station;
  }

  public void setChargeBox(String chargeBox) {
    this.chargeBox = chargeBox;
  }

  public void setChargepoint(String chargepoint) {
    this.chargepoint = chargepoint;
  }

  public void setPlug(String plug) {
    this.plug = plug;
  }

  public void setVehicle(Integer vehicle) {
    this.vehicle = vehicle;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // Cast is guarded by the exact-class check.
    ReservationRequest reservationRequest = (ReservationRequest) o;
    return Objects.equals(this.station, reservationRequest.station) &&
        Objects.equals(this.chargeBox, reservationRequest.chargeBox) &&
        Objects.equals(this.chargepoint, reservationRequest.chargepoint) &&
        Objects.equals(this.plug, reservationRequest.plug) &&
        Objects.equals(this.vehicle, reservationRequest.vehicle);
  }

  @Override
  public int hashCode() {
    // Five fields mixed with multiplier 31 from seed 17. An untouched request hashes to 17*31^5 =
    // 486695567.
    int result = 17;
    result = 31 * result + Objects.hashCode(station);
    result = 31 * result + Objects.hashCode(chargeBox);
    result = 31 * result + Objects.hashCode(chargepoint);
    result = 31 * result + Objects.hashCode(plug);
    result = 31 * result + Objects.hashCode(vehicle);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ReservationRequest {\n");
    sb.append("    station: ").append(toIndentedString(station)).append("\n");
    sb.append("    chargeBox: ").append(toIndentedString(chargeBox)).append("\n");
    sb.append("    chargepoint: ").append(toIndentedString(chargepoint)).append("\n");
    sb.append("    plug: ").append(toIndentedString(plug)).append("\n");
    sb.append("    vehicle: ").append(toIndentedString(vehicle)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Unset fields appear as "null".
    if (o == null) {
      return "null";
    }
    // Continuation lines gain four spaces of indentation.
    return o.toString().replace("\n", "\n    ");
  }
}
