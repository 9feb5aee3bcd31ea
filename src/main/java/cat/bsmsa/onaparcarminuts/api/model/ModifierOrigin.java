/*
 * Describes where a modifier comes from as five JSON-mapped values, one Integer identifier and
 * four strings, which Gson reads and writes through the @SerializedName keys. ModifierConf holds
 * one of these and relies on the equals, hashCode and toString here when comparing, hashing or
 * printing itself. All fields start null, and each setter stores whatever it receives.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class ModifierOrigin {

    /**
     * Every getter here is marked required in its Swagger annotation, but nothing enforces that at
     * runtime: a new instance has all five fields null until they are set.
     */
    @SerializedName("originId")
    private Integer originId = null;
    @SerializedName("description")
    private String description = null;
    @SerializedName("originType")
    private String originType = null;
    @SerializedName("attribute")
    private String attribute = null;
    /**
     * This value is a String, so comparisons are textual and case-sensitive, and "5" and "05"
     * count as different values.
     */
    @SerializedName("value")
    private String value = null;

    /**
     * Origin identifier
     * @return
     */
    @ApiModelProperty(required = true, value = "")
    public Integer getOriginId() {
        return originId;
    }
    public void setOriginId(Integer originId) {
        this.originId = originId;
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

    @ApiModelProperty(required = true, value = "")
    public String getOriginType() {
        return originType;
    }
    public void setOriginType(String originType) {
        this.originType = originType;
    }

    /**
     * Attribute
     * @return
     */
    @ApiModelProperty(required = true, value = "")
    public String getAttribute() {
        return attribute;
    }
    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    /**
     * Value
     * @return
     */
    @ApiModelProperty(required = true, value = "")
    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }


    /**
     * Null-safe, field-by-field comparison of all five fields. Because the strings are compared
     * exactly, descriptions that differ only in case make two origins unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ModifierOrigin modifierOrigin = (ModifierOrigin) o;
        return (this.originId == null ? modifierOrigin.originId == null : this.originId.equals(modifierOrigin.originId)) &&
        (this.description == null ? modifierOrigin.description == null : this.description.equals(modifierOrigin.description)) &&
        (this.originType == null ? modifierOrigin.originType == null : this.originType.equals(modifierOrigin.originType)) &&
        (this.attribute == null ? modifierOrigin.attribute == null : this.attribute.equals(modifierOrigin.attribute)) &&
        (this.value == null ? modifierOrigin.value == null : this.value.equals(modifierOrigin.value));
    }

    @Override
    public int hashCode() {
        // Folds the same five fields in the order equals uses them, with null counting as 0. With
        // originId 3 and the rest null, the first step gives 31*17+3 = 530, and each null field
        // after it only multiplies by 31.
        int result = 17;
        result = 31 * result + (this.originId == null ? 0: this.originId.hashCode());
        result = 31 * result + (this.description == null ? 0: this.description.hashCode());
        result = 31 * result + (this.originType == null ? 0: this.originType.hashCode());
        result = 31 * result + (this.attribute == null ? 0: this.attribute.hashCode());
        result = 31 * result + (this.value == null ? 0: this.value.hashCode());
        return result;
    }

    @Override
    public String toString()  {
        // Null fields print as "null". ModifierConf embeds this multi-line text inside its own
        // output.
        StringBuilder sb = new StringBuilder();
        sb.append("class ModifierOrigin {\n");

        sb.append("  originId: ").append(originId).append("\n");
        sb.append("  description: ").append(description).append("\n");
        sb.append("  originType: ").append(originType).append("\n");
        sb.append("  attribute: ").append(attribute).append("\n");
        sb.append("  value: ").append(value).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

}
