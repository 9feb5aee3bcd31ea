/*
 * Declares a type with no fields, so any two instances are equal, every hash is 17 and every
 * instance prints the same two-line text; Gson writes it as an empty JSON object.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import io.swagger.annotations.ApiModel;

@ApiModel(description = "")
public class PayMethodTypes   {
  

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PayMethodTypes payMethodTypes = (PayMethodTypes) o;
    return true;
  }

  @Override
  public int hashCode() {
    return 17;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class PayMethodTypes {\n");
    
    sb.append("}\n");
    return sb.toString();
  }
}
