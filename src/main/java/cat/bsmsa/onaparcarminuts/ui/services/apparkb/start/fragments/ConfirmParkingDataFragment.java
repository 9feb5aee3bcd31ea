/*
 * Shows every value used to start a parking session and sends the start request. The host activity
 * supplies the configuration, near configuration, selected vehicle and location through the
 * listener interface. A view model built in each onStart supplies the user and the price as live
 * data, and every emission redraws all sections through updateUI. Pressing start gets a location,
 * builds the request body and runs a start task. The task's callbacks hide the progress overlay
 * and then either pass the new ticket to the activity or handle the error, which can open an
 * already active ticket instead.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.fragments;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.ApiError;
import cat.bsmsa.onaparcarminuts.api.model.Configuration;
import cat.bsmsa.onaparcarminuts.api.model.CreditCard;
import cat.bsmsa.onaparcarminuts.api.model.NearConfigs;
import cat.bsmsa.onaparcarminuts.api.model.Price;
import cat.bsmsa.onaparcarminuts.api.model.StartOnData;
import cat.bsmsa.onaparcarminuts.api.model.StartTicket;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.ticket.TicketHelper;
import cat.bsmsa.onaparcarminuts.helpers.user.UserHelper;
import cat.bsmsa.onaparcarminuts.notification.ServicesNotificationsManager;
import cat.bsmsa.onaparcarminuts.notification.progress_notification.ParkingInProgressNotification;
import cat.bsmsa.onaparcarminuts.task.services.apparkb.StartTicketTask;
import cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.adapter.ModifiersListAdapter;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.Callback;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.LocationUtils;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import com.android.volley.VolleyError;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen that shows all data used to start a parking.
 */
