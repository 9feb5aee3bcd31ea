/*
 * Holds one statistics and status report as a plain mutable object that Gson maps to and from JSON
 * through the @SerializedName keys, while the Swagger annotations only document the model.
 * Seventeen nullable fields cover a service flag, a payment gateway status, four network strings,
 * three current counts and eight Statistic series. Each field starts as null and has a plain
 * getter and setter, with no validation or copying. equals, hashCode and toString all walk the
 * same seventeen fields in declaration order, so a new field must be added to all three.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * Statistics
 */
@ApiModel(description = "")
public class Statistics {
  @SerializedName("serviceStatus")
  private Boolean serviceStatus = null;

  /**
   * Like serviceStatus, this is marked required in the Swagger model, but nothing in this class
   * rejects null, so callers must check it themselves.
   */
  @SerializedName("paymentGatewayStatus")
  private PaymentGateway paymentGatewayStatus = null;

  /**
   * The four network fields are optional strings in the model and may stay null after parsing.
   */
  @SerializedName("networkSscc")
  private String networkSscc = null;

  @SerializedName("networkGateway")
  private String networkGateway = null;

  @SerializedName("networkLince")
  private String networkLince = null;

  @SerializedName("networkCcr")
  private String networkCcr = null;

  /**
   * The wrapper Integer lets a missing count stay null rather than becoming 0, so unboxing it into
   * an int without a null check throws NullPointerException.
   */
  @SerializedName("currentApparkb")
  private Integer currentApparkb = null;

  /**
   * Optional in the Swagger model, unlike currentApparkb, so null here is an expected state.
   */
  @SerializedName("currentAgilpark")
  private Integer currentAgilpark = null;

  @SerializedName("currentEndolla")
  private Integer currentEndolla = null;

  /**
   * All eight Statistic fields from here down are documented as required, and each holds a
   * reference to a separate object that is compared and hashed through that type's own equals and
   * hashCode.
   */
  @SerializedName("parkingsPerHour")
  private Statistic parkingsPerHour = null;

  @SerializedName("parkingsPerDay")
  private Statistic parkingsPerDay = null;

  @SerializedName("operationsPerDay")
  private Statistic operationsPerDay = null;

  @SerializedName("operationsPerHour")
  private Statistic operationsPerHour = null;

  @SerializedName("incidentsPerDay")
  private Statistic incidentsPerDay = null;

  @SerializedName("incidentsPerHour")
  private Statistic incidentsPerHour = null;

  @SerializedName("newUsers")
  private Statistic newUsers = null;

  @SerializedName("deletedUsers")
  private Statistic deletedUsers = null;

  /**
   * Get serviceStatus
   * @return serviceStatus
  **/
  @ApiModelProperty(required = true, value = "")
  public Boolean getServiceStatus() {
    return serviceStatus;
  }

  /**
   * The setter stores the given value as is, null included, so the object may hold any mix of set
   * and unset fields.
   */
  public void setServiceStatus(Boolean serviceStatus) {
    this.serviceStatus = serviceStatus;
  }

  /**
   * Get paymentGatewayStatus
   * @return paymentGatewayStatus
  **/
  @ApiModelProperty(required = true, value = "")
  public PaymentGateway getPaymentGatewayStatus() {
    return paymentGatewayStatus;
  }

  public void setPaymentGatewayStatus(PaymentGateway paymentGatewayStatus) {
    this.paymentGatewayStatus = paymentGatewayStatus;
  }

  /**
   * Get networkSscc
   * @return networkSscc
  **/
  @ApiModelProperty(value = "")
  public String getNetworkSscc() {
    return networkSscc;
  }

  public void setNetworkSscc(String networkSscc) {
    this.networkSscc = networkSscc;
  }

  /**
   * Get networkGateway
   * @return networkGateway
  **/
  @ApiModelProperty(value = "")
  public String getNetworkGateway() {
    return networkGateway;
  }

  public void setNetworkGateway(String networkGateway) {
    this.networkGateway = networkGateway;
  }

  /**
   * Get networkLince
   * @return networkLince
  **/
  @ApiModelProperty(value = "")
  public String getNetworkLince() {
    return networkLince;
  }

  public void setNetworkLince(String networkLince) {
    this.networkLince = networkLince;
  }

  /**
   * Get networkCcr
   * @return networkCcr
  **/
  @ApiModelProperty(value = "")
  public String getNetworkCcr() {
    return networkCcr;
  }

