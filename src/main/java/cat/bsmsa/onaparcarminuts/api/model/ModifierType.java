/*
 * Pairs a modifier type identifier with a description as a Gson-mapped value object, which
 * ModifierConf nests under its "modifierType" key. Both fields take part in equality, hashing and
 * printing.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class ModifierType {

    @SerializedName("modifierTypeId")
    private Integer modifierTypeId = null;

    @SerializedName("description")
    private String description = null;

    /**
     * Modifier type identifier
     * @return
     */
    @ApiModelProperty(required = true, value = "")
    public Integer getModifierTypeId() {
        return modifierTypeId;
    }
    public void setModifierTypeId(Integer modifierTypeId) {
        this.modifierTypeId = modifierTypeId;
    }

    /**
     * Description
     * @return
     */
    @ApiModelProperty(required = true, value = "")
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * Two types are equal only if both the identifier and the description match exactly, with null
     * matching only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ModifierType modifierType = (ModifierType) o;
        return (this.modifierTypeId == null ? modifierType.modifierTypeId == null : this.modifierTypeId.equals(modifierType.modifierTypeId)) &&
        (this.description == null ? modifierType.description == null : this.description.equals(modifierType.description));
    }

    @Override
    public int hashCode() {
        // With modifierTypeId 2 and description null, this gives 31*17+2 = 529 and then 31*529+0 =
        // 16399.
        int result = 17;
        result = 31 * result + (this.modifierTypeId == null ? 0: this.modifierTypeId.hashCode());
        result = 31 * result + (this.description == null ? 0: this.description.hashCode());
        return result;
    }

    @Override
    public String toString()  {
        // Produces three lines, and ModifierConf places them unindented inside its own toString
        // output.
        StringBuilder sb = new StringBuilder();
        sb.append("class ModifierType {\n");

        sb.append("  modifierTypeId: ").append(modifierTypeId).append("\n");
        sb.append("  description: ").append(description).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

}
