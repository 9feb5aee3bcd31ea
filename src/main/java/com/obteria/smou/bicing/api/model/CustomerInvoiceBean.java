/*
 * Holds one invoice as a JSON object that Gson reads and writes, matching each field to the key
 * named in its @SerializedName; the Swagger annotations only describe the model. Every field
 * starts null and is read or replaced through plain getters and setters, with no checks and no
 * derived values. The totals and tax fields are stored as given and are not computed from the
 * lines. The documents and transactionDetails lists link this bean to DocumentBean and
 * CustomerInvoiceLinesBean. equals, hashCode and toString all walk the same fourteen fields in the
 * same order.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * CustomerInvoiceBean
 */

@ApiModel(description = "")
public class CustomerInvoiceBean   {
  /**
   * Gson reads and writes the key string in the annotation, not the Java field name, so renaming
   * the field keeps the wire format but changing the annotation value breaks it.
   */
  @SerializedName("creationDate")
  private Date creationDate = null;

  /**
   * null and an empty list are distinct states here: equals treats them as unequal, and toString
   * prints "null" for one and "[]" for the other.
   */
  @SerializedName("documents")
  private List<DocumentBean> documents = null;

  /**
   * A Long rather than a long, so an absent id stays null instead of becoming 0.
   */
  @SerializedName("invoiceId")
  private Long invoiceId = null;

  /**
   * Free text; nothing here checks it against a set of allowed values.
   */
  @SerializedName("status")
  private String status = null;

  /**
   * Amounts are BigDecimal, whose equals also compares scale, so 1.0 and 1.00 make two invoices
   * unequal even though the numbers match.
   */
  @SerializedName("tax1Amount")
  private BigDecimal tax1Amount = null;

  @SerializedName("tax1Name")
  private String tax1Name = null;

  @SerializedName("tax1Percentage")
  private BigDecimal tax1Percentage = null;

  @SerializedName("tax2Amount")
  private BigDecimal tax2Amount = null;

  @SerializedName("tax2Name")
  private String tax2Name = null;

  @SerializedName("tax2Percentage")
  private BigDecimal tax2Percentage = null;

  @SerializedName("totalGift")
  private BigDecimal totalGift = null;

  /**
   * Stored apart from totalWithoutTax and the tax amounts; nothing here checks that
   * totalWithoutTax plus tax1Amount plus tax2Amount adds up to it.
   */
  @SerializedName("totalWithTax")
  private BigDecimal totalWithTax = null;

  @SerializedName("totalWithoutTax")
  private BigDecimal totalWithoutTax = null;

  /**
   * The invoice's line items. Each element's own equals, hashCode and toString run when this bean
   * compares, hashes or prints itself.
   */
  @SerializedName("transactionDetails")
  private List<CustomerInvoiceLinesBean> transactionDetails = null;

   /**
   * Get creationDate
   * @return creationDate
  **/
  @ApiModelProperty(value = "")
  public Date getCreationDate() {
    // Returns the stored Date object itself, so a caller who mutates it also changes this bean's
    // equality and hash.
    return creationDate;
  }

  public void setCreationDate(Date creationDate) {
    this.creationDate = creationDate;
  }

   /**
   * Get documents
   * @return documents
  **/
  @ApiModelProperty(value = "")
  public List<DocumentBean> getDocuments() {
    // Returns the live list. Adding to it changes this bean's equality and hash, which matters if
    // the bean is a HashMap key or sits in a HashSet.
    return documents;
  }

  /**
   * Keeps the caller's reference rather than a copy, so later changes to that list show through
   * here.
   */
  public void setDocuments(List<DocumentBean> documents) {
    this.documents = documents;
  }

   /**
   * Get invoiceId
   * @return invoiceId
  **/
  @ApiModelProperty(value = "")
  public Long getInvoiceId() {
    return invoiceId;
  }

  public void setInvoiceId(Long invoiceId) {
    this.invoiceId = invoiceId;
  }

   /**
   * Get status
   * @return status
  **/
  @ApiModelProperty(value = "")
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

   /**
   * Get tax1Amount
   * @return tax1Amount
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getTax1Amount() {
    return tax1Amount;
  }

  public void setTax1Amount(BigDecimal tax1Amount) {
    this.tax1Amount = tax1Amount;
  }

   /**
   * Get tax1Name
   * @return tax1Name
  **/
  @ApiModelProperty(value = "")
  public String getTax1Name() {
    return tax1Name;
  }

  public void setTax1Name(String tax1Name) {
    this.tax1Name = tax1Name;
  }

   /**
   * Get tax1Percentage
   * @return tax1Percentage
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getTax1Percentage() {
    return tax1Percentage;
  }

  public void setTax1Percentage(BigDecimal tax1Percentage) {
    this.tax1Percentage = tax1Percentage;
  }

   /**
   * Get tax2Amount
   * @return tax2Amount
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getTax2Amount() {
    return tax2Amount;
  }

  public void setTax2Amount(BigDecimal tax2Amount) {
    this.tax2Amount = tax2Amount;
  }

   /**
   * Get tax2Name
   * @return tax2Name
  **/
  @ApiModelProperty(value = "")
  public String getTax2Name() {
    return tax2Name;
  }

  public void setTax2Name(String tax2Name) {
    this.tax2Name = tax2Name;
  }

