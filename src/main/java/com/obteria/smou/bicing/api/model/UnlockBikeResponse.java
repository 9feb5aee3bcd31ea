/*
 * Reply to an unlock holding a code string and a message string from JSON, both read through
 * getters. equals, hashCode and toString cover the pair in the order code, then message.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Answer of a bike unlock.
 */
@ApiModel(description = "")
public class UnlockBikeResponse {
  @SerializedName("code")
  private String code = null;

  @SerializedName("message")
  private String message = null;

   /**
   * Get code
   * @return code
  **/
  @ApiModelProperty(value = "")
  public String getCode() {
    return code;
  }

   /**
   * Get message
   * @return message
  **/
  @ApiModelProperty(value = "")
  public String getMessage() {
    return message;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UnlockBikeResponse unlockBikeResponse = (UnlockBikeResponse) o;
    // Both strings must match exactly, case included, and two nulls count as equal.
    return Objects.equals(this.code, unlockBikeResponse.code) &&
        Objects.equals(this.message, unlockBikeResponse.message);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + Objects.hashCode(code);
    // With both fields null the hash is 17*31*31 = 16337; swapping the field order would change
    // results for non-null values but not equality.
    result = 31 * result + Objects.hashCode(message);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UnlockBikeResponse {\n");
    sb.append("    code: ").append(toIndentedString(code)).append("\n");
    // A multi-line message is re-indented so its later lines sit four spaces in under the message:
    // label.
    sb.append("    message: ").append(toIndentedString(message)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
