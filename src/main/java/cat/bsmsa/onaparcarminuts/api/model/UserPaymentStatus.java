/*
 * Holds, as Gson reads it from JSON, a boxed unpaids flag and two ServicePaymentStatus objects
 * under the keys agilPark and endolla, exposed through getters only. A key that is missing or null
 * in the response leaves its field null. equals compares the nested objects through
 * ServicePaymentStatus.equals, and toString nests their printed form with extra indentation.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Unpaid tickets of the user.
 */
@ApiModel(description = "")
public class UserPaymentStatus {
  /**
   * unpaids is a Boolean, not a boolean: it is null when the key is absent or null in the JSON,
   * and unboxing it then throws NullPointerException.
   */
  @SerializedName("unpaids")
  private Boolean unpaids = null;

  @SerializedName("agilPark")
  private ServicePaymentStatus agilPark = null;

  @SerializedName("endolla")
  private ServicePaymentStatus endolla = null;

   /**
   * Get unpaids
   * @return unpaids
  **/
  @ApiModelProperty(value = "")
  public Boolean getUnpaids() {
    return unpaids;
  }

   /**
   * Get agilPark
   * @return agilPark
  **/
  @ApiModelProperty(value = "")
  public ServicePaymentStatus getAgilPark() {
    return agilPark;
  }

   /**
   * Get endolla
   * @return endolla
  **/
  @ApiModelProperty(value = "")
  public ServicePaymentStatus getEndolla() {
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
    UserPaymentStatus userPaymentStatus = (UserPaymentStatus) o;
    // Two instances with every field null are equal, because Objects.equals treats null and null
    // as a match.
    return Objects.equals(this.unpaids, userPaymentStatus.unpaids) &&
        Objects.equals(this.agilPark, userPaymentStatus.agilPark) &&
        Objects.equals(this.endolla, userPaymentStatus.endolla);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + Objects.hashCode(unpaids);
    result = 31 * result + Objects.hashCode(agilPark);
    result = 31 * result + Objects.hashCode(endolla);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserPaymentStatus {\n");
    sb.append("    unpaids: ").append(toIndentedString(unpaids)).append("\n");
    sb.append("    agilPark: ").append(toIndentedString(agilPark)).append("\n");
    // A multi-line ServicePaymentStatus string has its inner lines pushed four spaces to the right
    // by toIndentedString, which keeps them under the endolla label.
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
    return o.toString().replace("\n", "\n    ");
  }
}
