/*
 * Pairs an Integer ticket status id with a text description, both bound by Gson to their
 * SerializedName keys. Both are documented as required in the API model, though nothing in the
 * class rejects null. equals, hashCode and toString each use both fields.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "")
public class TicketStatus    {
  /**
   * The id alone does not decide equality; the same id with a different description makes two
   * instances unequal.
   */
  @SerializedName("ticketStatusId")
  private Integer ticketStatusId = null;

  @SerializedName("description")
  private String description = null;

   /**
   * Get ticketStatusId
   * @return ticketStatusId
  **/
  @ApiModelProperty(required = true, value = "")
  public Integer getTicketStatusId() {
    return ticketStatusId;
  }

  public void setTicketStatusId(Integer ticketStatusId) {
    this.ticketStatusId = ticketStatusId;
  }

   /**
   * Get description
   * @return description
  **/
  @ApiModelProperty(required = true, value = "")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass comparison means a subclass instance is never equal to a plain TicketStatus.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TicketStatus ticketStatus = (TicketStatus) o;
    return Objects.equals(this.ticketStatusId, ticketStatus.ticketStatusId) &&
        Objects.equals(this.description, ticketStatus.description);
  }

  @Override
  public int hashCode() {
    // Example: id 1 with a null description gives 17, then 528, then 16368.
    int result = 17;
    result = 31 * result + Objects.hashCode(ticketStatusId);
    result = 31 * result + Objects.hashCode(description);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TicketStatus {\n");
    // Null fields print as the word null.
    sb.append("  ticketStatusId: ").append(ticketStatusId).append("\n");
    sb.append("  description: ").append(description).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
