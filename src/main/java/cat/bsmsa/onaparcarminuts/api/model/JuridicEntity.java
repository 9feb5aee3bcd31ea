/*
 * Read-only record of an entity's numeric juridicId, name and nif string, mapped from JSON through
 * Gson annotations and lacking setters. Equality and hashing cover all three fields, so two
 * records with the same juridicId but different names are not equal. toString prints each value on
 * its own indented line.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import cat.bsmsa.onaparcarminuts.api.PersistentModel;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A city (juridic entity) of the service area.
 */
@ApiModel(description = "")
public class JuridicEntity extends PersistentModel {
  /**
   * This is a boxed Integer that stays null when the JSON omits it, so unboxing getJuridicId()
   * into an int would throw NullPointerException.
   */
  @SerializedName("juridicId")
  private Integer juridicId = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("nif")
  private String nif = null;

   /**
   * Get juridicId
   * @return juridicId
  **/
  @ApiModelProperty(value = "")
  public Integer getJuridicId() {
    return juridicId;
  }

   /**
   * Get name
   * @return name
  **/
  @ApiModelProperty(value = "")
  public String getName() {
    return name;
  }

   /**
   * Get nif
   * @return nif
  **/
  @ApiModelProperty(value = "")
  public String getNif() {
    return nif;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    JuridicEntity juridicEntity = (JuridicEntity) o;
    // Objects.equals treats two nulls as equal, so two records with every field missing are equal.
    return Objects.equals(this.juridicId, juridicEntity.juridicId) &&
        Objects.equals(this.name, juridicEntity.name) &&
        Objects.equals(this.nif, juridicEntity.nif);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // The fields fold in the same order that equals uses, so juridicId 5 with a null name and a
    // null nif gives 31*17+5 = 532, then 16492, then 511252.
    result = 31 * result + Objects.hashCode(juridicId);
    result = 31 * result + Objects.hashCode(name);
    result = 31 * result + Objects.hashCode(nif);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class JuridicEntity {\n");
    sb.append("    juridicId: ").append(toIndentedString(juridicId)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    nif: ").append(toIndentedString(nif)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null fields print as the text null rather than being skipped.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
