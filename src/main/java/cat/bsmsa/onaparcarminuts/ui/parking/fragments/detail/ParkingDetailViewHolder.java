/*
 * Binds the widgets of a parking detail layout to fields and forwards taps on them to a listener.
 * The constructor runs ButterKnife.bind on the given root view, which fills every @BindView field
 * and wires every @OnClick method, and then stores the listener. Each tap handler ignores its View
 * argument and calls exactly one listener method, except the handler for the loading view, which
 * only consumes the tap. The stored listener is the one piece of state that the handlers share.
 * The caller reads or fills the bound fields to show a parking's data.
 */
package cat.bsmsa.onaparcarminuts.ui.parking.fragments.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * ViewHolder del detall de pàrquing
 */
public class ParkingDetailViewHolder {

    public interface ParkingDetailViewHolderListener {
        void onWebButtonClick();
        void onElevatorClick();
        void onGuardedClick();
        void onHandicapAccessClick();
        void onVehiclesElectricsClicked();
        void onLodgeClick();
        void onOccupationPlacesInfoClicked();
        void onAlldayObertClicked();
        void onCarsharingClicked();
        void onCoberturaTelefoniaClicked();
        void onEndollaClicked();
        void onPagamentAppAgilparkClicked();
        void onPagamentAppClicked();
        void onServeiClickClicked();
        void onSgvClicked();
        void onViaTClicked();
    }

    /**
     * These fields stay null until ButterKnife.bind runs in the constructor. ButterKnife fails the
     * bind if the layout lacks a view with one of these required ids.
     */
    @BindView(R.id.parking_web) protected FloatingActionButton mWebButton;
    @BindView(R.id.servei_ascensor) protected ImageView mElevator;
    /**
     * A tap on this view is caught by the empty onClick handler, so it never reaches a listener
     * method.
     */
    @BindView(R.id.loading) protected View progressBar;
    @BindView(R.id.parking_desc) protected TextView mDesc;
    @BindView(R.id.parking_name) protected TextView mName;
    @BindView(R.id.parking_photo) protected ImageView mPhoto;
    @BindView(R.id.parking_street_label) protected TextView mAddress;
    @BindView(R.id.parking_hour_price_car) protected TextView mHourPriceCar;
    @BindView(R.id.parking_minute_price_car) protected TextView mMinutePriceCar;
    @BindView(R.id.parking_hour_price_car_agilpark) protected TextView mHourPriceCarAgilPark;
    @BindView(R.id.parking_minute_price_car_agilpark) protected TextView mMinutePriceCarAgilPark;
    @BindView(R.id.parking_hour_price_moto_agilpark) protected TextView mHourPriceMotoAgilPark;
    @BindView(R.id.parking_minute_price_moto_agilpark) protected TextView mMinutePriceMotoAgilPark;
    @BindView(R.id.parking_hour_price_moto_no_agilpark) protected TextView mHourPriceMotoNoAgilPark;
    @BindView(R.id.parking_minute_price_moto_no_agilpark) protected TextView mMinutePriceMotoNoAgilPark;
    @BindView(R.id.servei_click) protected ImageView serveiClick;
    @BindView(R.id.carsharing) protected ImageView carsharing;
    @BindView(R.id.viaT) protected ImageView viaT;
    @BindView(R.id.SGV) protected ImageView sgv;
    @BindView(R.id.videovigilancia) protected ImageView videovigilancia;
    @BindView(R.id.lodge) protected ImageView mLodge;
    @BindView(R.id.PMR) protected ImageView pmr;
    @BindView(R.id.endolla) protected ImageView endolla;
    /**
     * A tap here is reported as onVehiclesElectricsClicked, not under a charger name.
     */
    @BindView(R.id.electric_charger) protected ImageView mElectricCharger;
    @BindView(R.id.pagament_app) protected ImageView pagamentApp;
    @BindView(R.id.pagament_app_agilpark) protected ImageView pagamentAppAgilpark;
    @BindView(R.id.cobertura_telefonia) protected ImageView coberturaTelefonia;
    @BindView(R.id.allday_obert) protected ImageView alldayObert;
    /**
     * These occupation views are public, unlike most fields. Code outside the package can then
     * show, hide or fill the occupation block directly.
     */
    @BindView(R.id.parking_occupation_content) public View parkingOccupationContent;
    @BindView(R.id.parking_occupation_available_text) public TextView parkingOccupationAvailableText;
    @BindView(R.id.parking_occupation_line) public View parkingOccupationLine;
    @BindView(R.id.parking_occupation_info) public View parkingOccupationInfo;
    @BindView(R.id.parking_available_places) public TextView parkingAvailablePlaces;
    @BindView(R.id.parking_total_places) public TextView parkingTotalPlaces;
    /**
     * Price rows, their separators and the size limits are plain fields with no click handlers.
     * They only show data.
     */
    @BindView(R.id.wrapp_prices) protected View mWrappPriceContent;
    @BindView(R.id.max_height) protected View mMaxHeight;
    @BindView(R.id.max_width) protected View mMaxWidth;
    @BindView(R.id.max_height_value) protected TextView mMaxHeightValue;
    @BindView(R.id.max_width_value) protected TextView mMaxWidthValue;
    @BindView(R.id.separator_price_car) protected View mSeparatorPriceCar;
    @BindView(R.id.separator_price_car_agilpark) protected View mSeparatorPriceCarAgilPark;
    @BindView(R.id.separator_price_moto_no_agilpark) protected View mSeparatorPriceMotoNoAgilPark;
    @BindView(R.id.layout_price_car) protected View mLayoutPriceCar;
    @BindView(R.id.layout_price_car_agilpark) protected View mLayoutPriceCarAgilPark;
    @BindView(R.id.layout_price_moto_agilpark) protected View mLayoutPriceMotoAgilPark;
    @BindView(R.id.layout_price_moto_no_agilpark) protected View mLayoutPriceMotoNoAgilPark;
    @BindView(R.id.without_restrictions) protected View mwithoutRestrictions;

