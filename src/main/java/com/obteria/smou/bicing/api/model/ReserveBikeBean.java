/*
 * Request body naming the station for a reservation: the caller sets stationId and Gson writes it
 * under that key. equals, hashCode and toString depend on that single field.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

import java.util.Objects;

/**
 * Body of a bike reservation.
 */
@ApiModel(description = "")
public class ReserveBikeBean {
  @SerializedName("stationId")
  private Long stationId = null;

  /**
   * Null is accepted and kept; there is no getter, so the value is read back only through equals,
   * hashCode, toString or serialization.
   */
  public void setStationId(Long stationId) {
    this.stationId = stationId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ReserveBikeBean reserveBikeBean = (ReserveBikeBean) o;
    return Objects.equals(this.stationId, reserveBikeBean.stationId);
  }

  @Override
  public int hashCode() {
    // With stationId 5 the result is 17*31+5 = 532; with it null, 527.
    int result = 17;
    result = 31 * result + Objects.hashCode(stationId);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ReserveBikeBean {\n");
    sb.append("    stationId: ").append(toIndentedString(stationId)).append("\n");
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
