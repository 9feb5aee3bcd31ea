/*
 * Request body carrying two optional flags for the card migration call, one for resetting a
 * migration and one for ignoring it. Gson serializes them under the keys in the annotations.
 * Neither flag is required, and this class does not check how they combine, so both may be set at
 * once.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * VeCardsMigrationRequest
 */
@ApiModel(description = "")
public class VeCardsMigrationRequest {
    /**
     * Left null by default. With Gson's default of skipping null fields, the key is left out
     * entirely, so unset and false reach the receiver as different JSON.
     */
    @SerializedName("resetMigration")
    private Boolean resetMigration = null;

    @SerializedName("ignoreMigration")
    private Boolean ignoreMigration = null;

    /**
     * Only used by BO to reset de migration
     *
     * @return resetMigration
     **/
    @ApiModelProperty(value = "Only used by BO to reset de migration")
    public Boolean getResetMigration() {
        return resetMigration;
    }

    public void setResetMigration(Boolean resetMigration) {
        this.resetMigration = resetMigration;
    }

    /**
     * Only used by WEB to ignore migration
     *
     * @return ignoreMigration
     **/
    @ApiModelProperty(value = "Only used by WEB to ignore migration")
    public Boolean getIgnoreMigration() {
        return ignoreMigration;
    }

    public void setIgnoreMigration(Boolean ignoreMigration) {
        this.ignoreMigration = ignoreMigration;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VeCardsMigrationRequest veCardsMigrationRequest = (VeCardsMigrationRequest) o;
        return Objects.equals(this.resetMigration, veCardsMigrationRequest.resetMigration) &&
                Objects.equals(this.ignoreMigration, veCardsMigrationRequest.ignoreMigration);
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Example: resetMigration = false (hash 1237) with ignoreMigration null gives 31 * (31 *
        // 17 + 1237) + 0 = 31 * 1764 = 54684.
        result = 31 * result + Objects.hashCode(resetMigration);
        result = 31 * result + Objects.hashCode(ignoreMigration);
        return result;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class VeCardsMigrationRequest {\n");

        // Printed values are true, false or the word null, so all three states of each flag stay
        // distinguishable in logs.
        sb.append("  resetMigration: ").append(resetMigration).append("\n");
        sb.append("  ignoreMigration: ").append(ignoreMigration).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

}
