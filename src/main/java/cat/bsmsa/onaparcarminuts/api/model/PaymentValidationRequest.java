/*
 * Carries the data of one payment-validation request as a mutable bean whose fields Gson fills
 * from JSON and writes back to JSON through the keys given in @SerializedName. Each private field
 * is read and written only through a plain getter and setter pair, with no checks or defaults
 * beyond null. The Swagger annotations document the fields for the API description; a required
 * flag there is not enforced anywhere in this class. equals, hashCode and toString all walk the
 * same 25 fields in the same order. A new field has to be added to all three so that equal objects
 * keep equal hashes and the field shows up in the printed form.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * No constructor is declared, so Java supplies the no-argument one, and Gson can use it; the null
 * initializers therefore run first, and any key absent from the JSON leaves its field null.
 */
@ApiModel(description = "")
public class PaymentValidationRequest   {
  
  @SerializedName("OperatorId")
  private String operatorId = null;
 /**
   * Operator identifier
   * @return operatorId
  **/
  @ApiModelProperty(value = "Operator identifier")
  public String getOperatorId() {
    return operatorId;
  }
  /**
   * Setters assign without any check, so null, empty or any other string is stored as given;
   * callers that need the documented required fields must check them themselves.
   */
  public void setOperatorId(String operatorId) {
    this.operatorId = operatorId;
  }

  @SerializedName("SubscriptionId")
  private String subscriptionId = null;
 /**
   * Subscription identifier
   * @return subscriptionId
  **/
  @ApiModelProperty(value = "Subscription identifier")
  public String getSubscriptionId() {
    return subscriptionId;
  }
  public void setSubscriptionId(String subscriptionId) {
    this.subscriptionId = subscriptionId;
  }

  /**
   * A boxed Integer rather than int lets an absent value stay null, distinct from 0; code that
   * unboxes it into an int throws NullPointerException when it is null.
   */
  @SerializedName("ParkingNumber")
  private Integer parkingNumber = null;
 /**
   * Number of parking
   * @return parkingNumber
  **/
  @ApiModelProperty(required = true, value = "Number of parking")
  public Integer getParkingNumber() {
    return parkingNumber;
  }
  /**
   * Accepts null even though the annotation marks the field required, since the flag only feeds
   * the API documentation.
   */
  public void setParkingNumber(Integer parkingNumber) {
    this.parkingNumber = parkingNumber;
  }

  @SerializedName("ParkingAlias")
  private String parkingAlias = null;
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

  @SerializedName("ValidationNumber")
  private Integer validationNumber = null;
 /**
   * Validation request number
   * @return validationNumber
  **/
  @ApiModelProperty(required = true, value = "Validation request number")
  public Integer getValidationNumber() {
    return validationNumber;
  }
  public void setValidationNumber(Integer validationNumber) {
    this.validationNumber = validationNumber;
  }

  /**
   * Date is mutable and the setter stores the caller's reference, so a later setTime on that
   * object changes this request, including its result in equals and hashCode.
   */
  @SerializedName("ValidationDateTime")
  private Date validationDateTime = null;
 /**
   * Validation request date
   * @return validationDateTime
  **/
  @ApiModelProperty(required = true, value = "Validation request date")
  public Date getValidationDateTime() {
    // Returns the stored Date object itself, so changes made through it by the caller alter this
    // request.
    return validationDateTime;
  }
  public void setValidationDateTime(Date validationDateTime) {
    this.validationDateTime = validationDateTime;
  }

  @SerializedName("TerminalNumber")
  private Integer terminalNumber = null;
 /**
   * Terminal number launched by the validation
   * @return terminalNumber
  **/
  @ApiModelProperty(required = true, value = "Terminal number launched by the validation")
  public Integer getTerminalNumber() {
    return terminalNumber;
  }
  public void setTerminalNumber(Integer terminalNumber) {
    this.terminalNumber = terminalNumber;
  }

  @SerializedName("TerminalAlias")
  private String terminalAlias = null;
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
   * The enum-like PaymentTypes value is compared and hashed through its own equals and hashCode in
   * the methods below.
   */
  @SerializedName("PaymentType")
  private PaymentTypes paymentType = null;
 /**
   * Get paymentType
   * @return paymentType
  **/
  @ApiModelProperty(required = true, value = "")
  public PaymentTypes getPaymentType() {
    return paymentType;
  }
  public void setPaymentType(PaymentTypes paymentType) {
    this.paymentType = paymentType;
  }

