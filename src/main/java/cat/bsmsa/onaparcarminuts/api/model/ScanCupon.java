/*
 * Wraps a single scanned QR string. The caller sets it before sending, and Gson serializes it as
 * "qr". equals and hashCode depend on that one field, and toString prints it.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A scanned coupon QR.
 */
@ApiModel(description = "")
public class ScanCupon {
  @SerializedName("qr")
  private String qr = null;

   /**
   * Get qr
   * @return qr
  **/
  @ApiModelProperty(value = "")
  public String getQr() {
    return qr;
  }

  public void setQr(String qr) {
    this.qr = qr;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // Two instances are equal when their QR strings match, including when both are null.
    ScanCupon scanCupon = (ScanCupon) o;
    return Objects.equals(this.qr, scanCupon.qr);
  }

  @Override
  public int hashCode() {
    // With one field, the result is 17*31 plus the string's hash. A null qr gives 527.
    int result = 17;
    result = 31 * result + Objects.hashCode(qr);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ScanCupon {\n");
    sb.append("    qr: ").append(toIndentedString(qr)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // An unset qr prints as "null".
    if (o == null) {
      return "null";
    }
    // A QR string holding newlines gets its later lines indented by four spaces.
    return o.toString().replace("\n", "\n    ");
  }
}
