/*
 * Country entry mapped from JSON, pairing a numeric calling code with the country name and its
 * two- and three-letter codes. Instances compare and hash by all four fields.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * CountryCallingCodeBean
 */
@ApiModel(description = "")
public class CountryCallingCodeBean  {

  /**
   * Held as an Integer, so it cannot carry a leading plus sign or leading zeros; any such
   * formatting has to be added when the code is displayed.
   */
  @SerializedName("callingCode")
  private Integer callingCode = null;

  @SerializedName("countryName")
  private String countryName = null;

  @SerializedName("isoAlpha2")
  private String isoAlpha2 = null;

  @SerializedName("isoAlpha3")
  private String isoAlpha3 = null;

  
  /**
   * Get callingCode
   * @return callingCode
   */
  @ApiModelProperty(value = "")
  public Integer getCallingCode() {
    return callingCode;
  }

  public void setCallingCode(Integer callingCode) {
    this.callingCode = callingCode;
  }

  
  /**
   * Get countryName
   * @return countryName
   */
  @ApiModelProperty(value = "")
  public String getCountryName() {
    return countryName;
  }

  public void setCountryName(String countryName) {
    this.countryName = countryName;
  }

  
  /**
   * Get isoAlpha2
   * @return isoAlpha2
   */
  @ApiModelProperty(value = "")
  public String getIsoAlpha2() {
    return isoAlpha2;
  }

  public void setIsoAlpha2(String isoAlpha2) {
    this.isoAlpha2 = isoAlpha2;
  }

  
  /**
   * Get isoAlpha3
   * @return isoAlpha3
   */
  @ApiModelProperty(value = "")
  public String getIsoAlpha3() {
    return isoAlpha3;
  }

  public void setIsoAlpha3(String isoAlpha3) {
    this.isoAlpha3 = isoAlpha3;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CountryCallingCodeBean countryCallingCodeBean = (CountryCallingCodeBean) o;
    // Uses Objects.equals on all four fields, so two entries that differ only in countryName are
    // unequal.
    return Objects.equals(this.callingCode, countryCallingCodeBean.callingCode) &&
        Objects.equals(this.countryName, countryCallingCodeBean.countryName) &&
        Objects.equals(this.isoAlpha2, countryCallingCodeBean.isoAlpha2) &&
        Objects.equals(this.isoAlpha3, countryCallingCodeBean.isoAlpha3);
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 31 before adding the next field's hash; with all fields null the
    // result is 17 * 31^4 = 15699857.
    int result = 17;
    result = 31 * result + Objects.hashCode(callingCode);
    result = 31 * result + Objects.hashCode(countryName);
    result = 31 * result + Objects.hashCode(isoAlpha2);
    result = 31 * result + Objects.hashCode(isoAlpha3);
    return result;
  }


  @Override
  public String toString()  {
    // Null fields print as null.
    StringBuilder sb = new StringBuilder();
    sb.append("class CountryCallingCodeBean {\n");
    
    sb.append("  callingCode: ").append(callingCode).append("\n");
    sb.append("  countryName: ").append(countryName).append("\n");
    sb.append("  isoAlpha2: ").append(isoAlpha2).append("\n");
    sb.append("  isoAlpha3: ").append(isoAlpha3).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
