/*
 * Reserves a bike at a station. It first marks the user as having a reservation, then checks that
 * Bicing is enabled and that a station id is present. It then sends reserveBike and maps the
 * returned reservation status to success or handleError. The flag is written before any check, so
 * it is set even when the task stops at a later step.
 */
package cat.bsmsa.onaparcarminuts.task.services.bicing;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.configuration.services.bicing.BicingConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.obteria.smou.bicing.api.Api;
import com.obteria.smou.bicing.api.model.ApiBicingError;
import com.obteria.smou.bicing.api.model.BikeReservationBean;
import com.obteria.smou.bicing.api.model.ReserveBikeBean;

/**
 * Task to start a bicing reservation
 */
public abstract class StartBicingReserveTask extends BicingTask {

    private static final String TAG = StartBicingReserveTask.class.getSimpleName();
    private final Long stationId;

    /**
     * Error codes callers can compare against API responses; this class does not read them.
     */
    public final static class ResponseCodes {
        public static final String RESERVATION_CUSTOMER_HAS_ACTIVE_RESERVATION = "RESERVATION_CUSTOMER_HAS_ACTIVE_RESERVATION";
        public static final String RESERVATION_CUSTOMER_SUSPENDED = "RESERVATION_CUSTOMER_SUSPENDED";
        public static final String RESERVATION_TOO_MANY_FOR_CONFIGURED_PERIOD = "RESERVATION_TOO_MANY_FOR_CONFIGURED_PERIOD";
        public static final String RESERVATION_CUSTOMER_HAS_OPEN_TRIP = "RESERVATION_CUSTOMER_HAS_OPEN_TRIP";
        public static final String STATION_NOT_FOUND = "STATION_NOT_FOUND";
    }


    public StartBicingReserveTask(final Context context,
                                  final Long stationId) {
        super(context);
        this.stationId = stationId;
    }

    @Override
    public void execute() throws StationIsNullBicingException {
        Crashlytics.logi(TAG, "execute() called: stationId = [" + stationId + "]");
        try {
            // A failure to write the flag is logged and the reservation continues.
            UserPreferences.getInstance(getContext()).getUser().edit()
                    .hasReservation(true)
                    .apply();
        } catch (Preferences.PreferencesException e) {
            Crashlytics.logException(getContext(), TAG, e);
        }
        try {
            // If reading the configuration throws, the error is logged and the task continues as
            // if Bicing were enabled.
            final BicingConfiguration bicingConfig = new BicingConfiguration(getContext());
            if (!bicingConfig.isBicingEnabled()) {
                // A disabled service is reported through handleError with the code
                // "service_not_available", and no request is sent.
                handleError(new ApiBicingError("service_not_available", "Service not enabled"));
                return;
            }
        } catch (Preferences.PreferencesException e) {
            Crashlytics.loge(TAG, "Error: " + e.getMessage(), e);
        }

        // Thrown after the reservation flag has already been written.
        if (stationId == null) throw new StationIsNullBicingException();

        ReserveBikeBean reserveBikeBean = new ReserveBikeBean();
        reserveBikeBean.setStationId(stationId);

        // The response goes to hadlerSuccess instead of success, because a returned reservation
        // can still carry a failure status.
        Api.reservationControllerApi()
                .reserveBike(getBicingToken(),
                        reserveBikeBean,
                        this::hadlerSuccess,
                        this::error);
    }

    /**
     * Mapping: a null body gives error_generic. A null status or HONORED counts as success.
     * ABORTED, EXPIRED, SUSPENSION and LOST each give their own code with a localized message. For
     * example, EXPIRED gives "error_bicing_reservation_expired" with the
     * R.string.error_bicing_reservation_expired text.
     */
    private void hadlerSuccess(final BikeReservationBean bikeReservationBean) {
        Crashlytics.logi(TAG, "hadlerSuccess() called with: bikeReservationBean = [" + bikeReservationBean + "]");
        if (bikeReservationBean == null) {
            handleError(new ApiBicingError("error_generic", getString(R.string.error_generic)));
        } else if (bikeReservationBean.getStatus() == null) {

            //Success
            success(bikeReservationBean);
        } else {
            switch (bikeReservationBean.getStatus()) {
                case HONORED:

                    //Success
                    success(bikeReservationBean);
                    break;
                case ABORTED:
                    handleError(new ApiBicingError("error_bicing_reservation_aborted", getString(R.string.error_bicing_reservation_aborted)));
                    break;
                case EXPIRED:
                    handleError(new ApiBicingError("error_bicing_reservation_expired", getString(R.string.error_bicing_reservation_expired)));
                    break;
                case SUSPENSION:
                    handleError(new ApiBicingError("error_bicing_reservation_suspension", getString(R.string.error_bicing_reservation_suspension)));
                    break;
                case LOST:
                    handleError(new ApiBicingError("error_bicing_reservation_lost", getString(R.string.error_bicing_reservation_lost)));
                    break;
                // Catches any status value not listed above.
                default:
                    handleError(new ApiBicingError("error_generic", getString(R.string.error_generic)));
            }
        }
    }

    @Override
    protected String getTagTask() {
        return TAG;
    }

    public abstract void success(final BikeReservationBean bikeReservationBean);

}
