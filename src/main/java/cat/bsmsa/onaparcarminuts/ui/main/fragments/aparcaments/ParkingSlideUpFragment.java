/*
 * Shows a slide-up panel for one parking with its name, access address, hourly rate, schedule,
 * occupancy image and owner logo. newInstance packs the values into the argument Bundle, onCreate
 * unpacks them into a ParkingSlideUpViewModel, onViewCreated binds a ParkingSlideUpViewHolder, and
 * onStart calls updateUI to copy the model into the views. That order matters because updateUI
 * needs both the filled model and the bound holder. Clicks on the more-information button come
 * back through ParkingSlideUpViewHolder.Listener and are passed to the host activity's Listener,
 * which is kept from onAttach until onDetach.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.aparcaments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.services.ServicesAnalytics;
import cat.bsmsa.onaparcarminuts.api.model.ParkingAccess;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.service.aparcaments.AparcamentsHelper;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;

/**
 * Layout for displaying a parking slide up.
 */
public class ParkingSlideUpFragment extends BaseAppFragment implements ParkingSlideUpViewHolder.Listener {

    /**
     * Implemented by the host activity, which receives the parking id and owner when the user asks
     * for more information.
     */
    public interface Listener {
        void onClickMoreInformation(
                ParkingSlideUpFragment fragment,
                Integer parkingId,
                String parkingOwner);
    }

    private static final String TAG = ParkingSlideUpFragment.class.getSimpleName();

    /**
     * These are the argument Bundle keys. A key is written only for a non-null value, so an absent
     * key means the caller passed null. A null occupation is written as -1.
     */
    private static final String PARKING_ID = "PARKING_ID";
    private static final String ACCESS_ID = "ACCESS_ID";
    private static final String PARKING_NAME = "PARKING_NAME";
    private static final String ACCESS_ADDRESS = "ACCESS_ADDRESS";
    public static final String RATE_CAR_HOUR = "RATE_CAR_HOUR";
    public static final String OPEN = "OPEN";
    public static final String CLOSE = "CLOSE";
    private static final String OCCUPATION = "OCCUPATION";
    private static final String PARKING_OWNER = "PARKING_OWNER";
    private static final String ACCESS_LON = "ACCESS_LON";
    private static final String ACCESS_LAT = "ACCESS_LAT";

    /**
     * Created in onViewCreated, so it is null until the view exists, and updateUI checks for that.
     */
    private ParkingSlideUpViewHolder mViewHolder;
    /**
     * Null when the attaching context does not implement Listener, and again after onDetach.
     */
    private Listener mListener;
    /**
     * Built once in onCreate from the arguments and only read afterwards.
     */
    private ParkingSlideUpViewModel mModel;

    /**
     * Creates a new instance of {@link ParkingSlideUpFragment}.
     *
     * @param accessId      access id identifier.
     * @param accessAddress access address.
     * @param parkingId     parking id.
     * @param parkingName   parking name.
     * @param rateCarHour   price car hour.
     * @param open          open parking.
     * @param close         close parking.
     * @param occupation    parking occupancy.
     * @param parkingOwner  parking owner.
     * @return new fragment instance.
     */
    public static ParkingSlideUpFragment newInstance(
            Integer parkingId,
            Integer accessId,
            String parkingName,
            String accessAddress,
            Double rateCarHour,
            String open,
            String close,
            Integer occupation,
            String parkingOwner,
            Double accessLon,
            Double accessLat) {

        // Only non-null values are stored, and a null occupation as -1. onCreate then sees a missing
        // key through containsKey or the getter's default.
        final ParkingSlideUpFragment fragment = new ParkingSlideUpFragment();

        // Add arguments
        final Bundle args = new Bundle();
        if (parkingId != null)
            args.putInt(PARKING_ID, parkingId);
        if (accessId != null)
            args.putInt(ACCESS_ID, accessId);
        if (parkingName != null)
            args.putString(PARKING_NAME, parkingName);
        if (accessAddress != null)
            args.putString(ACCESS_ADDRESS, accessAddress);
        if (rateCarHour != null)
            args.putDouble(RATE_CAR_HOUR, rateCarHour);
        if (open != null)
            args.putString(OPEN, open);
        if (close != null)
            args.putString(CLOSE, close);
        if (accessLon != null)
            args.putDouble(ACCESS_LON, accessLon);
        if (accessLat != null)
            args.putDouble(ACCESS_LAT, accessLat);
        if (parkingOwner != null)
            args.putString(PARKING_OWNER, parkingOwner);
        // Occupation is the only value always written, so onCreate's default of -1 and this value
        // agree whether or not a key is present.
        if (occupation != null)
            args.putInt(OCCUPATION, occupation);
        else
            args.putInt(OCCUPATION,-1);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Collect model
        mModel = new ParkingSlideUpViewModel(getActivity());
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, so a null parking id comes back as 0 rather
            // than null.
            mModel.setParkingId(getArguments().getInt(PARKING_ID));
            mModel.setParkingName(getArguments().getString(PARKING_NAME));
            // containsKey keeps a missing rate as null, which updateUI shows as "-". getDouble
            // alone would return 0.0 and show a price of zero.
            if (getArguments().containsKey(RATE_CAR_HOUR)) {
                mModel.setRate(NumberUtils.convert(Double.valueOf(getArguments().getDouble(RATE_CAR_HOUR))));
            } else {
                mModel.setRate(null);
            }
            mModel.setOpen(getArguments().getString(OPEN));
            mModel.setClose(getArguments().getString(CLOSE));
            // -1 matches what newInstance writes for a null occupation, so both paths give the
            // same value to getOccupation.
            mModel.setOccupation(getArguments().getInt(OCCUPATION, -1));
            mModel.setParkingOwner(getArguments().getString(PARKING_OWNER));
            ParkingAccess access = new ParkingAccess();
            access.setAccessId(getArguments().getInt(ACCESS_ID));
            access.setAddress(getArguments().getString(ACCESS_ADDRESS));
            // Coordinates are read without containsKey, so an absent latitude or longitude reaches
            // NumberUtils.convert as 0.0.
            access.setLat(NumberUtils.convert(Double.valueOf(getArguments().getDouble(ACCESS_LAT))));
            access.setLng(NumberUtils.convert(Double.valueOf(getArguments().getDouble(ACCESS_LON))));
            mModel.setParkingAccess(access);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Update UI
        updateUI();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_slider_up_parking, null);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bind view holder
        mViewHolder = new ParkingSlideUpViewHolder(getView(), this);

