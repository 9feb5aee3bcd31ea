/*
 * Holds one version of service conditions: an id, an active flag, a publish date and three URL
 * strings, filled only by Gson from JSON and read through getters. No setters exist, so an
 * instance keeps the values it was deserialized with. equals, hashCode and toString all cover the
 * six fields in the same order. The hash folds six values and overflows int, which Java wraps
 * silently.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

/**
 * Service conditions, one URL per language.
 */
@ApiModel(description = "")
public class ServiceCondition {
  @SerializedName("serviceConditionId")
  private Integer serviceConditionId = null;

  /**
   * A boxed Boolean, so three states exist: true, false, and null when the key is absent. equals
   * treats null and false as different.
   */
  @SerializedName("active")
  private Boolean active = null;

  /**
   * Parsed by Gson into a Date. equals compares the exact millisecond instant.
   */
  @SerializedName("publishDate")
  private Date publishDate = null;

  /**
   * These three URL fields are independent strings. Any of them may be null if the JSON lacks that
   * key.
   */
  @SerializedName("urlCa")
  private String urlCa = null;

  @SerializedName("urlEs")
  private String urlEs = null;

  @SerializedName("urlEn")
  private String urlEn = null;

   /**
   * Get serviceConditionId
   * @return serviceConditionId
  **/
  @ApiModelProperty(value = "")
  public Integer getServiceConditionId() {
    return serviceConditionId;
  }

   /**
   * Get active
   * @return active
  **/
  @ApiModelProperty(value = "")
  public Boolean getActive() {
    return active;
  }

   /**
   * Get publishDate
   * @return publishDate
  **/
  @ApiModelProperty(value = "")
  public Date getPublishDate() {
    return publishDate;
  }

   /**
   * Get urlCa
   * @return urlCa
  **/
  @ApiModelProperty(value = "")
  public String getUrlCa() {
    return urlCa;
  }

   /**
   * Get urlEs
   * @return urlEs
  **/
  @ApiModelProperty(value = "")
  public String getUrlEs() {
    return urlEs;
  }

   /**
   * Get urlEn
   * @return urlEn
  **/
  @ApiModelProperty(value = "")
  public String getUrlEn() {
    return urlEn;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // Guarded by the exact-class check above.
    ServiceCondition serviceCondition = (ServiceCondition) o;
    // All six must match under Objects.equals. A difference in any single URL makes two conditions
    // unequal.
    return Objects.equals(this.serviceConditionId, serviceCondition.serviceConditionId) &&
        Objects.equals(this.active, serviceCondition.active) &&
        Objects.equals(this.publishDate, serviceCondition.publishDate) &&
        Objects.equals(this.urlCa, serviceCondition.urlCa) &&
        Objects.equals(this.urlEs, serviceCondition.urlEs) &&
        Objects.equals(this.urlEn, serviceCondition.urlEn);
  }

  @Override
  public int hashCode() {
    // Seed 17 and multiplier 31 over six fields. With all null, 17*31^6 exceeds the int range and
    // wraps to -2092306607, which is still a valid hash.
    int result = 17;
    result = 31 * result + Objects.hashCode(serviceConditionId);
    result = 31 * result + Objects.hashCode(active);
    result = 31 * result + Objects.hashCode(publishDate);
    result = 31 * result + Objects.hashCode(urlCa);
    result = 31 * result + Objects.hashCode(urlEs);
    result = 31 * result + Objects.hashCode(urlEn);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ServiceCondition {\n");
    sb.append("    serviceConditionId: ").append(toIndentedString(serviceConditionId)).append("\n");
    sb.append("    active: ").append(toIndentedString(active)).append("\n");
    sb.append("    publishDate: ").append(toIndentedString(publishDate)).append("\n");
    sb.append("    urlCa: ").append(toIndentedString(urlCa)).append("\n");
    sb.append("    urlEs: ").append(toIndentedString(urlEs)).append("\n");
    sb.append("    urlEn: ").append(toIndentedString(urlEn)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null fields print as "null".
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each newline so multi-line values stay under their label.
    return o.toString().replace("\n", "\n    ");
  }
}