    /**
     * Set once in the constructor and read by every forwarding handler. If it is null, any
     * forwarded tap throws a NullPointerException, so callers must pass a real listener.
     */
    protected ParkingDetailViewHolderListener mListener;

    /**
     * Constructor
     */
    protected ParkingDetailViewHolder(final View view, ParkingDetailViewHolderListener listener) {
        // BInd ViewHolder
        ButterKnife.bind(this, view);
        // This runs after binding. The @OnClick methods read this field only when a tap arrives,
        // not during bind.
        mListener = listener;
    }

    /**
     * Pattern for the handlers below: drop the View and call the matching listener method. A newly
     * bound clickable id needs a new listener method and a handler like this one.
     */
    @OnClick(R.id.parking_web)
    public void onWebButtonClick(View view) {
        mListener.onWebButtonClick();
    }

    @OnClick(R.id.servei_ascensor)
    public void onElevatorClick(View view) {
        mListener.onElevatorClick();
    }
    // Intentionally does nothing: the click is only consumed
    @OnClick(R.id.loading)
    public void onClick(View view) {;
    }
    /**
     * Maps the videovigilancia id to onGuardedClick. Here the id and the callback have different
     * names.
     */
    @OnClick(R.id.videovigilancia)
    public void onGuardedClick(View view) {
        mListener.onGuardedClick();
    }
    /**
     * Maps the PMR id to onHandicapAccessClick.
     */
    @OnClick(R.id.PMR)
    public void onHandicapAccessClick(View view) {
        mListener.onHandicapAccessClick();
    }
    /**
     * Maps the electric_charger id to onVehiclesElectricsClicked, so the handler name and the
     * callback name differ.
     */
    @OnClick(R.id.electric_charger)
    public void onElectricChargerClick(View view) {
        mListener.onVehiclesElectricsClicked();
    }
    @OnClick(R.id.lodge)
    public void onLodgeClick(View view) {
        mListener.onLodgeClick();
    }

    /**
     * Only the info view reacts. Taps on the rest of the occupation block are not forwarded.
     */
    @OnClick(R.id.parking_occupation_info)
    public void onOccupationPlacesInfoClicked(View view) {
        mListener.onOccupationPlacesInfoClicked();
    }
    @OnClick(R.id.allday_obert)
    public void onAlldayObertClicked(View view) {
        mListener.onAlldayObertClicked();
    }
    @OnClick(R.id.carsharing)
    public void onCarsharingClicked(View view) {
        mListener.onCarsharingClicked();
    }
    @OnClick(R.id.cobertura_telefonia)
    public void onCoberturaTelefoniaClicked(View view) {
        mListener.onCoberturaTelefoniaClicked();
    }
    @OnClick(R.id.endolla)
    public void onEndollaClicked(View view) {
        mListener.onEndollaClicked();
    }
    /**
     * The two payment icons feed two separate callbacks. Swapping their ids would swap which
     * callback fires.
     */
    @OnClick(R.id.pagament_app_agilpark)
    public void onPagamentAppAgilparkClicked(View view) {
        mListener.onPagamentAppAgilparkClicked();
    }
    @OnClick(R.id.pagament_app)
    public void onPagamentAppClicked(View view) {
        mListener.onPagamentAppClicked();
    }
    @OnClick(R.id.servei_click)
    public void onServeiClickClicked(View view) {
        mListener.onServeiClickClicked();
    }
    /**
     * Maps the SGV id to onSgvClicked.
     */
    @OnClick(R.id.SGV)
    public void onSgvClicked(View view) {
         mListener.onSgvClicked();
    }
    /**
     * Last handler. The viaT id goes to onViaTClicked.
     */
    @OnClick(R.id.viaT)
    public void onViaTClicked(View view) {
        mListener.onViaTClicked();
    }


}
