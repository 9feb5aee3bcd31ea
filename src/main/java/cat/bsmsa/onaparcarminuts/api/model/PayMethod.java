/*
 * Holds one payment method as a mutable bean that Gson fills from JSON and writes back to JSON.
 * Each capitalized key, such as "Amount" or "NIF", maps to the field below it, and the Swagger
 * annotations only document the model. Every field is a boxed or reference type that starts at
 * null, so a key absent from the JSON keeps null and callers must check for null before unboxing.
 * Getters and setters read and replace fields with no validation. The equals, hashCode and
 * toString methods walk the same seventeen fields in the same order.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

/**
 * The empty description gives Swagger no model-level text, so only the per-property values below
 * document this type.
 */
@ApiModel(description = "")
public class PayMethod   {
  
  /**
   * The JSON key comes from this annotation string, not the field name, so renaming the field
   * leaves the wire format as it is, while editing the string changes the key Gson reads and
   * writes; BigDecimal keeps the exact decimal digits of a money value.
   */
  @SerializedName("Amount")
  private BigDecimal amount = null;

  @SerializedName("ActionOverCard")
  private ActionOverCardTypes actionOverCard = null;

  /**
   * A boxed Integer so that a missing key reads as null rather than 0.
   */
  @SerializedName("ProductType")
  private Integer productType = null;

  @SerializedName("ProductCode")
  private String productCode = null;

  @SerializedName("TimeExpense")
  private Integer timeExpense = null;

  /**
   * Boxed Boolean has three states, true, false and null, and auto-unboxing a null here throws
   * NullPointerException.
   */
  @SerializedName("UpdateBalance")
  private Boolean updateBalance = null;

  @SerializedName("TimeBalance")
  private Integer timeBalance = null;

  @SerializedName("AmountBalance")
  private BigDecimal amountBalance = null;

  /**
   * PayMethodTypes declares no fields, so Gson writes any non-null value as an empty JSON object,
   * and equals treats any two non-null values as equal.
   */
  @SerializedName("PayMethodType")
  private PayMethodTypes payMethodType = null;

  @SerializedName("CommerceNumber")
  private Integer commerceNumber = null;

  @SerializedName("TimePeriodExpense")
  private Integer timePeriodExpense = null;

  /**
   * As a BigDecimal, this value's scale takes part in equals and hashCode, so 10 and 10.0 count as
   * different percentages.
   */
  @SerializedName("PercentageToDiscount")
  private BigDecimal percentageToDiscount = null;

  @SerializedName("DiscountReason")
  private String discountReason = null;

  @SerializedName("NoCancelablePayment")
  private Boolean noCancelablePayment = null;

  @SerializedName("Name")
  private String name = null;

  /**
   * The field keeps the upper-case name of its JSON key, which is why the accessors are getNIF and
   * setNIF.
   */
  @SerializedName("NIF")
  private String NIF = null;

  @SerializedName("ProductGroupNumber")
  private Integer productGroupNumber = null;

