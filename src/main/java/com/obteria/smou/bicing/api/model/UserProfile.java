/*
 * Holds a bike-share user's profile as read from JSON: an id, a virtual key, a plan, whether and
 * why the account is suspended, a free-text reason and a reactivation date. The class has no
 * setters, so Gson fills the fields through the @SerializedName keys and other code only reads
 * them. equals, hashCode and toString walk the same seven fields in the same order, and toString
 * nests each value's own text through toIndentedString.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

/**
 * Profile of the bike-share user.
 */
@ApiModel(description = "")
public class UserProfile {
  /**
   * Each field starts null and stays null when its key is missing from the JSON, so every getter
   * can return null.
   */
  @SerializedName("id")
  private Long id = null;

  @SerializedName("virtualKey")
  private String virtualKey = null;

  @SerializedName("plan")
  private UserPlan plan = null;

  /**
   * Boxed, so an absent key gives null rather than false; a caller that unboxes it in a condition
   * gets a NullPointerException when it is null.
   */
  @SerializedName("suspended")
  private Boolean suspended = null;

  @SerializedName("suspensionReason")
  private SuspensionReasonEnum suspensionReason = null;

  @SerializedName("suspensionReasonMessage")
  private String suspensionReasonMessage = null;

  @SerializedName("reactivatedOn")
  private Date reactivatedOn = null;

   /**
   * Get id
   * @return id
  **/
  @ApiModelProperty(value = "")
  public Long getId() {
    return id;
  }

   /**
   * Get virtualKey
   * @return virtualKey
  **/
  @ApiModelProperty(value = "")
  public String getVirtualKey() {
    return virtualKey;
  }

   /**
   * Get plan
   * @return plan
  **/
  @ApiModelProperty(value = "")
  public UserPlan getPlan() {
    return plan;
  }

   /**
   * Get suspended
   * @return suspended
  **/
  @ApiModelProperty(value = "")
  public Boolean getSuspended() {
    return suspended;
  }

   /**
   * Get suspensionReason
   * @return suspensionReason
  **/
  @ApiModelProperty(value = "")
  public SuspensionReasonEnum getSuspensionReason() {
    return suspensionReason;
  }

   /**
   * Get suspensionReasonMessage
   * @return suspensionReasonMessage
  **/
  @ApiModelProperty(value = "")
  public String getSuspensionReasonMessage() {
    return suspensionReasonMessage;
  }

   /**
   * Get reactivatedOn
   * @return reactivatedOn
  **/
  @ApiModelProperty(value = "")
  public Date getReactivatedOn() {
    // Returns the stored Date itself, so a caller who changes it also changes this profile's
    // equals and hashCode results.
    return reactivatedOn;
  }

  /**
   * Why the user is suspended.
   */
  public enum SuspensionReasonEnum {
    @SerializedName("PAYMENT_FAILURE")
    PAYMENT_FAILURE,

    @SerializedName("CREDIT_CARD_EXPIRED")
    CREDIT_CARD_EXPIRED,

    @SerializedName("MANUAL_SUSPENSION")
    MANUAL_SUSPENSION,

    @SerializedName("BIKE_MISSING")
    BIKE_MISSING,

    @SerializedName("TEMPORARY_MANUAL_SUSPENSION")
    TEMPORARY_MANUAL_SUSPENSION
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so an instance of a subclass is never equal to a plain
    // UserProfile.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserProfile userProfile = (UserProfile) o;
    return Objects.equals(this.id, userProfile.id) &&
        Objects.equals(this.virtualKey, userProfile.virtualKey) &&
        Objects.equals(this.plan, userProfile.plan) &&
        Objects.equals(this.suspended, userProfile.suspended) &&
        Objects.equals(this.suspensionReason, userProfile.suspensionReason) &&
        Objects.equals(this.suspensionReasonMessage, userProfile.suspensionReasonMessage) &&
        Objects.equals(this.reactivatedOn, userProfile.reactivatedOn);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Objects.hashCode gives 0 for a null field, and int overflow in the repeated 31 * result
    // wraps around; equal profiles still hash alike because these are the same fields equals
    // compares.
    result = 31 * result + Objects.hashCode(id);
    result = 31 * result + Objects.hashCode(virtualKey);
    result = 31 * result + Objects.hashCode(plan);
    result = 31 * result + Objects.hashCode(suspended);
    result = 31 * result + Objects.hashCode(suspensionReason);
    result = 31 * result + Objects.hashCode(suspensionReasonMessage);
    result = 31 * result + Objects.hashCode(reactivatedOn);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserProfile {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    virtualKey: ").append(toIndentedString(virtualKey)).append("\n");
    sb.append("    plan: ").append(toIndentedString(plan)).append("\n");
    sb.append("    suspended: ").append(toIndentedString(suspended)).append("\n");
    sb.append("    suspensionReason: ").append(toIndentedString(suspensionReason)).append("\n");
    sb.append("    suspensionReasonMessage: ").append(toIndentedString(suspensionReasonMessage)).append("\n");
    sb.append("    reactivatedOn: ").append(toIndentedString(reactivatedOn)).append("\n");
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
    // Puts four spaces after every newline, so a nested value whose toString spans several lines,
    // such as the plan, stays indented under its label; "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
}
