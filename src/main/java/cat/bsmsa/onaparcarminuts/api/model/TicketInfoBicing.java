/*
 * Holds nine ticket attributes: start and end station ids and names, plus a bike's id, lock
 * status, lock uid, QR code and model. Gson fills each field from the JSON key named in its
 * SerializedName annotation. All nine fields start null, and any key missing from the payload
 * leaves its field null. Accessors are plain pass-through with no validation, so strings are kept
 * exactly as received. equals, hashCode and toString cover the same nine fields in the same order,
 * which keeps equal instances hashing alike.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "")
public class TicketInfoBicing    {
  /**
   * Ids are boxed Integers, so an absent JSON value stays null instead of turning into 0.
   */
  @SerializedName("startStationId")
  private Integer startStationId = null;

  @SerializedName("startStationName")
  private String startStationName = null;

  /**
   * The end station pair mirrors the start pair and comes from its own keys, endStationId and
   * endStationName.
   */
  @SerializedName("endStationId")
  private Integer endStationId = null;

  @SerializedName("endStationName")
  private String endStationName = null;

  @SerializedName("bikeId")
  private Integer bikeId = null;

  /**
   * Lock status is free text; nothing here limits it to a fixed set of values or checks its case.
   */
  @SerializedName("bikeLockStatus")
  private String bikeLockStatus = null;

  @SerializedName("bikeLockUid")
  private String bikeLockUid = null;

  @SerializedName("bikeQrCode")
  private String bikeQrCode = null;

  @SerializedName("bikeModel")
  private String bikeModel = null;

   /**
   * Bicing stattion ID
   * @return startStationId
  **/
  @ApiModelProperty(value = "Bicing stattion ID")
  public Integer getStartStationId() {
    return startStationId;
  }

  /**
   * No range check, so zero or negative ids are stored unchanged.
   */
  public void setStartStationId(Integer startStationId) {
    this.startStationId = startStationId;
  }

   /**
   * Bicing stattion name
   * @return startStationName
  **/
  @ApiModelProperty(value = "Bicing stattion name")
  public String getStartStationName() {
    return startStationName;
  }

  public void setStartStationName(String startStationName) {
    this.startStationName = startStationName;
  }

   /**
   * Bicing stattion ID
   * @return endStationId
  **/
  @ApiModelProperty(value = "Bicing stattion ID")
  public Integer getEndStationId() {
    return endStationId;
  }

  public void setEndStationId(Integer endStationId) {
    this.endStationId = endStationId;
  }

   /**
   * Bicing stattion name
   * @return endStationName
  **/
  @ApiModelProperty(value = "Bicing stattion name")
  public String getEndStationName() {
    return endStationName;
  }

  public void setEndStationName(String endStationName) {
    this.endStationName = endStationName;
  }

   /**
   * Bike ID
   * @return bikeId
  **/
  @ApiModelProperty(value = "Bike ID")
  public Integer getBikeId() {
    return bikeId;
  }

  /**
   * Boxed like the station ids, so null means the bike id was not supplied.
   */
  public void setBikeId(Integer bikeId) {
    this.bikeId = bikeId;
  }

   /**
   * Bike lock status
   * @return bikeLockStatus
  **/
  @ApiModelProperty(value = "Bike lock status")
  public String getBikeLockStatus() {
    return bikeLockStatus;
  }

  public void setBikeLockStatus(String bikeLockStatus) {
    this.bikeLockStatus = bikeLockStatus;
  }

   /**
   * Bike lock Uid
   * @return bikeLockUid
  **/
  @ApiModelProperty(value = "Bike lock Uid")
  public String getBikeLockUid() {
    return bikeLockUid;
  }

  public void setBikeLockUid(String bikeLockUid) {
    this.bikeLockUid = bikeLockUid;
  }

   /**
   * Bike QR
   * @return bikeQrCode
  **/
  @ApiModelProperty(value = "Bike QR")
  public String getBikeQrCode() {
    return bikeQrCode;
  }

  public void setBikeQrCode(String bikeQrCode) {
    this.bikeQrCode = bikeQrCode;
  }

   /**
   * Bike Model
   * @return bikeModel
  **/
  @ApiModelProperty(value = "Bike Model")
  public String getBikeModel() {
    return bikeModel;
  }

  public void setBikeModel(String bikeModel) {
    this.bikeModel = bikeModel;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof keeps subclasses from ever equalling a plain
    // instance.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TicketInfoBicing ticketInfoBicing = (TicketInfoBicing) o;
    // Objects.equals treats two nulls as a match and a null against a value as a mismatch; the
    // String fields compare exactly and case-sensitively.
    return Objects.equals(this.startStationId, ticketInfoBicing.startStationId) &&
        Objects.equals(this.startStationName, ticketInfoBicing.startStationName) &&
        Objects.equals(this.endStationId, ticketInfoBicing.endStationId) &&
        Objects.equals(this.endStationName, ticketInfoBicing.endStationName) &&
        Objects.equals(this.bikeId, ticketInfoBicing.bikeId) &&
        Objects.equals(this.bikeLockStatus, ticketInfoBicing.bikeLockStatus) &&
        Objects.equals(this.bikeLockUid, ticketInfoBicing.bikeLockUid) &&
        Objects.equals(this.bikeQrCode, ticketInfoBicing.bikeQrCode) &&
        Objects.equals(this.bikeModel, ticketInfoBicing.bikeModel);
  }

  @Override
  public int hashCode() {
    // Uses the same 17-and-31 fold as the other models. Each field's position changes its weight,
    // so swapping the start and end station ids changes the hash. Example: a start id of 3 and an
    // end id of 4 gives 17, 530, 16430, 509361, 15790195, and then continues multiplying for the
    // remaining null fields. The int product wraps silently once it passes the int range.
    int result = 17;
    result = 31 * result + Objects.hashCode(startStationId);
    result = 31 * result + Objects.hashCode(startStationName);
    result = 31 * result + Objects.hashCode(endStationId);
    result = 31 * result + Objects.hashCode(endStationName);
    result = 31 * result + Objects.hashCode(bikeId);
    result = 31 * result + Objects.hashCode(bikeLockStatus);
    result = 31 * result + Objects.hashCode(bikeLockUid);
    result = 31 * result + Objects.hashCode(bikeQrCode);
    result = 31 * result + Objects.hashCode(bikeModel);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TicketInfoBicing {\n");
    // Writes one field per line; nulls appear as the word null.
    sb.append("  startStationId: ").append(startStationId).append("\n");
    sb.append("  startStationName: ").append(startStationName).append("\n");
    sb.append("  endStationId: ").append(endStationId).append("\n");
    sb.append("  endStationName: ").append(endStationName).append("\n");
    sb.append("  bikeId: ").append(bikeId).append("\n");
    sb.append("  bikeLockStatus: ").append(bikeLockStatus).append("\n");
    sb.append("  bikeLockUid: ").append(bikeLockUid).append("\n");
    sb.append("  bikeQrCode: ").append(bikeQrCode).append("\n");
    sb.append("  bikeModel: ").append(bikeModel).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
