/*
 * Carries one schedule as a plain data holder that Gson fills from JSON and writes back to it,
 * using the key in each @SerializedName, while the Swagger annotations feed the generated API
 * documentation. It holds an id, a code, a free-text description and, for each of the seven days,
 * a list of start strings and a separate list of end strings. Getters and setters pass the stored
 * references straight through with no copy or check. equals, hashCode and toString all walk the
 * same seventeen fields in the same order.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "Schedule of a parking area. Defined by days and the pairs of Start and End")
public  class ScheduleCityConf {
  
  /**
   * Gson reads and writes this field under the JSON key named in the annotation, so renaming the
   * Java field alone leaves the JSON key unchanged; the field stays null when the key is absent or
   * explicitly null.
   */
  @SerializedName("scheduleId")
  private Integer scheduleId = null;

  @SerializedName("scheduleCode")
  private String scheduleCode = null;

  @SerializedName("description")
  private String description = null;

  /**
   * Each day has two lists kept as separate fields, one of start values and one of end values;
   * nothing in this class ties an entry in a start list to an entry in its end list or checks that
   * the two have the same size.
   */
  @SerializedName("mondayStart")
  private List<String> mondayStart = null;
  @SerializedName("mondayEnd")
  private List<String> mondayEnd = null;
  @SerializedName("tuesdayStart")
  private List<String> tuesdayStart = null;
  @SerializedName("tuesdayEnd")
  private List<String> tuesdayEnd = null;
  @SerializedName("wednesdayStart")
  private List<String> wednesdayStart = null;
  @SerializedName("wednesdayEnd")
  private List<String> wednesdayEnd = null;
  @SerializedName("thursdayStart")
  private List<String> thursdayStart = null;
  @SerializedName("thursdayEnd")
  private List<String> thursdayEnd = null;
  @SerializedName("fridayStart")
  private List<String> fridayStart = null;
  @SerializedName("fridayEnd")
  private List<String> fridayEnd = null;
  @SerializedName("saturdayStart")
  private List<String> saturdayStart = null;
  @SerializedName("saturdayEnd")
  private List<String> saturdayEnd = null;
  @SerializedName("sundayStart")
  private List<String> sundayStart = null;
  @SerializedName("sundayEnd")
  private List<String> sundayEnd = null;

 /**
   * Get scheduleId
   * @return scheduleId
  **/
  @ApiModelProperty(required = true, value = "")
  public Integer getScheduleId() {
    // The required flag only affects the generated documentation; the value is null until a setter
    // or Gson assigns it, and unboxing it to an int while it is null throws a
    // NullPointerException.
    return scheduleId;
  }

  /**
   * Stores the value as given, null included, with no range check.
   */
  public void setScheduleId(Integer scheduleId) {
    this.scheduleId = scheduleId;
  }

 /**
   * Get scheduleCode
   * @return scheduleCode
  **/
  @ApiModelProperty(required = true, value = "")
  public String getScheduleCode() {
    return scheduleCode;
  }

  public void setScheduleCode(String scheduleCode) {
    this.scheduleCode = scheduleCode;
  }

 /**
   * Get description
   * @return description
  **/
  @ApiModelProperty(value = "de Lun a S\u00e1b 8-20")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * Get mondayStart
   * @return mondayStart
   **/
  @ApiModelProperty(required = true, value = "Maximum length = 3")
  public List<String> getMondayStart() {
    // The list is returned by reference, so a caller that adds to or removes from it changes this
    // object and with it the results of equals and hashCode.
    return mondayStart;
  }

  /**
   * Keeps the caller's list itself rather than a copy and applies no length limit, so later
   * changes the caller makes to that list show through this object.
   */
  public void setMondayStart(List<String> mondayStart) {
    this.mondayStart = mondayStart;
  }

  /**
   * Get mondayEnd
   * @return mondayEnd
   **/
  @ApiModelProperty(required = true, value = "Maximum length = 3")
  public List<String> getMondayEnd() {
    return mondayEnd;
  }

  public void setMondayEnd(List<String> mondayEnd) {
    this.mondayEnd = mondayEnd;
  }

  /**
   * Get tuesdayStart
   * @return tuesdayStart
   **/
  @ApiModelProperty(required = true, value = "")
  public List<String> getTuesdayStart() {
    return tuesdayStart;
  }

  public void setTuesdayStart(List<String> tuesdayStart) {
    this.tuesdayStart = tuesdayStart;
  }

  /**
   * Get tuesdayEnd
   * @return tuesdayEnd
   **/
  @ApiModelProperty(required = true, value = "")
  public List<String> getTuesdayEnd() {
    return tuesdayEnd;
  }

  public void setTuesdayEnd(List<String> tuesdayEnd) {
    this.tuesdayEnd = tuesdayEnd;
  }

  /**
   * Get wednesdayStart
   * @return wednesdayStart
   **/
  @ApiModelProperty(required = true, value = "")
  public List<String> getWednesdayStart() {
    return wednesdayStart;
  }

  public void setWednesdayStart(List<String> wednesdayStart) {
    this.wednesdayStart = wednesdayStart;
  }

  /**
   * Get wednesdayEnd
   * @return wednesdayEnd
   **/
  @ApiModelProperty(required = true, value = "")
  public List<String> getWednesdayEnd() {
    return wednesdayEnd;
  }

  public void setWednesdayEnd(List<String> wednesdayEnd) {
    this.wednesdayEnd = wednesdayEnd;
  }

  /**
   * Get thursdayStart
   * @return thursdayStart
   **/
  @ApiModelProperty(required = true, value = "")
  public List<String> getThursdayStart() {
    return thursdayStart;
  }

  public void setThursdayStart(List<String> thursdayStart) {
    this.thursdayStart = thursdayStart;
  }

  /**
   * Get thursdayEnd
   * @return thursdayEnd
   **/
  @ApiModelProperty(required = true, value = "")
  public List<String> getThursdayEnd() {
    return thursdayEnd;
  }

  public void setThursdayEnd(List<String> thursdayEnd) {
    this.thursdayEnd = thursdayEnd;
  }

  /**
   * Get fridayStart
   * @return fridayStart
   **/
  @ApiModelProperty(required = true, value = "")
  public List<String> getFridayStart() {
    return fridayStart;
  }

  public void setFridayStart(List<String> fridayStart) {
    this.fridayStart = fridayStart;
  }

  /**
   * Get fridayEnd
   * @return fridayEnd
   **/
  @ApiModelProperty(required = true, value = "")
  public List<String> getFridayEnd() {
    return fridayEnd;
  }

  public void setFridayEnd(List<String> fridayEnd) {
    this.fridayEnd = fridayEnd;
  }

  /**
   * Get saturdayStart
   * @return saturdayStart
   **/
  @ApiModelProperty(required = true, value = "")
  public List<String> getSaturdayStart() {
    return saturdayStart;
  }

  public void setSaturdayStart(List<String> saturdayStart) {
    this.saturdayStart = saturdayStart;
  }

  /**
   * Get saturdayEnd
   * @return saturdayEnd
   **/
  @ApiModelProperty(required = true, value = "")
  public List<String> getSaturdayEnd() {
    return saturdayEnd;
  }

  public void setSaturdayEnd(List<String> saturdayEnd) {
    this.saturdayEnd = saturdayEnd;
  }

  /**
   * Get sundayStart
   * @return sundayStart
   **/
  @ApiModelProperty(required = true, value = "")
  public List<String> getSundayStart() {
    return sundayStart;
  }

  public void setSundayStart(List<String> sundayStart) {
    this.sundayStart = sundayStart;
  }

  /**
   * Get sundayEnd
   * @return sundayEnd
   **/
  @ApiModelProperty(required = true, value = "")
  public List<String> getSundayEnd() {
    return sundayEnd;
  }

  public void setSundayEnd(List<String> sundayEnd) {
    this.sundayEnd = sundayEnd;
  }


  @Override
  public boolean equals(Object o) {
    // An object always equals itself, and this return skips comparing all seventeen fields.
    if (this == o) {
      return true;
    }
    // Comparing exact runtime classes instead of using instanceof means an instance of any
    // subclass is never equal to a plain ScheduleCityConf, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ScheduleCityConf apScheduleCityConf = (ScheduleCityConf) o;
    // Each field is compared null-safely: two nulls match, a null and a non-null never do, and
    // otherwise the value's own equals decides. For lists that is List.equals, which needs the
    // same size and equal elements in the same order, so the same times listed in a different
    // order make two schedules unequal. The && chain stops at the first mismatch.
    return (scheduleId == null ? apScheduleCityConf.scheduleId == null : scheduleId.equals(apScheduleCityConf.scheduleId)) &&
        (scheduleCode == null ? apScheduleCityConf.scheduleCode == null : scheduleCode.equals(apScheduleCityConf.scheduleCode)) &&
        (description == null ? apScheduleCityConf.description == null : description.equals(apScheduleCityConf.description)) &&        
        (mondayStart == null ? apScheduleCityConf.mondayStart == null : mondayStart.equals(apScheduleCityConf.mondayStart)) &&
        (mondayEnd == null ? apScheduleCityConf.mondayEnd == null : mondayEnd.equals(apScheduleCityConf.mondayEnd)) &&            
        (tuesdayStart == null ? apScheduleCityConf.tuesdayStart == null : tuesdayStart.equals(apScheduleCityConf.tuesdayStart)) &&
        (tuesdayEnd == null ? apScheduleCityConf.tuesdayEnd == null : tuesdayEnd.equals(apScheduleCityConf.tuesdayEnd)) &&
        (wednesdayStart == null ? apScheduleCityConf.wednesdayStart == null : wednesdayStart.equals(apScheduleCityConf.wednesdayStart)) &&
        (wednesdayEnd == null ? apScheduleCityConf.wednesdayEnd == null : wednesdayEnd.equals(apScheduleCityConf.wednesdayEnd)) &&
        (thursdayStart == null ? apScheduleCityConf.thursdayStart == null : thursdayStart.equals(apScheduleCityConf.thursdayStart)) &&
        (thursdayEnd == null ? apScheduleCityConf.thursdayEnd == null : thursdayEnd.equals(apScheduleCityConf.thursdayEnd)) &&
        (fridayStart == null ? apScheduleCityConf.fridayStart == null : fridayStart.equals(apScheduleCityConf.fridayStart)) &&
        (fridayEnd == null ? apScheduleCityConf.fridayEnd == null : fridayEnd.equals(apScheduleCityConf.fridayEnd)) &&
        (saturdayStart == null ? apScheduleCityConf.saturdayStart == null : saturdayStart.equals(apScheduleCityConf.saturdayStart)) &&
        (saturdayEnd == null ? apScheduleCityConf.saturdayEnd == null : saturdayEnd.equals(apScheduleCityConf.saturdayEnd)) &&
        (sundayStart == null ? apScheduleCityConf.sundayStart == null : sundayStart.equals(apScheduleCityConf.sundayStart)) &&
        (sundayEnd == null ? apScheduleCityConf.sundayEnd == null : sundayEnd.equals(apScheduleCityConf.sundayEnd));
  }

  @Override
  public int hashCode() {
    // Starts at 17 and, for each field, multiplies by 31 and adds that field's hash, with null
    // counting as 0, so objects that are equal above get equal hashes. With the first two fields
    // null the value goes from 17 to 527 to 16337.
    int result = 17;
    // Fields are folded in the same order as in equals, and the order matters: hashes a then b
    // give 31*(31*17+a)+b, which differs from taking b first.
    result = 31 * result + (scheduleId == null ? 0: scheduleId.hashCode());
    result = 31 * result + (scheduleCode == null ? 0: scheduleCode.hashCode());
    result = 31 * result + (description == null ? 0: description.hashCode());
    result = 31 * result + (mondayStart == null ? 0: mondayStart.hashCode());
    result = 31 * result + (mondayEnd == null ? 0: mondayEnd.hashCode());
    result = 31 * result + (tuesdayStart == null ? 0: tuesdayStart.hashCode());
    result = 31 * result + (tuesdayEnd == null ? 0: tuesdayEnd.hashCode());
    result = 31 * result + (wednesdayStart == null ? 0: wednesdayStart.hashCode());
    result = 31 * result + (wednesdayEnd == null ? 0: wednesdayEnd.hashCode());
    result = 31 * result + (thursdayStart == null ? 0: thursdayStart.hashCode());
    result = 31 * result + (thursdayEnd == null ? 0: thursdayEnd.hashCode());
    result = 31 * result + (fridayStart == null ? 0: fridayStart.hashCode());
    result = 31 * result + (fridayEnd == null ? 0: fridayEnd.hashCode());
    result = 31 * result + (saturdayStart == null ? 0: saturdayStart.hashCode());
    result = 31 * result + (saturdayEnd == null ? 0: saturdayEnd.hashCode());
    result = 31 * result + (sundayStart == null ? 0: sundayStart.hashCode());
    result = 31 * result + (sundayEnd == null ? 0: sundayEnd.hashCode());
    // int overflow wraps around silently, so the result can be negative; hash-based collections
    // accept that.
    return result;
  }

  @Override
  public String toString()  {
    // Builds multi-line text between a header line and a closing brace, with one indented
    // name-value line per field, each line ending in a newline.
    StringBuilder sb = new StringBuilder();
    sb.append("class ScheduleCityConf {\n");
    
    // StringBuilder.append on a null reference writes the word null, so unset fields print as null
    // instead of throwing.
    sb.append("  scheduleId: ").append(scheduleId).append("\n");
    sb.append("  scheduleCode: ").append(scheduleCode).append("\n");
    sb.append("  description: ").append(description).append("\n");
    // Lists print through their own toString, which for the standard list types gives the elements
    // in square brackets, separated by commas.
    sb.append("  mondayStart: ").append(mondayStart).append("\n");
    sb.append("  mondayEnd: ").append(mondayEnd).append("\n");
    sb.append("  tuesdayStart: ").append(tuesdayStart).append("\n");
    sb.append("  tuesdayEnd: ").append(tuesdayEnd).append("\n");
    sb.append("  wednesdayStart: ").append(wednesdayStart).append("\n");
    sb.append("  wednesdayEnd: ").append(wednesdayEnd).append("\n");
    sb.append("  thursdayStart: ").append(thursdayStart).append("\n");
    sb.append("  thursdayEnd: ").append(thursdayEnd).append("\n");
    sb.append("  fridayStart: ").append(fridayStart).append("\n");
    sb.append("  fridayEnd: ").append(fridayEnd).append("\n");
    sb.append("  saturdayStart: ").append(saturdayStart).append("\n");
    sb.append("  saturdayEnd: ").append(saturdayEnd).append("\n");
    sb.append("  sundayStart: ").append(sundayStart).append("\n");
    sb.append("  sundayEnd: ").append(sundayEnd).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
  
}
