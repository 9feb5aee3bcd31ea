/*
 * Holds one parking payment record as a mutable bean that Gson maps to and from JSON and Swagger
 * describes for API docs. Every one of its 26 fields starts as null and changes only through its
 * setter or through Gson writing the field directly, so a freshly built or partly parsed Payment
 * can have any field absent. The setters do no checks, so the required = true flags on the getters
 * are documentation only. The equals, hashCode and toString methods each walk all 26 fields in the
 * same order, so adding or removing a field means updating all three to keep them consistent.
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
 * Payment information
 */
@ApiModel(description = "")

public class Payment   {

  /**
   * The JSON key is the PascalCase string in the annotation, not the Java name, so renaming this
   * field is harmless on the wire while editing the annotation changes the payload. How the date
   * text is parsed into a Date depends on how the Gson instance that reads it is configured.
   */
  @SerializedName("Date")
  private Date date = null;

  @SerializedName("ParkingNumber")
  private Integer parkingNumber = null;

  @SerializedName("ParkingAlias")
  private String parkingAlias = null;

  @SerializedName("TerminalNumber")
  private Integer terminalNumber = null;

  @SerializedName("TerminalAlias")
  private String terminalAlias = null;

  /**
   * Held as the TerminalTypes type rather than a raw number or string, so Gson must match the
   * incoming value to that type while parsing.
   */
  @SerializedName("TerminalType")
  private TerminalTypes terminalType = null;

  @SerializedName("FromDate")
  private Date fromDate = null;

  @SerializedName("ToDate")
  private Date toDate = null;

  /**
   * Nothing in this class ties this value to toDate and fromDate. A stay from 10:00 to 11:30
   * carries 90 only if the sender put 90 here.
   */
  @SerializedName("Duration")
  private Integer duration = null;

  @SerializedName("AppliedTariffId")
  private Integer appliedTariffId = null;

  @SerializedName("PreviousTariffId")
  private Integer previousTariffId = null;

  /**
   * BigDecimal.equals compares scale as well as value, so a tariffAmount of 1.0 and one of 1.00
   * make two otherwise identical payments unequal in equals.
   */
  @SerializedName("TariffAmount")
  private BigDecimal tariffAmount = null;

  /**
   * A Boolean wrapper rather than boolean, so null means the key was absent. Unboxing
   * getUpdateConsumption() in a condition throws NullPointerException in that case.
   */
  @SerializedName("UpdateConsumption")
  private Boolean updateConsumption = null;

  /**
   * The getter documents this in minutes despite the name, so 120 stands for two hours of balance.
   */
  @SerializedName("HoursBalance")
  private Integer hoursBalance = null;

  @SerializedName("AmountBalance")
  private BigDecimal amountBalance = null;

  @SerializedName("HoursSpent")
  private Integer hoursSpent = null;

  @SerializedName("AmountSpent")
  private BigDecimal amountSpent = null;

  @SerializedName("IsForIncidence")
  private Boolean isForIncidence = null;

  @SerializedName("IsSpecialCard")
  private Boolean isSpecialCard = null;

  @SerializedName("SpecialCardParkingNumber")
  private Integer specialCardParkingNumber = null;

  @SerializedName("SpecialCardParkingAlias")
  private String specialCardParkingAlias = null;

  @SerializedName("SpecialCardType")
  private Integer specialCardType = null;

  @SerializedName("SpecialCardCode")
  private Integer specialCardCode = null;

  @SerializedName("IsCancelled")
  private Boolean isCancelled = null;

  @SerializedName("IsDeferredPayment")
  private Boolean isDeferredPayment = null;

  /**
   * The setter stores whatever list reference it receives and the getter hands the same reference
   * back. Later changes to that list through either side show up in this payment and in its equals
   * and hashCode results.
   */
  @SerializedName("PaymentDetail")
  private List<PaymentDetail> paymentDetail = null;

  /**
   * Operation's date
   * @return date
   **/
  @ApiModelProperty(required = true, value = "Operation's date")
  public Date getDate() {
    // Date is mutable and is returned without a copy, so a caller that changes the returned Date
    // also changes this payment.
    return date;
  }