        // Consume clicks on the root view
        getView().setOnClickListener((v) -> {
            /*nothing*/
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is found only through the context type, so a host that does not implement
        // Listener gets no callbacks.
        if (context instanceof Listener) {
            mListener = (Listener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference means the fragment holds nothing of the activity it has left.
        mListener = null;
    }

    /**
     * Update GUI with information on model.
     */
    private void updateUI() {
        // The text fields and occupation image are set only when an access exists and the holder
        // is bound. onCreate always sets an access when there are arguments.
        if (mModel.getParkingAccess() != null && mViewHolder != null) {
            // Set name
            mViewHolder.mName.setText(mModel.getParkingName());

            // The rate is rounded to 2 decimals. A null result makes the price show "-" instead of
            // "<rate> €/<hour string>".
            String rateCarHour = NumberUtils.round(mModel.getRate(), Integer.valueOf(2));

            // Set description
            mViewHolder.mDesc.setText(mModel.getParkingAccess().getAddress());

            // Set price
            if (rateCarHour != null)
                mViewHolder.mRate.setText(rateCarHour + " \u20ac/" + getResources().getString(R.string.hour));
            else
                mViewHolder.mRate.setText("-");

            // Set schedule
            mViewHolder.mSchedule.setText(getParkingSchedule());

            //Set Occupation
            mViewHolder.mParkingAvailabilityImage.setImageResource(AparcamentsHelper.getOccupationImage(getContext(),mModel.getOccupation()));
        }

        // Set owner logo
        Log.d(TAG, "updateUI: parking owner: '" + mModel.getParkingOwner() + "'");
        // The owner chooses the logo without regard to case: "bamsa" gives logo_bamsa, "saba"
        // gives logo_saba, and any other value gives bsm. With a null owner the logo keeps
        // whatever visibility the layout gives it.
        if (mModel.getParkingOwner() != null) {
            int imageId = mModel.getParkingOwner().equalsIgnoreCase("bamsa") ? R.mipmap.logo_bamsa : R.mipmap.bsm;
            imageId = mModel.getParkingOwner().equalsIgnoreCase("saba") ? R.mipmap.logo_saba : imageId;
            mViewHolder.mLogo.setImageResource(imageId);
            mViewHolder.mLogo.setVisibility(View.VISIBLE);
        }
    }

    private String getParkingSchedule() {
        // Opening and closing are joined as "open - close". For example, "00:00" and "24:00" give
        // "00:00 - 24:00", which matches and is replaced by the open_24 string. "08:00" and
        // "22:00" are shown as they are.
        String schedule = mModel.getOpen() + " - " + mModel.getClose();
        if (schedule.equalsIgnoreCase("00:00 - 24:00") ||
                schedule.equalsIgnoreCase("00:00 - 00:00")) {
            schedule = getResources().getString(R.string.open_24);
        }
        return schedule;
    }

    @Override
    public void onClickMoreInformation() {
        Crashlytics.logi(TAG, "onClickMoreInformation() called");
        // The analytics event is sent before the host is told, so it is recorded for each click
        // even if the host changes screen.
        new ServicesAnalytics(new AnalyticsManager(getContext())).sendSharing("aparcaments_agilpark");
        mListener.onClickMoreInformation(this, mModel.getParkingId(), mModel.getParkingOwner());

    }

}
