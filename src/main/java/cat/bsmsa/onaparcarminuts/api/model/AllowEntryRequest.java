package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

import java.util.Objects;

/**
 * Allows or forbids the automatic entry of a vehicle in the parkings.
 */
@ApiModel(description = "")
public class AllowEntryRequest {
  @SerializedName("allow")
  private Boolean allow = null;

  public void setAllow(Boolean allow) {
    this.allow = allow;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AllowEntryRequest allowEntryRequest = (AllowEntryRequest) o;
    return Objects.equals(this.allow, allowEntryRequest.allow);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + Objects.hashCode(allow);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AllowEntryRequest {\n");
    sb.append("    allow: ").append(toIndentedString(allow)).append("\n");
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
