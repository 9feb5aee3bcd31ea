/*
 * Payload of two integer id lists, filled through setters and serialized by Gson under the keys
 * tickets and ticketsBicing.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

import java.util.List;
import java.util.Objects;

/**
 * Tickets and bike trips to send by mail.
 */
@ApiModel(description = "")
public class MailRequest {
  @SerializedName("tickets")
  private List<Integer> tickets = null;

  @SerializedName("ticketsBicing")
  private List<Integer> ticketsBicing = null;

  /**
   * Stores the list reference as passed, so changes the caller makes to that list afterwards show
   * up in this object.
   */
  public void setTickets(List<Integer> tickets) {
    this.tickets = tickets;
  }

  public void setTicketsBicing(List<Integer> ticketsBicing) {
    this.ticketsBicing = ticketsBicing;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MailRequest mailRequest = (MailRequest) o;
    // Lists are compared element by element in order, so [1, 2] and [2, 1] differ, and a null list
    // differs from an empty one.
    return Objects.equals(this.tickets, mailRequest.tickets) &&
        Objects.equals(this.ticketsBicing, mailRequest.ticketsBicing);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // A null list adds 0 while an empty list adds 1, which keeps hashCode in step with the
    // null-versus-empty distinction in equals.
    result = 31 * result + Objects.hashCode(tickets);
    result = 31 * result + Objects.hashCode(ticketsBicing);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MailRequest {\n");
    sb.append("    tickets: ").append(toIndentedString(tickets)).append("\n");
    sb.append("    ticketsBicing: ").append(toIndentedString(ticketsBicing)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }
}
