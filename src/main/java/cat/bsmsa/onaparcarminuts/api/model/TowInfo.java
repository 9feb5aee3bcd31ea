/*
 * Holds one tow record as Gson reads it from JSON, with each field filled from the key named in
 * its SerializedName annotation. The class has getters but no setters or constructor arguments, so
 * outside code can only read the values. A key that is absent or null in the JSON leaves the
 * matching field null. equals and hashCode cover all eight fields in the same order, and toString
 * prints them one per line with nested values indented.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

/**
 * A tow notice: the vehicle was moved or taken to the pound.
 */
@ApiModel(description = "")
public class TowInfo {
  @SerializedName("towType")
  private String towType = null;

  @SerializedName("plateNumber")
  private String plateNumber = null;

  /**
   * The getter returns the stored Date itself, so changing that Date through the returned
   * reference changes this object's equals and hashCode; Date equality compares millisecond
   * instants.
   */
  @SerializedName("executionDate")
  private Date executionDate = null;

  @SerializedName("location")
  private String location = null;

  @SerializedName("locationMap")
  private String locationMap = null;

  @SerializedName("reason")
  private String reason = null;

  /**
   * BigDecimal equality also compares scale, so amounts 5.0 and 5.00 make two otherwise identical
   * TowInfo objects unequal.
   */
  @SerializedName("amount")
  private BigDecimal amount = null;

  /**
   * url is compared, hashed and printed through I18n's own equals, hashCode and toString.
   */
  @SerializedName("url")
  private I18n url = null;

   /**
   * Get towType
   * @return towType
  **/
  @ApiModelProperty(value = "")
  public String getTowType() {
    return towType;
  }

   /**
   * Get plateNumber
   * @return plateNumber
  **/
  @ApiModelProperty(value = "")
  public String getPlateNumber() {
    return plateNumber;
  }

   /**
   * Get executionDate
   * @return executionDate
  **/
  @ApiModelProperty(value = "")
  public Date getExecutionDate() {
    return executionDate;
  }

   /**
   * Get location
   * @return location
  **/
  @ApiModelProperty(value = "")
  public String getLocation() {
    return location;
  }

   /**
   * Get locationMap
   * @return locationMap
  **/
  @ApiModelProperty(value = "")
  public String getLocationMap() {
    return locationMap;
  }

   /**
   * Get reason
   * @return reason
  **/
  @ApiModelProperty(value = "")
  public String getReason() {
    return reason;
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
   * Get url
   * @return url
  **/
  @ApiModelProperty(value = "")
  public I18n getUrl() {
    return url;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TowInfo towInfo = (TowInfo) o;
    // The && chain stops at the first differing field in declaration order, and Objects.equals
    // counts two nulls as a match.
    return Objects.equals(this.towType, towInfo.towType) &&
        Objects.equals(this.plateNumber, towInfo.plateNumber) &&
        Objects.equals(this.executionDate, towInfo.executionDate) &&
        Objects.equals(this.location, towInfo.location) &&
        Objects.equals(this.locationMap, towInfo.locationMap) &&
        Objects.equals(this.reason, towInfo.reason) &&
        Objects.equals(this.amount, towInfo.amount) &&
        Objects.equals(this.url, towInfo.url);
  }

  @Override
  public int hashCode() {
    // Each step computes result = 31·result + hash, starting from 17; a null field adds 0, so an
    // all-null TowInfo hashes to 17·31^8 after int overflow wraps.
    int result = 17;
    result = 31 * result + Objects.hashCode(towType);
    result = 31 * result + Objects.hashCode(plateNumber);
    result = 31 * result + Objects.hashCode(executionDate);
    result = 31 * result + Objects.hashCode(location);
    result = 31 * result + Objects.hashCode(locationMap);
    result = 31 * result + Objects.hashCode(reason);
    result = 31 * result + Objects.hashCode(amount);
    result = 31 * result + Objects.hashCode(url);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TowInfo {\n");
    sb.append("    towType: ").append(toIndentedString(towType)).append("\n");
    sb.append("    plateNumber: ").append(toIndentedString(plateNumber)).append("\n");
    sb.append("    executionDate: ").append(toIndentedString(executionDate)).append("\n");
    sb.append("    location: ").append(toIndentedString(location)).append("\n");
    sb.append("    locationMap: ").append(toIndentedString(locationMap)).append("\n");
    sb.append("    reason: ").append(toIndentedString(reason)).append("\n");
    sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
    // url's toString may span several lines; toIndentedString shifts its inner lines four spaces
    // so they sit under the url label.
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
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
    // Null becomes the text null instead of throwing; a value such as "x\ny" comes back as "x\n
    // y".
    return o.toString().replace("\n", "\n    ");
  }
}