public class ConfirmParkingDataFragment extends BaseAppFragment
        implements ConfirmParkingDataViewHolder.ConfirmParkingDataViewHolderListener,
        ConfirmParkingDataViewModel.ConfirmParkingDataViewModelListener {

    //region Static
    private static final String TAG = ConfirmParkingDataFragment.class.getSimpleName();
    /**
     * Server error code meaning the user already has an active ticket; onStartError compares it
     * case-insensitively and then asks the model for that ticket.
     */
    public static final String ERROR_ACTIVE_TICKET = "error_152";
    //endregion

    //region Members
    private ConfirmParkingDataFragmentListener mListener;
    /**
     * Created in onViewCreated from the inflated root, so it is null before the view exists.
     */
    private ConfirmParkingDataViewHolder mViewHolder;
    /**
     * Replaced by a new instance on every onStart, so observers registered earlier belong to the
     * previous model.
     */
    private ConfirmParkingDataViewModel mModel;
    //endregion

    //region LifeCycle
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_confirm_parking_data, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The holder binds against getView(), which is the view just inflated; setUp then only
        // sets the activity title.
        mViewHolder = new ConfirmParkingDataViewHolder(getView(), this);
        setUp();
    }

    @Override
    public void onStart() {
        super.onStart();
        NearConfigs nearConfiguration = mListener.getNearConfiguration();
        Configuration configuration = mListener.getConfiguration();
        Vehicle selectedCar = mListener.getSelectedCar();
        // The plate number stays null when the activity has no selected car, and the model is
        // still built with it.
        String plateNumber = null;
        if (selectedCar != null) {
            plateNumber = selectedCar.getPlateNumber();
        }
        mModel = new ConfirmParkingDataViewModel(getContext(), plateNumber, nearConfiguration, configuration, this);
        // The overlay stays up until the user live data first emits; the price observer redraws
        // the screen but never hides the overlay.
        showProgress();
        mModel.getUser().observe(this, user -> {
            hideProgress();
            updateUI();
        });
        // This is the only call passing true; every other read of the price, including the
        // observer removal in onStop, passes false.
        mModel.getPrice(true).observe(this, price -> {
            updateUI();
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Observers are removed here because onStart registers fresh ones on a newly built model
        // each time.
        mModel.getUser().removeObservers(this);
        mModel.getPrice(false).removeObservers(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Checks the host activity rather than the context argument and throws if the activity
        // does not implement the listener.
        if (!(getActivity() instanceof ConfirmParkingDataFragmentListener)) {
            throw new UnsupportedOperationException("Activity should implement 'ConfirmParkingDataFragment.ConfirmParkingDataFragmentListener'");
        }
        mListener = (ConfirmParkingDataFragmentListener) getActivity();
    }
    //endregion

    //region Private Methods
    /**
     * Sets initial logic for Views.
     */
    private void setUp() {
        getActivity().setTitle(R.string.parking_lot_details_confirmation);
    }

    /**
     * Updates all UI components of screen.
     */
    private void updateUI() {
        // Reads the latest stored values instead of the emitted one, so either observer redraws
        // every section from the current user and price; both may still be null.
        User user = mModel.getUser().getValue();
        Configuration configuration = mListener.getConfiguration();
        Price price = mModel.getPrice(false).getValue();
        updateVehicleUI();
        updateDateUI();
        updateCityUI();
        updatecheduleUI(configuration);
        updateMaxTimeUI(configuration);
        updateZoneTypeUI(configuration);
        updateBasePriceUI(configuration, price);
        updateModifiersUI(price);
        updateRateUI(price);
        updateCreditCardUI(user);
        // Set last so it overrides the unconditional enable done by hideProgress just before
        // updateUI in the user observer.
        mViewHolder.btnStartParking.setEnabled(isStartParkingEnable(user));
    }

    /**
     * Updates credit card data
     * @param user User
     */
    private void updateCreditCardUI(User user) {
        CreditCard creditCard = user != null ? user.getCreditcard() : null;
        // With no card, the info text is shown and the number and expiry views are hidden instead.
        if (creditCard != null) {
            mViewHolder.creditCardInfo.setVisibility(View.GONE);
            mViewHolder.creditCardNumber.setVisibility(View.VISIBLE);
            mViewHolder.creditCardExpiredDate.setVisibility(View.VISIBLE);
            mViewHolder.creditCardNumber.setText(creditCard.getCreditNumber());
            // Expiry is shown as a two-digit month and a two-digit year separated by a slash.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/yy");
            mViewHolder.creditCardExpiredDate.setText(simpleDateFormat.format(creditCard.getExpirationDate()));
        } else {
            userNotHasCreditCard();
        }
    }

    /**
     * Updates price rate UI
     * @param price Price
     */
    private void updateRateUI(Price price) {
        // The whole row is hidden unless the price, its detailed price and its applied rate are
        // all present.
        if (price != null && price.getDetailedPrice() != null && price.getDetailedPrice().getRateApplied() != null) {
            mViewHolder.rateApplied.setText(parseAmount(price.getDetailedPrice().getRateApplied()));
            mViewHolder.rateAppliedWrapper.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.rateApplied.setText("--");
            mViewHolder.rateAppliedWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Updates modifiers UI
     * @param price Price
     */
    private void updateModifiersUI(Price price) {
        // Visibility depends on the model's stored price, which is the same value updateUI passed
        // in as the argument.
        mViewHolder.mBonus.setVisibility(hasZeroEmissionBonus() ? View.VISIBLE : View.GONE);
        if (hasZeroEmissionBonus()) {
            List modifiers = price != null ? price.getModifiers() : new ArrayList<>();
            // The layout manager is assigned only once, but a new adapter is built and set on
            // every redraw.
            if (mViewHolder.mBonusList.getLayoutManager() == null) {
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                mViewHolder.mBonusList.setLayoutManager(mLayoutManager);
            }
            ModifiersListAdapter mAdapter = new ModifiersListAdapter(getContext(), modifiers, R.layout.row_apparkb_modifier);
            mViewHolder.mBonusList.setNestedScrollingEnabled(false);
            mViewHolder.mBonusList.setAdapter(mAdapter);
        }
    }

    /**
     * Updates base price
     * @param configuration Configuration
     * @param price Price
     */
    private void updateBasePriceUI(Configuration configuration, Price price) {
         // Cities that TicketHelper identifies by city id get the formatted base price from the
         // detailed price; any other city shows the configuration rate's description text.
         if (mListener.getNearConfiguration() != null && TicketHelper.isBarcelonaByJuridicId(mListener.getNearConfiguration().getCityId())) {
             if (price != null && price.getDetailedPrice() != null) {
                 mViewHolder.basePrice.setText(parseAmount(price.getDetailedPrice().getBasePrice()));
             } else {
                 mViewHolder.basePrice.setText("--");
             }
        } else {
             if (configuration != null && configuration.getRate() != null) {
                 mViewHolder.basePrice.setText(configuration.getRate().getDescription());
             } else {
                 mViewHolder.basePrice.setText("--");
             }
         }
    }

    /**
     * Updates zone type information
     * @param configuration Configuration
     */
    private void updateZoneTypeUI(Configuration configuration) {
        if (configuration != null && configuration.getZoneType() != null) {
            // The zone type id is turned into a display name, and the text is left unchanged when
            // the configuration, its zone type or the resolved name is missing.
            String zoneType = TicketHelper.getNameByZoneTypeId(getContext(), configuration.getZoneType().getZoneTypeId());
            if (StringUtils.isNotEmpty(zoneType)) {
                mViewHolder.zoneType.setText(zoneType);
            }
        }
    }

    /**
     * Updates maximum time information
     * @param configuration Configuration
     */
    private void updateMaxTimeUI(Configuration configuration) {
        if (configuration != null && configuration.getRate() != null && configuration.getRate().getMaximumTime() != null) {
            // Fills the #TIME# placeholder with parseTime output; the maximum time is truncated to
            // an int first, so 90 minutes gives "1h 30min".
            String maxTimeValue = getString(R.string.max_time_value)
                       .replace("#TIME#", parseTime(Integer.valueOf(configuration.getRate().getMaximumTime().intValue())));
            mViewHolder.maxTime.setText(maxTimeValue);
            mViewHolder.maxTimeWrapper.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.maxTimeWrapper.setVisibility(View.GONE);
            mViewHolder.maxTime.setText("--");
        }
     }

    /**
     * Updates schedule information
     * @param configuration Configuration
     */
    private void updatecheduleUI(Configuration configuration) {
        if (configuration != null) {
            // The timetable shows the schedule description whenever a configuration is present.
            mViewHolder.timetable.setText(configuration.getSchedule().getDescription());
        }
     }

    /**
     * Updates city information
     */
    private void updateCityUI() {
        if (mListener.getNearConfiguration() != null) {
            String cityName = mListener.getNearConfiguration().getCityName();
            mViewHolder.city.setText(cityName);
        }
    }

    /**
     * Updates current date information
     */
    private void updateDateUI() {
        // Displays the current time shifted by Api.differenceHostTime, with seconds; the request's
        // start date is taken separately from the device clock in createStartData.
        mViewHolder.initDateParking.setText(DateUtils.format(DateUtils.now(Api.differenceHostTime), "dd/MM/yy HH:mm:ss"));
    }

    /**
     * Updates car informations
     */
    private void updateVehicleUI() {
        Vehicle vehicle = mListener.getSelectedCar();
        if (vehicle != null) {
            mViewHolder.vehicle.setText(vehicle.getAlias());
            mViewHolder.carPlateNumber.setText(vehicle.getPlateNumber());
        }
    }

    /**
     * Formats a amount
     * @param rate amount to format
     * @return parsed string
     */
    public static String parseAmount(BigDecimal rate) {
        // Null input yields "--".
        String parsedAmount="--";
        if (rate != null) {
            // Rounds to two decimals, swaps the decimal point for a comma and appends euros per
            // hour, so a value rounding to 1.25 becomes "1,25 €/h".
            parsedAmount = NumberUtils.round(rate, 2) .replace(".", ",") + " \u20ac/h";
        }
        return parsedAmount;
    }

    /**
     * Formats a given time to show on screen.
     * @param maxTime time in minutes
     * @return parsed string
     */
    private String parseTime(Integer maxTime) {
        String parsedTime = null;
        if (maxTime != null) {
            // For 90 this gives 1 hour and 30 minutes, which is "1h 30min". For 120 it gives "2h"
            // after the trim, and for 45 it gives "45min".
            int minutes = maxTime % 60;
            int hours = maxTime / 60;
            parsedTime = (hours > 0 ? hours +"h " : "") + (minutes > 0 ? minutes + "min " : "");
            // The trim removes the trailing space each part adds; an input of 0 ends as an empty
            // string.
            parsedTime = parsedTime.trim();
        }
        return parsedTime;
    }

    /**
     * Detects if user can start parking
     * @return TRUE user can start parking, FALSE otherwise
     */
    private boolean isStartParkingEnable(User user) {
        // Starting needs a loaded user who has a credit card, a selected car and a configuration;
        // hideProgress and the price observer do not change this rule.
        return mListener != null && user != null &&
                user.getCreditcard() != null &&
                mListener.getSelectedCar() != null &&
                mListener.getConfiguration() != null;
    }

    /**
     * Hide user progress
     */
    private void hideProgress() {
        // Any exception, such as one from an unset view holder, is logged instead of being thrown.
        try {
            mViewHolder.progressBar.setVisibility(View.GONE);
            // Enables the button unconditionally; updateUI, onError and onNetworkError set it
            // again from isStartParkingEnable afterwards.
            mViewHolder.btnStartParking.setEnabled(true);
        } catch (Exception ignored) {
            Log.e(TAG, "hideProgress: ", ignored);
        }
    }

    /**
     * Shows user progress
     */
    private void showProgress() {
        try {
            mViewHolder.progressBar.setVisibility(View.VISIBLE);
            mViewHolder.btnStartParking.setEnabled(false);
        } catch (Exception ignored) {
            Log.e(TAG, "showProgress: ", ignored);
        }
    }

    /**
     * Show information of user doesn't have a credit card
     */
    private void userNotHasCreditCard() {
        mViewHolder.creditCardInfo.setVisibility(View.VISIBLE);
        mViewHolder.creditCardNumber.setVisibility(View.GONE);
        mViewHolder.creditCardExpiredDate.setVisibility(View.GONE);
    }

    /**
     * Indicates if the received price has modifiers (zero emission bonus)
     * @return TRUE if the price has at least one modifier, FALSE otherwise
     */
    private boolean hasZeroEmissionBonus() {
        Price value = mModel.getPrice(false).getValue();
        return value != null && value.getModifiers() != null && !value.getModifiers().isEmpty();
    }
    //endregion

    //region Other listeners
    @Override
    public void onModifyCreditCardButtonPressed() {
        try {
            // Card editing is delegated to the activity only when UserHelper grants permission.
            // Otherwise, or on any exception, an error appears, but only when the host is a
            // BaseAppActivity.
            if (UserHelper.hasSetCreditCardPermissions(getContext())) {
                mListener.modifyCreditCard();
            } else {
                if (getActivity() instanceof BaseAppActivity) {
                    ((BaseAppActivity) getActivity()).showError(R.string.no_permission);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "onClickAddCar: " + e.getMessage(), e );
            if (getActivity() instanceof BaseAppActivity) {
                ((BaseAppActivity) getActivity()).showError(R.string.error_generic);
            }
        }
    }
    //endregion

    //region start parking
    @Override
    public void onStartParkingButtonPressed() {
        Crashlytics.logi(TAG, "onStartParkingButtonPressed() called");
        startParking();
    }

    /**
     * Start parking request
     */
    public void startParking() {
        Crashlytics.logi(TAG, "startParking() called");
        // Shown before the location lookup; each later branch hides it either directly or through
        // one of the start task's callbacks.
        showProgress();
        getStartData(startOnData -> {
            // Null start data means no location could be obtained, which ends the flow with a
            // location error.
            if (startOnData != null) {
                doStartTicketTask(startOnData);
            } else {
                hideProgress();
                ErrorUtils.show(getActivity(), R.string.error_no_location);
            }
        });
    }

    /**
     * Do task of start parking
     * @param startOnData Data to start a parking
     */
    private void doStartTicketTask(StartOnData startOnData) {
        // Each callback of this task hides the progress overlay before doing anything else.
        new StartTicketTask(getContext(), startOnData) {
            @Override
            public void success(StartTicket startTicket) {
                Crashlytics.logi(TAG, "success() called with: startTicket = [" + startTicket + "]");
                hideProgress();
                // Notification setup failures are logged and ignored so the activity is still told
                // the parking started.
                try {
                    new ServicesNotificationsManager(getContext()).init();
                    ParkingInProgressNotification.update(getContext());
                } catch (Exception ignored) {
                    Log.e(TAG, "onResponse: ", ignored);
                }
                mListener.onParkingStarted(startTicket);
            }

            @Override
            protected void noUserLogged() {
                hideProgress();
                ErrorUtils.showErrorUserNotLogged(getActivity());
            }

            @Override
            public void onError(VolleyError error) {
                hideProgress();
                onStartError(error);
            }

            @Override
            public void onNetworkError() {
                hideProgress();
                ErrorUtils.showError500(getActivity());
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                hideProgress();
                if (getActivity() instanceof BaseAppActivity) {
                    ((BaseAppActivity) getActivity()).onCredentialsError(() -> {
                        hideProgress();
                        onStartParkingButtonPressed();
                    });
                }
            }
        }.execute();
    }

    /**
     * Manages all possible start errors, and opens the active ticket if user already has one.
     * @param error Error
     */
    private void onStartError(VolleyError error) {
        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
            // The error body is parsed as an ApiError; only the active-ticket code makes the model
            // fetch the existing ticket.
            ApiError apiError = GsonUtils.fromJson(error.networkResponse.data, ApiError.class);
            if (apiError != null && ERROR_ACTIVE_TICKET.equalsIgnoreCase(apiError.getErrorCode())) {
                mModel.getActiveTicket(true);
            }
        }
        // The model's active ticket is read when the dialog button is pressed. If one is present,
        // notifications are refreshed and it is handed to the activity; otherwise the activity is
        // finished.
        ErrorUtils.show(getActivity(), error, false, (dialog, which) -> {
            if (mModel.getActiveTicket(false).getValue() != null) {
                try {
                    new ServicesNotificationsManager(getContext()).init();
                    ParkingInProgressNotification.update(getContext());
                } catch (Exception ignored) {
                    Log.e(TAG, "onResponse: ", ignored);
                }
                mListener.onParkingStarted(mModel.getActiveTicket(false).getValue());
            } else if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    /**
     * Creates all data needed to start a parking
     */
    public void getStartData(Callback<StartOnData> callback) {
        // The listener's location is preferred; only when it is null does LocationUtils look one
        // up, and the callback gets null if that also fails.
        Location userLocation = mListener.getUserLocation();
        if (userLocation != null) {
            callback.callback(createStartData(userLocation));
        } else {
            LocationUtils.getUserLocation(getActivity(), location -> {
                if (location != null) {
                    callback.callback(createStartData(location));
                } else {
                    Crashlytics.logi(TAG, "getStartData(): location = [null]");
                    callback.callback(null);
                }
            });
        }
    }

    /**
     * Combines the location with the listener's current selections into the request body; none of
     * these values are null-checked here.
     */
    private StartOnData createStartData(Location location) {
        Crashlytics.logi(TAG, "createStartData() called with: location = [" + location + "]");
        StartOnData startOnData = new StartOnData();
        startOnData.setLat(NumberUtils.convert(location.getLatitude()));
        startOnData.setLng(NumberUtils.convert(location.getLongitude()));
        startOnData.setCityId(mListener.getNearConfiguration().getCityId());
        startOnData.setConfigurationId(mListener.getConfiguration().getConfigurationId());
        // Only the first segment's id is sent, and only when the configuration has at least one
        // segment.
        if (mListener.getConfiguration().getSegment() != null && !mListener.getConfiguration().getSegment().isEmpty()) {
            startOnData.setSegmentId(mListener.getConfiguration().getSegment().get(0).getSegmentId());
        }
        // Uses the device clock, unlike the displayed date, which applies the host time offset.
        startOnData.setStartDate(new Date());
        startOnData.setZoneTypeId(mListener.getNearConfiguration().getZoneTypeId());
        startOnData.setVehicleId(mListener.getSelectedCar().getVehicleId());
        Crashlytics.logi(TAG, "createStartData() returned: " + startOnData);
        return startOnData;
    }

    /**
     * Model callbacks start here; after an error the button follows isStartParkingEnable again
     * instead of staying enabled by hideProgress.
     */
    @Override
    public void onError(VolleyError error) {
        hideProgress();
        mViewHolder.btnStartParking.setEnabled(isStartParkingEnable(mModel.getUser().getValue()));
        ErrorUtils.show(getActivity(), error);
    }

    @Override
    public void noUserLogged() {
        ErrorUtils.showErrorUserNotLogged(getActivity());
    }

    @Override
    public void onNetworkError() {
        // Same reset as onError, then the activity's own network error handling runs if the host
        // supports it.
        hideProgress();
        mViewHolder.btnStartParking.setEnabled(isStartParkingEnable(mModel.getUser().getValue()));
        if (getActivity() instanceof  BaseAppActivity) {
            ((BaseAppActivity) getActivity()).onNetworkError();
        }
    }

    @Override
    public void onCredentialsError(BaseAppActivity.SignInListener listener) {
        // Unlike the start task's version, after sign-in this resumes the model's pending work
        // through the given listener and shows progress while it runs.
        hideProgress();
        if (getActivity() instanceof BaseAppActivity) {
            ((BaseAppActivity) getActivity()).onCredentialsError(() -> {
                showProgress();
                listener.onSignInSuccessFully();
            });
        }
    }
    //endregion

    //region Inner classes
    /**
     * Methods needed by {@link ConfirmParkingDataFragment} to communicate with its container
     */
    public interface ConfirmParkingDataFragmentListener {
        /**
         * Implemented by the host activity, which onAttach enforces; the fragment reads every
         * value live through it, so changes in the activity show on the next redraw.
         */
        Configuration getConfiguration();

        NearConfigs getNearConfiguration();

        void modifyCreditCard();

        /**
         * Called with the ticket returned by a successful start request.
         */
        void onParkingStarted(StartTicket startTicket);

        /**
         * Called with the already active ticket found after an active-ticket error.
         */
        void onParkingStarted(TicketDetailed ticketDetailed);

        Vehicle getSelectedCar();

        /**
         * May return null, in which case getStartData falls back to a fresh lookup.
         */
        Location getUserLocation();
    }
    //endregion
}
