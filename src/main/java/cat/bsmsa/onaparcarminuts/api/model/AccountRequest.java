/*
 * Holds the sign-up body as twelve private fields that start null and are set through one setter
 * each. The class has no getters, so inside it the values are read back only by equals, hashCode
 * and toString. The @SerializedName key on each field is the name Gson uses for it in JSON. equals
 * and hashCode walk the fields in the same order, so equal objects get equal hashes, and toString
 * lists them one per line through toIndentedString.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

import java.util.List;
import java.util.Objects;

/**
 * Body of the sign-up request.
 */
@ApiModel(description = "")
public class AccountRequest {
  /**
   * A field left null stays null in the object; Gson by default leaves null fields out of the JSON
   * it writes unless it is configured to keep them.
   */
  @SerializedName("accountType")
  private String accountType = null;

  @SerializedName("email")
  private String email = null;

  @SerializedName("password")
  private String password = null;

  @SerializedName("locale")
  private String locale = null;

  @SerializedName("firstName")
  private String firstName = null;

  @SerializedName("lastName")
  private String lastName = null;

  @SerializedName("documentTypeId")
  private Integer documentTypeId = null;

  @SerializedName("documentNumber")
  private String documentNumber = null;

  @SerializedName("mobilePrefix")
  private String mobilePrefix = null;

  @SerializedName("mobilePhone")
  private String mobilePhone = null;

  @SerializedName("useConditionsId")
  private Integer useConditionsId = null;

  /**
   * Compared by List.equals element by element and in order, so the same ids in a different order
   * make two requests unequal.
   */
  @SerializedName("privacyPolicies")
  private List<Integer> privacyPolicies = null;

  public void setAccountType(String accountType) {
    this.accountType = accountType;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setLocale(String locale) {
    this.locale = locale;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setDocumentTypeId(Integer documentTypeId) {
    this.documentTypeId = documentTypeId;
  }

  public void setDocumentNumber(String documentNumber) {
    this.documentNumber = documentNumber;
  }

  public void setMobilePrefix(String mobilePrefix) {
    this.mobilePrefix = mobilePrefix;
  }

  public void setMobilePhone(String mobilePhone) {
    this.mobilePhone = mobilePhone;
  }

  public void setUseConditionsId(Integer useConditionsId) {
    this.useConditionsId = useConditionsId;
  }

  /**
   * Stores the caller's list itself rather than a copy, so later changes to that list show up in
   * this request and in its hash.
   */
  public void setPrivacyPolicies(List<Integer> privacyPolicies) {
    this.privacyPolicies = privacyPolicies;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass is never
    // equal to a plain AccountRequest, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AccountRequest accountRequest = (AccountRequest) o;
    // Objects.equals treats two null fields as equal, so two requests on which no setter was
    // called are equal.
    return Objects.equals(this.accountType, accountRequest.accountType) &&
        Objects.equals(this.email, accountRequest.email) &&
        Objects.equals(this.password, accountRequest.password) &&
        Objects.equals(this.locale, accountRequest.locale) &&
        Objects.equals(this.firstName, accountRequest.firstName) &&
        Objects.equals(this.lastName, accountRequest.lastName) &&
        Objects.equals(this.documentTypeId, accountRequest.documentTypeId) &&
        Objects.equals(this.documentNumber, accountRequest.documentNumber) &&
        Objects.equals(this.mobilePrefix, accountRequest.mobilePrefix) &&
        Objects.equals(this.mobilePhone, accountRequest.mobilePhone) &&
        Objects.equals(this.useConditionsId, accountRequest.useConditionsId) &&
        Objects.equals(this.privacyPolicies, accountRequest.privacyPolicies);
  }

  @Override
  public int hashCode() {
    // Starts at 17 and, for each field in the same order as equals, multiplies by 31 and adds that
    // field's hash, with a null adding 0. With every field null the result is 17 multiplied by 31
    // twelve times, wrapped to int range. Because of the multiplying, swapping the values of two
    // fields usually changes the hash.
    int result = 17;
    result = 31 * result + Objects.hashCode(accountType);
    result = 31 * result + Objects.hashCode(email);
    result = 31 * result + Objects.hashCode(password);
    result = 31 * result + Objects.hashCode(locale);
    result = 31 * result + Objects.hashCode(firstName);
    result = 31 * result + Objects.hashCode(lastName);
    result = 31 * result + Objects.hashCode(documentTypeId);
    result = 31 * result + Objects.hashCode(documentNumber);
    result = 31 * result + Objects.hashCode(mobilePrefix);
    result = 31 * result + Objects.hashCode(mobilePhone);
    result = 31 * result + Objects.hashCode(useConditionsId);
    result = 31 * result + Objects.hashCode(privacyPolicies);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AccountRequest {\n");
    // Every value goes through toIndentedString, so a null prints as the word null and a
    // multi-line value stays indented under its label.
    sb.append("    accountType: ").append(toIndentedString(accountType)).append("\n");
    sb.append("    email: ").append(toIndentedString(email)).append("\n");
    sb.append("    password: ").append(toIndentedString(password)).append("\n");
    sb.append("    locale: ").append(toIndentedString(locale)).append("\n");
    sb.append("    firstName: ").append(toIndentedString(firstName)).append("\n");
    sb.append("    lastName: ").append(toIndentedString(lastName)).append("\n");
    sb.append("    documentTypeId: ").append(toIndentedString(documentTypeId)).append("\n");
    sb.append("    documentNumber: ").append(toIndentedString(documentNumber)).append("\n");
    sb.append("    mobilePrefix: ").append(toIndentedString(mobilePrefix)).append("\n");
    sb.append("    mobilePhone: ").append(toIndentedString(mobilePhone)).append("\n");
    sb.append("    useConditionsId: ").append(toIndentedString(useConditionsId)).append("\n");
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
    // For example a value whose text is a, a line break, then b comes back with four spaces after
    // the line break, so its second line sits under the field label.
    return o.toString().replace("\n", "\n    ");
  }
}
