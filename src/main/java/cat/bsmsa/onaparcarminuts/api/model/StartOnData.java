/*
 * Request model that callers fill through eight setters before Gson writes it as JSON with the
 * keys named in @SerializedName. The class has no getters, so the values are read back only by
 * reflection during serialization and by equals, hashCode and toString. A setter left uncalled
 * leaves its field null, and by default Gson omits null fields from its output.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

/**
 * Body of the start of an on-street parking ticket.
 */
@ApiModel(description = "")
public class StartOnData {
  @SerializedName("cityId")
  private Integer cityId = null;

  @SerializedName("configurationId")
  private Integer configurationId = null;

  @SerializedName("zoneTypeId")
  private Integer zoneTypeId = null;

  @SerializedName("segmentId")
  private Integer segmentId = null;

  @SerializedName("vehicleId")
  private Integer vehicleId = null;

  /**
   * java.util.Date holds an instant in milliseconds; the text Gson writes for it depends on how
   * the Gson instance formats dates.
   */
  @SerializedName("startDate")
  private Date startDate = null;

  /**
   * BigDecimal keeps the scale it was built with, and that scale carries into the JSON number and
   * into equals.
   */
  @SerializedName("lat")
  private BigDecimal lat = null;

  @SerializedName("lng")
  private BigDecimal lng = null;

  public void setCityId(Integer cityId) {
    this.cityId = cityId;
  }

  public void setConfigurationId(Integer configurationId) {
    this.configurationId = configurationId;
  }

  public void setZoneTypeId(Integer zoneTypeId) {
    this.zoneTypeId = zoneTypeId;
  }

  public void setSegmentId(Integer segmentId) {
    this.segmentId = segmentId;
  }

  public void setVehicleId(Integer vehicleId) {
    this.vehicleId = vehicleId;
  }

  /**
   * The Date reference is stored as given, so changing that Date later also changes this body and
   * its hash.
   */
  public void setStartDate(Date startDate) {
    this.startDate = startDate;
  }

  public void setLat(BigDecimal lat) {
    this.lat = lat;
  }

  public void setLng(BigDecimal lng) {
    this.lng = lng;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    StartOnData startOnData = (StartOnData) o;
    // BigDecimal.equals also compares scale, so lat 41.4 and lat 41.40 make two bodies unequal
    // even though the coordinates match. Date compares by its millisecond value.
    return Objects.equals(this.cityId, startOnData.cityId) &&
        Objects.equals(this.configurationId, startOnData.configurationId) &&
        Objects.equals(this.zoneTypeId, startOnData.zoneTypeId) &&
        Objects.equals(this.segmentId, startOnData.segmentId) &&
        Objects.equals(this.vehicleId, startOnData.vehicleId) &&
        Objects.equals(this.startDate, startOnData.startDate) &&
        Objects.equals(this.lat, startOnData.lat) &&
        Objects.equals(this.lng, startOnData.lng);
  }

  @Override
  public int hashCode() {
    // Eight fields fold in declared order. With every field null the running value goes 17, 527,
    // 16337, 506447 and on, and it wraps silently on int overflow rather than failing.
    int result = 17;
    result = 31 * result + Objects.hashCode(cityId);
    result = 31 * result + Objects.hashCode(configurationId);
    result = 31 * result + Objects.hashCode(zoneTypeId);
    result = 31 * result + Objects.hashCode(segmentId);
    result = 31 * result + Objects.hashCode(vehicleId);
    result = 31 * result + Objects.hashCode(startDate);
    result = 31 * result + Objects.hashCode(lat);
    result = 31 * result + Objects.hashCode(lng);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class StartOnData {\n");
    sb.append("    cityId: ").append(toIndentedString(cityId)).append("\n");
    sb.append("    configurationId: ").append(toIndentedString(configurationId)).append("\n");
    sb.append("    zoneTypeId: ").append(toIndentedString(zoneTypeId)).append("\n");
    sb.append("    segmentId: ").append(toIndentedString(segmentId)).append("\n");
    sb.append("    vehicleId: ").append(toIndentedString(vehicleId)).append("\n");
    sb.append("    startDate: ").append(toIndentedString(startDate)).append("\n");
    sb.append("    lat: ").append(toIndentedString(lat)).append("\n");
    sb.append("    lng: ").append(toIndentedString(lng)).append("\n");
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
    // Dates and numbers print on one line, so here the replace changes nothing unless a value's
    // text contains a newline.
    return o.toString().replace("\n", "\n    ");
  }
}
