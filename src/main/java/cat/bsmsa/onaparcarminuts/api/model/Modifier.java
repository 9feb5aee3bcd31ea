/*
 * Describes one price adjustment by a type code, a text description and two decimal figures, value
 * and amount, all read-only after Gson fills them. Nothing here checks the type code or relates
 * value to amount, and equality compares all four fields. toString shows the four fields in
 * declaration order.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * A modifier of a price: percentage (P), amount (A) or energy (E).
 */
@ApiModel(description = "")
public class Modifier {
  /**
   * This is a plain String rather than an enum, so any code in the JSON is accepted, and an
   * unknown code shows up only where callers compare it.
   */
  @SerializedName("type")
  private String type = null;

  @SerializedName("description")
  private String description = null;

  /**
   * BigDecimal keeps decimal fractions exact, so a figure like 0.1 adds up without binary rounding
   * error.
   */
  @SerializedName("value")
  private BigDecimal value = null;

  @SerializedName("amount")
  private BigDecimal amount = null;

   /**
   * Get type
   * @return type
  **/
  @ApiModelProperty(value = "")
  public String getType() {
    return type;
  }

   /**
   * Get description
   * @return description
  **/
  @ApiModelProperty(value = "")
  public String getDescription() {
    return description;
  }

   /**
   * Get value
   * @return value
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getValue() {
    return value;
  }

   /**
   * Get amount
   * @return amount
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getAmount() {
    return amount;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Modifier modifier = (Modifier) o;
    // BigDecimal.equals also compares scale, so a value of 1.0 is not equal to 1.00 and the two
    // modifiers differ, even though compareTo would treat those values as equal.
    return Objects.equals(this.type, modifier.type) &&
        Objects.equals(this.description, modifier.description) &&
        Objects.equals(this.value, modifier.value) &&
        Objects.equals(this.amount, modifier.amount);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + Objects.hashCode(type);
    result = 31 * result + Objects.hashCode(description);
    // BigDecimal.hashCode also depends on scale, which keeps hashCode consistent with the
    // scale-sensitive equals above.
    result = 31 * result + Objects.hashCode(value);
    result = 31 * result + Objects.hashCode(amount);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Modifier {\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    value: ").append(toIndentedString(value)).append("\n");
    sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