  public void setDate(Date date) {
    // Stores the caller's Date reference as is, and null is accepted, which clears the value.
    this.date = date;
  }

  /**
   * Parking number
   * @return parkingNumber
   **/
  @ApiModelProperty(required = true, value = "Parking number")
  public Integer getParkingNumber() {
    return parkingNumber;
  }

  public void setParkingNumber(Integer parkingNumber) {
    this.parkingNumber = parkingNumber;
  }

  /**
   * Parking external identifier
   * @return parkingAlias
   **/
  @ApiModelProperty(value = "Parking external identifier")
  public String getParkingAlias() {
    return parkingAlias;
  }

  public void setParkingAlias(String parkingAlias) {
    this.parkingAlias = parkingAlias;
  }

  /**
   * Operation terminal number
   * @return terminalNumber
   **/
  @ApiModelProperty(required = true, value = "Operation terminal number")
  public Integer getTerminalNumber() {
    return terminalNumber;
  }

  public void setTerminalNumber(Integer terminalNumber) {
    this.terminalNumber = terminalNumber;
  }

  /**
   * Terminal external identifier
   * @return terminalAlias
   **/
  @ApiModelProperty(value = "Terminal external identifier")
  public String getTerminalAlias() {
    return terminalAlias;
  }

  public void setTerminalAlias(String terminalAlias) {
    this.terminalAlias = terminalAlias;
  }

  /**
   * Get terminalType
   * @return terminalType
   **/
  @ApiModelProperty(required = true, value = "")
  public TerminalTypes getTerminalType() {
    return terminalType;
  }

  public void setTerminalType(TerminalTypes terminalType) {
    // Accepts null, leaving the terminal type unset even though the getter marks it required.
    this.terminalType = terminalType;
  }

  /**
   * Receipt start date
   * @return fromDate
   **/
  @ApiModelProperty(required = true, value = "Receipt start date")
  public Date getFromDate() {
    return fromDate;
  }

  public void setFromDate(Date fromDate) {
    // The start date and the end date are set independently, and no check keeps fromDate before
    // toDate.
    this.fromDate = fromDate;
  }

  /**
   * Receipt end date
   * @return toDate
   **/
  @ApiModelProperty(required = true, value = "Receipt end date")
  public Date getToDate() {
    return toDate;
  }

  public void setToDate(Date toDate) {
    this.toDate = toDate;
  }

  /**
   * Parking duration, in minutes
   * @return duration
   **/
  @ApiModelProperty(required = true, value = "Parking duration, in minutes")
  public Integer getDuration() {
    return duration;
  }

  public void setDuration(Integer duration) {
    this.duration = duration;
  }

  /**
   * Applied tariff identifier
   * @return appliedTariffId
   **/
  @ApiModelProperty(required = true, value = "Applied tariff identifier")
  public Integer getAppliedTariffId() {
    return appliedTariffId;
  }

  public void setAppliedTariffId(Integer appliedTariffId) {
    // The applied tariff is required, while previousTariffId may stay null.
    this.appliedTariffId = appliedTariffId;
  }

  /**
   * Previous tariff identifier
   * @return previousTariffId
   **/
  @ApiModelProperty(value = "Previous tariff identifier")
  public Integer getPreviousTariffId() {
    return previousTariffId;
  }

  public void setPreviousTariffId(Integer previousTariffId) {
    this.previousTariffId = previousTariffId;
  }

  /**
   * Resulting cost of applied tariff calculation
   * @return tariffAmount
   **/
  @ApiModelProperty(required = true, value = "Resulting cost of applied tariff calculation")
  public BigDecimal getTariffAmount() {
    return tariffAmount;
  }

  public void setTariffAmount(BigDecimal tariffAmount) {
    this.tariffAmount = tariffAmount;
  }

  /**
   * Indicates if balance needs to be updated
   * @return updateConsumption
   **/
  @ApiModelProperty(required = true, value = "Indicates if balance needs to be updated")
  public Boolean getUpdateConsumption() {
    return updateConsumption;
  }

  public void setUpdateConsumption(Boolean updateConsumption) {
    // Null, false and true are three distinct states here, and equals treats null and false as
    // different.
    this.updateConsumption = updateConsumption;
  }

