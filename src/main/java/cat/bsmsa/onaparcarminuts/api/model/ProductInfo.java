/*
 * Describes the product carried by a ProductPassRequest: a ProductClassTypes class, an Integer
 * type and a String code, which Gson maps to the capitalized keys ProductClass, ProductType and
 * ProductCode. Setters assign without checks, so fields marked required may still be null. equals,
 * hashCode and toString cover the same three fields in the same order.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "")
public class ProductInfo {
  
  /**
   * Because every ProductClassTypes instance equals every other, this field affects equality only
   * by being null or non-null.
   */
  @SerializedName("ProductClass")
  private ProductClassTypes productClass = null;
  @SerializedName("ProductType")
  private Integer productType = null;
  @SerializedName("ProductCode")
  private String productCode = null;

 /**
   * Get productClass
   * @return productClass
  **/
  @ApiModelProperty(required = true, value = "")
  public ProductClassTypes getProductClass() {
    return productClass;
  }
  public void setProductClass(ProductClassTypes productClass) {
    this.productClass = productClass;
  }

 /**
   * Product type
   * @return productType
  **/
  @ApiModelProperty(required = true, value = "Product type")
  public Integer getProductType() {
    return productType;
  }
  public void setProductType(Integer productType) {
    this.productType = productType;
  }

 /**
   * Product code
   * @return productCode
  **/
  @ApiModelProperty(required = true, value = "Product code")
  public String getProductCode() {
    return productCode;
  }
  public void setProductCode(String productCode) {
    this.productCode = productCode;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The getClass check above rules out subclasses; each field below compares null-safely through
    // Objects.equals.
    ProductInfo productInfo = (ProductInfo) o;
    return Objects.equals(this.productClass, productInfo.productClass) &&
        Objects.equals(this.productType, productInfo.productType) &&
        Objects.equals(this.productCode, productInfo.productCode);
  }

  @Override
  public int hashCode() {
    // Trace with only productType = 1: 17, then 17 * 31 = 527 for the null class, then 527 * 31 +
    // 1 = 16338, then 16338 * 31 = 506478 for the null code. A non-null productClass contributes
    // 17 instead of 0 at the first step.
    int result = 17;
    result = 31 * result + Objects.hashCode(productClass);
    result = 31 * result + Objects.hashCode(productType);
    result = 31 * result + Objects.hashCode(productCode);
    return result;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ProductInfo {\n");
    
    sb.append("  productClass: ").append(productClass).append("\n");
    sb.append("  productType: ").append(productType).append("\n");
    sb.append("  productCode: ").append(productCode).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
