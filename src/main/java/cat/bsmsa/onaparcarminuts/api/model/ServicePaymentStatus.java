/*
 * Describes an unpaid ticket: its id, the amount owed, the parking name and a retry counter, all
 * deserialized by Gson and exposed through getters only. Without setters, the fields keep whatever
 * the JSON supplied, or null for missing keys. equals, hashCode and toString cover the four fields
 * in declaration order.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * An unpaid ticket of a service.
 */
@ApiModel(description = "")
public class ServicePaymentStatus {
  @SerializedName("ticketId")
  private Integer ticketId = null;

  /**
   * BigDecimal keeps the amount's scale from the JSON, and equals honours it: 2.5 and 2.50 make
   * two statuses unequal.
   */
  @SerializedName("amount")
  private BigDecimal amount = null;

  @SerializedName("parkingName")
  private String parkingName = null;

  /**
   * An Integer, so an absent counter is null, not 0. Callers unboxing it must handle null.
   */
  @SerializedName("retryCounter")
  private Integer retryCounter = null;

   /**
   * Get ticketId
   * @return ticketId
  **/
  @ApiModelProperty(value = "")
  public Integer getTicketId() {
    return ticketId;
  }

   /**
   * Get amount
   * @return amount
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getAmount() {
    return amount;
  }

   /**
   * Get parkingName
   * @return parkingName
  **/
  @ApiModelProperty(value = "")
  public String getParkingName() {
    return parkingName;
  }

   /**
   * Get retryCounter
   * @return retryCounter
  **/
  @ApiModelProperty(value = "")
  public Integer getRetryCounter() {
    return retryCounter;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The cast is guarded by the exact-class check.
    ServicePaymentStatus servicePaymentStatus = (ServicePaymentStatus) o;
    return Objects.equals(this.ticketId, servicePaymentStatus.ticketId) &&
        Objects.equals(this.amount, servicePaymentStatus.amount) &&
        Objects.equals(this.parkingName, servicePaymentStatus.parkingName) &&
        Objects.equals(this.retryCounter, servicePaymentStatus.retryCounter);
  }

  @Override
  public int hashCode() {
    // Four fields with multiplier 31 from seed 17. All null gives 15699857. Because the amount's
    // hash depends on its scale, 2.5 and 2.50 generally hash apart too.
    int result = 17;
    result = 31 * result + Objects.hashCode(ticketId);
    result = 31 * result + Objects.hashCode(amount);
    result = 31 * result + Objects.hashCode(parkingName);
    result = 31 * result + Objects.hashCode(retryCounter);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ServicePaymentStatus {\n");
    sb.append("    ticketId: ").append(toIndentedString(ticketId)).append("\n");
    sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
    sb.append("    parkingName: ").append(toIndentedString(parkingName)).append("\n");
    sb.append("    retryCounter: ").append(toIndentedString(retryCounter)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Missing fields print as "null".
    if (o == null) {
      return "null";
    }
    // Indents the later lines of any multi-line value by four spaces.
    return o.toString().replace("\n", "\n    ");
  }
}
