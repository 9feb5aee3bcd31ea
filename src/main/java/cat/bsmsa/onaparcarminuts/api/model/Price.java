/*
 * Holds a price as four Gson-mapped fields: a total, an energy amount, a CostDetailed breakdown
 * and a list of Modifier entries. Each field stays null when the JSON omits it. The class has no
 * setters and never assigns the fields itself, so values reach it only through deserialization.
 * equals, hashCode and toString all walk the same four fields in the same order.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

/**
 * Price of a parking ticket or a charge.
 */
@ApiModel(description = "")
public class Price {
  /**
   * Total amount. Because equals uses BigDecimal.equals, the scale counts: 1.0 and 1.00 make two
   * Price objects unequal.
   */
  @SerializedName("price")
  private BigDecimal price = null;

  @SerializedName("energy")
  private BigDecimal energy = null;

  /**
   * Nested breakdown. Its own toString output is re-indented by toIndentedString when this object
   * is printed.
   */
  @SerializedName("detailedPrice")
  private CostDetailed detailedPrice = null;

  /**
   * Compared as a whole list by equals, so element order matters and a null list differs from an
   * empty one.
   */
  @SerializedName("modifiers")
  private List<Modifier> modifiers = null;

   /**
   * Get price
   * @return price
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getPrice() {
    return price;
  }

   /**
   * Get energy
   * @return energy
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getEnergy() {
    return energy;
  }

   /**
   * Get detailedPrice
   * @return detailedPrice
  **/
  @ApiModelProperty(value = "")
  public CostDetailed getDetailedPrice() {
    return detailedPrice;
  }

   /**
   * Get modifiers
   * @return modifiers
  **/
  @ApiModelProperty(value = "")
  public List<Modifier> getModifiers() {
    return modifiers;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The getClass check above guarantees this cast succeeds. Subclasses never compare equal to a
    // Price.
    Price price = (Price) o;
    return Objects.equals(this.price, price.price) &&
        Objects.equals(this.energy, price.energy) &&
        Objects.equals(this.detailedPrice, price.detailedPrice) &&
        Objects.equals(this.modifiers, price.modifiers);
  }

  @Override
  public int hashCode() {
    // Starts at 17 and multiplies by 31 before adding each field's hash, with null hashing to 0.
    // With every field null the result is 17*31^4 = 15699857.
    int result = 17;
    result = 31 * result + Objects.hashCode(price);
    result = 31 * result + Objects.hashCode(energy);
    result = 31 * result + Objects.hashCode(detailedPrice);
    result = 31 * result + Objects.hashCode(modifiers);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Price {\n");
    sb.append("    price: ").append(toIndentedString(price)).append("\n");
    sb.append("    energy: ").append(toIndentedString(energy)).append("\n");
    sb.append("    detailedPrice: ").append(toIndentedString(detailedPrice)).append("\n");
    sb.append("    modifiers: ").append(toIndentedString(modifiers)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Prints null fields as the text "null" instead of failing on o.toString().
    if (o == null) {
      return "null";
    }
    // Pushes every line after the first four spaces deeper, so a nested "class X {\n    a: 1\n}"
    // nests as "class X {\n        a: 1\n    }".
    return o.toString().replace("\n", "\n    ");
  }
}
