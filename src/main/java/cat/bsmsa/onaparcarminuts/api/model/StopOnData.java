/*
 * Request model filled through four setters and written by Gson under the @SerializedName keys.
 * There are no getters, so fields are read only by reflection and by equals, hashCode and
 * toString. Fields never set stay null.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

/**
 * Body of the stop of an on-street parking ticket.
 */
@ApiModel(description = "")
public class StopOnData {
  @SerializedName("ticketId")
  private Integer ticketId = null;

  @SerializedName("endTime")
  private Date endTime = null;

  @SerializedName("lat")
  private BigDecimal lat = null;

  @SerializedName("lng")
  private BigDecimal lng = null;

  public void setTicketId(Integer ticketId) {
    this.ticketId = ticketId;
  }

  /**
   * Stores the caller's Date object itself, so changing that Date afterwards changes this body.
   */
  public void setEndTime(Date endTime) {
    this.endTime = endTime;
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
    StopOnData stopOnData = (StopOnData) o;
    // Coordinates compare with BigDecimal.equals, so 2.17 and 2.170 differ. ticketId compares
    // Integer values, not references.
    return Objects.equals(this.ticketId, stopOnData.ticketId) &&
        Objects.equals(this.endTime, stopOnData.endTime) &&
        Objects.equals(this.lat, stopOnData.lat) &&
        Objects.equals(this.lng, stopOnData.lng);
  }

  @Override
  public int hashCode() {
    // With all four fields null the hash steps 17, 527, 16337, 506447, 15699857.
    int result = 17;
    result = 31 * result + Objects.hashCode(ticketId);
    result = 31 * result + Objects.hashCode(endTime);
    result = 31 * result + Objects.hashCode(lat);
    result = 31 * result + Objects.hashCode(lng);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class StopOnData {\n");
    sb.append("    ticketId: ").append(toIndentedString(ticketId)).append("\n");
    sb.append("    endTime: ").append(toIndentedString(endTime)).append("\n");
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
    // A null field prints as the text null rather than throwing.
    return o.toString().replace("\n", "\n    ");
  }
}
