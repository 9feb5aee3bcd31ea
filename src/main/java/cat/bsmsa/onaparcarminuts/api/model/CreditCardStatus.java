/*
 * Pairs a numeric status id with a description as a Gson-mapped bean, which CreditCard holds as
 * its status; equality, hashing and printing all use both fields.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import cat.bsmsa.onaparcarminuts.api.PersistentModel;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class CreditCardStatus extends PersistentModel {

  @SerializedName("statusId")
  private Integer statusId = null;

  @SerializedName("description")
  private String description = null;

  /**
   * @return statusId
   **/
  @ApiModelProperty(required = true, value = "")
  public Integer getStatusId() {
    // Returns the boxed Integer as stored, so a caller unboxing it gets a NullPointerException
    // while it is still null.
    return statusId;
  }

  public void setStatusId(Integer statusId) {
    this.statusId = statusId;
  }

  /**
   * description
   *
   * @return description
   **/
  @ApiModelProperty(required = true, value = "")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CreditCardStatus creditCardStatus = (CreditCardStatus) o;
    // Integer.equals compares values, so two statuses with id 3 match even when they hold
    // different Integer objects.
    return (this.statusId == null ? creditCardStatus.statusId == null
        : this.statusId.equals(creditCardStatus.statusId)) &&
      (this.description == null ? creditCardStatus.description == null
        : this.description.equals(creditCardStatus.description));
  }

  @Override
  public int hashCode() {
    // With statusId 1 and description null: 31*17+1 = 528, then 31*528+0 = 16368; with both null
    // the result is 16337.
    int h = 17;
    h = 31 * h + (this.statusId == null ? 0 : this.statusId.hashCode());
    h = 31 * h + (this.description == null ? 0 : this.description.hashCode());
    return h;
  }

  @Override
  public String toString() {
    return "class CreditCardStatus {\n" +
        "  statusId: " + statusId + "\n" +
        "  description: " + description + "\n" +
        "}\n";
  }
}
