/*
 * Pairs a configuration name with its value, both as plain strings parsed by Gson, and compares,
 * hashes and prints the bean by that pair.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * SystemConfigBean
 */
@ApiModel(description = "")
public class SystemConfigBean {
  @SerializedName("name")
  private String name = null;

  /**
   * The value is kept as a raw string with no type conversion, so turning it into a number or a
   * flag is left to the caller.
   */
  @SerializedName("value")
  private String value = null;


  @ApiModelProperty(value = "")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }


  @ApiModelProperty(value = "")
  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SystemConfigBean systemConfigBean = (SystemConfigBean) o;
    return Objects.equals(this.name, systemConfigBean.name) &&
        Objects.equals(this.value, systemConfigBean.value);
  }

  /**
   * With both fields null, the result is 17 * 31 = 527, then 527 * 31 = 16337.
   */
  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + Objects.hashCode(name);
    result = 31 * result + Objects.hashCode(value);
    return result;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SystemConfigBean {\n");
    
    sb.append("  name: ").append(name).append("\n");
    sb.append("  value: ").append(value).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
