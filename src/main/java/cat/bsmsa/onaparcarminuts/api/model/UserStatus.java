package cat.bsmsa.onaparcarminuts.api.model;

import cat.bsmsa.onaparcarminuts.api.PersistentModel;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Status of the user account; 1 means the mail is not validated yet.
 */
@ApiModel(description = "")
public class UserStatus extends PersistentModel {
  @SerializedName("userStatusId")
  private Integer userStatusId = null;

   /**
   * Get userStatusId
   * @return userStatusId
  **/
  @ApiModelProperty(value = "")
  public Integer getUserStatusId() {
    return userStatusId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserStatus userStatus = (UserStatus) o;
    return Objects.equals(this.userStatusId, userStatus.userStatusId);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + Objects.hashCode(userStatusId);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserStatus {\n");
    sb.append("    userStatusId: ").append(toIndentedString(userStatusId)).append("\n");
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
