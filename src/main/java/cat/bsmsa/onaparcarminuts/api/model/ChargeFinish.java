/*
 * Holds the request that finishes a charge identified by a ticket id at a given stop date. Gson
 * maps the fields by their JSON keys, and equals, hashCode and toString use both of them.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

@ApiModel(description = "")
public class ChargeFinish   {
  @SerializedName("ticketId")
  private Integer ticketId = null;
  @SerializedName("stopDate")
  private Date stopDate = null;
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
   * Get stopDate
   * @return stopDate
  **/
  @ApiModelProperty(required = true, value = "")
  public Date getStopDate() {
    return stopDate;
  }

  /**
   * Keeps the caller's Date reference, so later changes to that Date show through here.
   */
  public void setStopDate(Date stopDate) {
    this.stopDate = stopDate;
  }


  /**
   * Because equals compares getClass, a ChargeFinishCard with the same values is never equal to
   * this class.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ChargeFinish chargeFinish = (ChargeFinish) o;
    return Objects.equals(this.ticketId, chargeFinish.ticketId) &&
        Objects.equals(this.stopDate, chargeFinish.stopDate);
  }

  /**
   * With ticketId 5 and stopDate null: 17 becomes 532 and then 16492.
   */
  @Override
  public int hashCode() {
    // Seeded with 17, each field folded in with factor 31
    int result = 17;
    result = 31 * result + Objects.hashCode(ticketId);
    result = 31 * result + Objects.hashCode(stopDate);
    return result;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ChargeFinish {\n");
    
    sb.append("  ticketId: ").append(ticketId).append("\n");
    sb.append("  stopDate: ").append(stopDate).append("\n");
    sb.append("}\n");
    return sb.toString();
  }

}
