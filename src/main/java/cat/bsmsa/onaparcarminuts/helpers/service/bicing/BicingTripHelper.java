/*
 * Helpers for bike trips. They order trip lists, format times, decide whether the end-of-trip
 * dialog should appear, detect very short trips and trips with missing data, and build station
 * titles from either trip model. The dialog decision compares against the last shown trip id in
 * BicingPreferences, which BicingDialogHelper writes when it fills the dialog. It also uses a
 * look-back window in hours from BicingConfiguration. Station titles delegate to
 * BicingHelper.getStationTitle, with -1 standing for an absent station id.
 */
package cat.bsmsa.onaparcarminuts.helpers.service.bicing;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.model.TicketInfoBicing;
import cat.bsmsa.onaparcarminuts.configuration.services.bicing.BicingConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.preferences.bicing.BicingPreferences;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;

import com.obteria.smou.bicing.api.model.CustomerTripBean;

import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class BicingTripHelper {

    private static final String TAG = BicingTripHelper.class.getSimpleName();

    /**
     * Orders trips newest first, so later start times come before earlier ones. When either start
     * time is null, or both are equal, trip ids are compared as strings in descending order. In
     * that case "9" sorts ahead of "10", and a null trip id throws.
     */
    public final static Comparator<? super CustomerTripBean> comparatorByDate = (Comparator<CustomerTripBean>) (o1, o2) -> {
        if(o1.getStartTime() != null && o2.getStartTime() != null && !o1.getStartTime().equals(o2.getStartTime())) {
            return o1.getStartTime().compareTo(o2.getStartTime()) * -1;
        } else {
            return o1.getTripId().compareTo(o2.getTripId()) * -1;
        }
    };

    public static String getTime(CustomerTripBean trip){
        if(trip != null){
            return DateUtils.format(trip.getStartTime(), "HH:mm");
        }
        return "";
    }

    /**
     * Returns true only for a non-null trip whose id differs from the last saved one, whose open
     * flag is false, and whose end time falls inside the look-back window checked by
     * isShowableByDate.
     */
    public static boolean showLastBicingTripDialog(Context context, CustomerTripBean trip) {
        Log.i(TAG, "showLastBicingTripDialog() called with: tripId = [" + ((trip != null ? trip.getTripId() : null)) + "]");
        boolean show = false;
        String tripId = trip != null ? trip.getTripId() : null;
        String lastTripIdFinishDialog = BicingPreferences.getInstance(context).getBicingConfig().getLastTripIdFinishDialog();
        Log.i(TAG, "showLastBicingTripDialog() last showed tripId: " + lastTripIdFinishDialog);
        if (trip != null) {
            if (lastTripIdFinishDialog == null || !lastTripIdFinishDialog.equals(tripId)) {
                if(BooleanUtils.isFalse(trip.getOpen())) {
                    show = isShowableByDate(context, trip);
                }
            }
        }
        Log.d(TAG, "showLastBicingTripDialog() returned: " + show);
        return show;
    }

    /**
     * The window runs from now minus the configured hours up to now. With 24 hours, a trip that
     * ended 3 hours ago passes and one that ended 30 hours ago does not. A missing end time, or a
     * PreferencesException while reading the configuration, gives false.
     */
    public static boolean isShowableByDate(Context context, CustomerTripBean trip) {
        if(trip.getEndTime() != null) {
            try{
                BicingConfiguration bicingConfiguration = new BicingConfiguration(context);
                Integer periorTimeInHours = bicingConfiguration.getPeriorTimeInHours();
                Date compareDateFrom = DateUtils.addHoursToDate(DateUtils.now(), periorTimeInHours*-1);
                return DateUtils.between(trip.getEndTime(), compareDateFrom, DateUtils.now());
            }catch (Preferences.PreferencesException e){
                Crashlytics.logi(TAG, "isShowableByDate() called with: context = [" + context + "], trip = [" + trip + "]");
            }
        }
        return false;
    }

    public static boolean isFinished(CustomerTripBean trip) {
        return BooleanUtils.isFalse(trip.getOpen());
    }

    /**
     * A closed trip with both times counts as an automatic lock when its duration, in absolute
     * seconds, is at most the configured limit. With a limit of 60, a 45-second trip qualifies and
     * a 90-second one does not. A PreferencesException leaves the result false.
     */
    public static boolean isAutomaticLock(Context context, CustomerTripBean trip) {
        boolean automaticLock = false;
        if(context != null && trip != null
                && BooleanUtils.isFalse(trip.getOpen())
                && trip.getStartTime() != null
                && trip.getEndTime() != null
        ){
            try {
                BicingConfiguration bicingConfiguration = new BicingConfiguration(context);
                int secondsToAutomaticLock = bicingConfiguration.getSecondsToAutomaticLock();
                long tripDuration = Math.abs(DateUtils.getDateDiff(trip.getStartTime(), trip.getEndTime(), TimeUnit.SECONDS));
                automaticLock = tripDuration <= secondsToAutomaticLock;
            }catch (Preferences.PreferencesException e){

            }
        }
        return automaticLock;
    }

    public static String getStartStationTitle(CustomerTripBean trip) {
        // A null station id becomes -1, which getStationTitle turns into an empty id, giving " -
        // name". A null trip gives " - ".
        int stationId = trip != null && trip.getStartStationId() != null ? trip.getStartStationId(): -1;
        String stationName = trip != null ? trip.getStartStationName() : "";
        return BicingHelper.getStationTitle(stationId, stationName);
    }

    public static String getStartStationTitle(TicketInfoBicing trip) {
        int stationId = trip != null ? trip.getStartStationId() : -1;
        String stationName = trip != null ? trip.getStartStationName() : "";
        return BicingHelper.getStationTitle(stationId, stationName);
    }

    public static String getEndStationTitle(TicketInfoBicing trip) {
        int stationId = trip != null ? trip.getEndStationId() : -1;
        String stationName = trip != null ? trip.getEndStationName() : "";
        return BicingHelper.getStationTitle(stationId, stationName);
    }

    public static String getEndStationTitle(CustomerTripBean trip) {
        int stationId = trip != null && trip.getEndStationId() != null ? trip.getEndStationId(): -1;
        String stationName = trip != null ? trip.getEndStationName() : "";
        return BicingHelper.getStationTitle(stationId, stationName);
    }

    /**
     * True for a closed trip that is missing either station id or either time. BicingDialogHelper
     * shows the processing title for such a trip.
     */
    public static boolean isBiciVista(CustomerTripBean trip) {
        return trip != null && BooleanUtils.isFalse(trip.getOpen()) && (trip.getStartStationId() == null || trip.getStartTime() == null || trip.getEndStationId() == null || trip.getEndTime() == null);
    }

}
