/*
 * Groups the data of one product pass: parking and terminal identifiers, detector, plates,
 * product, entry and movement information, support type and the areas read. Gson maps the eighteen
 * fields to capitalized JSON keys, and several fields hold nested model objects (ProductInfo,
 * EntryInfo, MovementTypes, SupportTypes) or a list of Area. The class only stores values: setters
 * assign what they are given, so the required flags and the conditions in the docs, such as when
 * user or ticketNumber apply, are left to callers. equals, hashCode and toString walk the eighteen
 * fields in one order and delegate to the nested types, so a new field must be added to all three.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "")
public class ProductPassRequest {
  
  /**
   * JSON keys here start with a capital (OperatorId, ParkingNumber and so on) while the Java names
   * do not; the annotation string, not the field name, decides the key on the wire.
   */
  @SerializedName("OperatorId")
  private String operatorId = null;
  @SerializedName("SubscriptionId")
  private String subscriptionId = null;
  /**
   * Integer rather than int, so a key absent from the JSON leaves null instead of 0, and code that
   * unboxes it must check for null first; the same holds for terminalNumber, detector and
   * vehicleType.
   */
  @SerializedName("ParkingNumber")
  private Integer parkingNumber = null;
  @SerializedName("ParkingAlias")
  private String parkingAlias = null;
  @SerializedName("TerminalNumber")
  private Integer terminalNumber = null;
  @SerializedName("TerminalAlias")
  private String terminalAlias = null;
  @SerializedName("GenerationDateTime")
  private Date generationDateTime = null;
  @SerializedName("Detector")
  private Integer detector = null;
  @SerializedName("Product")
  private ProductInfo product = null;
  @SerializedName("LicensePlate")
  private String licensePlate = null;
  @SerializedName("TrailerLicensePlate")
  private String trailerLicensePlate = null;
  @SerializedName("EntryInfo")
  private EntryInfo entryInfo = null;
  @SerializedName("MovementType")
  private MovementTypes movementType = null;
  @SerializedName("User")
  private String user = null;
  @SerializedName("VehicleType")
  private Integer vehicleType = null;
  @SerializedName("TicketNumber")
  private String ticketNumber = null;
  @SerializedName("SupportType")
  private SupportTypes supportType = null;
  /**
   * Stays null, not an empty list, until set; a null list and an empty list are unequal under
   * equals and hash differently, 0 against the empty list's 1.
   */
  @SerializedName("ReadData")
  private List<Area> readData = null;

 /**
   * Operator identifier
   * @return operatorId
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
   * Number of parking
   * @return parkingNumber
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
   * Date and time of completion of the step
   * @return generationDateTime
  **/
  @ApiModelProperty(required = true, value = "Date and time of completion of the step")
  public Date getGenerationDateTime() {
    // The stored Date instance itself is returned, so a caller that mutates it changes this
    // request's equals and hashCode results.
    return generationDateTime;
  }
  public void setGenerationDateTime(Date generationDateTime) {
    this.generationDateTime = generationDateTime;
  }

 /**
   * Detector number
   * @return detector
  **/
  @ApiModelProperty(required = true, value = "Detector number")
  public Integer getDetector() {
    return detector;
  }
  public void setDetector(Integer detector) {
    this.detector = detector;
  }

 /**
   * Get product
   * @return product
  **/
  @ApiModelProperty(required = true, value = "")
  public ProductInfo getProduct() {
    return product;
  }
  /**
   * The ProductInfo is stored by reference, so later changes to it through another holder show up
   * in this request's equality and hash.
   */
  public void setProduct(ProductInfo product) {
    this.product = product;
  }

 /**
   * Read plate number
   * @return licensePlate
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
   * @return trailerLicensePlate
  **/
  @ApiModelProperty(value = "Read trailer plate number")
  public String getTrailerLicensePlate() {
    return trailerLicensePlate;
  }
  public void setTrailerLicensePlate(String trailerLicensePlate) {
    this.trailerLicensePlate = trailerLicensePlate;
  }

 /**
   * Get entryInfo
   * @return entryInfo
  **/
  @ApiModelProperty(required = true, value = "")
  public EntryInfo getEntryInfo() {
    return entryInfo;
  }
  public void setEntryInfo(EntryInfo entryInfo) {
    this.entryInfo = entryInfo;
  }

 /**
   * Get movementType
   * @return movementType
  **/
  @ApiModelProperty(required = true, value = "")
  public MovementTypes getMovementType() {
    return movementType;
  }
  public void setMovementType(MovementTypes movementType) {
    this.movementType = movementType;
  }

 /**
   * User who has performed the operation. Only if MovementType &#x3D; 2 or 4
   * @return user
  **/
  @ApiModelProperty(value = "User who has performed the operation. Only if MovementType = 2 or 4")
  public String getUser() {
    return user;
  }
  /**
   * Nothing ties user to movementType here; the value is stored whatever movementType holds.
   */
  public void setUser(String user) {
    this.user = user;
  }

 /**
   * Vehicle type
   * @return vehicleType
  **/
  @ApiModelProperty(value = "Vehicle type")
  public Integer getVehicleType() {
    return vehicleType;
  }
  public void setVehicleType(Integer vehicleType) {
    this.vehicleType = vehicleType;
  }

 /**
   * Ticket number. Only if ProductClass &#x3D; 0
   * @return ticketNumber
  **/
  @ApiModelProperty(value = "Ticket number. Only if ProductClass = 0")
  public String getTicketNumber() {
    return ticketNumber;
  }
  /**
   * The condition in the docs refers to the product class, which sits in product (a ProductInfo);
   * this setter stores the ticket number without looking at it.
   */
  public void setTicketNumber(String ticketNumber) {
    this.ticketNumber = ticketNumber;
  }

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

 /**
   * List of areas read from support
   * @return readData
  **/
  @ApiModelProperty(value = "List of areas read from support")
  public List<Area> getReadData() {
    return readData;
  }
  /**
   * The list passed in is stored as is, so later changes to it by the caller appear in this
   * request.
   */
  public void setReadData(List<Area> readData) {
    this.readData = readData;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // ProductPassRequest.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ProductPassRequest productPassRequest = (ProductPassRequest) o;
    // Each field compares null-safely through Objects.equals. The nested objects use their own
    // equals, and readData follows the List contract, which needs the same size and equal Area
    // elements in the same order; the chain stops at the first field that differs.
    return Objects.equals(this.operatorId, productPassRequest.operatorId) &&
        Objects.equals(this.subscriptionId, productPassRequest.subscriptionId) &&
        Objects.equals(this.parkingNumber, productPassRequest.parkingNumber) &&
        Objects.equals(this.parkingAlias, productPassRequest.parkingAlias) &&
        Objects.equals(this.terminalNumber, productPassRequest.terminalNumber) &&
        Objects.equals(this.terminalAlias, productPassRequest.terminalAlias) &&
        Objects.equals(this.generationDateTime, productPassRequest.generationDateTime) &&
        Objects.equals(this.detector, productPassRequest.detector) &&
        Objects.equals(this.product, productPassRequest.product) &&
        Objects.equals(this.licensePlate, productPassRequest.licensePlate) &&
        Objects.equals(this.trailerLicensePlate, productPassRequest.trailerLicensePlate) &&
        Objects.equals(this.entryInfo, productPassRequest.entryInfo) &&
        Objects.equals(this.movementType, productPassRequest.movementType) &&
        Objects.equals(this.user, productPassRequest.user) &&
        Objects.equals(this.vehicleType, productPassRequest.vehicleType) &&
        Objects.equals(this.ticketNumber, productPassRequest.ticketNumber) &&
        Objects.equals(this.supportType, productPassRequest.supportType) &&
        Objects.equals(this.readData, productPassRequest.readData);
  }

  @Override
  public int hashCode() {
    // Starts at 17 and folds in all eighteen fields in declaration order as result * 31 + hash,
    // with null giving 0. int overflow wraps silently, and reordering these lines changes every
    // hash value but still keeps equal objects hashing alike.
    int result = 17;
    result = 31 * result + Objects.hashCode(operatorId);
    result = 31 * result + Objects.hashCode(subscriptionId);
    result = 31 * result + Objects.hashCode(parkingNumber);
    result = 31 * result + Objects.hashCode(parkingAlias);
    result = 31 * result + Objects.hashCode(terminalNumber);
    result = 31 * result + Objects.hashCode(terminalAlias);
    result = 31 * result + Objects.hashCode(generationDateTime);
    result = 31 * result + Objects.hashCode(detector);
    result = 31 * result + Objects.hashCode(product);
    result = 31 * result + Objects.hashCode(licensePlate);
    result = 31 * result + Objects.hashCode(trailerLicensePlate);
    result = 31 * result + Objects.hashCode(entryInfo);
    result = 31 * result + Objects.hashCode(movementType);
    result = 31 * result + Objects.hashCode(user);
    result = 31 * result + Objects.hashCode(vehicleType);
    result = 31 * result + Objects.hashCode(ticketNumber);
    result = 31 * result + Objects.hashCode(supportType);
    result = 31 * result + Objects.hashCode(readData);
    return result;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ProductPassRequest {\n");
    
    sb.append("  operatorId: ").append(operatorId).append("\n");
    sb.append("  subscriptionId: ").append(subscriptionId).append("\n");
    sb.append("  parkingNumber: ").append(parkingNumber).append("\n");
    sb.append("  parkingAlias: ").append(parkingAlias).append("\n");
    sb.append("  terminalNumber: ").append(terminalNumber).append("\n");
    sb.append("  terminalAlias: ").append(terminalAlias).append("\n");
    sb.append("  generationDateTime: ").append(generationDateTime).append("\n");
    sb.append("  detector: ").append(detector).append("\n");
    // Nested objects print their own multi-line blocks without added indentation, and readData
    // prints through the list's own toString, so the output spans more lines than there are
    // fields.
    sb.append("  product: ").append(product).append("\n");
    sb.append("  licensePlate: ").append(licensePlate).append("\n");
    sb.append("  trailerLicensePlate: ").append(trailerLicensePlate).append("\n");
    sb.append("  entryInfo: ").append(entryInfo).append("\n");
    sb.append("  movementType: ").append(movementType).append("\n");
    sb.append("  user: ").append(user).append("\n");
    sb.append("  vehicleType: ").append(vehicleType).append("\n");
    sb.append("  ticketNumber: ").append(ticketNumber).append("\n");
    sb.append("  supportType: ").append(supportType).append("\n");
    sb.append("  readData: ").append(readData).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
