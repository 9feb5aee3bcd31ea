/*
 * Groups three rates, each a nested BCRate holding a unit price and a discount percentage, behind
 * getters that return the stored objects. Nothing in either class assigns the fields beyond their
 * null start, so values come from outside these methods, such as Gson reading the @SerializedName
 * keys. BCRates.equals and hashCode defer to BCRate's own versions, which compare the two
 * BigDecimal values, and BCRates.toString prints each rate through toIndentedString.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * Rates of a charge: day, night and per minute.
 */
@ApiModel(description = "")
public class BCRates implements Serializable {
  /**
   * The nested type also implements Serializable; without that, Java serialization of a BCRates
   * holding a non-null rate would throw NotSerializableException.
   */
  @SerializedName("rateDay")
  private BCRate rateDay = null;

  @SerializedName("rateNight")
  private BCRate rateNight = null;

  @SerializedName("rateMin")
  private BCRate rateMin = null;

   /**
   * Get rateDay
   * @return rateDay
  **/
  @ApiModelProperty(value = "")
  public BCRate getRateDay() {
    return rateDay;
  }

   /**
   * Get rateNight
   * @return rateNight
  **/
  @ApiModelProperty(value = "")
  public BCRate getRateNight() {
    return rateNight;
  }

   /**
   * Get rateMin
   * @return rateMin
  **/
  @ApiModelProperty(value = "")
  public BCRate getRateMin() {
    return rateMin;
  }

  /**
   * One rate: its unit price and its discount percentage.
   */
  public static class BCRate implements Serializable {
    @SerializedName("unitPrice")
    private BigDecimal unitPrice = null;

    @SerializedName("discountPerc")
    private BigDecimal discountPerc = null;

    public BigDecimal getUnitPrice() {
      return unitPrice;
    }

    public BigDecimal getDiscountPerc() {
      return discountPerc;
    }

    @Override
    public boolean equals(java.lang.Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      BCRate bCRate = (BCRate) o;
      // BigDecimal.equals counts scale, so a unit price of 2.0 differs from 2.00 and makes the two
      // rates unequal.
      return Objects.equals(this.unitPrice, bCRate.unitPrice) &&
          Objects.equals(this.discountPerc, bCRate.discountPerc);
    }

    @Override
    public int hashCode() {
      // With both values null this returns 17 times 31 twice, 16337.
      int result = 17;
      result = 31 * result + Objects.hashCode(unitPrice);
      result = 31 * result + Objects.hashCode(discountPerc);
      return result;
    }
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BCRates bCRates = (BCRates) o;
    return Objects.equals(this.rateDay, bCRates.rateDay) &&
        Objects.equals(this.rateNight, bCRates.rateNight) &&
        Objects.equals(this.rateMin, bCRates.rateMin);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + Objects.hashCode(rateDay);
    result = 31 * result + Objects.hashCode(rateNight);
    result = 31 * result + Objects.hashCode(rateMin);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BCRates {\n");
    // BCRate has no toString of its own, so a non-null rate prints as Object.toString gives it:
    // the class name, an @, and the hex of the hashCode defined above.
    sb.append("    rateDay: ").append(toIndentedString(rateDay)).append("\n");
    sb.append("    rateNight: ").append(toIndentedString(rateNight)).append("\n");
    sb.append("    rateMin: ").append(toIndentedString(rateMin)).append("\n");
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
