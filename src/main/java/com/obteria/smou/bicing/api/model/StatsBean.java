/*
 * Holds trip counts, trip durations and the active plan as a plain data object that Gson fills
 * from JSON and writes back, with each field bound to its JSON key by SerializedName. Every field
 * starts as null, so a key missing from the JSON stays null rather than zero. The nested
 * activePlan is a SubscriptionBean, and it is compared, hashed and printed through that class's
 * own methods.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * StatsBean
 */
@ApiModel(description = "")
public class StatsBean {
  @SerializedName("activePlan")
  private SubscriptionBean activePlan = null;

  /**
   * The averages are boxed Double while the counts and durations below are boxed Integer, so Gson
   * rejects a fractional JSON number in the Integer fields but accepts one here.
   */
  @SerializedName("averageTripDuration")
  private Double averageTripDuration = null;

  @SerializedName("averageTripDurationThisYear")
  private Double averageTripDurationThisYear = null;

  @SerializedName("totalTrips")
  private Integer totalTrips = null;

  @SerializedName("totalTripsThisYear")
  private Integer totalTripsThisYear = null;

  @SerializedName("tripDuration")
  private Integer tripDuration = null;

  @SerializedName("tripDurationThisYear")
  private Integer tripDurationThisYear = null;


  @ApiModelProperty(value = "")
  public SubscriptionBean getActivePlan() {
    return activePlan;
  }

  public void setActivePlan(SubscriptionBean activePlan) {
    this.activePlan = activePlan;
  }


  @ApiModelProperty(value = "")
  public Double getAverageTripDuration() {
    return averageTripDuration;
  }

  public void setAverageTripDuration(Double averageTripDuration) {
    this.averageTripDuration = averageTripDuration;
  }


  @ApiModelProperty(value = "")
  public Double getAverageTripDurationThisYear() {
    return averageTripDurationThisYear;
  }

  public void setAverageTripDurationThisYear(Double averageTripDurationThisYear) {
    this.averageTripDurationThisYear = averageTripDurationThisYear;
  }


  /**
   * Returns null when the JSON had no totalTrips key, and unboxing that null straight into an int
   * throws NullPointerException.
   */
  @ApiModelProperty(value = "")
  public Integer getTotalTrips() {
    return totalTrips;
  }

  public void setTotalTrips(Integer totalTrips) {
    this.totalTrips = totalTrips;
  }


  @ApiModelProperty(value = "")
  public Integer getTotalTripsThisYear() {
    return totalTripsThisYear;
  }

  public void setTotalTripsThisYear(Integer totalTripsThisYear) {
    this.totalTripsThisYear = totalTripsThisYear;
  }


  @ApiModelProperty(value = "")
  public Integer getTripDuration() {
    return tripDuration;
  }

  public void setTripDuration(Integer tripDuration) {
    this.tripDuration = tripDuration;
  }


  @ApiModelProperty(value = "")
  public Integer getTripDurationThisYear() {
    return tripDurationThisYear;
  }

  public void setTripDurationThisYear(Integer tripDurationThisYear) {
    this.tripDurationThisYear = tripDurationThisYear;
  }


  /**
   * Beans are equal only when they are of exactly the same class and all seven fields match by
   * Objects.equals, which counts two nulls as equal. The plan is compared across all thirteen of
   * its fields.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    StatsBean statsBean = (StatsBean) o;
    return Objects.equals(this.activePlan, statsBean.activePlan) &&
        Objects.equals(this.averageTripDuration, statsBean.averageTripDuration) &&
        Objects.equals(this.averageTripDurationThisYear, statsBean.averageTripDurationThisYear) &&
        Objects.equals(this.totalTrips, statsBean.totalTrips) &&
        Objects.equals(this.totalTripsThisYear, statsBean.totalTripsThisYear) &&
        Objects.equals(this.tripDuration, statsBean.tripDuration) &&
        Objects.equals(this.tripDurationThisYear, statsBean.tripDurationThisYear);
  }

  /**
   * Folds the fields in the same order as equals, so equal beans hash alike, and null adds 0. With
   * only totalTrips set to 5, the steps run 527, 16337, 506447, then 506447*31+5 = 15699862, and
   * three more multiplications that wrap on int overflow.
   */
  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + Objects.hashCode(activePlan);
    result = 31 * result + Objects.hashCode(averageTripDuration);
    result = 31 * result + Objects.hashCode(averageTripDurationThisYear);
    result = 31 * result + Objects.hashCode(totalTrips);
    result = 31 * result + Objects.hashCode(totalTripsThisYear);
    result = 31 * result + Objects.hashCode(tripDuration);
    result = 31 * result + Objects.hashCode(tripDurationThisYear);
    return result;
  }


  /**
   * Writes one indented name: value line per field, with null printed as the word null. The plan's
   * own multi-line block, with its own header and brace, is nested inside this one.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class StatsBean {\n");
    
    sb.append("  activePlan: ").append(activePlan).append("\n");
    sb.append("  averageTripDuration: ").append(averageTripDuration).append("\n");
    sb.append("  averageTripDurationThisYear: ").append(averageTripDurationThisYear).append("\n");
    sb.append("  totalTrips: ").append(totalTrips).append("\n");
    sb.append("  totalTripsThisYear: ").append(totalTripsThisYear).append("\n");
    sb.append("  tripDuration: ").append(tripDuration).append("\n");
    sb.append("  tripDurationThisYear: ").append(tripDurationThisYear).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
