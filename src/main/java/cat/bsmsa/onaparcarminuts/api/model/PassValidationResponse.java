/*
 * Carries the answer to a pass validation: a result value, an optional message, a numeric
 * validation identifier and a nested ValidationResponse, each mapped by Gson to a PascalCase JSON
 * key. equals, hashCode and toString all walk the same four fields in the same order, null-safely,
 * so two responses decoded from identical JSON compare equal whenever the nested types compare by
 * value.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class PassValidationResponse {

    /**
     * Result is the only property marked required, but the annotation only documents the API;
     * nothing here rejects a response without a "Result" key, which leaves this field null.
     */
    @SerializedName("Result")
    private AccessValidationResultTypes result = null;

    @SerializedName("Message")
    private String message = null;

    @SerializedName("ValidationId")
    private Integer validationId = null;

    @SerializedName("ValidationResponse")
    private ValidationResponse validationResponse = null;

    @ApiModelProperty(required = true, value = "")
    public AccessValidationResultTypes getResult() {
        return result;
    }

    public void setResult(AccessValidationResultTypes result) {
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

    /**
     * Validation identifier
     **/
    @ApiModelProperty(value = "Validation identifier")
    public Integer getValidationId() {
        return validationId;
    }

    public void setValidationId(Integer validationId) {
        this.validationId = validationId;
    }

    @ApiModelProperty(value = "")
    public ValidationResponse getValidationResponse() {
        return validationResponse;
    }

    public void setValidationResponse(ValidationResponse validationResponse) {
        this.validationResponse = validationResponse;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // PassValidationResponse, which keeps the relation symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PassValidationResponse response = (PassValidationResponse) o;
        return (this.result == null ? response.result == null : this.result.equals(response.result)) &&
                (this.message == null ? response.message == null : this.message.equals(response.message)) &&
                (this.validationId == null ? response.validationId == null : this.validationId.equals(response.validationId)) &&
                (this.validationResponse == null ? response.validationResponse == null : this.validationResponse.equals(response.validationResponse));
    }

    @Override
    public int hashCode() {
        // Starts at 17 and folds each field in with factor 31, counting null as 0, in the same
        // order as equals. With all four fields null the result is 17 × 31⁴ = 17 × 923521 =
        // 15699857.
        int hashCode = 17;
        hashCode = 31 * hashCode + (this.result == null ? 0 : this.result.hashCode());
        hashCode = 31 * hashCode + (this.message == null ? 0 : this.message.hashCode());
        hashCode = 31 * hashCode + (this.validationId == null ? 0 : this.validationId.hashCode());
        hashCode = 31 * hashCode + (this.validationResponse == null ? 0 : this.validationResponse.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PassValidationResponse {\n");

        // StringBuilder prints a null field as the text "null", and the nested validationResponse
        // appears through its own toString.
        sb.append("  result: ").append(result).append("\n");
        sb.append("  message: ").append(message).append("\n");
        sb.append("  validationId: ").append(validationId).append("\n");
        sb.append("  validationResponse: ").append(validationResponse).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
