/*
 * Response model that Gson fills from JSON under the @SerializedName keys and that callers read
 * through twelve getters. It mixes scalar values (an id, a plate string, two Dates, a BigDecimal
 * amount and an Integer) with five nested model objects and a free text string. equals, hashCode
 * and toString walk all twelve fields in declared order and call into the nested types' own
 * methods. Two tickets are equal only when every field, nested ones included, is equal. Keys
 * missing from the JSON leave their fields null.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

/**
 * A ticket of the history.
 */
@ApiModel(description = "")
public class Ticket {
  @SerializedName("ticketId")
  private Integer ticketId = null;

  @SerializedName("plateNumber")
  private String plateNumber = null;

  @SerializedName("startDate")
  private Date startDate = null;

  /**
   * This stays null when the JSON has no stopDate key, and nothing here checks that it falls after
   * startDate.
   */
  @SerializedName("stopDate")
  private Date stopDate = null;

  /**
   * BigDecimal keeps the exact decimal value from the JSON, including its scale, with no binary
   * rounding.
   */
  @SerializedName("amount")
  private BigDecimal amount = null;

  /**
   * Gson reads this Integer on its own, apart from startDate and stopDate; nothing here derives it
   * from them.
   */
  @SerializedName("parkTime")
  private Integer parkTime = null;

  @SerializedName("city")
  private JuridicEntity city = null;

  @SerializedName("service")
  private Service service = null;

  @SerializedName("zoneType")
  private ZoneType zoneType = null;

  @SerializedName("ticketType")
  private TicketType ticketType = null;

  @SerializedName("ticketStatus")
  private TicketStatus ticketStatus = null;

  @SerializedName("extraInfo")
  private String extraInfo = null;

   /**
   * Get ticketId
   * @return ticketId
  **/
  @ApiModelProperty(value = "")
  public Integer getTicketId() {
    return ticketId;
  }

   /**
   * Get plateNumber
   * @return plateNumber
  **/
  @ApiModelProperty(value = "")
  public String getPlateNumber() {
    // Returns the string exactly as received, possibly null; no formatting happens here.
    return plateNumber;
  }

   /**
   * Get startDate
   * @return startDate
  **/
  @ApiModelProperty(value = "")
  public Date getStartDate() {
    return startDate;
  }

   /**
   * Get stopDate
   * @return stopDate
  **/
  @ApiModelProperty(value = "")
  public Date getStopDate() {
    return stopDate;
  }

   /**
   * Get amount
   * @return amount
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getAmount() {
    // The result may be null, so BigDecimal arithmetic on it needs a null check first.
    return amount;
  }

   /**
   * Parked minutes.
   * @return parkTime
  **/
  @ApiModelProperty(value = "")
  public Integer getParkTime() {
    return parkTime;
  }

   /**
   * Get city
   * @return city
  **/
  @ApiModelProperty(value = "")
  public JuridicEntity getCity() {
    return city;
  }

   /**
   * Get service
   * @return service
  **/
  @ApiModelProperty(value = "")
  public Service getService() {
    return service;
  }

   /**
   * Get zoneType
   * @return zoneType
  **/
  @ApiModelProperty(value = "")
  public ZoneType getZoneType() {
    return zoneType;
  }

   /**
   * Get ticketType
   * @return ticketType
  **/
  @ApiModelProperty(value = "")
  public TicketType getTicketType() {
    return ticketType;
  }

   /**
   * Get ticketStatus
   * @return ticketStatus
  **/
  @ApiModelProperty(value = "")
  public TicketStatus getTicketStatus() {
    return ticketStatus;
  }

   /**
   * Extra text of the ticket; the bike code for bike trips.
   * @return extraInfo
  **/
  @ApiModelProperty(value = "")
  public String getExtraInfo() {
    return extraInfo;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Ticket ticket = (Ticket) o;
    // An amount of 1.5 and one of 1.50 make two tickets unequal because BigDecimal.equals compares
    // scale; compareTo would report them equal.
    return Objects.equals(this.ticketId, ticket.ticketId) &&
        Objects.equals(this.plateNumber, ticket.plateNumber) &&
        Objects.equals(this.startDate, ticket.startDate) &&
        Objects.equals(this.stopDate, ticket.stopDate) &&
        Objects.equals(this.amount, ticket.amount) &&
        Objects.equals(this.parkTime, ticket.parkTime) &&
        Objects.equals(this.city, ticket.city) &&
        Objects.equals(this.service, ticket.service) &&
        Objects.equals(this.zoneType, ticket.zoneType) &&
        Objects.equals(this.ticketType, ticket.ticketType) &&
        Objects.equals(this.ticketStatus, ticket.ticketStatus) &&
        Objects.equals(this.extraInfo, ticket.extraInfo);
  }

  @Override
  public int hashCode() {
    // Twelve fields fold by multiplying by 31 and adding, starting from 17. The first three null
    // steps give 527, 16337 and 506447, and by the later fields the int value overflows and wraps
    // silently, so unequal tickets may share a hash.
    int result = 17;
    result = 31 * result + Objects.hashCode(ticketId);
    result = 31 * result + Objects.hashCode(plateNumber);
    result = 31 * result + Objects.hashCode(startDate);
    result = 31 * result + Objects.hashCode(stopDate);
    result = 31 * result + Objects.hashCode(amount);
    result = 31 * result + Objects.hashCode(parkTime);
    result = 31 * result + Objects.hashCode(city);
    result = 31 * result + Objects.hashCode(service);
    result = 31 * result + Objects.hashCode(zoneType);
    result = 31 * result + Objects.hashCode(ticketType);
    result = 31 * result + Objects.hashCode(ticketStatus);
    result = 31 * result + Objects.hashCode(extraInfo);
    return result;
  }


  @Override
  public String toString() {
    // Every field gets one labeled line, nulls included, and nested objects are indented through
    // toIndentedString.
    StringBuilder sb = new StringBuilder();
    sb.append("class Ticket {\n");
    sb.append("    ticketId: ").append(toIndentedString(ticketId)).append("\n");
    sb.append("    plateNumber: ").append(toIndentedString(plateNumber)).append("\n");
    sb.append("    startDate: ").append(toIndentedString(startDate)).append("\n");
    sb.append("    stopDate: ").append(toIndentedString(stopDate)).append("\n");
    sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
    sb.append("    parkTime: ").append(toIndentedString(parkTime)).append("\n");
    sb.append("    city: ").append(toIndentedString(city)).append("\n");
    sb.append("    service: ").append(toIndentedString(service)).append("\n");
    sb.append("    zoneType: ").append(toIndentedString(zoneType)).append("\n");
    sb.append("    ticketType: ").append(toIndentedString(ticketType)).append("\n");
    sb.append("    ticketStatus: ").append(toIndentedString(ticketStatus)).append("\n");
    sb.append("    extraInfo: ").append(toIndentedString(extraInfo)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // A nested object that prints "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n
    // }", which lines its fields up one level under the Ticket field label.
    return o.toString().replace("\n", "\n    ");
  }
}
