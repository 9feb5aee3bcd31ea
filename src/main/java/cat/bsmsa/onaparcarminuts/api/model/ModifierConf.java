/*
 * Holds one modifier configuration as a plain data object that Gson reads from and writes to JSON,
 * using the key given in each @SerializedName, while the Swagger annotations on the getters
 * describe the fields for API documentation. It nests a ModifierType, a ModifierOrigin and an I18n
 * description. Its equals, hashCode and toString each call those nested objects' own versions, so
 * changing those classes changes the results here. Every field starts null, and no setter checks
 * its argument.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

@ApiModel(description = "")
public class ModifierConf {

    /**
     * The annotation fixes the JSON key, so the Java field can be renamed without changing the
     * wire format, but editing the string changes which key Gson reads and writes.
     */
    @SerializedName("modifierId")
    private Integer modifierId = null;

    @SerializedName("modifierValue")
    private Integer modifierValue = null;

    @SerializedName("modifierType")
    private ModifierType modifierType = null;

    @SerializedName("modifierOrigin")
    private ModifierOrigin modifierOrigin = null;

    /**
     * Its getter is the only one in this class not marked required, so null is an expected value
     * here.
     */
    @SerializedName("deletedDate")
    private Date deletedDate = null;

    @SerializedName("description")
    private I18n description = null;

    /**
     * The setter stores the caller's list itself and the getter hands that same list back, so
     * later edits to it change this object's equals and hashCode results.
     */
    @SerializedName("configurations")
    private List<Integer> configurations = null;

    /**
     * Modifier identifier
     * @return
     */
    @ApiModelProperty(required = true, value = "")
    public Integer getModifierId() {
        return modifierId;
    }
    public void setModifierId(Integer modifierId) {
        this.modifierId = modifierId;
    }

    /**
     * Numeric value of the modifier
     * @return
     */
    @ApiModelProperty(required = true, value = "")
    public Integer getModifierValue() {
        return modifierValue;
    }
    public void setModifierValue(Integer modifierValue) {
        this.modifierValue = modifierValue;
    }

    /**
     * Get modifierType
     * @return
     */
    @ApiModelProperty(required = true, value = "")
    public ModifierType getModifierType() {
        return modifierType;
    }
    public void setModifierType(ModifierType modifierType) {
        this.modifierType = modifierType;
    }

    @ApiModelProperty(required = true, value = "")
    public ModifierOrigin getModifierOrigin() {
        return modifierOrigin;
    }
    public void setModifierOrigin(ModifierOrigin modifierOrigin) {
        this.modifierOrigin = modifierOrigin;
    }

    /**
     * Delete date
     * @return
     */
    @ApiModelProperty("")
    public Date getDeletedDate() {
        // Returns the stored Date instance itself, so calling a mutator such as setTime on the
        // result alters this object and its hash code.
        return deletedDate;
    }
    public void setDeletedDate(Date deletedDate) {
        this.deletedDate = deletedDate;
    }

    @ApiModelProperty(required = true, value = "")
    public I18n getDescription() {
        return description;
    }
    public void setDescription(I18n description) {
        this.description = description;
    }

    @ApiModelProperty(required = true, value = "List of configurations to apply")
    public List<Integer> getConfigurations() {
        return configurations;
    }
    public void setConfigurations(List<Integer> configurations) {
        this.configurations = configurations;
    }


    /**
     * Compares all seven fields null-safely: two nulls match, and null against a value does not.
     * The getClass check makes a subclass instance unequal even with identical fields. The list
     * comparison depends on order, so configurations [1, 2] and [2, 1] are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ModifierConf modifierConf = (ModifierConf) o;
        return (this.modifierId == null ? modifierConf.modifierId == null : this.modifierId.equals(modifierConf.modifierId)) &&
        (this.modifierValue == null ? modifierConf.modifierValue == null : this.modifierValue.equals(modifierConf.modifierValue)) &&
        (this.modifierType == null ? modifierConf.modifierType == null : this.modifierType.equals(modifierConf.modifierType)) &&
        (this.modifierOrigin == null ? modifierConf.modifierOrigin == null : this.modifierOrigin.equals(modifierConf.modifierOrigin)) &&
        (this.deletedDate == null ? modifierConf.deletedDate == null : this.deletedDate.equals(modifierConf.deletedDate)) &&
        (this.description == null ? modifierConf.description == null : this.description.equals(modifierConf.description)) &&
        (this.configurations == null ? modifierConf.configurations == null : this.configurations.equals(modifierConf.configurations));
    }

    @Override
    public int hashCode() {
        // Combines the same seven fields in the same order as equals, so equal objects get equal
        // hashes, with null counting as 0 and int overflow wrapping silently. For example, with
        // modifierId 5 and everything else null, the first step gives 31*17+5 = 532, and each
        // later null field only multiplies the running value by 31.
        int result = 17;
        result = 31 * result + (this.modifierId == null ? 0: this.modifierId.hashCode());
        result = 31 * result + (this.modifierValue == null ? 0: this.modifierValue.hashCode());
        result = 31 * result + (this.modifierType == null ? 0: this.modifierType.hashCode());
        result = 31 * result + (this.modifierOrigin == null ? 0: this.modifierOrigin.hashCode());
        result = 31 * result + (this.deletedDate == null ? 0: this.deletedDate.hashCode());
        result = 31 * result + (this.description == null ? 0: this.description.hashCode());
        result = 31 * result + (this.configurations == null ? 0: this.configurations.hashCode());
        return result;
    }

    @Override
    public String toString()  {
        // Nested ModifierType and ModifierOrigin values are appended through their own toString,
        // which spans several lines, so the output is not a flat list of fields. Null fields print
        // as "null".
        StringBuilder sb = new StringBuilder();
        sb.append("class ModifierConf {\n");

        sb.append("  modifierId: ").append(modifierId).append("\n");
        sb.append("  modifierValue: ").append(modifierValue).append("\n");
        sb.append("  modifierType: ").append(modifierType).append("\n");
        sb.append("  modifierOrigin: ").append(modifierOrigin).append("\n");
        sb.append("  deletedDate: ").append(deletedDate).append("\n");
        sb.append("  description: ").append(description).append("\n");
        sb.append("  configurations: ").append(configurations).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

}
