/*
 * Shows a summary of a charge point reservation (vehicle, rate, location, charge point, start and
 * maximum end dates) with the user's stored credit card, and lets the user reserve it. The
 * ChargePointAvailability comes in through the arguments bundle and is copied into
 * ConfirmDataViewModel in onCreate. onStart observes the model's user LiveData; the first call to
 * getUser starts the user fetch, and each value it delivers rebuilds the screen through updateUI.
 * The reserve button needs the host activity's Listener to supply a vehicle and charge point and
 * the user to have a card. Pressing it runs CreateReservationChargePointTask, while mBooking keeps
 * the button disabled until a failure callback clears it or success is passed to the Listener.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.reserve.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.services.endolla.EndollaAnalytics;
import cat.bsmsa.onaparcarminuts.api.model.ChargePoint;
import cat.bsmsa.onaparcarminuts.api.model.ChargePointAvailability;
import cat.bsmsa.onaparcarminuts.api.model.CreditCard;
import cat.bsmsa.onaparcarminuts.api.model.Plug;
import cat.bsmsa.onaparcarminuts.api.model.Reservation;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.helpers.user.UserHelper;
import cat.bsmsa.onaparcarminuts.task.services.endolla.CreateReservationChargePointTask;
import cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.fragments.DataItem;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.start.fragments.confirm_data.ConfirmDataListSectionAdapter;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.ArrayUtils;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;

import com.android.volley.VolleyError;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ConfirmDataFragment extends BaseAppFragment implements ConfirmDataViewModel.Listener, ConfirmDataViewHolder.Listener{

    private static final String EXTRA_AVAILABILITY_INFO  = "EXTRA_AVAILABILITY_INFO";
    private static final String TAG = ConfirmDataFragment.class.getSimpleName();

    private ConfirmDataViewHolder mViewHolder;
    private ConfirmDataViewModel mModel;
    private Listener mListener;
    private SectionedRecyclerViewAdapter mAdapter;
    /**
     * Set to true when reserve is pressed and cleared only by the task's failure callbacks.
     * Success leaves it true, so any later updateUI keeps the button disabled while the host
     * handles the booking.
     */
    private boolean mBooking;

    /**
     * Carries the availability in the arguments bundle so it is still there when the fragment is
     * re-created; onCreate reads it back under the same key.
     */
    public static ConfirmDataFragment newInstance(ChargePointAvailability availabilityInfo) {

        Bundle args = new Bundle();
        args.putSerializable(EXTRA_AVAILABILITY_INFO, availabilityInfo);

        ConfirmDataFragment fragment = new ConfirmDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new model is built on each onCreate, and this fragment is its listener for user-fetch
        // failures.
        mModel = new ConfirmDataViewModel(getContext(), this);

        if ( (getArguments() != null) && (getArguments().containsKey(EXTRA_AVAILABILITY_INFO))) {

            mModel.setAvailability((ChargePointAvailability) getArguments().getSerializable(EXTRA_AVAILABILITY_INFO));
        }
        // The confirmation-screen analytics event is sent once per onCreate, not on each onStart.
        EndollaAnalytics endollaAnalytics = new EndollaAnalytics(AnalyticsManager.getInstance(getContext()));
        endollaAnalytics.sendConfirmChargeDateView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_confirm_booking_data, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getView() here is the view just inflated in onCreateView; the holder sends button clicks
        // back to this fragment.
        mViewHolder = new ConfirmDataViewHolder(getView(), this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The Listener is set only when the host activity implements it. Otherwise mListener stays
        // null and isStartParkingEnable keeps reserve disabled.
        if (context instanceof Listener) {
            mListener = (Listener) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        getActivity().setTitle(R.string.parking_lot_details_confirmation);

        // The spinner shows only while the model still reports a first load; the observer clears
        // that flag when the first user value arrives.
        if (mModel.isFirstLoad()) {
            showProgressBar(true);
        }

        // Each onStart adds a new observer and onStop removes it, so observers never pile up
        // across start/stop cycles. On a restart, LiveData sends its current user again, which
        // redraws the screen.
        mModel.getUser().observe(this, user -> {
            mModel.setFirstLoad(false);
            // Passing mBooking keeps the spinner up if a reservation is still running when the
            // user value arrives.
            showProgressBar(mBooking);
            updateUI();
        });

        // Draws at once with whatever user is cached. Before the fetch returns this is null, so
        // the card is hidden and reserve is disabled.
        updateUI();
    }

    @Override
    public void onStop() {
        super.onStop();

        mModel.getUser().removeObservers(this);
    }

    private void updateUI() {

        // A fresh adapter on every call stops addInfo from adding the same sections again when
        // updateUI runs more than once.
        mAdapter = new SectionedRecyclerViewAdapter();
        addInfo();
        mViewHolder.mRecyclerView.setNestedScrollingEnabled(false);
        mViewHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mViewHolder.mRecyclerView.setAdapter(mAdapter);

        User user = mModel.getUser().getValue();
        CreditCard creditCard = null;
        if (user != null) {
            creditCard = user.getCreditcard();
        }

        if (creditCard != null) {

            mViewHolder.creditCardInfo.setVisibility(View.GONE);
            mViewHolder.creditCardLayout.setVisibility(View.VISIBLE);
            mViewHolder.creditCardNumber.setVisibility(View.VISIBLE);
            mViewHolder.creditCardExpiredDate.setVisibility(View.VISIBLE);
            mViewHolder.creditCardNumber.setText(creditCard.getCreditNumber());
            SimpleDateFormat formatter = new SimpleDateFormat("MM/yy");
            String date = formatter.format(creditCard.getExpirationDate());
            mViewHolder.creditCardExpiredDate.setText(date);

            // isPaymentEnable always returns true, so the card is drawn white here; the grey
            // colours are the disabled-payment style.
            if (isPaymentEnable()) {
                mViewHolder.creditCardLayout.setCardBackgroundColor(Color.WHITE);
                mViewHolder.btnCreditCardModify.setCardBackgroundColor(Color.WHITE);
            } else {
                mViewHolder.creditCardLayout.setCardBackgroundColor(getResources().getColor(R.color.grey_300));
                mViewHolder.btnCreditCardModify.setCardBackgroundColor(getResources().getColor(R.color.grey_400));
            }
        } else {
            userNotHasCreditCard();
        }


        // Disabled while a booking is running or while any condition in isStartParkingEnable
        // fails.
        mViewHolder.btnReserve.setEnabled(!mBooking && isStartParkingEnable(user));
    }

    /**
     * A constant true. This makes isStartParkingEnable require a card, and lets the modify-card
     * handler always go ahead.
     */
    private Boolean isPaymentEnable() {

        return true;
    }

    private void showProgressBar(boolean show) {

        // Uses the same rule as the end of updateUI, but with show in place of mBooking, so
        // showing progress always disables the button.
        mViewHolder.btnReserve.setEnabled(!show && isStartParkingEnable(mModel.getUser().getValue()));
        mViewHolder.progressBar.setVisibility((show ? View.VISIBLE : View.GONE));
    }

    private boolean isStartParkingEnable(User user) {

        // Every one of these must hold: a Listener is attached, the user is loaded, a card is
        // present (payment is on), and the Listener can supply both a vehicle and a charge point.
        return ((mListener != null)
                &&
                (user != null)
                &&
                (!isPaymentEnable() || (user.getCreditcard() != null))
                &&
                (mListener.getVehicle() != null)
                &&
                (mListener.getChargePoint() != null));
    }

    private void userNotHasCreditCard() {

        mViewHolder.creditCardLayout.setVisibility(View.GONE);
    }

    private void addInfo() {

        // The vehicle row comes from the availability, not from the Listener, and shows the alias
        // and plate number on two lines.
        Vehicle vehicle = mModel.getAvailability().getVehicle();
        addItem(R.string.vehicle,
                 vehicle.getAlias() +
                   System.getProperty("line.separator") +
                 vehicle.getPlateNumber());


        if (mModel.getAvailability().getRateText() != null) {

            addItem(R.string.rate,mModel.getAvailability().getRateText());
        }

        // The location uses the parking name if there is one, else the first charge point's
        // station address. With neither, no location row is added.
        if (mModel.getAvailability().getParking() != null) {

            addItem(R.string.location, mModel.getAvailability().getParking().getName());

        } else { // get station from first charge point
            if (ArrayUtils.isNotEmpty(mModel.getAvailability().getChargePoints())) {
                addItem(R.string.location, mModel.getAvailability().getChargePoints().get(0).getStationAddress());
            }
        }

        // Only the first charge point is listed, even when the availability holds several.
        if (ArrayUtils.isNotEmpty(mModel.getAvailability().getChargePoints())) {
            addItem(R.string.charge_point, mModel.getAvailability().getChargePoints().get(0).getChargePointName());
        }
        // The start date row is always added, formatted like 05/11/24 09:30:00.
        addItem(R.string.start_booking_date, DateUtils.format(mModel.getAvailability().getStartDate(), "dd/MM/yy HH:mm:ss"));

        if (mModel.getAvailability().getEndMaxDateReservation() != null) {

            addItem(R.string.reservation_max_time_date, DateUtils.format(mModel.getAvailability().getEndMaxDateReservation(), "dd/MM/yy HH:mm:ss"));
        }
    }

    private void addItem(int titleId, String value) {

        // Each value gets its own single-item section, so the adapter ends up with one section per
        // row.
        List<DataItem> items = new ArrayList();
        items.add(new DataItem(getActivity(),
                              1,
                              titleId,
                              value));

        ConfirmDataListSectionAdapter adapter = new ConfirmDataListSectionAdapter(getContext(), items);
        mAdapter.addSection(adapter);
    }

    @Override
    public void onModifyCreditCardButtonPressed() {

        // The permission check and the Listener call share one try block. Any exception shows a
        // generic error, and a missing permission shows a no-permission error; both only appear if
        // the host is a BaseAppActivity.
        if (isPaymentEnable()) {
            try {
                if (UserHelper.hasSetCreditCardPermissions(getContext())) {

                    mListener.modifyCreditCard();
                } else {
                    if (getActivity() instanceof BaseAppActivity) {
                        ((BaseAppActivity)getActivity()).showError(R.string.no_permission);
                    }
                }
            } catch (Exception exc) {
                Log.e(TAG,"onClickAddCar: " + exc.getMessage(),exc);
                if (getActivity() instanceof BaseAppActivity) {
                    ((BaseAppActivity)getActivity()).showError(R.string.error_generic);
                }
            }
        }
    }

    @Override
    public void onReserveButtonPressed() {

        // Setting the flag before the task starts keeps the button disabled through any updateUI
        // in the meantime, which blocks a second reservation.
        mBooking = true;
        showProgressBar(true);
        // The reservation uses the Listener's vehicle and plug, not the vehicle shown from the
        // availability.
        new CreateReservationChargePointTask(getContext(), mListener.getVehicle(), mListener.getPlug()) {

            @Override
            public void success(Reservation reservation) {

                // The flag and spinner stay as they are; the host decides what follows a booking.
                mListener.onChargePointBooked();
            }

            @Override
            protected void noUserLogged() {

                mBooking = false;
                showProgressBar(false);
                ErrorUtils.showErrorUserNotLogged(getActivity());
            }

            @Override
            public void onError(VolleyError error) {

                mBooking = false;
                showProgressBar(false);
                ErrorUtils.show(getActivity(), error, true);
            }

            @Override
            public void onNetworkError() {

                mBooking = false;
                showProgressBar(false);
                ErrorUtils.showError500(getActivity());
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {

                // Clears the flag and passes the sign-in request to the activity, as the
                // fragment's own handler below does.
                mBooking = false;
                if (getActivity() instanceof BaseAppActivity) {

                    ((BaseAppActivity) getActivity()).onCredentialsError(signInListener);
                }
            }
        }.execute();
    }

    //
    // ConfirmDataViewModel.Listener
    //
    @Override
    public void onNetworkError() {

        // This and the next three handlers receive failures of the model's user fetch, not of the
        // reservation.
        ErrorUtils.showError500(getActivity());
    }

    @Override
    public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {

        if (getActivity() instanceof BaseAppActivity) {

            ((BaseAppActivity) getActivity()).onCredentialsError(signInListener);
        }
    }

    @Override
    public void noUserLogged() {

        ErrorUtils.showErrorUserNotLogged(getActivity());
    }

    @Override
    public void onError(VolleyError error) {

        ErrorUtils.show(getActivity(), error);
    }

    /**
     * Implemented by the host activity. It supplies the vehicle, plug and charge point for the
     * reservation and handles the booked and change-card events.
     */
    public interface Listener {

        Vehicle getVehicle();

        Plug getPlug();

        ChargePoint getChargePoint();

        void onChargePointBooked();

        void modifyCreditCard();
    }
}
