/*
 * Holds the full detail of one ticket as a plain data object that Gson fills from JSON and writes
 * back to it, using each field's @SerializedName key, while the Swagger annotations describe the
 * same shape for the API documentation. Every field starts null and is read and written only
 * through its own getter and setter, with no validation, so a field marked required in the Swagger
 * metadata can still be null here. equals, hashCode and toString each walk the same 27 fields in
 * the same order. A field added to the class must be added to all three to keep equality, hashing
 * and log output consistent.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * The class declares no constructor, so Gson and callers start from the implicit no-argument one,
 * with every field null until a setter or deserialisation fills it.
 */
@ApiModel(description = "")
public class TicketDetailed  {
  
  /**
   * Gson reads and writes this field under the exact JSON key ticketId. Because it is an Integer
   * rather than an int, it stays null when the key is absent, and equals and hashCode handle that
   * through Objects.
   */
  @SerializedName("ticketId")
  private Integer ticketId = null;

    /**
   * Ticket id in the provaider. SSCC, LINCE, ....
   **/
  @SerializedName("refCode")
  private String refCode = null;

    /**
   * Get ticketId
   * @return ticketId
  **/
  @ApiModelProperty(required = true, value = "")
  public Integer getTicketId() {
    return ticketId;
  }

  public void setTicketId(Integer ticketId) {
    this.ticketId = ticketId;
  }

    /**
   * Get refCode
   * @return refCode
  **/
  @ApiModelProperty(required = true, value = "Ticket id in the provaider. SSCC, LINCE, ....")
  public String getRefCode() {
    return refCode;
  }

  public void setRefCode(String refCode) {
    this.refCode = refCode;
  }

  /**
   * startStatus, endStatus and the later ticketStatus are three independent TicketStatus
   * references. Setting one never changes the others, and nothing here keeps them consistent with
   * each other.
   */
  @SerializedName("startStatus")
  private TicketStatus startStatus = null;

    /**
   * Get startStatus
   * @return startStatus
  **/
  @ApiModelProperty(value = "")
  public TicketStatus getStartStatus() {
    return startStatus;
  }

  public void setStartStatus(TicketStatus startStatus) {
    this.startStatus = startStatus;
  }

  @SerializedName("endStatus")
  private TicketStatus endStatus = null;

    /**
   * Get endStatus
   * @return endStatus
  **/
  @ApiModelProperty(value = "")
  public TicketStatus getEndStatus() {
    return endStatus;
  }

  public void setEndStatus(TicketStatus endStatus) {
    this.endStatus = endStatus;
  }

  /**
   * These fields are declared between accessor groups. Java lets methods use fields declared
   * further down the class, so their position has no effect on the getters that read them.
   */
  @SerializedName("plateNumber")
  private String plateNumber = null;

  @SerializedName("service")
  private Service service = null;

  @SerializedName("ticketType")
  private TicketType ticketType = null;

  /**
   * The field is typed as JuridicEntity, so whatever JSON sits under the key city must match that
   * model's shape for Gson to fill it.
   */
  @SerializedName("city")
  private JuridicEntity city = null;

  @SerializedName("zoneType")
  private ZoneType zoneType = null;

  @SerializedName("location")
  private String location = null;

  @SerializedName("user")
  private User user = null;

  /**
   * Gson matches keys case-sensitively, so the JSON must use the all-lowercase key thirduser for
   * this field to be read.
   */
  @SerializedName("thirduser")
  private ThirdUser thirduser = null;

  /**
   * Get plateNumber
   * @return plateNumber
  **/
  @ApiModelProperty(required = true, value = "")
  public String getPlateNumber() {
    return plateNumber;
  }

  public void setPlateNumber(String plateNumber) {
    this.plateNumber = plateNumber;
  }

  /**
   * Get service
   * @return service
  **/
  @ApiModelProperty(required = true, value = "")
  public Service getService() {
    return service;
  }

  public void setService(Service service) {
    this.service = service;
  }

  /**
   * Get ticketType
   * @return ticketType
  **/
  @ApiModelProperty(required = true, value = "")
  public TicketType getTicketType() {
    return ticketType;
  }

  public void setTicketType(TicketType ticketType) {
    this.ticketType = ticketType;
  }

  /**
   * Get city
   * @return city
  **/
  @ApiModelProperty(required = true, value = "")
  public JuridicEntity getCity() {
    return city;
  }

  public void setCity(JuridicEntity city) {
    this.city = city;
  }

  /**
   * Get zoneType
   * @return zoneType
  **/
  @ApiModelProperty(required = true, value = "")
  public ZoneType getZoneType() {
    return zoneType;
  }

  public void setZoneType(ZoneType zoneType) {
    this.zoneType = zoneType;
  }

