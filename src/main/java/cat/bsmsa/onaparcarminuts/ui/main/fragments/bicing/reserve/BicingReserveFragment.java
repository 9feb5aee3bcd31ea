/*
 * Shows a running Bicing bike reservation: a fixed sentence with the station name in bold, and a
 * countdown in mm:ss until the reservation's maximum time. The reservation arrives serialized in
 * the arguments through newInstance and goes into BicingReserveViewModel in onCreate. setUp,
 * called from onViewCreated, uses it to load the station name through GetStationPoiInfoTask. It
 * also drives a Handler loop that starts in onStart and is torn down in onStop and onDestroy. Each
 * tick updates the text and schedules the next one a second later; once the reservation has
 * finished, it tells the hosting activity's Listener and stops.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.bicing.reserve;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingHelper;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingReservationHelper;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetStationPoiInfoTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;

import com.google.maps.android.data.geojson.GeoJsonFeature;
import com.obteria.smou.bicing.api.model.BikeReservationBean;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BicingReserveFragment extends BaseAppFragment implements BicingReserveViewHolder.Listener {

    public final static int HANDLE_MSG = 1;
    public final static int HANDLE_DELAY_MILLIS = 1000; //1 sec
    public final static String FINISHED_TIME = "00:00";
    /**
     * Number of consecutive failing ticks; every successful or finishing tick resets it to 0.
     */
    public int countErrorTick = 0;

    private static final String TAG = BicingReserveFragment.class.getSimpleName();

    private BicingReserveViewHolder mViewHolder;
    private BicingReserveViewModel mModel;
    private Listener mListener;

    private Handler mHandler;

    /**
     * Create the fragment through this method so that onCreate finds the reservation that setUp
     * and every tick read.
     */
    public static BicingReserveFragment newInstance(BikeReservationBean reservation) {
        Bundle args = new Bundle();
        args.putSerializable(Params.EXTRA_RESERVATION, reservation);

        BicingReserveFragment fragment = new BicingReserveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mModel = new BicingReserveViewModel(getContext());
        if (getArguments() != null && getArguments().containsKey(Params.EXTRA_RESERVATION)) {
            mModel.setReservation((BikeReservationBean) getArguments().getSerializable(Params.EXTRA_RESERVATION));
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

        // Setting mHandler to null also turns any message already in flight into a no-op, because
        // handleMessage checks mHandler; onStart then builds a fresh loop.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(HANDLE_MSG);
            mHandler.removeMessages(HANDLE_MSG);
            mHandler = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mListener != null) {
            mListener = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(HANDLE_MSG);
            mHandler.removeMessages(HANDLE_MSG);
            mHandler = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bicing_reserve_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewHolder = new BicingReserveViewHolder(view, this);

        setUp();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The listener is only set when the activity implements it; otherwise onTick skips the
        // finish notification.
        if (getActivity() instanceof Listener) {
            mListener = (Listener) getActivity();
        }

    }

    private void setUp() {

        final BikeReservationBean reservation = mModel.getReservation();

        // The station name loads asynchronously; if the result is null or empty, the text from the
        // layout stays as it is.
        new GetStationPoiInfoTask(getContext(), reservation.getStationId()) {
            @Override
            public void success(List<GeoJsonFeature> results) {
                if(results != null && !results.isEmpty()) {

                    try {
                        final GeoJsonFeature station = results.get(0);
                        final String text = getResources().getString(R.string.bicing_reserve_text);

                        // Builds "text title:"; when the first feature is null it builds just
                        // "text:".
                        SpannableStringBuilder ssb = new SpannableStringBuilder()
                                .append(text)
                                .append(station != null?" ":"")
                                .append(station != null?BicingHelper.getTitleStation(station):"")
                                .append(":");

                        if (station != null) {
                            // The bold span covers only the title, skipping the space and the
                            // trailing colon: with a 10-character text and a 5-character title,
                            // ssb has 17 characters and the span covers positions 11 to 16.
                            ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), text.length()+1, ssb.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        mViewHolder.mText.setText(ssb);

                    } catch(Exception e) {
                        Log.e(TAG, "success: "+e.getMessage(), e);
                    }

                }
            }
        }.execute();

    }

    private void updateUI() {

        //update time
        if (mHandler == null) {

            // Only one loop may run, which the null check above ensures; the isRemoving check
            // stops ticking while the fragment is being removed.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (mHandler != null && !isRemoving()) {
                        boolean continueCountDown = onTick();

                        //continue count down
                        if (continueCountDown) {
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(HANDLE_MSG), HANDLE_DELAY_MILLIS);
                        }
                    }
                }
            };

            // The first tick runs at once, so the countdown appears without waiting a second.
            mHandler.sendMessage(mHandler.obtainMessage(HANDLE_MSG));
        }


    }

    /**
     * Call every tick (every 1 second)
     * @return true if you want to continue the count down, false otherwise, and no more ticks will be executed
     */
    private boolean onTick() {
        Log.i(TAG, "onTick() called");

        try {
            //count down finished
            if(isFinished()) {
                // Returning false ends the loop, so within one loop the listener is notified once;
                // a later onStart on a finished reservation notifies it again on the first tick.
                Log.d(TAG, "onTick: isFinished");
                if(mListener != null) {
                    mListener.onFinishBicingReservation();
                }

                mViewHolder.mCountDown.setText(FINISHED_TIME);

                countErrorTick = 0;
                return false;
            }

            final String countDown = getCountDown();
            mViewHolder.mCountDown.setText(countDown);

            countErrorTick = 0;
            return true;
        }
        catch(Exception e) {
            Log.e(TAG, "onTick: "+e.getMessage(), e);

            /*
             * catch errors in a tick, and continue with the process
             * until max of 3 errors in a row
             */
            return ++countErrorTick > 3 ? false : true;
        }
    }

    private boolean isFinished() {
        // The result depends on both the reservation and the date it was fetched, as read from the
        // view model.
        return BicingReservationHelper.isFinished(mModel.getReservation(), mModel.getReservationFetchedDate());
    }

    private String getCountDown() {
        // Remaining seconds from now until the maximum time, which is derived from the reservation
        // and its fetch date.
        long remainingTime = DateUtils.getDateDiff(DateUtils.now(), BicingReservationHelper.getMaxTime(mModel.getReservation(), mModel.getReservationFetchedDate()), TimeUnit.SECONDS);

        // Example: 125 seconds gives 2 minutes and 5 seconds, shown as "02:05"; zero or negative
        // gives "00:00"; 100 minutes or more prints three digits.
        if(remainingTime > 0) {
            long minutes = remainingTime / 60;
            long seconds = remainingTime % 60;

            String min = (minutes<10? "0":"")+minutes;
            String sec = (seconds<10? "0":"")+seconds;

            return min + ":" + sec;
        }

        return FINISHED_TIME;
    }

    @Override
    public void onClickBtnCancel() {
        // Only logs the click; the reservation and the countdown are left unchanged.
        Crashlytics.logi(TAG, "onClickBtnCancel() called");
    }

    /**
     * Must be implemented by the hosting activity; this class only calls
     * onFinishBicingReservation.
     */
    public interface Listener {

        void onFinishBicingReservation();

        void showProgressBar(boolean visible);
    }

    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final class Params {
        private static final String EXTRA_RESERVATION = "EXTRA_RESERVATION";
    }
}
