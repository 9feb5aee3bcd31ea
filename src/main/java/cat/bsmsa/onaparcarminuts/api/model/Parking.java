/*
 * Describes a parking as a value object: Gson fills its twenty-one fields from JSON keys with the
 * same names, and public getters expose them with no setters. Every field is a nullable wrapper or
 * reference, so any key missing from the payload leaves its field null. Two parkings are equal
 * only when every field matches, and hashCode folds in the same fields in the same order, which
 * keeps the two consistent. toString prints one field per line and passes each value through
 * toIndentedString so nested objects stay aligned. Because the class is Serializable, Java
 * serialization of an instance also needs the nested services and access values to be
 * serializable.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

/**
 * An off-street parking.
 */
@ApiModel(description = "")
public class Parking implements Serializable {
  /**
   * Integer rather than int, so a missing id is null instead of 0; unboxing it into an int throws
   * NullPointerException.
   */
  @SerializedName("parkingId")
  private Integer parkingId = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("address")
  private String address = null;

  @SerializedName("url")
  private String url = null;

  /**
   * open and close are stored as the raw strings from the JSON; nothing here parses them or checks
   * their format, so callers get whatever text the server sent.
   */
  @SerializedName("open")
  private String open = null;

  @SerializedName("close")
  private String close = null;

  /**
   * The two dimensions and the eight rate fields use BigDecimal, which keeps the decimal text
   * exactly, scale included.
   */
  @SerializedName("maxHeight")
  private BigDecimal maxHeight = null;

  @SerializedName("maxWidth")
  private BigDecimal maxWidth = null;

  /**
   * occupation, totalPlaces and availablePlaces are stored independently; nothing here ties them
   * to one another or checks their ranges.
   */
  @SerializedName("occupation")
  private Integer occupation = null;

  @SerializedName("totalPlaces")
  private Integer totalPlaces = null;

  @SerializedName("availablePlaces")
  private Integer availablePlaces = null;

  /**
   * None of the eight rate fields is derived from another here; each holds only what the JSON
   * supplied and may be null on its own.
   */
  @SerializedName("rateCarMinute")
  private BigDecimal rateCarMinute = null;

  @SerializedName("rateCarHour")
  private BigDecimal rateCarHour = null;

  @SerializedName("rateCarMinuteAgilpark")
  private BigDecimal rateCarMinuteAgilpark = null;

  @SerializedName("rateCarHourAgilpark")
  private BigDecimal rateCarHourAgilpark = null;

  @SerializedName("rateMotorcycleMinute")
  private BigDecimal rateMotorcycleMinute = null;

  @SerializedName("rateMotorcycleHour")
  private BigDecimal rateMotorcycleHour = null;

  @SerializedName("rateMotorcycleMinuteAgilpark")
  private BigDecimal rateMotorcycleMinuteAgilpark = null;

  @SerializedName("rateMotorcycleHourAgilpark")
  private BigDecimal rateMotorcycleHourAgilpark = null;

  /**
   * Filled from the nested JSON object under "services" and compared and hashed through
   * ParkingServices' own equals and hashCode.
   */
  @SerializedName("services")
  private ParkingServices services = null;

  /**
   * Null when the key is absent, which equals treats differently from an empty list: a parking
   * whose access is null never equals one whose access is empty.
   */
  @SerializedName("access")
  private List<ParkingAccess> access = null;

   /**
   * Get parkingId
   * @return parkingId
  **/
  @ApiModelProperty(value = "")
  public Integer getParkingId() {
    return parkingId;
  }

   /**
   * Get name
   * @return name
  **/
  @ApiModelProperty(value = "")
  public String getName() {
    return name;
  }

   /**
   * Get address
   * @return address
  **/
  @ApiModelProperty(value = "")
  public String getAddress() {
    return address;
  }

   /**
   * Get url
   * @return url
  **/
  @ApiModelProperty(value = "")
  public String getUrl() {
    return url;
  }

   /**
   * Get open
   * @return open
  **/
  @ApiModelProperty(value = "")
  public String getOpen() {
    return open;
  }

   /**
   * Get close
   * @return close
  **/
  @ApiModelProperty(value = "")
  public String getClose() {
    return close;
  }

