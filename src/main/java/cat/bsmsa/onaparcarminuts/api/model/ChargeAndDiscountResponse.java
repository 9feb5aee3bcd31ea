/*
 * Carries the response for a stay's charge and discounts: the product, plate, charge window, entry
 * data, tariffs, balances, an action on the card, special-card data and a list of payment details.
 * Gson maps each field to and from a JSON key given by its SerializedName, which is PascalCase and
 * so differs from the Java name. The Swagger annotations only document the model; nothing here
 * enforces "required", so every field starts null and stays null until a setter or Gson fills it.
 * equals, hashCode and toString all walk the same 23 fields in the same order.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * The ApiModel text is documentation metadata only; this class extends nothing and inherits no
 * fields.
 */
@ApiModel(description = "Especializa la clase ValidationResponse para proporcionar información acerca de los descuentos a aplicar en el cobro de la estancia.")
public class ChargeAndDiscountResponse   {
  /**
   * The JSON key, not the Java name, fixes the wire format, so a field can be renamed freely as
   * long as its SerializedName string is left unchanged.
   */
  @SerializedName("ProductType")
  private Integer productType = null;
  @SerializedName("ProductCode")
  private String productCode = null;
  @SerializedName("LicensePlate")
  private String licensePlate = null;
  /**
   * FromDate and ToDate are kept as java.util.Date; how they are read from or written to text
   * depends on the date settings of the Gson instance in use.
   */
  @SerializedName("FromDate")
  private Date fromDate = null;
  @SerializedName("ToDate")
  private Date toDate = null;
  @SerializedName("ChargesNumber")
  private Integer chargesNumber = null;
  @SerializedName("ExistsEnterData")
  private Boolean existsEnterData = null;
  @SerializedName("EntryTerminalNumber")
  private Integer entryTerminalNumber = null;
  @SerializedName("EntryDate")
  private Date entryDate = null;
  @SerializedName("StayDuration")
  private Integer stayDuration = null;
  @SerializedName("AppliedTariffId")
  private Integer appliedTariffId = null;
  @SerializedName("PreviousTariffId")
  private Integer previousTariffId = null;
  /**
   * Money values use BigDecimal so decimal amounts stay exact, but equality on them also compares
   * scale.
   */
  @SerializedName("TariffAmount")
  private BigDecimal tariffAmount = null;
  @SerializedName("ShowBalance")
  private Boolean showBalance = null;
  @SerializedName("UpdateConsumption")
  private Boolean updateConsumption = null;
  @SerializedName("HoursBalance")
  private Integer hoursBalance = null;
  @SerializedName("AmountBalance")
  private BigDecimal amountBalance = null;
  @SerializedName("AmountSpent")
  private BigDecimal amountSpent = null;
  @SerializedName("ActionOverCard")
  private ActionOverCardTypes actionOverCard = null;
  @SerializedName("ExistsSpecialCard")
  private Boolean existsSpecialCard = null;
  @SerializedName("SpecialCardType")
  private Integer specialCardType = null;
  @SerializedName("SpecialCardCode")
  private String specialCardCode = null;
  /**
   * Starts null rather than empty, so callers must check for null before iterating.
   */
  @SerializedName("PaymentDetail")
  private List<PaymentDetail> paymentDetail = null;
 /**
   * Type configured for the product
   * @return productType
  **/
  @ApiModelProperty(required = true, value = "Type configured for the product")
  public Integer getProductType() {
    return productType;
  }

  /**
   * Setters store the value as given, with no null or range check, even for properties documented
   * as required.
   */
  public void setProductType(Integer productType) {
    this.productType = productType;
  }

 /**
   * Product code
   * @return productCode
  **/
  @ApiModelProperty(required = true, value = "Product code")
  public String getProductCode() {
    return productCode;
  }

  public void setProductCode(String productCode) {
    this.productCode = productCode;
  }

 /**
   * Read license plate
   * @return licensePlate
  **/
  @ApiModelProperty(required = true, value = "Read license plate")
  public String getLicensePlate() {
    return licensePlate;
  }

  public void setLicensePlate(String licensePlate) {
    this.licensePlate = licensePlate;
  }

 /**
   * Charge start date
   * @return fromDate
  **/
  @ApiModelProperty(required = true, value = "Charge start date")
  public Date getFromDate() {
    return fromDate;
  }

  /**
   * Stores the caller's Date reference, so later changes to that Date object also change this
   * response, including its hashCode.
   */
  public void setFromDate(Date fromDate) {
    this.fromDate = fromDate;
  }

