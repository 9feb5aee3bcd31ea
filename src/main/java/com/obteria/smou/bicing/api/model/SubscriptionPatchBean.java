/*
 * Carries a single auto-renew flag as a Gson-mapped request body, and equals, hashCode and
 * toString all rest on that one field.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * SubscriptionPatchBean
 */
@ApiModel(description = "")
public class SubscriptionPatchBean {
  /**
   * Gson binds the field, not the getter, so the JSON key is exactly isAutoRenew, and the field
   * stays null when that key is absent.
   */
  @SerializedName("isAutoRenew")
  private Boolean isAutoRenew = null;


  /**
   * isAutoRenew
   * @return isAutoRenew
  **/
  @ApiModelProperty(required = true, value = "isAutoRenew")
  public Boolean getIsAutoRenew() {
    return isAutoRenew;
  }

  public void setIsAutoRenew(Boolean isAutoRenew) {
    this.isAutoRenew = isAutoRenew;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SubscriptionPatchBean subscriptionPatchBean = (SubscriptionPatchBean) o;
    return Objects.equals(this.isAutoRenew, subscriptionPatchBean.isAutoRenew);
  }

  /**
   * Gives 527 when the flag is null, 527 + 1231 = 1758 for true, and 527 + 1237 = 1764 for false.
   */
  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + Objects.hashCode(isAutoRenew);
    return result;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SubscriptionPatchBean {\n");
    
    sb.append("  isAutoRenew: ").append(isAutoRenew).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
