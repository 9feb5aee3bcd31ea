/*
 * Card payment details mapped to the JSON keys cardName, cardNumber, cvv, expiryMonth and
 * expiryYear. Every field is a String, including the numeric ones. The annotations describe length
 * rules, but the class stores values as given without checking them. Equality, hashing and
 * toString each cover all five fields.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * BillingInfoBean
 */
@ApiModel(description = "")
public class BillingInfoBean  {

  @SerializedName("cardName")
  private String cardName = null;

  /**
   * Kept as a String because the largest 19-digit card numbers exceed long's range, and any
   * leading digits are kept intact.
   */
  @SerializedName("cardNumber")
  private String cardNumber = null;

  @SerializedName("cvv")
  private String cvv = null;

  /**
   * A String, so a month such as "03" keeps its leading zero, which the stated fixed length of 2
   * requires.
   */
  @SerializedName("expiryMonth")
  private String expiryMonth = null;

  @SerializedName("expiryYear")
  private String expiryYear = null;

  
  /**
   * Name on the card. Validation: min = 2, max = 64
   * @return cardName
   */
  @ApiModelProperty(required = true, value = "Name on the card. Validation: min = 2, max = 64")
  public String getCardName() {
    return cardName;
  }

  /**
   * Stores the value unchecked; the min 2 and max 64 limits above are only documented, not
   * enforced here.
   */
  public void setCardName(String cardName) {
    this.cardName = cardName;
  }

  
  /**
   * Credit card number. Validation: min = 13, max = 19. Numeric only
   * @return cardNumber
   */
  @ApiModelProperty(required = true, value = "Credit card number. Validation: min = 13, max = 19. Numeric only")
  public String getCardNumber() {
    return cardNumber;
  }

  public void setCardNumber(String cardNumber) {
    this.cardNumber = cardNumber;
  }

  
  /**
   * Verification number. Validation: min = 3, max = 6
   * @return cvv
   */
  @ApiModelProperty(required = true, value = "Verification number. Validation: min = 3, max = 6")
  public String getCvv() {
    return cvv;
  }

  public void setCvv(String cvv) {
    this.cvv = cvv;
  }

  
  /**
   * Month of the card expiration date. Validation: min = 2, max = 2
   * @return expiryMonth
   */
  @ApiModelProperty(required = true, value = "Month of the card expiration date. Validation: min = 2, max = 2")
  public String getExpiryMonth() {
    return expiryMonth;
  }

  public void setExpiryMonth(String expiryMonth) {
    this.expiryMonth = expiryMonth;
  }

  
  /**
   * Year of the card expiration date. Validation: min = 4, max = 4
   * @return expiryYear
   */
  @ApiModelProperty(required = true, value = "Year of the card expiration date. Validation: min = 4, max = 4")
  public String getExpiryYear() {
    return expiryYear;
  }

  public void setExpiryYear(String expiryYear) {
    this.expiryYear = expiryYear;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BillingInfoBean billingInfoBean = (BillingInfoBean) o;
    // All five fields must match, with null equal to null.
    return Objects.equals(this.cardName, billingInfoBean.cardName) &&
        Objects.equals(this.cardNumber, billingInfoBean.cardNumber) &&
        Objects.equals(this.cvv, billingInfoBean.cvv) &&
        Objects.equals(this.expiryMonth, billingInfoBean.expiryMonth) &&
        Objects.equals(this.expiryYear, billingInfoBean.expiryYear);
  }

  @Override
  public int hashCode() {
    // Folds in five field hashes; with every field null the result is 17 * 31^5 = 17 * 28629151 =
    // 486695567.
    int result = 17;
    result = 31 * result + Objects.hashCode(cardName);
    result = 31 * result + Objects.hashCode(cardNumber);
    result = 31 * result + Objects.hashCode(cvv);
    result = 31 * result + Objects.hashCode(expiryMonth);
    result = 31 * result + Objects.hashCode(expiryYear);
    return result;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BillingInfoBean {\n");
    
    // Fields print in declaration order, each on its own line, and a null field prints as null.
    sb.append("  cardName: ").append(cardName).append("\n");
    sb.append("  cardNumber: ").append(cardNumber).append("\n");
    sb.append("  cvv: ").append(cvv).append("\n");
    sb.append("  expiryMonth: ").append(expiryMonth).append("\n");
    sb.append("  expiryYear: ").append(expiryYear).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
