/*
 * Although it declares no fields, it still defines equality: any two instances of this exact class
 * are equal and all hash to 17. toString prints an empty block.
 */
package com.obteria.smou.bicing.api.model;

import io.swagger.annotations.ApiModel;

/**
 * Whether time credit can be asked for.
 */
@ApiModel(description = "")
public class TimeCreditAvailabilityBean {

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
    sb.append("class TimeCreditAvailabilityBean {\n");
    sb.append("}");
    return sb.toString();
  }
}
