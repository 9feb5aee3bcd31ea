/*
 * Shows a slide-up panel for one bike-sharing station taken from a map Feature. The panel shows
 * the station name, counts of electric and mechanical bikes, free docks and promotion hours, with
 * buttons to reserve, rent, open station details or request extra trip time. newInstance
 * serializes the station into the arguments, and onCreate loads it into the view model and fixes
 * the station's location. onStart observes the user profile and, for an active user, the current
 * trip and the reservation, which decide which buttons show and how they are coloured. Button
 * clicks come from the view holder, start background tasks, and report results to the host's
 * Listener, which is taken from the context in onAttach.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.bicing.poi_info;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.configuration.services.bicing.BicingConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingHelper;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingReservationHelper;
import cat.bsmsa.onaparcarminuts.task.services.bicing.BicingTask;
import cat.bsmsa.onaparcarminuts.task.services.bicing.RequestTimeCreditTask;
import cat.bsmsa.onaparcarminuts.task.services.bicing.StartBicingReserveTask;
import cat.bsmsa.onaparcarminuts.ui.services.bicing.station.StationActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.LocationUtils;
import cat.bsmsa.onaparcarminuts.utils.Observer;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.smou.model.json_data.Bicing20Data;

import com.google.maps.android.data.Feature;
import com.obteria.smou.bicing.api.model.ApiBicingError;
import com.obteria.smou.bicing.api.model.BikeReservationBean;
import com.obteria.smou.bicing.api.model.CustomerTripBean;
import com.obteria.smou.bicing.api.model.TimeCreditBean;
import com.obteria.smou.bicing.api.model.UserProfile;

/**
 * Acts as the click listener for its own view holder and as the error listener for its view model;
 * view-model errors are passed on to the host.
 */
public class BicingSlideUpFragment extends BaseAppFragment implements BicingSlideUpViewHolder.Listener, BicingSlideUpViewModel.Listener {
    private static final String TAG = BicingSlideUpFragment.class.getSimpleName();

    //region PRIVATE vars VAR
    private BicingSlideUpViewHolder mViewHolder;
    private BicingSlideUpViewModel mModel;
    private Listener mListener;
    /**
     * Filled once in onCreate from the station's latitude and longitude; it is the reference point
     * for every distance check before extra time is allowed.
     */
    private Location stationLocation = new Location("stationLocation");
    //endregion

    public BicingSlideUpFragment() {
    }

