/*
 * Wraps a single status flag as a Gson-mapped bean with value-based equals, hashCode and toString.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;


@ApiModel(description = "")
public class PaymentGateway {
  /**
   * A boxed Boolean starting null, so JSON without a status key leaves it null even though the
   * Swagger model marks it required.
   */
  @SerializedName("status")
  private Boolean status = null;

  /**
   * Get status
   * @return status
   **/
  @ApiModelProperty(required = true, value = "")
  public Boolean getStatus() {
    return status;
  }

  public void setStatus(Boolean status) {
    this.status = status;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PaymentGateway paymentGateway = (PaymentGateway) o;
    return Objects.equals(this.status, paymentGateway.status);
  }

  @Override
  public int hashCode() {
    int hashCode = 17;
    // With status null the hash is 31 times 17, which is 527. Boolean.TRUE hashes to 1231, giving
    // 1758, and Boolean.FALSE hashes to 1237, giving 1764.
    hashCode = 31 * hashCode + (status == null ? 0 : status.hashCode());
    return hashCode;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PaymentGateway {\n");
    sb.append("  status: ").append(status).append("\n");
    sb.append("}\n");
    return sb.toString();
  }

}
