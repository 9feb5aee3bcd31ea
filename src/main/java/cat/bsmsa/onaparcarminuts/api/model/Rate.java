/*
 * Describes a rate with a text description and a maximum time in minutes, both read from JSON
 * through Gson and exposed only by getters. The class implements Serializable, and both field
 * types are serializable. equals and hashCode compare both fields, and toString prints them one
 * per line.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Rate of a parking configuration.
 */
@ApiModel(description = "")
public class Rate implements Serializable {
  @SerializedName("description")
  private String description = null;

  /**
   * Minutes. An Integer, so it stays null when the JSON lacks the key rather than defaulting to 0.
   */
  @SerializedName("maximumTime")
  private Integer maximumTime = null;

   /**
   * Get description
   * @return description
  **/
  @ApiModelProperty(value = "")
  public String getDescription() {
    return description;
  }

   /**
   * Maximum time in minutes.
   * @return maximumTime
  **/
  @ApiModelProperty(value = "")
  public Integer getMaximumTime() {
    return maximumTime;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The cast cannot fail after the exact-class check above.
    Rate rate = (Rate) o;
    return Objects.equals(this.description, rate.description) &&
        Objects.equals(this.maximumTime, rate.maximumTime);
  }

  @Override
  public int hashCode() {
    // Seed 17 and multiplier 31 over two fields. With both null the result is 17*31*31 = 16337.
    int result = 17;
    result = 31 * result + Objects.hashCode(description);
    result = 31 * result + Objects.hashCode(maximumTime);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Rate {\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    maximumTime: ").append(toIndentedString(maximumTime)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null fields print as "null".
    if (o == null) {
      return "null";
    }
    // Indents continuation lines of a multi-line value by four spaces.
    return o.toString().replace("\n", "\n    ");
  }
}
