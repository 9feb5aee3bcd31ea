/*
 * Follows the same fieldless pattern: after the class check equals has nothing to compare and
 * returns true, hashCode is the constant 17, and toString always returns the class name followed
 * by an empty brace block.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import io.swagger.annotations.ApiModel;

@ApiModel(description = "")
public class PayValidationResultTypes   {
  

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PayValidationResultTypes payValidationResultTypes = (PayValidationResultTypes) o;
    return true;
  }

  @Override
  public int hashCode() {
    return 17;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class PayValidationResultTypes {\n");
    
    sb.append("}\n");
    return sb.toString();
  }
}
