/*
 * Holds the data of a stay-payment request as a Gson-mapped bean. Each private field carries a
 * @SerializedName key, so JSON with capitalised keys such as "OperatorId" binds to it. Each field
 * starts as null, so any key missing from the JSON leaves its field null. Getters and setters only
 * read and write the field. Nothing in this class checks the required flags on @ApiModelProperty.
 * equals, hashCode and toString each walk all thirty fields in declaration order, so a new field
 * needs an accessor pair and an entry in all three.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "")
public class StayPaymentRequest  {
  
  @SerializedName("OperatorId")
  private String operatorId = null;

  @SerializedName("SubscriptionId")
  private String subscriptionId = null;

  /**
   * Boxed Integer rather than int lets an absent key stay null instead of turning into 0. equals,
   * hashCode and toString all accept that null.
   */
  @SerializedName("ParkingNumber")
  private Integer parkingNumber = null;

  @SerializedName("ParkingAlias")
  private String parkingAlias = null;

  @SerializedName("TerminalNumber")
  private Integer terminalNumber = null;

  @SerializedName("TerminalAlias")
  private String terminalAlias = null;

  /**
   * The class sets no date format, so the text form of the three Date fields in JSON depends on
   * how the Gson instance doing the mapping is configured.
   */
  @SerializedName("GenerationDateTime")
  private Date generationDateTime = null;

  @SerializedName("SinceDateTime")
  private Date sinceDateTime = null;

  @SerializedName("UntilDateTime")
  private Date untilDateTime = null;

  /**
   * No code here ties duration to sinceDateTime and untilDateTime. A stay from 10:00 to 10:45 with
   * duration 30 is stored exactly as given.
   */
  @SerializedName("Duration")
  private Integer duration = null;

  @SerializedName("OperationNumber")
  private Integer operationNumber = null;

  /**
   * Nested object mapped under "Product". Whether two requests with different ProductInfo
   * instances compare equal depends on ProductInfo's own equals and hashCode.
   */
  @SerializedName("Product")
  private ProductInfo product = null;

  @SerializedName("LicensePlate")
  private String licensePlate = null;

  @SerializedName("TrailerLicensePlate")
  private String trailerLicensePlate = null;

  @SerializedName("AppliedTariff")
  private Integer appliedTariff = null;

  @SerializedName("PreviousTariff")
  private Integer previousTariff = null;

  @SerializedName("UpdateBalance")
  private Boolean updateBalance = null;

  @SerializedName("TimeBalance")
  private Integer timeBalance = null;

  /**
   * BigDecimal.equals compares scale as well as value. An amountBalance of 1.0 and one of 1.00
   * make two requests unequal, and usually give them different hash codes.
   */
  @SerializedName("AmountBalance")
  private BigDecimal amountBalance = null;

  @SerializedName("TimeExpense")
  private Integer timeExpense = null;

  @SerializedName("AmountExpense")
  private BigDecimal amountExpense = null;

  @SerializedName("PaymentType")
  private PaymentTypes paymentType = null;

  @SerializedName("TariffAmount")
  private BigDecimal tariffAmount = null;

  /**
   * The wire key is spelled "PreviousTarifAmount" with a single f, matching the Java name. JSON
   * must use exactly this spelling or the field stays null.
   */
  @SerializedName("PreviousTarifAmount")
  private BigDecimal previousTarifAmount = null;

  @SerializedName("IsCancelled")
  private Boolean isCancelled = null;

  @SerializedName("IsIncidence")
  private Boolean isIncidence = null;

  @SerializedName("User")
  private String user = null;

  @SerializedName("Tax")
  private BigDecimal tax = null;

  @SerializedName("TicketNumber")
  private String ticketNumber = null;

  /**
   * The list stays null, not empty, when the key is absent or the setter is never called. Callers
   * must check for null before iterating.
   */
  @SerializedName("PayMethods")
  private List<PayMethod> payMethods = null;

  /**
   * Operator identifier
   **/
  @ApiModelProperty(value = "Operator identifier")
  public String getOperatorId() {
    return operatorId;
  }
  /**
   * Setters store the argument as given and accept null, even for properties flagged required, so
   * a half-filled request can be built and serialized.
   */
  public void setOperatorId(String operatorId) {
    this.operatorId = operatorId;
  }

  /**
   * Subscription identifier
   **/
  @ApiModelProperty(value = "Subscription identifier")
  public String getSubscriptionId() {
    return subscriptionId;
  }
  public void setSubscriptionId(String subscriptionId) {
    this.subscriptionId = subscriptionId;
  }

  /**
   * Number of parking
   **/
  @ApiModelProperty(required = true, value = "Number of parking")
  public Integer getParkingNumber() {
    return parkingNumber;
  }
  public void setParkingNumber(Integer parkingNumber) {
    this.parkingNumber = parkingNumber;
  }

  /**
   * Parking external identifier
   **/
  @ApiModelProperty(value = "Parking external identifier")
  public String getParkingAlias() {
    return parkingAlias;
  }
  public void setParkingAlias(String parkingAlias) {
    this.parkingAlias = parkingAlias;
  }

  /**
   * Terminal number launched by the validation
   **/
  @ApiModelProperty(required = true, value = "Terminal number launched by the validation")
  public Integer getTerminalNumber() {
    return terminalNumber;
  }
  public void setTerminalNumber(Integer terminalNumber) {
    this.terminalNumber = terminalNumber;
  }

  /**
   * Terminal external identifier
   **/
  @ApiModelProperty(value = "Terminal external identifier")
  public String getTerminalAlias() {
    return terminalAlias;
  }
  public void setTerminalAlias(String terminalAlias) {
    this.terminalAlias = terminalAlias;
  }

  /**
   * Date and time of completion of the step
   **/
  @ApiModelProperty(required = true, value = "Date and time of completion of the step")
  public Date getGenerationDateTime() {
    return generationDateTime;
  }
  public void setGenerationDateTime(Date generationDateTime) {
    this.generationDateTime = generationDateTime;
  }

  /**
   * Date and time from which collection begins
   **/
  @ApiModelProperty(required = true, value = "Date and time from which collection begins")
  public Date getSinceDateTime() {
    return sinceDateTime;
  }
  public void setSinceDateTime(Date sinceDateTime) {
    this.sinceDateTime = sinceDateTime;
  }

  /**
   * Date and time until which it is charged
   **/
  @ApiModelProperty(required = true, value = "Date and time until which it is charged")
  public Date getUntilDateTime() {
    return untilDateTime;
  }
  public void setUntilDateTime(Date untilDateTime) {
    this.untilDateTime = untilDateTime;
  }

  /**
   * Duration of the stay expressed in minutes
   **/
  @ApiModelProperty(required = true, value = "Duration of the stay expressed in minutes")
  public Integer getDuration() {
    return duration;
  }
  public void setDuration(Integer duration) {
    this.duration = duration;
  }

  /**
   * Operation number of stay charge
   **/
  @ApiModelProperty(required = true, value = "Operation number of stay charge")
  public Integer getOperationNumber() {
    return operationNumber;
  }
  public void setOperationNumber(Integer operationNumber) {
    this.operationNumber = operationNumber;
  }

  @ApiModelProperty(required = true, value = "")
  public ProductInfo getProduct() {
    return product;
  }
  public void setProduct(ProductInfo product) {
    this.product = product;
  }

  /**
   * Read plate number
   **/
  @ApiModelProperty(required = true, value = "Read plate number")
  public String getLicensePlate() {
    return licensePlate;
  }
  public void setLicensePlate(String licensePlate) {
    this.licensePlate = licensePlate;
  }

  /**
   * Read trailer plate number
   **/
  @ApiModelProperty(value = "Read trailer plate number")
  public String getTrailerLicensePlate() {
    return trailerLicensePlate;
  }
  public void setTrailerLicensePlate(String trailerLicensePlate) {
    this.trailerLicensePlate = trailerLicensePlate;
  }

  /**
   * Applied tariff code
   **/
  @ApiModelProperty(required = true, value = "Applied tariff code")
  public Integer getAppliedTariff() {
    return appliedTariff;
  }
  public void setAppliedTariff(Integer appliedTariff) {
    this.appliedTariff = appliedTariff;
  }

  /**
   * Previous tariff code
   **/
  @ApiModelProperty(value = "Previous tariff code")
  public Integer getPreviousTariff() {
    return previousTariff;
  }
  public void setPreviousTariff(Integer previousTariff) {
    this.previousTariff = previousTariff;
  }

  /**
   * Indicates whether the balance should be updated
   **/
  @ApiModelProperty(required = true, value = "Indicates whether the balance should be updated")
  public Boolean getUpdateBalance() {
    return updateBalance;
  }
  public void setUpdateBalance(Boolean updateBalance) {
    this.updateBalance = updateBalance;
  }

  /**
   * Balance of hours of the product expressed in minutes
   **/
  @ApiModelProperty(value = "Balance of hours of the product expressed in minutes")
  public Integer getTimeBalance() {
    return timeBalance;
  }
  public void setTimeBalance(Integer timeBalance) {
    this.timeBalance = timeBalance;
  }

  /**
   * Balance of product amount
   **/
  @ApiModelProperty(value = "Balance of product amount")
  public BigDecimal getAmountBalance() {
    return amountBalance;
  }
  public void setAmountBalance(BigDecimal amountBalance) {
    this.amountBalance = amountBalance;
  }

  /**
   * Time spent on the card in the room, expressed in minutes
   **/
  @ApiModelProperty(value = "Time spent on the card in the room, expressed in minutes")
  public Integer getTimeExpense() {
    return timeExpense;
  }
  public void setTimeExpense(Integer timeExpense) {
    this.timeExpense = timeExpense;
  }

  /**
   * Amount consumed from the card in the stay, expressed in minutes
   **/
  @ApiModelProperty(value = "Amount consumed from the card in the stay, expressed in minutes")
  public BigDecimal getAmountExpense() {
    return amountExpense;
  }
  public void setAmountExpense(BigDecimal amountExpense) {
    this.amountExpense = amountExpense;
  }

  @ApiModelProperty(required = true, value = "")
  public PaymentTypes getPaymentType() {
    return paymentType;
  }
  public void setPaymentType(PaymentTypes paymentType) {
    this.paymentType = paymentType;
  }

  /**
   * Amount resulting from the calculation of the rate
   **/
  @ApiModelProperty(required = true, value = "Amount resulting from the calculation of the rate")
  public BigDecimal getTariffAmount() {
    return tariffAmount;
  }
  public void setTariffAmount(BigDecimal tariffAmount) {
    this.tariffAmount = tariffAmount;
  }

  /**
   * Amount resulting from the calculation of the previous rate
   **/
  @ApiModelProperty(value = "Amount resulting from the calculation of the previous rate")
  public BigDecimal getPreviousTarifAmount() {
    return previousTarifAmount;
  }
  public void setPreviousTarifAmount(BigDecimal previousTarifAmount) {
    this.previousTarifAmount = previousTarifAmount;
  }

  /**
   * Indicates if the payment has been canceled
   **/
  @ApiModelProperty(required = true, value = "Indicates if the payment has been canceled")
  public Boolean getIsCancelled() {
    return isCancelled;
  }
  public void setIsCancelled(Boolean isCancelled) {
    this.isCancelled = isCancelled;
  }

  /**
   * Indicate if there has been an incidence on the collection
   **/
  @ApiModelProperty(required = true, value = "Indicate if there has been an incidence on the collection")
  public Boolean getIsIncidence() {
    return isIncidence;
  }
  public void setIsIncidence(Boolean isIncidence) {
    this.isIncidence = isIncidence;
  }

  /**
   * User who has performed the operation. Only if MovementType = 2 or 4
   **/
  @ApiModelProperty(value = "User who has performed the operation. Only if MovementType = 2 or 4")
  public String getUser() {
    return user;
  }
  public void setUser(String user) {
    this.user = user;
  }

  /**
   * Tax applied to collection
   **/
  @ApiModelProperty(required = true, value = "Tax applied to collection")
  public BigDecimal getTax() {
    return tax;
  }
  public void setTax(BigDecimal tax) {
    this.tax = tax;
  }

  /**
   * Ticket number. Only if ProductClass = 0
   **/
  @ApiModelProperty(value = "Ticket number. Only if ProductClass = 0")
  public String getTicketNumber() {
    return ticketNumber;
  }
  public void setTicketNumber(String ticketNumber) {
    this.ticketNumber = ticketNumber;
  }

  /**
   * Means of payment used in the collection
   **/
  @ApiModelProperty(required = true, value = "Means of payment used in the collection")
  public List<PayMethod> getPayMethods() {
    return payMethods;
  }
  /**
   * The caller's list reference is stored directly. Later changes to that list show up in this
   * request and change its hashCode, so don't mutate it while the request is a HashMap key or
   * HashSet member.
   */
  public void setPayMethods(List<PayMethod> payMethods) {
    this.payMethods = payMethods;
  }


  /**
   * Two requests are equal only when all thirty fields match pairwise.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // getClass() rather than instanceof means a subclass instance never equals a plain
    // StayPaymentRequest. This keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) return false;
    StayPaymentRequest stayPaymentRequest = (StayPaymentRequest) o;
    // Objects.equals treats two nulls as equal and null against a value as unequal, and && stops
    // at the first differing field. Dates match on their millisecond value. The list matches
    // element by element in order, so the same pay methods in another order count as different.
    return Objects.equals(operatorId, stayPaymentRequest.operatorId) &&
        Objects.equals(subscriptionId, stayPaymentRequest.subscriptionId) &&
        Objects.equals(parkingNumber, stayPaymentRequest.parkingNumber) &&
        Objects.equals(parkingAlias, stayPaymentRequest.parkingAlias) &&
        Objects.equals(terminalNumber, stayPaymentRequest.terminalNumber) &&
        Objects.equals(terminalAlias, stayPaymentRequest.terminalAlias) &&
        Objects.equals(generationDateTime, stayPaymentRequest.generationDateTime) &&
        Objects.equals(sinceDateTime, stayPaymentRequest.sinceDateTime) &&
        Objects.equals(untilDateTime, stayPaymentRequest.untilDateTime) &&
        Objects.equals(duration, stayPaymentRequest.duration) &&
        Objects.equals(operationNumber, stayPaymentRequest.operationNumber) &&
        Objects.equals(product, stayPaymentRequest.product) &&
        Objects.equals(licensePlate, stayPaymentRequest.licensePlate) &&
        Objects.equals(trailerLicensePlate, stayPaymentRequest.trailerLicensePlate) &&
        Objects.equals(appliedTariff, stayPaymentRequest.appliedTariff) &&
        Objects.equals(previousTariff, stayPaymentRequest.previousTariff) &&
        Objects.equals(updateBalance, stayPaymentRequest.updateBalance) &&
        Objects.equals(timeBalance, stayPaymentRequest.timeBalance) &&
        Objects.equals(amountBalance, stayPaymentRequest.amountBalance) &&
        Objects.equals(timeExpense, stayPaymentRequest.timeExpense) &&
        Objects.equals(amountExpense, stayPaymentRequest.amountExpense) &&
        Objects.equals(paymentType, stayPaymentRequest.paymentType) &&
        Objects.equals(tariffAmount, stayPaymentRequest.tariffAmount) &&
        Objects.equals(previousTarifAmount, stayPaymentRequest.previousTarifAmount) &&
        Objects.equals(isCancelled, stayPaymentRequest.isCancelled) &&
        Objects.equals(isIncidence, stayPaymentRequest.isIncidence) &&
        Objects.equals(user, stayPaymentRequest.user) &&
        Objects.equals(tax, stayPaymentRequest.tax) &&
        Objects.equals(ticketNumber, stayPaymentRequest.ticketNumber) &&
        Objects.equals(payMethods, stayPaymentRequest.payMethods);
  }

  /**
   * Hashes exactly the fields equals compares, so two equal requests always produce the same hash.
   */
  @Override
  public int hashCode() {
    // seed 17, multiplier 31; null fields contribute 0
    int result = 17;
    // First step: 31 * 17 + h(operatorId) = 527 + h(operatorId). Each later step multiplies by 31
    // again, and int overflow wraps silently, which only scrambles the bits.
    result = 31 * result + Objects.hashCode(operatorId);
    // Position matters. operatorId "A" with subscriptionId "B" hashes differently from the swapped
    // pair, because the earlier field's hash is multiplied by 31 one more time.
    result = 31 * result + Objects.hashCode(subscriptionId);
    result = 31 * result + Objects.hashCode(parkingNumber);
    result = 31 * result + Objects.hashCode(parkingAlias);
    result = 31 * result + Objects.hashCode(terminalNumber);
    result = 31 * result + Objects.hashCode(terminalAlias);
    result = 31 * result + Objects.hashCode(generationDateTime);
    result = 31 * result + Objects.hashCode(sinceDateTime);
    result = 31 * result + Objects.hashCode(untilDateTime);
    result = 31 * result + Objects.hashCode(duration);
    result = 31 * result + Objects.hashCode(operationNumber);
    result = 31 * result + Objects.hashCode(product);
    result = 31 * result + Objects.hashCode(licensePlate);
    result = 31 * result + Objects.hashCode(trailerLicensePlate);
    result = 31 * result + Objects.hashCode(appliedTariff);
    result = 31 * result + Objects.hashCode(previousTariff);
    result = 31 * result + Objects.hashCode(updateBalance);
    result = 31 * result + Objects.hashCode(timeBalance);
    result = 31 * result + Objects.hashCode(amountBalance);
    result = 31 * result + Objects.hashCode(timeExpense);
    result = 31 * result + Objects.hashCode(amountExpense);
    result = 31 * result + Objects.hashCode(paymentType);
    result = 31 * result + Objects.hashCode(tariffAmount);
    result = 31 * result + Objects.hashCode(previousTarifAmount);
    result = 31 * result + Objects.hashCode(isCancelled);
    result = 31 * result + Objects.hashCode(isIncidence);
    result = 31 * result + Objects.hashCode(user);
    result = 31 * result + Objects.hashCode(tax);
    result = 31 * result + Objects.hashCode(ticketNumber);
    result = 31 * result + Objects.hashCode(payMethods);
    return result;
  }


  /**
   * Builds a multi-line dump for logs and debugging, not a format to parse.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class StayPaymentRequest {\n");
    
    // Each field becomes one line of two-space indent, name, colon and value. A null field prints
    // the literal text null.
    sb.append("  operatorId: ").append(operatorId).append("\n");
    sb.append("  subscriptionId: ").append(subscriptionId).append("\n");
    sb.append("  parkingNumber: ").append(parkingNumber).append("\n");
    sb.append("  parkingAlias: ").append(parkingAlias).append("\n");
    sb.append("  terminalNumber: ").append(terminalNumber).append("\n");
    sb.append("  terminalAlias: ").append(terminalAlias).append("\n");
    // Date values print through Date.toString, which renders in the JVM's default time zone, not
    // in the JSON form.
    sb.append("  generationDateTime: ").append(generationDateTime).append("\n");
    sb.append("  sinceDateTime: ").append(sinceDateTime).append("\n");
    sb.append("  untilDateTime: ").append(untilDateTime).append("\n");
    sb.append("  duration: ").append(duration).append("\n");
    sb.append("  operationNumber: ").append(operationNumber).append("\n");
    // The nested product and, below, the payMethods list print through their own toString output.
    sb.append("  product: ").append(product).append("\n");
    // licensePlate, trailerLicensePlate and user are printed as stored, with nothing masked.
    sb.append("  licensePlate: ").append(licensePlate).append("\n");
    sb.append("  trailerLicensePlate: ").append(trailerLicensePlate).append("\n");
    sb.append("  appliedTariff: ").append(appliedTariff).append("\n");
    sb.append("  previousTariff: ").append(previousTariff).append("\n");
    sb.append("  updateBalance: ").append(updateBalance).append("\n");
    sb.append("  timeBalance: ").append(timeBalance).append("\n");
    sb.append("  amountBalance: ").append(amountBalance).append("\n");
    sb.append("  timeExpense: ").append(timeExpense).append("\n");
    sb.append("  amountExpense: ").append(amountExpense).append("\n");
    sb.append("  paymentType: ").append(paymentType).append("\n");
    sb.append("  tariffAmount: ").append(tariffAmount).append("\n");
    sb.append("  previousTarifAmount: ").append(previousTarifAmount).append("\n");
    sb.append("  isCancelled: ").append(isCancelled).append("\n");
    sb.append("  isIncidence: ").append(isIncidence).append("\n");
    sb.append("  user: ").append(user).append("\n");
    sb.append("  tax: ").append(tax).append("\n");
    sb.append("  ticketNumber: ").append(ticketNumber).append("\n");
    sb.append("  payMethods: ").append(payMethods).append("\n");
    // The closing brace line also ends in a newline, so consecutive dumps stay on separate lines.
    sb.append("}\n");
    return sb.toString();
  }
}
