/*
 * Carries the outcome of a stay-payment call: a result value and an optional message, bound by
 * Gson to the JSON keys "Result" and "Message". equals, hashCode and toString all cover both
 * fields, with null allowed in each.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "")
public class StayPaymentResponse  {
  
  /**
   * Stays null when the JSON has no "Result" key.
   */
  @SerializedName("Result")
  private OperationResultTypes result = null;

  @SerializedName("Message")
  private String message = null;

  @ApiModelProperty(required = true, value = "")
  public OperationResultTypes getResult() {
    return result;
  }
  public void setResult(OperationResultTypes result) {
    this.result = result;
  }

  /**
   * Message with result information
   **/
  @ApiModelProperty(value = "Message with result information")
  public String getMessage() {
    return message;
  }
  public void setMessage(String message) {
    this.message = message;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // getClass() keeps subclass instances from ever comparing equal.
    if (o == null || getClass() != o.getClass()) return false;
    StayPaymentResponse stayPaymentResponse = (StayPaymentResponse) o;
    return Objects.equals(result, stayPaymentResponse.result) &&
        Objects.equals(message, stayPaymentResponse.message);
  }

  /**
   * With both fields null: 31 * 17 + 0 = 527, then 31 * 527 + 0 = 16337.
   */
  @Override
  public int hashCode() {
    // seed 17, multiplier 31; null fields contribute 0
    int hash = 17;
    hash = 31 * hash + Objects.hashCode(result);
    hash = 31 * hash + Objects.hashCode(message);
    return hash;
  }


  /**
   * Prints result through its own toString, and prints null for any unset field.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class StayPaymentResponse {\n");
    
    sb.append("  result: ").append(result).append("\n");
    sb.append("  message: ").append(message).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
