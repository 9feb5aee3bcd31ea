/*
 * Describes a promotion decoded from JSON through five SerializedName fields and exposed through
 * getters only. equals and hashCode cover all five, so two promotions match only when ids,
 * description, duration, vehicle group and station lists all agree. Stations are compared through
 * Station.equals, which looks only at station names.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Objects;

/**
 * A bike-share promotion.
 */
@ApiModel(description = "")
public class Promotion {
  /**
   * Boxed Long, so a missing id stays null rather than zero; equals compares it by value through
   * Objects.equals.
   */
  @SerializedName("id")
  private Long id = null;

  @SerializedName("description")
  private String description = null;

  @SerializedName("duration")
  private Integer duration = null;

  /**
   * Returned as stored, not copied, so callers that change the list change this promotion's
   * equality and hash.
   */
  @SerializedName("stations")
  private List<Station> stations = null;

  @SerializedName("vehicleGroupId")
  private Long vehicleGroupId = null;

   /**
   * Get id
   * @return id
  **/
  @ApiModelProperty(value = "")
  public Long getId() {
    return id;
  }

   /**
   * Name of the string resource that describes it.
   * @return description
  **/
  @ApiModelProperty(value = "")
  public String getDescription() {
    return description;
  }

   /**
   * Get duration
   * @return duration
  **/
  @ApiModelProperty(value = "")
  public Integer getDuration() {
    return duration;
  }

   /**
   * Get stations
   * @return stations
  **/
  @ApiModelProperty(value = "")
  public List<Station> getStations() {
    return stations;
  }

   /**
   * Get vehicleGroupId
   * @return vehicleGroupId
  **/
  @ApiModelProperty(value = "")
  public Long getVehicleGroupId() {
    return vehicleGroupId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Promotion promotion = (Promotion) o;
    return Objects.equals(this.id, promotion.id) &&
        Objects.equals(this.description, promotion.description) &&
        Objects.equals(this.duration, promotion.duration) &&
        Objects.equals(this.stations, promotion.stations) &&
        Objects.equals(this.vehicleGroupId, promotion.vehicleGroupId);
  }

  @Override
  public int hashCode() {
    // Worked example: with id 1 and every other field null, 17*31+1 = 528, then repeated
    // multiplication by 31 gives 16368, 507408, 15729648 and finally 487619088, still within int
    // range.
    int result = 17;
    result = 31 * result + Objects.hashCode(id);
    result = 31 * result + Objects.hashCode(description);
    result = 31 * result + Objects.hashCode(duration);
    result = 31 * result + Objects.hashCode(stations);
    result = 31 * result + Objects.hashCode(vehicleGroupId);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Promotion {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    duration: ").append(toIndentedString(duration)).append("\n");
    // Each Station prints over several lines, so the list text is re-indented four spaces to stay
    // inside this block.
    sb.append("    stations: ").append(toIndentedString(stations)).append("\n");
    sb.append("    vehicleGroupId: ").append(toIndentedString(vehicleGroupId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null fields print as null instead of throwing.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
