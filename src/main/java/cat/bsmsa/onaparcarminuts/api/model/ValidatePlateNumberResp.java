/*
 * Holds the answer to a plate number check: the validity flag and the plate number as returned.
 * Gson maps both to JSON under the keys in the annotations. equals, hashCode and toString read the
 * same two fields in the same order.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * ValidatePlateNumberResp
 */
@ApiModel(description = "")
public class ValidatePlateNumberResp {
    /**
     * Boxed so it can stay null when the JSON omits the key; unboxing a null into boolean throws
     * NullPointerException.
     */
    @SerializedName("valid")
    private Boolean valid = null;

    @SerializedName("plateNumber")
    private String plateNumber = null;

    /**
     * Valid or not valid plate number
     *
     * @return valid
     **/
    @ApiModelProperty(value = "Valid or not valid plate number")
    public Boolean getValid() {
        return valid;
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }

    /**
     * Normalized plate number
     *
     * @return plateNumber
     **/
    @ApiModelProperty(value = "Normalized plate number")
    public String getPlateNumber() {
        return plateNumber;
    }

    /**
     * Keeps the string as passed in; nothing here checks its format or normalises it.
     */
    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so subclass instances compare unequal even when every
        // field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ValidatePlateNumberResp validatePlateNumberResp = (ValidatePlateNumberResp) o;
        return Objects.equals(this.valid, validatePlateNumberResp.valid) &&
                Objects.equals(this.plateNumber, validatePlateNumberResp.plateNumber);
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Example: valid = true gives Boolean.hashCode 1231, so after this line result is 31 * 17
        // + 1231 = 1758, before the plate number is mixed in.
        result = 31 * result + Objects.hashCode(valid);
        result = 31 * result + Objects.hashCode(plateNumber);
        return result;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ValidatePlateNumberResp {\n");

        sb.append("  valid: ").append(valid).append("\n");
        // Null prints as the word null, the same as the string "null" would.
        sb.append("  plateNumber: ").append(plateNumber).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

}