  /**
   * Get location
   * @return location
  **/
  @ApiModelProperty(value = "")
  public String getLocation() {
    return location;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  /**
   * Get user
   * @return user
  **/
  @ApiModelProperty(value = "")
  public User getUser() {
    return user;
  }

  public void setUser(User user) {
    this.user = user;
  }

  /**
   * Get thirduser
   * @return thirduser
  **/
  @ApiModelProperty(value = "")
  public ThirdUser getThirduser() {
    return thirduser;
  }

  public void setThirduser(ThirdUser thirduser) {
    this.thirduser = thirduser;
  }

  /**
   * The amount object is stored and returned as the same reference. A caller that mutates it
   * changes this ticket's equals and hashCode results as well.
   */
  @SerializedName("amount")
  private CostDetailed amount = null;

  /**
   * The list reference is kept exactly as given, so a caller's later changes to that list show
   * through this object. Under Objects.equals, a null list and an empty list are unequal, so two
   * tickets that differ only in that way do not compare equal.
   */
  @SerializedName("modifiers")
  private List<Modifier> modifiers = null;

  /**
   * As an Integer holding seconds, the largest value it can carry is 2,147,483,647, which is about
   * 68 years. It can also be null when the key is missing.
   */
  @SerializedName("parkTime")
  private Integer parkTime = null;

  /**
   * The three Date fields hold mutable java.util.Date references that the getters hand out
   * directly. Changing one after this object has been placed in a HashSet or used as a HashMap key
   * changes its hash, and the entry can then no longer be found.
   */
  @SerializedName("startDate")
  private Date startDate = null;

  @SerializedName("stopDate")
  private Date stopDate = null;

  @SerializedName("maxEndDate")
  private Date maxEndDate = null;

  /**
   * Get amount
   * @return amount
  **/
  @ApiModelProperty(required = true, value = "")
  public CostDetailed getAmount() {
    return amount;
  }

  public void setAmount(CostDetailed amount) {
    this.amount = amount;
  }

  /**
   * Get modifiers
   * @return modifiers
  **/
  @ApiModelProperty(value = "")
  public List<Modifier> getModifiers() {
    return modifiers;
  }

  public void setModifiers(List<Modifier> modifiers) {
    this.modifiers = modifiers;
  }

    /**
   * Time spent in seconds at the parking. Notice that it&#39;s not the stop time minus start time, as there are non counting periods like midday or weekends.
   **/
  @ApiModelProperty(value = "Time spent in seconds at the parking. Notice that it's not the stop time minus start time, as there are non counting periods like midday or weekends.")
  public Integer getParkTime() {
    return parkTime;
  }

  /**
   * The setter stores whatever value is given. Nothing here checks it against startDate, stopDate
   * or maxEndDate.
   */
  public void setParkTime(Integer parkTime) {
    this.parkTime = parkTime;
  }

    /**
   * Get startDate
   * @return startDate
  **/
  @ApiModelProperty(value = "")
  public Date getStartDate() {
    return startDate;
  }

  public void setStartDate(Date startDate) {
    this.startDate = startDate;
  }

    /**
   * If not set, the ticket is still valid. A stopDate null indicates that the ticket state is \&quot;process pending\&quot;
   **/
  @ApiModelProperty(value = "If not set, the ticket is still valid. A stopDate null indicates that the ticket state is \"process pending\"")
  public Date getStopDate() {
    return stopDate;
  }

  public void setStopDate(Date stopDate) {
    this.stopDate = stopDate;
  }

    /**
   * Get maxEndDate
   * @return maxEndDate
  **/
  @ApiModelProperty(value = "")
  public Date getMaxEndDate() {
    return maxEndDate;
  }

  public void setMaxEndDate(Date maxEndDate) {
    this.maxEndDate = maxEndDate;
  }

  /**
   * The app from ticket was started
   **/
  @SerializedName("app")
  private String app = null;

  /**
   * The required flag only affects the Swagger description. setApp accepts null like every other
   * setter, and deserialisation leaves the field null when the key is missing.
   */
  @ApiModelProperty(required = true, value = "The app from ticket was started")
  public String getApp() {
    return app;
  }

  public void setApp(String app) {
    this.app = app;
  }

    /**
   * Get extraInfo
   * @return extraInfo
  **/
  @ApiModelProperty(value = "")
  public String getExtraInfo() {
    return extraInfo;
  }

  public void setExtraInfo(String extraInfo) {
    this.extraInfo = extraInfo;
  }

  /**
   * Get vehicleDetails
   * @return vehicleDetails
  **/
  @ApiModelProperty(required = true, value = "")
  public TicketInfoVehicle getVehicleDetails() {
    return vehicleDetails;
  }

  public void setVehicleDetails(TicketInfoVehicle vehicleDetails) {
    this.vehicleDetails = vehicleDetails;
  }

  /**
   * Get apparkbDetails
   * @return apparkbDetails
  **/
  @ApiModelProperty(value = "")
  public TicketInfoApparkb getApparkbDetails() {
    return apparkbDetails;
  }

  public void setApparkbDetails(TicketInfoApparkb apparkbDetails) {
    this.apparkbDetails = apparkbDetails;
  }

  /**
   * Get agilparkDetails
   * @return agilparkDetails
  **/
  @ApiModelProperty(value = "")
  public TicketInfoAgilpark getAgilparkDetails() {
    return agilparkDetails;
  }

  public void setAgilparkDetails(TicketInfoAgilpark agilparkDetails) {
    this.agilparkDetails = agilparkDetails;
  }

  /**
   * Get endollaDetails
   * @return endollaDetails
  **/
  @ApiModelProperty(value = "")
  public TicketInfoEndolla getEndollaDetails() {
    return endollaDetails;
  }

  public void setEndollaDetails(TicketInfoEndolla endollaDetails) {
    this.endollaDetails = endollaDetails;
  }

  /**
   * Get rate
   * @return rate
  **/
  @ApiModelProperty(value = "")
  public Rate getRate() {
    return rate;
  }

  public void setRate(Rate rate) {
    this.rate = rate;
  }

  /**
   * Get ticketStatus
   * @return ticketStatus
  **/
  @ApiModelProperty(value = "")
  public TicketStatus getTicketStatus() {
    return ticketStatus;
  }

  public void setTicketStatus(TicketStatus ticketStatus) {
    this.ticketStatus = ticketStatus;
  }

  /**
   * Get bicingDetails
   * @return bicingDetails
  **/
  @ApiModelProperty(value = "")
  public TicketInfoBicing getBicingDetails() {
    return bicingDetails;
  }

  public void setBicingDetails(TicketInfoBicing bicingDetails) {
    this.bicingDetails = bicingDetails;
  }

  /**
   * These fields back the accessors above. Each of the *Details objects is held independently, and
   * nothing in this class requires exactly one of them to be set or clears the others.
   */
  @SerializedName("extraInfo")
  private String extraInfo = null;

  @SerializedName("vehicleDetails")
  private TicketInfoVehicle vehicleDetails = null;

  @SerializedName("apparkbDetails")
  private TicketInfoApparkb apparkbDetails = null;

  @SerializedName("agilparkDetails")
  private TicketInfoAgilpark agilparkDetails = null;

  @SerializedName("endollaDetails")
  private TicketInfoEndolla endollaDetails = null;

  @SerializedName("rate")
  private Rate rate = null;

  /**
   * This status is a separate field from startStatus and endStatus, compared and hashed on its
   * own.
   */
  @SerializedName("ticketStatus")
  private TicketStatus ticketStatus = null;

  @SerializedName("bicingDetails")
  private TicketInfoBicing bicingDetails = null;

  /**
   * The method uses getClass rather than instanceof, so an instance of a subclass never equals a
   * TicketDetailed, even with the same field values. The && chain stops at the first differing
   * field, and Objects.equals treats two nulls as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TicketDetailed ticketDetailed = (TicketDetailed) o;
    // Nested models such as service, user, amount and the *Details objects are compared with their
    // own equals. Equality here is only as deep as theirs, and the modifiers list compares element
    // by element in order.
    return Objects.equals(this.ticketId, ticketDetailed.ticketId) &&
        Objects.equals(this.refCode, ticketDetailed.refCode) &&
        Objects.equals(this.startStatus, ticketDetailed.startStatus) &&
        Objects.equals(this.endStatus, ticketDetailed.endStatus) &&
        Objects.equals(this.plateNumber, ticketDetailed.plateNumber) &&
        Objects.equals(this.service, ticketDetailed.service) &&
        Objects.equals(this.ticketType, ticketDetailed.ticketType) &&
        Objects.equals(this.city, ticketDetailed.city) &&
        Objects.equals(this.zoneType, ticketDetailed.zoneType) &&
        Objects.equals(this.location, ticketDetailed.location) &&
        Objects.equals(this.user, ticketDetailed.user) &&
        Objects.equals(this.thirduser, ticketDetailed.thirduser) &&
        Objects.equals(this.amount, ticketDetailed.amount) &&
        Objects.equals(this.modifiers, ticketDetailed.modifiers) &&
        Objects.equals(this.parkTime, ticketDetailed.parkTime) &&
        Objects.equals(this.startDate, ticketDetailed.startDate) &&
        Objects.equals(this.stopDate, ticketDetailed.stopDate) &&
        Objects.equals(this.maxEndDate, ticketDetailed.maxEndDate) &&
        Objects.equals(this.app, ticketDetailed.app) &&
        Objects.equals(this.extraInfo, ticketDetailed.extraInfo) &&
        Objects.equals(this.vehicleDetails, ticketDetailed.vehicleDetails) &&
        Objects.equals(this.apparkbDetails, ticketDetailed.apparkbDetails) &&
        Objects.equals(this.agilparkDetails, ticketDetailed.agilparkDetails) &&
        Objects.equals(this.endollaDetails, ticketDetailed.endollaDetails) &&
        Objects.equals(this.rate, ticketDetailed.rate) &&
        Objects.equals(this.ticketStatus, ticketDetailed.ticketStatus) &&
        Objects.equals(this.bicingDetails, ticketDetailed.bicingDetails);
  }

  /**
   * The result agrees with equals because it mixes the same 27 fields. Each field goes through
   * Objects.hashCode, which gives 0 for null, so unset fields still shift the result by the factor
   * 31.
   */
  @Override
  public int hashCode() {
    // Worked example: starting from 17 with ticketId 5, the first step gives 31 * 17 + 5 = 532.
    // Each following null field multiplies the running value by 31 and adds 0. The int arithmetic
    // wraps on overflow, so the final value may be negative, which does not matter for hashing.
    int result = 17;
    result = 31 * result + Objects.hashCode(ticketId);
    result = 31 * result + Objects.hashCode(refCode);
    result = 31 * result + Objects.hashCode(startStatus);
    result = 31 * result + Objects.hashCode(endStatus);
    result = 31 * result + Objects.hashCode(plateNumber);
    result = 31 * result + Objects.hashCode(service);
    result = 31 * result + Objects.hashCode(ticketType);
    result = 31 * result + Objects.hashCode(city);
    result = 31 * result + Objects.hashCode(zoneType);
    result = 31 * result + Objects.hashCode(location);
    result = 31 * result + Objects.hashCode(user);
    result = 31 * result + Objects.hashCode(thirduser);
    result = 31 * result + Objects.hashCode(amount);
    result = 31 * result + Objects.hashCode(modifiers);
    result = 31 * result + Objects.hashCode(parkTime);
    result = 31 * result + Objects.hashCode(startDate);
    result = 31 * result + Objects.hashCode(stopDate);
    result = 31 * result + Objects.hashCode(maxEndDate);
    result = 31 * result + Objects.hashCode(app);
    result = 31 * result + Objects.hashCode(extraInfo);
    result = 31 * result + Objects.hashCode(vehicleDetails);
    result = 31 * result + Objects.hashCode(apparkbDetails);
    result = 31 * result + Objects.hashCode(agilparkDetails);
    result = 31 * result + Objects.hashCode(endollaDetails);
    result = 31 * result + Objects.hashCode(rate);
    result = 31 * result + Objects.hashCode(ticketStatus);
    result = 31 * result + Objects.hashCode(bicingDetails);
    return result;
  }

  /**
   * The method builds a multi-line dump with one line per field, each indented by two spaces.
   * StringBuilder.append writes a null field as the text null, and nested models appear through
   * their own toString without further indentation.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TicketDetailed {\n");
    
    sb.append("  ticketId: ").append(ticketId).append("\n");
    sb.append("  refCode: ").append(refCode).append("\n");
    sb.append("  startStatus: ").append(startStatus).append("\n");
    sb.append("  endStatus: ").append(endStatus).append("\n");
    sb.append("  plateNumber: ").append(plateNumber).append("\n");
    sb.append("  service: ").append(service).append("\n");
    sb.append("  ticketType: ").append(ticketType).append("\n");
    sb.append("  city: ").append(city).append("\n");
    sb.append("  zoneType: ").append(zoneType).append("\n");
    sb.append("  location: ").append(location).append("\n");
    sb.append("  user: ").append(user).append("\n");
    sb.append("  thirduser: ").append(thirduser).append("\n");
    sb.append("  amount: ").append(amount).append("\n");
    sb.append("  modifiers: ").append(modifiers).append("\n");
    sb.append("  parkTime: ").append(parkTime).append("\n");
    sb.append("  startDate: ").append(startDate).append("\n");
    sb.append("  stopDate: ").append(stopDate).append("\n");
    sb.append("  maxEndDate: ").append(maxEndDate).append("\n");
    sb.append("  app: ").append(app).append("\n");
    sb.append("  extraInfo: ").append(extraInfo).append("\n");
    sb.append("  vehicleDetails: ").append(vehicleDetails).append("\n");
    sb.append("  apparkbDetails: ").append(apparkbDetails).append("\n");
    sb.append("  agilparkDetails: ").append(agilparkDetails).append("\n");
    sb.append("  endollaDetails: ").append(endollaDetails).append("\n");
    sb.append("  rate: ").append(rate).append("\n");
    sb.append("  ticketStatus: ").append(ticketStatus).append("\n");
    sb.append("  bicingDetails: ").append(bicingDetails).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