  /**
   * Product hours balance, in minutes
   * @return hoursBalance
   **/
  @ApiModelProperty(value = "Product hours balance, in minutes")
  public Integer getHoursBalance() {
    return hoursBalance;
  }

  public void setHoursBalance(Integer hoursBalance) {
    this.hoursBalance = hoursBalance;
  }

  /**
   * Product receipt balance
   * @return amountBalance
   **/
  @ApiModelProperty(value = "Product receipt balance")
  public BigDecimal getAmountBalance() {
    return amountBalance;
  }

  public void setAmountBalance(BigDecimal amountBalance) {
    this.amountBalance = amountBalance;
  }

  /**
   * Time spent on the card during the stay
   * @return hoursSpent
   **/
  @ApiModelProperty(value = "Time spent on the card during the stay")
  public Integer getHoursSpent() {
    return hoursSpent;
  }

  public void setHoursSpent(Integer hoursSpent) {
    this.hoursSpent = hoursSpent;
  }

  /**
   * Receipt spent on the card during the stay
   * @return amountSpent
   **/
  @ApiModelProperty(value = "Receipt spent on the card during the stay")
  public BigDecimal getAmountSpent() {
    return amountSpent;
  }

  public void setAmountSpent(BigDecimal amountSpent) {
    // Same scale rule as tariffAmount: 2.5 and 2.50 compare unequal in equals.
    this.amountSpent = amountSpent;
  }

  /**
   * Indicates if has been an incidence during the collection
   * @return isForIncidence
   **/
  @ApiModelProperty(required = true, value = "Indicates if has been an incidence during the collection")
  public Boolean getIsForIncidence() {
    return isForIncidence;
  }

  public void setIsForIncidence(Boolean isForIncidence) {
    this.isForIncidence = isForIncidence;
  }

  /**
   * Indicates if a special card has been used
   * @return isSpecialCard
   **/
  @ApiModelProperty(required = true, value = "Indicates if a special card has been used")
  public Boolean getIsSpecialCard() {
    return isSpecialCard;
  }

  public void setIsSpecialCard(Boolean isSpecialCard) {
    // The specialCard fields below are plain optional values, and nothing here requires them to be
    // set when this flag is true.
    this.isSpecialCard = isSpecialCard;
  }

  /**
   * Special card parking number
   * @return specialCardParkingNumber
   **/
  @ApiModelProperty(value = "Special card parking number")
  public Integer getSpecialCardParkingNumber() {
    return specialCardParkingNumber;
  }

  public void setSpecialCardParkingNumber(Integer specialCardParkingNumber) {
    this.specialCardParkingNumber = specialCardParkingNumber;
  }

  /**
   * Special card of parking external identifier
   * @return specialCardParkingAlias
   **/
  @ApiModelProperty(value = "Special card of parking external identifier")
  public String getSpecialCardParkingAlias() {
    return specialCardParkingAlias;
  }

  public void setSpecialCardParkingAlias(String specialCardParkingAlias) {
    this.specialCardParkingAlias = specialCardParkingAlias;
  }

  /**
   * Special card type
   * @return specialCardType
   **/
  @ApiModelProperty(value = "Special card type")
  public Integer getSpecialCardType() {
    return specialCardType;
  }

  public void setSpecialCardType(Integer specialCardType) {
    this.specialCardType = specialCardType;
  }

  /**
   * Special card code
   * @return specialCardCode
   **/
  @ApiModelProperty(value = "Special card code")
  public Integer getSpecialCardCode() {
    return specialCardCode;
  }

  public void setSpecialCardCode(Integer specialCardCode) {
    this.specialCardCode = specialCardCode;
  }

  /**
   * Indicates if payment has been cancelled
   * @return isCancelled
   **/
  @ApiModelProperty(required = true, value = "Indicates if payment has been cancelled")
  public Boolean getIsCancelled() {
    return isCancelled;
  }

  public void setIsCancelled(Boolean isCancelled) {
    this.isCancelled = isCancelled;
  }

  /**
   * Indicates if payment is differed
   * @return isDeferredPayment
   **/
  @ApiModelProperty(required = true, value = "Indicates if payment is differed")
  public Boolean getIsDeferredPayment() {
    return isDeferredPayment;
  }

