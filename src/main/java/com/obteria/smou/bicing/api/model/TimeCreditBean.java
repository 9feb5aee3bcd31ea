/*
 * Reply to a time credit request holding one nullable granted flag read from JSON; equals,
 * hashCode and toString are built from that flag alone.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Answer of a time credit request.
 */
@ApiModel(description = "")
public class TimeCreditBean {
  /**
   * Boxed Boolean, so callers must handle null when the key is missing as well as true and false.
   */
  @SerializedName("granted")
  private Boolean granted = null;

   /**
   * Get granted
   * @return granted
  **/
  @ApiModelProperty(value = "")
  public Boolean getGranted() {
    return granted;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TimeCreditBean timeCreditBean = (TimeCreditBean) o;
    return Objects.equals(this.granted, timeCreditBean.granted);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Boolean hashes to 1231 for true and 1237 for false, giving 1758 and 1764; null gives 527, so
    // all three states hash apart.
    result = 31 * result + Objects.hashCode(granted);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TimeCreditBean {\n");
    sb.append("    granted: ").append(toIndentedString(granted)).append("\n");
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
