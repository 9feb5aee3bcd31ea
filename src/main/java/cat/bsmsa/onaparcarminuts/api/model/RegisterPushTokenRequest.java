/*
 * Builds a request body naming a device's push token, app version, device type and locale. The
 * caller fills it through setters, and Gson writes each field under its annotated name. Only
 * locale has a getter, so the other three are write-only from Java code. equals, hashCode and
 * toString cover all four fields in the same order.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Registers the push token of the device.
 */
@ApiModel(description = "")
public class RegisterPushTokenRequest {
  /**
   * Stored as given. A value never set stays null and, under Gson's default settings, is left out
   * of the JSON.
   */
  @SerializedName("pushToken")
  private String pushToken = null;

  @SerializedName("appVersion")
  private String appVersion = null;

  @SerializedName("deviceType")
  private String deviceType = null;

  @SerializedName("locale")
  private String locale = null;

  public void setPushToken(String pushToken) {
    this.pushToken = pushToken;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public void setDeviceType(String deviceType) {
    this.deviceType = deviceType;
  }

   /**
   * Get locale
   * @return locale
  **/
  @ApiModelProperty(value = "")
  public String getLocale() {
    return locale;
  }

  /**
   * The only field that can also be read back, through getLocale.
   */
  public void setLocale(String locale) {
    this.locale = locale;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // Safe to cast after the exact-class check. Subclasses never compare equal.
    RegisterPushTokenRequest registerPushTokenRequest = (RegisterPushTokenRequest) o;
    return Objects.equals(this.pushToken, registerPushTokenRequest.pushToken) &&
        Objects.equals(this.appVersion, registerPushTokenRequest.appVersion) &&
        Objects.equals(this.deviceType, registerPushTokenRequest.deviceType) &&
        Objects.equals(this.locale, registerPushTokenRequest.locale);
  }

  @Override
  public int hashCode() {
    // Folds four field hashes with multiplier 31 from seed 17. A fresh, unset request hashes to
    // 17*31^4 = 15699857.
    int result = 17;
    result = 31 * result + Objects.hashCode(pushToken);
    result = 31 * result + Objects.hashCode(appVersion);
    result = 31 * result + Objects.hashCode(deviceType);
    result = 31 * result + Objects.hashCode(locale);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RegisterPushTokenRequest {\n");
    sb.append("    pushToken: ").append(toIndentedString(pushToken)).append("\n");
    sb.append("    appVersion: ").append(toIndentedString(appVersion)).append("\n");
    sb.append("    deviceType: ").append(toIndentedString(deviceType)).append("\n");
    sb.append("    locale: ").append(toIndentedString(locale)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Prints "null" for unset fields.
    if (o == null) {
      return "null";
    }
    // Re-indents each line after the first by four spaces.
    return o.toString().replace("\n", "\n    ");
  }
}
