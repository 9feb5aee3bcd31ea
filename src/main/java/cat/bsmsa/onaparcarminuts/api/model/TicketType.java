/*
 * Pairs an Integer ticket type id with its description, mapped by Gson from the ticketTypeId and
 * description keys. Both are marked required in the API docs, but the setters accept null. equals,
 * hashCode and toString read both fields in the same order.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "")
public class TicketType    {
  @SerializedName("ticketTypeId")
  private Integer ticketTypeId = null;

  @SerializedName("description")
  private String description = null;

   /**
   * Get ticketTypeId
   * @return ticketTypeId
  **/
  @ApiModelProperty(required = true, value = "")
  public Integer getTicketTypeId() {
    return ticketTypeId;
  }

  /**
   * No check on the value, so null, zero or negative ids are stored as given.
   */
  public void setTicketTypeId(Integer ticketTypeId) {
    this.ticketTypeId = ticketTypeId;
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
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The description is compared exactly and case-sensitively, so a difference in case alone
    // makes two types unequal.
    TicketType ticketType = (TicketType) o;
    return Objects.equals(this.ticketTypeId, ticketType.ticketTypeId) &&
        Objects.equals(this.description, ticketType.description);
  }

  @Override
  public int hashCode() {
    // Example: id 2 with a null description gives 17, 529, 16399.
    int result = 17;
    result = 31 * result + Objects.hashCode(ticketTypeId);
    result = 31 * result + Objects.hashCode(description);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TicketType {\n");
    // One field per line; nulls print as the word null.
    sb.append("  ticketTypeId: ").append(ticketTypeId).append("\n");
    sb.append("  description: ").append(description).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