  public void setIsDeferredPayment(Boolean isDeferredPayment) {
    // Stores the flag with no check against isCancelled, so a payment can carry both flags as
    // true.
    this.isDeferredPayment = isDeferredPayment;
  }

  /**
   * List of means of payment used
   * @return paymentDetail
   **/
  @ApiModelProperty(required = true, value = "List of means of payment used")
  public List<PaymentDetail> getPaymentDetail() {
    return paymentDetail;
  }

  public void setPaymentDetail(List<PaymentDetail> paymentDetail) {
    // Null is accepted and stays distinct from an empty list in equals: null equals only null, and
    // an empty list equals only another empty list.
    this.paymentDetail = paymentDetail;
  }


  /**
   * Two payments are equal when every one of the 26 fields matches, and a null field matches only
   * null.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Because getClass is compared rather than instanceof, an instance of a subclass is never
    // equal to a plain Payment, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Payment payment = (Payment) o;
    // The comparison stops at the first field that differs. Dates compare by millisecond instant,
    // BigDecimals by value and scale, and the paymentDetail lists element by element in order, so
    // the same details in a different order make two payments unequal.
    return Objects.equals(this.date, payment.date) &&
        Objects.equals(this.parkingNumber, payment.parkingNumber) &&
        Objects.equals(this.parkingAlias, payment.parkingAlias) &&
        Objects.equals(this.terminalNumber, payment.terminalNumber) &&
        Objects.equals(this.terminalAlias, payment.terminalAlias) &&
        Objects.equals(this.terminalType, payment.terminalType) &&
        Objects.equals(this.fromDate, payment.fromDate) &&
        Objects.equals(this.toDate, payment.toDate) &&
        Objects.equals(this.duration, payment.duration) &&
        Objects.equals(this.appliedTariffId, payment.appliedTariffId) &&
        Objects.equals(this.previousTariffId, payment.previousTariffId) &&
        Objects.equals(this.tariffAmount, payment.tariffAmount) &&
        Objects.equals(this.updateConsumption, payment.updateConsumption) &&
        Objects.equals(this.hoursBalance, payment.hoursBalance) &&
        Objects.equals(this.amountBalance, payment.amountBalance) &&
        Objects.equals(this.hoursSpent, payment.hoursSpent) &&
        Objects.equals(this.amountSpent, payment.amountSpent) &&
        Objects.equals(this.isForIncidence, payment.isForIncidence) &&
        Objects.equals(this.isSpecialCard, payment.isSpecialCard) &&
        Objects.equals(this.specialCardParkingNumber, payment.specialCardParkingNumber) &&
        Objects.equals(this.specialCardParkingAlias, payment.specialCardParkingAlias) &&
        Objects.equals(this.specialCardType, payment.specialCardType) &&
        Objects.equals(this.specialCardCode, payment.specialCardCode) &&
        Objects.equals(this.isCancelled, payment.isCancelled) &&
        Objects.equals(this.isDeferredPayment, payment.isDeferredPayment) &&
        Objects.equals(this.paymentDetail, payment.paymentDetail);
  }

  /**
   * Combines the same fields that equals checks, so equal payments always get equal hash codes,
   * which HashMap and HashSet rely on.
   */
  @Override
  public int hashCode() {
    // seeded with 17, then 31 * result + field hash (0 for null)
    int result = 17;
    // With date hashing to h, result becomes 31 * 17 + h = 527 + h. Every later line multiplies
    // the running value by 31 before adding the next field, so field order changes the final
    // value.
    result = 31 * result + Objects.hashCode(date);
    result = 31 * result + Objects.hashCode(parkingNumber);
    result = 31 * result + Objects.hashCode(parkingAlias);
    result = 31 * result + Objects.hashCode(terminalNumber);
    result = 31 * result + Objects.hashCode(terminalAlias);
    result = 31 * result + Objects.hashCode(terminalType);
    result = 31 * result + Objects.hashCode(fromDate);
    result = 31 * result + Objects.hashCode(toDate);
    result = 31 * result + Objects.hashCode(duration);
    result = 31 * result + Objects.hashCode(appliedTariffId);
    result = 31 * result + Objects.hashCode(previousTariffId);
    // The BigDecimal hash is also scale-sensitive, matching equals: 1.0 and 1.00 may hash
    // differently, which is consistent because equals already treats them as different.
    result = 31 * result + Objects.hashCode(tariffAmount);
    result = 31 * result + Objects.hashCode(updateConsumption);
    result = 31 * result + Objects.hashCode(hoursBalance);
    result = 31 * result + Objects.hashCode(amountBalance);
    result = 31 * result + Objects.hashCode(hoursSpent);
    result = 31 * result + Objects.hashCode(amountSpent);
    result = 31 * result + Objects.hashCode(isForIncidence);
    result = 31 * result + Objects.hashCode(isSpecialCard);
    result = 31 * result + Objects.hashCode(specialCardParkingNumber);
    result = 31 * result + Objects.hashCode(specialCardParkingAlias);
    result = 31 * result + Objects.hashCode(specialCardType);
    result = 31 * result + Objects.hashCode(specialCardCode);
    result = 31 * result + Objects.hashCode(isCancelled);
    result = 31 * result + Objects.hashCode(isDeferredPayment);
    // The list hash folds in each element's hashCode in order, so changing the list after the
    // payment is stored in a HashSet or used as a map key leaves it in the wrong bucket.
    result = 31 * result + Objects.hashCode(paymentDetail);
    // Integer overflow in the multiply and add wraps around silently, which is expected for a hash
    // and harmless.
    return result;
  }


