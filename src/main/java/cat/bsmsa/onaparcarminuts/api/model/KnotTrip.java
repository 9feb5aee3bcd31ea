/*
 * Wraps a single nullable flag telling whether a trip has ended, mapped from JSON through Gson and
 * exposed read-only.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Trip of a Knot scooter.
 */
@ApiModel(description = "")
public class KnotTrip implements Serializable {
  @SerializedName("tripEnded")
  private Boolean tripEnded = null;

   /**
   * Get tripEnded
   * @return tripEnded
  **/
  @ApiModelProperty(value = "")
  public Boolean getTripEnded() {
    // Null means the flag was absent. Callers testing it in a condition must null-check it or
    // compare with Boolean.TRUE, or unboxing throws NullPointerException.
    return tripEnded;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    KnotTrip knotTrip = (KnotTrip) o;
    return Objects.equals(this.tripEnded, knotTrip.tripEnded);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Boolean.hashCode gives 1231 for true and 1237 for false, so true hashes to 527+1231 = 1758,
    // false to 1764 and null to 527.
    result = 31 * result + Objects.hashCode(tripEnded);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class KnotTrip {\n");
    sb.append("    tripEnded: ").append(toIndentedString(tripEnded)).append("\n");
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
