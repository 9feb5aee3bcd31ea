/*
 * Wraps a list of SystemConfigBean entries under the JSON key configurations, and hands equality,
 * hashing and printing over to that list.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Objects;

/**
 * SystemConfigList
 */
@ApiModel(description = "")
public class SystemConfigList {
  /**
   * Stays null, not an empty list, when the key is absent, so callers must check before iterating.
   */
  @SerializedName("configurations")
  private List<SystemConfigBean> configurations = null;


  @ApiModelProperty(value = "")
  public List<SystemConfigBean> getConfigurations() {
    // Returns the stored list itself, so changes made through it show up in this bean.
    return configurations;
  }

  public void setConfigurations(List<SystemConfigBean> configurations) {
    this.configurations = configurations;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SystemConfigList systemConfigList = (SystemConfigList) o;
    // List equality goes element by element in order, so the same entries in a different order
    // make two beans unequal.
    return Objects.equals(this.configurations, systemConfigList.configurations);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + Objects.hashCode(configurations);
    return result;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SystemConfigList {\n");
    
    sb.append("  configurations: ").append(configurations).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
