/*
 * Describes one customer subscription: its plan, validity window, renewal flags, bike limit,
 * prepaid balance, status and type. It is carried as a Gson-mapped data object whose fields all
 * stay null until they are set or parsed. The two nested enums fix the only values that status and
 * type can hold, and Gson matches them to JSON strings by constant name. The accessors do no
 * checking, equals and hashCode cover all thirteen fields, and toString prints the fields in their
 * declared order.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

/**
 * SubscriptionBean
 */
@ApiModel(description = "")
public class SubscriptionBean {
  /**
   * Type of the product
   */
  public enum TypeEnum {
    /**
     * Gson reads and writes each constant by its exact name, such as TIME_BASED, so renaming a
     * constant changes the JSON it accepts. An unrecognised string in the JSON yields a null type
     * rather than an error.
     */
    TIME_BASED,
    PREPAID,
    ONE_WAY
  }

  /**
   * Status of the customer product.
   */
  public enum StatusEnum {
    /**
     * Uses the same name-based mapping as TypeEnum, so any status string not listed here parses to
     * null.
     */
    ACTIVE,
    COMPLETED,
    SUSPENDED,
    PENDING
  }

  /**
   * A boxed Boolean allows three states: true, false, and null when the key was absent. Testing
   * the getter's result directly in an if condition therefore throws NullPointerException on null.
   */
  @SerializedName("autoRenew")
  private Boolean autoRenew = null;

  @SerializedName("canAutoRenew")
  private Boolean canAutoRenew = null;

  @SerializedName("canManuallyRenew")
  private Boolean canManuallyRenew = null;

  /**
   * Gson converts the JSON value into a Date using whatever date format its Gson instance is
   * configured with, because this class sets none itself.
   */
  @SerializedName("endTime")
  private Date endTime = null;

  @SerializedName("id")
  private Long id = null;

  @SerializedName("maxBikes")
  private Integer maxBikes = null;

  @SerializedName("planId")
  private Long planId = null;

  @SerializedName("planName")
  private String planName = null;

  @SerializedName("prepaidBalance")
  private Long prepaidBalance = null;

  @SerializedName("renewsToAnotherProduct")
  private Long renewsToAnotherProduct = null;

  @SerializedName("startTime")
  private Date startTime = null;

  @SerializedName("status")
  private StatusEnum status = null;

  @SerializedName("type")
  private TypeEnum type = null;


  /**
   * Indicates if the customer product is renewed automatically when it is finished
   * @return autoRenew
  **/
  @ApiModelProperty(value = "Indicates if the customer product is renewed automatically when it is finished")
  public Boolean getAutoRenew() {
    return autoRenew;
  }

  public void setAutoRenew(Boolean autoRenew) {
    this.autoRenew = autoRenew;
  }


  /**
   * Can auto renew
   * @return canAutoRenew
  **/
  @ApiModelProperty(value = "Can auto renew")
  public Boolean getCanAutoRenew() {
    return canAutoRenew;
  }

  public void setCanAutoRenew(Boolean canAutoRenew) {
    this.canAutoRenew = canAutoRenew;
  }


  /**
   * Can manually renew
   * @return canManuallyRenew
  **/
  @ApiModelProperty(value = "Can manually renew")
  public Boolean getCanManuallyRenew() {
    return canManuallyRenew;
  }

  public void setCanManuallyRenew(Boolean canManuallyRenew) {
    this.canManuallyRenew = canManuallyRenew;
  }


  /**
   * Date when this product ends
   * @return endTime
  **/
  @ApiModelProperty(required = true, value = "Date when this product ends")
  public Date getEndTime() {
    // Returns the stored Date itself, so a caller that changes it also changes this bean's equals
    // and hashCode results.
    return endTime;
  }

  public void setEndTime(Date endTime) {
    this.endTime = endTime;
  }