 /**
   * Charge end date
   * @return toDate
  **/
  @ApiModelProperty(required = true, value = "Charge end date")
  public Date getToDate() {
    return toDate;
  }

  /**
   * Nothing checks that toDate falls after fromDate.
   */
  public void setToDate(Date toDate) {
    this.toDate = toDate;
  }

 /**
   * Number of charges
   * @return chargesNumber
  **/
  @ApiModelProperty(value = "Number of charges")
  public Integer getChargesNumber() {
    return chargesNumber;
  }

  public void setChargesNumber(Integer chargesNumber) {
    this.chargesNumber = chargesNumber;
  }

 /**
   * Indica si existen datos de entrada
   * @return existsEnterData
  **/
  @ApiModelProperty(required = true, value = "Indica si existen datos de entrada")
  public Boolean getExistsEnterData() {
    return existsEnterData;
  }

  public void setExistsEnterData(Boolean existsEnterData) {
    this.existsEnterData = existsEnterData;
  }

 /**
   * Número del terminal de entrada
   * @return entryTerminalNumber
  **/
  @ApiModelProperty(value = "Número del terminal de entrada")
  public Integer getEntryTerminalNumber() {
    return entryTerminalNumber;
  }

  public void setEntryTerminalNumber(Integer entryTerminalNumber) {
    this.entryTerminalNumber = entryTerminalNumber;
  }

 /**
   * Fecha de entrada
   * @return entryDate
  **/
  @ApiModelProperty(value = "Fecha de entrada")
  public Date getEntryDate() {
    return entryDate;
  }

  public void setEntryDate(Date entryDate) {
    this.entryDate = entryDate;
  }

 /**
   * Duración de la estancia
   * @return stayDuration
  **/
  @ApiModelProperty(required = true, value = "Duración de la estancia")
  public Integer getStayDuration() {
    return stayDuration;
  }

  public void setStayDuration(Integer stayDuration) {
    this.stayDuration = stayDuration;
  }

 /**
   * Identificador de la tarifa aplicada
   * @return appliedTariffId
  **/
  @ApiModelProperty(value = "Identificador de la tarifa aplicada")
  public Integer getAppliedTariffId() {
    return appliedTariffId;
  }

  public void setAppliedTariffId(Integer appliedTariffId) {
    this.appliedTariffId = appliedTariffId;
  }

 /**
   * Identificador de la tarifa anterior
   * @return previousTariffId
  **/
  @ApiModelProperty(value = "Identificador de la tarifa anterior")
  public Integer getPreviousTariffId() {
    return previousTariffId;
  }

  public void setPreviousTariffId(Integer previousTariffId) {
    this.previousTariffId = previousTariffId;
  }

 /**
   * Amount paid
   * @return tariffAmount
  **/
  @ApiModelProperty(required = true, value = "Amount paid")
  public BigDecimal getTariffAmount() {
    return tariffAmount;
  }

  public void setTariffAmount(BigDecimal tariffAmount) {
    this.tariffAmount = tariffAmount;
  }

 /**
   * Indica si se muestra el saldo en el terminal
   * @return showBalance
  **/
  @ApiModelProperty(required = true, value = "Indica si se muestra el saldo en el terminal")
  public Boolean getShowBalance() {
    return showBalance;
  }

  public void setShowBalance(Boolean showBalance) {
    this.showBalance = showBalance;
  }

 /**
   * Indica si se ha de actualizar el saldo
   * @return updateConsumption
  **/
  @ApiModelProperty(required = true, value = "Indica si se ha de actualizar el saldo")
  public Boolean getUpdateConsumption() {
    return updateConsumption;
  }

  public void setUpdateConsumption(Boolean updateConsumption) {
    this.updateConsumption = updateConsumption;
  }

 /**
   * Saldo de horas del producto, expresado en minutos
   * @return hoursBalance
  **/
  @ApiModelProperty(value = "Saldo de horas del producto, expresado en minutos")
  public Integer getHoursBalance() {
    return hoursBalance;
  }

