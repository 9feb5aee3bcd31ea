/*
 * Carries the extra ticket details that TicketDetailed holds in its agilparkDetails field. Gson
 * serialises each field under its @SerializedName key, and the Swagger annotations document the
 * same shape. The class implements Serializable, so Java serialisation of an instance succeeds
 * only if the field types it holds, such as Parking and KnotTrip, are serialisable too. equals and
 * hashCode both combine the same seven fields in declaration order, keeping the two consistent.
 * toString builds a readable dump for logging.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;

@ApiModel(description = "")
public class TicketInfoAgilpark implements Serializable {

    @SerializedName("rotationTicketNumber")
    private String rotationTicketNumber = null;

    @SerializedName("parking")
    private Parking parking = null;

    @SerializedName("paymentMethod")
    private String paymentMethod = null;

    @SerializedName("operationNumber")
    private String operationNumber = null;

    /**
     * The field is a Boolean rather than a boolean, so it has three states: true, false, or null
     * when the JSON omits the key. A caller that unboxes it directly gets a NullPointerException
     * on null.
     */
    @SerializedName("isPaidByCashier")
    private Boolean isPaidByCashier = null;

    @SerializedName("availableCoupons")
    private Boolean availableCoupons = null;

    /**
     * The field has no initialiser, but Java defaults it to null, the same as the explicitly
     * nulled fields above.
     */
    @SerializedName("knotTrip")
    private KnotTrip knotTrip;

    @ApiModelProperty(value = "")
    public String getRotationTicketNumber() {
        return rotationTicketNumber;
    }

    public void setRotationTicketNumber(String rotationTicketNumber) {
        this.rotationTicketNumber = rotationTicketNumber;
    }

    @ApiModelProperty(required = true, value = "")
    public Parking getParking() {
        return parking;
    }

    public void setParking(Parking parking) {
        this.parking = parking;
    }

    @ApiModelProperty(value = "")
    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    @ApiModelProperty(value = "")
    public String getOperationNumber() {
        return operationNumber;
    }

    public void setOperationNumber(String operationNumber) {
        this.operationNumber = operationNumber;
    }

    @ApiModelProperty(value = "")
    public Boolean getIsPaidByCashier() {
        return isPaidByCashier;
    }

    public void setIsPaidByCashier(Boolean isPaidByCashier) {
        this.isPaidByCashier = isPaidByCashier;
    }

    @ApiModelProperty(value = "")
    public Boolean getAvailableCoupons() {
        return availableCoupons;
    }

    public void setAvailableCoupons(Boolean availableCoupons) {
        this.availableCoupons = availableCoupons;
    }

    /**
     * This getter and setter pair reads and writes the same isPaidByCashier field as
     * getIsPaidByCashier and setIsPaidByCashier. A change through either pair is seen by the
     * other.
     */
    public Boolean getPaidByCashier() {
        return isPaidByCashier;
    }

    public void setPaidByCashier(Boolean paidByCashier) {
        isPaidByCashier = paidByCashier;
    }

    public KnotTrip getKnotTrip() {
        return knotTrip;
    }

    public void setKnotTrip(KnotTrip knotTrip) {
        this.knotTrip = knotTrip;
    }

    /**
     * The method uses getClass rather than instanceof, so a subclass instance never compares
     * equal. Objects.equals lets two null fields match, and the comparison stops at the first
     * field that differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TicketInfoAgilpark ticketInfoAgilpark = (TicketInfoAgilpark) o;
        return Objects.equals(this.rotationTicketNumber, ticketInfoAgilpark.rotationTicketNumber) &&
                Objects.equals(this.parking, ticketInfoAgilpark.parking) &&
                Objects.equals(this.paymentMethod, ticketInfoAgilpark.paymentMethod) &&
                Objects.equals(this.operationNumber, ticketInfoAgilpark.operationNumber) &&
                Objects.equals(this.isPaidByCashier, ticketInfoAgilpark.isPaidByCashier) &&
                Objects.equals(this.availableCoupons, ticketInfoAgilpark.availableCoupons) &&
                Objects.equals(this.knotTrip, ticketInfoAgilpark.knotTrip);
    }

    @Override
    public int hashCode() {
        // The hash starts at 17 and, for each field, multiplies the running value by 31 and adds
        // Objects.hashCode of the field, which is 0 for null. With every field null, the result is
        // 17 multiplied by 31 seven times, in wrapping int arithmetic.
        int result = 17;
        result = 31 * result + Objects.hashCode(rotationTicketNumber);
        result = 31 * result + Objects.hashCode(parking);
        result = 31 * result + Objects.hashCode(paymentMethod);
        result = 31 * result + Objects.hashCode(operationNumber);
        result = 31 * result + Objects.hashCode(isPaidByCashier);
        result = 31 * result + Objects.hashCode(availableCoupons);
        result = 31 * result + Objects.hashCode(knotTrip);
        return result;
    }

    /**
     * StringBuilder.append writes null fields as the text null, and parking appears through its
     * own toString on a single line.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class TicketInfoAgilpark {\n");

        sb.append("  rotationTicketNumber: ").append(rotationTicketNumber).append("\n");
        sb.append("  parking: ").append(parking).append("\n");
        sb.append("  paymentMethod: ").append(paymentMethod).append("\n");
        sb.append("  operationNumber: ").append(operationNumber).append("\n");
        sb.append("  isPaidByCashier: ").append(isPaidByCashier).append("\n");
        sb.append("  availableCoupons: ").append(availableCoupons).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
