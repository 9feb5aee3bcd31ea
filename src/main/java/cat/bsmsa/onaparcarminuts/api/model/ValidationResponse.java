/*
 * Describes a recorded validation request: its number and its timestamp. The JSON keys start with
 * an upper-case letter, as the annotations give. Both properties are marked required for the API
 * documentation only. Nothing here rejects null, so a response missing a key still deserializes,
 * with that field null.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

/**
 * ValidationResponse
 */
@ApiModel(description = "")
public class ValidationResponse {
    /**
     * The JSON key is capitalised unlike the Java field. Renaming the field leaves the wire format
     * alone, but changing the annotation changes it.
     */
    @SerializedName("ValidationNumber")
    private Integer validationNumber = null;

    /**
     * How Gson turns the JSON text into a Date depends on the date format configured on the Gson
     * instance, not on this class.
     */
    @SerializedName("ValidationDateTime")
    private Date validationDateTime = null;

    /**
     * Number of the validation request
     *
     * @return validationNumber
     **/
    @ApiModelProperty(required = true, value = "Number of the validation request")
    public Integer getValidationNumber() {
        return validationNumber;
    }

    public void setValidationNumber(Integer validationNumber) {
        this.validationNumber = validationNumber;
    }

    /**
     * Date of the validation request
     *
     * @return validationDateTime
     **/
    @ApiModelProperty(required = true, value = "Date of the validation request")
    public Date getValidationDateTime() {
        // Returns the stored Date itself. Date is mutable and feeds equals and hashCode, so
        // changing the returned object changes this object's hash while it sits in a hash-based
        // collection.
        return validationDateTime;
    }

    public void setValidationDateTime(Date validationDateTime) {
        this.validationDateTime = validationDateTime;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ValidationResponse validationResponse = (ValidationResponse) o;
        return Objects.equals(this.validationNumber, validationResponse.validationNumber) &&
                Objects.equals(this.validationDateTime, validationResponse.validationDateTime);
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Integer.hashCode is the value itself, so validation number 5 with a null date gives 31 *
        // (31 * 17 + 5) + 0 = 16492.
        result = 31 * result + Objects.hashCode(validationNumber);
        result = 31 * result + Objects.hashCode(validationDateTime);
        return result;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ValidationResponse {\n");

        sb.append("  validationNumber: ").append(validationNumber).append("\n");
        // Date prints through Date.toString, which formats in the JVM's default time zone.
        sb.append("  validationDateTime: ").append(validationDateTime).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

}
