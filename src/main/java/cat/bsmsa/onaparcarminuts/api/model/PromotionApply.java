/*
 * Carries a promotion code, a service number and a reference, all fixed by the only constructor
 * and serialized by Gson under the names in the annotations. There are no getters or setters, so
 * the constructor is the only way to fill an instance. equals, hashCode and toString all cover the
 * three fields in declaration order.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

import java.util.Objects;

/**
 * A promotion code to apply to a service.
 */
@ApiModel(description = "")
public class PromotionApply {
  @SerializedName("code")
  private String code = null;

  @SerializedName("service")
  private Integer service = null;

  @SerializedName("reference")
  private String reference = null;

  /**
   * Stores the arguments as given. A null argument is kept as null, and Gson omits null fields
   * from its output by default.
   */
  public PromotionApply(String code, Integer service, String reference) {
    this.code = code;
    this.service = service;
    this.reference = reference;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // Fields are matched with Objects.equals, so two null codes count as equal.
    PromotionApply promotionApply = (PromotionApply) o;
    return Objects.equals(this.code, promotionApply.code) &&
        Objects.equals(this.service, promotionApply.service) &&
        Objects.equals(this.reference, promotionApply.reference);
  }

  @Override
  public int hashCode() {
    // Mixes the three hashes with multiplier 31 from seed 17. All-null fields give 17*31^3 =
    // 506447.
    int result = 17;
    result = 31 * result + Objects.hashCode(code);
    result = 31 * result + Objects.hashCode(service);
    result = 31 * result + Objects.hashCode(reference);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PromotionApply {\n");
    sb.append("    code: ").append(toIndentedString(code)).append("\n");
    sb.append("    service: ").append(toIndentedString(service)).append("\n");
    sb.append("    reference: ").append(toIndentedString(reference)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Returns "null" for an absent field and indents each continuation line by four spaces.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
