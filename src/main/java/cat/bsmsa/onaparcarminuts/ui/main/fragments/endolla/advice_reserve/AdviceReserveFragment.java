/*
 * Shows a countdown to a charge-point reservation's deadline and lets the user start the charge or
 * cancel the reservation. The reservation arrives as a Serializable argument and is held by the
 * view model. setUp writes the deadline into a message, and onStart starts a Handler that
 * refreshes an mm:ss countdown once per second until the reservation is finished, then tells the
 * activity. Starting a charge first fetches the user's location and proceeds only when the plug is
 * within the configured distance; otherwise a dialog explains this. Starting, cancelling, the
 * progress bar and the finish are all handed to the activity through Listener.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.endolla.advice_reserve;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Reservation;
import cat.bsmsa.onaparcarminuts.configuration.services.endolla.EndollaConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.service.endolla.EndollaHelper;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.LocationUtils;

import java.util.concurrent.TimeUnit;

public class AdviceReserveFragment extends BaseAppFragment implements AdviceReserveViewHolder.Listener {
    private static final String TAG = AdviceReserveFragment.class.getSimpleName();

    public static final int HANDLE_MSG = 1;
    public static final int HANDLE_DELAY_MILLIS = 1000;
    /**
     * Shown once the deadline is reached, in the same two-digit minutes:seconds form as the
     * running countdown.
     */
    public static final String FINISHED_TIME = "00:00";

    /**
     * Set only when the host activity implements Listener.
     */
    private Listener mListener;
    private AdviceReserveViewModel mModel;

    private AdviceReserveViewHolder mViewHolder;
    private Handler mHandler;

    /**
     * Location from the latest start-charge lookup; null before that or when the lookup gives
     * none.
     */
    private Location userLocation;

    public static AdviceReserveFragment newInstance(Reservation reservation) {
        Bundle args = new Bundle();
        args.putSerializable(Params.EXTRA_RESERVATION, reservation);
        AdviceReserveFragment fragment = new AdviceReserveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mModel = new AdviceReserveViewModel(getContext());
        // setUp reads the reservation's max date, so the fragment must be created through
        // newInstance with a reservation.
        if (getArguments() != null && getArguments().containsKey(Params.EXTRA_RESERVATION)) {
            mModel.setReservation((Reservation) getArguments().getSerializable(Params.EXTRA_RESERVATION));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        updateUI();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stopping the ticks and nulling mHandler lets the next onStart create a new Handler and
        // resume the countdown.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(HANDLE_MSG);
            mHandler.removeMessages(HANDLE_MSG);
            mHandler = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_advice_reserve, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewHolder = new AdviceReserveViewHolder(view, this);
        setUp();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getActivity() instanceof Listener) {
            mListener = (Listener) getActivity();
        }
    }

    private void setUp() {
        String message = getResources().getString(R.string.advice_booking_count_down_message);
        String dateStr = DateUtils.format(mModel.getReservation().getMaxDate(), "dd/MM");
        String fromStr = DateUtils.format(mModel.getReservation().getMaxDate(), "HH:mm");

        // The resource text carries the placeholders "#dd/MM#" and "#HH:mm#", which are replaced
        // by the max date formatted with those same patterns.
        message = message.replace("#dd/MM#", dateStr);
        message = message.replace("#HH:mm#", fromStr);

        mViewHolder.mAdviceMessage.setText(message);
    }

    /**
     * Starts a once-per-second countdown tick until the reservation finishes
     */
    private void updateUI() {
        // The null check stops a second tick chain from starting while one is running, for example
        // when the distance dialog's OK button calls this again.
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // mHandler is null after onStop, and isRemoving is true while the fragment is
                    // being removed; in either case the pending tick does nothing and no new tick
                    // is scheduled.
                    if (mHandler != null && !isRemoving()) {
                        if (onTick()) {
                            // The tick reschedules itself only while onTick returns true, so the
                            // chain ends once the reservation is finished.
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(HANDLE_MSG), HANDLE_DELAY_MILLIS);
                        }
                    }
                }
            };

            // The first tick is sent at once, so the countdown appears without a one-second wait.
            mHandler.sendMessage(mHandler.obtainMessage(HANDLE_MSG));
        }
    }

    private boolean onTick() {
        if (isFinished()) {
            Log.d(TAG, "onTick: isFinished");
            mListener.onFinishEndollaReservation();
            mViewHolder.mCountDown.setText(FINISHED_TIME);
            return false;
        }

        String countDown = getCountDown();
        mViewHolder.mCountDown.setText(countDown);

        return true;
    }

    /**
     * EndollaHelper decides whether the reservation is finished, so getCountDown can already show
     * 00:00 for a tick before this returns true.
     */
    private boolean isFinished() {
        return EndollaHelper.isFinished(mModel.getReservation());
    }

    private String getCountDown() {
        // Uses the device clock corrected by Api.differenceHostTime and measures the gap to the
        // max date in whole seconds.
        long seconds = DateUtils.getDateDiff(
                DateUtils.now(Api.differenceHostTime),
                mModel.getReservation().getMaxDate(),
                TimeUnit.SECONDS);

        // For example, 125 seconds gives "02:05", and 3700 seconds gives "61:40" because minutes
        // are not capped at 59; zero or negative gives 00:00.
        if (seconds > 0) {
            long minutes = seconds / 60;
            long sec = seconds % 60;
            String minuteStr = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
            String secondStr = sec < 10 ? "0" + sec : String.valueOf(sec);

            return minuteStr + ":" + secondStr;
        } else {
            return FINISHED_TIME;
        }
    }

    private boolean isEnableStartCharge() {
        // Starting is allowed by default: with no user location, no plug coordinates, or an
        // exception during the check, it is not blocked.
        boolean enable = true;
        if (userLocation != null) {
            try {
                EndollaConfiguration configuration = new EndollaConfiguration(getContext());
                Location poiLocation = getPoiLocation();

                if (poiLocation != null) {
                    float distance = userLocation.distanceTo(poiLocation);
                    // distanceTo returns meters, and a distance exactly equal to the configured
                    // maximum is still allowed.
                    enable = distance <= configuration.getMaxDistanceStartCharge();

                    if (!enable) {
                        Crashlytics.logi(TAG, "distance to chargePoint ('"
                                + mModel.getReservation().getPlug().getChargePoint() + "') " + distance + " meters. (max: '"
                                + configuration.getMaxDistanceStartCharge() + " m.' )");
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "isEnableStartCharge: " + e.getMessage(), e);
                Crashlytics.logException(getContext(), "Error calculating distance poi electro onStreet: " + e.getMessage(), e);
            }
        }

        return enable;
    }

    /**
     * Returns null when the reservation, its plug or either coordinate is missing, which makes
     * isEnableStartCharge skip the distance check.
     */
    private Location getPoiLocation() {
        if (mModel.getReservation() != null &&
                mModel.getReservation().getPlug() != null &&
                mModel.getReservation().getPlug().getLat() != null &&
                mModel.getReservation().getPlug().getLng() != null) {

            try {
                Location location = new Location("Poi");
                location.setLatitude(mModel.getReservation().getPlug().getLat());
                location.setLongitude(mModel.getReservation().getPlug().getLng());
                return location;
            } catch (Exception e) {
                Log.e(TAG, "getPoiLocation: " + e.getMessage(), e);
            }
        }

        return null;
    }

    private void showDialogDisatanceOnStartCharge() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(R.layout.dialog_info)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> updateUI());

        AlertDialog dialog = builder.create();
        // The text and button colors are set in the show listener, once the dialog's views and
        // buttons exist.
        dialog.setOnShowListener(dialog1 -> {
            AlertDialog alertDialog = (AlertDialog) dialog1;
            ((TextView) alertDialog.findViewById(R.id.text)).setText(R.string.dialog_distance_on_start_charge_info);
            DialogUtils.addButtonColors(getContext(), alertDialog, R.color.textTeal);
        });

        dialog.show();
    }

    @Override
    public void onClickBtnCancel() {
        Crashlytics.logi(TAG, "onClickBtnCancel() called");
        mListener.cancelChargeReservation(mModel.getReservation());
    }

    @Override
    public void onClickBtnStartCharge() {
        Crashlytics.logi(TAG, "onClickBtnStartCharge() called");

        // The progress bar stays up until the location callback arrives, and it is not hidden if
        // the fragment is being removed by then.
        mListener.showProgressBar(true);
        LocationUtils.getUserLocation(getActivity(), userLocation -> {
            Log.d(TAG, "onClickBtnStartCharge | onSuccess: " + (userLocation!=null?userLocation.toString():"null"));
            // A result that arrives while the fragment is being removed is ignored, so the
            // activity gets no call and no dialog is shown.
            if(!isRemoving()) {
                mListener.showProgressBar(false);
                // Stored in the field because isEnableStartCharge reads the location from there.
                this.userLocation = userLocation;
                if (isEnableStartCharge()) {
                    mListener.startChargeReservation(mModel.getReservation());
                } else {
                    showDialogDisatanceOnStartCharge();
                }
            }
        });
    }

    /**
     * The activity need to implement this interface
     */
    public interface Listener {
        void startChargeReservation(Reservation reservation);

        void cancelChargeReservation(Reservation reservation);

        void showProgressBar(boolean enabled);

        void onFinishEndollaReservation();
    }

    private static final class Params {
        private static final String EXTRA_RESERVATION = "EXTRA_RESERVATION";
    }
}
