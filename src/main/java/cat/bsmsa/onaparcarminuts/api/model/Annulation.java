/*
 * Holds a read-only answer about one plate: a cancellable flag, an amount, and the key of a reason
 * text. The four fields start null and the class has no setters, so their values come from outside
 * these methods, such as Gson filling them by their @SerializedName keys. The getters hand the
 * values back as stored, and equals, hashCode and toString each walk the same four fields in
 * order.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Whether a fine can be cancelled, and for how much.
 */
@ApiModel(description = "")
public class Annulation {
  @SerializedName("plate")
  private String plate = null;

  /**
   * A Boolean rather than a boolean, so it can stay null when absent; unboxing a null value, for
   * example in an if condition, throws NullPointerException.
   */
  @SerializedName("cancellable")
  private Boolean cancellable = null;

  /**
   * BigDecimal.equals also compares scale, so amounts of 1.5 and 1.50 make two Annulation objects
   * unequal even though the sums are the same.
   */
  @SerializedName("cancellationAmount")
  private BigDecimal cancellationAmount = null;

  @SerializedName("notCancellableReasonI18n")
  private String notCancellableReasonI18n = null;

   /**
   * Get plate
   * @return plate
  **/
  @ApiModelProperty(value = "")
  public String getPlate() {
    return plate;
  }

   /**
   * Get cancellable
   * @return cancellable
  **/
  @ApiModelProperty(value = "")
  public Boolean getCancellable() {
    return cancellable;
  }

   /**
   * Get cancellationAmount
   * @return cancellationAmount
  **/
  @ApiModelProperty(value = "")
  public BigDecimal getCancellationAmount() {
    return cancellationAmount;
  }

   /**
   * Name of the string resource that tells why it can't be cancelled.
   * @return notCancellableReasonI18n
  **/
  @ApiModelProperty(value = "")
  public String getNotCancellableReasonI18n() {
    return notCancellableReasonI18n;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Annulation annulation = (Annulation) o;
    return Objects.equals(this.plate, annulation.plate) &&
        Objects.equals(this.cancellable, annulation.cancellable) &&
        Objects.equals(this.cancellationAmount, annulation.cancellationAmount) &&
        Objects.equals(this.notCancellableReasonI18n, annulation.notCancellableReasonI18n);
  }

  @Override
  public int hashCode() {
    // With all four fields null this gives 17 times 31 to the fourth power, 15699857.
    int result = 17;
    result = 31 * result + Objects.hashCode(plate);
    result = 31 * result + Objects.hashCode(cancellable);
    result = 31 * result + Objects.hashCode(cancellationAmount);
    result = 31 * result + Objects.hashCode(notCancellableReasonI18n);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Annulation {\n");
    sb.append("    plate: ").append(toIndentedString(plate)).append("\n");
    sb.append("    cancellable: ").append(toIndentedString(cancellable)).append("\n");
    sb.append("    cancellationAmount: ").append(toIndentedString(cancellationAmount)).append("\n");
    sb.append("    notCancellableReasonI18n: ").append(toIndentedString(notCancellableReasonI18n)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the text null rather than throwing.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
