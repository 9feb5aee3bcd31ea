/*
 * Data object for a privacy policy type, held in PrivacyPolicy's type field, with three fields
 * that Gson maps to the keys privacyPolicyType, description and level. Setters store values
 * without checks. equals, hashCode and toString use the same three fields, so PrivacyPolicy's own
 * equality and hash depend on them.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "")
public class PrivacyPolicyType {
  
  @SerializedName("privacyPolicyType")
  private Integer privacyPolicyType = null;
  @SerializedName("description")
  private String description = null;
  /**
   * level is an Integer, so an absent key leaves null rather than 0, and callers that unbox it
   * must check for null first.
   */
  @SerializedName("level")
  private Integer level = null;

 /**
   * Get privacyPolicyType
   * @return privacyPolicyType
  **/
  @ApiModelProperty(required = true, value = "")
  public Integer getPrivacyPolicyType() {
    return privacyPolicyType;
  }
  public void setPrivacyPolicyType(Integer privacyPolicyType) {
    this.privacyPolicyType = privacyPolicyType;
  }

 /**
   * Get description
   * @return description
  **/
  @ApiModelProperty(value = "")
  public String getDescription() {
    return description;
  }
  public void setDescription(String description) {
    this.description = description;
  }

 /**
   * Get level
   * @return level
  **/
  @ApiModelProperty(value = "")
  public Integer getLevel() {
    return level;
  }
  public void setLevel(Integer level) {
    this.level = level;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The local variable shares its name with the field, so privacyPolicyType.privacyPolicyType
    // below is the other object's Integer while this.privacyPolicyType is this object's.
    PrivacyPolicyType privacyPolicyType = (PrivacyPolicyType) o;
    return Objects.equals(this.privacyPolicyType, privacyPolicyType.privacyPolicyType) &&
        Objects.equals(this.description, privacyPolicyType.description) &&
        Objects.equals(this.level, privacyPolicyType.level);
  }

  @Override
  public int hashCode() {
    // With all three fields null, Objects.hashCode gives 0 for each, so the result is 17 * 31 * 31
    // * 31 = 506447.
    int result = 17;
    result = 31 * result + Objects.hashCode(privacyPolicyType);
    result = 31 * result + Objects.hashCode(description);
    result = 31 * result + Objects.hashCode(level);
    return result;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class PrivacyPolicyType {\n");
    
    sb.append("  privacyPolicyType: ").append(privacyPolicyType).append("\n");
    sb.append("  description: ").append(description).append("\n");
    sb.append("  level: ").append(level).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
