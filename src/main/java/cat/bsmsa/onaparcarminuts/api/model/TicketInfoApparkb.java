/*
 * Holds one part of a ticket: a Configuration object, an Integer annulation code and two lists of
 * Date values, each field filled by Gson from the JSON key named in its SerializedName annotation.
 * Every field starts null and stays null when its key is missing from the payload. Getters and
 * setters pass references straight through, with no copying and no checks. equals, hashCode and
 * toString all read the same four fields, so a field added later must go into all three to keep
 * equal objects hashing alike.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "")
public class TicketInfoApparkb extends  Object implements Serializable {
  @SerializedName("configuration")
  private Configuration configuration = null;
  
  @SerializedName("annulationCode")
  private Integer annulationCode = null;

  /**
   * Order matters here, because List equality compares element by element, position by position;
   * the same dates in a different order make two tickets unequal.
   */
  @SerializedName("cronStartDates")
  private List<Date> cronStartDates = null;

  @SerializedName("cronEndDates")
  private List<Date> cronEndDates = null;

   /**
   * Get configuration
   * @return configuration
  **/
  @ApiModelProperty(value = "")
  public Configuration getConfiguration() {
    return configuration;
  }

  /**
   * Stores the reference as given; null is accepted and later prints as null in toString.
   */
  public void setConfiguration(Configuration configuration) {
    this.configuration = configuration;
  }

   /**
   * Get annulationCode
   * @return annulationCode
  **/
  @ApiModelProperty(value = "")
  public Integer getAnnulationCode() {
    return annulationCode;
  }

  public void setAnnulationCode(Integer annulationCode) {
    this.annulationCode = annulationCode;
  }

   /**
   * Get cronStartDates
   * @return cronStartDates
  **/
  @ApiModelProperty(value = "")
  public List<Date> getCronStartDates() {
    return cronStartDates;
  }

  /**
   * Keeps the caller's list itself, so later changes to that list show through this object and
   * change its hashCode; don't mutate it while the object sits in a hash-based collection.
   */
  public void setCronStartDates(List<Date> cronStartDates) {
    this.cronStartDates = cronStartDates;
  }

   /**
   * Get cronEndDates
   * @return cronEndDates
  **/
  @ApiModelProperty(value = "")
  public List<Date> getCronEndDates() {
    return cronEndDates;
  }

  public void setCronEndDates(List<Date> cronEndDates) {
    this.cronEndDates = cronEndDates;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass is never
    // equal to a plain instance of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TicketInfoApparkb ticketInfoApparkb = (TicketInfoApparkb) o;
    return Objects.equals(this.configuration, ticketInfoApparkb.configuration) &&
        Objects.equals(this.annulationCode, ticketInfoApparkb.annulationCode) &&
        Objects.equals(this.cronStartDates, ticketInfoApparkb.cronStartDates) &&
        Objects.equals(this.cronEndDates, ticketInfoApparkb.cronEndDates);
  }

  @Override
  public int hashCode() {
    // Seeds with 17, then for each field in declaration order multiplies by 31 and adds that
    // field's hash (0 for null); with every field null it steps 17, 527, 16337, 506447, 15699857.
    int result = 17;
    result = 31 * result + Objects.hashCode(configuration);
    result = 31 * result + Objects.hashCode(annulationCode);
    result = 31 * result + Objects.hashCode(cronStartDates);
    result = 31 * result + Objects.hashCode(cronEndDates);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TicketInfoApparkb {\n");
    // Null fields print as the word null; the nested configuration and the date lists are rendered
    // by their own toString.
    sb.append("  configuration: ").append(configuration).append("\n");
    sb.append("  annulationCode: ").append(annulationCode).append("\n");
    sb.append("  cronStartDates: ").append(cronStartDates).append("\n");
    sb.append("  cronEndDates: ").append(cronEndDates).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
