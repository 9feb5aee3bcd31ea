/*
 * Holds the numeric id of a notification type, which Gson maps to the key "notificationTypeId", on
 * top of whatever PersistentModel adds. Equality, hashing and printing look only at that id and
 * never call the superclass versions, so inherited state plays no part in them.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import cat.bsmsa.onaparcarminuts.api.PersistentModel;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Type of a notification.
 */
@ApiModel(description = "")
public class NotificationType extends PersistentModel {
  /**
   * BigDecimal keeps the scale of the JSON number exactly as written, and equals below depends on
   * that scale.
   */
  @SerializedName("notificationTypeId")
  private BigDecimal notificationTypeId = null;

   /**
   * Get notificationTypeId
   * @return notificationTypeId
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getNotificationTypeId() {
    return notificationTypeId;
  }

  public void setNotificationTypeId(BigDecimal notificationTypeId) {
    this.notificationTypeId = notificationTypeId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    NotificationType notificationType = (NotificationType) o;
    // BigDecimal.equals compares scale too, so ids 1 and 1.0 are not equal; the getClass check
    // also means an instance of a subclass never equals a NotificationType.
    return Objects.equals(this.notificationTypeId, notificationType.notificationTypeId);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Matches equals: a null id gives 527, and BigDecimal.hashCode also differs between values of
    // different scale.
    result = 31 * result + Objects.hashCode(notificationTypeId);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class NotificationType {\n");
    sb.append("    notificationTypeId: ").append(toIndentedString(notificationTypeId)).append("\n");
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
