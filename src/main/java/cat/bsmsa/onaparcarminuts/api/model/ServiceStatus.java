/*
 * Holds three nullable values that Gson reads from JSON under the @SerializedName keys and that
 * callers read through getters only. It also gives value-based equals, hashCode and toString. A
 * key absent from the JSON leaves its field at null.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Status of a service for the user: active and its running ticket.
 */
@ApiModel(description = "")
public class ServiceStatus {
  @SerializedName("serviceId")
  private Integer serviceId = null;

  @SerializedName("active")
  private Boolean active = null;

  @SerializedName("activeTicketId")
  private Integer activeTicketId = null;

   /**
   * Get serviceId
   * @return serviceId
  **/
  @ApiModelProperty(value = "")
  public Integer getServiceId() {
    return serviceId;
  }

   /**
   * Get active
   * @return active
  **/
  @ApiModelProperty(value = "")
  public Boolean getActive() {
    return active;
  }

   /**
   * Get activeTicketId
   * @return activeTicketId
  **/
  @ApiModelProperty(value = "")
  public Integer getActiveTicketId() {
    return activeTicketId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() rather than using instanceof means a subclass instance never equals a
    // ServiceStatus, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ServiceStatus serviceStatus = (ServiceStatus) o;
    // Objects.equals treats two nulls as equal, so two statuses parsed from empty JSON objects are
    // equal.
    return Objects.equals(this.serviceId, serviceStatus.serviceId) &&
        Objects.equals(this.active, serviceStatus.active) &&
        Objects.equals(this.activeTicketId, serviceStatus.activeTicketId);
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 31 and adds the field's hash, with null counting as 0. With all
    // three fields null the result runs 17, 527, 16337, 506447.
    int result = 17;
    result = 31 * result + Objects.hashCode(serviceId);
    result = 31 * result + Objects.hashCode(active);
    result = 31 * result + Objects.hashCode(activeTicketId);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ServiceStatus {\n");
    sb.append("    serviceId: ").append(toIndentedString(serviceId)).append("\n");
    sb.append("    active: ").append(toIndentedString(active)).append("\n");
    sb.append("    activeTicketId: ").append(toIndentedString(activeTicketId)).append("\n");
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
