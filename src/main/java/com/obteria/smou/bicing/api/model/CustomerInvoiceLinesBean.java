/*
 * Holds one invoice line: a single charged transaction with its cost, date, type and two tax
 * amounts, mapped to JSON keys by Gson through @SerializedName. It has only getters, setters and
 * value-style equals, hashCode and toString over its five fields. CustomerInvoiceBean holds a list
 * of these and calls these methods when it compares, hashes or prints itself.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

/**
 * CustomerInvoiceLinesBean
 */

@ApiModel(description = "")
public class CustomerInvoiceLinesBean   {
  /**
   * BigDecimal equality includes scale, so a cost of 2.5 and a cost of 2.50 count as different
   * lines.
   */
  @SerializedName("transactionCost")
  private BigDecimal transactionCost = null;

  /**
   * The getter and setter share this Date object with callers instead of copying it, so outside
   * changes alter this line's equality and hash.
   */
  @SerializedName("transactionCreationDate")
  private Date transactionCreationDate = null;

  @SerializedName("transactionTax1Amount")
  private BigDecimal transactionTax1Amount = null;

  @SerializedName("transactionTax2Amount")
  private BigDecimal transactionTax2Amount = null;

  /**
   * Plain string; nothing here checks its content.
   */
  @SerializedName("transactionType")
  private String transactionType = null;

   /**
   * Get transactionCost
   * @return transactionCost
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getTransactionCost() {
    return transactionCost;
  }

  public void setTransactionCost(BigDecimal transactionCost) {
    this.transactionCost = transactionCost;
  }

   /**
   * Get transactionCreationDate
   * @return transactionCreationDate
  **/
  @ApiModelProperty(value = "")
  public Date getTransactionCreationDate() {
    return transactionCreationDate;
  }

  public void setTransactionCreationDate(Date transactionCreationDate) {
    this.transactionCreationDate = transactionCreationDate;
  }

   /**
   * Get transactionTax1Amount
   * @return transactionTax1Amount
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getTransactionTax1Amount() {
    return transactionTax1Amount;
  }

  public void setTransactionTax1Amount(BigDecimal transactionTax1Amount) {
    this.transactionTax1Amount = transactionTax1Amount;
  }

   /**
   * Get transactionTax2Amount
   * @return transactionTax2Amount
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getTransactionTax2Amount() {
    return transactionTax2Amount;
  }

  public void setTransactionTax2Amount(BigDecimal transactionTax2Amount) {
    this.transactionTax2Amount = transactionTax2Amount;
  }

   /**
   * Get transactionType
   * @return transactionType
  **/
  @ApiModelProperty(value = "")
  public String getTransactionType() {
    return transactionType;
  }

  public void setTransactionType(String transactionType) {
    this.transactionType = transactionType;
  }


  /**
   * Compares all five fields with null-safe Objects.equals. The getClass check stops a subclass
   * from comparing equal to this class.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CustomerInvoiceLinesBean customerInvoiceLinesBean = (CustomerInvoiceLinesBean) o;
    return Objects.equals(this.transactionCost, customerInvoiceLinesBean.transactionCost) &&
        Objects.equals(this.transactionCreationDate, customerInvoiceLinesBean.transactionCreationDate) &&
        Objects.equals(this.transactionTax1Amount, customerInvoiceLinesBean.transactionTax1Amount) &&
        Objects.equals(this.transactionTax2Amount, customerInvoiceLinesBean.transactionTax2Amount) &&
        Objects.equals(this.transactionType, customerInvoiceLinesBean.transactionType);
  }

  /**
   * Worked value: with every field null each step adds 0, giving 17 × 31^5 = 486695567, which
   * still fits in an int. Changing the order of the steps changes every hash.
   */
  @Override
  public int hashCode() {
    // seed 17, multiplier 31; null fields count as 0
    int result = 17;
    result = 31 * result + Objects.hashCode(transactionCost);
    result = 31 * result + Objects.hashCode(transactionCreationDate);
    result = 31 * result + Objects.hashCode(transactionTax1Amount);
    result = 31 * result + Objects.hashCode(transactionTax2Amount);
    result = 31 * result + Objects.hashCode(transactionType);
    return result;
  }


  /**
   * Output spans several lines and ends with a newline, so inside the parent invoice's printout
   * each line item appears as its own block separated by the list's commas.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class CustomerInvoiceLinesBean {\n");
    
    sb.append("  transactionCost: ").append(transactionCost).append("\n");
    sb.append("  transactionCreationDate: ").append(transactionCreationDate).append("\n");
    sb.append("  transactionTax1Amount: ").append(transactionTax1Amount).append("\n");
    sb.append("  transactionTax2Amount: ").append(transactionTax2Amount).append("\n");
    sb.append("  transactionType: ").append(transactionType).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
