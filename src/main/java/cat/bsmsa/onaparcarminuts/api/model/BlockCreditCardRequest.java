/*
 * Has no fields, so equals is true for any two instances of exactly this class and false for null
 * or subclasses, hashCode is always 17, and toString prints an empty class block.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import io.swagger.annotations.ApiModel;

/**
 * BlockCreditCardRequest
 */
@ApiModel(description = "")
public class BlockCreditCardRequest {

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return 17;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BlockCreditCardRequest {\n");
    sb.append("}");
    return sb.toString();
  }
}