  public void setNetworkCcr(String networkCcr) {
    this.networkCcr = networkCcr;
  }

  /**
   * Get currentApparkb
   * @return currentApparkb
  **/
  @ApiModelProperty(required = true, value = "")
  public Integer getCurrentApparkb() {
    return currentApparkb;
  }

  public void setCurrentApparkb(Integer currentApparkb) {
    this.currentApparkb = currentApparkb;
  }

  /**
   * Get currentAgilpark
   * @return currentAgilpark
  **/
  @ApiModelProperty(value = "")
  public Integer getCurrentAgilpark() {
    return currentAgilpark;
  }

  public void setCurrentAgilpark(Integer currentAgilpark) {
    this.currentAgilpark = currentAgilpark;
  }

  /**
   * Get currentEndolla
   * @return currentEndolla
  **/
  @ApiModelProperty(value = "")
  public Integer getCurrentEndolla() {
    return currentEndolla;
  }

  public void setCurrentEndolla(Integer currentEndolla) {
    this.currentEndolla = currentEndolla;
  }

  /**
   * Get parkingsPerHour
   * @return parkingsPerHour
  **/
  @ApiModelProperty(required = true, value = "")
  public Statistic getParkingsPerHour() {
    return parkingsPerHour;
  }

  public void setParkingsPerHour(Statistic parkingsPerHour) {
    this.parkingsPerHour = parkingsPerHour;
  }

  /**
   * Get parkingsPerDay
   * @return parkingsPerDay
  **/
  @ApiModelProperty(required = true, value = "")
  public Statistic getParkingsPerDay() {
    return parkingsPerDay;
  }

  public void setParkingsPerDay(Statistic parkingsPerDay) {
    this.parkingsPerDay = parkingsPerDay;
  }

  /**
   * Get operationsPerDay
   * @return operationsPerDay
  **/
  @ApiModelProperty(required = true, value = "")
  public Statistic getOperationsPerDay() {
    return operationsPerDay;
  }

  public void setOperationsPerDay(Statistic operationsPerDay) {
    this.operationsPerDay = operationsPerDay;
  }

  /**
   * Get operationsPerHour
   * @return operationsPerHour
  **/
  @ApiModelProperty(required = true, value = "")
  public Statistic getOperationsPerHour() {
    return operationsPerHour;
  }

  public void setOperationsPerHour(Statistic operationsPerHour) {
    this.operationsPerHour = operationsPerHour;
  }

  /**
   * Get incidentsPerDay
   * @return incidentsPerDay
  **/
  @ApiModelProperty(required = true, value = "")
  public Statistic getIncidentsPerDay() {
    return incidentsPerDay;
  }

  public void setIncidentsPerDay(Statistic incidentsPerDay) {
    this.incidentsPerDay = incidentsPerDay;
  }

  /**
   * Get incidentsPerHour
   * @return incidentsPerHour
  **/
  @ApiModelProperty(required = true, value = "")
  public Statistic getIncidentsPerHour() {
    return incidentsPerHour;
  }

  public void setIncidentsPerHour(Statistic incidentsPerHour) {
    this.incidentsPerHour = incidentsPerHour;
  }

  /**
   * Get newUsers
   * @return newUsers
  **/
  @ApiModelProperty(required = true, value = "")
  public Statistic getNewUsers() {
    return newUsers;
  }

  public void setNewUsers(Statistic newUsers) {
    this.newUsers = newUsers;
  }

  /**
   * Get deletedUsers
   * @return deletedUsers
  **/
  @ApiModelProperty(required = true, value = "")
  public Statistic getDeletedUsers() {
    return deletedUsers;
  }

  public void setDeletedUsers(Statistic deletedUsers) {
    this.deletedUsers = deletedUsers;
  }