    /**
     * The Feature is converted to a Bicing20Data and stored as a Serializable under Params.DATA,
     * so the station survives fragment re-creation and onCreate can read it back.
     */
    public static BicingSlideUpFragment newInstance(final Feature data) {
        final BicingSlideUpFragment fragment = new BicingSlideUpFragment();
        final Bundle args = new Bundle();
        args.putSerializable(Params.DATA, new Bicing20Data(data));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModel = new BicingSlideUpViewModel(getActivity(), this);
        // With no arguments the model keeps whatever data it already holds, and the coordinates
        // below are read from that.
        if (getArguments() != null) {
            final Bicing20Data data = (Bicing20Data) getArguments().getSerializable(Params.DATA);
            mModel.setData(data);
        }
        stationLocation.setLatitude(mModel.getData().getLat());
        stationLocation.setLongitude(mModel.getData().getLon());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Draws the station figures at once, before any profile arrives; the trip and reservation
        // observers below only add button state on top of this.
        updateUI();
        // Each emission of an active profile registers another trip observer and another
        // reservation observer on this lifecycle; onStop removes all of them together.
        mModel.getUserProfile(true).observe(this, (userProfile) -> {
            if (BicingHelper.isActive(userProfile)) {
                mModel.getCurrentBicingTrip(true).observe(this, (trip) -> updateTripUI(trip));
                mModel.getBikeReservationBean(true).observe(this, (bean) -> updateReserveUI(bean));
            } else {
                // For an inactive profile only the station figures are redrawn, and the trip and
                // reservation buttons keep their current state.
                updateUI();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart registers new profile, trip and reservation observers, so all are dropped here.
        mModel.getCurrentBicingTrip(false).removeObservers(this);
        mModel.getBikeReservationBean(false).removeObservers(this);
        mModel.getUserProfile(false).removeObservers(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_slider_up_bicing, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewHolder = new BicingSlideUpViewHolder(getView(), this);
        getView().setOnClickListener(v -> {
            // force event not to pass through
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement Listener, mListener stays null; only the two view-model
        // error callbacks check for that.
        if (context instanceof Listener) {
            mListener = (Listener) context;
        }
    }

    //region PRIVATE METHODS

    private void updateTripUI(final CustomerTripBean trip) {
        // The station section is redrawn first, then the buttons are set from the trip: booking
        // and rent show only when there is no trip, and extra time shows only during a trip.
        updateUI();
        mViewHolder.btnBooking.setVisibility(isVisibleIf(trip == null));
        mViewHolder.btnRentBike.setVisibility(isVisibleIf(trip == null));
        mViewHolder.btnAddExtraTime.setVisibility(isVisibleIf(trip != null));
        if (trip != null && getContext() != null) {
            try {
                // The button is painted disabled straight away and recoloured only when the
                // asynchronous distance check answers, so it never looks enabled before the check
                // is done.
                mViewHolder.btnAddExtraTime.setBackground(getResources().getDrawable(R.drawable.button_floating_disable));
                isDistanceEnableExtraTime(enable -> {
                    // The location callback can arrive after the fragment has detached, so the
                    // context is checked again before resources are used.
                    if (getContext() != null && getContext().getResources() != null) {
                        mViewHolder.btnAddExtraTime.setBackground(getContext().getResources().getDrawable(BooleanUtils.isTrue(enable) ? R.drawable.button_floating_orange_start : R.drawable.button_floating_disable));
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "updateTripUI: " + e.getMessage(), e);
            }

        }
    }

    /**
     * Reports through the observer whether the user is close enough to the station to request
     * extra time. It compares Location.distanceTo, in metres, with the configured threshold, and
     * uses the default threshold if preferences can't be read. For example, with a threshold of
     * 200, a user 180 m away gets true and one 250 m away gets false.
     */
    private void isDistanceEnableExtraTime(@Nullable Observer<Boolean> observer) {
        Crashlytics.logi(TAG, "isDistanceEnableExtraTime() called");
        LocationUtils.getUserLocation(getActivity(), userLocation -> {
            // Starts as false, so a missing location or any exception below reports "not enabled".
            boolean remaining = false;
            try {
                if (userLocation != null) {
                    float distance = stationLocation.distanceTo(userLocation);
                    int distanceExtraTime = BicingConfiguration.Default.DISTANCE_EXTRA_TIME;

                    try {
                        distanceExtraTime = new BicingConfiguration(getContext()).getDistanceExtraTime();
                    } catch (Preferences.PreferencesException e) {
                        Log.e(TAG, "onCreate: " + e.getMessage(), e);
                    }
                    // The comparison is inclusive: a user exactly at the threshold distance is
                    // allowed.
                    remaining = distance <= distanceExtraTime;

                    Crashlytics.logi(TAG, "isDistanceEnableExtraTime() userLocation = ['" + userLocation.getLongitude() + "','" + userLocation.getLatitude() + "'] distance = '" + distance + "' returned: " + remaining);
                } else {
                    // With no location, the user is told only while the fragment still has a
                    // context; the result stays false.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), R.string.error_no_location, Toast.LENGTH_LONG).show();
                    }
                    Crashlytics.logi(TAG, "isDistanceEnableExtraTime() userLocation  = 'null'returned: " + remaining);

                }
            } catch (Exception e) {
                Crashlytics.loge(TAG, "isDistanceEnableExtraTime: " + e.getMessage(), e);

            }
            // Whatever happened above, the observer gets the computed value once for each location
            // result.
            if (observer != null) {
                observer.callback(remaining);

            }
        });
    }

    /**
     * The button is painted disabled while a reservation is still open, but it stays clickable;
     * onClickBooking then shows the "already reserved" dialog instead of reserving.
     */
    private void updateReserveUI(final BikeReservationBean reservationBean) {
        mViewHolder.btnBooking.setBackground(getResources().getDrawable(!hasReservation(reservationBean) ? R.drawable.button_floating_orange_start : R.drawable.button_floating_disable));
    }

    private boolean hasReservation() {
        // Uses the last value held by the reservation LiveData, which is null if none has been
        // delivered.
        final BikeReservationBean reservationBean = mModel.getBikeReservationBean(false).getValue();
        return hasReservation(reservationBean);
    }

    private boolean hasReservation(BikeReservationBean reservationBean) {
        // A reservation counts as open only if it exists and BicingReservationHelper does not
        // judge it finished relative to the time it was fetched.
        return reservationBean != null && !BicingReservationHelper.isFinished(reservationBean, reservationBean.getReservationFetched());
    }

    private void updateUI() {
        // The view holder exists only after onViewCreated and the data only after onCreate, so a
        // call before either of these does nothing.
        if (mViewHolder != null && mModel.getData() != null) {

            final Bicing20Data data = mModel.getData();
            mViewHolder.mLogo.setImageResource(R.mipmap.bicing);
            mViewHolder.mName.setText(BicingHelper.getTitleStation(data));

            updateEBikeUI();
            updateBikeUI();
            updateParkingUI();
            updatePromoUI();
        }
    }

    private void updatePromoUI() {
        final Bicing20Data data = mModel.getData();
        // A promotion is shown only when both its start and its end are present; the outer promo
        // block shows if either kind qualifies.
        final boolean isPromoDock = data.getPromoDockEnd() != null && data.getPromoDockStart() != null;
        final boolean isPromoUndo = data.getPromoUndoEnd() != null && data.getPromoUndoStart() != null;
        final boolean isPromo = isPromoDock || isPromoUndo;
        mViewHolder.promoLayout.setVisibility(isVisibleIf(isPromo));
        mViewHolder.promoDockLayout.setVisibility(isVisibleIf(isPromoDock));
        mViewHolder.promoUndoLayout.setVisibility(isVisibleIf(isPromoUndo));
        if (isPromoDock) {
            // The #HOUR_START# and #HOUR_END# placeholders get 24-hour times; for example, a start
            // at 8:05 and an end at 14:30 give "08:05" and "14:30" in the text.
            final String message = getString(R.string.bicing_promo_dock_text)
                    .replace("#HOUR_START#", DateUtils.format(data.getPromoDockStart(), "HH:mm"))
                    .replace("#HOUR_END#", DateUtils.format(data.getPromoDockEnd(), "HH:mm"));
            mViewHolder.promoDockText.setText(message);
        }

        if (isPromoUndo) {
            final String message = getString(R.string.bicing_promo_undo_text)
                    .replace("#HOUR_START#", DateUtils.format(data.getPromoUndoStart(), "HH:mm"))
                    .replace("#HOUR_END#", DateUtils.format(data.getPromoUndoEnd(), "HH:mm"));
            mViewHolder.promoUndoText.setText(message);
        }
    }

    private void updateParkingUI() {
        final Bicing20Data data = mModel.getData();

        //region AVAILABLE PARKING
        final Integer docksAvailable = data.getDocksAvailable();
        // A null count hides the whole row and blanks its value.
        mViewHolder.slotsLayout.setVisibility(isVisibleIf(docksAvailable != null));
        mViewHolder.slotsValue.setText(docksAvailable != null ? docksAvailable.toString() : "");
        // The singular string is used only for exactly 1; 0 and every other count use the plural.
        mViewHolder.slotsText.setText(docksAvailable != null && docksAvailable == 1 ? R.string.docks_available : R.string.docks_available_plural);
        //endregion
    }

    private void updateBikeUI() {
        final Bicing20Data data = mModel.getData();

        //region AVAILABLE BIKE
        final Integer bikeAvailableMecanic = data.getBikeAvailableMecanic();
        mViewHolder.biciLayout.setVisibility(isVisibleIf(bikeAvailableMecanic != null));
        mViewHolder.biciValue.setText(bikeAvailableMecanic != null ? bikeAvailableMecanic.toString() : "");
        // Same rules as the docks row: null hides the row, and only a count of 1 is singular.
        mViewHolder.biciText.setText(bikeAvailableMecanic != null && bikeAvailableMecanic == 1 ? R.string.mechanical : R.string.mechanical_plural);
        //endregion
    }

    private void updateEBikeUI() {
        final Bicing20Data data = mModel.getData();

        //region AVAILABLE EBIKE
        final Integer bikeAvailableElectric = data.getBikeAvailableElectric();
        mViewHolder.ebiciLayout.setVisibility(isVisibleIf(bikeAvailableElectric != null));
        mViewHolder.ebiciValue.setText(bikeAvailableElectric != null ? bikeAvailableElectric.toString() : "");
        // Same rules for electric bikes: null hides the row, and only a count of 1 is singular.
        mViewHolder.ebiciText.setText(bikeAvailableElectric != null && bikeAvailableElectric == 1 ? R.string.ebike : R.string.ebike_plural);
        //endregion
    }

    private void rentBike() {
        // Renting is handled entirely by the host.
        mListener.showRentBikeView();
    }

    /**
     * Reserving needs an active profile; otherwise the host is asked to show its configuration
     * dialog and no request is sent. Each outcome of the request, including a missing station id,
     * hides the progress bar again.
     */
    private void booking() {
        final UserProfile userProfile = mModel.getUserProfile(false).getValue();
        if (!BicingHelper.isActive(userProfile)) {
            mListener.showDialogConfigurationService();
            return;
        }
        try {
            mListener.showProgressBar(true);
            // The task constructor throws StationIsNullBicingException when there is no station
            // id, which is why the catch below also hides the progress bar that was just shown.
            new StartBicingReserveTask(getContext(), mModel.getStationId()) {
                @Override
                public void success(final BikeReservationBean bikeReservationBean) {
                    Crashlytics.logi(BicingSlideUpFragment.TAG, "success() called with: bikeReservationBean = [" + bikeReservationBean + "]");
                    // Storing the bean triggers the reservation observer registered in onStart,
                    // which repaints the booking button as disabled; the host is then told about
                    // the new reservation.
                    BicingSlideUpFragment.this.mModel.getBikeReservationBean(false).setValue(bikeReservationBean);
                    BicingSlideUpFragment.this.mListener.onUserHasReservation(bikeReservationBean);
                    BicingSlideUpFragment.this.mListener.showProgressBar(false);
                }

                @Override
                public void handleError(ApiBicingError volleyError) {
                    Log.i(BicingSlideUpFragment.TAG, "handleError() called with: volleyError = [" + volleyError + "]");
                    BicingSlideUpFragment.this.mListener.showProgressBar(false);
                    ErrorUtils.show(BicingSlideUpFragment.this.getActivity(), volleyError);
                }

                @Override
                public void onNetworkError() {
                    Crashlytics.logi(BicingSlideUpFragment.TAG, "onNetworkError() called");
                    BicingSlideUpFragment.this.mListener.showProgressBar(false);
                    ErrorUtils.showError500(BicingSlideUpFragment.this.getActivity());
                }

            }.execute();
        } catch (BicingTask.StationIsNullBicingException e) {
            Crashlytics.e(e);
            mListener.showProgressBar(false);
            showToastError(R.string.error_bicing_reserve_station_id);
        }
    }

    /**
     * Asks the server for extra time credit for this station. A granted answer shows a success
     * dialog, and any other answer shows a dialog explaining why it was refused.
     */
    private void addExtraTime() {
        // All three task callbacks and the station exception below hide this loading dialog
        // before showing their own result.
        showLoadingProgressBarDialog(R.string.time_credit_loading);
        try {
            new RequestTimeCreditTask(getContext(), mModel.getStationId()) {
                @Override
                public void success(final TimeCreditBean timeCreditBean) {
                    BicingSlideUpFragment.this.hideLoadingProgressBarDialog();
                    // Any value that BooleanUtils.isTrue does not accept leads to the not-granted
                    // dialog.
                    if (BooleanUtils.isTrue(timeCreditBean.getGranted())) {
                        BicingSlideUpFragment.this.showCreditTimeSuccess();
                    } else {
                        BicingSlideUpFragment.this.showCreditTimeNotGrantedReason(timeCreditBean);
                    }
                }

                @Override
                public void handleError(ApiBicingError volleyError) {
                    BicingSlideUpFragment.this.hideLoadingProgressBarDialog();
                    ErrorUtils.show(BicingSlideUpFragment.this.getActivity(), volleyError, false, null);
                }

                @Override
                public void onNetworkError() {
                    BicingSlideUpFragment.this.hideLoadingProgressBarDialog();
                    ErrorUtils.showError500(BicingSlideUpFragment.this.getActivity());
                }
            }.execute();
        } catch (BicingTask.StationIsNullBicingException e) {
            Crashlytics.e(e);
            hideLoadingProgressBarDialog();
            showToastError(R.string.error_bicing_reserve_station_id);
        }

    }


    //endregion

    //region BicingSlideUpViewHolder.Listener


    @Override
    public void onClickBooking() {
        Crashlytics.logi(TAG, "onClickBooking() called");
        // An open reservation leads to an informational dialog; otherwise a confirmation dialog
        // appears, whose positive button calls booking.
        if (hasReservation()) {
            showDialogHasReserve();
        } else {
            showDialogReserve();
        }
    }

    @Override
    public void onClickRentBike() {
        Crashlytics.logi(TAG, "onClickRentBike() called");
        rentBike();
    }

    @Override
    public void onClickMoreInformation() {
        Crashlytics.logi(TAG, "onClickMoreInformation() called");
        try {
            final Intent intent = new Intent(getActivity(), StationActivity.class);
            // The station id is stored as a string and parsed to a long; a non-numeric id throws,
            // is caught below and logged, and no activity starts.
            intent.putExtra("STATION_ID", Long.parseLong(mModel.getData().getStationId()));
            getActivity().startActivity(intent);
        } catch (Exception e) {
            Crashlytics.loge(TAG, "onClickMoreInformation: " + e.getMessage(), e);
        }
    }

    @Override
    public void onClickAddExtraTime() {
        Crashlytics.logi(TAG, "onClickAddExtratime() called");
        // Distance is checked again at click time rather than trusted from the button colour, so
        // the decision uses the current location; the button is then repainted with that fresh
        // result.
        isDistanceEnableExtraTime(enable -> {
            // If the fragment detached while the location was being fetched, neither the dialog
            // nor the request is started.
            if (getContext() == null) {
                return;
            }
            if (BooleanUtils.isTrue(enable)) {
                addExtraTime();
            } else {
                showDialogExtraTimeIsNotEnabled();
            }
            mViewHolder.btnAddExtraTime.setBackground(getResources().getDrawable(BooleanUtils.isTrue(enable) ? R.drawable.button_floating_orange_start : R.drawable.button_floating_disable));
        });
    }

    /**
     * The dialog explains that extra time needs the user near the station; its message puts the
     * threshold into #DISTANCE#, with the same default fallback as the distance check.
     */
    private void showDialogExtraTimeIsNotEnabled() {
        final androidx.appcompat.app.AlertDialog.Builder new_id_alert = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        new_id_alert.setView(R.layout.dialog_info)
                .setCancelable(false);
        // The positive button has an empty handler; an AlertDialog button click closes the dialog
        // anyway.
        final androidx.appcompat.app.AlertDialog dialog = new_id_alert.setPositiveButton(R.string.ok, (dialog_id_error, which) -> {
                })
                .create();
        // The text is set in the show listener because the custom layout's TextView can be looked
        // up only once the dialog has been shown.
        dialog.setOnShowListener(dialogInterface -> {
            try {
                int distanceExtraTime = BicingConfiguration.Default.DISTANCE_EXTRA_TIME;

                try {
                    distanceExtraTime = new BicingConfiguration(getContext()).getDistanceExtraTime();
                } catch (Preferences.PreferencesException e) {
                    Log.e(TAG, "onCreate: " + e.getMessage(), e);
                }
                DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
                final androidx.appcompat.app.AlertDialog alertDialog = ((androidx.appcompat.app.AlertDialog) dialogInterface);

                final String message = getString(R.string.extra_time_distance_error).replace("#DISTANCE#", distanceExtraTime + "");
                final TextView textView = alertDialog.findViewById(R.id.text);
                textView.setText(message);
            } catch (Exception e) {
                Log.e(TAG, "error", e);
            }
        });
        dialog.show();
    }

    /**
     * Not cancelable, so the user must either confirm, which starts booking, or press cancel.
     */
    private void showDialogReserve() {
        final androidx.appcompat.app.AlertDialog.Builder new_id_alert = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        new_id_alert.setView(R.layout.dialog_info)
                .setCancelable(false);
        final androidx.appcompat.app.AlertDialog dialog = new_id_alert.setPositiveButton(R.string.booking_bicing, (dialog_id_error, which) -> {
                    booking();
                })
                .setNegativeButton(R.string.cancel, (dia, which) -> {
                    dia.dismiss();
                })
                .create();
        dialog.setOnShowListener(dialogInterface -> {
            DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
            final androidx.appcompat.app.AlertDialog alertDialog = ((androidx.appcompat.app.AlertDialog) dialogInterface);
            final TextView textView = alertDialog.findViewById(R.id.text);
            textView.setText(R.string.bicing_reservation_confirm_dialog_text);
        });
        dialog.show();
    }

    /**
     * Shown when a reservation is already open; it only has an OK button that closes it.
     */
    private void showDialogHasReserve() {
        final androidx.appcompat.app.AlertDialog.Builder new_id_alert = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        new_id_alert.setView(R.layout.dialog_error)
                .setCancelable(false);
        final androidx.appcompat.app.AlertDialog dialog = new_id_alert.setPositiveButton(R.string.ok, (dialog_id_error, which) -> {
                    dialog_id_error.dismiss();
                })
                .create();
        dialog.setOnShowListener(dialogInterface -> {
            DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
            final androidx.appcompat.app.AlertDialog alertDialog = ((androidx.appcompat.app.AlertDialog) dialogInterface);
            final TextView textView = alertDialog.findViewById(R.id.text);
            textView.setText(R.string.RESERVATION_CUSTOMER_HAS_ACTIVE_RESERVATION);
        });
        dialog.show();
    }

    /**
     * The refusal reason comes from BicingHelper; pressing OK asks the host to refresh the ticket.
     */
    private void showCreditTimeNotGrantedReason(TimeCreditBean timeCreditBean) {
        final androidx.appcompat.app.AlertDialog.Builder new_id_alert = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        new_id_alert.setView(R.layout.dialog_error)
                .setCancelable(false);
        final androidx.appcompat.app.AlertDialog dialog = new_id_alert.setPositiveButton(R.string.ok, (dialog_id_error, which) -> {
                    mListener.refreshTicket();
                })
                .create();
        dialog.setOnShowListener(dialogInterface -> {
            DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
            final androidx.appcompat.app.AlertDialog alertDialog = ((androidx.appcompat.app.AlertDialog) dialogInterface);
            final TextView textView = alertDialog.findViewById(R.id.text);
            textView.setText(BicingHelper.creditTimeNotGrantedMessage(getContext(), timeCreditBean));
        });
        dialog.show();
    }

    private void showCreditTimeSuccess() {
        try {
            // Pressing OK on the success dialog asks the host to refresh the ticket; any exception
            // raised while showing it is only logged.
            showSuccessDialog(getString(R.string.bicing_extra_time_dialog_success), (dialog_id_error, which) -> mListener.refreshTicket());
        } catch (Exception e) {
            Crashlytics.logException(getContext(), TAG, e);
        }
    }
    //endregion

    //region BicingSlideUpViewModel.Listener

    @Override
    public void onNetworkError() {
        // View-model errors reach the host only while a host listener is attached.
        if (mListener != null) {
            mListener.onNetworkError();
        }
    }

    @Override
    public void onError(ApiBicingError oabVolleyError) {
        if (mListener != null) {
            mListener.onError(oabVolleyError);
        }
    }
    //endregion


    //region INTERFACES

    public interface Listener {
        /**
         * Called by booking when the user profile is not active.
         */
        void showDialogConfigurationService();

        void onNetworkError();

        void onError(ApiBicingError oabVolleyError);

        /**
         * Called after a reservation request succeeds, with the bean the server returned.
         */
        void onUserHasReservation(@NonNull final BikeReservationBean bikeReservationBean);

        void showRentBikeView();

        /**
         * Called when either extra-time result dialog is acknowledged.
         */
        void refreshTicket();

        /**
         * Turned on before a reservation request and off on every outcome.
         */
        void showProgressBar(boolean show);
    }
    //endregion

    //region PARAMS CLASS

    private static final class Params {
        /**
         * Argument key under which newInstance stores the serialized station and onCreate reads it
         * back.
         */
        private static final String DATA = "DATA";
    }
    //endregion

}
