/*
 * Holds the user's profile as fourteen Gson-mapped fields. Nine scalar values have getters only,
 * locale has a getter and a setter, and creditcard, status, permissions and account can be read
 * and replaced. The class extends PersistentModel, but equals and hashCode never call the
 * superclass versions, so only the fields declared here take part. Nested objects compare through
 * their own equals; status, for instance, matches on userStatusId alone. toString prints every
 * field and nests each child's own toString with extra indentation.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import cat.bsmsa.onaparcarminuts.api.PersistentModel;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * The signed-in user, stored locally with its card, status, permissions and account.
 */
@ApiModel(description = "")
public class User extends PersistentModel {
  /**
   * userId is compared first, so two users with different ids are told apart without comparing the
   * other thirteen fields.
   */
  @SerializedName("userId")
  private Integer userId = null;

  @SerializedName("email")
  private String email = null;

  @SerializedName("firstName")
  private String firstName = null;

  @SerializedName("lastName")
  private String lastName = null;

  @SerializedName("documentTypeId")
  private String documentTypeId = null;

  @SerializedName("documentNumber")
  private String documentNumber = null;

  @SerializedName("mobilePrefix")
  private String mobilePrefix = null;

  @SerializedName("mobilePhone")
  private String mobilePhone = null;

  @SerializedName("locale")
  private String locale = null;

  /**
   * imageData holds a whole base64 picture as one String; it takes part in equals and hashCode,
   * and toString prints it in full, so any logged User carries the entire image.
   */
  @SerializedName("imageData")
  private String imageData = null;

  /**
   * The four nested objects are held by reference; each setter swaps the reference and does not
   * copy the object.
   */
  @SerializedName("creditcard")
  private CreditCard creditcard = null;

  @SerializedName("status")
  private UserStatus status = null;

  @SerializedName("permissions")
  private Permissions permissions = null;

  @SerializedName("account")
  private Account account = null;

   /**
   * Get userId
   * @return userId
  **/
  @ApiModelProperty(value = "")
  public Integer getUserId() {
    return userId;
  }

   /**
   * Get email
   * @return email
  **/
  @ApiModelProperty(value = "")
  public String getEmail() {
    return email;
  }

   /**
   * Get firstName
   * @return firstName
  **/
  @ApiModelProperty(value = "")
  public String getFirstName() {
    return firstName;
  }

   /**
   * Get lastName
   * @return lastName
  **/
  @ApiModelProperty(value = "")
  public String getLastName() {
    return lastName;
  }

   /**
   * Get documentTypeId
   * @return documentTypeId
  **/
  @ApiModelProperty(value = "")
  public String getDocumentTypeId() {
    return documentTypeId;
  }

   /**
   * Get documentNumber
   * @return documentNumber
  **/
  @ApiModelProperty(value = "")
  public String getDocumentNumber() {
    return documentNumber;
  }

   /**
   * Get mobilePrefix
   * @return mobilePrefix
  **/
  @ApiModelProperty(value = "")
  public String getMobilePrefix() {
    return mobilePrefix;
  }

   /**
   * Get mobilePhone
   * @return mobilePhone
  **/
  @ApiModelProperty(value = "")
  public String getMobilePhone() {
    return mobilePhone;
  }

   /**
   * Get locale
   * @return locale
  **/
  @ApiModelProperty(value = "")
  public String getLocale() {
    return locale;
  }

  /**
   * Changing locale or a nested object through a setter changes equals and hashCode, so a User
   * must not be changed while it is a HashMap key or a HashSet member.
   */
  public void setLocale(String locale) {
    this.locale = locale;
  }

   /**
   * Profile picture in base64.
   * @return imageData
  **/
  @ApiModelProperty(value = "")
  public String getImageData() {
    return imageData;
  }

   /**
   * Get creditcard
   * @return creditcard
  **/
  @ApiModelProperty(value = "")
  public CreditCard getCreditcard() {
    return creditcard;
  }

  public void setCreditcard(CreditCard creditcard) {
    this.creditcard = creditcard;
  }

   /**
   * Get status
   * @return status
  **/
  @ApiModelProperty(value = "")
  public UserStatus getStatus() {
    return status;
  }