   /**
   * Get maxHeight
   * @return maxHeight
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getMaxHeight() {
    return maxHeight;
  }

   /**
   * Get maxWidth
   * @return maxWidth
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getMaxWidth() {
    return maxWidth;
  }

   /**
   * Get occupation
   * @return occupation
  **/
  @ApiModelProperty(value = "")
  public Integer getOccupation() {
    return occupation;
  }

   /**
   * Get totalPlaces
   * @return totalPlaces
  **/
  @ApiModelProperty(value = "")
  public Integer getTotalPlaces() {
    return totalPlaces;
  }

   /**
   * Get availablePlaces
   * @return availablePlaces
  **/
  @ApiModelProperty(value = "")
  public Integer getAvailablePlaces() {
    return availablePlaces;
  }

   /**
   * Get rateCarMinute
   * @return rateCarMinute
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getRateCarMinute() {
    return rateCarMinute;
  }

   /**
   * Get rateCarHour
   * @return rateCarHour
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getRateCarHour() {
    return rateCarHour;
  }

   /**
   * Get rateCarMinuteAgilpark
   * @return rateCarMinuteAgilpark
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getRateCarMinuteAgilpark() {
    return rateCarMinuteAgilpark;
  }

   /**
   * Get rateCarHourAgilpark
   * @return rateCarHourAgilpark
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getRateCarHourAgilpark() {
    return rateCarHourAgilpark;
  }

   /**
   * Get rateMotorcycleMinute
   * @return rateMotorcycleMinute
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getRateMotorcycleMinute() {
    return rateMotorcycleMinute;
  }

   /**
   * Get rateMotorcycleHour
   * @return rateMotorcycleHour
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getRateMotorcycleHour() {
    return rateMotorcycleHour;
  }

   /**
   * Get rateMotorcycleMinuteAgilpark
   * @return rateMotorcycleMinuteAgilpark
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getRateMotorcycleMinuteAgilpark() {
    return rateMotorcycleMinuteAgilpark;
  }

   /**
   * Get rateMotorcycleHourAgilpark
   * @return rateMotorcycleHourAgilpark
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getRateMotorcycleHourAgilpark() {
    return rateMotorcycleHourAgilpark;
  }

   /**
   * Get services
   * @return services
  **/
  @ApiModelProperty(value = "")
  public ParkingServices getServices() {
    return services;
  }

