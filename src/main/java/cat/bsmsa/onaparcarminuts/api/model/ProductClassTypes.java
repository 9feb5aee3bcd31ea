/*
 * Model type with no fields, used as ProductInfo's productClass: any two instances of this exact
 * class are equal, hashCode is always 17, and toString prints an empty block.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import io.swagger.annotations.ApiModel;

@ApiModel(description = "")
public class ProductClassTypes {
  

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ProductClassTypes productClassTypes = (ProductClassTypes) o;
    return true;
  }

  @Override
  public int hashCode() {
    return 17;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ProductClassTypes {\n");
    
    sb.append("}\n");
    return sb.toString();
  }
}