  /**
   * ID of the subscription
   * @return id
  **/
  @ApiModelProperty(required = true, value = "ID of the subscription")
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }


  /**
   * Maximum number of bikes a customer can rent a the same time
   * @return maxBikes
  **/
  @ApiModelProperty(required = true, value = "Maximum number of bikes a customer can rent a the same time")
  public Integer getMaxBikes() {
    return maxBikes;
  }

  /**
   * Accepts null, zero or negative values without complaint. The required = true above only marks
   * the property in the API documentation and is not enforced by this class.
   */
  public void setMaxBikes(Integer maxBikes) {
    this.maxBikes = maxBikes;
  }


  /**
   * ID of the product
   * @return planId
  **/
  @ApiModelProperty(required = true, value = "ID of the product")
  public Long getPlanId() {
    return planId;
  }

  public void setPlanId(Long planId) {
    this.planId = planId;
  }


  /**
   * Name of the product
   * @return planName
  **/
  @ApiModelProperty(required = true, value = "Name of the product")
  public String getPlanName() {
    return planName;
  }

  public void setPlanName(String planName) {
    this.planName = planName;
  }


  /**
   * Balance (in seconds) remaining for a prepaid product, if applicable
   * @return prepaidBalance
  **/
  @ApiModelProperty(required = true, value = "Balance (in seconds) remaining for a prepaid product, if applicable")
  public Long getPrepaidBalance() {
    return prepaidBalance;
  }

  public void setPrepaidBalance(Long prepaidBalance) {
    this.prepaidBalance = prepaidBalance;
  }


  /**
   * Renews to another product
   * @return renewsToAnotherProduct
  **/
  @ApiModelProperty(value = "Renews to another product")
  public Long getRenewsToAnotherProduct() {
    return renewsToAnotherProduct;
  }

  public void setRenewsToAnotherProduct(Long renewsToAnotherProduct) {
    this.renewsToAnotherProduct = renewsToAnotherProduct;
  }


  /**
   * Start time of the product
   * @return startTime
  **/
  @ApiModelProperty(required = true, value = "Start time of the product")
  public Date getStartTime() {
    return startTime;
  }

  public void setStartTime(Date startTime) {
    this.startTime = startTime;
  }


  /**
   * Status of the customer product.
   * @return status
  **/
  @ApiModelProperty(required = true, value = "Status of the customer product.")
  public StatusEnum getStatus() {
    return status;
  }

  public void setStatus(StatusEnum status) {
    this.status = status;
  }


  /**
   * Type of the product
   * @return type
  **/
  @ApiModelProperty(required = true, value = "Type of the product")
  public TypeEnum getType() {
    return type;
  }

  public void setType(TypeEnum type) {
    this.type = type;
  }


  /**
   * Needs the exact same class and all thirteen fields equal by Objects.equals, with nulls
   * matching nulls. Dates compare by their millisecond instant and enums compare by identity.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SubscriptionBean subscriptionBean = (SubscriptionBean) o;
    return Objects.equals(this.autoRenew, subscriptionBean.autoRenew) &&
        Objects.equals(this.canAutoRenew, subscriptionBean.canAutoRenew) &&
        Objects.equals(this.canManuallyRenew, subscriptionBean.canManuallyRenew) &&
        Objects.equals(this.endTime, subscriptionBean.endTime) &&
        Objects.equals(this.id, subscriptionBean.id) &&
        Objects.equals(this.maxBikes, subscriptionBean.maxBikes) &&
        Objects.equals(this.planId, subscriptionBean.planId) &&
        Objects.equals(this.planName, subscriptionBean.planName) &&
        Objects.equals(this.prepaidBalance, subscriptionBean.prepaidBalance) &&
        Objects.equals(this.renewsToAnotherProduct, subscriptionBean.renewsToAnotherProduct) &&
        Objects.equals(this.startTime, subscriptionBean.startTime) &&
        Objects.equals(this.status, subscriptionBean.status) &&
        Objects.equals(this.type, subscriptionBean.type);
  }

  /**
   * Mixes the fields in the same order as equals so that equal beans hash alike. A bean with every
   * field null hashes to 17 multiplied by 31 thirteen times, with int overflow wrapping.
   */
  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + Objects.hashCode(autoRenew);
    result = 31 * result + Objects.hashCode(canAutoRenew);
    result = 31 * result + Objects.hashCode(canManuallyRenew);
    result = 31 * result + Objects.hashCode(endTime);
    result = 31 * result + Objects.hashCode(id);
    result = 31 * result + Objects.hashCode(maxBikes);
    result = 31 * result + Objects.hashCode(planId);
    result = 31 * result + Objects.hashCode(planName);
    result = 31 * result + Objects.hashCode(prepaidBalance);
    result = 31 * result + Objects.hashCode(renewsToAnotherProduct);
    result = 31 * result + Objects.hashCode(startTime);
    result = 31 * result + Objects.hashCode(status);
    result = 31 * result + Objects.hashCode(type);
    return result;
  }


  /**
   * Emits a header line, one indented line per field and a closing brace. The two Date fields
   * print through Date.toString in the JVM default time zone, not in the JSON format.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SubscriptionBean {\n");
    
    sb.append("  autoRenew: ").append(autoRenew).append("\n");
    sb.append("  canAutoRenew: ").append(canAutoRenew).append("\n");
    sb.append("  canManuallyRenew: ").append(canManuallyRenew).append("\n");
    sb.append("  endTime: ").append(endTime).append("\n");
    sb.append("  id: ").append(id).append("\n");
    sb.append("  maxBikes: ").append(maxBikes).append("\n");
    sb.append("  planId: ").append(planId).append("\n");
    sb.append("  planName: ").append(planName).append("\n");
    sb.append("  prepaidBalance: ").append(prepaidBalance).append("\n");
    sb.append("  renewsToAnotherProduct: ").append(renewsToAnotherProduct).append("\n");
    sb.append("  startTime: ").append(startTime).append("\n");
    sb.append("  status: ").append(status).append("\n");
    sb.append("  type: ").append(type).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
