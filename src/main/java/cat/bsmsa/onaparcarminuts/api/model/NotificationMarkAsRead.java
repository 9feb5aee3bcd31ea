/*
 * Carries one nullable isRead flag, set through setIsRead and written or read by Gson under the
 * JSON key "isRead". Equality, hashing and the printed form all come from that single field.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

import java.util.Objects;

/**
 * Marks a notification as read or unread.
 */
@ApiModel(description = "")
public class NotificationMarkAsRead {
  /**
   * Starts as null; with Gson's default settings a null field is left out of the JSON, so an unset
   * flag is omitted rather than sent as false.
   */
  @SerializedName("isRead")
  private Boolean isRead = null;

  public void setIsRead(Boolean isRead) {
    this.isRead = isRead;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    NotificationMarkAsRead notificationMarkAsRead = (NotificationMarkAsRead) o;
    return Objects.equals(this.isRead, notificationMarkAsRead.isRead);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // With isRead null the hash is 31*17 = 527; Boolean.TRUE adds 1231 for 1758, and Boolean.FALSE
    // adds 1237 for 1764.
    result = 31 * result + Objects.hashCode(isRead);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class NotificationMarkAsRead {\n");
    sb.append("    isRead: ").append(toIndentedString(isRead)).append("\n");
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
