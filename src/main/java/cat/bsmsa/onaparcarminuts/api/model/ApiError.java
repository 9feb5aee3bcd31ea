/*
 * Holds an error reply of four fields, which are status, error code, message and a list of string
 * params. They start null and are only read here, through getters that return the stored values
 * and list as they are. equals, hashCode and toString all cover the four fields in the same order,
 * so two errors are equal exactly when every field matches under Objects.equals.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Objects;

/**
 * Error body of the API.
 */
@ApiModel(description = "")
public class ApiError {
  @SerializedName("status")
  private String status = null;

  @SerializedName("errorCode")
  private String errorCode = null;

  @SerializedName("message")
  private String message = null;

  /**
   * The getter returns this list itself, not a copy, so a caller that changes it also changes this
   * error object and its hash.
   */
  @SerializedName("params")
  private List<String> params = null;

   /**
   * Get status
   * @return status
  **/
  @ApiModelProperty(value = "")
  public String getStatus() {
    return status;
  }

   /**
   * Get errorCode
   * @return errorCode
  **/
  @ApiModelProperty(value = "")
  public String getErrorCode() {
    return errorCode;
  }

   /**
   * Get message
   * @return message
  **/
  @ApiModelProperty(value = "")
  public String getMessage() {
    return message;
  }

   /**
   * Get params
   * @return params
  **/
  @ApiModelProperty(value = "")
  public List<String> getParams() {
    return params;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ApiError apiError = (ApiError) o;
    // params is compared with List.equals, element by element and in order, so the same strings in
    // another order make two errors unequal.
    return Objects.equals(this.status, apiError.status) &&
        Objects.equals(this.errorCode, apiError.errorCode) &&
        Objects.equals(this.message, apiError.message) &&
        Objects.equals(this.params, apiError.params);
  }

  @Override
  public int hashCode() {
    // With all four fields null this returns 17 times 31 to the fourth power, 15699857.
    int result = 17;
    result = 31 * result + Objects.hashCode(status);
    result = 31 * result + Objects.hashCode(errorCode);
    result = 31 * result + Objects.hashCode(message);
    result = 31 * result + Objects.hashCode(params);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ApiError {\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    errorCode: ").append(toIndentedString(errorCode)).append("\n");
    sb.append("    message: ").append(toIndentedString(message)).append("\n");
    sb.append("    params: ").append(toIndentedString(params)).append("\n");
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