  /**
   * Passing null clears the status; equals then matches only users whose status is also null, and
   * toString prints status: null.
   */
  public void setStatus(UserStatus status) {
    this.status = status;
  }

   /**
   * Get permissions
   * @return permissions
  **/
  @ApiModelProperty(value = "")
  public Permissions getPermissions() {
    return permissions;
  }

  public void setPermissions(Permissions permissions) {
    this.permissions = permissions;
  }

   /**
   * Get account
   * @return account
  **/
  @ApiModelProperty(value = "")
  public Account getAccount() {
    return account;
  }

  public void setAccount(Account account) {
    this.account = account;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    User user = (User) o;
    // Objects.equals treats two nulls as equal and otherwise calls the left value's equals, so
    // each nested comparison runs that type's own rule.
    return Objects.equals(this.userId, user.userId) &&
        Objects.equals(this.email, user.email) &&
        Objects.equals(this.firstName, user.firstName) &&
        Objects.equals(this.lastName, user.lastName) &&
        Objects.equals(this.documentTypeId, user.documentTypeId) &&
        Objects.equals(this.documentNumber, user.documentNumber) &&
        Objects.equals(this.mobilePrefix, user.mobilePrefix) &&
        Objects.equals(this.mobilePhone, user.mobilePhone) &&
        Objects.equals(this.locale, user.locale) &&
        Objects.equals(this.imageData, user.imageData) &&
        Objects.equals(this.creditcard, user.creditcard) &&
        Objects.equals(this.status, user.status) &&
        Objects.equals(this.permissions, user.permissions) &&
        Objects.equals(this.account, user.account);
  }

  @Override
  public int hashCode() {
    // Folds the fourteen field hashes in the same order as equals, computing result = 31·result +
    // h from a start of 17; ints wrap on overflow, and equal users still get equal codes.
    int result = 17;
    result = 31 * result + Objects.hashCode(userId);
    result = 31 * result + Objects.hashCode(email);
    result = 31 * result + Objects.hashCode(firstName);
    result = 31 * result + Objects.hashCode(lastName);
    result = 31 * result + Objects.hashCode(documentTypeId);
    result = 31 * result + Objects.hashCode(documentNumber);
    result = 31 * result + Objects.hashCode(mobilePrefix);
    result = 31 * result + Objects.hashCode(mobilePhone);
    result = 31 * result + Objects.hashCode(locale);
    result = 31 * result + Objects.hashCode(imageData);
    result = 31 * result + Objects.hashCode(creditcard);
    result = 31 * result + Objects.hashCode(status);
    result = 31 * result + Objects.hashCode(permissions);
    result = 31 * result + Objects.hashCode(account);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class User {\n");
    sb.append("    userId: ").append(toIndentedString(userId)).append("\n");
    sb.append("    email: ").append(toIndentedString(email)).append("\n");
    sb.append("    firstName: ").append(toIndentedString(firstName)).append("\n");
    sb.append("    lastName: ").append(toIndentedString(lastName)).append("\n");
    sb.append("    documentTypeId: ").append(toIndentedString(documentTypeId)).append("\n");
    sb.append("    documentNumber: ").append(toIndentedString(documentNumber)).append("\n");
    sb.append("    mobilePrefix: ").append(toIndentedString(mobilePrefix)).append("\n");
    sb.append("    mobilePhone: ").append(toIndentedString(mobilePhone)).append("\n");
    sb.append("    locale: ").append(toIndentedString(locale)).append("\n");
    sb.append("    imageData: ").append(toIndentedString(imageData)).append("\n");
    sb.append("    creditcard: ").append(toIndentedString(creditcard)).append("\n");
    // For a status with id 1, UserStatus.toString gives three lines, which become "status: class
    // UserStatus {", then "userStatusId: 1" indented eight spaces, and then the closing brace
    // indented four.
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    permissions: ").append(toIndentedString(permissions)).append("\n");
    sb.append("    account: ").append(toIndentedString(account)).append("\n");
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
    // Without this step, a nested object's inner lines would start at column zero and break the
    // block layout; null yields the text null.
    return o.toString().replace("\n", "\n    ");
  }
}