  public void setHoursBalance(Integer hoursBalance) {
    this.hoursBalance = hoursBalance;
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
   * Importe consumido del producto en la estancia
   * @return amountSpent
  **/
  @ApiModelProperty(value = "Importe consumido del producto en la estancia")
  public BigDecimal getAmountSpent() {
    return amountSpent;
  }

  public void setAmountSpent(BigDecimal amountSpent) {
    this.amountSpent = amountSpent;
  }

 /**
   * Get actionOverCard
   * @return actionOverCard
  **/
  @ApiModelProperty(required = true, value = "")
  public ActionOverCardTypes getActionOverCard() {
    return actionOverCard;
  }

  /**
   * The card action is an enum value; null means no action was set or received.
   */
  public void setActionOverCard(ActionOverCardTypes actionOverCard) {
    this.actionOverCard = actionOverCard;
  }

 /**
   * Indica si se ha utilizado una tarjeta especial
   * @return existsSpecialCard
  **/
  @ApiModelProperty(required = true, value = "Indica si se ha utilizado una tarjeta especial")
  public Boolean getExistsSpecialCard() {
    return existsSpecialCard;
  }

  public void setExistsSpecialCard(Boolean existsSpecialCard) {
    this.existsSpecialCard = existsSpecialCard;
  }

 /**
   * Tipo de la tarjeta especial
   * @return specialCardType
  **/
  @ApiModelProperty(value = "Tipo de la tarjeta especial")
  public Integer getSpecialCardType() {
    return specialCardType;
  }

  public void setSpecialCardType(Integer specialCardType) {
    this.specialCardType = specialCardType;
  }

 /**
   * Código de la tarjeta especial
   * @return specialCardCode
  **/
  @ApiModelProperty(value = "Código de la tarjeta especial")
  public String getSpecialCardCode() {
    return specialCardCode;
  }

  public void setSpecialCardCode(String specialCardCode) {
    this.specialCardCode = specialCardCode;
  }

 /**
   * Lista de descuentos a aplicar
   * @return paymentDetail
  **/
  @ApiModelProperty(required = true, value = "Lista de descuentos a aplicar")
  public List<PaymentDetail> getPaymentDetail() {
    // Returns the stored list itself, so changes made through it change this object.
    return paymentDetail;
  }

  /**
   * Keeps the caller's list reference rather than a copy.
   */
  public void setPaymentDetail(List<PaymentDetail> paymentDetail) {
    this.paymentDetail = paymentDetail;
  }


  /**
   * Two responses are equal only when all 23 fields match; Objects.equals treats two nulls as
   * equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass instead of instanceof, so an instance of a subclass never equals an instance
    // of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ChargeAndDiscountResponse chargeAndDiscountResponse = (ChargeAndDiscountResponse) o;
    // BigDecimal equality compares scale, so a tariffAmount of 2.5 does not equal one of 2.50;
    // Dates match by millisecond, and the payment list matches element by element in order.
    return Objects.equals(this.productType, chargeAndDiscountResponse.productType) &&
        Objects.equals(this.productCode, chargeAndDiscountResponse.productCode) &&
        Objects.equals(this.licensePlate, chargeAndDiscountResponse.licensePlate) &&
        Objects.equals(this.fromDate, chargeAndDiscountResponse.fromDate) &&
        Objects.equals(this.toDate, chargeAndDiscountResponse.toDate) &&
        Objects.equals(this.chargesNumber, chargeAndDiscountResponse.chargesNumber) &&
        Objects.equals(this.existsEnterData, chargeAndDiscountResponse.existsEnterData) &&
        Objects.equals(this.entryTerminalNumber, chargeAndDiscountResponse.entryTerminalNumber) &&
        Objects.equals(this.entryDate, chargeAndDiscountResponse.entryDate) &&
        Objects.equals(this.stayDuration, chargeAndDiscountResponse.stayDuration) &&
        Objects.equals(this.appliedTariffId, chargeAndDiscountResponse.appliedTariffId) &&
        Objects.equals(this.previousTariffId, chargeAndDiscountResponse.previousTariffId) &&
        Objects.equals(this.tariffAmount, chargeAndDiscountResponse.tariffAmount) &&
        Objects.equals(this.showBalance, chargeAndDiscountResponse.showBalance) &&
        Objects.equals(this.updateConsumption, chargeAndDiscountResponse.updateConsumption) &&
        Objects.equals(this.hoursBalance, chargeAndDiscountResponse.hoursBalance) &&
        Objects.equals(this.amountBalance, chargeAndDiscountResponse.amountBalance) &&
        Objects.equals(this.amountSpent, chargeAndDiscountResponse.amountSpent) &&
        Objects.equals(this.actionOverCard, chargeAndDiscountResponse.actionOverCard) &&
        Objects.equals(this.existsSpecialCard, chargeAndDiscountResponse.existsSpecialCard) &&
        Objects.equals(this.specialCardType, chargeAndDiscountResponse.specialCardType) &&
        Objects.equals(this.specialCardCode, chargeAndDiscountResponse.specialCardCode) &&
        Objects.equals(this.paymentDetail, chargeAndDiscountResponse.paymentDetail);
  }

  /**
   * Hashes exactly the fields equals compares, so equal objects hash alike; a field added to the
   * class must be added to equals, hashCode and toString together.
   */
  @Override
  public int hashCode() {
    // Seeded with 17, each field folded in with factor 31
    int result = 17;
    // For example, a productType of 3 turns 17 into 31 × 17 + 3 = 530 before the next field is
    // folded in; a null field adds 0.
    result = 31 * result + Objects.hashCode(productType);
    result = 31 * result + Objects.hashCode(productCode);
    result = 31 * result + Objects.hashCode(licensePlate);
    result = 31 * result + Objects.hashCode(fromDate);
    result = 31 * result + Objects.hashCode(toDate);
    result = 31 * result + Objects.hashCode(chargesNumber);
    result = 31 * result + Objects.hashCode(existsEnterData);
    result = 31 * result + Objects.hashCode(entryTerminalNumber);
    result = 31 * result + Objects.hashCode(entryDate);
    result = 31 * result + Objects.hashCode(stayDuration);
    result = 31 * result + Objects.hashCode(appliedTariffId);
    result = 31 * result + Objects.hashCode(previousTariffId);
    // BigDecimal's hash also depends on scale, which matches the scale-sensitive equals above.
    result = 31 * result + Objects.hashCode(tariffAmount);
    result = 31 * result + Objects.hashCode(showBalance);
    result = 31 * result + Objects.hashCode(updateConsumption);
    result = 31 * result + Objects.hashCode(hoursBalance);
    result = 31 * result + Objects.hashCode(amountBalance);
    result = 31 * result + Objects.hashCode(amountSpent);
    result = 31 * result + Objects.hashCode(actionOverCard);
    result = 31 * result + Objects.hashCode(existsSpecialCard);
    result = 31 * result + Objects.hashCode(specialCardType);
    result = 31 * result + Objects.hashCode(specialCardCode);
    // The int arithmetic overflows silently after a few fields, which is harmless for hashing.
    result = 31 * result + Objects.hashCode(paymentDetail);
    return result;
  }


  /**
   * Produces one "name: value" line per field in field order, for logs and debugging.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ChargeAndDiscountResponse {\n");
    
    // StringBuilder prints a null field as the text "null".
    sb.append("  productType: ").append(productType).append("\n");
    sb.append("  productCode: ").append(productCode).append("\n");
    sb.append("  licensePlate: ").append(licensePlate).append("\n");
    // Dates print with Date.toString, in the JVM's default time zone.
    sb.append("  fromDate: ").append(fromDate).append("\n");
    sb.append("  toDate: ").append(toDate).append("\n");
    sb.append("  chargesNumber: ").append(chargesNumber).append("\n");
    sb.append("  existsEnterData: ").append(existsEnterData).append("\n");
    sb.append("  entryTerminalNumber: ").append(entryTerminalNumber).append("\n");
    sb.append("  entryDate: ").append(entryDate).append("\n");
    sb.append("  stayDuration: ").append(stayDuration).append("\n");
    sb.append("  appliedTariffId: ").append(appliedTariffId).append("\n");
    sb.append("  previousTariffId: ").append(previousTariffId).append("\n");
    sb.append("  tariffAmount: ").append(tariffAmount).append("\n");
    sb.append("  showBalance: ").append(showBalance).append("\n");
    sb.append("  updateConsumption: ").append(updateConsumption).append("\n");
    sb.append("  hoursBalance: ").append(hoursBalance).append("\n");
    sb.append("  amountBalance: ").append(amountBalance).append("\n");
    sb.append("  amountSpent: ").append(amountSpent).append("\n");
    sb.append("  actionOverCard: ").append(actionOverCard).append("\n");
    sb.append("  existsSpecialCard: ").append(existsSpecialCard).append("\n");
    sb.append("  specialCardType: ").append(specialCardType).append("\n");
    sb.append("  specialCardCode: ").append(specialCardCode).append("\n");
    // The list prints through its own toString, which shows each PaymentDetail's toString inside
    // brackets.
    sb.append("  paymentDetail: ").append(paymentDetail).append("\n");
    sb.append("}\n");
    return sb.toString();
  }

}
