/*
 * Connector type of a charge point, filled by Gson with an id and a name and exposed through
 * getters only. Equality and hashing use both fields, so two instances match only when id and name
 * both match, nulls included.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * A connector type of a charge point.
 */
@ApiModel(description = "")
public class ConnectorType implements Serializable {
  @SerializedName("connectorTypeId")
  private Integer connectorTypeId = null;

  @SerializedName("name")
  private String name = null;

   /**
   * Get connectorTypeId
   * @return connectorTypeId
  **/
  @ApiModelProperty(value = "")
  public Integer getConnectorTypeId() {
    return connectorTypeId;
  }

   /**
   * Get name
   * @return name
  **/
  @ApiModelProperty(value = "")
  public String getName() {
    return name;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The getClass test above guarantees o is a ConnectorType here and excludes subclasses, so a
    // subclass instance never equals a base one.
    ConnectorType connectorType = (ConnectorType) o;
    return Objects.equals(this.connectorTypeId, connectorType.connectorTypeId) &&
        Objects.equals(this.name, connectorType.name);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Example: id 2 with a null name gives (17 * 31 + 2) * 31 = 529 * 31 = 16399.
    result = 31 * result + Objects.hashCode(connectorTypeId);
    result = 31 * result + Objects.hashCode(name);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ConnectorType {\n");
    sb.append("    connectorTypeId: ").append(toIndentedString(connectorTypeId)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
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
