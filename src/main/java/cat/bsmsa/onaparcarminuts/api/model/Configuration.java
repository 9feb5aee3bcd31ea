/*
 * Holds a zone's parking configuration, filled by Gson from JSON through the @SerializedName keys,
 * with getters for each field and setZoneType as the one setter. It nests ZoneType, Rate, Schedule
 * and a list of Segment, so equals, hashCode and toString hand those parts to the nested types.
 * Being Serializable, Java serialization of an instance also needs the nested types and the list
 * implementation to be serializable.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A parking configuration of a zone: zone type, rate, schedule and segments.
 */
@ApiModel(description = "")
public class Configuration implements Serializable {
  @SerializedName("configurationId")
  private Integer configurationId = null;

  @SerializedName("zoneType")
  private ZoneType zoneType = null;

  @SerializedName("rate")
  private Rate rate = null;

  @SerializedName("schedule")
  private Schedule schedule = null;

  /**
   * Compared with List.equals, so two configurations with the same segments in a different order
   * are unequal, and a null list differs from an empty one.
   */
  @SerializedName("segment")
  private List<Segment> segment = null;

   /**
   * Get configurationId
   * @return configurationId
  **/
  @ApiModelProperty(value = "")
  public Integer getConfigurationId() {
    return configurationId;
  }

   /**
   * Get zoneType
   * @return zoneType
  **/
  @ApiModelProperty(value = "")
  public ZoneType getZoneType() {
    return zoneType;
  }

  /**
   * After this call equals and hashCode reflect the new zone type, so an instance in use as a hash
   * key must not be changed this way.
   */
  public void setZoneType(ZoneType zoneType) {
    this.zoneType = zoneType;
  }

   /**
   * Get rate
   * @return rate
  **/
  @ApiModelProperty(value = "")
  public Rate getRate() {
    return rate;
  }

   /**
   * Get schedule
   * @return schedule
  **/
  @ApiModelProperty(value = "")
  public Schedule getSchedule() {
    return schedule;
  }

   /**
   * Get segment
   * @return segment
  **/
  @ApiModelProperty(value = "")
  public List<Segment> getSegment() {
    return segment;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Configuration configuration = (Configuration) o;
    return Objects.equals(this.configurationId, configuration.configurationId) &&
        Objects.equals(this.zoneType, configuration.zoneType) &&
        Objects.equals(this.rate, configuration.rate) &&
        Objects.equals(this.schedule, configuration.schedule) &&
        Objects.equals(this.segment, configuration.segment);
  }

  @Override
  public int hashCode() {
    // Same 17/31 fold over five fields, null adding 0; e.g. configurationId 4 with the rest null
    // gives (17 * 31 + 4) * 31^4 = 531 * 923521 = 490389651.
    int result = 17;
    result = 31 * result + Objects.hashCode(configurationId);
    result = 31 * result + Objects.hashCode(zoneType);
    result = 31 * result + Objects.hashCode(rate);
    result = 31 * result + Objects.hashCode(schedule);
    result = 31 * result + Objects.hashCode(segment);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Configuration {\n");
    sb.append("    configurationId: ").append(toIndentedString(configurationId)).append("\n");
    sb.append("    zoneType: ").append(toIndentedString(zoneType)).append("\n");
    sb.append("    rate: ").append(toIndentedString(rate)).append("\n");
    sb.append("    schedule: ").append(toIndentedString(schedule)).append("\n");
    sb.append("    segment: ").append(toIndentedString(segment)).append("\n");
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
    // A nested model's multi-line text gets each inner line pushed in four spaces, so a Rate block
    // prints indented under its rate label.
    return o.toString().replace("\n", "\n    ");
  }
}