  @SerializedName("AccessProductType")
  private Integer accessProductType = null;
 /**
   * Tipo de producto de acceso
   * @return accessProductType
  **/
  @ApiModelProperty(value = "Tipo de producto de acceso")
  public Integer getAccessProductType() {
    return accessProductType;
  }
  public void setAccessProductType(Integer accessProductType) {
    this.accessProductType = accessProductType;
  }

  @SerializedName("AccessProductCode")
  private String accessProductCode = null;
 /**
   * Código de producto de acceso
   * @return accessProductCode
  **/
  @ApiModelProperty(value = "Código de producto de acceso")
  public String getAccessProductCode() {
    return accessProductCode;
  }
  public void setAccessProductCode(String accessProductCode) {
    this.accessProductCode = accessProductCode;
  }

  /**
   * Kept as a String, unlike validationDateTime, so Gson copies the JSON text without date
   * parsing, and equals compares the text exactly; two spellings of the same moment count as
   * different.
   */
  @SerializedName("UntilDateTime")
  private String untilDateTime = null;
 /**
   * &#39;Date from&#39; for the application of the discount
   * @return untilDateTime
  **/
  @ApiModelProperty(value = "'Date from' for the application of the discount")
  public String getUntilDateTime() {
    return untilDateTime;
  }
  public void setUntilDateTime(String untilDateTime) {
    this.untilDateTime = untilDateTime;
  }

  @SerializedName("StayDuration")
  private Integer stayDuration = null;
 /**
   * Duration of the stay to pay, in minutes
   * @return stayDuration
  **/
  @ApiModelProperty(required = true, value = "Duration of the stay to pay, in minutes")
  public Integer getStayDuration() {
    return stayDuration;
  }
  public void setStayDuration(Integer stayDuration) {
    this.stayDuration = stayDuration;
  }

  /**
   * BigDecimal keeps the amount exact; its equals, used below, also compares scale, so 2.5 and
   * 2.50 make two requests unequal and usually give different hash codes.
   */
  @SerializedName("AmountToPay")
  private BigDecimal amountToPay = null;
 /**
   * Amount to pay for the stay
   * @return amountToPay
  **/
  @ApiModelProperty(required = true, value = "Amount to pay for the stay")
  public BigDecimal getAmountToPay() {
    return amountToPay;
  }
  public void setAmountToPay(BigDecimal amountToPay) {
    this.amountToPay = amountToPay;
  }

  /**
   * Held independently of amountToPay; this class neither derives one from the other nor checks
   * that they agree.
   */
  @SerializedName("PendingAmount")
  private BigDecimal pendingAmount = null;
 /**
   * Pending amount
   * @return pendingAmount
  **/
  @ApiModelProperty(required = true, value = "Pending amount")
  public BigDecimal getPendingAmount() {
    return pendingAmount;
  }
  public void setPendingAmount(BigDecimal pendingAmount) {
    this.pendingAmount = pendingAmount;
  }

  @SerializedName("PayMethod")
  private Integer payMethod = null;
 /**
   * Payment method
   * @return payMethod
  **/
  @ApiModelProperty(value = "Payment method")
  public Integer getPayMethod() {
    return payMethod;
  }
  public void setPayMethod(Integer payMethod) {
    this.payMethod = payMethod;
  }

  /**
   * The Boolean wrapper has three states, true, false and null; equals treats null as equal only
   * to null, and unboxing null into a boolean throws NullPointerException.
   */
  @SerializedName("IdentifiedProductType")
  private Boolean identifiedProductType = null;
 /**
   * Indicates if the product type has been identified by Lince
   * @return identifiedProductType
  **/
  @ApiModelProperty(required = true, value = "Indicates if the product type has been identified by Lince")
  public Boolean getIdentifiedProductType() {
    return identifiedProductType;
  }
  public void setIdentifiedProductType(Boolean identifiedProductType) {
    this.identifiedProductType = identifiedProductType;
  }

