/*
 * Username and password pair mapped to the JSON keys username and password, with equality, hashing
 * and toString over both fields.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * CredentialsBean
 */
@ApiModel(description = "")
public class CredentialsBean  {

  @SerializedName("password")
  private String password = null;

  @SerializedName("username")
  private String username = null;

  
  /**
   * Get password
   * @return password
   */
  @ApiModelProperty(value = "")
  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  
  /**
   * Get username
   * @return username
   */
  @ApiModelProperty(value = "")
  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CredentialsBean credentialsBean = (CredentialsBean) o;
    // Both fields must match; a null password equals only another null password.
    return Objects.equals(this.password, credentialsBean.password) &&
        Objects.equals(this.username, credentialsBean.username);
  }

  @Override
  public int hashCode() {
    // Starts at 17 and folds in both field hashes; with both fields null the result is 31 * (31 *
    // 17) = 16337.
    int result = 17;
    result = 31 * result + Objects.hashCode(password);
    result = 31 * result + Objects.hashCode(username);
    return result;
  }


  @Override
  public String toString()  {
    // Prints both fields in full, password first, and a null field prints as null.
    StringBuilder sb = new StringBuilder();
    sb.append("class CredentialsBean {\n");
    
    sb.append("  password: ").append(password).append("\n");
    sb.append("  username: ").append(username).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
