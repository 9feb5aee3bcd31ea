/*
 * Models a card linked to a user and a vehicle. It carries the card number, a tag identifier, the
 * owning user and vehicle ids, a plate number documented as deprecated, a deletion date and an
 * embedded user object. Gson maps each field to the JSON key in its annotation, and nested user
 * data goes through the User type. The class is Serializable. equals, hashCode and toString each
 * walk all seven fields in declaration order, so any new field must go into all three to keep
 * equal objects hashing alike.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

/**
 * VeCard
 */
@ApiModel(description = "")
public class VeCard implements java.io.Serializable {
    /**
     * Marked required in the API documentation, but the field starts null and the setter accepts
     * null.
     */
    @SerializedName("veCardNumber")
    private String veCardNumber = null;

    @SerializedName("idTag")
    private String idTag = null;

    /**
     * userId and vehicleId are boxed so an absent key stays null rather than becoming 0.
     */
    @SerializedName("userId")
    private Integer userId = null;

    @SerializedName("vehicleId")
    private Integer vehicleId = null;

    /**
     * Documented as deprecated yet still part of equality and hashing, so two cards that differ
     * only in plate number are unequal.
     */
    @SerializedName("plateNumber")
    private String plateNumber = null;

    /**
     * This class only stores the value; nothing here derives any state from whether it is null.
     */
    @SerializedName("deletedDate")
    private Date deletedDate = null;

    /**
     * Held by reference. equals and hashCode delegate to User, so how deep the comparison goes
     * depends on that class.
     */
    @SerializedName("userDetails")
    private User userDetails = null;


    /**
     * Get veCardNumber
     *
     * @return veCardNumber
     **/
    @ApiModelProperty(required = true, value = "")
    public String getVeCardNumber() {
        return veCardNumber;
    }

    public void setVeCardNumber(String veCardNumber) {
        this.veCardNumber = veCardNumber;
    }

    /**
     * Get idTag
     *
     * @return idTag
     **/
    @ApiModelProperty(required = true, value = "")
    public String getIdTag() {
        return idTag;
    }

    public void setIdTag(String idTag) {
        this.idTag = idTag;
    }

    /**
     * Get userId
     *
     * @return userId
     **/
    @ApiModelProperty(value = "")
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Get vehicleId
     *
     * @return vehicleId
     **/
    @ApiModelProperty(value = "")
    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * DEPRECATED
     *
     * @return plateNumber
     **/
    @ApiModelProperty(value = "DEPRECATED")
    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    /**
     * Get deletedDate
     *
     * @return deletedDate
     **/
    @ApiModelProperty(value = "")
    public Date getDeletedDate() {
        return deletedDate;
    }

    public void setDeletedDate(Date deletedDate) {
        this.deletedDate = deletedDate;
    }

    /**
     * Get userDetails
     *
     * @return userDetails
     **/
    @ApiModelProperty(value = "")
    public User getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(User userDetails) {
        this.userDetails = userDetails;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VeCard veCard = (VeCard) o;
        // Short-circuits in field order: a mismatch on veCardNumber returns false without
        // comparing the remaining fields, including userDetails.
        return Objects.equals(this.veCardNumber, veCard.veCardNumber) &&
                Objects.equals(this.idTag, veCard.idTag) &&
                Objects.equals(this.userId, veCard.userId) &&
                Objects.equals(this.vehicleId, veCard.vehicleId) &&
                Objects.equals(this.plateNumber, veCard.plateNumber) &&
                Objects.equals(this.deletedDate, veCard.deletedDate) &&
                Objects.equals(this.userDetails, veCard.userDetails);
    }

    @Override
    public int hashCode() {
        // With seven fields the running product reaches 17 * 31^7, which exceeds the int range, so
        // the arithmetic wraps silently. Only consistency with equals is needed, not the exact
        // value.
        int result = 17;
        result = 31 * result + Objects.hashCode(veCardNumber);
        result = 31 * result + Objects.hashCode(idTag);
        result = 31 * result + Objects.hashCode(userId);
        result = 31 * result + Objects.hashCode(vehicleId);
        result = 31 * result + Objects.hashCode(plateNumber);
        result = 31 * result + Objects.hashCode(deletedDate);
        result = 31 * result + Objects.hashCode(userDetails);
        return result;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class VeCard {\n");

        sb.append("  veCardNumber: ").append(veCardNumber).append("\n");
        sb.append("  idTag: ").append(idTag).append("\n");
        sb.append("  userId: ").append(userId).append("\n");
        sb.append("  vehicleId: ").append(vehicleId).append("\n");
        sb.append("  plateNumber: ").append(plateNumber).append("\n");
        sb.append("  deletedDate: ").append(deletedDate).append("\n");
        // Appends userDetails through User's own toString, so the nested text is whatever that
        // class produces, starting on the label's line.
        sb.append("  userDetails: ").append(userDetails).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

}
