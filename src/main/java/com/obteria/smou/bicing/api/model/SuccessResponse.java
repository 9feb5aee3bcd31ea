/*
 * Models a success reply as a free-text message, optional extra detail and a coded outcome drawn
 * from a fixed enum, all mapped to and from JSON by Gson. The three fields start as null, and
 * equals, hashCode and toString each use all three in the same order.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * SuccessResponse
 */
@ApiModel(description = "")
public class SuccessResponse {
  /**
   * Gets or Sets responseCode
   */
  public enum ResponseCodeEnum {
    /**
     * Gson maps these by constant name, so a responseCode string not listed here parses to null
     * rather than failing. A switch on a null code throws NullPointerException, so callers must
     * handle null first.
     */
    CUSTOMER_AUTORENEW_OPTION_CHANGED,
    CUSTOMER_KEY_ACTIVATED,
    CUSTOMER_KEY_DISABLED,
    CUSTOMER_KEY_DEACTIVATED,
    CUSTOMER_NOT_AUTHORIZED,
    CUSTOMER_EMAIL_UPDATED,
    CUSTOMER_BILLING_INFO_UPDATED,
    EMAIL_IS_VALID
  }
  @SerializedName("message")
  private String message = null;

  @SerializedName("moreInfo")
  private String moreInfo = null;

  @SerializedName("responseCode")
  private ResponseCodeEnum responseCode = null;


  @ApiModelProperty(value = "")
  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }


  @ApiModelProperty(value = "")
  public String getMoreInfo() {
    return moreInfo;
  }

  public void setMoreInfo(String moreInfo) {
    this.moreInfo = moreInfo;
  }


  /**
   * Get responseCode
   * @return responseCode
  **/
  @ApiModelProperty(value = "")
  public ResponseCodeEnum getResponseCode() {
    return responseCode;
  }

  public void setResponseCode(ResponseCodeEnum responseCode) {
    this.responseCode = responseCode;
  }


  /**
   * Two responses are equal only when they share the same class and have matching message,
   * moreInfo and responseCode, with nulls matching nulls.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SuccessResponse successResponse = (SuccessResponse) o;
    return Objects.equals(this.message, successResponse.message) &&
        Objects.equals(this.moreInfo, successResponse.moreInfo) &&
        Objects.equals(this.responseCode, successResponse.responseCode);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + Objects.hashCode(message);
    result = 31 * result + Objects.hashCode(moreInfo);
    result = 31 * result + Objects.hashCode(responseCode);
    return result;
  }


  /**
   * Nothing is escaped, so a message that contains line breaks spreads over several lines of the
   * output.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SuccessResponse {\n");
    
    sb.append("  message: ").append(message).append("\n");
    sb.append("  moreInfo: ").append(moreInfo).append("\n");
    sb.append("  responseCode: ").append(responseCode).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