   /**
   * Get access
   * @return access
  **/
  @ApiModelProperty(value = "")
  public List<ParkingAccess> getAccess() {
    // Returns the stored list itself, not a copy, so adding or removing elements through it
    // changes this parking's equality and hash code; don't mutate it while the parking is in a
    // HashSet or used as a HashMap key.
    return access;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Parking parking = (Parking) o;
    // The chain stops at the first differing field; BigDecimal fields compare scale too, so a rate
    // of 1.5 differs from 1.50, and the access lists match only when they hold equal elements in
    // the same order.
    return Objects.equals(this.parkingId, parking.parkingId) &&
        Objects.equals(this.name, parking.name) &&
        Objects.equals(this.address, parking.address) &&
        Objects.equals(this.url, parking.url) &&
        Objects.equals(this.open, parking.open) &&
        Objects.equals(this.close, parking.close) &&
        Objects.equals(this.maxHeight, parking.maxHeight) &&
        Objects.equals(this.maxWidth, parking.maxWidth) &&
        Objects.equals(this.occupation, parking.occupation) &&
        Objects.equals(this.totalPlaces, parking.totalPlaces) &&
        Objects.equals(this.availablePlaces, parking.availablePlaces) &&
        Objects.equals(this.rateCarMinute, parking.rateCarMinute) &&
        Objects.equals(this.rateCarHour, parking.rateCarHour) &&
        Objects.equals(this.rateCarMinuteAgilpark, parking.rateCarMinuteAgilpark) &&
        Objects.equals(this.rateCarHourAgilpark, parking.rateCarHourAgilpark) &&
        Objects.equals(this.rateMotorcycleMinute, parking.rateMotorcycleMinute) &&
        Objects.equals(this.rateMotorcycleHour, parking.rateMotorcycleHour) &&
        Objects.equals(this.rateMotorcycleMinuteAgilpark, parking.rateMotorcycleMinuteAgilpark) &&
        Objects.equals(this.rateMotorcycleHourAgilpark, parking.rateMotorcycleHourAgilpark) &&
        Objects.equals(this.services, parking.services) &&
        Objects.equals(this.access, parking.access);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Example: with parkingId 5, this step gives 31*17 + 5 = 532. Over twenty-one fields the int
    // product wraps silently, which is expected for a hash; reordering these lines changes the
    // values but keeps them consistent with equals.
    result = 31 * result + Objects.hashCode(parkingId);
    result = 31 * result + Objects.hashCode(name);
    result = 31 * result + Objects.hashCode(address);
    result = 31 * result + Objects.hashCode(url);
    result = 31 * result + Objects.hashCode(open);
    result = 31 * result + Objects.hashCode(close);
    result = 31 * result + Objects.hashCode(maxHeight);
    result = 31 * result + Objects.hashCode(maxWidth);
    result = 31 * result + Objects.hashCode(occupation);
    result = 31 * result + Objects.hashCode(totalPlaces);
    result = 31 * result + Objects.hashCode(availablePlaces);
    result = 31 * result + Objects.hashCode(rateCarMinute);
    result = 31 * result + Objects.hashCode(rateCarHour);
    result = 31 * result + Objects.hashCode(rateCarMinuteAgilpark);
    result = 31 * result + Objects.hashCode(rateCarHourAgilpark);
    result = 31 * result + Objects.hashCode(rateMotorcycleMinute);
    result = 31 * result + Objects.hashCode(rateMotorcycleHour);
    result = 31 * result + Objects.hashCode(rateMotorcycleMinuteAgilpark);
    result = 31 * result + Objects.hashCode(rateMotorcycleHourAgilpark);
    result = 31 * result + Objects.hashCode(services);
    result = 31 * result + Objects.hashCode(access);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Parking {\n");
    sb.append("    parkingId: ").append(toIndentedString(parkingId)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    address: ").append(toIndentedString(address)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("    open: ").append(toIndentedString(open)).append("\n");
    sb.append("    close: ").append(toIndentedString(close)).append("\n");
    sb.append("    maxHeight: ").append(toIndentedString(maxHeight)).append("\n");
    sb.append("    maxWidth: ").append(toIndentedString(maxWidth)).append("\n");
    sb.append("    occupation: ").append(toIndentedString(occupation)).append("\n");
    sb.append("    totalPlaces: ").append(toIndentedString(totalPlaces)).append("\n");
    sb.append("    availablePlaces: ").append(toIndentedString(availablePlaces)).append("\n");
    sb.append("    rateCarMinute: ").append(toIndentedString(rateCarMinute)).append("\n");
    sb.append("    rateCarHour: ").append(toIndentedString(rateCarHour)).append("\n");
    sb.append("    rateCarMinuteAgilpark: ").append(toIndentedString(rateCarMinuteAgilpark)).append("\n");
    sb.append("    rateCarHourAgilpark: ").append(toIndentedString(rateCarHourAgilpark)).append("\n");
    sb.append("    rateMotorcycleMinute: ").append(toIndentedString(rateMotorcycleMinute)).append("\n");
    sb.append("    rateMotorcycleHour: ").append(toIndentedString(rateMotorcycleHour)).append("\n");
    sb.append("    rateMotorcycleMinuteAgilpark: ").append(toIndentedString(rateMotorcycleMinuteAgilpark)).append("\n");
    sb.append("    rateMotorcycleHourAgilpark: ").append(toIndentedString(rateMotorcycleHourAgilpark)).append("\n");
    // Nested values print through their own toString, and toIndentedString shifts their later
    // lines right so the nested block sits inside this one.
    sb.append("    services: ").append(toIndentedString(services)).append("\n");
    sb.append("    access: ").append(toIndentedString(access)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the text "null" instead of throwing; a list prints through its own
    // toString, so access appears as a bracketed sequence of ParkingAccess blocks.
    if (o == null) {
      return "null";
    }
    // Example: the nested text "class A {\n    x: 1\n}" becomes "class A {\n        x: 1\n    }",
    // one level deeper than the field label.
    return o.toString().replace("\n", "\n    ");
  }
}
