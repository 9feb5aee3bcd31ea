/*
 * Request model set through two setters and written by Gson as one Integer and a list of Integers
 * under the @SerializedName keys. With no getters, the values are read back only by reflection and
 * by equals, hashCode and toString.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

import java.util.List;
import java.util.Objects;

/**
 * Accepted service conditions and privacy policies.
 */
@ApiModel(description = "")
public class TermsRequest {
  @SerializedName("serviceConditions")
  private Integer serviceConditions = null;

  @SerializedName("privacyPolicies")
  private List<Integer> privacyPolicies = null;

  public void setServiceConditions(Integer serviceConditions) {
    this.serviceConditions = serviceConditions;
  }

  /**
   * Keeps the caller's list reference, so adding to that list afterwards changes what is sent and
   * this object's hash.
   */
  public void setPrivacyPolicies(List<Integer> privacyPolicies) {
    this.privacyPolicies = privacyPolicies;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TermsRequest termsRequest = (TermsRequest) o;
    // Lists compare element by element in order, so [1, 2] and [2, 1] are unequal.
    return Objects.equals(this.serviceConditions, termsRequest.serviceConditions) &&
        Objects.equals(this.privacyPolicies, termsRequest.privacyPolicies);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + Objects.hashCode(serviceConditions);
    // A null list and an empty list hash differently: null adds 0, while an empty List hashes to
    // 1.
    result = 31 * result + Objects.hashCode(privacyPolicies);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TermsRequest {\n");
    sb.append("    serviceConditions: ").append(toIndentedString(serviceConditions)).append("\n");
    sb.append("    privacyPolicies: ").append(toIndentedString(privacyPolicies)).append("\n");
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
