/*
 * Groups the dates, vehicle, parking, plug, list of ChargePoint objects and rate details of one
 * charging availability into a Gson-mapped bean, each field under the JSON key in its
 * SerializedName annotation. Every field starts null, chargePoints included, unlike ChargePoint's
 * own lists, so callers must null-check before iterating. Equality and hashing cover all nine
 * fields, and toString prints them on one line.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@ApiModel(description = "")
public class ChargePointAvailability implements Serializable {

  /**
   * java.util.Date is mutable, and the getter returns and the setter stores the same instance, so
   * changing a returned Date changes this object and its hash.
   */
  @SerializedName("startDate")
  private Date startDate = null;

  @SerializedName("vehicle")
  private Vehicle vehicle = null;

  @SerializedName("rateText")
  private String rateText = null;

  @SerializedName("endMaxDate")
  private Date endMaxDate = null;

  @SerializedName("endMaxDateReservation")
  private Date endMaxDateReservation = null;

  @SerializedName("parking")
  private Parking parking = null;

  @SerializedName("plug")
  private Plug plug = null;

  /**
   * Compared in equals element by element, in order, using ChargePoint.equals, which skips plugs,
   * qr and wifi, so lists that differ only in those still match.
   */
  @SerializedName("chargePoints")
  private List<ChargePoint> chargePoints = null;

  @SerializedName("rates")
  private BCRates rates = null;


  @ApiModelProperty(required = true, value = "")
  public Date getStartDate() {
    return startDate;
  }

  public void setStartDate(Date startDate) {
    this.startDate = startDate;
  }


  @ApiModelProperty(required = true, value = "")
  public Vehicle getVehicle() {
    return vehicle;
  }

  public void setVehicle(Vehicle vehicle) {
    this.vehicle = vehicle;
  }


  @ApiModelProperty(required = true, value = "")
  public String getRateText() {
    return rateText;
  }

  public void setRateText(String rateText) {
    this.rateText = rateText;
  }


  @ApiModelProperty(required = true, value = "startDate + endMaxDate from CCR")
  public Date getEndMaxDate() {
    return endMaxDate;
  }

  public void setEndMaxDate(Date endMaxDate) {
    this.endMaxDate = endMaxDate;
  }

  @ApiModelProperty(required = false, value = "")
  public Date getEndMaxDateReservation() {
    return endMaxDateReservation;
  }

  public void setEndMaxDateReservation(Date endMaxDateReservation) {
    this.endMaxDateReservation = endMaxDateReservation;
  }


  @ApiModelProperty(value = "")
  public Parking getParking() {
    return parking;
  }

  public void setParking(Parking parking) {
    this.parking = parking;
  }


  @ApiModelProperty(required = true, value = "")
  public Plug getPlug() {
    return plug;
  }

  public void setPlug(Plug plug) {
    this.plug = plug;
  }


  @ApiModelProperty(required = true, value = "")
  public List<ChargePoint> getChargePoints() {
    return chargePoints;
  }

  public void setChargePoints(List<ChargePoint> chargePoints) {
    this.chargePoints = chargePoints;
  }


  @ApiModelProperty(required = true, value = "")
  public BCRates getRates() {
    return rates;
  }

  public void setRates(BCRates rates) {
    this.rates = rates;
  }


  /**
   * The getClass check rules out subclasses; Date fields compare by millisecond value, and a null
   * field matches only a null field.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ChargePointAvailability chargePointAvailability = (ChargePointAvailability) o;
    return (startDate == null ? chargePointAvailability.startDate == null : startDate.equals(chargePointAvailability.startDate)) &&
        (vehicle == null ? chargePointAvailability.vehicle == null : vehicle.equals(chargePointAvailability.vehicle)) &&
        (rateText == null ? chargePointAvailability.rateText == null : rateText.equals(chargePointAvailability.rateText)) &&
        (endMaxDate == null ? chargePointAvailability.endMaxDate == null : endMaxDate.equals(chargePointAvailability.endMaxDate)) &&
        (endMaxDateReservation == null ? chargePointAvailability.endMaxDateReservation == null : endMaxDateReservation.equals(chargePointAvailability.endMaxDateReservation)) &&
        (parking == null ? chargePointAvailability.parking == null : parking.equals(chargePointAvailability.parking)) &&
        (plug == null ? chargePointAvailability.plug == null : plug.equals(chargePointAvailability.plug)) &&
        (chargePoints == null ? chargePointAvailability.chargePoints == null : chargePoints.equals(chargePointAvailability.chargePoints)) &&
        (rates == null ? chargePointAvailability.rates == null : rates.equals(chargePointAvailability.rates));
  }

  @Override
  public int hashCode() {
    // Seeded with 0, not 17 as in ChargePoint and ChargeMode, so an instance with all nine fields
    // null hashes to 0, and one with only rates set hashes to exactly rates.hashCode().
    int result = 0;
    result = 31 * result + (startDate == null ? 0 : startDate.hashCode());
    result = 31 * result + (vehicle == null ? 0 : vehicle.hashCode());
    result = 31 * result + (rateText == null ? 0 : rateText.hashCode());
    result = 31 * result + (endMaxDate == null ? 0 : endMaxDate.hashCode());
    result = 31 * result + (endMaxDateReservation == null ? 0 : endMaxDateReservation.hashCode());
    result = 31 * result + (parking == null ? 0 : parking.hashCode());
    result = 31 * result + (plug == null ? 0 : plug.hashCode());
    result = 31 * result + (chargePoints == null ? 0 : chargePoints.hashCode());
    result = 31 * result + (rates == null ? 0 : rates.hashCode());
    return result;
  }


  @Override
  public String toString() {
    // Single-line form, unlike the multi-line blocks of ChargeMode and ChargePoint; only rateText
    // is wrapped in single quotes, and nested objects and the chargePoints list print through
    // their own toString, so ChargePoint entries bring their line breaks into this otherwise
    // one-line text.
    return "ChargePointAvailability{" +
        "startDate=" + startDate +
        ", vehicle=" + vehicle +
        ", rateText='" + rateText + '\'' +
        ", endMaxDate=" + endMaxDate +
        ", endMaxDateReservation=" + endMaxDateReservation +
        ", parking=" + parking +
        ", plug=" + plug +
        ", chargePoints=" + chargePoints +
        ", rates=" + rates +
        '}';
  }

}
