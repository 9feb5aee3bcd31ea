/*
 * Wraps a single towStatusId that Gson fills from the key of that name. There is no setter, so
 * outside code can only read it. Serializable lets Java serialization carry the Integer field, and
 * equals, hashCode and toString all depend on that one id.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Status of the tow notices of a vehicle.
 */
@ApiModel(description = "")
public class TowStatus implements Serializable {
  @SerializedName("towStatusId")
  private Integer towStatusId = null;

   /**
   * Get towStatusId
   * @return towStatusId
  **/
  @ApiModelProperty(value = "")
  public Integer getTowStatusId() {
    return towStatusId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TowStatus towStatus = (TowStatus) o;
    return Objects.equals(this.towStatusId, towStatus.towStatusId);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Integer.hashCode is the value itself, so id 3 gives 31·17 + 3 = 530 and a null id gives 527.
    result = 31 * result + Objects.hashCode(towStatusId);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TowStatus {\n");
    sb.append("    towStatusId: ").append(toIndentedString(towStatusId)).append("\n");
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