  /**
   * Builds a multi-line dump meant for logs and debugging, with one field per line indented by two
   * spaces, and a null field shows as the word null.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class Payment {\n");
    
    // Appending a Date uses Date.toString, which prints the instant in the JVM's default time
    // zone, so the same payment can print differently on two machines.
    sb.append("  date: ").append(date).append("\n");
    sb.append("  parkingNumber: ").append(parkingNumber).append("\n");
    sb.append("  parkingAlias: ").append(parkingAlias).append("\n");
    sb.append("  terminalNumber: ").append(terminalNumber).append("\n");
    sb.append("  terminalAlias: ").append(terminalAlias).append("\n");
    // The terminal type prints through its own toString.
    sb.append("  terminalType: ").append(terminalType).append("\n");
    sb.append("  fromDate: ").append(fromDate).append("\n");
    sb.append("  toDate: ").append(toDate).append("\n");
    sb.append("  duration: ").append(duration).append("\n");
    sb.append("  appliedTariffId: ").append(appliedTariffId).append("\n");
    sb.append("  previousTariffId: ").append(previousTariffId).append("\n");
    sb.append("  tariffAmount: ").append(tariffAmount).append("\n");
    sb.append("  updateConsumption: ").append(updateConsumption).append("\n");
    sb.append("  hoursBalance: ").append(hoursBalance).append("\n");
    sb.append("  amountBalance: ").append(amountBalance).append("\n");
    sb.append("  hoursSpent: ").append(hoursSpent).append("\n");
    sb.append("  amountSpent: ").append(amountSpent).append("\n");
    sb.append("  isForIncidence: ").append(isForIncidence).append("\n");
    sb.append("  isSpecialCard: ").append(isSpecialCard).append("\n");
    sb.append("  specialCardParkingNumber: ").append(specialCardParkingNumber).append("\n");
    sb.append("  specialCardParkingAlias: ").append(specialCardParkingAlias).append("\n");
    sb.append("  specialCardType: ").append(specialCardType).append("\n");
    sb.append("  specialCardCode: ").append(specialCardCode).append("\n");
    sb.append("  isCancelled: ").append(isCancelled).append("\n");
    sb.append("  isDeferredPayment: ").append(isDeferredPayment).append("\n");
    // The list prints through List.toString, which wraps the elements in square brackets and uses
    // each element's own toString. An empty list shows as [] and a null one as null.
    sb.append("  paymentDetail: ").append(paymentDetail).append("\n");
    sb.append("}\n");
    // The result ends with a newline after the closing brace, so log lines that add their own
    // newline will show a blank line after it.
    return sb.toString();
  }
}