  /**
   * Amount paid
   **/
  @ApiModelProperty(required = true, value = "Amount paid")
  public BigDecimal getAmount() {
    return amount;
  }
  /**
   * Stores the reference as given, so passing null clears the amount even though the Swagger doc
   * marks it required.
   */
  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }

  /**
   * Marked required only for documentation; nothing in this class rejects a null action.
   */
  @ApiModelProperty(required = true, value = "")
  public ActionOverCardTypes getActionOverCard() {
    return actionOverCard;
  }
  public void setActionOverCard(ActionOverCardTypes actionOverCard) {
    this.actionOverCard = actionOverCard;
  }

  /**
   * Type configured for the product
   **/
  @ApiModelProperty(required = true, value = "Type configured for the product")
  public Integer getProductType() {
    return productType;
  }
  public void setProductType(Integer productType) {
    this.productType = productType;
  }

  /**
   * Product code
   **/
  @ApiModelProperty(required = true, value = "Product code")
  public String getProductCode() {
    return productCode;
  }
  public void setProductCode(String productCode) {
    this.productCode = productCode;
  }

  /**
   * Used time, in minutes
   **/
  @ApiModelProperty(value = "Used time, in minutes")
  public Integer getTimeExpense() {
    return timeExpense;
  }
  public void setTimeExpense(Integer timeExpense) {
    this.timeExpense = timeExpense;
  }

  /**
   * Indicates whether the card balance should be updated
   **/
  @ApiModelProperty(required = true, value = "Indicates whether the card balance should be updated")
  public Boolean getUpdateBalance() {
    return updateBalance;
  }
  /**
   * Accepts null, after which getUpdateBalance returns null and a caller that unboxes it directly
   * fails.
   */
  public void setUpdateBalance(Boolean updateBalance) {
    this.updateBalance = updateBalance;
  }

  /**
   * Balance in hours of the card, in minutes
   **/
  @ApiModelProperty(value = "Balance in hours of the card, in minutes")
  public Integer getTimeBalance() {
    return timeBalance;
  }
  public void setTimeBalance(Integer timeBalance) {
    this.timeBalance = timeBalance;
  }

  /**
   * Product amount balance
   **/
  @ApiModelProperty(value = "Product amount balance")
  public BigDecimal getAmountBalance() {
    return amountBalance;
  }
  public void setAmountBalance(BigDecimal amountBalance) {
    this.amountBalance = amountBalance;
  }

  @ApiModelProperty(required = true, value = "")
  public PayMethodTypes getPayMethodType() {
    return payMethodType;
  }
  public void setPayMethodType(PayMethodTypes payMethodType) {
    this.payMethodType = payMethodType;
  }

  /**
   * Establishment associated with the product
   **/
  @ApiModelProperty(value = "Establishment associated with the product")
  public Integer getCommerceNumber() {
    return commerceNumber;
  }
  public void setCommerceNumber(Integer commerceNumber) {
    this.commerceNumber = commerceNumber;
  }

  /**
   * Time used during the period
   **/
  @ApiModelProperty(value = "Time used during the period")
  public Integer getTimePeriodExpense() {
    return timePeriodExpense;
  }
  public void setTimePeriodExpense(Integer timePeriodExpense) {
    this.timePeriodExpense = timePeriodExpense;
  }

  /**
   * Discount rate
   **/
  @ApiModelProperty(value = "Discount rate")
  public BigDecimal getPercentageToDiscount() {
    return percentageToDiscount;
  }
  public void setPercentageToDiscount(BigDecimal percentageToDiscount) {
    this.percentageToDiscount = percentageToDiscount;
  }

  /**
   * Description of discount reason
   **/
  @ApiModelProperty(value = "Description of discount reason")
  public String getDiscountReason() {
    return discountReason;
  }
  public void setDiscountReason(String discountReason) {
    this.discountReason = discountReason;
  }

  /**
   * Indicates that the payment method can not be canceled
   **/
  @ApiModelProperty(required = true, value = "Indicates that the payment method can not be canceled")
  public Boolean getNoCancelablePayment() {
    // Like the other Boolean flags, this returns null when the JSON omitted the key, not false.
    return noCancelablePayment;
  }
  public void setNoCancelablePayment(Boolean noCancelablePayment) {
    this.noCancelablePayment = noCancelablePayment;
  }

  /**
   * Client name
   **/
  @ApiModelProperty(value = "Client name")
  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Client ID number (NIF)
   **/
  @ApiModelProperty(value = "Client ID number (NIF)")
  public String getNIF() {
    return NIF;
  }
  /**
   * The parameter shadows the field, so the this qualifier is what makes the assignment reach the
   * field.
   */
  public void setNIF(String NIF) {
    this.NIF = NIF;
  }

  /**
   * Número de grupo de producto al cual pertenece el producto
   **/
  @ApiModelProperty(value = "Número de grupo de producto al cual pertenece el producto")
  public Integer getProductGroupNumber() {
    return productGroupNumber;
  }
  public void setProductGroupNumber(Integer productGroupNumber) {
    this.productGroupNumber = productGroupNumber;
  }


  /**
   * Two instances are equal only when they have exactly the same runtime class and all seventeen
   * fields match, with two nulls counting as a match; because BigDecimal compares scale, an amount
   * of 1.0 and one of 1.00 make the objects unequal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so a subclass instance never equals a PayMethod, which
    // keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PayMethod payMethod = (PayMethod) o;
    // Each term tests for null first and then calls equals on this side only, and the && chain
    // stops at the first field that differs, starting with amount.
    return (this.amount == null ? payMethod.amount == null : this.amount.equals(payMethod.amount)) &&
        (this.actionOverCard == null ? payMethod.actionOverCard == null : this.actionOverCard.equals(payMethod.actionOverCard)) &&
        (this.productType == null ? payMethod.productType == null : this.productType.equals(payMethod.productType)) &&
        (this.productCode == null ? payMethod.productCode == null : this.productCode.equals(payMethod.productCode)) &&
        (this.timeExpense == null ? payMethod.timeExpense == null : this.timeExpense.equals(payMethod.timeExpense)) &&
        (this.updateBalance == null ? payMethod.updateBalance == null : this.updateBalance.equals(payMethod.updateBalance)) &&
        (this.timeBalance == null ? payMethod.timeBalance == null : this.timeBalance.equals(payMethod.timeBalance)) &&
        (this.amountBalance == null ? payMethod.amountBalance == null : this.amountBalance.equals(payMethod.amountBalance)) &&
        (this.payMethodType == null ? payMethod.payMethodType == null : this.payMethodType.equals(payMethod.payMethodType)) &&
        (this.commerceNumber == null ? payMethod.commerceNumber == null : this.commerceNumber.equals(payMethod.commerceNumber)) &&
        (this.timePeriodExpense == null ? payMethod.timePeriodExpense == null : this.timePeriodExpense.equals(payMethod.timePeriodExpense)) &&
        (this.percentageToDiscount == null ? payMethod.percentageToDiscount == null : this.percentageToDiscount.equals(payMethod.percentageToDiscount)) &&
        (this.discountReason == null ? payMethod.discountReason == null : this.discountReason.equals(payMethod.discountReason)) &&
        (this.noCancelablePayment == null ? payMethod.noCancelablePayment == null : this.noCancelablePayment.equals(payMethod.noCancelablePayment)) &&
        (this.name == null ? payMethod.name == null : this.name.equals(payMethod.name)) &&
        (this.NIF == null ? payMethod.NIF == null : this.NIF.equals(payMethod.NIF)) &&
        (this.productGroupNumber == null ? payMethod.productGroupNumber == null : this.productGroupNumber.equals(payMethod.productGroupNumber));
  }

  /**
   * Mixes the same seventeen fields as equals, so equal objects always hash alike: the result
   * starts at 17, and each field multiplies the running value by 31 and adds that field's hash, or
   * 0 for null.
   */
  @Override
  public int hashCode() {
    int result = 17;
    // With amount null this gives 31 * 17 + 0 = 527, and a null actionOverCard next gives 31 * 527
    // = 16337; later steps overflow int and simply wrap around.
    result = 31 * result + (amount == null ? 0: this.amount.hashCode());
    result = 31 * result + (actionOverCard == null ? 0: this.actionOverCard.hashCode());
    result = 31 * result + (productType == null ? 0: this.productType.hashCode());
    result = 31 * result + (productCode == null ? 0: this.productCode.hashCode());
    result = 31 * result + (timeExpense == null ? 0: this.timeExpense.hashCode());
    result = 31 * result + (updateBalance == null ? 0: this.updateBalance.hashCode());
    result = 31 * result + (timeBalance == null ? 0: this.timeBalance.hashCode());
    result = 31 * result + (amountBalance == null ? 0: this.amountBalance.hashCode());
    // Any non-null PayMethodTypes hashes to 17, so this step only separates null from non-null.
    result = 31 * result + (payMethodType == null ? 0: this.payMethodType.hashCode());
    result = 31 * result + (commerceNumber == null ? 0: this.commerceNumber.hashCode());
    result = 31 * result + (timePeriodExpense == null ? 0: this.timePeriodExpense.hashCode());
    // BigDecimal's hash depends on scale, which keeps it consistent with the scale-sensitive
    // equals above.
    result = 31 * result + (percentageToDiscount == null ? 0: this.percentageToDiscount.hashCode());
    result = 31 * result + (discountReason == null ? 0: this.discountReason.hashCode());
    result = 31 * result + (noCancelablePayment == null ? 0: this.noCancelablePayment.hashCode());
    result = 31 * result + (name == null ? 0: this.name.hashCode());
    result = 31 * result + (NIF == null ? 0: this.NIF.hashCode());
    result = 31 * result + (productGroupNumber == null ? 0: this.productGroupNumber.hashCode());
    return result;
  }

  /**
   * Builds a multi-line dump with one indented line per field in declaration order, and
   * StringBuilder.append prints a null field as the text null.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class PayMethod {\n");
    
    sb.append("  amount: ").append(amount).append("\n");
    sb.append("  actionOverCard: ").append(actionOverCard).append("\n");
    sb.append("  productType: ").append(productType).append("\n");
    sb.append("  productCode: ").append(productCode).append("\n");
    sb.append("  timeExpense: ").append(timeExpense).append("\n");
    sb.append("  updateBalance: ").append(updateBalance).append("\n");
    sb.append("  timeBalance: ").append(timeBalance).append("\n");
    sb.append("  amountBalance: ").append(amountBalance).append("\n");
    // Appending an object calls its toString, so a non-null PayMethodTypes inserts its own
    // two-line block here, braces included.
    sb.append("  payMethodType: ").append(payMethodType).append("\n");
    sb.append("  commerceNumber: ").append(commerceNumber).append("\n");
    sb.append("  timePeriodExpense: ").append(timePeriodExpense).append("\n");
    sb.append("  percentageToDiscount: ").append(percentageToDiscount).append("\n");
    sb.append("  discountReason: ").append(discountReason).append("\n");
    sb.append("  noCancelablePayment: ").append(noCancelablePayment).append("\n");
    // Name and NIF are printed as stored, so this text carries the client's identity data wherever
    // it is logged.
    sb.append("  name: ").append(name).append("\n");
    sb.append("  NIF: ").append(NIF).append("\n");
    sb.append("  productGroupNumber: ").append(productGroupNumber).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
