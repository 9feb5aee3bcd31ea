/*
 * Gson-mapped request body that carries the editable profile fields of a user: name, identity
 * document, mobile number, picture, locale and permissions. Every field starts as null and is read
 * or written by Gson through its @SerializedName key, while Java callers use the accessors. Locale
 * and permissions have setters only. equals, hashCode and toString all walk the same nine fields
 * in the same order, so two requests with equal contents compare and hash alike.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Body of the user update.
 */
@ApiModel(description = "")
public class UserUpdateRequest {
  @SerializedName("firstName")
  private String firstName = null;

  @SerializedName("lastName")
  private String lastName = null;

  /**
   * Boxed Integer, so a missing value (null) stays distinct from 0.
   */
  @SerializedName("documentTypeId")
  private Integer documentTypeId = null;

  @SerializedName("documentNumber")
  private String documentNumber = null;

  @SerializedName("mobilePrefix")
  private String mobilePrefix = null;

  @SerializedName("mobilePhone")
  private String mobilePhone = null;

  @SerializedName("imageData")
  private String imageData = null;

  @SerializedName("locale")
  private String locale = null;

  /**
   * Compared and hashed through the Permissions class's own equals and hashCode.
   */
  @SerializedName("permissions")
  private Permissions permissions = null;

   /**
   * Get firstName
   * @return firstName
  **/
  @ApiModelProperty(value = "")
  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

   /**
   * Get lastName
   * @return lastName
  **/
  @ApiModelProperty(value = "")
  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

   /**
   * Get documentTypeId
   * @return documentTypeId
  **/
  @ApiModelProperty(value = "")
  public Integer getDocumentTypeId() {
    return documentTypeId;
  }

  public void setDocumentTypeId(Integer documentTypeId) {
    this.documentTypeId = documentTypeId;
  }

   /**
   * Get documentNumber
   * @return documentNumber
  **/
  @ApiModelProperty(value = "")
  public String getDocumentNumber() {
    return documentNumber;
  }

  public void setDocumentNumber(String documentNumber) {
    this.documentNumber = documentNumber;
  }

   /**
   * Get mobilePrefix
   * @return mobilePrefix
  **/
  @ApiModelProperty(value = "")
  public String getMobilePrefix() {
    return mobilePrefix;
  }

  public void setMobilePrefix(String mobilePrefix) {
    this.mobilePrefix = mobilePrefix;
  }

   /**
   * Get mobilePhone
   * @return mobilePhone
  **/
  @ApiModelProperty(value = "")
  public String getMobilePhone() {
    return mobilePhone;
  }

  public void setMobilePhone(String mobilePhone) {
    this.mobilePhone = mobilePhone;
  }

   /**
   * Get imageData
   * @return imageData
  **/
  @ApiModelProperty(value = "")
  public String getImageData() {
    return imageData;
  }

  public void setImageData(String imageData) {
    this.imageData = imageData;
  }

  public void setLocale(String locale) {
    this.locale = locale;
  }

  public void setPermissions(Permissions permissions) {
    this.permissions = permissions;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass() is compared instead of using instanceof, so an instance of a subclass never
    // equals a UserUpdateRequest, and equals stays symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserUpdateRequest userUpdateRequest = (UserUpdateRequest) o;
    // Objects.equals counts two nulls as equal, so two freshly built requests with nothing set are
    // equal.
    return Objects.equals(this.firstName, userUpdateRequest.firstName) &&
        Objects.equals(this.lastName, userUpdateRequest.lastName) &&
        Objects.equals(this.documentTypeId, userUpdateRequest.documentTypeId) &&
        Objects.equals(this.documentNumber, userUpdateRequest.documentNumber) &&
        Objects.equals(this.mobilePrefix, userUpdateRequest.mobilePrefix) &&
        Objects.equals(this.mobilePhone, userUpdateRequest.mobilePhone) &&
        Objects.equals(this.imageData, userUpdateRequest.imageData) &&
        Objects.equals(this.locale, userUpdateRequest.locale) &&
        Objects.equals(this.permissions, userUpdateRequest.permissions);
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 31 and adds the field's hash, with null adding 0: with all fields
    // null, 17 becomes 527, then 16337, and so on, with int overflow wrapping silently. It uses
    // exactly the fields that equals uses, so equal objects get equal hashes.
    int result = 17;
    result = 31 * result + Objects.hashCode(firstName);
    result = 31 * result + Objects.hashCode(lastName);
    result = 31 * result + Objects.hashCode(documentTypeId);
    result = 31 * result + Objects.hashCode(documentNumber);
    result = 31 * result + Objects.hashCode(mobilePrefix);
    result = 31 * result + Objects.hashCode(mobilePhone);
    result = 31 * result + Objects.hashCode(imageData);
    result = 31 * result + Objects.hashCode(locale);
    result = 31 * result + Objects.hashCode(permissions);
    return result;
  }


  @Override
  public String toString() {
    // Puts each field on its own line with the value from toIndentedString, so nested objects stay
    // readable.
    StringBuilder sb = new StringBuilder();
    sb.append("class UserUpdateRequest {\n");
    sb.append("    firstName: ").append(toIndentedString(firstName)).append("\n");
    sb.append("    lastName: ").append(toIndentedString(lastName)).append("\n");
    sb.append("    documentTypeId: ").append(toIndentedString(documentTypeId)).append("\n");
    sb.append("    documentNumber: ").append(toIndentedString(documentNumber)).append("\n");
    sb.append("    mobilePrefix: ").append(toIndentedString(mobilePrefix)).append("\n");
    sb.append("    mobilePhone: ").append(toIndentedString(mobilePhone)).append("\n");
    sb.append("    imageData: ").append(toIndentedString(imageData)).append("\n");
    sb.append("    locale: ").append(toIndentedString(locale)).append("\n");
    sb.append("    permissions: ").append(toIndentedString(permissions)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the word null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Indents the continuation lines of a multi-line value: "class Permissions {\n}" becomes
    // "class Permissions {\n    }", which nests it under its field line.
    return o.toString().replace("\n", "\n    ");
  }
}
