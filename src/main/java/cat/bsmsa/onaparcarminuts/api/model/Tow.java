/*
 * Holds a date, a nif and an enabled flag that Java code sets through setters. Gson writes each
 * one under the key named in its SerializedName and reaches the private fields by reflection,
 * because the class has no getters. equals, hashCode and toString all walk the same three fields
 * in the same order.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

import java.util.Date;
import java.util.Objects;

/**
 * Asks for the tow notices of a vehicle.
 */
@ApiModel(description = "")
public class Tow {
  @SerializedName("date")
  private Date date = null;

  @SerializedName("nif")
  private String nif = null;

  @SerializedName("enabled")
  private Boolean enabled = null;

  public void setDate(Date date) {
    this.date = date;
  }

  public void setNif(String nif) {
    this.nif = nif;
  }

  public void setEnabled(Boolean enabled) {
    this.enabled = enabled;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Tow tow = (Tow) o;
    return Objects.equals(this.date, tow.date) &&
        Objects.equals(this.nif, tow.nif) &&
        Objects.equals(this.enabled, tow.enabled);
  }

  @Override
  public int hashCode() {
    // With all three fields null, Objects.hashCode gives 0 for each, so the result is 17·31·31·31
    // = 506447; int arithmetic wraps silently on overflow.
    int result = 17;
    result = 31 * result + Objects.hashCode(date);
    result = 31 * result + Objects.hashCode(nif);
    result = 31 * result + Objects.hashCode(enabled);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Tow {\n");
    sb.append("    date: ").append(toIndentedString(date)).append("\n");
    sb.append("    nif: ").append(toIndentedString(nif)).append("\n");
    sb.append("    enabled: ").append(toIndentedString(enabled)).append("\n");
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
    // For "a\nb" this returns "a\n    b", which keeps nested lines under their label; null becomes
    // the text null instead of throwing.
    return o.toString().replace("\n", "\n    ");
  }
}
