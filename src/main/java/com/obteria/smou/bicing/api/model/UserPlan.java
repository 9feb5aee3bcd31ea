/*
 * Carries one user plan decoded from JSON: Gson fills six fields through SerializedName keys, and
 * they are read back through getters, with no setters. equals, hashCode and toString each handle
 * the same six fields in declaration order. A field added to one of them must be added to the
 * others so that equal plans still hash and print alike.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

/**
 * Plan (subscription) of the bike-share user.
 */
@ApiModel(description = "")
public class UserPlan {
  @SerializedName("planId")
  private Integer planId = null;

  @SerializedName("planName")
  private String planName = null;

  /**
   * Kept as a raw string, so callers compare it against literal values themselves; nothing here
   * limits what it holds.
   */
  @SerializedName("status")
  private String status = null;

  /**
   * Both dates are mutable and returned by reference, so changing one through a getter changes
   * this plan's equality and hash.
   */
  @SerializedName("startTime")
  private Date startTime = null;

  @SerializedName("endTime")
  private Date endTime = null;

  /**
   * Boxed Boolean that stays null when the JSON omits the key, which is a separate state from
   * false.
   */
  @SerializedName("autoRenew")
  private Boolean autoRenew = null;

   /**
   * Get planId
   * @return planId
  **/
  @ApiModelProperty(value = "")
  public Integer getPlanId() {
    return planId;
  }

   /**
   * Get planName
   * @return planName
  **/
  @ApiModelProperty(value = "")
  public String getPlanName() {
    return planName;
  }

   /**
   * Get status
   * @return status
  **/
  @ApiModelProperty(value = "")
  public String getStatus() {
    return status;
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
   * Get autoRenew
   * @return autoRenew
  **/
  @ApiModelProperty(value = "")
  public Boolean getAutoRenew() {
    return autoRenew;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserPlan userPlan = (UserPlan) o;
    // Dates compare by their millisecond value through Date.equals, so two plans decoded from
    // identical timestamps are equal.
    return Objects.equals(this.planId, userPlan.planId) &&
        Objects.equals(this.planName, userPlan.planName) &&
        Objects.equals(this.status, userPlan.status) &&
        Objects.equals(this.startTime, userPlan.startTime) &&
        Objects.equals(this.endTime, userPlan.endTime) &&
        Objects.equals(this.autoRenew, userPlan.autoRenew);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // For a plan with only planId 3 set, 17*31+3 = 530, then five more multiplications by 31 with
    // nulls adding 0 give 530*28629151 = 15173450030, which wraps in int to -2006419154.
    result = 31 * result + Objects.hashCode(planId);
    result = 31 * result + Objects.hashCode(planName);
    result = 31 * result + Objects.hashCode(status);
    result = 31 * result + Objects.hashCode(startTime);
    result = 31 * result + Objects.hashCode(endTime);
    result = 31 * result + Objects.hashCode(autoRenew);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserPlan {\n");
    sb.append("    planId: ").append(toIndentedString(planId)).append("\n");
    sb.append("    planName: ").append(toIndentedString(planName)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    startTime: ").append(toIndentedString(startTime)).append("\n");
    sb.append("    endTime: ").append(toIndentedString(endTime)).append("\n");
    sb.append("    autoRenew: ").append(toIndentedString(autoRenew)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null fields print as null, so an unset plan still prints all six labels.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
