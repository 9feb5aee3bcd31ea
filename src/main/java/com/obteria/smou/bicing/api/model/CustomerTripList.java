/*
 * Pairs a trip count with a list of CustomerTripBean values. Both can be set and trips can also be
 * read; equals, hashCode and toString cover both fields.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Objects;

/**
 * A page of bike trips.
 */
@ApiModel(description = "")
public class CustomerTripList {
  @SerializedName("tripCount")
  private Integer tripCount = null;

  @SerializedName("trips")
  private List<CustomerTripBean> trips = null;

  public void setTripCount(Integer tripCount) {
    this.tripCount = tripCount;
  }

   /**
   * Get trips
   * @return trips
  **/
  @ApiModelProperty(value = "")
  public List<CustomerTripBean> getTrips() {
    return trips;
  }

  /**
   * Stores the caller's list reference itself, so later changes to that list show up here and in
   * equals and hashCode.
   */
  public void setTrips(List<CustomerTripBean> trips) {
    this.trips = trips;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CustomerTripList customerTripList = (CustomerTripList) o;
    // List equality goes element by element in order, each pair compared with
    // CustomerTripBean.equals, so the same trips in another order do not match.
    return Objects.equals(this.tripCount, customerTripList.tripCount) &&
        Objects.equals(this.trips, customerTripList.trips);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + Objects.hashCode(tripCount);
    result = 31 * result + Objects.hashCode(trips);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CustomerTripList {\n");
    sb.append("    tripCount: ").append(toIndentedString(tripCount)).append("\n");
    // The list's own toString holds each trip's multi-line text; toIndentedString shifts those
    // inner lines four spaces under the trips: label.
    sb.append("    trips: ").append(toIndentedString(trips)).append("\n");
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
