package cat.bsmsa.onaparcarminuts.api.model;

import cat.bsmsa.onaparcarminuts.api.PersistentModel;

import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Ignore;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Objects;

/**
 * App configuration: adverts and system configuration values. The two lists are stored in their
 * own tables (see AppConfigDao), not as columns.
 */
@ApiModel(description = "")
public class AppConfig extends PersistentModel {
  @Ignore
  @SerializedName("ads")
  private List<Ads> ads = null;

  @Ignore
  @SerializedName("systemConfigs")
  private List<MaasConfiguration> systemConfigs = null;

   /**
   * Get ads
   * @return ads
  **/
  @ApiModelProperty(value = "")
  public List<Ads> getAds() {
    return ads;
  }

  public void setAds(List<Ads> ads) {
    this.ads = ads;
  }

   /**
   * Get systemConfigs
   * @return systemConfigs
  **/
  @ApiModelProperty(value = "")
  public List<MaasConfiguration> getSystemConfigs() {
    return systemConfigs;
  }

  public void setSystemConfigs(List<MaasConfiguration> systemConfigs) {
    this.systemConfigs = systemConfigs;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AppConfig appConfig = (AppConfig) o;
    return Objects.equals(this.ads, appConfig.ads) &&
        Objects.equals(this.systemConfigs, appConfig.systemConfigs);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + Objects.hashCode(ads);
    result = 31 * result + Objects.hashCode(systemConfigs);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AppConfig {\n");
    sb.append("    ads: ").append(toIndentedString(ads)).append("\n");
    sb.append("    systemConfigs: ").append(toIndentedString(systemConfigs)).append("\n");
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
