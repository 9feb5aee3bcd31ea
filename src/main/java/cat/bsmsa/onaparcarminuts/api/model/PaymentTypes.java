/*
 * Declares no fields, so every instance is interchangeable: equals holds for any two PaymentTypes
 * objects, hashCode is always 17, and toString prints only the empty class header.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import io.swagger.annotations.ApiModel;

/**
 * Payment type
 */


@ApiModel(description = "")
public class PaymentTypes {



  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PaymentTypes paymentType = (PaymentTypes) o;
    return true;
  }

  @Override
  public int hashCode() {
    return 17;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PaymentTypes {\n");
    sb.append("}\n");
    return sb.toString();
  }

}
