/*
 * Holds a charge authorization as a user id and a plate number, each mapped to a JSON key of the
 * same name by Gson. Equality, hashing and text output all cover just these two fields.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "")
public class ChargeAuthorization {
  @SerializedName("userId")
  private Integer userId = null;
  @SerializedName("plateNumber")
  private String plateNumber = null;

 /**
   * Get userId
   * @return userId
  **/
  @ApiModelProperty(required = true, value = "")
  public Integer getUserId() {
    return userId;
  }

  public void setUserId(Integer userId) {
    this.userId = userId;
  }

 /**
   * Get plateNumber
   * @return plateNumber
  **/
  @ApiModelProperty(required = true, value = "")
  public String getPlateNumber() {
    return plateNumber;
  }

  /**
   * Stores the plate as given; no format or null check is made.
   */
  public void setPlateNumber(String plateNumber) {
    this.plateNumber = plateNumber;
  }


  /**
   * Equal only for the same class with matching userId and plateNumber, with nulls counting as
   * equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ChargeAuthorization chargeAuthorization = (ChargeAuthorization) o;
    return Objects.equals(this.userId, chargeAuthorization.userId) &&
        Objects.equals(this.plateNumber, chargeAuthorization.plateNumber);
  }

  /**
   * With both fields null: 17 becomes 527 and then 16337; with userId 7 it becomes 534 and then
   * 16554.
   */
  @Override
  public int hashCode() {
    // Seeded with 17, each field folded in with factor 31
    int result = 17;
    result = 31 * result + Objects.hashCode(userId);
    result = 31 * result + Objects.hashCode(plateNumber);
    return result;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ChargeAuthorization {\n");
    
    sb.append("  userId: ").append(userId).append("\n");
    sb.append("  plateNumber: ").append(plateNumber).append("\n");
    sb.append("}\n");
    return sb.toString();
  }

}
