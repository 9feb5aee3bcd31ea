/*
 * Holds the request that finishes a charge identified by a charge id at a given stop date. It has
 * the same shape as ChargeFinish but uses the JSON key "chargeId" instead of "ticketId"; equals,
 * hashCode and toString cover both fields.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

@ApiModel(description = "")
public class ChargeFinishCard   {
  @SerializedName("chargeId")
  private Integer chargeId = null;
  @SerializedName("stopDate")
  private Date stopDate = null;
 /**
   * Get chargeId
   * @return chargeId
  **/
  @ApiModelProperty(required = true, value = "")
  public Integer getChargeId() {
    return chargeId;
  }

  public void setChargeId(Integer chargeId) {
    this.chargeId = chargeId;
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
   * Stores the Date reference as given, with no check against the charge's start.
   */
  public void setStopDate(Date stopDate) {
    this.stopDate = stopDate;
  }


  /**
   * Matching values in a ChargeFinish still compare unequal, since the class itself must match.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ChargeFinishCard chargeFinishCard = (ChargeFinishCard) o;
    return Objects.equals(this.chargeId, chargeFinishCard.chargeId) &&
        Objects.equals(this.stopDate, chargeFinishCard.stopDate);
  }

  /**
   * With chargeId 1 and stopDate null: 17 becomes 528 and then 16368.
   */
  @Override
  public int hashCode() {
    // Seeded with 17, each field folded in with factor 31
    int result = 17;
    result = 31 * result + Objects.hashCode(chargeId);
    result = 31 * result + Objects.hashCode(stopDate);
    return result;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ChargeFinishCard {\n");
    
    sb.append("  chargeId: ").append(chargeId).append("\n");
    sb.append("  stopDate: ").append(stopDate).append("\n");
    sb.append("}\n");
    return sb.toString();
  }

}
