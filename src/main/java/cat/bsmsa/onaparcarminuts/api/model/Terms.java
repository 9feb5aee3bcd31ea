/*
 * Response model that Gson fills from JSON under the @SerializedName keys and that callers read
 * through seven getters. It pairs two Integer ids with a nested ServiceCondition, a list of
 * PrivacyPolicy objects, two Date values and a Boolean flag. equals, hashCode and toString cover
 * all seven fields and recurse into the nested objects and list elements, so their results also
 * rest on those types' own methods. A key missing from the JSON leaves its field null.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Terms the user accepted and the latest ones.
 */
@ApiModel(description = "")
public class Terms {
  @SerializedName("currentServiceCondition")
  private Integer currentServiceCondition = null;

  @SerializedName("currentPrivacyPolicy")
  private Integer currentPrivacyPolicy = null;

  @SerializedName("lastServiceConditions")
  private ServiceCondition lastServiceConditions = null;

  /**
   * Gson reads the declared generic type by reflection to build the PrivacyPolicy elements. An
   * empty JSON array gives an empty list, while an absent key leaves null.
   */
  @SerializedName("lastPrivacyPolicies")
  private List<PrivacyPolicy> lastPrivacyPolicies = null;

  @SerializedName("serviceAcceptedAt")
  private Date serviceAcceptedAt = null;

  @SerializedName("privacyAcceptedAt")
  private Date privacyAcceptedAt = null;

  /**
   * This is a Boolean, not a boolean, so a missing key stays null and callers must handle null
   * before unboxing.
   */
  @SerializedName("userMustReview")
  private Boolean userMustReview = null;

   /**
   * Get currentServiceCondition
   * @return currentServiceCondition
  **/
  @ApiModelProperty(value = "")
  public Integer getCurrentServiceCondition() {
    return currentServiceCondition;
  }

   /**
   * Get currentPrivacyPolicy
   * @return currentPrivacyPolicy
  **/
  @ApiModelProperty(value = "")
  public Integer getCurrentPrivacyPolicy() {
    return currentPrivacyPolicy;
  }

   /**
   * Get lastServiceConditions
   * @return lastServiceConditions
  **/
  @ApiModelProperty(value = "")
  public ServiceCondition getLastServiceConditions() {
    return lastServiceConditions;
  }

   /**
   * Get lastPrivacyPolicies
   * @return lastPrivacyPolicies
  **/
  @ApiModelProperty(value = "")
  public List<PrivacyPolicy> getLastPrivacyPolicies() {
    // Returns the held list itself, so changes a caller makes to it show up in this object and
    // alter its hashCode.
    return lastPrivacyPolicies;
  }

   /**
   * Get serviceAcceptedAt
   * @return serviceAcceptedAt
  **/
  @ApiModelProperty(value = "")
  public Date getServiceAcceptedAt() {
    return serviceAcceptedAt;
  }

   /**
   * Get privacyAcceptedAt
   * @return privacyAcceptedAt
  **/
  @ApiModelProperty(value = "")
  public Date getPrivacyAcceptedAt() {
    return privacyAcceptedAt;
  }

   /**
   * Get userMustReview
   * @return userMustReview
  **/
  @ApiModelProperty(value = "")
  public Boolean getUserMustReview() {
    // Unboxing this result straight into a boolean throws NullPointerException when the key was
    // absent.
    return userMustReview;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Terms terms = (Terms) o;
    // List equality depends on order, so the same policies in a different order make two Terms
    // unequal. Dates compare by millisecond value.
    return Objects.equals(this.currentServiceCondition, terms.currentServiceCondition) &&
        Objects.equals(this.currentPrivacyPolicy, terms.currentPrivacyPolicy) &&
        Objects.equals(this.lastServiceConditions, terms.lastServiceConditions) &&
        Objects.equals(this.lastPrivacyPolicies, terms.lastPrivacyPolicies) &&
        Objects.equals(this.serviceAcceptedAt, terms.serviceAcceptedAt) &&
        Objects.equals(this.privacyAcceptedAt, terms.privacyAcceptedAt) &&
        Objects.equals(this.userMustReview, terms.userMustReview);
  }

  @Override
  public int hashCode() {
    // Seven fields fold in declared order starting from 17. With all of them null the value after
    // the first three steps is 506447, and int overflow just wraps.
    int result = 17;
    result = 31 * result + Objects.hashCode(currentServiceCondition);
    result = 31 * result + Objects.hashCode(currentPrivacyPolicy);
    result = 31 * result + Objects.hashCode(lastServiceConditions);
    result = 31 * result + Objects.hashCode(lastPrivacyPolicies);
    result = 31 * result + Objects.hashCode(serviceAcceptedAt);
    result = 31 * result + Objects.hashCode(privacyAcceptedAt);
    result = 31 * result + Objects.hashCode(userMustReview);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Terms {\n");
    sb.append("    currentServiceCondition: ").append(toIndentedString(currentServiceCondition)).append("\n");
    sb.append("    currentPrivacyPolicy: ").append(toIndentedString(currentPrivacyPolicy)).append("\n");
    sb.append("    lastServiceConditions: ").append(toIndentedString(lastServiceConditions)).append("\n");
    sb.append("    lastPrivacyPolicies: ").append(toIndentedString(lastPrivacyPolicies)).append("\n");
    sb.append("    serviceAcceptedAt: ").append(toIndentedString(serviceAcceptedAt)).append("\n");
    sb.append("    privacyAcceptedAt: ").append(toIndentedString(privacyAcceptedAt)).append("\n");
    sb.append("    userMustReview: ").append(toIndentedString(userMustReview)).append("\n");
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
    // A nested ServiceCondition or list whose text spans lines gets each later line indented four
    // more spaces under its label.
    return o.toString().replace("\n", "\n    ");
  }
}
