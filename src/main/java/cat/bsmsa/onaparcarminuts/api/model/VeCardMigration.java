/*
 * Reports the migration status of a user's cards: two required flags, an optional user record and
 * an optional list of card records. Gson fills the fields from the JSON keys in the annotations.
 * equals, hashCode and toString all cover the same four fields. Nested objects are compared,
 * hashed and printed through their own classes.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Objects;

/**
 * VeCardMigration
 */
@ApiModel(description = "")
public class VeCardMigration {
    /**
     * Boxed, so a missing key leaves null, which is neither true nor false; code must handle null
     * before unboxing either flag.
     */
    @SerializedName("migrationDone")
    private Boolean migrationDone = null;

    @SerializedName("hasMigration")
    private Boolean hasMigration = null;

    @SerializedName("user")
    private EcoveUser user = null;

    /**
     * Stays null when the JSON has no such key, so callers must check for null as well as for an
     * empty list.
     */
    @SerializedName("veCards")
    private List<EcoveCard> veCards = null;


    /**
     * Get migrationDone
     *
     * @return migrationDone
     **/
    @ApiModelProperty(required = true, value = "")
    public Boolean getMigrationDone() {
        return migrationDone;
    }

    public void setMigrationDone(Boolean migrationDone) {
        this.migrationDone = migrationDone;
    }

    /**
     * Get hasMigration
     *
     * @return hasMigration
     **/
    @ApiModelProperty(required = true, value = "")
    public Boolean getHasMigration() {
        return hasMigration;
    }

    public void setHasMigration(Boolean hasMigration) {
        this.hasMigration = hasMigration;
    }

    /**
     * Get user
     *
     * @return user
     **/
    @ApiModelProperty(value = "")
    public EcoveUser getUser() {
        return user;
    }

    public void setUser(EcoveUser user) {
        this.user = user;
    }

    /**
     * Get veCards
     *
     * @return veCards
     **/
    @ApiModelProperty(value = "")
    public List<EcoveCard> getVeCards() {
        // Returns the stored list itself, not a copy, so changes made by the caller alter this
        // object and its hash.
        return veCards;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setVeCards(List<EcoveCard> veCards) {
        this.veCards = veCards;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VeCardMigration veCardMigration = (VeCardMigration) o;
        // List equality goes element by element and depends on order, so the same cards in another
        // order make two objects unequal. A null list and an empty list are also unequal.
        return Objects.equals(this.migrationDone, veCardMigration.migrationDone) &&
                Objects.equals(this.hasMigration, veCardMigration.hasMigration) &&
                Objects.equals(this.user, veCardMigration.user) &&
                Objects.equals(this.veCards, veCardMigration.veCards);
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + Objects.hashCode(migrationDone);
        result = 31 * result + Objects.hashCode(hasMigration);
        result = 31 * result + Objects.hashCode(user);
        // Objects.hashCode gives 0 for a null list, while an empty list hashes to 1 under the List
        // contract, matching the distinction equals draws.
        result = 31 * result + Objects.hashCode(veCards);
        return result;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class VeCardMigration {\n");

        sb.append("  migrationDone: ").append(migrationDone).append("\n");
        sb.append("  hasMigration: ").append(hasMigration).append("\n");
        sb.append("  user: ").append(user).append("\n");
        sb.append("  veCards: ").append(veCards).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

}