  /**
   * Two reports are equal only when all seventeen fields match, and two nulls in the same field
   * count as a match.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison, rather than instanceof, means an instance of a subclass never
    // equals a plain Statistics, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Statistics statistics = (Statistics) o;
    // The && chain stops at the first field that differs, and Objects.equals handles null on
    // either side without throwing.
    return Objects.equals(this.serviceStatus, statistics.serviceStatus) &&
        Objects.equals(this.paymentGatewayStatus, statistics.paymentGatewayStatus) &&
        Objects.equals(this.networkSscc, statistics.networkSscc) &&
        Objects.equals(this.networkGateway, statistics.networkGateway) &&
        Objects.equals(this.networkLince, statistics.networkLince) &&
        Objects.equals(this.networkCcr, statistics.networkCcr) &&
        Objects.equals(this.currentApparkb, statistics.currentApparkb) &&
        Objects.equals(this.currentAgilpark, statistics.currentAgilpark) &&
        Objects.equals(this.currentEndolla, statistics.currentEndolla) &&
        Objects.equals(this.parkingsPerHour, statistics.parkingsPerHour) &&
        Objects.equals(this.parkingsPerDay, statistics.parkingsPerDay) &&
        Objects.equals(this.operationsPerDay, statistics.operationsPerDay) &&
        Objects.equals(this.operationsPerHour, statistics.operationsPerHour) &&
        Objects.equals(this.incidentsPerDay, statistics.incidentsPerDay) &&
        Objects.equals(this.incidentsPerHour, statistics.incidentsPerHour) &&
        Objects.equals(this.newUsers, statistics.newUsers) &&
        Objects.equals(this.deletedUsers, statistics.deletedUsers);
  }

  /**
   * The hash uses exactly the fields that equals compares, which keeps equal objects hashing alike
   * as hash-based collections require.
   */
  @Override
  public int hashCode() {
    // Seeded with 17, each field folded in as 31 * result + hash (null counts as 0)
    int result = 17;
    // With serviceStatus set to true and everything else still unfolded, Boolean.TRUE hashes to
    // 1231, so result becomes 31 * 17 + 1231 = 1758. Each later line multiplies by 31 again, and
    // int overflow wraps silently without harming the hash.
    result = 31 * result + Objects.hashCode(serviceStatus);
    result = 31 * result + Objects.hashCode(paymentGatewayStatus);
    result = 31 * result + Objects.hashCode(networkSscc);
    result = 31 * result + Objects.hashCode(networkGateway);
    result = 31 * result + Objects.hashCode(networkLince);
    result = 31 * result + Objects.hashCode(networkCcr);
    result = 31 * result + Objects.hashCode(currentApparkb);
    result = 31 * result + Objects.hashCode(currentAgilpark);
    result = 31 * result + Objects.hashCode(currentEndolla);
    result = 31 * result + Objects.hashCode(parkingsPerHour);
    result = 31 * result + Objects.hashCode(parkingsPerDay);
    result = 31 * result + Objects.hashCode(operationsPerDay);
    result = 31 * result + Objects.hashCode(operationsPerHour);
    result = 31 * result + Objects.hashCode(incidentsPerDay);
    result = 31 * result + Objects.hashCode(incidentsPerHour);
    result = 31 * result + Objects.hashCode(newUsers);
    // Field order matters here: swapping two lines changes the hash value, though it stays
    // consistent with equals.
    result = 31 * result + Objects.hashCode(deletedUsers);
    return result;
  }


  /**
   * Builds a multi-line debug text with one indented "name: value" line per field, in declaration
   * order.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Statistics {\n");
    
    // StringBuilder.append writes a null field as the text "null", and a nested PaymentGateway or
    // Statistic is rendered by its own toString.
    sb.append("  serviceStatus: ").append(serviceStatus).append("\n");
    sb.append("  paymentGatewayStatus: ").append(paymentGatewayStatus).append("\n");
    sb.append("  networkSscc: ").append(networkSscc).append("\n");
    sb.append("  networkGateway: ").append(networkGateway).append("\n");
    sb.append("  networkLince: ").append(networkLince).append("\n");
    sb.append("  networkCcr: ").append(networkCcr).append("\n");
    sb.append("  currentApparkb: ").append(currentApparkb).append("\n");
    sb.append("  currentAgilpark: ").append(currentAgilpark).append("\n");
    sb.append("  currentEndolla: ").append(currentEndolla).append("\n");
    sb.append("  parkingsPerHour: ").append(parkingsPerHour).append("\n");
    sb.append("  parkingsPerDay: ").append(parkingsPerDay).append("\n");
    sb.append("  operationsPerDay: ").append(operationsPerDay).append("\n");
    sb.append("  operationsPerHour: ").append(operationsPerHour).append("\n");
    sb.append("  incidentsPerDay: ").append(incidentsPerDay).append("\n");
    sb.append("  incidentsPerHour: ").append(incidentsPerHour).append("\n");
    sb.append("  newUsers: ").append(newUsers).append("\n");
    sb.append("  deletedUsers: ").append(deletedUsers).append("\n");
    // The closing brace line ends with a newline, so the text always ends in a line break.
    sb.append("}\n");
    return sb.toString();
  }
}
