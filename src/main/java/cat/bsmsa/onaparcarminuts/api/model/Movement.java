/*
 * Records one movement event at a parking terminal as fifteen fields, which Gson maps to
 * capitalised JSON keys such as "Date" and "LicensePlate" instead of the field names. It holds
 * TerminalTypes, OverOccupancyTypes and MovementTypes objects, whose equals and hashCode feed
 * straight into this class's own. The Swagger annotations mark every field required except
 * parkingAlias, terminalAlias, detector and trailerLicensePlate, but nothing checks this at
 * runtime: each field starts null and each setter stores what it receives.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel(description = "")
public class Movement {

    /**
     * The JSON keys in this class start with a capital letter while the fields start lower-case,
     * so matching depends on these annotations. A payload that sends "date" rather than "Date"
     * leaves the field null.
     */
    @SerializedName("Date")
    private Date date = null;
    @SerializedName("ParkingNumber")
    private Integer parkingNumber = null;
    @SerializedName("ParkingAlias")
    private String parkingAlias = null;
    @SerializedName("TerminalNumber")
    private Integer terminalNumber = null;
    @SerializedName("TerminalAlias")
    private String terminalAlias = null;
    @SerializedName("TerminalType")
    private TerminalTypes terminalType = null;
    @SerializedName("Detector")
    private Integer detector = null;
    @SerializedName("LicensePlate")
    private String licensePlate = null;
    @SerializedName("TrailerLicensePlate")
    private String trailerLicensePlate = null;
    /**
     * A Boolean wrapper has three states, true, false and null, so unboxing getIsManual() into a
     * boolean throws NullPointerException when the value was never set.
     */
    @SerializedName("IsManual")
    private Boolean isManual = null;
    @SerializedName("IsIncidence")
    private Boolean isIncidence = null;
    /**
     * The key is spelled exactly as written here, and incoming JSON must use the same spelling or
     * the field stays null.
     */
    @SerializedName("OverOcupancyType")
    private OverOccupancyTypes overOcupancyType = null;
    /**
     * The field name and key are spelled "Origen", unlike the "destination" naming below, and
     * callers must use getOrigenZone.
     */
    @SerializedName("OrigenZone")
    private Integer origenZone = null;
    @SerializedName("DestinationZone")
    private Integer destinationZone = null;
    /**
     * All MovementTypes instances compare equal to one another, so this field only changes equals
     * or hashCode by being null or non-null.
     */
    @SerializedName("MovementType")
    private MovementTypes movementType = null;

    /**
     * Operation's date
     * @return
     */
    @ApiModelProperty(required = true, value = "Operation's date")
    public Date getDate() {
        // Returns the stored Date instance itself, so mutating the result changes this movement's
        // equality and hash.
        return date;
    }
    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Parking number
     * @return
     */
    @ApiModelProperty(required = true, value = "Parking number")
    public Integer getParkingNumber() {
        return parkingNumber;
    }
    public void setParkingNumber(Integer parkingNumber) {
        this.parkingNumber = parkingNumber;
    }

    /**
     * Parking external identifier
     * @return
     */
    @ApiModelProperty("Parking external identifier")
    public String getParkingAlias() {
        return parkingAlias;
    }
    public void setParkingAlias(String parkingAlias) {
        this.parkingAlias = parkingAlias;
    }

    /**
     * Operation terminal number
     * @return
     */
    @ApiModelProperty(required = true, value = "Operation terminal number")
    public Integer getTerminalNumber() {
        return terminalNumber;
    }
    public void setTerminalNumber(Integer terminalNumber) {
        this.terminalNumber = terminalNumber;
    }

    /**
     * Terminal external identifier
     * @return
     */
    @ApiModelProperty("Terminal external identifier")
    public String getTerminalAlias() {
        return terminalAlias;
    }
    public void setTerminalAlias(String terminalAlias) {
        this.terminalAlias = terminalAlias;
    }

    /**
     * Get terminalType
     * @return
     */
    @ApiModelProperty(required = true, value = "")
    public TerminalTypes getTerminalType() {
        return terminalType;
    }
    public void setTerminalType(TerminalTypes terminalType) {
        this.terminalType = terminalType;
    }

    /**
     * Detector number
     * @return
     */
    @ApiModelProperty("Detector number")
    public Integer getDetector() {
        return detector;
    }
    public void setDetector(Integer detector) {
        this.detector = detector;
    }

    /**
     * Plate number related to the operation
     * @return
     */
    @ApiModelProperty(required = true, value = "Plate number related to the operation")
    public String getLicensePlate() {
        return licensePlate;
    }
    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    /**
     * Trailer plate number related to the operation
     * @return
     */
    @ApiModelProperty("Trailer plate number related to the operation")
    public String getTrailerLicensePlate() {
        return trailerLicensePlate;
    }
    public void setTrailerLicensePlate(String trailerLicensePlate) {
        this.trailerLicensePlate = trailerLicensePlate;
    }

    /**
     * Indicates if the operation has been inserted manually
     * @return
     */
    @ApiModelProperty(required = true, value = "Indicates if the operation has been inserted manually")
    public Boolean getIsManual() {
        // Returns the wrapper as stored, which may be null, so callers that need a primitive must
        // handle the unset case first.
        return isManual;
    }
    public void setIsManual(Boolean isManual) {
        this.isManual = isManual;
    }

    /**
     * Indicates if the operation has been having any incidence
     * @return
     */
    @ApiModelProperty(required = true, value = "Indicates if the operation has been having any incidence")
    public Boolean getIsIncidence() {
        // Like isManual, this may be null as well as true or false.
        return isIncidence;
    }
    public void setIsIncidence(Boolean isIncidence) {
        this.isIncidence = isIncidence;
    }

    /**
     * Get overOcupancyType
     * @return
     */
    @ApiModelProperty(required = true, value = "")
    public OverOccupancyTypes getOverOcupancyType() {
        return overOcupancyType;
    }
    public void setOverOcupancyType(OverOccupancyTypes overOcupancyType) {
        this.overOcupancyType = overOcupancyType;
    }

    /**
     * Origin zone identifier
     * @return
     */
    @ApiModelProperty(required = true, value = "Origin zone identifier")
    public Integer getOrigenZone() {
        return origenZone;
    }
    public void setOrigenZone(Integer origenZone) {
        this.origenZone = origenZone;
    }

    /**
     * Destination zone identifier
     * @return
     */
    @ApiModelProperty(required = true, value = "Destination zone identifier")
    public Integer getDestinationZone() {
        return destinationZone;
    }
    public void setDestinationZone(Integer destinationZone) {
        this.destinationZone = destinationZone;
    }

    /**
     * Get movementType
     * @return
     */
    @ApiModelProperty(required = true, value = "")
    public MovementTypes getMovementType() {
        return movementType;
    }
    public void setMovementType(MovementTypes movementType) {
        this.movementType = movementType;
    }


    /**
     * Compares all fifteen fields null-safely. The dates must denote the same millisecond to
     * match. License plates are compared exactly, so "ab123" and "AB123" make two movements
     * unequal. A subclass instance never equals a Movement because of the getClass test.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Movement movement = (Movement) o;
        return (this.date == null ? movement.date == null : this.date.equals(movement.date)) &&
        (this.parkingNumber == null ? movement.parkingNumber == null : this.parkingNumber.equals(movement.parkingNumber)) &&
        (this.parkingAlias == null ? movement.parkingAlias == null : this.parkingAlias.equals(movement.parkingAlias)) &&
        (this.terminalNumber == null ? movement.terminalNumber == null : this.terminalNumber.equals(movement.terminalNumber)) &&
        (this.terminalAlias == null ? movement.terminalAlias == null : this.terminalAlias.equals(movement.terminalAlias)) &&
        (this.terminalType == null ? movement.terminalType == null : this.terminalType.equals(movement.terminalType)) &&
        (this.detector == null ? movement.detector == null : this.detector.equals(movement.detector)) &&
        (this.licensePlate == null ? movement.licensePlate == null : this.licensePlate.equals(movement.licensePlate)) &&
        (this.trailerLicensePlate == null ? movement.trailerLicensePlate == null : this.trailerLicensePlate.equals(movement.trailerLicensePlate)) &&
        (this.isManual == null ? movement.isManual == null : this.isManual.equals(movement.isManual)) &&
        (this.isIncidence == null ? movement.isIncidence == null : this.isIncidence.equals(movement.isIncidence)) &&
        (this.overOcupancyType == null ? movement.overOcupancyType == null : this.overOcupancyType.equals(movement.overOcupancyType)) &&
        (this.origenZone == null ? movement.origenZone == null : this.origenZone.equals(movement.origenZone)) &&
        (this.destinationZone == null ? movement.destinationZone == null : this.destinationZone.equals(movement.destinationZone)) &&
        (this.movementType == null ? movement.movementType == null : this.movementType.equals(movement.movementType));
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, with null counting as 0 and int overflow
        // wrapping. For example, with date null and parkingNumber 4, the value is 17*31 = 527
        // after the date step and 31*527+4 = 16341 after the parking step. Since movementType
        // contributes a constant, different movement types never change the hash.
        int result = 17;
        result = 31 * result + (this.date == null ? 0: this.date.hashCode());
        result = 31 * result + (this.parkingNumber == null ? 0: this.parkingNumber.hashCode());
        result = 31 * result + (this.parkingAlias == null ? 0: this.parkingAlias.hashCode());
        result = 31 * result + (this.terminalNumber == null ? 0: this.terminalNumber.hashCode());
        result = 31 * result + (this.terminalAlias == null ? 0: this.terminalAlias.hashCode());
        result = 31 * result + (this.terminalType == null ? 0: this.terminalType.hashCode());
        result = 31 * result + (this.detector == null ? 0: this.detector.hashCode());
        result = 31 * result + (this.licensePlate == null ? 0: this.licensePlate.hashCode());
        result = 31 * result + (this.trailerLicensePlate == null ? 0: this.trailerLicensePlate.hashCode());
        result = 31 * result + (this.isManual == null ? 0: this.isManual.hashCode());
        result = 31 * result + (this.isIncidence == null ? 0: this.isIncidence.hashCode());
        result = 31 * result + (this.overOcupancyType == null ? 0: this.overOcupancyType.hashCode());
        result = 31 * result + (this.origenZone == null ? 0: this.origenZone.hashCode());
        result = 31 * result + (this.destinationZone == null ? 0: this.destinationZone.hashCode());
        result = 31 * result + (this.movementType == null ? 0: this.movementType.hashCode());
        return result;
    }

    @Override
    public String toString()  {
        // The date is printed through Date.toString, which uses the JVM's default time zone, so
        // the same movement can print differently on different machines. The nested type objects
        // print as multi-line blocks.
        StringBuilder sb = new StringBuilder();
        sb.append("class Movement {\n");

        sb.append("  date: ").append(date).append("\n");
        sb.append("  parkingNumber: ").append(parkingNumber).append("\n");
        sb.append("  parkingAlias: ").append(parkingAlias).append("\n");
        sb.append("  terminalNumber: ").append(terminalNumber).append("\n");
        sb.append("  terminalAlias: ").append(terminalAlias).append("\n");
        sb.append("  terminalType: ").append(terminalType).append("\n");
        sb.append("  detector: ").append(detector).append("\n");
        sb.append("  licensePlate: ").append(licensePlate).append("\n");
        sb.append("  trailerLicensePlate: ").append(trailerLicensePlate).append("\n");
        sb.append("  isManual: ").append(isManual).append("\n");
        sb.append("  isIncidence: ").append(isIncidence).append("\n");
        sb.append("  overOcupancyType: ").append(overOcupancyType).append("\n");
        sb.append("  origenZone: ").append(origenZone).append("\n");
        sb.append("  destinationZone: ").append(destinationZone).append("\n");
        sb.append("  movementType: ").append(movementType).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

}
