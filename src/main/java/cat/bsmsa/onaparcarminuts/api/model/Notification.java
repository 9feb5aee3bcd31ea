/*
 * Represents one user notification with an id, a title, a message, a creation date, a read flag, a
 * reference string and a NotificationType, mapped from JSON through Gson annotations. Only the
 * read flag has a setter, so marking a notification read is the one change the class offers after
 * construction. Every field, the read flag included, takes part in equals and hashCode, so
 * flipping isRead changes both.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import cat.bsmsa.onaparcarminuts.api.PersistentModel;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

/**
 * A notification of the user, stored locally and kept in step with the server.
 */
@ApiModel(description = "")
public class Notification extends PersistentModel {
  @SerializedName("notificationId")
  private Integer notificationId = null;

  @SerializedName("title")
  private String title = null;

  @SerializedName("message")
  private String message = null;

  @SerializedName("creationDate")
  private Date creationDate = null;

  /**
   * This boxed Boolean is null when not provided, so test it with Boolean.TRUE.equals(getIsRead())
   * instead of unboxing.
   */
  @SerializedName("isRead")
  private Boolean isRead = null;

  /**
   * Kept as an opaque string, and nothing in this class interprets it.
   */
  @SerializedName("objectReference")
  private String objectReference = null;

  @SerializedName("notificationType")
  private NotificationType notificationType = null;

   /**
   * Get notificationId
   * @return notificationId
  **/
  @ApiModelProperty(value = "")
  public Integer getNotificationId() {
    return notificationId;
  }

   /**
   * Get title
   * @return title
  **/
  @ApiModelProperty(value = "")
  public String getTitle() {
    return title;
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
   * Get creationDate
   * @return creationDate
  **/
  @ApiModelProperty(value = "")
  public Date getCreationDate() {
    // Returns the stored Date itself, so mutating it alters this notification's equals and
    // hashCode.
    return creationDate;
  }

   /**
   * Get isRead
   * @return isRead
  **/
  @ApiModelProperty(value = "")
  public Boolean getIsRead() {
    return isRead;
  }

  /**
   * This changes identity as seen by equals and hashCode, so an instance used as a HashMap key or
   * held in a HashSet must be removed first and added again after the call.
   */
  public void setIsRead(Boolean isRead) {
    this.isRead = isRead;
  }

   /**
   * Get objectReference
   * @return objectReference
  **/
  @ApiModelProperty(value = "")
  public String getObjectReference() {
    return objectReference;
  }

   /**
   * Get notificationType
   * @return notificationType
  **/
  @ApiModelProperty(value = "")
  public NotificationType getNotificationType() {
    return notificationType;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Notification notification = (Notification) o;
    // Two copies with the same notificationId differ when one is read and the other is not, since
    // isRead is compared too.
    return Objects.equals(this.notificationId, notification.notificationId) &&
        Objects.equals(this.title, notification.title) &&
        Objects.equals(this.message, notification.message) &&
        Objects.equals(this.creationDate, notification.creationDate) &&
        Objects.equals(this.isRead, notification.isRead) &&
        Objects.equals(this.objectReference, notification.objectReference) &&
        Objects.equals(this.notificationType, notification.notificationType);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Seven fields fold with int overflow: with every field null the sequence 17, 527, 16337,
    // 506447, 15699857, 486695567 wraps to -2092306607 and ends at -436995377.
    result = 31 * result + Objects.hashCode(notificationId);
    result = 31 * result + Objects.hashCode(title);
    result = 31 * result + Objects.hashCode(message);
    result = 31 * result + Objects.hashCode(creationDate);
    result = 31 * result + Objects.hashCode(isRead);
    result = 31 * result + Objects.hashCode(objectReference);
    result = 31 * result + Objects.hashCode(notificationType);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Notification {\n");
    sb.append("    notificationId: ").append(toIndentedString(notificationId)).append("\n");
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("    message: ").append(toIndentedString(message)).append("\n");
    sb.append("    creationDate: ").append(toIndentedString(creationDate)).append("\n");
    sb.append("    isRead: ").append(toIndentedString(isRead)).append("\n");
    sb.append("    objectReference: ").append(toIndentedString(objectReference)).append("\n");
    sb.append("    notificationType: ").append(toIndentedString(notificationType)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null fields print as null instead of throwing, because o.toString() is reached only for
    // non-null values.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
