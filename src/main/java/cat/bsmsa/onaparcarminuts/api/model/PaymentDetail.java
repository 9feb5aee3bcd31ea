/*
 * Carries one payment's data as a mutable Gson-mapped bean: the amount and hours paid, the
 * product's amount and hours balances, the card action, the payment method, and card and commerce
 * identifiers. Each @SerializedName gives the capitalised JSON key that a field reads from and
 * writes to. Every field starts null, so a key missing from the JSON stays null. The equals,
 * hashCode and toString overrides all walk the same ten fields, so a new field must be added to
 * all three to keep equal objects hashing alike.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Payment
 */


@ApiModel(description = "")
public class PaymentDetail {
  /**
   * Money fields use BigDecimal so decimal amounts keep exact values through JSON, while hour
   * counts and balances are whole Integers.
   */
  @SerializedName("Amount")
  private BigDecimal amount = null;

  @SerializedName("Hours")
  private Integer hours = null;

  /**
   * Product balances are kept apart from the amount and hours of this payment held in the two
   * fields above.
   */
  @SerializedName("AmountBalance")
  private BigDecimal amountBalance = null;

  @SerializedName("HoursBalance")
  private Integer hoursBalance = null;

  
  @SerializedName("ActionOverCard")
  private ActionOverCardTypes actionOverCard = null;

  /**
   * A boxed Boolean gives the flag three states: true, false, or null when the JSON omits it.
   */
  @SerializedName("IsUpdateBalance")
  private Boolean isUpdateBalance = null;

  
  @SerializedName("PayMethodType")
  private PayMethodTypes payMethodType = null;

  /**
   * Card type is a plain Integer code, unlike the action and pay method fields, which use their
   * own model types, so any number is accepted.
   */
  @SerializedName("CardType")
  private Integer cardType = null;

  /**
   * Card code and commerce id are optional in the Swagger model and stay null when not sent.
   */
  @SerializedName("CardCode")
  private String cardCode = null;

  @SerializedName("CommerceId")
  private Integer commerceId = null;

  /**
   * Amount paid
   * @return amount
   **/
  @ApiModelProperty(required = true, value = "Amount paid")
  public BigDecimal getAmount() {
    return amount;
  }

