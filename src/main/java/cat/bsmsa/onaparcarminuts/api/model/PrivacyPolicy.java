/*
 * Holds one privacy policy record as a plain data object. Gson reads and writes the nine fields
 * through the JSON keys given in @SerializedName, and the Swagger annotations only describe the
 * model for API documentation. Every field starts null and changes only through its setter, which
 * assigns without checks, so required = true is not enforced here. equals, hashCode and toString
 * walk the same nine fields in the same order, so a new field must be added to all three to keep
 * equal objects hashing alike.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

@ApiModel(description = "")
public class PrivacyPolicy {
  
  @SerializedName("privacyPoliciesId")
  private Integer privacyPoliciesId = null;
  @SerializedName("version")
  private Integer version = null;
  /**
   * active is an Integer, not a boolean, so any number can be stored and equality compares the
   * exact value; a key missing from the JSON leaves it null, and unboxing it then throws.
   */
  @SerializedName("active")
  private Integer active = null;
  @SerializedName("publishDate")
  private Date publishDate = null;
  @SerializedName("url")
  private String url = null;
  @SerializedName("type")
  private PrivacyPolicyType type = null;
  /**
   * The three language URL keys use underscores while the Java names are camel case; renaming the
   * field leaves the JSON unchanged, but editing the annotation string changes the key on the
   * wire.
   */
  @SerializedName("url_ca")
  private String urlCa = null;
  @SerializedName("url_es")
  private String urlEs = null;
  @SerializedName("url_en")
  private String urlEn = null;

 /**
   * Get privacyPoliciesId
   * @return privacyPoliciesId
  **/
  @ApiModelProperty(value = "")
  public Integer getPrivacyPoliciesId() {
    return privacyPoliciesId;
  }
  public void setPrivacyPoliciesId(Integer privacyPoliciesId) {
    this.privacyPoliciesId = privacyPoliciesId;
  }

 /**
   * Get version
   * @return version
  **/
  @ApiModelProperty(required = true, value = "")
  public Integer getVersion() {
    return version;
  }
  public void setVersion(Integer version) {
    this.version = version;
  }

 /**
   * Get active
   * @return active
  **/
  @ApiModelProperty(required = true, value = "")
  public Integer getActive() {
    return active;
  }
  public void setActive(Integer active) {
    this.active = active;
  }

 /**
   * Get publishDate
   * @return publishDate
  **/
  @ApiModelProperty(value = "")
  public Date getPublishDate() {
    // The stored Date instance itself is returned, so a caller that mutates it also changes this
    // object's equals and hashCode results.
    return publishDate;
  }
  public void setPublishDate(Date publishDate) {
    this.publishDate = publishDate;
  }

 /**
   * Url with the locale of the user. To be used by the apps.
   * @return url
  **/
  @ApiModelProperty(value = "Url with the locale of the user. To be used by the apps.")
  public String getUrl() {
    return url;
  }
  public void setUrl(String url) {
    this.url = url;
  }

 /**
   * Get type
   * @return type
  **/
  @ApiModelProperty(required = true, value = "")
  public PrivacyPolicyType getType() {
    return type;
  }
  public void setType(PrivacyPolicyType type) {
    this.type = type;
  }

 /**
   * Get urlCa
   * @return urlCa
  **/
  @ApiModelProperty(required = true, value = "")
  public String getUrlCa() {
    return urlCa;
  }
  public void setUrlCa(String urlCa) {
    this.urlCa = urlCa;
  }

 /**
   * Get urlEs
   * @return urlEs
  **/
  @ApiModelProperty(required = true, value = "")
  public String getUrlEs() {
    return urlEs;
  }
  public void setUrlEs(String urlEs) {
    this.urlEs = urlEs;
  }

 /**
   * Get urlEn
   * @return urlEn
  **/
  @ApiModelProperty(required = true, value = "")
  public String getUrlEn() {
    return urlEn;
  }
  public void setUrlEn(String urlEn) {
    this.urlEn = urlEn;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // PrivacyPolicy, even with identical field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PrivacyPolicy privacyPolicy = (PrivacyPolicy) o;
    // Objects.equals treats two nulls as equal; publishDate compares by Date.equals on its
    // millisecond value, and type compares by PrivacyPolicyType.equals over that class's three
    // fields.
    return Objects.equals(this.privacyPoliciesId, privacyPolicy.privacyPoliciesId) &&
        Objects.equals(this.version, privacyPolicy.version) &&
        Objects.equals(this.active, privacyPolicy.active) &&
        Objects.equals(this.publishDate, privacyPolicy.publishDate) &&
        Objects.equals(this.url, privacyPolicy.url) &&
        Objects.equals(this.type, privacyPolicy.type) &&
        Objects.equals(this.urlCa, privacyPolicy.urlCa) &&
        Objects.equals(this.urlEs, privacyPolicy.urlEs) &&
        Objects.equals(this.urlEn, privacyPolicy.urlEn);
  }

  @Override
  public int hashCode() {
    // Starts at 17 and folds each field in as result * 31 + hash, where a null field contributes
    // 0; the int arithmetic may overflow and wrap, which only scatters the value.
    int result = 17;
    result = 31 * result + Objects.hashCode(privacyPoliciesId);
    result = 31 * result + Objects.hashCode(version);
    result = 31 * result + Objects.hashCode(active);
    result = 31 * result + Objects.hashCode(publishDate);
    result = 31 * result + Objects.hashCode(url);
    result = 31 * result + Objects.hashCode(type);
    result = 31 * result + Objects.hashCode(urlCa);
    result = 31 * result + Objects.hashCode(urlEs);
    result = 31 * result + Objects.hashCode(urlEn);
    return result;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class PrivacyPolicy {\n");
    
    sb.append("  privacyPoliciesId: ").append(privacyPoliciesId).append("\n");
    sb.append("  version: ").append(version).append("\n");
    sb.append("  active: ").append(active).append("\n");
    sb.append("  publishDate: ").append(publishDate).append("\n");
    sb.append("  url: ").append(url).append("\n");
    // The nested type prints its own multi-line block without extra indentation, and null fields
    // print as the text null.
    sb.append("  type: ").append(type).append("\n");
    sb.append("  urlCa: ").append(urlCa).append("\n");
    sb.append("  urlEs: ").append(urlEs).append("\n");
    sb.append("  urlEn: ").append(urlEn).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
