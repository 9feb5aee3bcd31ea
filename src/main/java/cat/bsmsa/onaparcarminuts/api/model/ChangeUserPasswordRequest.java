/*
 * Holds the two passwords of a change request in private fields that only their setters assign.
 * equals, hashCode and toString read both fields, and the @SerializedName keys give their JSON
 * names for Gson.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

import java.util.Objects;

/**
 * Body of the password change.
 */
@ApiModel(description = "")
public class ChangeUserPasswordRequest {
  @SerializedName("oldPassword")
  private String oldPassword = null;

  @SerializedName("newPassword")
  private String newPassword = null;

  public void setOldPassword(String oldPassword) {
    this.oldPassword = oldPassword;
  }

  public void setNewPassword(String newPassword) {
    this.newPassword = newPassword;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ChangeUserPasswordRequest changeUserPasswordRequest = (ChangeUserPasswordRequest) o;
    // Two requests with both passwords null are equal, since Objects.equals treats two nulls as
    // equal.
    return Objects.equals(this.oldPassword, changeUserPasswordRequest.oldPassword) &&
        Objects.equals(this.newPassword, changeUserPasswordRequest.newPassword);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Order matters: old a with new b hashes to (527 + 97) times 31 plus 98, which is 19442, while
    // the swapped pair gives 19472.
    result = 31 * result + Objects.hashCode(oldPassword);
    result = 31 * result + Objects.hashCode(newPassword);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ChangeUserPasswordRequest {\n");
    sb.append("    oldPassword: ").append(toIndentedString(oldPassword)).append("\n");
    sb.append("    newPassword: ").append(toIndentedString(newPassword)).append("\n");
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
    // A password with no line breaks comes back unchanged.
    return o.toString().replace("\n", "\n    ");
  }
}
