/*
 * Stores the values one parking panel shows, with getters and setters and no other logic.
 * ParkingSlideUpFragment.onCreate fills it once from the fragment arguments, and updateUI reads
 * it. The context is passed only to the ViewModel base class.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.aparcaments;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.model.ParkingAccess;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;

import java.math.BigDecimal;

class ParkingSlideUpViewModel extends ViewModel {

    private Integer parkingId;
    private String parkingName;
    /**
     * A null rate means no rate was given, and updateUI then shows "-".
     */
    private BigDecimal rate;
    /**
     * Holds -1 when no occupation was given, and is passed to
     * AparcamentsHelper.getOccupationImage.
     */
    private Integer occupation;

    /**
     * Opening and closing times, joined with " - " and compared with "00:00 - 24:00" and "00:00 -
     * 00:00" to detect a parking open all day.
     */
    private String open;
    private String close;

    /**
     * Its address fills the description. While it is null, updateUI sets none of the text fields
     * or the occupation image.
     */
    private ParkingAccess parkingAccess;

    /**
     * Matched against "bamsa" and "saba" without regard to case to choose the logo, and passed to
     * the host when more information is requested.
     */
    private String parkingOwner;

    public ParkingSlideUpViewModel(final Context context) {
        super(context);
    }

    public Integer getParkingId() {
        return parkingId;
    }

    public ParkingAccess getParkingAccess() {
        return parkingAccess;
    }

    public void setParkingAccess(ParkingAccess parkingAccess) {
        this.parkingAccess = parkingAccess;
    }

    public void setParkingId(Integer parkingId) {
        this.parkingId = parkingId;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getOpen() {
        return open;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getClose() {
        return close;
    }

    public Integer getOccupation() {
        return occupation;
    }

    public void setOccupation(Integer occupation) {
        this.occupation = occupation;
    }

    public void setParkingOwner(String parkingOwner) {
        this.parkingOwner = parkingOwner;
    }

    public String getParkingOwner() {
        return parkingOwner;
    }
}
