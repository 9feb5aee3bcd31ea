/*
 * Holds a parking facility's yes/no service flags as Gson reads them from JSON or writes them to
 * it, one field per key, with plain getters and setters and no logic between them. Every flag is a
 * Boolean wrapper rather than a primitive, so a key missing from the JSON leaves its field null
 * instead of false, and readers must treat null as not stated.
 */
package cat.bsmsa.onaparcarminuts.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance go through Java object serialization as well as
 * through Gson; every field is a Boolean, which is itself serializable.
 */
public class ParkingServices implements Serializable {


    /**
     * The JSON key "24h" starts with a digit and cannot be a Java identifier, so the annotation
     * maps it onto allDay. Renaming the Java field is harmless, but changing the annotation string
     * stops the key from being read.
     */
    @SerializedName("24h")
    private Boolean allDay;
    /**
     * Each annotation string must match its JSON key exactly, case included; a key spelled
     * "Guarded" would not fill this field, which would stay null.
     */
    @SerializedName("guarded")
    private Boolean guarded;
    @SerializedName("informationPoint")
    private Boolean informationPoint;
    @SerializedName("outdoor")
    private Boolean outdoor;
    @SerializedName("handicapAccess")
    private Boolean handicapAccess;
    @SerializedName("electricCharger")
    private Boolean electricCharger;
    @SerializedName("wc")
    private Boolean wc;
    @SerializedName("elevator")
    private Boolean elevator;
    @SerializedName("lodge")
    private Boolean lodge;
    @SerializedName("carsharing")
    private Boolean carsharing;
    @SerializedName("payPlate")
    private Boolean payPlate;
    @SerializedName("agilparkAvailable")
    private Boolean agilparkAvailable;
    @SerializedName("endollaCharger")
    private Boolean endollaCharger;
    @SerializedName("mobileCoverage")
    private Boolean mobileCoverage;
    @SerializedName("clickCollect")
    private Boolean clickCollect;
    @SerializedName("viat")
    private Boolean viat;
    @SerializedName("sgv")
    private Boolean sgv;

    /**
     * Returns null when the "24h" key was absent, so unboxing the result directly in a condition
     * throws NullPointerException; comparing with Boolean.TRUE avoids that.
     */
    public Boolean getAllDay() {
        return allDay;
    }

    /**
     * Under Gson's default settings a null field is left out of the output, so passing null here
     * drops the "24h" key when serializing rather than writing false.
     */
    public void setAllDay(Boolean allDay) {
        this.allDay = allDay;
    }

    public Boolean getGuarded() {
        return guarded;
    }

    public void setGuarded(Boolean guarded) {
        this.guarded = guarded;
    }

    public Boolean getInformationPoint() {
        return informationPoint;
    }

    public void setInformationPoint(Boolean informationPoint) {
        this.informationPoint = informationPoint;
    }

    public Boolean getOutdoor() {
        return outdoor;
    }

    public void setOutdoor(Boolean outdoor) {
        this.outdoor = outdoor;
    }

    public Boolean getHandicapAccess() {
        return handicapAccess;
    }

    public void setHandicapAccess(Boolean handicapAccess) {
        this.handicapAccess = handicapAccess;
    }

    public Boolean getElectricCharger() {
        return electricCharger;
    }

    public void setElectricCharger(Boolean electricCharger) {
        this.electricCharger = electricCharger;
    }

    public Boolean getWc() {
        return wc;
    }

    public void setWc(Boolean wc) {
        this.wc = wc;
    }

    public Boolean getElevator() {
        return elevator;
    }

    public void setElevator(Boolean elevator) {
        this.elevator = elevator;
    }

    public Boolean getLodge() {
        return lodge;
    }

    public void setLodge(Boolean lodge) {
        this.lodge = lodge;
    }

    public Boolean getCarsharing() {
        return carsharing;
    }

    public void setCarsharing(Boolean carsharing) {
        this.carsharing = carsharing;
    }

    public Boolean getPayPlate() {
        return payPlate;
    }

    public void setPayPlate(Boolean payPlate) {
        this.payPlate = payPlate;
    }

    public Boolean getAgilparkAvailable() {
        return agilparkAvailable;
    }

    public void setAgilparkAvailable(Boolean agilparkAvailable) {
        this.agilparkAvailable = agilparkAvailable;
    }

    public Boolean getEndollaCharger() {
        return endollaCharger;
    }

    public void setEndollaCharger(Boolean endollaCharger) {
        this.endollaCharger = endollaCharger;
    }

    public Boolean getMobileCoverage() {
        return mobileCoverage;
    }

    public void setMobileCoverage(Boolean mobileCoverage) {
        this.mobileCoverage = mobileCoverage;
    }

    public Boolean getClickCollect() {
        return clickCollect;
    }

    public void setClickCollect(Boolean clickCollect) {
        this.clickCollect = clickCollect;
    }

    public Boolean getViat() {
        return viat;
    }

    public void setViat(Boolean viat) {
        this.viat = viat;
    }

    public Boolean getSgv() {
        return sgv;
    }

    public void setSgv(Boolean sgv) {
        this.sgv = sgv;
    }
}
