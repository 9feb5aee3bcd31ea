/*
 * Extends ServiceStatus with a reservation read from JSON, and layers its own equals, hashCode and
 * toString over the parent's so both parts count.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Status of the charging service, with the current reservation.
 */
@ApiModel(description = "")
public class EndollaServiceStatus extends ServiceStatus {
  @SerializedName("reservation")
  private Reservation reservation = null;

   /**
   * Get reservation
   * @return reservation
  **/
  @ApiModelProperty(value = "")
  public Reservation getReservation() {
    return reservation;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EndollaServiceStatus endollaServiceStatus = (EndollaServiceStatus) o;
    // Requires both the reservation and the ServiceStatus part to match; the getClass test above
    // has already ruled out plain ServiceStatus objects.
    return Objects.equals(this.reservation, endollaServiceStatus.reservation) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Starts from the parent's hash instead of 17, so the parent's part still shapes the result.
    int result = super.hashCode();
    result = 31 * result + Objects.hashCode(reservation);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class EndollaServiceStatus {\n");
    // The parent's text is nested first, indented four spaces, then the reservation line follows.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    reservation: ").append(toIndentedString(reservation)).append("\n");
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
