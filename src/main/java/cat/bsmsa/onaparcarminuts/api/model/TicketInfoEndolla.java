/*
 * Holds the charging part of a ticket: a reservation id, Plug, ChargePoint and Parking objects, an
 * energy amount and two EndollaDetailsFraction breakdowns. Gson maps each field from its
 * SerializedName key. Fields start null, and setters assign without checks. That includes the
 * three properties whose ApiModelProperty says required, so that flag only shapes the generated
 * API docs. equals and hashCode cover all seven fields, while toString prints them on a single
 * line instead of the one-field-per-line layout of the sibling models.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;

@ApiModel(description = "")
public class TicketInfoEndolla extends java.lang.Object implements Serializable {
  @SerializedName("reservationId")
  private Integer reservationId = null;

  @SerializedName("plug")
  private Plug plug = null;

  @SerializedName("chargePoint")
  private ChargePoint chargePoint = null;

  @SerializedName("parking")
  private Parking parking = null;

  /**
   * Boxed Double, so null means absent; equality goes through Double.equals, so 0.0 and -0.0 count
   * as different and NaN equals NaN.
   */
  @SerializedName("energy")
  private Double energy = null;

  /**
   * energyDetails and costDetails share a type but are separate fields bound to separate JSON
   * keys, and equals compares them independently.
   */
  @SerializedName("energyDetails")
  private EndollaDetailsFraction energyDetails = null;

  @SerializedName("costDetails")
  private EndollaDetailsFraction costDetails = null;

  /**
  * Get reservationId
  * @return reservationId
  **/
  @ApiModelProperty(value = "")
  public Integer getReservationId() {
    return reservationId;
  }

  public void setReservationId(Integer reservationId) {
    this.reservationId = reservationId;
  }

   /**
   * Get chargePoint
   * @return chargePoint
  **/
  @ApiModelProperty(required = true, value = "")
  public ChargePoint getChargePoint() {
    return chargePoint;
  }

  /**
   * Accepts null even though the getter above documents this property as required.
   */
  public void setChargePoint(ChargePoint chargePoint) {
    this.chargePoint = chargePoint;
  }

  @ApiModelProperty(required = true, value = "")
  public Plug getPlug() {
    return plug;
  }

  public void setPlug(Plug plug) {
    this.plug = plug;
  }

   /**
   * Get parking
   * @return parking
  **/
  @ApiModelProperty(required = true, value = "")
  public Parking getParking() {
    return parking;
  }

  public void setParking(Parking parking) {
    this.parking = parking;
  }

   /**
   * Get energy
   * @return energy
  **/
  @ApiModelProperty(value = "")
  public Double getEnergy() {
    return energy;
  }

  public void setEnergy(Double energy) {
    this.energy = energy;
  }

   /**
   * Get costDetails
   * @return costDetails
  **/
  @ApiModelProperty(value = "")
  public EndollaDetailsFraction getCostDetails() {
    return costDetails;
  }

  public void setCostDetails(EndollaDetailsFraction costDetails) {
    this.costDetails = costDetails;
  }

   /**
   * Get energyDetails
   * @return energyDetails
  **/
  @ApiModelProperty(value = "")
  public EndollaDetailsFraction getEnergyDetails() {
    return energyDetails;
  }

  public void setEnergyDetails(EndollaDetailsFraction energyDetails) {
    this.energyDetails = energyDetails;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass, not instanceof, so a subclass instance never equals a plain one.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TicketInfoEndolla ticketInfoEndolla = (TicketInfoEndolla) o;
    // Every one of the seven fields must match; the comparison order follows the field
    // declarations, not the order of the getters.
    return Objects.equals(this.reservationId, ticketInfoEndolla.reservationId) &&
        Objects.equals(this.plug, ticketInfoEndolla.plug) &&
        Objects.equals(this.chargePoint, ticketInfoEndolla.chargePoint) &&
        Objects.equals(this.parking, ticketInfoEndolla.parking) &&
        Objects.equals(this.energy, ticketInfoEndolla.energy) &&
        Objects.equals(this.energyDetails, ticketInfoEndolla.energyDetails) &&
        Objects.equals(this.costDetails, ticketInfoEndolla.costDetails);
  }

  @Override
  public int hashCode() {
    // Unlike the models seeded with 17, this starts from reservationId's hash, so an instance with
    // every field null hashes to 0. Example: with reservationId 5 and the rest null it steps 5,
    // 155, 4805, 148955, 4617605, 143145755, then 4437518405, which wraps in int arithmetic to
    // 142551109.
    int result = Objects.hashCode(reservationId);
    result = 31 * result + Objects.hashCode(plug);
    result = 31 * result + Objects.hashCode(chargePoint);
    result = 31 * result + Objects.hashCode(parking);
    result = 31 * result + Objects.hashCode(energy);
    result = 31 * result + Objects.hashCode(energyDetails);
    result = 31 * result + Objects.hashCode(costDetails);
    return result;
  }

  @Override
  public String toString() {

    // Produces one line such as TicketInfoEndolla{reservationId=5, plug=null, ...}; nested objects
    // are rendered by their own toString.
    final StringBuilder sb = new StringBuilder("TicketInfoEndolla{");
    sb.append("reservationId=").append(reservationId);
    sb.append(", plug=").append(plug);
    sb.append(", chargePoint=").append(chargePoint);
    sb.append(", parking=").append(parking);
    sb.append(", energy=").append(energy);
    sb.append(", energyDetails=").append(energyDetails);
    sb.append(", costDetails=").append(costDetails);
    sb.append('}');
    return sb.toString();
  }
}
