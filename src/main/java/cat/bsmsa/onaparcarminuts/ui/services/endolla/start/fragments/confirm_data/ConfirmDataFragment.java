/*
 * Shows a confirmation screen for starting a vehicle charge and starts the charge when the user
 * confirms. The availability given to newInstance travels through the fragment arguments into
 * ConfirmDataViewModel. onStart observes the model's user, and each change rebuilds the list of
 * sections (vehicle, rate with day, night and minimum prices, location, charge point, dates) and
 * the credit card block. Pressing start sets mStarting, fetches the device location and runs
 * StartChargeTask. Its callbacks reset mStarting on failure, retry after a Wi-Fi connection on
 * network errors, and hand the ticket to the hosting activity's Listener on success.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.start.fragments.confirm_data;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.services.endolla.EndollaAnalytics;
import cat.bsmsa.onaparcarminuts.api.model.BCRates;
import cat.bsmsa.onaparcarminuts.api.model.ChargePoint;
import cat.bsmsa.onaparcarminuts.api.model.ChargePointAvailability;
import cat.bsmsa.onaparcarminuts.api.model.CreditCard;
import cat.bsmsa.onaparcarminuts.api.model.Plug;
import cat.bsmsa.onaparcarminuts.api.model.Reservation;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.user.UserHelper;
import cat.bsmsa.onaparcarminuts.task.services.endolla.StartChargeTask;
import cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.fragments.DataItem;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.wifi_connection.WifiConnector;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.ArrayUtils;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.LocationUtils;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;

import com.android.volley.VolleyError;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ConfirmDataFragment extends BaseAppFragment
        implements ConfirmDataViewModel.Listener,
        ConfirmDataViewHolder.Listener {

    /**
     * Argument key under which newInstance stores the serialized availability that onCreate reads
     * back.
     */
    private static final String EXTRA_AVAILABILITY_INFO = "EXTRA_AVAILABILITY_INFO";
    /**
     * Divisor that turns a discount percentage into a fraction in addItem.
     */
    public static final BigDecimal BD100 = new BigDecimal(100);

    private static final String TAG = ConfirmDataFragment.class.getSimpleName();
    private SectionedRecyclerViewAdapter mAdapter;
    private ConfirmDataViewHolder mViewHolder;
    private WifiConnector mWifiConnector;
    private Listener mListener;
    private ConfirmDataViewModel mModel;
    /**
     * True from a start press until a task failure callback. It keeps the start button disabled
     * while the user observer refreshes the screen.
     */
    private boolean mStarting;

    /**
     * Packs the availability into the arguments bundle, which the fragment manager keeps across
     * fragment recreation; onCreate restores it into the model.
     */
    public static ConfirmDataFragment newInstance(ChargePointAvailability availability) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_AVAILABILITY_INFO, availability);
        ConfirmDataFragment fragment = new ConfirmDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModel = new ConfirmDataViewModel(getContext(), this);
        // addInfo dereferences the availability without a check, so the fragment must be created
        // through newInstance with a non-null availability.
        if (getArguments() != null && getArguments().containsKey(EXTRA_AVAILABILITY_INFO)) {
            mModel.setAvailability(
                    (ChargePointAvailability) getArguments().getSerializable(EXTRA_AVAILABILITY_INFO)
            );
        }
        // Reports the screen view once per fragment creation, not on each start.
        new EndollaAnalytics(AnalyticsManager.getInstance(getContext())).sendConfirmChargeDateView();
    }

    @Nullable @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_confirm_charge_data, null);
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewHolder = new ConfirmDataViewHolder(getView(), this);
    }

    @Override public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that doesn't implement Listener leaves mListener null. That keeps
        // isStartParkingEnable false, so the start button stays disabled.
        if (context instanceof Listener) {
            mListener = (Listener) context;
        }
    }

    @Override public void onStart() {
        super.onStart();
        getActivity().setTitle(R.string.parking_lot_details_confirmation);
        // The progress bar covers the first load until the observer below receives a user.
        if (mModel.isFirstLoad()) {
            showProgressBar(true);
        }
        // The observer is registered on every start and removed in onStop, so only one is active
        // at a time. onChanged clears the first-load flag and keeps the progress bar only while a
        // start is in progress.
        mModel.getUser().observe(this, new Observer<User>() {
            @Override
            public void onChanged(User user) {
                mModel.setFirstLoad(false);
                showProgressBar(mStarting);
                updateUI();
            }
        });
        // Renders at once with whatever user value is already held, which may be null.
        updateUI();
    }

    @Override public void onStop() {
        super.onStop();
        mModel.getUser().removeObservers(this);
    }

    /**
     * Rebuilds the adapter from scratch on each call, so sections are never duplicated across
     * repeated refreshes.
     */
    private void updateUI() {
        mAdapter = new SectionedRecyclerViewAdapter();
        addInfo();

        mViewHolder.mRecyclerView.setNestedScrollingEnabled(false);
        mViewHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mViewHolder.mRecyclerView.setAdapter(mAdapter);

        final User user = mModel.getUser().getValue();
        final CreditCard creditCard = user != null ? user.getCreditcard() : null;
        // With no card, the card views are left as the layout or a previous call set them.
        if (creditCard != null) {
            mViewHolder.creditCardInfo.setVisibility(View.GONE);
            mViewHolder.creditCardLayout.setVisibility(View.VISIBLE);
            mViewHolder.creditCardNumber.setVisibility(View.VISIBLE);
            mViewHolder.creditCardExpiredDate.setVisibility(View.VISIBLE);
            mViewHolder.creditCardNumber.setText(creditCard.getCreditNumber());
            // isPaymentEnable returns true, so the card block gets the white backgrounds.
            if (isPaymentEnable()) {
                mViewHolder.creditCardLayout.setCardBackgroundColor(Color.WHITE);
                mViewHolder.btnCreditCardModify.setCardBackgroundColor(Color.WHITE);
            } else {
                mViewHolder.creditCardLayout.setCardBackgroundColor(getResources().getColor(R.color.grey_300));
                mViewHolder.btnCreditCardModify.setCardBackgroundColor(getResources().getColor(R.color.grey_400));
            }
            // Formats the expiration as a two-digit month and a two-digit year separated by a
            // slash.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/yy");
            mViewHolder.creditCardExpiredDate.setText(simpleDateFormat.format(creditCard.getExpirationDate()));
        }

        // Disabled while a start is in progress, even if the user and card would allow it.
        mViewHolder.btnStart.setEnabled(!mStarting && isStartParkingEnable(user));

    }

    private Boolean isPaymentEnable() {
        return true;
    }

    /**
     * Showing progress always disables start. Hiding it re-enables start only if
     * isStartParkingEnable agrees for the current user.
     */
    private void showProgressBar(boolean show) {
        mViewHolder.btnStart.setEnabled(!show && isStartParkingEnable(mModel.getUser().getValue()));
        mViewHolder.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Requires a host listener, a loaded user, a credit card and an availability. Because
     * isPaymentEnable returns true, the card check is mandatory.
     */
    private boolean isStartParkingEnable(final User user) {
        return mListener != null && user != null && (
                !isPaymentEnable() || user.getCreditcard() != null) && mModel.getAvailability() != null;
    }

    /**
     * Adds one section per row, in display order. The availability and its vehicle must be
     * non-null because they are read without checks.
     */
    private void addInfo() {
        Vehicle vehicle = mModel.getAvailability().getVehicle();
        // The alias and the plate number go on separate lines, joined with the platform line
        // separator.
        String vehicleInfo = vehicle.getAlias() + System.getProperty("line.separator") + vehicle.getPlateNumber();
        addItem(R.string.vehicle, vehicleInfo);

        // Rates with a rate text yield a title row plus the price breakdown. Rates without text
        // show the not-apply string as a title with no breakdown. With no rates, the text or
        // not-apply becomes a plain row.
        if (mModel.getAvailability().getRates() != null) {
            BCRates rates = mModel.getAvailability().getRates();
            if (mModel.getAvailability().getRateText() != null) {
                addItem(R.string.rate, mModel.getAvailability().getRateText(), true, rates);
            } else {
                addItem(R.string.rate, getString(R.string.not_apply), true);
            }
        } else if (mModel.getAvailability().getRateText() != null) {
            addItem(R.string.rate, mModel.getAvailability().getRateText());
        } else {
            addItem(R.string.rate, getString(R.string.not_apply));
        }

        // The parking name is used if present, otherwise the first charge point's station address.
        // With neither, no location row is added.
        if (mModel.getAvailability().getParking() != null) {
            addItem(R.string.location, mModel.getAvailability().getParking().getName());
        } else {
            if (ArrayUtils.isNotEmpty(mModel.getAvailability().getChargePoints())) {
                addItem(R.string.location, mModel.getAvailability().getChargePoints().get(0).getStationAddress());
            }
        }
        if (ArrayUtils.isNotEmpty(mModel.getAvailability().getChargePoints())) {
            addItem(R.string.charge_point, mModel.getAvailability().getChargePoints().get(0).getChargePointName());
        }
        addItem(R.string.start_charge_date, DateUtils.format(mModel.getAvailability().getStartDate(), "dd/MM/yy HH:mm:ss"));

        // The maximum end date row is optional and is skipped when the date is null.
        if (mModel.getAvailability().getEndMaxDate() != null) {
            addItem(R.string.charge_max_time_date, DateUtils.format(mModel.getAvailability().getEndMaxDate(), "dd/MM/yy HH:mm:ss"));
        }
    }

    /**
     * Rounds to two decimals via NumberUtils.round, swaps the decimal point for a comma and
     * appends a per-kWh or a fixed euro suffix. For example, a rounded "0.35" with isFixedPrice
     * false becomes "0,35 €/kWh". A null amount becomes "--".
     */
    public static String parseAmount(final BigDecimal amount, final boolean isFixedPrice) {
        if (amount != null) {
            return NumberUtils.round(amount, 2).replace(".", ",") + (!isFixedPrice ? " €/kWh" : " €");
        }
        return "--";
    }

    // Shows the amount struck through when a discounted price replaces it
    public static String parseAmount(final BigDecimal originalAmount, final boolean isUsed, final boolean isFixedPrice) {
        // A null amount is returned as "--" without the strike tags, even when isUsed is true.
        if (originalAmount != null && isUsed) {
            return "<del>" + parseAmount(originalAmount, isFixedPrice) + "</del>";
        } else {
            return parseAmount(originalAmount, isFixedPrice);
        }
    }

    private void addItem(final int title, final String info) {
        addItem(title, info, false, null);
    }

    private void addItem(final int title, final String info, final boolean isTitle) {
        addItem(title, info, isTitle, null);
    }

    /**
     * Builds one adapter section: the title row first. When rates are given, it then adds a day, a
     * night and a minimum price row, each followed by a discounted-price row when its discount
     * percentage is above zero.
     */
    private void addItem(final int title, final String info, final boolean isTitle, final @Nullable BCRates rates) {
        List<DataItem> items = new ArrayList<>();
        items.add(new DataItem(getContext(), 1, title, info, isTitle));
        if (rates != null) {
            String dayDiscount = null;
            // The discounted price is the unit price minus the unit price times the percentage
            // over 100. For a unit price of 0.30 and 20 percent that is 0.30 - 0.06 = 0.24, shown
            // with "(20%)". Dividing by 100 always terminates, so BigDecimal.divide without a
            // rounding mode doesn't throw here.
            if (rates.getRateDay().getDiscountPerc() != null && NumberUtils.convertDouble(rates.getRateDay().getDiscountPerc()) > 0) {
                BigDecimal dayDiscountPrice = rates.getRateDay().getUnitPrice().subtract(rates.getRateDay().getUnitPrice().multiply(rates.getRateDay().getDiscountPerc().divide(BD100)));
                dayDiscount = parseAmount(dayDiscountPrice, false)
                        + " (" + NumberUtils.convertInt(rates.getRateDay().getDiscountPerc()) + "%)";
            }
            // When a discount exists, the original day price is wrapped in strike tags and the
            // discounted row follows it.
            String dayEnergyPrice = getString(R.string.day_energy_price) + getSpaces()
                    + parseAmount(rates.getRateDay().getUnitPrice(), dayDiscount != null, false);
            items.add(new DataItem(2, "", dayEnergyPrice, true));
            if (dayDiscount != null) {
                items.add(new DataItem(3, "", dayDiscount, false));
            }

            String nightDiscount = null;
            // Same computation for the night rate, which is also priced per kWh.
            if (rates.getRateNight().getDiscountPerc() != null && NumberUtils.convertDouble(rates.getRateNight().getDiscountPerc()) > 0) {
                BigDecimal nightDiscountPrice = rates.getRateNight().getUnitPrice().subtract(rates.getRateNight().getUnitPrice().multiply(rates.getRateNight().getDiscountPerc().divide(BD100)));
                nightDiscount = parseAmount(nightDiscountPrice, false)
                        + " (" + NumberUtils.convertInt(rates.getRateNight().getDiscountPerc()) + "%)";
            }
            String nightEnergyPrice = getString(R.string.night_energy_price) + getSpaces()
                    + parseAmount(rates.getRateNight().getUnitPrice(), nightDiscount != null, false);
            items.add(new DataItem(4, "", nightEnergyPrice, true));
            if (nightDiscount != null) {
                items.add(new DataItem(5, "", nightDiscount, false));
            }

            String minDiscount = null;
            // The minimum charge is a fixed amount, so both of its prices use the plain euro
            // suffix instead of per kWh.
            if (rates.getRateMin().getDiscountPerc() != null && NumberUtils.convertDouble(rates.getRateMin().getDiscountPerc()) > 0) {
                BigDecimal minDiscountPrice = rates.getRateMin().getUnitPrice().subtract(rates.getRateMin().getUnitPrice().multiply(rates.getRateMin().getDiscountPerc().divide(BD100)));
                minDiscount = parseAmount(minDiscountPrice, true)
                        + " (" + NumberUtils.convertInt(rates.getRateMin().getDiscountPerc()) + "%)";
            }

            String minEnergyPrice = getString(R.string.min_charge_price) + getSpaces()
                    + parseAmount(rates.getRateMin().getUnitPrice(), minDiscount != null, true);
            items.add(new DataItem(6, "", minEnergyPrice, true));
            if (minDiscount != null) {
                items.add(new DataItem(7, "", minDiscount, false));
            }
        }
        mAdapter.addSection(new ConfirmDataListSectionAdapter(getContext(), items));
    }

    /**
     * Opens card editing only when UserHelper grants the permission. Otherwise, or when the check
     * or the callback throws, an error is shown if the host is a BaseAppActivity.
     */
    @Override public void onModifyCreditCardButtonPressed() {
        if (isPaymentEnable()) {
            try {
                if (UserHelper.hasSetCreditCardPermissions(getContext())) {
                    mListener.modifyCreditCard();
                } else {
                    if (getActivity() instanceof BaseAppActivity) {
                        ((BaseAppActivity) getActivity()).showError(R.string.no_permission);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "onClickAddCar: " + e.getMessage(), e);
                if (getActivity() instanceof BaseAppActivity) {
                    ((BaseAppActivity) getActivity()).showError(R.string.error_generic);
                }
            }
        }
    }

    /**
     * Sets mStarting before showing progress, so an observer refresh during the location lookup
     * can't re-enable the button.
     */
    @Override public void onStartButtonPressed() {
        Crashlytics.logi(TAG, "onStartButtonPressed() called");
        mStarting = true;
        showProgressBar(true);
        LocationUtils.getUserLocation(getActivity(), location -> {
            // Without a device location the charge still starts, sending a location with latitude,
            // longitude and altitude of 0.
            if (location == null) {
                startCharge(getDummyLocation());
            } else {
                startCharge(location);
            }
        });
    }

    private Location getDummyLocation() {
        Location dummyLocation = new Location("dummy");
        dummyLocation.setLatitude(0);
        dummyLocation.setLongitude(0);
        dummyLocation.setAltitude(0);
        return dummyLocation;
    }

    /**
     * The vehicle and plug come from the availability, while the reservation comes from the host
     * listener, so mListener must be set here. On success mStarting stays true, leaving start
     * disabled while the host handles the ticket.
     */
    private void startCharge(Location location) {
        showProgressBar(true);
        new StartChargeTask(getContext(),
                mModel.getAvailability().getVehicle(),
                mModel.getAvailability().getPlug(), mListener.getReservation(), location) {
            @Override public void success(TicketDetailed ticket) {
                mListener.onChargeStarted(ticket);
            }

            @Override
            protected void noUserLogged() {
                mStarting = false;
                showProgressBar(false);
                ErrorUtils.showErrorUserNotLogged(getActivity());
            }

            @Override
            public void onError(VolleyError error) {
                mStarting = false;
                showProgressBar(false);
                ErrorUtils.show(getActivity(), error);
            }

            // A network failure prompts a Wi-Fi connection. Once the connector reports back, the
            // whole flow restarts, including the location lookup.
            @Override
            public void onNetworkError() {
                mStarting = false;
                showProgressBar(false);
                connectWifi(connector -> {
                    onStartButtonPressed();
                });
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                // Hands re-authentication to a BaseAppActivity host, passing the task's sign-in
                // listener.
                mStarting = false;
                if (getActivity() instanceof BaseAppActivity) {
                    ((BaseAppActivity) getActivity()).onCredentialsError(listener);
                }
            }
        }.execute();
    }

    /**
     * Creates one WifiConnector lazily and reuses it on later network errors. The host must be a
     * BaseAppActivity for the cast.
     */
    private void connectWifi(final WifiConnector.WifiConnectionListener listener) {
        showProgressBar(false);
        if (mWifiConnector == null) {
            mWifiConnector = new WifiConnector((BaseAppActivity) getActivity(), false);
        }
        mWifiConnector.connect(listener);
    }

    /**
     * Model-level network errors show the server error screen, unlike the start task, which tries
     * a Wi-Fi connection first.
     */
    @Override public void onNetworkError() {
        ErrorUtils.showError500(getActivity());
    }

    @Override
    public void onCredentialsError(BaseAppActivity.SignInListener listener) {
        if (getActivity() instanceof BaseAppActivity) {
            ((BaseAppActivity) getActivity()).onCredentialsError(listener);
        }
    }

    @Override public void noUserLogged() {
        ErrorUtils.showErrorUserNotLogged(getActivity());
    }

    @Override public void onError(VolleyError e) {
        ErrorUtils.show(getActivity(), e);
    }

    private String getSpaces() {
        return "    ";
    }

    /**
     * Implemented by the hosting activity and captured in onAttach. getReservation feeds
     * StartChargeTask, and onChargeStarted receives the resulting ticket.
     */
    public interface Listener {

        Reservation getReservation();

        void modifyCreditCard();

        void onChargeStarted(TicketDetailed ticketDetailed);

        Vehicle getVehicle();

        ChargePoint getChargePoint();

        Plug getPlug();
    }
}
