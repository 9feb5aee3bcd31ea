/*
 * Holds three optional strings that Gson fills from the JSON keys "error", "error_description" and
 * "errorCode". There are no setters; the values are set during deserialization and exposed
 * unchanged by the getters, each null when its key is missing. Equality and hashing combine all
 * three strings in declaration order, so two errors match only when every string matches exactly,
 * case included.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Error body of the OAuth server.
 */
@ApiModel(description = "")
public class OAuthError {
  @SerializedName("error")
  private String error = null;

  /**
   * The snake_case JSON key is mapped onto a camelCase field, so the field can be renamed freely,
   * but changing the annotation stops this value from being read from server replies.
   */
  @SerializedName("error_description")
  private String errorDescription = null;

  @SerializedName("errorCode")
  private String errorCode = null;

   /**
   * Get error
   * @return error
  **/
  @ApiModelProperty(value = "")
  public String getError() {
    return error;
  }

   /**
   * Get errorDescription
   * @return errorDescription
  **/
  @ApiModelProperty(value = "")
  public String getErrorDescription() {
    return errorDescription;
  }

   /**
   * Get errorCode
   * @return errorCode
  **/
  @ApiModelProperty(value = "")
  public String getErrorCode() {
    return errorCode;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OAuthError oAuthError = (OAuthError) o;
    return Objects.equals(this.error, oAuthError.error) &&
        Objects.equals(this.errorDescription, oAuthError.errorDescription) &&
        Objects.equals(this.errorCode, oAuthError.errorCode);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Each field is folded in as 31*result plus its hash; with all three null the steps run 17,
    // 527, 16337, 506447.
    result = 31 * result + Objects.hashCode(error);
    result = 31 * result + Objects.hashCode(errorDescription);
    result = 31 * result + Objects.hashCode(errorCode);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class OAuthError {\n");
    sb.append("    error: ").append(toIndentedString(error)).append("\n");
    sb.append("    errorDescription: ").append(toIndentedString(errorDescription)).append("\n");
    sb.append("    errorCode: ").append(toIndentedString(errorCode)).append("\n");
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