  @SerializedName("IdentifiedProduct")
  private Boolean identifiedProduct = null;
 /**
   * Indicates if Lince has identified the product
   * @return identifiedProduct
  **/
  @ApiModelProperty(required = true, value = "Indicates if Lince has identified the product")
  public Boolean getIdentifiedProduct() {
    return identifiedProduct;
  }
  public void setIdentifiedProduct(Boolean identifiedProduct) {
    this.identifiedProduct = identifiedProduct;
  }

  @SerializedName("ProductClass")
  private ProductClassTypes productClass = null;
 /**
   * Get productClass
   * @return productClass
  **/
  @ApiModelProperty(value = "")
  public ProductClassTypes getProductClass() {
    return productClass;
  }
  public void setProductClass(ProductClassTypes productClass) {
    this.productClass = productClass;
  }

  /**
   * The existing note ties this field to IdentifiedProductType, but nothing here checks that flag,
   * so keeping the two consistent is up to the code that fills the request.
   */
  @SerializedName("ProductType")
  private Integer productType = null;
 /**
   * Type of the product, only if IdentifiedProductType &#x3D; true
   * @return productType
  **/
  @ApiModelProperty(value = "Type of the product, only if IdentifiedProductType = true")
  public Integer getProductType() {
    return productType;
  }
  public void setProductType(Integer productType) {
    this.productType = productType;
  }

  @SerializedName("ProductCode")
  private String productCode = null;
 /**
   * Code of the product, only if IdentifiedProductType &#x3D; true
   * @return productCode
  **/
  @ApiModelProperty(value = "Code of the product, only if IdentifiedProductType = true")
  public String getProductCode() {
    return productCode;
  }
  public void setProductCode(String productCode) {
    this.productCode = productCode;
  }

  @SerializedName("SupportType")
  private SupportTypes supportType = null;
 /**
   * Get supportType
   * @return supportType
  **/
  @ApiModelProperty(required = true, value = "")
  public SupportTypes getSupportType() {
    return supportType;
  }
  public void setSupportType(SupportTypes supportType) {
    this.supportType = supportType;
  }

  @SerializedName("SupportId")
  private String supportId = null;
 /**
   * Support identifier
   * @return supportId
  **/
  @ApiModelProperty(required = true, value = "Support identifier")
  public String getSupportId() {
    return supportId;
  }
  public void setSupportId(String supportId) {
    this.supportId = supportId;
  }

  /**
   * The setter stores the caller's list reference and the getter hands the same reference back, so
   * adding to or removing from that list elsewhere changes this request; a null list and an empty
   * list are different values for equals.
   */
  @SerializedName("Areas")
  private List<Area> areas = null;
 /**
   * Areas of the read card
   * @return areas
  **/
  @ApiModelProperty(value = "Areas of the read card")
  public List<Area> getAreas() {
    return areas;
  }
  public void setAreas(List<Area> areas) {
    this.areas = areas;
  }

  /**
   * List.equals compares elements pairwise in order, so the same discounts in a different order
   * make two requests unequal.
   */
  @SerializedName("PaymentDetails")
  private List<PaymentDetail> paymentDetails = null;
 /**
   * List of discounts used
   * @return paymentDetails
  **/
  @ApiModelProperty(value = "List of discounts used")
  public List<PaymentDetail> getPaymentDetails() {
    return paymentDetails;
  }
  public void setPaymentDetails(List<PaymentDetail> paymentDetails) {
    this.paymentDetails = paymentDetails;
  }

