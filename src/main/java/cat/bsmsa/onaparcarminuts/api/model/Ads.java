/*
 * Adds no fields of its own to PersistentModel, and equals and hashCode also skip whatever the
 * parent holds, so any two Ads compare equal, all hash to 17, and toString prints an empty block.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import cat.bsmsa.onaparcarminuts.api.PersistentModel;

import io.swagger.annotations.ApiModel;

/**
 * An advert of the app configuration, stored as its own row.
 */
@ApiModel(description = "")
public class Ads extends PersistentModel {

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
    sb.append("class Ads {\n");
    sb.append("}");
    return sb.toString();
  }
}
