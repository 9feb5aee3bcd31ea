/*
 * Request body carrying a list of Bluetooth MAC address strings for an unlock. The caller sets the
 * list, Gson writes it under bluetoothMacList, and equals and hashCode follow the list's contents.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

import java.util.List;
import java.util.Objects;

/**
 * Body of a bike unlock.
 */
@ApiModel(description = "")
public class UnlockBikeBean {
  @SerializedName("bluetoothMacList")
  private List<String> bluetoothMacList = null;

  /**
   * Keeps the caller's list reference, so changing that list after this call also changes the sent
   * body and this bean's equality and hash.
   */
  public void setBluetoothMacList(List<String> bluetoothMacList) {
    this.bluetoothMacList = bluetoothMacList;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UnlockBikeBean unlockBikeBean = (UnlockBikeBean) o;
    return Objects.equals(this.bluetoothMacList, unlockBikeBean.bluetoothMacList);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Null adds 0 and gives 527, while an empty list hashes to 1 and gives 528; equals also tells
    // the two apart.
    result = 31 * result + Objects.hashCode(bluetoothMacList);
    return result;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UnlockBikeBean {\n");
    sb.append("    bluetoothMacList: ").append(toIndentedString(bluetoothMacList)).append("\n");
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
