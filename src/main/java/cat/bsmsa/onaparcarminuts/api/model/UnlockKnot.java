/*
 * Pairs a qr string with a ticketId, both set once by the constructor and written by Gson under
 * the keys qr and ticketId. With no setters or getters, there is no public way to change the
 * values after construction. Two objects are equal only when both fields match, with null matching
 * null.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

import java.util.Objects;

/**
 * Unlocks a Knot scooter for a ticket.
 */
@ApiModel(description = "")
public class UnlockKnot {
  @SerializedName("qr")
  private String qr = null;

  @SerializedName("ticketId")
  private Integer ticketId = null;

  public UnlockKnot(String qr, Integer ticketId) {
    this.qr = qr;
    this.ticketId = ticketId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UnlockKnot unlockKnot = (UnlockKnot) o;
    return Objects.equals(this.qr, unlockKnot.qr) &&
        Objects.equals(this.ticketId, unlockKnot.ticketId);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + Objects.hashCode(qr);
    // For qr null and ticketId 5, the result is (31·17 + 0)·31 + 5 = 16342.
    result = 31 * result + Objects.hashCode(ticketId);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UnlockKnot {\n");
    sb.append("    qr: ").append(toIndentedString(qr)).append("\n");
    sb.append("    ticketId: ").append(toIndentedString(ticketId)).append("\n");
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
    // Nulls print as the text null; every newline gets four spaces after it.
    return o.toString().replace("\n", "\n    ");
  }
}
