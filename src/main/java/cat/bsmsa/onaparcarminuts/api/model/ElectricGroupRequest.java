/*
 * Request body carrying a list of group ids, set by the caller and written by Gson under the key
 * groups.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

import java.util.List;
import java.util.Objects;

/**
 * Electric groupings of a vehicle.
 */
@ApiModel(description = "")
public class ElectricGroupRequest {
  @SerializedName("groups")
  private List<Integer> groups = null;

  /**
   * Keeps the passed list, so null leaves the key out under default Gson settings while an empty
   * list is sent as [].
   */
  public void setGroups(List<Integer> groups) {
    this.groups = groups;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ElectricGroupRequest electricGroupRequest = (ElectricGroupRequest) o;
    return Objects.equals(this.groups, electricGroupRequest.groups);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Example: groups [1, 2] hashes as a list to 31 * (31 * 1 + 1) + 2 = 994, so the result is 17
    // * 31 + 994 = 1521.
    result = 31 * result + Objects.hashCode(groups);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ElectricGroupRequest {\n");
    sb.append("    groups: ").append(toIndentedString(groups)).append("\n");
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
