/*
 * Holds one customer transaction as a Gson-mapped JSON object: its id, type, cost, creation date
 * and, for each of two taxes, a name, a percentage and an amount. Fields start null and pass
 * through plain getters and setters with no validation or arithmetic, so the tax amounts are not
 * derived from cost and percentage here. equals, hashCode and toString treat it as a value over
 * all ten fields in declaration order.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

/**
 * CustomerTransaction
 */

@ApiModel(description = "")
public class CustomerTransaction   {
  /**
   * The JSON key here is amountTax1, while the invoice line uses transactionTax1Amount. Gson
   * matches the annotation value, not the Java name.
   */
  @SerializedName("amountTax1")
  private BigDecimal amountTax1 = null;

  @SerializedName("amountTax2")
  private BigDecimal amountTax2 = null;

  /**
   * BigDecimal keeps its scale and equals compares it, so 3.0 and 3.00 make two transactions
   * unequal.
   */
  @SerializedName("cost")
  private BigDecimal cost = null;

  @SerializedName("creationDate")
  private Date creationDate = null;

  /**
   * A Long, so an absent id stays null. equals still compares every field, not just id, so two
   * transactions with the same id but different cost are not equal.
   */
  @SerializedName("id")
  private Long id = null;

  @SerializedName("nameTax1")
  private String nameTax1 = null;

  @SerializedName("nameTax2")
  private String nameTax2 = null;

  /**
   * Stored as given; nothing here decides whether it holds a fraction or a whole percentage, or
   * checks it against amountTax1.
   */
  @SerializedName("percentageTax1")
  private BigDecimal percentageTax1 = null;

  @SerializedName("percentageTax2")
  private BigDecimal percentageTax2 = null;

  @SerializedName("type")
  private String type = null;

   /**
   * Get amountTax1
   * @return amountTax1
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getAmountTax1() {
    return amountTax1;
  }

  public void setAmountTax1(BigDecimal amountTax1) {
    this.amountTax1 = amountTax1;
  }

   /**
   * Get amountTax2
   * @return amountTax2
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getAmountTax2() {
    return amountTax2;
  }

  public void setAmountTax2(BigDecimal amountTax2) {
    this.amountTax2 = amountTax2;
  }

   /**
   * Get cost
   * @return cost
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getCost() {
    return cost;
  }

  public void setCost(BigDecimal cost) {
    this.cost = cost;
  }

   /**
   * Get creationDate
   * @return creationDate
  **/
  @ApiModelProperty(value = "")
  public Date getCreationDate() {
    // Returns the mutable Date itself rather than a copy.
    return creationDate;
  }

  public void setCreationDate(Date creationDate) {
    this.creationDate = creationDate;
  }

   /**
   * Get id
   * @return id
  **/
  @ApiModelProperty(value = "")
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

   /**
   * Get nameTax1
   * @return nameTax1
  **/
  @ApiModelProperty(value = "")
  public String getNameTax1() {
    return nameTax1;
  }

  public void setNameTax1(String nameTax1) {
    this.nameTax1 = nameTax1;
  }

   /**
   * Get nameTax2
   * @return nameTax2
  **/
  @ApiModelProperty(value = "")
  public String getNameTax2() {
    return nameTax2;
  }

  public void setNameTax2(String nameTax2) {
    this.nameTax2 = nameTax2;
  }

   /**
   * Get percentageTax1
   * @return percentageTax1
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getPercentageTax1() {
    return percentageTax1;
  }

  public void setPercentageTax1(BigDecimal percentageTax1) {
    this.percentageTax1 = percentageTax1;
  }

   /**
   * Get percentageTax2
   * @return percentageTax2
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getPercentageTax2() {
    return percentageTax2;
  }

  public void setPercentageTax2(BigDecimal percentageTax2) {
    this.percentageTax2 = percentageTax2;
  }

   /**
   * Get type
   * @return type
  **/
  @ApiModelProperty(value = "")
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }


  /**
   * Compares every field null-safely. The getClass check stops a subclass from being equal to this
   * class.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CustomerTransaction customerTransaction = (CustomerTransaction) o;
    return Objects.equals(this.amountTax1, customerTransaction.amountTax1) &&
        Objects.equals(this.amountTax2, customerTransaction.amountTax2) &&
        Objects.equals(this.cost, customerTransaction.cost) &&
        Objects.equals(this.creationDate, customerTransaction.creationDate) &&
        Objects.equals(this.id, customerTransaction.id) &&
        Objects.equals(this.nameTax1, customerTransaction.nameTax1) &&
        Objects.equals(this.nameTax2, customerTransaction.nameTax2) &&
        Objects.equals(this.percentageTax1, customerTransaction.percentageTax1) &&
        Objects.equals(this.percentageTax2, customerTransaction.percentageTax2) &&
        Objects.equals(this.type, customerTransaction.type);
  }

  /**
   * Uses the same ten fields as equals, so equal objects hash alike. With all fields null the int
   * result is 17 times 31 to the tenth, wrapped by overflow.
   */
  @Override
  public int hashCode() {
    // seed 17, multiplier 31; null fields count as 0
    int result = 17;
    result = 31 * result + Objects.hashCode(amountTax1);
    result = 31 * result + Objects.hashCode(amountTax2);
    result = 31 * result + Objects.hashCode(cost);
    result = 31 * result + Objects.hashCode(creationDate);
    result = 31 * result + Objects.hashCode(id);
    result = 31 * result + Objects.hashCode(nameTax1);
    result = 31 * result + Objects.hashCode(nameTax2);
    result = 31 * result + Objects.hashCode(percentageTax1);
    result = 31 * result + Objects.hashCode(percentageTax2);
    result = 31 * result + Objects.hashCode(type);
    return result;
  }


  /**
   * Prints one line per field in declaration order, with null shown as null and the Date in its
   * default toString form.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class CustomerTransaction {\n");
    
    sb.append("  amountTax1: ").append(amountTax1).append("\n");
    sb.append("  amountTax2: ").append(amountTax2).append("\n");
    sb.append("  cost: ").append(cost).append("\n");
    sb.append("  creationDate: ").append(creationDate).append("\n");
    sb.append("  id: ").append(id).append("\n");
    sb.append("  nameTax1: ").append(nameTax1).append("\n");
    sb.append("  nameTax2: ").append(nameTax2).append("\n");
    sb.append("  percentageTax1: ").append(percentageTax1).append("\n");
    sb.append("  percentageTax2: ").append(percentageTax2).append("\n");
    sb.append("  type: ").append(type).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
