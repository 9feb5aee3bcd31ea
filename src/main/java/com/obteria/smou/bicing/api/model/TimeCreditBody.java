/*
 * Request body asking for time credit at one station: the caller sets the station id, which Gson
 * writes under the station key. equals, hashCode and toString use only that value.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

import java.util.Objects;

/**
 * Asks for time credit at a station.
 */
@ApiModel(description = "")
public class TimeCreditBody {
  @SerializedName("station")
  private Long station = null;

  /**
   * The boxed id is stored as given, so null is allowed and the value can be replaced later.
   */
  public void setStation(Long station) {
    this.station = station;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TimeCreditBody timeCreditBody = (TimeCreditBody) o;
    return Objects.equals(this.station, timeCreditBody.station);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // A station of 12 hashes to 527+12 = 539.
    result = 31 * result + Objects.hashCode(station);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TimeCreditBody {\n");
    sb.append("    station: ").append(toIndentedString(station)).append("\n");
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
