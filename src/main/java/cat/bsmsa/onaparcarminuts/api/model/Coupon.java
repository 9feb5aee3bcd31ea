/*
 * A user's coupon as received in JSON: two identifiers, a Service, a time amount, a cumulative
 * flag, a parking string, expiry and use dates, a ticket id and a status string. Gson fills the
 * fields through @SerializedName, and setStatus is the one setter, so status is the only field a
 * caller changes after parsing. equals and hashCode cover all ten fields, so a status change makes
 * the coupon unequal to its former self and moves its hash.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

/**
 * A coupon (voucher) of the user.
 */
@ApiModel(description = "")
public class Coupon {
  @SerializedName("couponId")
  private String couponId = null;

  @SerializedName("couponNumber")
  private String couponNumber = null;

  @SerializedName("service")
  private Service service = null;

  @SerializedName("time")
  private Integer time = null;

  @SerializedName("cumulative")
  private Boolean cumulative = null;

  @SerializedName("parking")
  private String parking = null;

  /**
   * Gson matches this field only by the key expirartionDate; a payload that uses any other key
   * leaves it null.
   */
  @SerializedName("expirartionDate")
  private Date expirartionDate = null;

  /**
   * Date.equals compares the millisecond instant, so two coupons match on this field whenever both
   * dates mark the same moment.
   */
  @SerializedName("useDate")
  private Date useDate = null;

  @SerializedName("useTicketId")
  private Integer useTicketId = null;

  /**
   * equals compares the exact text, so status values differing only in letter case do not match.
   */
  @SerializedName("status")
  private String status = null;

   /**
   * Get couponId
   * @return couponId
  **/
  @ApiModelProperty(value = "")
  public String getCouponId() {
    return couponId;
  }

   /**
   * Get couponNumber
   * @return couponNumber
  **/
  @ApiModelProperty(value = "")
  public String getCouponNumber() {
    return couponNumber;
  }

   /**
   * Get service
   * @return service
  **/
  @ApiModelProperty(value = "")
  public Service getService() {
    return service;
  }

   /**
   * Minutes the coupon gives.
   * @return time
  **/
  @ApiModelProperty(value = "")
  public Integer getTime() {
    return time;
  }

   /**
   * Get cumulative
   * @return cumulative
  **/
  @ApiModelProperty(value = "")
  public Boolean getCumulative() {
    return cumulative;
  }

   /**
   * Get parking
   * @return parking
  **/
  @ApiModelProperty(value = "")
  public String getParking() {
    return parking;
  }

   /**
   * Get expirartionDate
   * @return expirartionDate
  **/
  @ApiModelProperty(value = "")
  public Date getExpirartionDate() {
    return expirartionDate;
  }

   /**
   * Get useDate
   * @return useDate
  **/
  @ApiModelProperty(value = "")
  public Date getUseDate() {
    return useDate;
  }

   /**
   * Get useTicketId
   * @return useTicketId
  **/
  @ApiModelProperty(value = "")
  public Integer getUseTicketId() {
    return useTicketId;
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
   * After this runs hashCode changes, so a Coupon stored in a HashSet or as a HashMap key can no
   * longer be found unless it is removed before and added back after.
   */
  public void setStatus(String status) {
    this.status = status;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Coupon coupon = (Coupon) o;
    return Objects.equals(this.couponId, coupon.couponId) &&
        Objects.equals(this.couponNumber, coupon.couponNumber) &&
        Objects.equals(this.service, coupon.service) &&
        Objects.equals(this.time, coupon.time) &&
        Objects.equals(this.cumulative, coupon.cumulative) &&
        Objects.equals(this.parking, coupon.parking) &&
        Objects.equals(this.expirartionDate, coupon.expirartionDate) &&
        Objects.equals(this.useDate, coupon.useDate) &&
        Objects.equals(this.useTicketId, coupon.useTicketId) &&
        Objects.equals(this.status, coupon.status);
  }

  @Override
  public int hashCode() {
    // Ten-field 17/31 fold; each null field adds 0, and the Boolean cumulative contributes 1231
    // when true and 1237 when false at its step.
    int result = 17;
    result = 31 * result + Objects.hashCode(couponId);
    result = 31 * result + Objects.hashCode(couponNumber);
    result = 31 * result + Objects.hashCode(service);
    result = 31 * result + Objects.hashCode(time);
    result = 31 * result + Objects.hashCode(cumulative);
    result = 31 * result + Objects.hashCode(parking);
    result = 31 * result + Objects.hashCode(expirartionDate);
    result = 31 * result + Objects.hashCode(useDate);
    result = 31 * result + Objects.hashCode(useTicketId);
    result = 31 * result + Objects.hashCode(status);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Coupon {\n");
    sb.append("    couponId: ").append(toIndentedString(couponId)).append("\n");
    sb.append("    couponNumber: ").append(toIndentedString(couponNumber)).append("\n");
    sb.append("    service: ").append(toIndentedString(service)).append("\n");
    sb.append("    time: ").append(toIndentedString(time)).append("\n");
    sb.append("    cumulative: ").append(toIndentedString(cumulative)).append("\n");
    sb.append("    parking: ").append(toIndentedString(parking)).append("\n");
    // Date.toString renders in the JVM's default time zone, so the same coupon prints differently
    // on machines set to different zones.
    sb.append("    expirartionDate: ").append(toIndentedString(expirartionDate)).append("\n");
    sb.append("    useDate: ").append(toIndentedString(useDate)).append("\n");
    sb.append("    useTicketId: ").append(toIndentedString(useTicketId)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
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