   /**
   * Get tax2Percentage
   * @return tax2Percentage
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getTax2Percentage() {
    return tax2Percentage;
  }

  public void setTax2Percentage(BigDecimal tax2Percentage) {
    this.tax2Percentage = tax2Percentage;
  }

   /**
   * Get totalGift
   * @return totalGift
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getTotalGift() {
    return totalGift;
  }

  public void setTotalGift(BigDecimal totalGift) {
    this.totalGift = totalGift;
  }

   /**
   * Get totalWithTax
   * @return totalWithTax
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getTotalWithTax() {
    return totalWithTax;
  }

  public void setTotalWithTax(BigDecimal totalWithTax) {
    this.totalWithTax = totalWithTax;
  }

   /**
   * Get totalWithoutTax
   * @return totalWithoutTax
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getTotalWithoutTax() {
    return totalWithoutTax;
  }

  public void setTotalWithoutTax(BigDecimal totalWithoutTax) {
    this.totalWithoutTax = totalWithoutTax;
  }

   /**
   * Get transactionDetails
   * @return transactionDetails
  **/
  @ApiModelProperty(value = "")
  public List<CustomerInvoiceLinesBean> getTransactionDetails() {
    return transactionDetails;
  }

  public void setTransactionDetails(List<CustomerInvoiceLinesBean> transactionDetails) {
    this.transactionDetails = transactionDetails;
  }


  /**
   * Compares all fourteen fields with null-safe Objects.equals, so two beans with every field null
   * are equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so a subclass instance never equals a
    // CustomerInvoiceBean and equals stays symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CustomerInvoiceBean customerInvoiceBean = (CustomerInvoiceBean) o;
    return Objects.equals(this.creationDate, customerInvoiceBean.creationDate) &&
        Objects.equals(this.documents, customerInvoiceBean.documents) &&
        Objects.equals(this.invoiceId, customerInvoiceBean.invoiceId) &&
        Objects.equals(this.status, customerInvoiceBean.status) &&
        Objects.equals(this.tax1Amount, customerInvoiceBean.tax1Amount) &&
        Objects.equals(this.tax1Name, customerInvoiceBean.tax1Name) &&
        Objects.equals(this.tax1Percentage, customerInvoiceBean.tax1Percentage) &&
        Objects.equals(this.tax2Amount, customerInvoiceBean.tax2Amount) &&
        Objects.equals(this.tax2Name, customerInvoiceBean.tax2Name) &&
        Objects.equals(this.tax2Percentage, customerInvoiceBean.tax2Percentage) &&
        Objects.equals(this.totalGift, customerInvoiceBean.totalGift) &&
        Objects.equals(this.totalWithTax, customerInvoiceBean.totalWithTax) &&
        Objects.equals(this.totalWithoutTax, customerInvoiceBean.totalWithoutTax) &&
        Objects.equals(this.transactionDetails, customerInvoiceBean.transactionDetails);
  }

  /**
   * Mixes the same fields as equals in a fixed order, so equal beans share a hash and reordering
   * the steps changes every value. With all fields null the result is 17 times 31 to the
   * fourteenth, computed in int arithmetic that wraps silently on overflow.
   */
  @Override
  public int hashCode() {
    // seed 17, multiplier 31; null fields count as 0
    int result = 17;
    result = 31 * result + Objects.hashCode(creationDate);
    result = 31 * result + Objects.hashCode(documents);
    result = 31 * result + Objects.hashCode(invoiceId);
    result = 31 * result + Objects.hashCode(status);
    result = 31 * result + Objects.hashCode(tax1Amount);
    result = 31 * result + Objects.hashCode(tax1Name);
    result = 31 * result + Objects.hashCode(tax1Percentage);
    result = 31 * result + Objects.hashCode(tax2Amount);
    result = 31 * result + Objects.hashCode(tax2Name);
    result = 31 * result + Objects.hashCode(tax2Percentage);
    result = 31 * result + Objects.hashCode(totalGift);
    result = 31 * result + Objects.hashCode(totalWithTax);
    result = 31 * result + Objects.hashCode(totalWithoutTax);
    result = 31 * result + Objects.hashCode(transactionDetails);
    return result;
  }


  /**
   * Builds a multi-line dump with one "name: value" line per field and null shown as the word
   * null. The nested lists print through List.toString, which embeds each element's own multi-line
   * text between brackets and commas.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class CustomerInvoiceBean {\n");
    
    sb.append("  creationDate: ").append(creationDate).append("\n");
    sb.append("  documents: ").append(documents).append("\n");
    sb.append("  invoiceId: ").append(invoiceId).append("\n");
    sb.append("  status: ").append(status).append("\n");
    sb.append("  tax1Amount: ").append(tax1Amount).append("\n");
    sb.append("  tax1Name: ").append(tax1Name).append("\n");
    sb.append("  tax1Percentage: ").append(tax1Percentage).append("\n");
    sb.append("  tax2Amount: ").append(tax2Amount).append("\n");
    sb.append("  tax2Name: ").append(tax2Name).append("\n");
    sb.append("  tax2Percentage: ").append(tax2Percentage).append("\n");
    sb.append("  totalGift: ").append(totalGift).append("\n");
    sb.append("  totalWithTax: ").append(totalWithTax).append("\n");
    sb.append("  totalWithoutTax: ").append(totalWithoutTax).append("\n");
    sb.append("  transactionDetails: ").append(transactionDetails).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
