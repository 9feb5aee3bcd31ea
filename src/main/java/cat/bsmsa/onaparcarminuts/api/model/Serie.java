/*
 * Pairs a label with a list of integers as a Gson-mapped value, with null-safe equals and hashCode
 * over both fields and a toString that prints one field per line.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "")
public  class Serie {
  
  @SerializedName("data")
  private List<Integer> data = null;

  @SerializedName("label")
  private String label = null;

 /**
   * Get data
   * @return data
  **/
  @ApiModelProperty(required = true, value = "")
  public List<Integer> getData() {
    return data;
  }

  public void setData(List<Integer> data) {
    this.data = data;
  }

 /**
   * Get label
   * @return label
  **/
  @ApiModelProperty(required = true, value = "")
  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Serie serie = (Serie) o;
    // The data lists are equal only when they hold the same integers in the same order.
    return (data == null ? serie.data == null : data.equals(serie.data)) &&
        (label == null ? serie.label == null : label.equals(serie.label));
  }

  @Override
  public int hashCode() {
    // With both fields null the hash is 31*17 = 527, then 31*527 = 16337; a list's hash depends on
    // the order of its elements, so reordering the values changes the result.
    int result = 17;
    result = 31 * result + (data == null ? 0: data.hashCode());
    result = 31 * result + (label == null ? 0: label.hashCode());
    return result;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class Serie {\n");
    
    sb.append("  data: ").append(data).append("\n");
    sb.append("  label: ").append(label).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
  
}
