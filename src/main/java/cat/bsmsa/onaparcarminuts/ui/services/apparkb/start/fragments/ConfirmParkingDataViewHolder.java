/*
 * Binds the confirmation screen's views to fields by id with ButterKnife and forwards the two
 * button clicks to the listener it is given. The fragment reads and writes these protected fields
 * directly to fill in and show or hide each section.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

/**
 * Class that maps all views of screen with its variable and sets all its onClick listeners.
 */
public class ConfirmParkingDataViewHolder {

    //region Views mapping
    @BindView(R.id.city)
    protected TextView city;
    @BindView(R.id.timetable)
    protected TextView timetable;
    @BindView(R.id.zone_type_value)
    protected TextView zoneType;
    @BindView(R.id.base_price_value)
    protected TextView basePrice;
    /**
     * Hidden together with its value when no applied rate is known.
     */
    @BindView(R.id.rate_applied_value_wrapper)
    protected View rateAppliedWrapper;
    @BindView(R.id.rate_applied_value)
    protected TextView rateApplied;
    @BindView(R.id.bonus_list)
    protected RecyclerView mBonusList;
    /**
     * The bonus section, which is shown only when the price has modifiers.
     */
    @BindView(R.id.bonus)
    protected View mBonus;
    @BindView(R.id.max_time_value_wrapper)
    protected View maxTimeWrapper;
    @BindView(R.id.max_time_value)
    protected TextView maxTime;
    @BindView(R.id.vehicle)
    protected TextView vehicle;
    @BindView(R.id.car_plate_number)
    protected TextView carPlateNumber;
    @BindView(R.id.parking_init_date)
    protected TextView initDateParking;
    @BindView(R.id.credit_card_info)
    protected TextView creditCardInfo;
    @BindView(R.id.credit_card_number)
    protected TextView creditCardNumber;
    @BindView(R.id.credit_card_expired)
    protected TextView creditCardExpiredDate;
    @BindView(R.id.btn_modify)
    protected View btnCreditCardModify;
    @BindView(R.id.btn_start_parking)
    protected Button btnStartParking;
    /**
     * Progress overlay whose visibility the fragment toggles while requests run.
     */
    @BindView(R.id.loading)
    protected View progressBar;
    //endregion

    //region Members
    private final ConfirmParkingDataViewHolderListener mListener;
    //endregion

    //region Constructor
    protected ConfirmParkingDataViewHolder(View view, ConfirmParkingDataViewHolderListener listener) {
        // Every bound id must exist inside the given view, because ButterKnife throws for a
        // required binding it cannot find.
        ButterKnife.bind(this, view);
        mListener = listener;
    }
    //endregion

    //region Listeners
    /**
     * Modify credit card onClick event
     */
    @OnClick(R.id.btn_modify)
    public void onModifyCreditCardButtonPressed() {
        // Only forwards the click; the permission check happens in the fragment.
        mListener.onModifyCreditCardButtonPressed();
    }

    /**
     * Start parking onClick event
     */
    @OnClick(R.id.btn_start_parking)
    public void onStartParkingButtonPressed() {
        mListener.onStartParkingButtonPressed();
    }
    /**
     * The empty handler absorbs taps on the overlay so views underneath are not clicked during
     * loading.
     */
    @OnClick(R.id.loading)
    public void onClickLoading() {
        // Consumes clicks while loading
    }
    //endregion

    // region Internal listeners
    interface ConfirmParkingDataViewHolderListener {
        /**
         * Implemented by the fragment, which passes itself in the constructor.
         */
        void onModifyCreditCardButtonPressed();
        void onStartParkingButtonPressed();
    }
    //endregion
}
