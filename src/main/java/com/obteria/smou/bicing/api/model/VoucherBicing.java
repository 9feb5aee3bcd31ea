/*
 * Holds a bike-share voucher read from JSON (id, promotion id, status, expiry date and use date),
 * plus a promotion object and a count that can be set afterwards. Only status, promotion and count
 * have setters; the other fields keep the values they were deserialized with. equals and hashCode
 * cover all seven fields, including the settable ones, so calling a setter changes both results.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

/**
 * A bike-share voucher; promotion and count are filled by the app.
 */
@ApiModel(description = "")
public class VoucherBicing {
  @SerializedName("id")
  private Long id = null;

  @SerializedName("promotionId")
  private Long promotionId = null;

  /**
   * Free text rather than an enum, so any status string from the server is kept as it is and
   * compared with String.equals.
   */
  @SerializedName("status")
  private String status = null;

  @SerializedName("expirationDate")
  private Date expirationDate = null;

  @SerializedName("usedDate")
  private Date usedDate = null;

  /**
   * Not tied to promotionId in this class: setPromotion stores whatever object it receives, and
   * equals compares both fields.
   */
  @SerializedName("promotion")
  private Promotion promotion = null;

  @SerializedName("count")
  private Integer count = null;

   /**
   * Get id
   * @return id
  **/
  @ApiModelProperty(value = "")
  public Long getId() {
    return id;
  }

   /**
   * Get promotionId
   * @return promotionId
  **/
  @ApiModelProperty(value = "")
  public Long getPromotionId() {
    return promotionId;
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
   * Replaces the status; a voucher already stored as a HashMap key or HashSet element would then
   * sit under its old hash and could no longer be found.
   */
  public void setStatus(String status) {
    this.status = status;
  }

   /**
   * Get expirationDate
   * @return expirationDate
  **/
  @ApiModelProperty(value = "")
  public Date getExpirationDate() {
    return expirationDate;
  }

   /**
   * Get usedDate
   * @return usedDate
  **/
  @ApiModelProperty(value = "")
  public Date getUsedDate() {
    return usedDate;
  }

   /**
   * Get promotion
   * @return promotion
  **/
  @ApiModelProperty(value = "")
  public Promotion getPromotion() {
    return promotion;
  }

  public void setPromotion(Promotion promotion) {
    this.promotion = promotion;
  }

   /**
   * Get count
   * @return count
  **/
  @ApiModelProperty(value = "")
  public Integer getCount() {
    return count;
  }

  /**
   * The count may be set to null, which toString prints as null and hashCode treats as 0.
   */
  public void setCount(Integer count) {
    this.count = count;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    VoucherBicing voucherBicing = (VoucherBicing) o;
    // The Date fields compare by their millisecond value, so two vouchers whose dates fall on the
    // same instant are equal.
    return Objects.equals(this.id, voucherBicing.id) &&
        Objects.equals(this.promotionId, voucherBicing.promotionId) &&
        Objects.equals(this.status, voucherBicing.status) &&
        Objects.equals(this.expirationDate, voucherBicing.expirationDate) &&
        Objects.equals(this.usedDate, voucherBicing.usedDate) &&
        Objects.equals(this.promotion, voucherBicing.promotion) &&
        Objects.equals(this.count, voucherBicing.count);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + Objects.hashCode(id);
    result = 31 * result + Objects.hashCode(promotionId);
    result = 31 * result + Objects.hashCode(status);
    result = 31 * result + Objects.hashCode(expirationDate);
    result = 31 * result + Objects.hashCode(usedDate);
    result = 31 * result + Objects.hashCode(promotion);
    result = 31 * result + Objects.hashCode(count);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class VoucherBicing {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    promotionId: ").append(toIndentedString(promotionId)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    expirationDate: ").append(toIndentedString(expirationDate)).append("\n");
    sb.append("    usedDate: ").append(toIndentedString(usedDate)).append("\n");
    sb.append("    promotion: ").append(toIndentedString(promotion)).append("\n");
    sb.append("    count: ").append(toIndentedString(count)).append("\n");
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
    // Indents the lines of a nested value, such as a multi-line Promotion text, by four extra
    // spaces after each newline.
    return o.toString().replace("\n", "\n    ");
  }
}