  /**
   * Returns true for the same reference, false for null or any other runtime class, and otherwise
   * compares all 25 fields one by one.
   */
  @Override
  public boolean equals(java.lang.Object obj) {
    if (this == obj) {
      return true;
    }
    // getClass() rather than instanceof means an instance of a subclass never equals an instance
    // of this class, which keeps equals symmetric.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    PaymentValidationRequest paymentValidationRequest = (PaymentValidationRequest) obj;
    // Each term is null-safe: a null field matches only a null field, otherwise the field's own
    // equals decides; the && chain stops at the first differing field.
    return (this.operatorId == null ? paymentValidationRequest.operatorId == null : this.operatorId.equals(paymentValidationRequest.operatorId)) &&
        (this.subscriptionId == null ? paymentValidationRequest.subscriptionId == null : this.subscriptionId.equals(paymentValidationRequest.subscriptionId)) &&
        (this.parkingNumber == null ? paymentValidationRequest.parkingNumber == null : this.parkingNumber.equals(paymentValidationRequest.parkingNumber)) &&
        (this.parkingAlias == null ? paymentValidationRequest.parkingAlias == null : this.parkingAlias.equals(paymentValidationRequest.parkingAlias)) &&
        (this.validationNumber == null ? paymentValidationRequest.validationNumber == null : this.validationNumber.equals(paymentValidationRequest.validationNumber)) &&
        (this.validationDateTime == null ? paymentValidationRequest.validationDateTime == null : this.validationDateTime.equals(paymentValidationRequest.validationDateTime)) &&
        (this.terminalNumber == null ? paymentValidationRequest.terminalNumber == null : this.terminalNumber.equals(paymentValidationRequest.terminalNumber)) &&
        (this.terminalAlias == null ? paymentValidationRequest.terminalAlias == null : this.terminalAlias.equals(paymentValidationRequest.terminalAlias)) &&
        (this.paymentType == null ? paymentValidationRequest.paymentType == null : this.paymentType.equals(paymentValidationRequest.paymentType)) &&
        (this.accessProductType == null ? paymentValidationRequest.accessProductType == null : this.accessProductType.equals(paymentValidationRequest.accessProductType)) &&
        (this.accessProductCode == null ? paymentValidationRequest.accessProductCode == null : this.accessProductCode.equals(paymentValidationRequest.accessProductCode)) &&
        (this.untilDateTime == null ? paymentValidationRequest.untilDateTime == null : this.untilDateTime.equals(paymentValidationRequest.untilDateTime)) &&
        (this.stayDuration == null ? paymentValidationRequest.stayDuration == null : this.stayDuration.equals(paymentValidationRequest.stayDuration)) &&
        (this.amountToPay == null ? paymentValidationRequest.amountToPay == null : this.amountToPay.equals(paymentValidationRequest.amountToPay)) &&
        (this.pendingAmount == null ? paymentValidationRequest.pendingAmount == null : this.pendingAmount.equals(paymentValidationRequest.pendingAmount)) &&
        (this.payMethod == null ? paymentValidationRequest.payMethod == null : this.payMethod.equals(paymentValidationRequest.payMethod)) &&
        (this.identifiedProductType == null ? paymentValidationRequest.identifiedProductType == null : this.identifiedProductType.equals(paymentValidationRequest.identifiedProductType)) &&
        (this.identifiedProduct == null ? paymentValidationRequest.identifiedProduct == null : this.identifiedProduct.equals(paymentValidationRequest.identifiedProduct)) &&
        (this.productClass == null ? paymentValidationRequest.productClass == null : this.productClass.equals(paymentValidationRequest.productClass)) &&
        (this.productType == null ? paymentValidationRequest.productType == null : this.productType.equals(paymentValidationRequest.productType)) &&
        (this.productCode == null ? paymentValidationRequest.productCode == null : this.productCode.equals(paymentValidationRequest.productCode)) &&
        (this.supportType == null ? paymentValidationRequest.supportType == null : this.supportType.equals(paymentValidationRequest.supportType)) &&
        (this.supportId == null ? paymentValidationRequest.supportId == null : this.supportId.equals(paymentValidationRequest.supportId)) &&
        (this.areas == null ? paymentValidationRequest.areas == null : this.areas.equals(paymentValidationRequest.areas)) &&
        (this.paymentDetails == null ? paymentValidationRequest.paymentDetails == null : this.paymentDetails.equals(paymentValidationRequest.paymentDetails));
  }

