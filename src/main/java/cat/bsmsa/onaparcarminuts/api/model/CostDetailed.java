/*
 * Cost breakdown of a ticket as received in JSON: six BigDecimal amounts, filled by Gson and
 * exposed through getters only. The class holds the amounts without computing or checking any
 * relation between them. equals and hashCode compare all six values, which makes scale part of
 * equality, as noted at the first field.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Detailed cost of a ticket.
 */
@ApiModel(description = "")
public class CostDetailed {
  /**
   * BigDecimal.equals and hashCode count scale, so 1.5 and 1.50 are unequal here and hash
   * differently even though compareTo finds them equal; compare amounts with compareTo when only
   * the value matters.
   */
  @SerializedName("basePrice")
  private BigDecimal basePrice = null;

  @SerializedName("rateApplied")
  private BigDecimal rateApplied = null;

  @SerializedName("tax")
  private BigDecimal tax = null;

  @SerializedName("taxAmount")
  private BigDecimal taxAmount = null;

  @SerializedName("totalAmount")
  private BigDecimal totalAmount = null;

  @SerializedName("totalAmountNonDiscount")
  private BigDecimal totalAmountNonDiscount = null;

   /**
   * Get basePrice
   * @return basePrice
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getBasePrice() {
    return basePrice;
  }

   /**
   * Get rateApplied
   * @return rateApplied
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getRateApplied() {
    return rateApplied;
  }

   /**
   * Get tax
   * @return tax
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getTax() {
    return tax;
  }

   /**
   * Get taxAmount
   * @return taxAmount
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getTaxAmount() {
    return taxAmount;
  }

   /**
   * Get totalAmount
   * @return totalAmount
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getTotalAmount() {
    return totalAmount;
  }

   /**
   * Get totalAmountNonDiscount
   * @return totalAmountNonDiscount
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getTotalAmountNonDiscount() {
    return totalAmountNonDiscount;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CostDetailed costDetailed = (CostDetailed) o;
    // Objects.equals treats two nulls as equal, so an instance with all amounts absent equals any
    // other such instance.
    return Objects.equals(this.basePrice, costDetailed.basePrice) &&
        Objects.equals(this.rateApplied, costDetailed.rateApplied) &&
        Objects.equals(this.tax, costDetailed.tax) &&
        Objects.equals(this.taxAmount, costDetailed.taxAmount) &&
        Objects.equals(this.totalAmount, costDetailed.totalAmount) &&
        Objects.equals(this.totalAmountNonDiscount, costDetailed.totalAmountNonDiscount);
  }

  @Override
  public int hashCode() {
    // Folds six BigDecimal hashes with the 17/31 scheme; products beyond int range wrap around,
    // which does not affect the equals contract.
    int result = 17;
    result = 31 * result + Objects.hashCode(basePrice);
    result = 31 * result + Objects.hashCode(rateApplied);
    result = 31 * result + Objects.hashCode(tax);
    result = 31 * result + Objects.hashCode(taxAmount);
    result = 31 * result + Objects.hashCode(totalAmount);
    result = 31 * result + Objects.hashCode(totalAmountNonDiscount);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CostDetailed {\n");
    // BigDecimal.toString keeps its own notation, so a value parsed as 1E+3 prints as 1E+3, not
    // 1000.
    sb.append("    basePrice: ").append(toIndentedString(basePrice)).append("\n");
    sb.append("    rateApplied: ").append(toIndentedString(rateApplied)).append("\n");
    sb.append("    tax: ").append(toIndentedString(tax)).append("\n");
    sb.append("    taxAmount: ").append(toIndentedString(taxAmount)).append("\n");
    sb.append("    totalAmount: ").append(toIndentedString(totalAmount)).append("\n");
    sb.append("    totalAmountNonDiscount: ").append(toIndentedString(totalAmountNonDiscount)).append("\n");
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
