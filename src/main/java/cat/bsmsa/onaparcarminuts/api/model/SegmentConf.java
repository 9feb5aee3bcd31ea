/*
 * Describes a segment together with the configuration it belongs to and an optional deletion date,
 * mapped to and from JSON by Gson under the annotated keys. It repeats the three segment fields of
 * Segment and adds configurationId and deletedDate. It does not extend Segment, and equals
 * compares exact classes, so a SegmentConf is never equal to a Segment even when their shared
 * fields match. The accessors pass values straight through, and equals, hashCode and toString
 * cover all five fields in one order.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel(description = "")
public  class SegmentConf {
  
  @SerializedName("segmentId")
  private Integer segmentId = null;

  @SerializedName("segmentName")
  private String segmentName = null;

  @SerializedName("geometry")
  private String geometry = null;

  @SerializedName("configurationId")
  private Integer configurationId = null;

  /**
   * Null when the JSON has no such key; how Gson turns the JSON value into a Date depends on how
   * the Gson instance in use is set up for dates.
   */
  @SerializedName("deletedDate")
  private Date deletedDate = null;

 /**
   * Segment id
   * @return segmentId
  **/
  @ApiModelProperty(required = true, value = "Segment id")
  public Integer getSegmentId() {
    return segmentId;
  }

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

 /**
   * Get configurationId
   * @return configurationId
  **/
  @ApiModelProperty(required = true, value = "")
  public Integer getConfigurationId() {
    return configurationId;
  }

  public void setConfigurationId(Integer configurationId) {
    this.configurationId = configurationId;
  }

 /**
   * Get deletedDate
   * @return deletedDate
  **/
  @ApiModelProperty(value = "")
  public Date getDeletedDate() {
    // Returns the same mutable Date object, so calling setTime on it changes this object's state
    // and its hash.
    return deletedDate;
  }

  public void setDeletedDate(Date deletedDate) {
    this.deletedDate = deletedDate;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SegmentConf segmentConf = (SegmentConf) o;
    // Fields are matched null-safely in declaration order; the two dates compare through
    // Date.equals, which matches on the millisecond time value.
    return (segmentId == null ? segmentConf.segmentId == null : segmentId.equals(segmentConf.segmentId)) &&
        (segmentName == null ? segmentConf.segmentName == null : segmentName.equals(segmentConf.segmentName)) &&
        (geometry == null ? segmentConf.geometry == null : geometry.equals(segmentConf.geometry)) &&
        (configurationId == null ? segmentConf.configurationId == null : configurationId.equals(segmentConf.configurationId)) &&
        (deletedDate == null ? segmentConf.deletedDate == null : deletedDate.equals(segmentConf.deletedDate));
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + (segmentId == null ? 0: segmentId.hashCode());
    result = 31 * result + (segmentName == null ? 0: segmentName.hashCode());
    result = 31 * result + (geometry == null ? 0: geometry.hashCode());
    result = 31 * result + (configurationId == null ? 0: configurationId.hashCode());
    result = 31 * result + (deletedDate == null ? 0: deletedDate.hashCode());
    return result;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SegmentConf {\n");
    
    sb.append("  segmentId: ").append(segmentId).append("\n");
    sb.append("  segmentName: ").append(segmentName).append("\n");
    sb.append("  geometry: ").append(geometry).append("\n");
    sb.append("  configurationId: ").append(configurationId).append("\n");
    // A Date prints through Date.toString, which formats it in the JVM's default time zone.
    sb.append("  deletedDate: ").append(deletedDate).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
  
}
