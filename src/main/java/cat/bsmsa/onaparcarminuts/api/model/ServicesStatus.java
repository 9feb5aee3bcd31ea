/*
 * Groups three per-service status objects that Gson fills under the JSON keys apparkb, agilpark
 * and endolla, read back through getters. equals, hashCode and toString recurse into the nested
 * objects, so their results depend on those types' own methods. ServiceStatus compares its three
 * fields by value.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Status of every service for the user.
 */
@ApiModel(description = "")
public class ServicesStatus {
  @SerializedName("apparkb")
  private ServiceStatus apparkb = null;

  @SerializedName("agilpark")
  private ServiceStatus agilpark = null;

  @SerializedName("endolla")
  private EndollaServiceStatus endolla = null;

   /**
   * Get apparkb
   * @return apparkb
  **/
  @ApiModelProperty(value = "")
  public ServiceStatus getApparkb() {
    return apparkb;
  }

   /**
   * Get agilpark
   * @return agilpark
  **/
  @ApiModelProperty(value = "")
  public ServiceStatus getAgilpark() {
    return agilpark;
  }

   /**
   * Get endolla
   * @return endolla
  **/
  @ApiModelProperty(value = "")
  public EndollaServiceStatus getEndolla() {
    return endolla;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ServicesStatus servicesStatus = (ServicesStatus) o;
    // A null nested status equals only another null one; otherwise the nested equals decides.
    return Objects.equals(this.apparkb, servicesStatus.apparkb) &&
        Objects.equals(this.agilpark, servicesStatus.agilpark) &&
        Objects.equals(this.endolla, servicesStatus.endolla);
  }

  @Override
  public int hashCode() {
    // With all three nested objects null the hash is 506447, as in ServiceStatus. A non-null child
    // adds its own hashCode at the step for its position, so field order matters.
    int result = 17;
    result = 31 * result + Objects.hashCode(apparkb);
    result = 31 * result + Objects.hashCode(agilpark);
    result = 31 * result + Objects.hashCode(endolla);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ServicesStatus {\n");
    sb.append("    apparkb: ").append(toIndentedString(apparkb)).append("\n");
    sb.append("    agilpark: ").append(toIndentedString(agilpark)).append("\n");
    sb.append("    endolla: ").append(toIndentedString(endolla)).append("\n");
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
    // When a nested toString spans several lines, as ServiceStatus's does, each line after its
    // first moves right by four more spaces, so its fields sit one level deeper.
    return o.toString().replace("\n", "\n    ");
  }
}
