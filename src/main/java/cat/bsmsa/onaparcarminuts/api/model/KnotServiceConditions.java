/*
 * Holds a conditions id, a url, an acceptance flag and the acceptance date, each with a setter, so
 * the values can change after Gson builds the object. All four fields feed equals, hashCode and
 * toString, so any setter call changes the object's equality and hash. The date therefore counts
 * in equality just like the other three fields.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

/**
 * Service conditions of Knot and whether the user accepted them.
 */
@ApiModel(description = "")
public class KnotServiceConditions {
  @SerializedName("knotConditionsId")
  private Integer knotConditionsId = null;

  @SerializedName("url")
  private String url = null;

  /**
   * This boxed Boolean has three states: true, false, or null when it was never set or was absent
   * from the JSON. Check it for null before unboxing.
   */
  @SerializedName("accepted")
  private Boolean accepted = null;

  @SerializedName("acceptedDate")
  private Date acceptedDate = null;

   /**
   * Get knotConditionsId
   * @return knotConditionsId
  **/
  @ApiModelProperty(value = "")
  public Integer getKnotConditionsId() {
    return knotConditionsId;
  }

  public void setKnotConditionsId(Integer knotConditionsId) {
    this.knotConditionsId = knotConditionsId;
  }

   /**
   * Get url
   * @return url
  **/
  @ApiModelProperty(value = "")
  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

   /**
   * Get accepted
   * @return accepted
  **/
  @ApiModelProperty(value = "")
  public Boolean getAccepted() {
    return accepted;
  }

  public void setAccepted(Boolean accepted) {
    this.accepted = accepted;
  }

  /**
   * Keeps the caller's Date reference itself, so any later change to that Date object also changes
   * equals, hashCode and toString of this instance.
   */
  public void setAcceptedDate(Date acceptedDate) {
    this.acceptedDate = acceptedDate;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    KnotServiceConditions knotServiceConditions = (KnotServiceConditions) o;
    // The dates are compared with Date.equals, which matches on the exact millisecond value.
    return Objects.equals(this.knotConditionsId, knotServiceConditions.knotConditionsId) &&
        Objects.equals(this.url, knotServiceConditions.url) &&
        Objects.equals(this.accepted, knotServiceConditions.accepted) &&
        Objects.equals(this.acceptedDate, knotServiceConditions.acceptedDate);
  }

  @Override
  public int hashCode() {
    // With every field null the result steps through 17, 527, 16337 and 506447 to 15699857. A
    // setter call changes this value, so take the object out of a HashSet, or out of use as a
    // HashMap key, before mutating it.
    int result = 17;
    result = 31 * result + Objects.hashCode(knotConditionsId);
    result = 31 * result + Objects.hashCode(url);
    result = 31 * result + Objects.hashCode(accepted);
    result = 31 * result + Objects.hashCode(acceptedDate);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class KnotServiceConditions {\n");
    sb.append("    knotConditionsId: ").append(toIndentedString(knotConditionsId)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("    accepted: ").append(toIndentedString(accepted)).append("\n");
    sb.append("    acceptedDate: ").append(toIndentedString(acceptedDate)).append("\n");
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
