/*
 * Carries three values that Gson reads from the keys canDelete, deleteWarning and
 * deleteWarningMessage, exposed through getters only. Both flags are boxed Boolean and start as
 * null, so a response that omits a key leaves its getter returning null rather than false. equals,
 * hashCode and toString walk the three fields in declaration order.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Whether the user can delete the account.
 */
@ApiModel(description = "")
public class UserGlobalStatus {
  /**
   * Unboxing canDelete into a boolean, as in if (s.getCanDelete()), throws NullPointerException
   * when the value is null; Boolean.TRUE.equals(s.getCanDelete()) yields false instead.
   */
  @SerializedName("canDelete")
  private Boolean canDelete = null;

  @SerializedName("deleteWarning")
  private Boolean deleteWarning = null;

  @SerializedName("deleteWarningMessage")
  private String deleteWarningMessage = null;

   /**
   * Get canDelete
   * @return canDelete
  **/
  @ApiModelProperty(value = "")
  public Boolean getCanDelete() {
    return canDelete;
  }

   /**
   * Get deleteWarning
   * @return deleteWarning
  **/
  @ApiModelProperty(value = "")
  public Boolean getDeleteWarning() {
    return deleteWarning;
  }

   /**
   * Get deleteWarningMessage
   * @return deleteWarningMessage
  **/
  @ApiModelProperty(value = "")
  public String getDeleteWarningMessage() {
    // deleteWarningMessage is returned as received; nothing in this class ties it to deleteWarning
    // being true.
    return deleteWarningMessage;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserGlobalStatus userGlobalStatus = (UserGlobalStatus) o;
    return Objects.equals(this.canDelete, userGlobalStatus.canDelete) &&
        Objects.equals(this.deleteWarning, userGlobalStatus.deleteWarning) &&
        Objects.equals(this.deleteWarningMessage, userGlobalStatus.deleteWarningMessage);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Boolean.hashCode is 1231 for true and 1237 for false, and null adds 0; with all three fields
    // null the result is 17·31³ = 506447.
    result = 31 * result + Objects.hashCode(canDelete);
    result = 31 * result + Objects.hashCode(deleteWarning);
    result = 31 * result + Objects.hashCode(deleteWarningMessage);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserGlobalStatus {\n");
    sb.append("    canDelete: ").append(toIndentedString(canDelete)).append("\n");
    sb.append("    deleteWarning: ").append(toIndentedString(deleteWarning)).append("\n");
    sb.append("    deleteWarningMessage: ").append(toIndentedString(deleteWarningMessage)).append("\n");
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
