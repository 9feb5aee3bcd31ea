/*
 * No fields are declared, so equals holds between any two instances of this exact class, excluding
 * null and other classes. hashCode stays at 17, and toString prints an empty block.
 */
package com.obteria.smou.bicing.api.model;

import io.swagger.annotations.ApiModel;

/**
 * KeyCardBean
 */
@ApiModel(description = "")
public class KeyCardBean {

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
    sb.append("class KeyCardBean {\n");
    sb.append("}");
    return sb.toString();
  }
}
