/*
 * Gson-mapped, Serializable parking zone type that extends PersistentModel and carries an id, a
 * name, an rgb colour string and a localized I18n description. The name and rgb fields have
 * getters only, so they are filled from JSON. equals and hashCode cover only these four fields and
 * nothing that PersistentModel holds.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import cat.bsmsa.onaparcarminuts.api.PersistentModel;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Type of a parking zone (blue, green...), with its colour.
 */
@ApiModel(description = "")
public class ZoneType extends PersistentModel implements Serializable {
  @SerializedName("zoneTypeId")
  private Integer zoneTypeId = null;

  @SerializedName("name")
  private String name = null;

  /**
   * The colour is kept as the string received, with no parsing or checking here.
   */
  @SerializedName("rgb")
  private String rgb = null;

  /**
   * Compared and printed through I18n's own equals and toString.
   */
  @SerializedName("description")
  private I18n description = null;

   /**
   * Get zoneTypeId
   * @return zoneTypeId
  **/
  @ApiModelProperty(value = "")
  public Integer getZoneTypeId() {
    return zoneTypeId;
  }

  public void setZoneTypeId(Integer zoneTypeId) {
    this.zoneTypeId = zoneTypeId;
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
   * Get rgb
   * @return rgb
  **/
  @ApiModelProperty(value = "")
  public String getRgb() {
    return rgb;
  }

   /**
   * Get description
   * @return description
  **/
  @ApiModelProperty(value = "")
  public I18n getDescription() {
    return description;
  }

  public void setDescription(I18n description) {
    this.description = description;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ZoneType zoneType = (ZoneType) o;
    // Two zone types with the same four values are equal even if their inherited PersistentModel
    // state differs.
    return Objects.equals(this.zoneTypeId, zoneType.zoneTypeId) &&
        Objects.equals(this.name, zoneType.name) &&
        Objects.equals(this.rgb, zoneType.rgb) &&
        Objects.equals(this.description, zoneType.description);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Folds the same four fields as equals, so equal zone types hash alike; null fields add 0.
    result = 31 * result + Objects.hashCode(zoneTypeId);
    result = 31 * result + Objects.hashCode(name);
    result = 31 * result + Objects.hashCode(rgb);
    result = 31 * result + Objects.hashCode(description);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ZoneType {\n");
    sb.append("    zoneTypeId: ").append(toIndentedString(zoneTypeId)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    rgb: ").append(toIndentedString(rgb)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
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
