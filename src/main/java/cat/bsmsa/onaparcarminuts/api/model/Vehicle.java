/*
 * Serializable Gson model of one vehicle of a user, holding its ids, alias, plate, base64 picture,
 * three flags, ecological tag, groupings, tow status and card. Some fields have only a getter and
 * some only a setter, so those values reach Java callers only through Gson or the other accessor.
 * equals, hashCode and toString cover all twelve fields, so a change in any of them makes two
 * vehicles differ.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A vehicle of the user.
 */
@ApiModel(description = "")
public class Vehicle implements Serializable {
  /**
   * Has a getter and no setter here, so its value comes from deserialization.
   */
  @SerializedName("vehicleId")
  private Integer vehicleId = null;

  /**
   * Has a setter and no getter, yet it still counts in equals, hashCode, toString and the
   * serialized JSON.
   */
  @SerializedName("userId")
  private Integer userId = null;

  @SerializedName("alias")
  private String alias = null;

  @SerializedName("plateNumber")
  private String plateNumber = null;

  /**
   * Holds the whole base64 picture, which toString prints in full.
   */
  @SerializedName("imageData")
  private String imageData = null;

  /**
   * Boolean, not boolean: null means the key was absent, which differs from false.
   */
  @SerializedName("international")
  private Boolean international = null;

  @SerializedName("automaticEntry")
  private Boolean automaticEntry = null;

  @SerializedName("allowed")
  private Boolean allowed = null;

  @SerializedName("ecologicalTag")
  private String ecologicalTag = null;

  /**
   * Compared with List.equals, element by element and in order, so a null list and an empty list
   * are not equal.
   */
  @SerializedName("grouping")
  private List<Grouping> grouping = null;

  @SerializedName("tow")
  private TowStatus tow = null;

  /**
   * Because Vehicle implements Serializable, Java serialization of a vehicle fails with
   * NotSerializableException if a non-null Grouping, TowStatus or VeCard value has a class that
   * isn't Serializable.
   */
  @SerializedName("veCard")
  private VeCard veCard = null;

   /**
   * Get vehicleId
   * @return vehicleId
  **/
  @ApiModelProperty(value = "")
  public Integer getVehicleId() {
    return vehicleId;
  }

  public void setUserId(Integer userId) {
    this.userId = userId;
  }

   /**
   * Get alias
   * @return alias
  **/
  @ApiModelProperty(value = "")
  public String getAlias() {
    return alias;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

   /**
   * Get plateNumber
   * @return plateNumber
  **/
  @ApiModelProperty(value = "")
  public String getPlateNumber() {
    return plateNumber;
  }

  public void setPlateNumber(String plateNumber) {
    this.plateNumber = plateNumber;
  }

   /**
   * Picture in base64.
   * @return imageData
  **/
  @ApiModelProperty(value = "")
  public String getImageData() {
    return imageData;
  }

  public void setImageData(String imageData) {
    this.imageData = imageData;
  }

   /**
   * Get international
   * @return international
  **/
  @ApiModelProperty(value = "")
  public Boolean getInternational() {
    return international;
  }

  public void setInternational(Boolean international) {
    this.international = international;
  }

   /**
   * Get automaticEntry
   * @return automaticEntry
  **/
  @ApiModelProperty(value = "")
  public Boolean getAutomaticEntry() {
    return automaticEntry;
  }

  public void setAutomaticEntry(Boolean automaticEntry) {
    this.automaticEntry = automaticEntry;
  }

   /**
   * Get allowed
   * @return allowed
  **/
  @ApiModelProperty(value = "")
  public Boolean getAllowed() {
    return allowed;
  }

   /**
   * Get ecologicalTag
   * @return ecologicalTag
  **/
  @ApiModelProperty(value = "")
  public String getEcologicalTag() {
    return ecologicalTag;
  }

   /**
   * Get grouping
   * @return grouping
  **/
  @ApiModelProperty(value = "")
  public List<Grouping> getGrouping() {
    return grouping;
  }

   /**
   * Get tow
   * @return tow
  **/
  @ApiModelProperty(value = "")
  public TowStatus getTow() {
    return tow;
  }

  public void setTow(TowStatus tow) {
    this.tow = tow;
  }

   /**
   * Get veCard
   * @return veCard
  **/
  @ApiModelProperty(value = "")
  public VeCard getVeCard() {
    return veCard;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Vehicle vehicle = (Vehicle) o;
    // All twelve fields must match, compared null-safely with Objects.equals.
    return Objects.equals(this.vehicleId, vehicle.vehicleId) &&
        Objects.equals(this.userId, vehicle.userId) &&
        Objects.equals(this.alias, vehicle.alias) &&
        Objects.equals(this.plateNumber, vehicle.plateNumber) &&
        Objects.equals(this.imageData, vehicle.imageData) &&
        Objects.equals(this.international, vehicle.international) &&
        Objects.equals(this.automaticEntry, vehicle.automaticEntry) &&
        Objects.equals(this.allowed, vehicle.allowed) &&
        Objects.equals(this.ecologicalTag, vehicle.ecologicalTag) &&
        Objects.equals(this.grouping, vehicle.grouping) &&
        Objects.equals(this.tow, vehicle.tow) &&
        Objects.equals(this.veCard, vehicle.veCard);
  }

  @Override
  public int hashCode() {
    // Same 17/31 fold as equals' field order: for example, vehicleId 5 with everything else null
    // gives 17*31+5 = 532 after the first step, then keeps multiplying by 31.
    int result = 17;
    result = 31 * result + Objects.hashCode(vehicleId);
    result = 31 * result + Objects.hashCode(userId);
    result = 31 * result + Objects.hashCode(alias);
    result = 31 * result + Objects.hashCode(plateNumber);
    result = 31 * result + Objects.hashCode(imageData);
    result = 31 * result + Objects.hashCode(international);
    result = 31 * result + Objects.hashCode(automaticEntry);
    result = 31 * result + Objects.hashCode(allowed);
    result = 31 * result + Objects.hashCode(ecologicalTag);
    result = 31 * result + Objects.hashCode(grouping);
    result = 31 * result + Objects.hashCode(tow);
    result = 31 * result + Objects.hashCode(veCard);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Vehicle {\n");
    sb.append("    vehicleId: ").append(toIndentedString(vehicleId)).append("\n");
    sb.append("    userId: ").append(toIndentedString(userId)).append("\n");
    sb.append("    alias: ").append(toIndentedString(alias)).append("\n");
    sb.append("    plateNumber: ").append(toIndentedString(plateNumber)).append("\n");
    sb.append("    imageData: ").append(toIndentedString(imageData)).append("\n");
    sb.append("    international: ").append(toIndentedString(international)).append("\n");
    sb.append("    automaticEntry: ").append(toIndentedString(automaticEntry)).append("\n");
    sb.append("    allowed: ").append(toIndentedString(allowed)).append("\n");
    sb.append("    ecologicalTag: ").append(toIndentedString(ecologicalTag)).append("\n");
    // The list prints through List.toString, as "[a, b]", and any line breaks inside its elements
    // are indented by toIndentedString.
    sb.append("    grouping: ").append(toIndentedString(grouping)).append("\n");
    sb.append("    tow: ").append(toIndentedString(tow)).append("\n");
    sb.append("    veCard: ").append(toIndentedString(veCard)).append("\n");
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
    // Adds four spaces after every line break, so nested multi-line values sit under their field
    // name.
    return o.toString().replace("\n", "\n    ");
  }
}
