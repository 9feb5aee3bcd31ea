/*
 * Reports the server maintenance flag together with a check interval, both read by Gson without
 * setters and both part of equals and hashCode.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Whether the servers are under maintenance.
 */
@ApiModel(description = "")
public class MaintenanceWorks {
  @SerializedName("maintenanceWorks")
  private Boolean maintenanceWorks = null;

  @SerializedName("updateTime")
  private Long updateTime = null;

   /**
   * Get maintenanceWorks
   * @return maintenanceWorks
  **/
  @ApiModelProperty(value = "")
  public Boolean getMaintenanceWorks() {
    // The flag is null when the key is absent, so test Boolean.TRUE.equals(getMaintenanceWorks())
    // rather than unboxing it.
    return maintenanceWorks;
  }

   /**
   * Seconds before checking again.
   * @return updateTime
  **/
  @ApiModelProperty(value = "")
  public Long getUpdateTime() {
    // This boxed Long may be null, and arithmetic on it unboxes and then throws
    // NullPointerException. Converting it to milliseconds needs a multiplication by 1000, so 30
    // becomes 30000.
    return updateTime;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MaintenanceWorks maintenanceWorks = (MaintenanceWorks) o;
    // The local variable shadows the field name, so the left operand is qualified with this to
    // read the field of the current instance.
    return Objects.equals(this.maintenanceWorks, maintenanceWorks.maintenanceWorks) &&
        Objects.equals(this.updateTime, maintenanceWorks.updateTime);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + Objects.hashCode(maintenanceWorks);
    result = 31 * result + Objects.hashCode(updateTime);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MaintenanceWorks {\n");
    sb.append("    maintenanceWorks: ").append(toIndentedString(maintenanceWorks)).append("\n");
    sb.append("    updateTime: ").append(toIndentedString(updateTime)).append("\n");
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
