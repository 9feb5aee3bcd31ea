/*
 * Holds one charging-mode entry as three nullable fields that Gson maps to and from the JSON keys
 * in the SerializedName annotations, with Swagger annotations on the getters marking each as
 * required. Equality, hashing and the text form all use the same three fields, so two instances
 * with equal id, name and description are interchangeable in sets, in maps and in list comparisons
 * such as ChargePoint's.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * ChargeMode
 */
@ApiModel(description = "")

public class ChargeMode  implements Serializable {

  @SerializedName("chargeModeId")
  private Integer chargeModeId = null;

  @SerializedName("chargeModeName")
  private String chargeModeName = null;

  @SerializedName("description")
  private String description = null;

  @ApiModelProperty(required = true, value = "")
  public Integer getChargeModeId() {
    return chargeModeId;
  }
  public void setChargeModeId(Integer chargeModeId) {
    this.chargeModeId = chargeModeId;
  }


  @ApiModelProperty(required = true, value = "")
  public String getChargeModeName() {
    return chargeModeName;
  }
  public void setChargeModeName(String chargeModeName) {
    this.chargeModeName = chargeModeName;
  }


  @ApiModelProperty(required = true, value = "")
  public String getDescription() {
    return description;
  }
  public void setDescription(String description) {
    this.description = description;
  }


  /**
   * Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
   * ChargeMode; a null field matches only a null field.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ChargeMode chargeMode = (ChargeMode) o;
    return  (chargeModeId == null ? chargeMode.chargeModeId == null : chargeModeId.equals(chargeMode.chargeModeId)) &&
        (chargeModeName == null ? chargeMode.chargeModeName == null : chargeModeName.equals(chargeMode.chargeModeName)) &&
        (description == null ? chargeMode.description == null : description.equals(chargeMode.description));
  }

  @Override
  public int hashCode() {
    // Seed 17, multiplier 31, fields in declaration order: all null gives 17*31=527, then
    // 527*31=16337, then 16337*31=506447; with chargeModeId 1 the first step becomes 528, then
    // 528*31=16368, and the result is 507408.
    int result = 17;
    result = 31 * result + (chargeModeId == null ? 0 : chargeModeId.hashCode());
    result = 31 * result + (chargeModeName == null ? 0 : chargeModeName.hashCode());
    result = 31 * result + (description == null ? 0 : description.hashCode());
    return result;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ChargeMode {\n");
    
    sb.append("  chargeModeId: ").append(chargeModeId).append("\n");
    sb.append("  chargeModeName: ").append(chargeModeName).append("\n");
    sb.append("  description: ").append(description).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
