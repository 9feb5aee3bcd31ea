/*
 * Carries the result of checking a document number: a validity flag and the number in the form the
 * server returns. Gson reads and writes both fields through the JSON keys named in the
 * annotations. Equality, hashing and text output all cover the same two fields, so a new field
 * must be added to all three.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * ValidateDocumentNumberResp
 */
@ApiModel(description = "")
public class ValidateDocumentNumberResp {
    /**
     * Boxed and null by default, so a JSON reply without this key leaves null, which is distinct
     * from false. Testing it with a plain if unboxes it and throws NullPointerException on null.
     */
    @SerializedName("valid")
    private Boolean valid = null;

    @SerializedName("documentNumber")
    private String documentNumber = null;

    /**
     * Valid or not valid document number
     *
     * @return valid
     **/
    @ApiModelProperty(value = "Valid or not valid document number")
    public Boolean getValid() {
        return valid;
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }

    /**
     * Normalized document number
     *
     * @return documentNumber
     **/
    @ApiModelProperty(value = "Normalized document number")
    public String getDocumentNumber() {
        return documentNumber;
    }

    /**
     * Stores the string exactly as given; this class does no trimming or reformatting.
     */
    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // an instance of this class, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ValidateDocumentNumberResp validateDocumentNumberResp = (ValidateDocumentNumberResp) o;
        return Objects.equals(this.valid, validateDocumentNumberResp.valid) &&
                Objects.equals(this.documentNumber, validateDocumentNumberResp.documentNumber);
    }

    @Override
    public int hashCode() {
        // With both fields null, Objects.hashCode gives 0 and the result is 31 * (31 * 17 + 0) + 0
        // = 16337. Equal objects get equal hashes because the same fields are used as in equals.
        int result = 17;
        result = 31 * result + Objects.hashCode(valid);
        result = 31 * result + Objects.hashCode(documentNumber);
        return result;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ValidateDocumentNumberResp {\n");

        // A null field prints as the word null, so this output cannot tell an absent value from
        // the literal string "null".
        sb.append("  valid: ").append(valid).append("\n");
        sb.append("  documentNumber: ").append(documentNumber).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

}
