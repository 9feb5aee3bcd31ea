/*
 * Sign-up answer carrying a single userId that Gson fills from JSON; the getter is its only
 * accessor, and it stays null when the key is missing.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Answer of the sign-up.
 */
@ApiModel(description = "")
public class CreateAccountResponse {
  @SerializedName("userId")
  private Integer userId = null;

   /**
   * Get userId
   * @return userId
  **/
  @ApiModelProperty(value = "")
  public Integer getUserId() {
    return userId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CreateAccountResponse createAccountResponse = (CreateAccountResponse) o;
    // Two responses are equal exactly when their user ids are equal, including both being null.
    return Objects.equals(this.userId, createAccountResponse.userId);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Example: userId 5 gives 17 * 31 + 5 = 532, and a null id gives 527.
    result = 31 * result + Objects.hashCode(userId);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CreateAccountResponse {\n");
    // Prints userId: null instead of failing when the id is absent.
    sb.append("    userId: ").append(toIndentedString(userId)).append("\n");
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
