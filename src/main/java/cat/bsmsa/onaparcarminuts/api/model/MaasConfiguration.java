/*
 * Carries one configuration entry as three strings: an id, its value and a unit, all mapped from
 * JSON through Gson annotations, with no setters. The value is kept as text, so any numeric use
 * requires parsing by the caller. Equality needs all three strings to match.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import cat.bsmsa.onaparcarminuts.api.PersistentModel;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * One system configuration value, keyed by configurationId.
 */
@ApiModel(description = "")
public class MaasConfiguration extends PersistentModel {
  @SerializedName("configurationId")
  private String configurationId = null;

  /**
   * This stays a String even when it holds a number, so Integer.parseInt(getValue()) throws
   * NumberFormatException both on non-numeric text and on null.
   */
  @SerializedName("value")
  private String value = null;

  @SerializedName("unit")
  private String unit = null;

   /**
   * Get configurationId
   * @return configurationId
  **/
  @ApiModelProperty(value = "")
  public String getConfigurationId() {
    return configurationId;
  }

   /**
   * Get value
   * @return value
  **/
  @ApiModelProperty(value = "")
  public String getValue() {
    return value;
  }

   /**
   * Get unit
   * @return unit
  **/
  @ApiModelProperty(value = "")
  public String getUnit() {
    return unit;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MaasConfiguration maasConfiguration = (MaasConfiguration) o;
    // Entries that share a configurationId but differ in value or unit are unequal, so a Set may
    // hold several entries for one id.
    return Objects.equals(this.configurationId, maasConfiguration.configurationId) &&
        Objects.equals(this.value, maasConfiguration.value) &&
        Objects.equals(this.unit, maasConfiguration.unit);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Field order matters: id, value and unit are folded as result = 31 * result + hash, starting
    // from 17.
    result = 31 * result + Objects.hashCode(configurationId);
    result = 31 * result + Objects.hashCode(value);
    result = 31 * result + Objects.hashCode(unit);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MaasConfiguration {\n");
    sb.append("    configurationId: ").append(toIndentedString(configurationId)).append("\n");
    sb.append("    value: ").append(toIndentedString(value)).append("\n");
    sb.append("    unit: ").append(toIndentedString(unit)).append("\n");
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
