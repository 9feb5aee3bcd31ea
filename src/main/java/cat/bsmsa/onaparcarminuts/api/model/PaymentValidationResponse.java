/*
 * Holds the outcome of one payment validation as a Gson-mapped bean: a result value, an optional
 * message, a validation id and a nested ValidationResponse, each behind a plain getter and setter.
 * equals, hashCode and toString cover the same four fields in the same order, and a null field is
 * equal only to another null.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class PaymentValidationResponse   {
  
  @SerializedName("Result")
  private PayValidationResultTypes result = null;
 /**
   * Get result
   * @return result
  **/
  @ApiModelProperty(required = true, value = "")
  public PayValidationResultTypes getResult() {
    return result;
  }
  /**
   * Stores any value including null; the required flag in the annotation only documents the API.
   */
  public void setResult(PayValidationResultTypes result) {
    this.result = result;
  }

  @SerializedName("Message")
  private String message = null;
 /**
   * Message with result information
   * @return message
  **/
  @ApiModelProperty(value = "Message with result information")
  public String getMessage() {
    return message;
  }
  public void setMessage(String message) {
    this.message = message;
  }

  @SerializedName("ValidationId")
  private Integer validationId = null;
 /**
   * Validation identifier
   * @return validationId
  **/
  @ApiModelProperty(value = "Validation identifier")
  public Integer getValidationId() {
    return validationId;
  }
  public void setValidationId(Integer validationId) {
    this.validationId = validationId;
  }

  @SerializedName("ValidationResponse")
  private ValidationResponse validationResponse = null;
 /**
   * Get validationResponse
   * @return validationResponse
  **/
  @ApiModelProperty(required = true, value = "")
  public ValidationResponse getValidationResponse() {
    return validationResponse;
  }
  public void setValidationResponse(ValidationResponse validationResponse) {
    this.validationResponse = validationResponse;
  }

  @Override
  public boolean equals(java.lang.Object obj) {
    if (this == obj) {
      return true;
    }
    // getClass() comparison makes subclass instances never equal to this class, keeping the
    // relation symmetric.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    PaymentValidationResponse paymentValidationResponse = (PaymentValidationResponse) obj;
    // Null-safe field by field: null matches only null, otherwise the field's own equals decides,
    // stopping at the first difference.
    return (this.result == null ? paymentValidationResponse.result == null : this.result.equals(paymentValidationResponse.result)) &&
        (this.message == null ? paymentValidationResponse.message == null : this.message.equals(paymentValidationResponse.message)) &&
        (this.validationId == null ? paymentValidationResponse.validationId == null : this.validationId.equals(paymentValidationResponse.validationId)) &&
        (this.validationResponse == null ? paymentValidationResponse.validationResponse == null : this.validationResponse.equals(paymentValidationResponse.validationResponse));
  }

  @Override
  public int hashCode() {
    // Seed 17 times 31 per field; with all four fields null the value runs 17, 527, 16337, 506447,
    // 15699857.
    int result = 17;
    // The local int named result shadows the field, so this.result is needed to reach the field;
    // without it the call would target the primitive local and not compile.
    result = 31 * result + (this.result == null ? 0: this.result.hashCode());
    result = 31 * result + (message == null ? 0: message.hashCode());
    result = 31 * result + (validationId == null ? 0: validationId.hashCode());
    result = 31 * result + (validationResponse == null ? 0: validationResponse.hashCode());
    return result;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class PaymentValidationResponse {\n");
    
    sb.append("  result: ").append(result).append("\n");
    sb.append("  message: ").append(message).append("\n");
    sb.append("  validationId: ").append(validationId).append("\n");
    sb.append("  validationResponse: ").append(validationResponse).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
