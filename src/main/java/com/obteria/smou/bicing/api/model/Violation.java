/*
 * Holds one violation entry as a message key and a message, both read from JSON by Gson and
 * exposed only through getters; equals, hashCode and toString all use these two fields.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A violation listed in a bike-share error.
 */
@ApiModel(description = "")
public class Violation {
  @SerializedName("messageKey")
  private String messageKey = null;

  @SerializedName("message")
  private String message = null;

   /**
   * Get messageKey
   * @return messageKey
  **/
  @ApiModelProperty(value = "")
  public String getMessageKey() {
    return messageKey;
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
    Violation violation = (Violation) o;
    // Two violations are equal when both strings match, and null matches null.
    return Objects.equals(this.messageKey, violation.messageKey) &&
        Objects.equals(this.message, violation.message);
  }

  @Override
  public int hashCode() {
    // Worked example: with both fields null, 17 becomes 31*17 = 527, then 31*527 = 16337.
    int result = 17;
    result = 31 * result + Objects.hashCode(messageKey);
    result = 31 * result + Objects.hashCode(message);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Violation {\n");
    sb.append("    messageKey: ").append(toIndentedString(messageKey)).append("\n");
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
    // A null field prints as the word null; a multi-line message gets four spaces after each
    // newline.
    return o.toString().replace("\n", "\n    ");
  }
}
