/*
 * Holds one segment as a Gson-mapped record of an id, a name and a geometry string documented as
 * WKT, with value-based equals and hashCode over those three fields and a toString that prints one
 * field per line.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public  class Segment {
  
  @SerializedName("segmentId")
  private Integer segmentId = null;

  @SerializedName("segmentName")
  private String segmentName = null;

  @SerializedName("geometry")
  private String geometry = null;

 /**
   * Segment id
   * @return segmentId
  **/
  @ApiModelProperty(required = true, value = "Segment id")
  public Integer getSegmentId() {
    return segmentId;
  }

  /**
   * Stores the value as given; null is accepted even though the documentation marks the id as
   * required.
   */
  public void setSegmentId(Integer segmentId) {
    this.segmentId = segmentId;
  }

 /**
   * Segment name
   * @return segmentName
  **/
  @ApiModelProperty(required = true, value = "Segment name")
  public String getSegmentName() {
    return segmentName;
  }

  public void setSegmentName(String segmentName) {
    this.segmentName = segmentName;
  }

 /**
   * Wkt
   * @return geometry
  **/
  @ApiModelProperty(value = "Wkt")
  public String getGeometry() {
    return geometry;
  }

  public void setGeometry(String geometry) {
    this.geometry = geometry;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Segment segment = (Segment) o;
    // Two segments are equal only when all three fields match null-safely, and the geometry is
    // compared as plain text, character for character, so the same shape written with different
    // spacing or vertex order counts as unequal.
    return (segmentId == null ? segment.segmentId == null : segmentId.equals(segment.segmentId)) &&
        (segmentName == null ? segment.segmentName == null : segmentName.equals(segment.segmentName)) &&
        (geometry == null ? segment.geometry == null : geometry.equals(segment.geometry));
  }

  @Override
  public int hashCode() {
    // With all fields null the hash runs 17, 527, 16337 and finally 506447, since each null field
    // adds 0.
    int result = 17;
    result = 31 * result + (segmentId == null ? 0: segmentId.hashCode());
    result = 31 * result + (segmentName == null ? 0: segmentName.hashCode());
    result = 31 * result + (geometry == null ? 0: geometry.hashCode());
    return result;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class Segment {\n");
    
    sb.append("  segmentId: ").append(segmentId).append("\n");
    sb.append("  segmentName: ").append(segmentName).append("\n");
    sb.append("  geometry: ").append(geometry).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
  
}
