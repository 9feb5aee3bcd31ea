/*
 * Model of a charge point grouping filled by Gson: an id, a localized name and three flags, all
 * exposed through getters. Besides equals and hashCode over all five fields, it defines a natural
 * order by id alone through compareTo, so sorting a list of groupings puts them in ascending id
 * order. Being Serializable, Java serialization of an instance also needs I18n to be serializable.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * A group of charge points (electric grouping).
 */
@ApiModel(description = "")
public class Grouping implements Serializable, Comparable<Grouping> {
  @SerializedName("groupingId")
  private Integer groupingId = null;

  @SerializedName("groupingName")
  private I18n groupingName = null;

  /**
   * Boxed Boolean flags stay null when the JSON omits them, so testing getIsApp, getSelectable or
   * getDefaultStateMap directly in an if needs a null check, or unboxing throws
   * NullPointerException.
   */
  @SerializedName("isApp")
  private Boolean isApp = null;

  @SerializedName("selectable")
  private Boolean selectable = null;

  @SerializedName("defaultStateMap")
  private Boolean defaultStateMap = null;

   /**
   * Get groupingId
   * @return groupingId
  **/
  @ApiModelProperty(value = "")
  public Integer getGroupingId() {
    return groupingId;
  }

   /**
   * Get groupingName
   * @return groupingName
  **/
  @ApiModelProperty(value = "")
  public I18n getGroupingName() {
    return groupingName;
  }

   /**
   * Get isApp
   * @return isApp
  **/
  @ApiModelProperty(value = "")
  public Boolean getIsApp() {
    return isApp;
  }

   /**
   * Get selectable
   * @return selectable
  **/
  @ApiModelProperty(value = "")
  public Boolean getSelectable() {
    return selectable;
  }

   /**
   * Get defaultStateMap
   * @return defaultStateMap
  **/
  @ApiModelProperty(value = "")
  public Boolean getDefaultStateMap() {
    return defaultStateMap;
  }


  /**
   * Natural order: by grouping id (the order the charging configuration lists groupings in).
   */
  @Override
  public int compareTo(Grouping other) {
    // Unboxes both ids, so either being null throws NullPointerException; e.g. ids 3 and 7 give
    // -4, placing 3 first. Only groupingId is used, so groupings with equal ids compare as 0 even
    // when their names or flags differ and equals is false.
    return groupingId - other.groupingId;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Grouping grouping = (Grouping) o;
    return Objects.equals(this.groupingId, grouping.groupingId) &&
        Objects.equals(this.groupingName, grouping.groupingName) &&
        Objects.equals(this.isApp, grouping.isApp) &&
        Objects.equals(this.selectable, grouping.selectable) &&
        Objects.equals(this.defaultStateMap, grouping.defaultStateMap);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // The Boolean flags further down add 1231 for true, 1237 for false and 0 for null at their
    // step of this fold.
    result = 31 * result + Objects.hashCode(groupingId);
    result = 31 * result + Objects.hashCode(groupingName);
    result = 31 * result + Objects.hashCode(isApp);
    result = 31 * result + Objects.hashCode(selectable);
    result = 31 * result + Objects.hashCode(defaultStateMap);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Grouping {\n");
    sb.append("    groupingId: ").append(toIndentedString(groupingId)).append("\n");
    sb.append("    groupingName: ").append(toIndentedString(groupingName)).append("\n");
    sb.append("    isApp: ").append(toIndentedString(isApp)).append("\n");
    sb.append("    selectable: ").append(toIndentedString(selectable)).append("\n");
    sb.append("    defaultStateMap: ").append(toIndentedString(defaultStateMap)).append("\n");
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
