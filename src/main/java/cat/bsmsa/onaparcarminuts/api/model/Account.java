/*
 * Holds the account details for a user: its type, unipersonal or fleet, and a company name. Both
 * are mapped from JSON keys through Gson's @SerializedName and exposed only through getters.
 * Equality and the hash cover just these two fields, and toString prints each one on its own
 * indented line.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import cat.bsmsa.onaparcarminuts.api.PersistentModel;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Account the user belongs to, stored with the user.
 */
@ApiModel(description = "")
public class Account extends PersistentModel {
  @SerializedName("type")
  private TypeEnum type = null;

  @SerializedName("companyName")
  private String companyName = null;

   /**
   * Get type
   * @return type
  **/
  @ApiModelProperty(value = "")
  public TypeEnum getType() {
    return type;
  }

   /**
   * Get companyName
   * @return companyName
  **/
  @ApiModelProperty(value = "")
  public String getCompanyName() {
    return companyName;
  }

  /**
   * Gets or Sets type
   */
  public enum TypeEnum {
    @SerializedName("unipersonal")
    unipersonal,

    @SerializedName("fleet")
    fleet
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // Only type and companyName are compared; super.equals is not called, so state inherited from
    // PersistentModel plays no part.
    Account account = (Account) o;
    return Objects.equals(this.type, account.type) &&
        Objects.equals(this.companyName, account.companyName);
  }

  @Override
  public int hashCode() {
    // Starts at 17 and folds in each field with factor 31. With both fields null, Objects.hashCode
    // gives 0, so the result is 31*17 = 527, then 31*527 = 16337.
    int result = 17;
    result = 31 * result + Objects.hashCode(type);
    result = 31 * result + Objects.hashCode(companyName);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Account {\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    companyName: ").append(toIndentedString(companyName)).append("\n");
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
    // A value of "a\nb" becomes "a\n    b", keeping nested output aligned under its field name.
    return o.toString().replace("\n", "\n    ");
  }
}
