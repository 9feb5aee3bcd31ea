/*
 * Wraps a single timestamp, mapped by Gson under lastExecutionCronProcessPendings, with equals,
 * hashCode and toString all based on that one field.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel(description = "")
public  class ServerStatus {
  
  @SerializedName("lastExecutionCronProcessPendings")
  private Date lastExecutionCronProcessPendings = null;

 /**
   * Get lastExecutionCronProcessPendings
   * @return lastExecutionCronProcessPendings
  **/
  @ApiModelProperty(required = true, value = "")
  public Date getLastExecutionCronProcessPendings() {
    return lastExecutionCronProcessPendings;
  }

  /**
   * Stores the caller's Date object itself, so later changes to it show through this instance.
   */
  public void setLastExecutionCronProcessPendings(Date lastExecutionCronProcessPendings) {
    this.lastExecutionCronProcessPendings = lastExecutionCronProcessPendings;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ServerStatus serverStatus = (ServerStatus) o;
    // Two instances with no timestamp are equal; otherwise Date.equals compares the millisecond
    // values.
    return (lastExecutionCronProcessPendings == null ? serverStatus.lastExecutionCronProcessPendings == null : lastExecutionCronProcessPendings.equals(serverStatus.lastExecutionCronProcessPendings));
  }

  @Override
  public int hashCode() {
    // The result is 31*17 plus the Date's hash, that is 527 plus that hash, or just 527 when the
    // timestamp is null.
    int result = 17;
    result = 31 * result + (lastExecutionCronProcessPendings == null ? 0: lastExecutionCronProcessPendings.hashCode());
    return result;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ServerStatus {\n");
    
    sb.append("  lastExecutionCronProcessPendings: ").append(lastExecutionCronProcessPendings).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
  
}
