/*
 * Shows one charging point picked on the map in a slide-up panel. newInstance packs a category
 * string and a map feature into the arguments. onCreate copies them into the view model, and
 * onStart redraws the panel through updateUI once the view holder exists. Clicks reach this
 * fragment from the view holder through its Listener and are passed on to the host activity, which
 * implements this fragment's own Listener. For on-street points, starting a charge first fetches
 * the user's position and compares its distance to the point with a configured maximum. The host
 * reference is set in onAttach and cleared in onDetach, so callbacks that arrive late have to
 * check it.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.endolla.endolla_poi_info;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.services.ServicesAnalytics;
import cat.bsmsa.onaparcarminuts.configuration.services.endolla.EndollaConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.LocationUtils;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.smou.model.EndollsData;

import com.google.maps.android.data.Feature;

public class EndollaSlideUpFragment extends BaseAppFragment implements EndollaSlideUpViewHolder.Listener {

    private static final String TAG = EndollaSlideUpFragment.class.getSimpleName();

    /**
     * Holds the category and point data read from the arguments; every section of updateUI and
     * every click handler reads from it.
     */
    private EndollaSlideUpViewModel mModel;

    /**
     * Null until onViewCreated, and updateUI does nothing while it is null.
     */
    private EndollaSlideUpViewHolder mViewHolder;

    /**
     * Host that receives the panel's actions; stays null if the attached context does not
     * implement Listener, and is null again after onDetach.
     */
    private Listener mListener;

    /**
     * Last position from the location callback in onStartChargeClicked; while it is null,
     * isEnableStartCharge skips the distance check.
     */
    private Location userLocation = null;

    /**
     * The feature is wrapped in EndollsData so it can go into the arguments bundle as a
     * Serializable and be read back in onCreate.
     */
    public static EndollaSlideUpFragment newInstance(String category, Feature geoJsonFeature) {
        EndollaSlideUpFragment fragment = new EndollaSlideUpFragment();

        Bundle args = new Bundle();
        args.putString(Params.CAT, category);
        args.putSerializable(Params.DATA, new EndollsData(geoJsonFeature));
        fragment.setArguments(args);

        return fragment;
    }

    public EndollaSlideUpFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new model is built on each onCreate and refilled from the arguments, so the arguments
        // are the only stored copy of category and data.
        mModel = new EndollaSlideUpViewModel(getActivity());

        // Without arguments, category and data stay null in the model.
        if (getArguments() != null) {
            mModel.setCategory(getArguments().getString(Params.CAT));
            mModel.setData((EndollsData)getArguments().getSerializable(Params.DATA));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Redraws on every start, so the reserve colour shows the host's hasReserve answer at that
        // moment.
        updateUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_slider_up_endolls, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The holder binds every view id it needs from this root and registers this fragment for
        // its clicks.
        mViewHolder = new EndollaSlideUpViewHolder(getView(), this);
        // Swallow clicks so they don't reach the views underneath
        getView().setOnClickListener(v -> {});
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            mListener = (Listener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    // PRIVATE METHODS

    private void updateUI() {
        // Runs only after the view holder exists, because onStart can be reached before or after
        // view creation.
        if (mViewHolder != null) {
            final EndollsData data = mModel.getData();
            addTitle(data);
            addDescription();
            addLogo();
            // addCarInfo returns true when at least three car plug types are shown; the bike
            // result is OR-ed into it.
            boolean enableChargeStartBtn = addCarInfo(data);
            enableChargeStartBtn |= addBikeInfo(data);
            addReservationBtn(data);
            addStartChargeBtn();
            addLinkInfo(data);
            // Example: with Mennekes, Schuko and Combo2 on, addCarInfo counts 3, so the shorter
            // start_charge_abbr label is used; with two plug types the full label stays.
            mViewHolder.btnStartCharge.setText(enableChargeStartBtn ? R.string.start_charge_abbr: R.string.start_charge);
        }
    }

    private void addLinkInfo(EndollsData data) {
        // Shown when there is a parking id or a non-empty URL, the two cases onOpenAppClicked can
        // act on.
        mViewHolder.btnMoreInformation.setVisibility(data.getParkingId() == null && StringUtils.isEmpty(data.getUrl()) ? View.GONE: View.VISIBLE);
    }

    private void addStartChargeBtn() {
        mViewHolder.btnStartCharge.setTextColor(getResources().getColor(R.color.textOrange));
        mViewHolder.btnStartCharge.setVisibility(View.VISIBLE);
    }

    private void addReservationBtn(EndollsData data) {
        // Hidden for points that cannot be reserved. For reservable ones the colour turns grey
        // when the host already holds a reservation, but the button stays clickable.
        mViewHolder.btnReserve.setVisibility(data.isReservable() ? View.VISIBLE: View.GONE);
        if(data.isReservable()) {
            mViewHolder.btnReserve.setTextColor(getResources().getColor(mListener.hasReserve() ? R.color.textGrey_disabled : R.color.textOrange));
        }
    }

    private void addDescription() {
        // The description appears only for the "endollsoff" category.
        mViewHolder.mDescription.setVisibility(isOffStreet() ? View.VISIBLE : View.GONE);
    }

    private void addLogo() {
        // Categories other than the two known ones keep whatever logo the layout already shows.
        if (isOffStreet()) {
            mViewHolder.mLogo.setImageDrawable(getResources().getDrawable(R.mipmap.logo_endoll_off));
        } else if (isOnStreet()) {
            mViewHolder.mLogo.setImageDrawable(getResources().getDrawable(R.mipmap.logo_endoll_on));
        }
    }

    private void addTitle(EndollsData data) {

        // With no parking name, the street address becomes the title and the subtitle is hidden;
        // otherwise the name is the title and the address moves to the subtitle.
        if (StringUtils.isEmpty(data.getParkingName())) {
            mViewHolder.mTitle.setText(data.getDireccio());
            mViewHolder.mSubtitle.setVisibility(View.GONE);
        } else {
            mViewHolder.mTitle.setText(data.getParkingName());
            mViewHolder.mSubtitle.setText(data.getDireccio());
            mViewHolder.mSubtitle.setVisibility(View.VISIBLE);
        }
    }

    private boolean addBikeInfo(EndollsData data) {
        try {

            // The bike row is visible only when the bike total is above zero. Its text is
            // "available/total" when an available count is present, for example "2/4", and just
            // the total otherwise.
            mViewHolder.mMotoInfoLayout.setVisibility(data.getBikeValue() != null && data.getBikeValue() > 0 ? View.VISIBLE : View.GONE);
            String motoInfoValue = "";
            motoInfoValue += NumberUtils.isEmpty(data.getBikeAvailable()) ? "" : data.getBikeAvailable() + "/";
            motoInfoValue += data.getBikeValue();
            mViewHolder.mMotoInfoValue.setText(motoInfoValue);
            mViewHolder.mMotoInfoMennekes.setVisibility(BooleanUtils.isTrue(data.getBikeMennekesOn()) ? View.VISIBLE : View.GONE);
            mViewHolder.mMotoInfoSchuko.setVisibility(BooleanUtils.isTrue(data.getBikeSchukoOn()) ? View.VISIBLE : View.GONE);

        } catch (Exception ignored) {
        }

        return false;
    }

    private boolean addCarInfo(EndollsData data) {
        // Counts how many of the four car plug types are shown; the result drives the start-charge
        // label.
        int filteredPlugsCar = 0;
        try {
            mViewHolder.mCarInfoLayout.setVisibility(data.getCarValue() != null && data.getCarValue() > 0 ? View.VISIBLE : View.GONE);
            String carInfoValue = "";
            // Same "available/total" format as the bike row, for example "1/3".
            carInfoValue += NumberUtils.isEmpty(data.getCarAvailable()) ? "" : data.getCarAvailable() + "/";
            carInfoValue += data.getCarValue();
            mViewHolder.mCarInfoValue.setText(carInfoValue);

            final boolean carMennekesOn = BooleanUtils.isTrue(data.getCarMennekesOn());
            mViewHolder.mCarInfoMennekes.setVisibility(carMennekesOn ? View.VISIBLE : View.GONE);
            if (carMennekesOn) {
                filteredPlugsCar++;
            }

            final boolean carSchukoOn = BooleanUtils.isTrue(data.getCarSchukoOn());
            mViewHolder.mCarInfoSchuko.setVisibility(carSchukoOn ? View.VISIBLE : View.GONE);
            if (carSchukoOn) {
                filteredPlugsCar++;
            }

            final boolean carCombo2On = BooleanUtils.isTrue(data.getCarCombo2On());
            mViewHolder.mCarInfoCombo.setVisibility(carCombo2On ? View.VISIBLE : View.GONE);
            if (carCombo2On) {
                filteredPlugsCar++;
            }

            final boolean carChademoOn = BooleanUtils.isTrue(data.getCarChademoOn());
            mViewHolder.mCarInfoChademo.setVisibility(carChademoOn ? View.VISIBLE : View.GONE);
            if (carChademoOn) {
                filteredPlugsCar++;
            }

        } catch (Exception ignored) {
        }

        return filteredPlugsCar >= 3;
    }

    private boolean isEnableStartCharge() {
        boolean isEabledCharge = true;
        // Charging is allowed by default and is blocked only when a known location is too far
        // away.
        if (userLocation != null) {
            try {
                EndollaConfiguration configuration = new EndollaConfiguration(getContext());
                float distanceMeters = userLocation.distanceTo(getPoiLocation());
                // Location.distanceTo gives metres. Example: 80 m from the point with a maximum of
                // 50 gives false, and the distance is logged.
                isEabledCharge = distanceMeters <= configuration.getMaxDistanceStartCharge();
                if (!isEabledCharge) {
                    Crashlytics.logi(TAG, "distance to poi ('" + mModel.getData().getId() + "') " + distanceMeters + " meters. (max: '" + configuration.getMaxDistanceStartCharge()+ " m.' )");
                }
            } catch (Exception e) {
                Log.e(TAG, "onSuccess: " + e.getMessage(), e);
                Crashlytics.logException(getContext(), "Error calculating distance poi electro onStreet: " + e.getMessage(), e);
            }
        }
        return isEabledCharge;
    }

    private Location getPoiLocation() {
        // The provider string is only a label; only the coordinates matter for distanceTo.
        final Location location = new Location("Poi");
        location.setLatitude(mModel.getData().getLatitude());
        location.setLongitude(mModel.getData().getLongitude());
        return location;
    }

    private boolean isOnStreet() {
        // Category matching ignores case, so "EndollsOn" also counts as on-street.
        return StringUtils.equalsIgnoreCase(mModel.getCategory(), "endollson");
    }

    private boolean isOffStreet() {
        return StringUtils.equalsIgnoreCase(mModel.getCategory(), "endollsoff");
    }

    // IMPLEMENTS EndollaSlideUpViewHolder.Listener

    @Override
    public void onOpenAppClicked() {
        Crashlytics.logi(TAG, "onOpenAppClicked() called");
        // The sharing analytics event is sent with the category before any navigation.
        ServicesAnalytics servicesAnalytics = new ServicesAnalytics(new AnalyticsManager((getContext())));
        servicesAnalytics.sendSharing(mModel.getCategory());

        // A parking id takes priority; the URL is opened only when there is no parking id.
        if (mModel.getData().getParkingId() != null) {
            mListener.showParkingInformation(mModel.getData().getParkingId(), mModel.getData().getParkingOwner());
        } else if (!StringUtils.isEmpty(mModel.getData().getUrl())) {
            final String url = mModel.getData().getUrl();
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "onOpenAppClicked: " + e.getMessage(), e);
            }
        }
    }

    @Override
    public void onReserveClicked() {
        Crashlytics.logi(TAG, "onReserveClicked() called");
        // Only reservable points are forwarded, even though the button stays tappable in grey.
        if(mModel.getData().isReservable()) {
            mListener.onReserveClicked(mModel.getData().getStationId());
        }
    }

    @Override
    public void onStartChargeClicked() {
        Crashlytics.logi(TAG, "onStartChargeClicked() called");
        // On-street points need the user's position before a charge can start; the progress bar
        // covers the wait.
        if (isOnStreet()) {
            mListener.showProgressBar(true);
            LocationUtils.getUserLocation(getActivity(), location -> {
                // The location reply may arrive after onDetach has cleared the host, and then it
                // is dropped.
                if (mListener == null) {
                    return;
                }
                mListener.showProgressBar(false);
                // Stored before the check, because isEnableStartCharge reads this field instead of
                // a parameter.
                userLocation = location;
                if (isEnableStartCharge()) {
                    mListener.onStartChargeClicked(mModel.getData().getStationId());
                 } else {
                    showDialogDisatanceOnStartCharge();
                 }
            });
        } else {
            // Off-street points skip the distance check and send no station id.
            mListener.onStartChargeClicked(null);
        }
    }


    @Override
    public void showChargePointStateInfoBike() {
        Crashlytics.logi(TAG, "showChargePointStateInfoBike() called");
        try {
            // The bike plug filter comes from configuration; if reading preferences fails, the
            // error is logged and the host is not called.
            EndollaConfiguration configuration = new EndollaConfiguration(getContext());
            mListener.showChargePointsInfo(mModel.getData().getStationId(), configuration.getPlugFilterBike() );
        } catch (Preferences.PreferencesException e) {
            Log.e(TAG, "showChargePointStateInfoBike | Error: " + e.getMessage(), e);
        }
    }

    @Override
    public void showChargePointStateInfoCar() {
        Crashlytics.logi(TAG, "showChargePointStateInfoCar() called");
        try {
            // Same as the bike case, but with the car plug filter.
            EndollaConfiguration configuration = new EndollaConfiguration(getContext());
            mListener.showChargePointsInfo(mModel.getData().getStationId(), configuration.getPlugFilterCar() );
        } catch (Preferences.PreferencesException e) {
            Log.e(TAG, "showChargePointStateInfoCar | Error: " + e.getMessage(), e);
        }
    }

    // PRIVATE METHODS

    private void showDialogDisatanceOnStartCharge() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        // The dialog cannot be dismissed by back or outside taps; its OK button redraws the panel
        // through updateUI.
        dialog.setView(R.layout.dialog_info)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> updateUI());
        AlertDialog alertDialog = dialog.create();
        // The text and button colours are set when the dialog shows, because its custom layout
        // views and buttons can be found only then.
        alertDialog.setOnShowListener(dialogInterface -> {
            final AlertDialog alertDialog1 = (AlertDialog)dialogInterface;
            ((TextView)alertDialog1.findViewById(R.id.text)).setText(R.string.dialog_distance_on_start_charge_info);
            DialogUtils.addButtonColors(getContext(), alertDialog1, R.color.textTeal);
        });

        alertDialog.show();
    }

    // INTERNAL

    public interface Listener {
        void showParkingInformation(Integer parkingId, String parkingOwner);
        void onReserveClicked(String stationId);
        void showProgressBar(boolean enable);
        boolean hasReserve();
        void onStartChargeClicked(String stationId);
        void showChargePointsInfo(String stationId, Integer plugFilter);
    }

    // PARAMS

    private static final class Params {
        private Params() {
        }

        private static final String CAT = "CAT";
        private static final String DATA = "DATA";
    }
}
