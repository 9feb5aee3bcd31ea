/*
 * Models the JSON body of a pass validation request made at a parking terminal, and Gson maps each
 * field to a PascalCase key. The Swagger annotations on the getters only describe the API, marking
 * some properties required, and no code here checks them, so any field may be null after decoding
 * or after default construction. equals and hashCode compare and hash the same 21 fields in the
 * same order, null-safely, so they stay consistent with each other, and toString lists the same
 * fields. All state is plain mutable fields changed through setters, with only the default
 * constructor.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

@ApiModel(description = "")
public class PassValidationRequest {

    /**
     * The explicit null initialisers match Java's default and make clear that any key absent from
     * the JSON leaves its field null, a case that equals, hashCode and toString all tolerate.
     */
    @SerializedName("OperatorId")
    private String operatorId = null;

    @SerializedName("SubscriptionId")
    private String subscriptionId = null;

    /**
     * Integer rather than int lets an absent "ParkingNumber" be told apart from 0, even though the
     * property is documented as required.
     */
    @SerializedName("ParkingNumber")
    private Integer parkingNumber = null;

    @SerializedName("ParkingAlias")
    private String parkingAlias = null;

    @SerializedName("TerminalNumber")
    private Integer terminalNumber = null;

    /**
     * Only the annotation string ties this field to the wire format, so renaming the Java field is
     * safe but changing "TerminalType" would stop the key from being read or written.
     */
    @SerializedName("TerminalType")
    private TerminalTypes terminalType = null;

    @SerializedName("TerminalAlias")
    private String terminalAlias = null;

    @SerializedName("ValidationNumber")
    private Integer validationNumber = null;

    /**
     * Gson reads and writes this Date with the date format of the Gson instance doing the work,
     * not with anything in this class, so both sides must share that setting; equals compares
     * Dates by their millisecond time.
     */
    @SerializedName("ValidationDateTime")
    private Date validationDateTime = null;

    /**
     * Plates are kept as plain strings with no normalisation, so equals treats plates that differ
     * only in case or spacing as different.
     */
    @SerializedName("LicensePlate")
    private String licensePlate = null;

    @SerializedName("TrailerLicensePlate")
    private String trailerLicensePlate = null;

    @SerializedName("VehicleType")
    private Integer vehicleType = null;

    /**
     * A missing "IdentifiedProductType" or "IdentifiedProduct" key leaves a null Boolean, and
     * unboxing it in a condition throws NullPointerException.
     */
    @SerializedName("IdentifiedProductType")
    private Boolean identifiedProductType = null;

    @SerializedName("IdentifiedProduct")
    private Boolean identifiedProduct = null;

    @SerializedName("ProductClass")
    private ProductClassTypes productClass = null;

    /**
     * No setter links productType and productCode to identifiedProductType, so callers must keep
     * those fields consistent themselves.
     */
    @SerializedName("ProductType")
    private Integer productType = null;

    @SerializedName("ProductCode")
    private String productCode = null;

    /**
     * Although the key is plural, the field holds a single Operation, and equals, hashCode and
     * toString treat it as one value like every other field.
     */
    @SerializedName("Operations")
    private Operation operations = null;

    @SerializedName("SupportType")
    private SupportTypes supportType = null;

    @SerializedName("SupportId")
    private String supportId = null;

    /**
     * equals compares this list with List.equals, which is order-sensitive, so the same areas in a
     * different order make two requests unequal.
     */
    @SerializedName("Areas")
    private List<Area> areas = null;

    /**
     * Operator identifier
     **/
    @ApiModelProperty(value = "Operator identifier")
    public String getOperatorId() {
        return operatorId;
    }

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

    @ApiModelProperty(required = true, value = "")
    public TerminalTypes getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(TerminalTypes terminalType) {
        this.terminalType = terminalType;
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
     * Validation request number
     **/
    @ApiModelProperty(required = true, value = "Validation request number")
    public Integer getValidationNumber() {
        return validationNumber;
    }

    public void setValidationNumber(Integer validationNumber) {
        this.validationNumber = validationNumber;
    }

    /**
     * Validation request date
     **/
    @ApiModelProperty(required = true, value = "Validation request date")
    public Date getValidationDateTime() {
        return validationDateTime;
    }

    /**
     * The Date is stored as given, not copied, so changing the caller's Date later also changes
     * this request and its hash.
     */
    public void setValidationDateTime(Date validationDateTime) {
        this.validationDateTime = validationDateTime;
    }

    /**
     * Read plate number
     **/
    @ApiModelProperty(value = "Read plate number")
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
     * Vehicle type
     **/
    @ApiModelProperty(value = "Vehicle type")
    public Integer getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(Integer vehicleType) {
        this.vehicleType = vehicleType;
    }

    /**
     * Indicates if the product type has been identified by Lince
     **/
    @ApiModelProperty(required = true, value = "Indicates if the product type has been identified by Lince")
    public Boolean getIdentifiedProductType() {
        return identifiedProductType;
    }

    public void setIdentifiedProductType(Boolean identifiedProductType) {
        this.identifiedProductType = identifiedProductType;
    }

    /**
     * Indicates if Lince has identified the product
     **/
    @ApiModelProperty(required = true, value = "Indicates if Lince has identified the product")
    public Boolean getIdentifiedProduct() {
        return identifiedProduct;
    }

    public void setIdentifiedProduct(Boolean identifiedProduct) {
        this.identifiedProduct = identifiedProduct;
    }

    @ApiModelProperty(value = "")
    public ProductClassTypes getProductClass() {
        return productClass;
    }

    public void setProductClass(ProductClassTypes productClass) {
        this.productClass = productClass;
    }

    /**
     * Type of the product, only if IdentifiedProductType = true
     **/
    @ApiModelProperty(value = "Type of the product, only if IdentifiedProductType = true")
    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    /**
     * Code of the product, only if IdentifiedProductType = true
     **/
    @ApiModelProperty(value = "Code of the product, only if IdentifiedProductType = true")
    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    @ApiModelProperty(value = "")
    public Operation getOperations() {
        return operations;
    }

    public void setOperations(Operation operations) {
        this.operations = operations;
    }

    @ApiModelProperty(required = true, value = "")
    public SupportTypes getSupportType() {
        return supportType;
    }

    public void setSupportType(SupportTypes supportType) {
        this.supportType = supportType;
    }

    /**
     * Support identifier
     **/
    @ApiModelProperty(required = true, value = "Support identifier")
    public String getSupportId() {
        return supportId;
    }

    public void setSupportId(String supportId) {
        this.supportId = supportId;
    }

    /**
     * Areas of the read card
     **/
    @ApiModelProperty(value = "Areas of the read card")
    public List<Area> getAreas() {
        return areas;
    }

    /**
     * The list reference is stored directly, so later changes to the caller's list show up in this
     * request, its equals result and its hashCode.
     */
    public void setAreas(List<Area> areas) {
        this.areas = areas;
    }


    @Override
    public boolean equals(Object o) {
        // The identity check returns early for the same instance. The getClass test then rejects
        // null and every other class, subclasses included, which keeps equals symmetric.
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PassValidationRequest request = (PassValidationRequest) o;
        // Each term counts two nulls as equal and null against non-null as unequal, and otherwise
        // delegates to the field's own equals; && stops at the first field that differs. For
        // nested types such as Operation and Area, equality goes only as deep as their own equals.
        return (this.operatorId == null ? request.operatorId == null : this.operatorId.equals(request.operatorId)) &&
                (this.subscriptionId == null ? request.subscriptionId == null : this.subscriptionId.equals(request.subscriptionId)) &&
                (this.parkingNumber == null ? request.parkingNumber == null : this.parkingNumber.equals(request.parkingNumber)) &&
                (this.parkingAlias == null ? request.parkingAlias == null : this.parkingAlias.equals(request.parkingAlias)) &&
                (this.terminalNumber == null ? request.terminalNumber == null : this.terminalNumber.equals(request.terminalNumber)) &&
                (this.terminalType == null ? request.terminalType == null : this.terminalType.equals(request.terminalType)) &&
                (this.terminalAlias == null ? request.terminalAlias == null : this.terminalAlias.equals(request.terminalAlias)) &&
                (this.validationNumber == null ? request.validationNumber == null : this.validationNumber.equals(request.validationNumber)) &&
                (this.validationDateTime == null ? request.validationDateTime == null : this.validationDateTime.equals(request.validationDateTime)) &&
                (this.licensePlate == null ? request.licensePlate == null : this.licensePlate.equals(request.licensePlate)) &&
                (this.trailerLicensePlate == null ? request.trailerLicensePlate == null : this.trailerLicensePlate.equals(request.trailerLicensePlate)) &&
                (this.vehicleType == null ? request.vehicleType == null : this.vehicleType.equals(request.vehicleType)) &&
                (this.identifiedProductType == null ? request.identifiedProductType == null : this.identifiedProductType.equals(request.identifiedProductType)) &&
                (this.identifiedProduct == null ? request.identifiedProduct == null : this.identifiedProduct.equals(request.identifiedProduct)) &&
                (this.productClass == null ? request.productClass == null : this.productClass.equals(request.productClass)) &&
                (this.productType == null ? request.productType == null : this.productType.equals(request.productType)) &&
                (this.productCode == null ? request.productCode == null : this.productCode.equals(request.productCode)) &&
                (this.operations == null ? request.operations == null : this.operations.equals(request.operations)) &&
                (this.supportType == null ? request.supportType == null : this.supportType.equals(request.supportType)) &&
                (this.supportId == null ? request.supportId == null : this.supportId.equals(request.supportId)) &&
                (this.areas == null ? request.areas == null : this.areas.equals(request.areas));
    }

    @Override
    public int hashCode() {
        // Starts at 17, then for each field sets hash = 31 × hash + field hash, with null counting
        // as 0, in the same order as equals. With operatorId null this gives 31 × 17 + 0 = 527,
        // and with subscriptionId also null it gives 31 × 527 = 16337. int arithmetic wraps on
        // overflow, which is harmless for a hash.
        int hashCode = 17;
        hashCode = 31 * hashCode + (this.operatorId == null ? 0 : this.operatorId.hashCode());
        hashCode = 31 * hashCode + (this.subscriptionId == null ? 0 : this.subscriptionId.hashCode());
        // Integer.hashCode is the value itself, so a parkingNumber of 5 adds exactly 5 at this
        // step.
        hashCode = 31 * hashCode + (this.parkingNumber == null ? 0 : this.parkingNumber.hashCode());
        hashCode = 31 * hashCode + (this.parkingAlias == null ? 0 : this.parkingAlias.hashCode());
        hashCode = 31 * hashCode + (this.terminalNumber == null ? 0 : this.terminalNumber.hashCode());
        hashCode = 31 * hashCode + (this.terminalType == null ? 0 : this.terminalType.hashCode());
        hashCode = 31 * hashCode + (this.terminalAlias == null ? 0 : this.terminalAlias.hashCode());
        hashCode = 31 * hashCode + (this.validationNumber == null ? 0 : this.validationNumber.hashCode());
        // Date.hashCode is derived from the millisecond time, so two Dates for the same instant
        // hash alike, which matches Date.equals.
        hashCode = 31 * hashCode + (this.validationDateTime == null ? 0 : this.validationDateTime.hashCode());
        hashCode = 31 * hashCode + (this.licensePlate == null ? 0 : this.licensePlate.hashCode());
        hashCode = 31 * hashCode + (this.trailerLicensePlate == null ? 0 : this.trailerLicensePlate.hashCode());
        hashCode = 31 * hashCode + (this.vehicleType == null ? 0 : this.vehicleType.hashCode());
        // Boolean.hashCode is 1231 for true and 1237 for false, so null (0), true and false each
        // contribute a different value.
        hashCode = 31 * hashCode + (this.identifiedProductType == null ? 0 : this.identifiedProductType.hashCode());
        hashCode = 31 * hashCode + (this.identifiedProduct == null ? 0 : this.identifiedProduct.hashCode());
        hashCode = 31 * hashCode + (this.productClass == null ? 0 : this.productClass.hashCode());
        hashCode = 31 * hashCode + (this.productType == null ? 0 : this.productType.hashCode());
        hashCode = 31 * hashCode + (this.productCode == null ? 0 : this.productCode.hashCode());
        hashCode = 31 * hashCode + (this.operations == null ? 0 : this.operations.hashCode());
        hashCode = 31 * hashCode + (this.supportType == null ? 0 : this.supportType.hashCode());
        hashCode = 31 * hashCode + (this.supportId == null ? 0 : this.supportId.hashCode());
        // Every field can change through a setter, so changing one after the request is stored in
        // a HashSet or used as a HashMap key changes this value, and the entry can no longer be
        // found.
        hashCode = 31 * hashCode + (this.areas == null ? 0 : this.areas.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        // Builds a multi-line dump with one indented "name: value" line per field in declaration
        // order. StringBuilder prints null fields as "null", and nested objects and the list use
        // their own toString.
        StringBuilder sb = new StringBuilder();
        sb.append("class PassValidationRequest {\n");

        sb.append("  operatorId: ").append(operatorId).append("\n");
        sb.append("  subscriptionId: ").append(subscriptionId).append("\n");
        sb.append("  parkingNumber: ").append(parkingNumber).append("\n");
        sb.append("  parkingAlias: ").append(parkingAlias).append("\n");
        sb.append("  terminalNumber: ").append(terminalNumber).append("\n");
        sb.append("  terminalType: ").append(terminalType).append("\n");
        sb.append("  terminalAlias: ").append(terminalAlias).append("\n");
        sb.append("  validationNumber: ").append(validationNumber).append("\n");
        sb.append("  validationDateTime: ").append(validationDateTime).append("\n");
        sb.append("  licensePlate: ").append(licensePlate).append("\n");
        sb.append("  trailerLicensePlate: ").append(trailerLicensePlate).append("\n");
        sb.append("  vehicleType: ").append(vehicleType).append("\n");
        sb.append("  identifiedProductType: ").append(identifiedProductType).append("\n");
        sb.append("  identifiedProduct: ").append(identifiedProduct).append("\n");
        sb.append("  productClass: ").append(productClass).append("\n");
        sb.append("  productType: ").append(productType).append("\n");
        sb.append("  productCode: ").append(productCode).append("\n");
        sb.append("  operations: ").append(operations).append("\n");
        sb.append("  supportType: ").append(supportType).append("\n");
        sb.append("  supportId: ").append(supportId).append("\n");
        sb.append("  areas: ").append(areas).append("\n");
        // The result ends with a newline after the closing brace, so putting it inside a log line
        // adds a line break.
        sb.append("}\n");
        return sb.toString();
    }
}
