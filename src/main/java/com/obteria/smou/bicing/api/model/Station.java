/*
 * Station model reduced to its name: Gson fills name from the name key, and equals and hashCode
 * use only that field. Stations with equal names are therefore equal.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A bike-share station.
 */
@ApiModel(description = "")
public class Station {
  @SerializedName("name")
  private String name = null;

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
    Station station = (Station) o;
    return Objects.equals(this.name, station.name);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // A null name gives 17*31 = 527, the same as any other nameless station.
    result = 31 * result + Objects.hashCode(name);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Station {\n");
    // A null name and the literal string null both print as name: null.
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
