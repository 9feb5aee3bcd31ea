/*
 * Holds per-user capability values that Gson reads from JSON and exposes through getters, with no
 * setters. Four of the five are nullable Booleans and activateServices is a String. Equality and
 * hashing look only at these five fields and never call the superclass versions, so anything
 * PersistentModel holds does not affect them. Because of the getClass check, an instance of a
 * subclass never equals a Permissions.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import cat.bsmsa.onaparcarminuts.api.PersistentModel;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * What the user may do (fleet accounts may be restricted).
 */
@ApiModel(description = "")
public class Permissions extends PersistentModel {
  /**
   * A key missing from the payload leaves the flag null, not false; code such as if
   * (p.getAddVehicles()) then throws NullPointerException on unboxing, so use
   * Boolean.TRUE.equals(...) when a missing flag should count as false.
   */
  @SerializedName("addVehicles")
  private Boolean addVehicles = null;

  @SerializedName("fineAnnulation")
  private Boolean fineAnnulation = null;

  @SerializedName("setCreditCard")
  private Boolean setCreditCard = null;

  /**
   * Kept as the raw string; nothing here splits it or checks its entries, and equals compares the
   * whole text, so "1,2" and "2,1" count as different permissions.
   */
  @SerializedName("activateServices")
  private String activateServices = null;

  @SerializedName("setGroupings")
  private Boolean setGroupings = null;

   /**
   * Get addVehicles
   * @return addVehicles
  **/
  @ApiModelProperty(value = "")
  public Boolean getAddVehicles() {
    return addVehicles;
  }

   /**
   * Get fineAnnulation
   * @return fineAnnulation
  **/
  @ApiModelProperty(value = "")
  public Boolean getFineAnnulation() {
    return fineAnnulation;
  }

   /**
   * Get setCreditCard
   * @return setCreditCard
  **/
  @ApiModelProperty(value = "")
  public Boolean getSetCreditCard() {
    return setCreditCard;
  }

   /**
   * Comma-separated ids of the services the user may activate.
   * @return activateServices
  **/
  @ApiModelProperty(value = "")
  public String getActivateServices() {
    return activateServices;
  }

   /**
   * Get setGroupings
   * @return setGroupings
  **/
  @ApiModelProperty(value = "")
  public Boolean getSetGroupings() {
    return setGroupings;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Permissions permissions = (Permissions) o;
    // Objects.equals makes null equal only to null, so an absent flag never equals an explicit
    // false.
    return Objects.equals(this.addVehicles, permissions.addVehicles) &&
        Objects.equals(this.fineAnnulation, permissions.fineAnnulation) &&
        Objects.equals(this.setCreditCard, permissions.setCreditCard) &&
        Objects.equals(this.activateServices, permissions.activateServices) &&
        Objects.equals(this.setGroupings, permissions.setGroupings);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // With all five fields null the result is 17*31^5 = 486695567, which still fits in an int.
    result = 31 * result + Objects.hashCode(addVehicles);
    result = 31 * result + Objects.hashCode(fineAnnulation);
    result = 31 * result + Objects.hashCode(setCreditCard);
    result = 31 * result + Objects.hashCode(activateServices);
    result = 31 * result + Objects.hashCode(setGroupings);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Permissions {\n");
    sb.append("    addVehicles: ").append(toIndentedString(addVehicles)).append("\n");
    sb.append("    fineAnnulation: ").append(toIndentedString(fineAnnulation)).append("\n");
    sb.append("    setCreditCard: ").append(toIndentedString(setCreditCard)).append("\n");
    sb.append("    activateServices: ").append(toIndentedString(activateServices)).append("\n");
    sb.append("    setGroupings: ").append(toIndentedString(setGroupings)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }
}
