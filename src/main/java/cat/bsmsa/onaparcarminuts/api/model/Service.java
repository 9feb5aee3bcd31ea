package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A service of the app (ApparkB, AgilPark, Endolla, Bicing) and its state for the user.
 */
@ApiModel(description = "")
public class Service {
  @SerializedName("serviceId")
  private Integer serviceId = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("family")
  private String family = null;

  @SerializedName("status")
  private String status = null;

  @SerializedName("mandatory")
  private String mandatory = null;

   /**
   * Get serviceId
   * @return serviceId
  **/
  @ApiModelProperty(value = "")
  public Integer getServiceId() {
    return serviceId;
  }

   /**
   * Get name
   * @return name
  **/
  @ApiModelProperty(value = "")
  public String getName() {
    return name;
  }

   /**
   * Get family
   * @return family
  **/
  @ApiModelProperty(value = "")
  public String getFamily() {
    return family;
  }

   /**
   * Get status
   * @return status
  **/
  @ApiModelProperty(value = "")
  public String getStatus() {
    return status;
  }

   /**
   * What the service needs, such as "vehicle" or "creditcard".
   * @return mandatory
  **/
  @ApiModelProperty(value = "")
  public String getMandatory() {
    return mandatory;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Service service = (Service) o;
    return Objects.equals(this.serviceId, service.serviceId) &&
        Objects.equals(this.name, service.name) &&
        Objects.equals(this.family, service.family) &&
        Objects.equals(this.status, service.status) &&
        Objects.equals(this.mandatory, service.mandatory);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + Objects.hashCode(serviceId);
    result = 31 * result + Objects.hashCode(name);
    result = 31 * result + Objects.hashCode(family);
    result = 31 * result + Objects.hashCode(status);
    result = 31 * result + Objects.hashCode(mandatory);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Service {\n");
    sb.append("    serviceId: ").append(toIndentedString(serviceId)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    family: ").append(toIndentedString(family)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    mandatory: ").append(toIndentedString(mandatory)).append("\n");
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