  /**
   * Must stay consistent with equals: every field compared there is mixed in here in the same
   * order, with a null field adding 0.
   */
  @Override
  public int hashCode() {
    // The seed 17 is multiplied by 31 before each field is added; for example, with operatorId and
    // subscriptionId both null the value goes 17, then 31*17 = 527, then 31*527 = 16337, and any
    // int overflow simply wraps around without error.
    int result = 17;
    result = 31 * result + (operatorId == null ? 0: operatorId.hashCode());
    result = 31 * result + (subscriptionId == null ? 0: subscriptionId.hashCode());
    result = 31 * result + (parkingNumber == null ? 0: parkingNumber.hashCode());
    result = 31 * result + (parkingAlias == null ? 0: parkingAlias.hashCode());
    result = 31 * result + (validationNumber == null ? 0: validationNumber.hashCode());
    result = 31 * result + (validationDateTime == null ? 0: validationDateTime.hashCode());
    result = 31 * result + (terminalNumber == null ? 0: terminalNumber.hashCode());
    result = 31 * result + (terminalAlias == null ? 0: terminalAlias.hashCode());
    result = 31 * result + (paymentType == null ? 0: paymentType.hashCode());
    result = 31 * result + (accessProductType == null ? 0: accessProductType.hashCode());
    result = 31 * result + (accessProductCode == null ? 0: accessProductCode.hashCode());
    result = 31 * result + (untilDateTime == null ? 0: untilDateTime.hashCode());
    result = 31 * result + (stayDuration == null ? 0: stayDuration.hashCode());
    result = 31 * result + (amountToPay == null ? 0: amountToPay.hashCode());
    result = 31 * result + (pendingAmount == null ? 0: pendingAmount.hashCode());
    result = 31 * result + (payMethod == null ? 0: payMethod.hashCode());
    result = 31 * result + (identifiedProductType == null ? 0: identifiedProductType.hashCode());
    result = 31 * result + (identifiedProduct == null ? 0: identifiedProduct.hashCode());
    result = 31 * result + (productClass == null ? 0: productClass.hashCode());
    result = 31 * result + (productType == null ? 0: productType.hashCode());
    result = 31 * result + (productCode == null ? 0: productCode.hashCode());
    result = 31 * result + (supportType == null ? 0: supportType.hashCode());
    result = 31 * result + (supportId == null ? 0: supportId.hashCode());
    // A List hash is computed from its elements in order, so reordering the areas changes this
    // value just as it changes equals.
    result = 31 * result + (areas == null ? 0: areas.hashCode());
    result = 31 * result + (paymentDetails == null ? 0: paymentDetails.hashCode());
    return result;
  }

  /**
   * Builds a multi-line text with one field per line; StringBuilder.append prints a null field as
   * null, and nested types and lists use their own toString.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class PaymentValidationRequest {\n");
    
    sb.append("  operatorId: ").append(operatorId).append("\n");
    sb.append("  subscriptionId: ").append(subscriptionId).append("\n");
    sb.append("  parkingNumber: ").append(parkingNumber).append("\n");
    sb.append("  parkingAlias: ").append(parkingAlias).append("\n");
    sb.append("  validationNumber: ").append(validationNumber).append("\n");
    sb.append("  validationDateTime: ").append(validationDateTime).append("\n");
    sb.append("  terminalNumber: ").append(terminalNumber).append("\n");
    sb.append("  terminalAlias: ").append(terminalAlias).append("\n");
    sb.append("  paymentType: ").append(paymentType).append("\n");
    sb.append("  accessProductType: ").append(accessProductType).append("\n");
    sb.append("  accessProductCode: ").append(accessProductCode).append("\n");
    sb.append("  untilDateTime: ").append(untilDateTime).append("\n");
    sb.append("  stayDuration: ").append(stayDuration).append("\n");
    sb.append("  amountToPay: ").append(amountToPay).append("\n");
    sb.append("  pendingAmount: ").append(pendingAmount).append("\n");
    sb.append("  payMethod: ").append(payMethod).append("\n");
    sb.append("  identifiedProductType: ").append(identifiedProductType).append("\n");
    sb.append("  identifiedProduct: ").append(identifiedProduct).append("\n");
    sb.append("  productClass: ").append(productClass).append("\n");
    sb.append("  productType: ").append(productType).append("\n");
    sb.append("  productCode: ").append(productCode).append("\n");
    sb.append("  supportType: ").append(supportType).append("\n");
    sb.append("  supportId: ").append(supportId).append("\n");
    sb.append("  areas: ").append(areas).append("\n");
    sb.append("  paymentDetails: ").append(paymentDetails).append("\n");
    // The closing brace line ends with a newline like every field line, so several of these
    // strings can be joined one after another.
    sb.append("}\n");
    return sb.toString();
  }
}
