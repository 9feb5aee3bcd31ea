/*
 * Holds one trip as read from JSON: Gson fills the nine private fields by the keys in their
 * SerializedName annotations. The class offers getters only, so nothing in it sets those fields
 * after decoding. equals, hashCode and toString all walk the same nine fields in the same order.
 * toString uses toIndentedString so that a nested Bike's multi-line text stays aligned inside the
 * trip's block.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

/**
 * A bike trip.
 */
@ApiModel(description = "")
public class CustomerTripBean {
  @SerializedName("tripId")
  private String tripId = null;

  @SerializedName("open")
  private Boolean open = null;

  /**
   * Date is mutable and getStartTime returns this very instance, so a caller that changes it also
   * changes this bean's equals and hashCode results; the same holds for endTime.
   */
  @SerializedName("startTime")
  private Date startTime = null;

  @SerializedName("endTime")
  private Date endTime = null;

  @SerializedName("startStationId")
  private Integer startStationId = null;

  @SerializedName("startStationName")
  private String startStationName = null;

  @SerializedName("endStationId")
  private Integer endStationId = null;

  @SerializedName("endStationName")
  private String endStationName = null;

  /**
   * Compared and hashed through Bike's own equals and hashCode, so trip equality depends on how
   * Bike defines them.
   */
  @SerializedName("bike")
  private Bike bike = null;

   /**
   * Get tripId
   * @return tripId
  **/
  @ApiModelProperty(value = "")
  public String getTripId() {
    return tripId;
  }

   /**
   * Get open
   * @return open
  **/
  @ApiModelProperty(value = "")
  public Boolean getOpen() {
    return open;
  }

   /**
   * Get startTime
   * @return startTime
  **/
  @ApiModelProperty(value = "")
  public Date getStartTime() {
    return startTime;
  }

   /**
   * Get endTime
   * @return endTime
  **/
  @ApiModelProperty(value = "")
  public Date getEndTime() {
    return endTime;
  }

   /**
   * Get startStationId
   * @return startStationId
  **/
  @ApiModelProperty(value = "")
  public Integer getStartStationId() {
    return startStationId;
  }

   /**
   * Get startStationName
   * @return startStationName
  **/
  @ApiModelProperty(value = "")
  public String getStartStationName() {
    return startStationName;
  }

   /**
   * Get endStationId
   * @return endStationId
  **/
  @ApiModelProperty(value = "")
  public Integer getEndStationId() {
    return endStationId;
  }

   /**
   * Get endStationName
   * @return endStationName
  **/
  @ApiModelProperty(value = "")
  public String getEndStationName() {
    return endStationName;
  }

   /**
   * Get bike
   * @return bike
  **/
  @ApiModelProperty(value = "")
  public Bike getBike() {
    return bike;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CustomerTripBean customerTripBean = (CustomerTripBean) o;
    // Objects.equals treats two nulls as equal, so two trips decoded from JSON with the same
    // missing keys still match; boxed Integer and Boolean values are compared by value, not
    // identity.
    return Objects.equals(this.tripId, customerTripBean.tripId) &&
        Objects.equals(this.open, customerTripBean.open) &&
        Objects.equals(this.startTime, customerTripBean.startTime) &&
        Objects.equals(this.endTime, customerTripBean.endTime) &&
        Objects.equals(this.startStationId, customerTripBean.startStationId) &&
        Objects.equals(this.startStationName, customerTripBean.startStationName) &&
        Objects.equals(this.endStationId, customerTripBean.endStationId) &&
        Objects.equals(this.endStationName, customerTripBean.endStationName) &&
        Objects.equals(this.bike, customerTripBean.bike);
  }

  @Override
  public int hashCode() {
    // Seed 17, then for each field multiply by 31 and add that field's hash, with null adding 0.
    // With nine fields the product overflows int and wraps without error. A field added to equals
    // must be added here too, or equal trips could hash differently.
    int result = 17;
    result = 31 * result + Objects.hashCode(tripId);
    result = 31 * result + Objects.hashCode(open);
    result = 31 * result + Objects.hashCode(startTime);
    result = 31 * result + Objects.hashCode(endTime);
    result = 31 * result + Objects.hashCode(startStationId);
    result = 31 * result + Objects.hashCode(startStationName);
    result = 31 * result + Objects.hashCode(endStationId);
    result = 31 * result + Objects.hashCode(endStationName);
    result = 31 * result + Objects.hashCode(bike);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CustomerTripBean {\n");
    sb.append("    tripId: ").append(toIndentedString(tripId)).append("\n");
    sb.append("    open: ").append(toIndentedString(open)).append("\n");
    sb.append("    startTime: ").append(toIndentedString(startTime)).append("\n");
    sb.append("    endTime: ").append(toIndentedString(endTime)).append("\n");
    sb.append("    startStationId: ").append(toIndentedString(startStationId)).append("\n");
    sb.append("    startStationName: ").append(toIndentedString(startStationName)).append("\n");
    sb.append("    endStationId: ").append(toIndentedString(endStationId)).append("\n");
    sb.append("    endStationName: ").append(toIndentedString(endStationName)).append("\n");
    sb.append("    bike: ").append(toIndentedString(bike)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the word null, the same text as a string field whose value is those
    // four letters, so the output cannot tell the two apart.
    if (o == null) {
      return "null";
    }
    // Each newline of the nested text gets four spaces after it, so a Bike printing as three lines
    // has its second and third lines pushed right while its first line continues after the bike:
    // label.
    return o.toString().replace("\n", "\n    ");
  }
}