  /**
   * Setters do no validation, so null or negative values are stored as given, even for fields the
   * Swagger model marks as required.
   */
  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }

  /**
   * Spent hours
   * @return hours
   **/
  @ApiModelProperty(value = "Spent hours")
  public Integer getHours() {
    return hours;
  }

  public void setHours(Integer hours) {
    this.hours = hours;
  }

  /**
   * Product amount balance
   * @return amountBalance
   **/
  @ApiModelProperty(value = "Product amount balance")
  public BigDecimal getAmountBalance() {
    return amountBalance;
  }

  public void setAmountBalance(BigDecimal amountBalance) {
    this.amountBalance = amountBalance;
  }

  /**
   * Product hours balance
   * @return hoursBalance
   **/
  @ApiModelProperty(value = "Product hours balance")
  public Integer getHoursBalance() {
    return hoursBalance;
  }

  public void setHoursBalance(Integer hoursBalance) {
    this.hoursBalance = hoursBalance;
  }

  /**
   * Get actionOverCard
   * @return actionOverCard
   **/
  @ApiModelProperty(required = true, value = "")
  public ActionOverCardTypes getActionOverCard() {
    return actionOverCard;
  }

  public void setActionOverCard(ActionOverCardTypes actionOverCard) {
    this.actionOverCard = actionOverCard;
  }

  /**
   * Indicates if balance needs to be updated
   * @return isUpdateBalance
   **/
  @ApiModelProperty(required = true, value = "Indicates if balance needs to be updated")
  public Boolean getIsUpdateBalance() {
    return isUpdateBalance;
  }

  public void setIsUpdateBalance(Boolean isUpdateBalance) {
    this.isUpdateBalance = isUpdateBalance;
  }

    /**
   * Get payMethodType
   * @return payMethodType
   **/
  @ApiModelProperty(required = true, value = "")
  public PayMethodTypes getPayMethodType() {
    return payMethodType;
  }

  public void setPayMethodType(PayMethodTypes payMethodType) {
    this.payMethodType = payMethodType;
  }

  /**
   * Payment card type
   * @return cardType
   **/
  @ApiModelProperty(value = "Payment card type")
  public Integer getCardType() {
    return cardType;
  }

  public void setCardType(Integer cardType) {
    this.cardType = cardType;
  }

  /**
   * Payment card code
   * @return cardCode
   **/
  @ApiModelProperty(value = "Payment card code")
  public String getCardCode() {
    return cardCode;
  }

  public void setCardCode(String cardCode) {
    this.cardCode = cardCode;
  }

  /**
   * Payment card related to commerce identifier
   * @return commerceId
   **/
  @ApiModelProperty(value = "Payment card related to commerce identifier")
  public Integer getCommerceId() {
    return commerceId;
  }

  public void setCommerceId(Integer commerceId) {
    this.commerceId = commerceId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // PaymentDetail, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PaymentDetail payment = (PaymentDetail) o;
    // Objects.equals treats two nulls as equal, so matching unset fields compare equal. BigDecimal
    // equality is scale-sensitive, so an amount of 1.0 does not equal 1.00 here.
    return Objects.equals(this.amount, payment.amount) &&
        Objects.equals(this.hours, payment.hours) &&
        Objects.equals(this.amountBalance, payment.amountBalance) &&
        Objects.equals(this.hoursBalance, payment.hoursBalance) &&
        Objects.equals(this.actionOverCard, payment.actionOverCard) &&
        Objects.equals(this.isUpdateBalance, payment.isUpdateBalance) &&
        Objects.equals(this.payMethodType, payment.payMethodType) &&
        Objects.equals(this.cardType, payment.cardType) &&
        Objects.equals(this.cardCode, payment.cardCode) &&
        Objects.equals(this.commerceId, payment.commerceId);
  }

  @Override
  public int hashCode() {
    // Starts at 17 and folds in each field with multiplier 31 in the same order as equals, mapping
    // null to 0. With every field null the result is 17 times 31 to the tenth power, which
    // overflows int and wraps silently. BigDecimal hashing is scale-sensitive like its equals, so
    // equal objects still hash alike.
    int hashCode = 17;
    hashCode = 31 * hashCode + (amount == null ? 0 : amount.hashCode());
    hashCode = 31 * hashCode + (hours == null ? 0 : hours.hashCode());
    hashCode = 31 * hashCode + (amountBalance == null ? 0 : amountBalance.hashCode());
    hashCode = 31 * hashCode + (hoursBalance == null ? 0 : hoursBalance.hashCode());
    hashCode = 31 * hashCode + (actionOverCard == null ? 0 :
        actionOverCard.hashCode());
    hashCode = 31 * hashCode + (isUpdateBalance == null ? 0 :
        isUpdateBalance.hashCode());
    hashCode = 31 * hashCode + (payMethodType == null ? 0 :payMethodType.hashCode());
    hashCode = 31 * hashCode + (cardType == null ? 0 : cardType.hashCode());
    hashCode = 31 * hashCode + (cardCode == null ? 0 : cardCode.hashCode());
    hashCode = 31 * hashCode + (commerceId == null ? 0 : commerceId.hashCode());
    return hashCode;
  }

  @Override
  public String toString() {
    // Lists every field on its own line, and StringBuilder.append prints a null field as the text
    // null.
    StringBuilder sb = new StringBuilder();
    sb.append("class PaymentDetail {\n");
    sb.append("  amount: ").append(amount).append("\n");
    sb.append("  hours: ").append(hours).append("\n");
    sb.append("  amountBalance: ").append(amountBalance).append("\n");
    sb.append("  hoursBalance: ").append(hoursBalance).append("\n");
    sb.append("  actionOverCard: ").append(actionOverCard).append("\n");
    sb.append("  isUpdateBalance: ").append(isUpdateBalance).append("\n");
    sb.append("  payMethodType: ").append(payMethodType).append("\n");
    sb.append("  cardType: ").append(cardType).append("\n");
    sb.append("  cardCode: ").append(cardCode).append("\n");
    sb.append("  commerceId: ").append(commerceId).append("\n");
    sb.append("}\n");
    return sb.toString();
  }

}
