/*
 * Holds one piece of text as three strings under the JSON keys "cat", "es" and "en", mapped
 * through Gson annotations and exposed through getters only. Equality needs all three strings to
 * match, with a null matching only another null. toString lists the three values in a fixed order,
 * one per line.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import cat.bsmsa.onaparcarminuts.api.PersistentModel;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * A text in the three languages of the app.
 */
@ApiModel(description = "")
public class I18n extends PersistentModel implements Serializable {
  /**
   * A key absent from the JSON leaves this field at its null initializer, so each getter may
   * return null.
   */
  @SerializedName("cat")
  private String cat = null;

  @SerializedName("es")
  private String es = null;

  @SerializedName("en")
  private String en = null;

   /**
   * Get cat
   * @return cat
  **/
  @ApiModelProperty(value = "")
  public String getCat() {
    return cat;
  }

   /**
   * Get es
   * @return es
  **/
  @ApiModelProperty(value = "")
  public String getEs() {
    return es;
  }

   /**
   * Get en
   * @return en
  **/
  @ApiModelProperty(value = "")
  public String getEn() {
    return en;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes means an instance of a subclass is never equal to a plain I18n, even
    // with identical strings.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    I18n i18n = (I18n) o;
    return Objects.equals(this.cat, i18n.cat) &&
        Objects.equals(this.es, i18n.es) &&
        Objects.equals(this.en, i18n.en);
  }

  @Override
  public int hashCode() {
    // Null fields hash as 0, so an instance with all three null steps through 17, 527 and 16337 to
    // end at 506447.
    int result = 17;
    result = 31 * result + Objects.hashCode(cat);
    result = 31 * result + Objects.hashCode(es);
    result = 31 * result + Objects.hashCode(en);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class I18n {\n");
    sb.append("    cat: ").append(toIndentedString(cat)).append("\n");
    sb.append("    es: ").append(toIndentedString(es)).append("\n");
    sb.append("    en: ").append(toIndentedString(en)).append("\n");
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
