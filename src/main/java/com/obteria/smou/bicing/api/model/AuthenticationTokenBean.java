/*
 * Carries a single token string mapped to the JSON key token, with value equality and a masked
 * string form.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * AuthenticationTokenBean
 */
@ApiModel(description = "")
public class AuthenticationTokenBean  {

  @SerializedName("token")
  private String token = null;

  
  /**
   * Get token
   * @return token
   */
  @ApiModelProperty(value = "")
  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AuthenticationTokenBean authenticationTokenBean = (AuthenticationTokenBean) o;
    // Two beans are equal only when their tokens match, and two null tokens count as equal.
    return Objects.equals(this.token, authenticationTokenBean.token);
  }

  @Override
  public int hashCode() {
    // Starts at 17 and folds in the token's hash; a null token hashes to 0, giving 31 * 17 = 527.
    int result = 17;
    result = 31 * result + Objects.hashCode(token);
    return result;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AuthenticationTokenBean {\n");
    
    // only the last four characters of the token are shown
    sb.append("  token: ").append(token != null ? "*************************" : "").append(token != null ? token.substring(token.length() - 4, token.length()) : "null").append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
