/*
 * Request body naming coupons, as strings, to apply to one ticket; callers fill it with the two
 * setters and Gson writes it under the keys coupons and ticketId.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

import java.util.List;
import java.util.Objects;

/**
 * Coupons to apply to a ticket.
 */
@ApiModel(description = "")
public class CouponsUse {
  @SerializedName("coupons")
  private List<String> coupons = null;

  @SerializedName("ticketId")
  private Integer ticketId = null;

  /**
   * Stores the caller's list itself, so later changes to that list show up in what is sent and in
   * equals and hashCode.
   */
  public void setCoupons(List<String> coupons) {
    this.coupons = coupons;
  }

  public void setTicketId(Integer ticketId) {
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
    CouponsUse couponsUse = (CouponsUse) o;
    // List.equals is order-sensitive: coupons ["a","b"] and ["b","a"] make two CouponsUse objects
    // unequal even with the same ticketId.
    return Objects.equals(this.coupons, couponsUse.coupons) &&
        Objects.equals(this.ticketId, couponsUse.ticketId);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + Objects.hashCode(coupons);
    result = 31 * result + Objects.hashCode(ticketId);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CouponsUse {\n");
    sb.append("    coupons: ").append(toIndentedString(coupons)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }
}
