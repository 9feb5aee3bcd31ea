/*
 * Request body for starting a charge, built by the caller through setters and written to JSON by
 * Gson under the @SerializedName keys. Every field starts null, and a Gson instance with default
 * settings leaves null fields out, so unset values are not sent. equals, hashCode and toString
 * walk the same eight fields in the same order, so a new field must be added to all three for
 * equal objects to keep hashing alike.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

import java.util.Objects;

/**
 * Body of the start of a charge.
 */
@ApiModel(description = "")
public class ChargeStart {
  /**
   * The JSON key comes from this annotation, not the Java field name, so renaming the field leaves
   * the wire format unchanged while editing the annotation value changes the key sent.
   */
  @SerializedName("station")
  private String station = null;

  @SerializedName("chargeBox")
  private String chargeBox = null;

  @SerializedName("chargePoint")
  private String chargePoint = null;

  @SerializedName("plug")
  private String plug = null;

  @SerializedName("vehicle")
  private Integer vehicle = null;

  @SerializedName("reservation")
  private Integer reservation = null;

  /**
   * Boxed Double, so equals goes through Double.equals: two NaN values compare equal, and 0.0
   * differs from -0.0.
   */
  @SerializedName("lat")
  private Double lat = null;

  @SerializedName("lng")
  private Double lng = null;

  public void setStation(String station) {
    this.station = station;
  }

  public void setChargeBox(String chargeBox) {
    this.chargeBox = chargeBox;
  }

  public void setChargePoint(String chargePoint) {
    this.chargePoint = chargePoint;
  }

  public void setPlug(String plug) {
    this.plug = plug;
  }

  public void setVehicle(Integer vehicle) {
    this.vehicle = vehicle;
  }

  public void setReservation(Integer reservation) {
    this.reservation = reservation;
  }

  public void setLat(Double lat) {
    this.lat = lat;
  }

  public void setLng(Double lng) {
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
    ChargeStart chargeStart = (ChargeStart) o;
    return Objects.equals(this.station, chargeStart.station) &&
        Objects.equals(this.chargeBox, chargeStart.chargeBox) &&
        Objects.equals(this.chargePoint, chargeStart.chargePoint) &&
        Objects.equals(this.plug, chargeStart.plug) &&
        Objects.equals(this.vehicle, chargeStart.vehicle) &&
        Objects.equals(this.reservation, chargeStart.reservation) &&
        Objects.equals(this.lat, chargeStart.lat) &&
        Objects.equals(this.lng, chargeStart.lng);
  }

  @Override
  public int hashCode() {
    // Starting at 17, each field folds in as 31 * result + its hash, with null counting as 0; an
    // all-null instance yields 17 * 31^8 wrapped to int range. Reordering these lines changes
    // every hash.
    int result = 17;
    result = 31 * result + Objects.hashCode(station);
    result = 31 * result + Objects.hashCode(chargeBox);
    result = 31 * result + Objects.hashCode(chargePoint);
    result = 31 * result + Objects.hashCode(plug);
    result = 31 * result + Objects.hashCode(vehicle);
    result = 31 * result + Objects.hashCode(reservation);
    result = 31 * result + Objects.hashCode(lat);
    result = 31 * result + Objects.hashCode(lng);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ChargeStart {\n");
    sb.append("    station: ").append(toIndentedString(station)).append("\n");
    sb.append("    chargeBox: ").append(toIndentedString(chargeBox)).append("\n");
    sb.append("    chargePoint: ").append(toIndentedString(chargePoint)).append("\n");
    sb.append("    plug: ").append(toIndentedString(plug)).append("\n");
    sb.append("    vehicle: ").append(toIndentedString(vehicle)).append("\n");
    sb.append("    reservation: ").append(toIndentedString(reservation)).append("\n");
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
    // Pushes each continuation line of a nested value's text in by four spaces so it lines up
    // under its field label; null prints as the word null instead of throwing.
    return o.toString().replace("\n", "\n    ");
  }
}
