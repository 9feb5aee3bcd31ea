/*
 * Decides whether a bike reservation has expired by adding its time-to-live in seconds to the
 * creation time and comparing the result with the current time.
 */
package cat.bsmsa.onaparcarminuts.helpers.service.bicing;

import cat.bsmsa.onaparcarminuts.utils.DateUtils;

import com.obteria.smou.bicing.api.model.BikeReservationBean;

import java.util.Date;

public class BicingReservationHelper {

    /**
     * A null reservation counts as finished. Without a TTL the default is 300 seconds, so a
     * reservation created at 10:00:00 is finished once the current time is after 10:05:00.
     */
    public static boolean isFinished(BikeReservationBean bikeReservationBean, Date created) {
        boolean isFinished = true;
        if(bikeReservationBean != null){
            Date maxReservationTime = getMaxTime(bikeReservationBean, created);
            isFinished = maxReservationTime != null && DateUtils.now().after(maxReservationTime);
        }
        return isFinished;
    }

    public static Date getMaxTime(BikeReservationBean bikeReservationBean, Date created) {
        Long reservationTtl = bikeReservationBean.getReservationTtl() != null ? bikeReservationBean.getReservationTtl() : 300L;
        return DateUtils.addSecondsToDate(created, reservationTtl.intValue());
    }

}
