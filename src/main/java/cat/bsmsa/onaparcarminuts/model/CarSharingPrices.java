/*
 * Serializable car-sharing price record holding a daily price, an hourly price and a currency. All
 * three fields may be null and map to the JSON keys day, hour and currency through Gson
 * annotations. Each field has a getter, a setter and a fluent method that sets it and returns
 * this. equals and hashCode cover all three fields, and toString prints them as an indented block.
 */
package cat.bsmsa.onaparcarminuts.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * Data Model
 * CarSharingPrices
 */
public class CarSharingPrices implements Serializable {
  @SerializedName("day")
  private BigDecimal day = null;

  @SerializedName("hour")
  private BigDecimal hour = null;

  @SerializedName("currency")
  private String currency = null;

  public CarSharingPrices() {}


   /**
   * Precio día
   */

  public CarSharingPrices day(BigDecimal day) {
    this.day = day;
    return this;
  }

  /**
   * Precio día
   *
   * @return Precio día
   */
  public BigDecimal getDay() {
    return day;
  }

  public void setDay(BigDecimal day) {
    this.day = day;
  }

  public CarSharingPrices hour(BigDecimal hour) {
    // Returning this lets calls chain, as in new CarSharingPrices().day(d).hour(h).currency(c).
    this.hour = hour;
    return this;
  }

   /**
   * Precio hora
   *
   * @return Precio hora
   */
  public BigDecimal getHour() {
    return hour;
  }

  public void setHour(BigDecimal hour) {
    this.hour = hour;
  }

  public CarSharingPrices currency(String currency) {
    this.currency = currency;
    return this;
  }

   /**
   * Moneda
   *
   * @return Moneda
   */
  public String getCurrency() {
    return currency;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same runtime class, so an instance of a subclass never equals an instance
    // of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CarSharingPrices carSharingPrices = (CarSharingPrices) o;
    // BigDecimal.equals also compares scale, so prices of 1.0 and 1.00 make two objects unequal.
    return Objects.equals(this.day, carSharingPrices.day) &&
        Objects.equals(this.hour, carSharingPrices.hour) &&
        Objects.equals(this.currency, carSharingPrices.currency);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, so objects that are equal always produce
    // equal hashes.
    return Objects.hash(day, hour, currency);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class CarSharingPrices {\n");

    sb.append("    day: ").append(toIndentedString(day)).append("\n");
    sb.append("    hour: ").append(toIndentedString(hour)).append("\n");
    sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // For example, a currency of "A\nB" prints as "A" with "    B" on the next line, which keeps
    // it inside the block.
    return o.toString().replace("\n", "\n    ");
  }

}
