/*
 * Reservation record mapped from the API, holding ids, timing, station, status, strike count and
 * the related trip. Each instance also stamps its creation time in reservationFetched. That field
 * has no setter and is left out of equals, hashCode and toString, so two copies of one reservation
 * fetched at different times still compare equal.
 */
package com.obteria.smou.bicing.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * BikeReservationBean
 */
@ApiModel(description = "")
public class BikeReservationBean  implements Serializable {

    @SerializedName("reservationId")
    private Long reservationId = null;

    @SerializedName("reservationTimeStamp")
    private Date reservationTimeStamp = null;

    @SerializedName("reservationTtl")
    private Long reservationTtl = null;

    @SerializedName("stationId")
    private Long stationId = null;

    /**
     * Gets or Sets status
     */
    public enum StatusEnum {
        EXPIRED,
        SUSPENSION,
        HONORED,
        ABORTED,
        LOST
    }

    @SerializedName("status")
    private StatusEnum status = null;

    @SerializedName("strikes")
    private Long strikes = null;

    @SerializedName("systemUid")
    private String systemUid = null;

    @SerializedName("tripId")
    private Long tripId = null;


    /**
     * Also mapped to a JSON key, so a body that carries reservationFetched would replace the time
     * set in the constructor.
     */
    @SerializedName("reservationFetched")
    private Date reservationFetched = null;
    /**
     * Stamps the moment of construction; Gson uses a no-argument constructor when one exists, so a
     * deserialized bean records when the response was read.
     */
    public BikeReservationBean() {
        this.reservationFetched = new Date();
    }


    /**
     * Get reservationId
     *
     * @return reservationId
     **/
    @ApiModelProperty(value = "")
    public Long getReservationId() {
        return reservationId;
    }

    public void setReservationId(Long reservationId) {
        this.reservationId = reservationId;
    }

    /**
     * Get reservationTimeStamp
     *
     * @return reservationTimeStamp
     **/
    @ApiModelProperty(value = "")
    public Date getReservationTimeStamp() {
        return reservationTimeStamp;
    }

    public void setReservationTimeStamp(Date reservationTimeStamp) {
        this.reservationTimeStamp = reservationTimeStamp;
    }

    /**
     * Get reservationTtl
     *
     * @return reservationTtl
     **/
    @ApiModelProperty(value = "")
    public Long getReservationTtl() {
        return reservationTtl;
    }

    public void setReservationTtl(Long reservationTtl) {
        this.reservationTtl = reservationTtl;
    }

    /**
     * Get stationId
     *
     * @return stationId
     **/
    @ApiModelProperty(value = "")
    public Long getStationId() {
        return stationId;
    }

    public void setStationId(Long stationId) {
        this.stationId = stationId;
    }

    /**
     * Get status
     *
     * @return status
     **/
    @ApiModelProperty(value = "")
    public StatusEnum getStatus() {
        return status;
    }

    public void setStatus(StatusEnum status) {
        this.status = status;
    }

    /**
     * Get strikes
     *
     * @return strikes
     **/
    @ApiModelProperty(value = "")
    public Long getStrikes() {
        return strikes;
    }

    public void setStrikes(Long strikes) {
        this.strikes = strikes;
    }

    /**
     * Get systemUid
     *
     * @return systemUid
     **/
    @ApiModelProperty(value = "")
    public String getSystemUid() {
        return systemUid;
    }

    public void setSystemUid(String systemUid) {
        this.systemUid = systemUid;
    }

    /**
     * Get tripId
     *
     * @return tripId
     **/
    @ApiModelProperty(value = "")
    public Long getTripId() {
        return tripId;
    }

    public void setTripId(Long tripId) {
        this.tripId = tripId;
    }

    /**
     * Read-only: the value comes only from the constructor or from deserialization.
     */
    public Date getReservationFetched() {
        return this.reservationFetched;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BikeReservationBean bikeReservationBean = (BikeReservationBean) o;
        // Compares eight fields; reservationFetched is left out, so a refetched reservation equals
        // the earlier one.
        return Objects.equals(this.reservationId, bikeReservationBean.reservationId) &&
                Objects.equals(this.reservationTimeStamp, bikeReservationBean.reservationTimeStamp) &&
                Objects.equals(this.reservationTtl, bikeReservationBean.reservationTtl) &&
                Objects.equals(this.stationId, bikeReservationBean.stationId) &&
                Objects.equals(this.status, bikeReservationBean.status) &&
                Objects.equals(this.strikes, bikeReservationBean.strikes) &&
                Objects.equals(this.systemUid, bikeReservationBean.systemUid) &&
                Objects.equals(this.tripId, bikeReservationBean.tripId);
    }

    @Override
    public int hashCode() {
        // Uses the same eight fields as equals, in the same order, multiplying by 31 before each
        // is added; int arithmetic simply wraps if the sum overflows.
        int result = 17;
        result = 31 * result + Objects.hashCode(reservationId);
        result = 31 * result + Objects.hashCode(reservationTimeStamp);
        result = 31 * result + Objects.hashCode(reservationTtl);
        result = 31 * result + Objects.hashCode(stationId);
        result = 31 * result + Objects.hashCode(status);
        result = 31 * result + Objects.hashCode(strikes);
        result = 31 * result + Objects.hashCode(systemUid);
        result = 31 * result + Objects.hashCode(tripId);
        return result;
    }


    @Override
    public String toString() {
        // Prints the same eight fields, with null ones shown as null; reservationFetched does not
        // appear.
        StringBuilder sb = new StringBuilder();
        sb.append("class BikeReservationBean {\n");

        sb.append("  reservationId: ").append(reservationId).append("\n");
        sb.append("  reservationTimeStamp: ").append(reservationTimeStamp).append("\n");
        sb.append("  reservationTtl: ").append(reservationTtl).append("\n");
        sb.append("  stationId: ").append(stationId).append("\n");
        sb.append("  status: ").append(status).append("\n");
        sb.append("  strikes: ").append(strikes).append("\n");
        sb.append("  systemUid: ").append(systemUid).append("\n");
        sb.append("  tripId: ").append(tripId).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
