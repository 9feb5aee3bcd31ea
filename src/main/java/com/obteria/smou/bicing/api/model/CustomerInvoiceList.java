/*
 * Wraps a list of CustomerInvoiceBean objects and a separate invoiceCount into one Gson-mapped
 * JSON object, read and written through plain accessors. Equality, hashing and printing reach down
 * through each nested invoice.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Objects;

/**
 * CustomerInvoiceList
 */

@ApiModel(description = "")
public class CustomerInvoiceList   {
  /**
   * Independent of invoices: nothing here sets it from invoices.size() or checks that the two
   * agree, and it may be null.
   */
  @SerializedName("invoiceCount")
  private Integer invoiceCount = null;

  @SerializedName("invoices")
  private List<CustomerInvoiceBean> invoices = null;

   /**
   * Get invoiceCount
   * @return invoiceCount
  **/
  @ApiModelProperty(value = "")
  public Integer getInvoiceCount() {
    return invoiceCount;
  }

  public void setInvoiceCount(Integer invoiceCount) {
    this.invoiceCount = invoiceCount;
  }

   /**
   * Get invoices
   * @return invoices
  **/
  @ApiModelProperty(value = "")
  public List<CustomerInvoiceBean> getInvoices() {
    // Returns the stored list itself, so changes to it alter this object's equality and hash.
    return invoices;
  }

  public void setInvoices(List<CustomerInvoiceBean> invoices) {
    this.invoices = invoices;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CustomerInvoiceList customerInvoiceList = (CustomerInvoiceList) o;
    return Objects.equals(this.invoiceCount, customerInvoiceList.invoiceCount) &&
        Objects.equals(this.invoices, customerInvoiceList.invoices);
  }

  /**
   * With both fields null the result is 17 × 31 × 31 = 16337. Hashing the list in turn hashes
   * every nested invoice and its lines.
   */
  @Override
  public int hashCode() {
    // seed 17, multiplier 31; null fields count as 0
    int result = 17;
    result = 31 * result + Objects.hashCode(invoiceCount);
    result = 31 * result + Objects.hashCode(invoices);
    return result;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class CustomerInvoiceList {\n");
    
    sb.append("  invoiceCount: ").append(invoiceCount).append("\n");
    sb.append("  invoices: ").append(invoices).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
