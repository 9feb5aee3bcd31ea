/*
 * Groups a city, given by its id and name, and a zone type id with the list of Configuration
 * objects that apply to them, all filled by Gson and exposed through getters only. Equality covers
 * all four fields, so two groups for the same city and zone type but with different configuration
 * lists are not equal. toString embeds the list's own text and indents its continuation lines.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Objects;

/**
 * Parking configurations of one zone type near a place.
 */
@ApiModel(description = "")
public class NearConfigs {
  @SerializedName("cityId")
  private Integer cityId = null;

  @SerializedName("cityName")
  private String cityName = null;

  @SerializedName("zoneTypeId")
  private Integer zoneTypeId = null;

  @SerializedName("configurations")
  private List<Configuration> configurations = null;

   /**
   * Get cityId
   * @return cityId
  **/
  @ApiModelProperty(value = "")
  public Integer getCityId() {
    return cityId;
  }

   /**
   * Get cityName
   * @return cityName
  **/
  @ApiModelProperty(value = "")
  public String getCityName() {
    return cityName;
  }

   /**
   * Get zoneTypeId
   * @return zoneTypeId
  **/
  @ApiModelProperty(value = "")
  public Integer getZoneTypeId() {
    return zoneTypeId;
  }

   /**
   * Get configurations
   * @return configurations
  **/
  @ApiModelProperty(value = "")
  public List<Configuration> getConfigurations() {
    // Returns the stored list itself, so a caller that adds or removes elements changes this
    // object, including its equals and hashCode. The result is null when the JSON omits the key.
    return configurations;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    NearConfigs nearConfigs = (NearConfigs) o;
    // The lists are compared element by element in order through each Configuration's equals, so
    // the same configurations in another order make the groups unequal.
    return Objects.equals(this.cityId, nearConfigs.cityId) &&
        Objects.equals(this.cityName, nearConfigs.cityName) &&
        Objects.equals(this.zoneTypeId, nearConfigs.zoneTypeId) &&
        Objects.equals(this.configurations, nearConfigs.configurations);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + Objects.hashCode(cityId);
    result = 31 * result + Objects.hashCode(cityName);
    result = 31 * result + Objects.hashCode(zoneTypeId);
    result = 31 * result + Objects.hashCode(configurations);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class NearConfigs {\n");
    sb.append("    cityId: ").append(toIndentedString(cityId)).append("\n");
    sb.append("    cityName: ").append(toIndentedString(cityName)).append("\n");
    sb.append("    zoneTypeId: ").append(toIndentedString(zoneTypeId)).append("\n");
    sb.append("    configurations: ").append(toIndentedString(configurations)).append("\n");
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
    // Multi-line element text such as "a\nb" becomes "a\n    b", which nests it under the
    // configurations label.
    return o.toString().replace("\n", "\n    ");
  }
}
