/*
 * Shows the receipt of one finished ticket (a trip, charge, parking, refund or annulation) as
 * sections in a RecyclerView. newInstance stores the ticket and service ids in the arguments, and
 * onCreate passes them to TicketDetailViewModel. onStart observes the model's ticket LiveData; the
 * first emission hides the spinner and sends a show-ticket analytics event. Each emission goes to
 * updateUI, which either shows a blocking dialog for an unfinished ticket or has updateTicketInfo
 * build a fresh SectionedRecyclerViewAdapter through the addInfo* builder chosen by ticket kind
 * and service. Errors the view model reports go to the hosting BaseAppActivity or to ErrorUtils,
 * and the host must implement Listener to hear when the unfinished-ticket dialog is confirmed.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.detail.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.ticket.TicketAnalytics;
import cat.bsmsa.onaparcarminuts.api.model.CostDetailed;
import cat.bsmsa.onaparcarminuts.api.model.Modifier;
import cat.bsmsa.onaparcarminuts.api.model.Parking;
import cat.bsmsa.onaparcarminuts.api.model.Rate;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.api.model.TicketInfoAgilpark;
import cat.bsmsa.onaparcarminuts.api.model.TicketInfoApparkb;
import cat.bsmsa.onaparcarminuts.api.model.TicketInfoBicing;
import cat.bsmsa.onaparcarminuts.api.model.TicketInfoEndolla;
import cat.bsmsa.onaparcarminuts.api.model.ZoneType;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.dao.ZoneTypeDao;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingHelper;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingTripHelper;
import cat.bsmsa.onaparcarminuts.helpers.service.endolla.EndollaHelper;
import cat.bsmsa.onaparcarminuts.helpers.ticket.TicketHelper;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.Language;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import com.android.volley.VolleyError;
import com.obteria.smou.bicing.api.model.UserProfile;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p/>
 * Activities that contain this fragment must implement the
 * {@link Listener} interface
 * to handle interaction events.
 * Use the {@link TicketDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TicketDetailFragment extends BaseAppFragment implements TicketDetailListViewHolder.Listener,
         TicketDetailViewModel.Listener {

    /**
     * Log tag. updateTicketInfo's icon failure handler also uses it to label its log line.
     */
    private static final String TAG = TicketDetailFragment.class.getSimpleName();
    /**
     * Created in onCreate with this fragment as its listener. It holds the ids, the first-load
     * flag and the ticket and user-profile LiveData that onStart observes.
     */
    private TicketDetailViewModel mModel;
    /**
     * Replaced by a new instance on every updateTicketInfo call, so each rebuild starts with no
     * sections.
     */
    private SectionedRecyclerViewAdapter mAdapter;
    /**
     * Built in onViewCreated. onStart calls showLoading, which reads it, so the view must exist
     * before the fragment starts.
     */
    private TicketDetailListViewHolder mViewHolder;

    /**
     * Kept so that showNoTicketFinishedDialog can tell whether a dialog is already on screen and
     * avoid stacking a second one.
     */
    private AlertDialog noTicketFinishedDialog;

    /**
     * Fixed city label for the AgilPark header and for non-ApparkB refunds and annulations. Those
     * rows never read a city from the ticket.
     */
    public static final String BARCELONA = "Barcelona";

    /**
     * Set in onAttach and cleared in onDetach. Only the OK button of the unfinished-ticket dialog
     * calls it.
     */
    private Listener mListener;

    public TicketDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Bundle keys used by both newInstance, which writes the ids, and onCreate, which reads them.
     */
    private static class Params {
        private static final String TICKET_ID = "TICKET_ID";
        private static final String SERVICE_ID = "SERVICE_ID";
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TicketDetailFragment.
     */
    public static TicketDetailFragment newInstance(Integer ticketId, Integer serviceId) {
        // putInt takes a primitive int, so both Integer arguments are unboxed and must be
        // non-null.
        TicketDetailFragment fragment = new TicketDetailFragment();
        Bundle args = new Bundle();
        args.putInt(Params.TICKET_ID, ticketId);
        args.putInt(Params.SERVICE_ID, serviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The model is created before the arguments are read because the ids are stored in it.
        // Passing this registers the fragment for the model's error callbacks further down.
        mModel = new TicketDetailViewModel(getContext(), this);

        // The ids are copied only when arguments exist. newInstance always sets both keys, so a
        // fragment built through it always has them.
        if (getArguments() != null) {
            Log.d(TAG, "onCreate - getArguments");
            mModel.setServiceId(getArguments().getInt(Params.SERVICE_ID));
            mModel.setTicketId(getArguments().getInt(Params.TICKET_ID));
            Log.d(TAG, "onCreate: TicketId -> " + mModel.getTicketId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout. The views are looked up later by TicketDetailListViewHolder in
        // onViewCreated.
        return inflater.inflate(R.layout.fragment_ticket_detail_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The holder gets this fragment as its TicketDetailListViewHolder.Listener, so list
        // interactions come back here.
        mViewHolder = new TicketDetailListViewHolder(view, TicketDetailFragment.this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The spinner shows only while the first value is pending. The flag is cleared on the
        // first emission, so later restarts show the cached ticket without a spinner.
        if (mModel.isFirstLoad()) {
            showLoading(true);
        }

        // Registered in onStart and removed in onStop, so there is one ticket observer per started
        // period. LiveData sends its current value to a newly active observer, so a restart
        // re-renders at once.
        mModel.getTicket().observe(this, (TicketDetailed ticket) -> {

            // Hidden on any emission, a null ticket included, so a failed load does not leave the
            // spinner running.
            showLoading(false);

            // The first emission clears the flag even when the ticket is null. In that case no
            // analytics event is sent, and a later non-null ticket will not send one either.
            if (mModel.isFirstLoad()) {
                mModel.setFirstLoad(false);

                // Send ShowTicketView
                if (ticket != null) {
                    TicketAnalytics ticketAnalytics = new TicketAnalytics(AnalyticsManager.getInstance(getContext()));
                    ticketAnalytics.sendShowTicketView(ticket);
                }
            }

            // Check UserProfile if service is bicing
            if (isBicing(ticket)) {

                // For Bicing trips the UI is rebuilt again each time the user profile emits, in
                // addition to the immediate call below. The rebuild replaces the adapter, so
                // repeated calls do not duplicate rows. The previous observer is dropped first, so
                // only one, holding the latest ticket, stays registered.
                mModel.getUserProfile().removeObservers(this);
                mModel.getUserProfile().observe(this, (UserProfile userProfile) -> {

                    updateUI(ticket);
                });
            }

            // Renders straight away from the ticket alone. For Bicing trips the profile observer
            // above renders again whenever the profile emits.
            updateUI(ticket);
        });
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pairs with the observe call in onStart. Without it, each stop and start would add
        // another ticket observer and render the ticket more than once.
        mModel.getTicket().removeObservers(this);
    }

    /**
     * Toggles between VISIBLE and GONE, so the hidden bar takes no layout space.
     */
    private void showLoading(boolean show) {
        // Show/Hide progress
        mViewHolder.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A null ticket is ignored and the current screen stays as it is. A ticket that is not
     * finished gets the blocking dialog instead of details.
     */
    private void updateUI(TicketDetailed ticket) {
        if (ticket != null) {

            boolean isFinished = TicketHelper.isFinished(ticket);

            if (isFinished) {
                updateTicketInfo(ticket);
            } else {
                showNoTicketFinishedDialog();
            }
        }
    }

    /**
     * Builds every section into a new adapter and attaches it at the end. Sections appear in the
     * order the addInfo* methods add them. Refund is tested before annulation, so a ticket flagged
     * as both renders as a refund, and one flagged as neither (isTicket) gets the service-specific
     * receipt.
     */
    private void updateTicketInfo(TicketDetailed ticket) {

        mAdapter = new SectionedRecyclerViewAdapter();

        // Add Section title
        if (isTicket(ticket)) {
            // Ticket detailed
            addInfoTicket(ticket);
        } else if (TicketHelper.isRefund(ticket)) {
            // Refund detailed
            addInfoRefund(ticket);
        } else if (TicketHelper.isAnnulation(ticket)) {
            // Annulation detailed
            addInfoAnullation(ticket);
        }

        // The NIF text is only written when a city is present. Otherwise the view keeps whatever
        // text it already had.
        if (ticket.getCity() != null) {
            mViewHolder.mNIF.setText(ticket.getCity().getNif());
        }

        // A failure while setting the service icon is only logged, and the rest of the receipt
        // still renders.
        try {
            mViewHolder.mServiceIcon.setImageResource(getServiceLogo(ticket));
        } catch (Exception e) {
            Log.e(TAG, "updateUI: " + e.getMessage(), e);
        }

        // The unpaid banner is reapplied on every rebuild, so its visibility always follows the
        // latest ticket.
        mViewHolder.unpaidLayout.setVisibility(isUnpaid(ticket) ? View.VISIBLE : View.GONE);

        // Nested scrolling is disabled and the layout manager set before the adapter, which is
        // attached only after all sections have been added.
        mViewHolder.mRecyclerView.setNestedScrollingEnabled(false);
        mViewHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mViewHolder.mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Checks run in order: Endolla, then AgilPark, then Bicing. Any other ticket falls through to
     * the horizontal ApparkB logo.
     */
    private int getServiceLogo(TicketDetailed ticket) {
        int logoRes;

        if (isEndolla(ticket)) {
            logoRes = getEndollaService(ticket);
        } else if (isAgilPark(ticket)) {
            logoRes = R.mipmap.bsm;
        } else if (isBicing(ticket)) {
            logoRes = R.mipmap.bicing;
        } else {
            logoRes = R.mipmap.apparkb_horitzontal;
        }

        return logoRes;
    }

    /**
     * Off-street is tested before on-street. A charge matching neither gets the black logo.
     */
    private int getEndollaService(TicketDetailed ticket) {
        int logoRes;

        if (EndollaHelper.isOffStreet(ticket)) {
            logoRes = R.mipmap.logo_endoll_off;
        } else if (EndollaHelper.isOnStreet(ticket)) {
            logoRes = R.mipmap.logo_endoll_on;
        } else {
            logoRes = R.mipmap.logo_endoll_black;
        }

        return logoRes;
    }

    /**
     * Chooses the receipt builder for a regular ticket. AgilPark is tested first, then Endolla,
     * then Bicing, and any other service is rendered as ApparkB.
     */
    private void addInfoTicket(TicketDetailed ticket) {
        if (isAgilPark(ticket)) {
            addInfoTicketAgilPark(ticket);
        } else if (isEndolla(ticket)) {
            addInfoTicketEndolla(ticket);
        } else if (isBicing(ticket)) {
            addInfoTicketBicing(ticket);
        } else {
            addInfoTicketApparkB(ticket);
        }
    }

    /**
     * Builds up to four sections: bike, trip stations and times, duration with modifiers and
     * total, and identifier. Each of the first three sits in its own try block, so an exception
     * drops only that section and is logged through Crashlytics.loge. The first two are skipped
     * entirely when the ticket has no Bicing details.
     */
    private void addInfoTicketBicing(TicketDetailed ticket) {

        // Update Title
        getActivity().setTitle(R.string.trip_detailed_title);
        // Every builder sets the same title on both the activity and the in-layout header, so the
        // two stay in step.
        mViewHolder.mTitle.setText(R.string.trip_detailed_title);

        // Set TicketInfoBicing and CostDetailed
        TicketInfoBicing tib = ticket.getBicingDetails();
        CostDetailed costDetailed = ticket.getAmount();

        // Add section Header
        if (tib != null) {

            try {
                List<DetailItem> items = new ArrayList();

                // Order
                int order = 1;

                // Item 1 -  Codi Bicing
                items.add(new DetailItem(getContext(), order, R.string.bike, ticket.getPlateNumber()));
                // Rows carry an explicit order value. Here the bike row is 1 and the bike type row
                // is 2.
                order++;

                // Item 2 - Tipus de Bicicleta
                items.add(new DetailItem(getContext(), order, R.string.bike_type, BicingHelper.getTypeBike(getContext(), tib.getBikeModel())));

                // Add Section
                mAdapter.addSection(new TicketDetailListSectionAdapter(getContext(), items));

            } catch (Exception e) {
                // The section label in the log message tells which of the three guarded blocks
                // failed.
                Crashlytics.loge(TAG, "addInfoTicketBicing (Section 1): " + e.getMessage(), e);
            }
        }

        // Add section Trip
        if (tib != null) {
            try {

                List<DetailItem> items = new ArrayList();
                int order = 1;

                // Start Station
                items.add(new DetailItem(getContext(), order, R.string.bicing_start_station, BicingTripHelper.getStartStationTitle(tib)));
                // Orders here run 1 to 4: start station, start time, end station, end time.
                order++;

                // Start Time - Bicing
                String desc = DateUtils.format(ticket.getStartDate(), "dd/MM/yy HH:mm:ss");
                items.add(new DetailItem(getContext(), order, R.string.bicing_start_time, desc));
                order++;

                // End Station
                items.add(new DetailItem(getContext(), order, R.string.bicing_end_station, BicingTripHelper.getEndStationTitle(tib)));
                order++;

                // End Time - Bicing
                desc = DateUtils.format(getStopDate(ticket), "dd/MM/yy HH:mm:ss");
                items.add(new DetailItem(getContext(), order, R.string.bicing_end_time, desc));

                // Add Section
                mAdapter.addSection(new TicketDetailListSectionAdapter(getContext(), items));

            } catch (Exception e) {
                Crashlytics.loge(TAG, "addInfoTicketBicing (Section 2): " + e.getMessage(), e);
            }
        }

        // Add section Duration and Price
        try {

            List<DetailItem> items = new ArrayList();
            int order = 1;

            // Duration
            String desc = ticket.getParkTime() != null ? DateUtils.format(ticket.getParkTime().floatValue()) : "--";
            items.add(new DetailItem(getContext(), order, R.string.duration, desc));
            // Modifiers start at order 3. With two modifiers they take 3 and 4, order ends at 5,
            // and the total row below gets order + 1 = 6.
            order = 3;

            // Modifiers
            List<Modifier> modifiers = ticket.getModifiers();
            if (modifiers != null) {
                for (Modifier modifier : modifiers) {
                    // createModifier picks the label and value text from the modifier type. Every
                    // entry in the list becomes a row.
                    DetailItem item = createModifier(order, modifier);
                    items.add(item);
                    order++;
                }
            }

            // Amount
            if (costDetailed != null) {
                BigDecimal total = costDetailed.getTotalAmount();
                // The total row is added only when the ticket has an amount, and its label is
                // upper-cased.
                items.add(new DetailItem(order + 1, getResources().getString(R.string.total).toUpperCase(), StringUtils.parsePrice(total)));
            }

            // Add Section
            mAdapter.addSection(new TicketDetailListSectionAdapter(getContext(), items));

        } catch (Exception e) {
            Crashlytics.loge(TAG, "addInfoTicketBicing (Section 3): " + e.getMessage(), e);
        }

        {
            // Unlike the three sections above, the identifier section is not inside a try block
            // and is always added.
            List<DetailItem> items = new ArrayList();

            // Ticket Identifier
            items.add(new DetailItem(1, getResources().getString(R.string.identifier), ticket.getTicketId().toString()));

            // Add section
            mAdapter.addSection(new TicketDetailListSectionAdapter(getContext(), items));
        }
    }

    /**
     * Builds four sections: times, duration and plate; location, charge point, energy and rate;
     * amounts; and identifier. The amounts section is skipped when it ends up with no rows.
     */
    private void addInfoTicketEndolla(TicketDetailed ticket) {
        // Update Title
        getActivity().setTitle(R.string.charge_summary);
        mViewHolder.mTitle.setText(R.string.charge_summary);

        // Set TicketInfoEndolla, CostDetailed and Rate
        TicketInfoEndolla tie = ticket.getEndollaDetails();
        CostDetailed costDetailed = ticket.getAmount();
        Rate rate = ticket.getRate();

        {
            List<DetailItem> items = new ArrayList();
            // Orders start at 2: start 2, end 3, duration 4, plate 5.
            int order = 2;

            // Endolla charge start time
            String desc = DateUtils.format(ticket.getStartDate(), "dd/MM/yy HH:mm:ss");
            items.add(new DetailItem(getContext(), order, R.string.start_charge_date, desc));
            order++;

            // Endolla charge end time
            desc = DateUtils.format(getStopDate(ticket), "dd/MM/yy HH:mm:ss");
            items.add(new DetailItem(getContext(), order, R.string.end_charge_date, desc));
            order++;

            // Duration
            desc = ticket.getParkTime() != null ? DateUtils.format(ticket.getParkTime().floatValue()) : "--";
            items.add(new DetailItem(getContext(), order, R.string.duration, desc));
            order++;

            // License Plate
            items.add(new DetailItem(getContext(), order, R.string.viewing_ticket_vehicle, ticket.getPlateNumber()));

            // Add Section
            mAdapter.addSection(new TicketDetailListSectionAdapter(getContext(), items));
        }

        {
            List<DetailItem> items = new ArrayList();
            int order = 1;

            // Endolla Location - Parking
            if (tie != null) {
                // The parking name is preferred as the location. The charge point's station
                // address is used only when there is no parking.
                if (tie.getParking() != null) {
                    items.add(new DetailItem(getContext(), order, R.string.location, tie.getParking().getName()));
                    order++;
                }

                if (tie.getChargePoint() != null) {
                    // Endolla Location - Address
                    if (tie.getParking() == null) {
                        items.add(new DetailItem(getContext(), order, R.string.location, tie.getChargePoint().getStationAddress()));
                        order++;
                    }

                    // Endolla Charge Point Name
                    items.add(new DetailItem(getContext(), order, R.string.charge_point, tie.getChargePoint().getChargePointName()));
                    order++;
                }

                // Endolla Supplied Energy
                String value = tie.getEnergy() != null ? parseEnergy(tie) : "--";
                items.add(new DetailItem(getContext(), order, R.string.energy_delivered, value + " kWh"));
                order++;

                // Rate
                if (rate != null && StringUtils.isNotEmpty(rate.getDescription())) {

                    items.add(new DetailItem(getContext(), order, R.string.viewing_ticket_rate, rate.getDescription()));
                }
            }

            // Add Section
            mAdapter.addSection(new TicketDetailListSectionAdapter(getContext(), items));

        }

        {
            List<DetailItem> items = new ArrayList();
            // Modifier orders start at 3. The price row uses a fixed order of 1.
            int order = 3;

            // Endolla Amounts
            if (costDetailed != null) {
                // Initial pricing amount
                BigDecimal price = costDetailed.getTotalAmountNonDiscount();

                // Base price
                BigDecimal basePrice = costDetailed.getBasePrice();

                // Tax amount
                BigDecimal taxAmount = costDetailed.getTaxAmount();

                // Total amount
                BigDecimal totalAmount = costDetailed.getTotalAmount();

                // Tax applied
                BigDecimal tax = costDetailed.getTax();

                // The pre-discount price is shown only when it is zero or more. A negative value
                // is left out.
                if (price != null && price.doubleValue() >= 0) {
                    // Price
                    items.add(new DetailItem(1, getResources().getString(R.string.price), StringUtils.parsePrice(price)));
                }

                // Modifiers
                List<Modifier> modifiers = ticket.getModifiers();
                if (modifiers != null) {
                    for (Modifier modifier : modifiers) {
                        // Null entries are skipped without using up an order value. A modifier
                        // with a value shows its description, or the generic discount label when
                        // the description is empty. One with only a description becomes a
                        // text-only row with modifier set. In every other case no row is added,
                        // but order still advances.
                        if (modifier != null) {
                            if (modifier.getValue() != null) {
                                String desc = getResources().getString(R.string.discount);

                                if (!StringUtils.isEmpty(modifier.getDescription())) {
                                    desc = modifier.getDescription();
                                }

                                items.add(new DetailItem(order, desc, StringUtils.parsePrice(modifier.getValue())));
                            } else if (StringUtils.isNotEmpty(modifier.getDescription())) {
                                items.add(new DetailItem(order, modifier.getDescription(), true));
                            }

                            order++;
                        }
                    }
                }

                // Base, IVA, total and the tax note take order + 1 to + 4. With two modifiers
                // order is 5, giving 6, 7, 8 and 9. intValue truncates, so -1.00 is skipped while
                // -0.5 becomes 0 and is shown.
                if (basePrice != null && basePrice.intValue() != -1) {
                    // Base price
                    items.add(new DetailItem(order + 1, getResources().getString(R.string.base), StringUtils.parsePrice(basePrice)));

                }

                if (taxAmount != null && taxAmount.intValue() != -1) {
                    // IVA
                    items.add(new DetailItem(order + 2, getResources().getString(R.string.iva), StringUtils.parsePrice(taxAmount)));
                }

                // Unlike base and IVA, the total row is always added once an amount exists. A null
                // total, or one whose integer part is negative, shows "--".
                if (totalAmount != null && totalAmount.intValue() >= 0) {
                    // Total amount
                    items.add(new DetailItem(order + 3, getResources().getString(R.string.total).toUpperCase(), StringUtils.parsePrice(totalAmount)));
                } else {
                    // Show --
                    items.add(new DetailItem(order + 3, getResources().getString(R.string.total).toUpperCase(), "--"));
                }

                // The #IVA# placeholder in the localized text is replaced by the rate from
                // getIvaValue, so 21.00 reads as 21.
                if (tax != null && tax.intValue() != -1) {
                    // TaxIva
                    String textIva = getResources().getString(R.string.taxes_included_info).replace("#IVA#", getIvaValue(tax));
                    items.add(new DetailItem(order + 4, textIva, true));
                }
            }

            // It could be possible to not have information.-
            // In this case, the section is not added
            if (!items.isEmpty()) {
                // Add section
                mAdapter.addSection(new TicketDetailListSectionAdapter(getContext(), items));
            }
        }

        {
            List<DetailItem> items = new ArrayList();

            // Ticket Identifier
            items.add(new DetailItem(1, getResources().getString(R.string.identifier), ticket.getTicketId().toString()));

            // Add section
            mAdapter.addSection(new TicketDetailListSectionAdapter(getContext(), items));
        }
    }

    /**
     * Swaps the decimal point for a comma, so an energy value printing as 12.5 becomes "12,5".
     * Callers check first that the energy is non-null.
     */
    private String parseEnergy(TicketInfoEndolla ticketInfoEndolla) {
        return ticketInfoEndolla.getEnergy().toString().replace(".", ",");
    }

    /**
     * Builds four sections: header, parking info, amounts and identifier. The amounts section is
     * omitted when the ticket has no amount.
     */
    private void addInfoTicketAgilPark(TicketDetailed ticket) {
        // Update Title
        getActivity().setTitle(R.string.parking_receipt);
        mViewHolder.mTitle.setText(R.string.parking_receipt);

        // Set TicketInfoAgilPark, Rate and CostDetailed
        TicketInfoAgilpark tiap = ticket.getAgilparkDetails();
        Rate rate = ticket.getRate();
        CostDetailed costDetailed = ticket.getAmount();

        // Add section Header
        {
            List<DetailItem> items = new ArrayList();

            // City name
            items.add(new DetailItem(getContext(), 1, R.string.city, BARCELONA));

            // Parking Start Time
            String desc = DateUtils.format(ticket.getStartDate(), "dd/MM/yy HH:mm:ss");
            items.add(new DetailItem(getContext(), 2, R.string.viewing_ticket_start_parking, desc));

            // Parking End Time
            desc = DateUtils.format(getStopDate(ticket), "dd/MM/yy HH:mm:ss");
            items.add(new DetailItem(getContext(), 3, R.string.viewing_ticket_end_parking, desc));

            // Duration
            desc = ticket.getParkTime() != null ? DateUtils.format(ticket.getParkTime().floatValue()) : "--";
            items.add(new DetailItem(getContext(), 4, R.string.duration, desc));

            // License Plate
            items.add(new DetailItem(getContext(), 5, R.string.viewing_ticket_vehicle, ticket.getPlateNumber()));

            // Add Section
            mAdapter.addSection(new TicketDetailListSectionAdapter(getContext(), items));
        }

        // Add section Parking Info
        {
            List<DetailItem> items = new ArrayList();

            // Rotation ticket, parking and payment rows need AgilPark details, while the rate row
            // depends only on the rate. With neither, the section is added empty.
            if (tiap != null) {
                // Ticket Rotation Num
                items.add(new DetailItem(getContext(), 1, R.string.rotation_ticket, tiap.getRotationTicketNumber()));

                // Parking Name
                if (tiap.getParking() != null) {
                    items.add(new DetailItem(getContext(), 2, R.string.parking_lot, tiap.getParking().getName()));
                }

                // Payment Method
                items.add(new DetailItem(getContext(), 3, R.string.payment_type, tiap.getPaymentMethod()));
            }

            if (rate != null) {
                // Rate Name
                items.add(new DetailItem(getContext(), 4, R.string.viewing_ticket_rate, rate.getDescription()));
            }

            // Add Section
            mAdapter.addSection(new TicketDetailListSectionAdapter(getContext(), items));
        }

        // Add section Amounts
        {
            List<DetailItem> items = new ArrayList();
            // Left unassigned until it is set to 3 below. It is only read inside the costDetailed
            // branch, after that assignment.
            int order;

            // Agilpark Amounts
            if (costDetailed != null) {
                // Initial pricing amount
                BigDecimal price = costDetailed.getTotalAmountNonDiscount();

                // Base price
                BigDecimal basePrice = costDetailed.getBasePrice();

                // Tax amount
                BigDecimal taxAmount = costDetailed.getTaxAmount();

                // Total amount
                BigDecimal totalAmount = costDetailed.getTotalAmount();

                // Tax applied
                BigDecimal tax = costDetailed.getTax();

                // The discounts row needs both the pre-discount price and the total.
                if (price != null) {
                    // Price
                    items.add(new DetailItem(1, getResources().getString(R.string.price), StringUtils.parsePrice(price)));

                    if (totalAmount != null) {
                        // Discounts
                        BigDecimal discounts = (costDetailed.getTotalAmountNonDiscount()).subtract(costDetailed.getTotalAmount());
                        // abs keeps the difference positive either way. For example, 10.00 and
                        // 8.50 give 1.50, and 8.50 and 10.00 also give 1.50.
                        discounts = discounts.abs();
                        items.add(new DetailItem(2, getResources().getString(R.string.discounts), StringUtils.parsePrice(discounts)));
                    }

                }

                order = 3;
                // Modifiers
                List<Modifier> modifiers = ticket.getModifiers();
                if (modifiers != null) {
                    for (Modifier modifier : modifiers) {
                        if (modifier != null) {
                            if (modifier.getValue() != null) {
                                String desc = getResources().getString(R.string.discount);

                                // Here the description is appended to the generic discount label.
                                // The Endolla builder instead replaces the label with the
                                // description.
                                if (!StringUtils.isEmpty(modifier.getDescription())) {
                                    desc += " " + modifier.getDescription();
                                }

                                items.add(new DetailItem(order, desc, StringUtils.parsePrice(modifier.getValue())));
                            } else if (StringUtils.isNotEmpty(modifier.getDescription())) {
                                items.add(new DetailItem(order, modifier.getDescription(), true));
                            }

                            order++;
                        }
                    }
                }

                // Base price
                items.add(new DetailItem(++order, getResources().getString(R.string.base), StringUtils.parsePrice(basePrice)));

                // IVA
                items.add(new DetailItem(++order, getResources().getString(R.string.iva), StringUtils.parsePrice(taxAmount)));

                // Total amount
                items.add(new DetailItem(++order, getResources().getString(R.string.total).toUpperCase(), StringUtils.parsePrice(totalAmount)));

                // TaxIva
                String textIva = getResources().getString(R.string.taxes_included_info).replace("#IVA#", getIvaValue(tax));
                items.add(new DetailItem(++order, textIva, true));
            }

            // It could be possible to not have information.-
            // In this case, the section is not added
            if (!items.isEmpty()) {
                // Add section
                mAdapter.addSection(new TicketDetailListSectionAdapter(getContext(), items));
            }
        }

        // Add section Identifier
        {
            List<DetailItem> items = new ArrayList();

            // Ticket Id
            items.add(new DetailItem(1, getResources().getString(R.string.identifier), StringUtils.toString(ticket.getTicketId())));

            if (tiap != null) {
                // Operation number
                items.add(new DetailItem(2, getResources().getString(R.string.simple_bill_number), tiap.getOperationNumber()));

                // Ticket Date
                String desc = DateUtils.format(getStopDate(ticket), "dd/MM/yy HH:mm:ss");
                // The bill date is the ticket's end time from getStopDate, formatted like the
                // other timestamps.
                items.add(new DetailItem(3, getResources().getString(R.string.simple_bill_date), desc));
            }

            // Add section
            mAdapter.addSection(new TicketDetailListSectionAdapter(getContext(), items));
        }
    }

    /**
     * Turns a tax rate into display text and drops an all-zero decimal part. If parseNumber gives
     * "21.00", the comma form "21,00" splits into "21" and "00", and the result is "21". "10.5"
     * stays "10,5", and a value with no decimals is returned unchanged.
     */
    private String getIvaValue(BigDecimal taxValue) {
        // IVA
        String textIva = StringUtils.parseNumber(taxValue);

        textIva = textIva.replace(".", ",");

        String[] parse = textIva.split(",");
        if (parse.length > 1) {
            String ivaDecimals = parse[1];

            // Format decimals
            if (ivaDecimals.equalsIgnoreCase("0")) {
                textIva = textIva.replace(",0", "");
            } else if (ivaDecimals.equalsIgnoreCase("00")) {
                textIva = textIva.replace(",00", "");
            }
        }

        return textIva;
    }

    /**
     * Builds up to eight sections: plate; start, end and duration; city and schedule; maximum time
     * and zone type; base price or rate with modifiers; rate applied; total; and identifier. Only
     * the rate-applied section can be left out, so the others may appear with no rows.
     */
    private void addInfoTicketApparkB(TicketDetailed ticket) {
        // Update Title
        getActivity().setTitle(R.string.parking_receipt);
        mViewHolder.mTitle.setText(R.string.parking_receipt);

        // Set TicketInfoApparkB
        TicketInfoApparkb tiab = ticket.getApparkbDetails();

        // CostDetailed
        CostDetailed costDetailed = ticket.getAmount();

        // Add section Header
        {
            List<DetailItem> items = new ArrayList();

            // License Plate
            items.add(new DetailItem(getContext(), 1, R.string.viewing_ticket_vehicle, ticket.getPlateNumber()));

            // Add Section
            mAdapter.addSection(new TicketDetailListSectionAdapter(getContext(), items));
        }

        // Add section ParkingSchedule
        {
            List<DetailItem> items = new ArrayList();

            // Parking Start Time
            String desc = DateUtils.format(ticket.getStartDate(), "dd/MM/yy HH:mm:ss");
            items.add(new DetailItem(getContext(), 1, R.string.viewing_ticket_start_parking, desc));

            // Parking End Time
            desc = DateUtils.format(getStopDate(ticket), "dd/MM/yy HH:mm:ss");
            items.add(new DetailItem(getContext(), 2, R.string.viewing_ticket_end_parking, desc));

            // Duration
            desc = ticket.getParkTime() != null ? DateUtils.format(ticket.getParkTime().floatValue()) : "--";
            items.add(new DetailItem(getContext(), 3, R.string.duration, desc));

            // Add Section
            mAdapter.addSection(new TicketDetailListSectionAdapter(getContext(), items));
        }

        // Add section ParkingInfo
        {
            List<DetailItem> items = new ArrayList();

            // City name
            if (ticket.getCity() != null) {
                items.add(new DetailItem(getContext(), 1, R.string.city, ticket.getCity().getName()));
            }

            // City schedule
            if (tiab != null && tiab.getConfiguration() != null && tiab.getConfiguration()
                .getSchedule() != null) {
                items.add(new DetailItem(getContext(), 2, R.string.timetable, tiab.getConfiguration()
                    .getSchedule()
                    .getDescription()));
            }

            // Add Section
            mAdapter.addSection(new TicketDetailListSectionAdapter(getContext(), items));
        }

        // Add section ParkingType
        {
            List<DetailItem> items = new ArrayList();

            // Maximum time
            String time = parseTime(ticket);
            if(time!=null) {
                String desc = getString(R.string.max_time_value).replace("#TIME#", time);
                items.add(new DetailItem(getContext(), 1, R.string.max_time, desc));
            }

            // ZoneType
            ZoneTypeDao zoneTypeDao = new ZoneTypeDao();
            ZoneType zoneType = zoneTypeDao.get(ticket.getZoneType().getZoneTypeId());

            if (zoneType != null && zoneType.getDescription() != null) {
                String desc = Language.getStringByLang(
                        getContext(),
                        zoneType.getDescription().getCat(),
                        zoneType.getDescription().getEs(),
                        zoneType.getDescription().getEn()
                );

                items.add(new DetailItem(getContext(), 2, R.string.parking_lot_type, desc));
            }

            // Add Section
            mAdapter.addSection(new TicketDetailListSectionAdapter(getContext(), items));
        }

        // Add section Rate
        {
            List<DetailItem> items = new ArrayList();
            // The base-price row takes order 1, and modifier rows follow from order 2.
            int order = 2;

            // Rate Name
            if (ticket.getCity() != null && TicketHelper.isBarcelonaByJuridicId(ticket.getCity().getJuridicId())) {
                // Barcelona City
                if (ticket.getAmount() != null && ticket.getAmount().getBasePrice() != null) {
                    items.add(new DetailItem(getContext(), 1, R.string.base_price, parseAmount(ticket.getAmount().getBasePrice())));
                }
            } else {
                // Other cities differents to Barcelona
                if (ticket.getRate() != null && ticket.getRate().getDescription() != null) {
                    items.add(new DetailItem(getContext(), 1, R.string.base_price, ticket.getRate().getDescription()));
                }
            }

            // Modifiers
            List<Modifier> modifiers = ticket.getModifiers();
            if (modifiers != null) {
                // Every list entry is passed to createModifier and takes the next order value.
                for (Modifier modifier : modifiers) {

                    DetailItem item = createModifier(order, modifier);
                    items.add(item);
                    order++;
                }
            }

            // Add Section
            mAdapter.addSection(new TicketDetailListSectionAdapter(getContext(), items));
        }

        // Add section Rate Applied
        if (ticket.getAmount() != null && ticket.getAmount().getRateApplied() != null) {
            List<DetailItem> items = new ArrayList();

            // Rate Applied
            items.add(new DetailItem(getContext(), 1, R.string.rate_applied, parseAmount(ticket.getAmount().getRateApplied())));

            // Add Section
            mAdapter.addSection(new TicketDetailListSectionAdapter(getContext(), items));
        }

        // Add section Total
        {
            List<DetailItem> items = new ArrayList();

            // Total
            items.add(new DetailItem(1, getResources().getString(R.string.total).toUpperCase(), costDetailed != null ? StringUtils.parsePrice(costDetailed.getTotalAmount()) : "--"));

            // Add Section
            mAdapter.addSection(new TicketDetailListSectionAdapter(getContext(), items));
        }

        // Add section Identifier
        {
            List<DetailItem> items = new ArrayList();

            // Ticket Id
            items.add(new DetailItem(1, getResources().getString(R.string.identifier), StringUtils.toString(ticket.getTicketId())));

            // Add section
            mAdapter.addSection(new TicketDetailListSectionAdapter(getContext(), items));
        }
    }

    /**
     * The maximum time is read as minutes. 150 gives "2h 30min", 60 gives "1h", 45 gives "45min",
     * and 0 gives an empty string. Without a rate or a maximum time it returns null.
     */
    private String parseTime(TicketDetailed ticket) {

        // intValue drops any fraction, so a maximum of 90.7 minutes is treated as 90 and gives "1h
        // 30min".
        if (ticket.getRate() != null && ticket.getRate().getMaximumTime() != null) {

            Integer waitTime = ticket.getRate().getMaximumTime().intValue();
            int minutes = waitTime % 60;
            int hours = (int) waitTime / 60;
            String parkTime = (hours > 0 ? hours + "h " : "");
            // Each part ends with a space, and the trim below removes the trailing one. A zero
            // maximum leaves both parts empty, so the result is "".
            parkTime += (minutes > 0 ? minutes + "min " : "");

            return parkTime.trim();
        }

        return null;
    }

    /**
     * Builds one modifier row. Type "P" formats the value as a percentage, "A" as a per-hour
     * amount, and "E" as a price using the amount when present, else the value. Any other type
     * keeps the generic bonus label and shows the description as the value. The local desc becomes
     * the DetailItem title and the local title its description.
     */
    private DetailItem createModifier(int order, Modifier modifier) {
        // Create Modifier Item
        String desc = getString(R.string.bonus);
        String title = modifier.getDescription();

        // Create Modifier
        if ("P".equals(modifier.getType())) {
            desc = modifier.getDescription();
            title = parsePercentage(modifier.getValue());
        } else if ("A".equals(modifier.getType())) {
            desc = modifier.getDescription();
            title = parseAmount(modifier.getValue());
        } else if ("E".equals(modifier.getType())) {
            desc = modifier.getDescription();

            BigDecimal modifierValueToParse = modifier.getAmount() != null ? modifier.getAmount() : modifier.getValue();

            title = StringUtils.parsePrice(modifierValueToParse);
        }

        return new DetailItem(order, desc, title);
    }

    /**
     * Returns "--" for null. Otherwise the value is rounded to two decimals with a comma decimal
     * mark and "%" appended.
     */
    public static String parsePercentage(BigDecimal value) {
        if (value != null) {
            return NumberUtils.round(value, 2).replace(".", ",") + "%";
        }

        return "--";
    }

    /**
     * Same rounding and comma as parsePercentage, with a " €/h" suffix instead of "%".
     */
    public static String parseAmount(BigDecimal value) {
        if (value != null) {
            return NumberUtils.round(value, 2).replace(".", ",") + " €/h";
        }

        return "--";
    }

    /**
     * Builds three sections: city, parking, plate, date and description; total; and reference
     * code.
     */
    private void addInfoRefund(TicketDetailed ticket) {

        // Update Activity Title
        getActivity().setTitle(R.string.refund_receipt);
        mViewHolder.mTitle.setText(R.string.refund_receipt);

        // Section 1
        {
            List<DetailItem> items = new ArrayList();

            // ApparkB refunds show the ticket's own city. Other services show the BARCELONA
            // constant plus a parking name taken from Endolla or AgilPark details when available.
            if (TicketHelper.isApparkBTicket(ticket)) {

                // City name
                if (ticket.getCity() != null) {
                    items.add(new DetailItem(getContext(), 1, R.string.city, ticket
                        .getCity()
                        .getName()));
                }
            } else {
                //  City name - Parking name
                items.add(new DetailItem(getContext(), 1, R.string.city, BARCELONA));

                // Parking Name
                Parking parking = null;
                if (TicketHelper.isEndollaTicket(ticket) && ticket.getEndollaDetails() != null) {
                    parking = ticket.getEndollaDetails().getParking();
                } else if (TicketHelper.isAgilParkTicket(ticket) && ticket.getAgilparkDetails() != null) {
                    parking = ticket.getAgilparkDetails().getParking();
                }

                if (parking != null) {
                    items.add(new DetailItem(getContext(), 2, R.string.parking_lot, parking.getName()));
                }
            }

            // License Plate
            items.add(new DetailItem(getContext(), 4, R.string.viewing_ticket_vehicle, ticket.getPlateNumber()));

            // Refund Date
            String date = DateUtils.format(ticket.getStartDate(), "dd/MM/yy HH:mm:ss");
            // The date falls back to "--" when formatting yields null.
            items.add(new DetailItem(getContext(), 5, R.string.refund_date, (date != null) ? date : "--"));

            // Refund Description
            items.add(new DetailItem(getContext(), 6, R.string.description, ticket.getExtraInfo()));

            // Add section
            mAdapter.addSection(new TicketDetailListSectionAdapter(getContext(), items));
        }

        // Section 2
        {
            List<DetailItem> items = new ArrayList();

            // Refund amount
            CostDetailed costDetailed = ticket.getAmount();
            // With no amount the total reads "--".
            items.add(new DetailItem(1, getResources().getString(R.string.total).toUpperCase(), costDetailed != null ? StringUtils.parsePrice(costDetailed.getTotalAmount()) : "--"));

            // Add section
            mAdapter.addSection(new TicketDetailListSectionAdapter(getContext(), items));
        }

        // Section 3
        {
            List<DetailItem> items = new ArrayList();

            // Refund Reference
            items.add(new DetailItem(1, getResources().getString(R.string.identifier), ticket.getRefCode()));

            // Add section
            mAdapter.addSection(new TicketDetailListSectionAdapter(getContext(), items));
        }
    }

    /**
     * Same three-section layout as addInfoRefund, with an extra annulation code row for ApparkB
     * tickets.
     */
    private void addInfoAnullation(TicketDetailed ticket) {
        // Update Activity Title
        getActivity().setTitle(R.string.annulation_receipt);
        mViewHolder.mTitle.setText(R.string.annulation_receipt);

        // Section 1
        {
            List<DetailItem> items = new ArrayList();

            if (TicketHelper.isApparkBTicket(ticket)) {
                // City name
                if (ticket.getCity() != null) {
                    items.add(new DetailItem(getContext(), 1, R.string.city, ticket
                        .getCity()
                        .getName()));
                }
            } else {
                // City name - Parking name
                items.add(new DetailItem(getContext(), 1, R.string.city, BARCELONA));

                // Parking Name
                Parking parking = null;
                if (TicketHelper.isEndollaTicket(ticket) && ticket.getEndollaDetails() != null) {
                    parking = ticket.getEndollaDetails().getParking();
                } else if (TicketHelper.isAgilParkTicket(ticket) && ticket.getAgilparkDetails() != null) {
                    parking = ticket.getAgilparkDetails().getParking();
                }

                if (parking != null) {
                    items.add(new DetailItem(getContext(), 2, R.string.parking_lot, parking.getName()));
                }
            }

            // License Plate
            items.add(new DetailItem(getContext(), 4, R.string.viewing_ticket_vehicle, ticket.getPlateNumber()));

            // Annulation Date
            String date = DateUtils.format(ticket.getStartDate(), "dd/MM/yy HH:mm:ss");
            items.add(new DetailItem(getContext(), 5, R.string.annulation_date, (date != null) ? date : "--"));

            // Annulation Code
            if (TicketHelper.isApparkBTicket(ticket) && ticket.getApparkbDetails() != null) {
                String code = "--";
                if (ticket.getApparkbDetails().getAnnulationCode() != null) {
                    code = ticket.getApparkbDetails().getAnnulationCode() + "";
                }

                items.add(new DetailItem(getContext(), 6, R.string.annulation_code, code));
            }

            // Add section
            mAdapter.addSection(new TicketDetailListSectionAdapter(getContext(), items));
        }

        // Section 2
        {
            List<DetailItem> items = new ArrayList();

            // Annulation amount
            CostDetailed costDetailed = ticket.getAmount();
            items.add(new DetailItem(1, getResources().getString(R.string.total).toUpperCase(), StringUtils.parsePrice(costDetailed.getTotalAmount())));

            // Add section
            mAdapter.addSection(new TicketDetailListSectionAdapter(getContext(), items));
        }

        // Section 3
        {
            List<DetailItem> items = new ArrayList();

            // Annulation Reference
            items.add(new DetailItem(1, getResources().getString(R.string.identifier).toUpperCase(), ticket.getRefCode()));

            // Add section
            mAdapter.addSection(new TicketDetailListSectionAdapter(getContext(), items));
        }
    }

    /**
     * Prefers the ticket's stop date. Otherwise an ApparkB ticket uses the last of its cron end
     * dates, so [10:00, 10:30] gives 10:30. Any other case returns null.
     */
    private Date getStopDate(TicketDetailed ticket) {

        if (ticket.getStopDate() != null) {
            return ticket.getStopDate();
        } else {
            if (TicketHelper.isApparkBTicket(ticket) && ticket.getApparkbDetails() != null) {
                List<Date> dates = ticket.getApparkbDetails().getCronEndDates();

                if (dates != null && !dates.isEmpty()) {
                    return dates.get(dates.size() - 1);
                }
            }
        }

        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context must implement Listener. Attaching to any other host throws at once
        // rather than failing later when the dialog is confirmed.
        if (context instanceof Listener) {
            mListener = (Listener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement TicketDetailFragment.Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing it drops the reference to the host once the fragment is detached.
        mListener = null;
    }

    private void showNoTicketFinishedDialog() {

        // Show TicketInProgress Dialog
        if (noTicketFinishedDialog == null || !noTicketFinishedDialog.isShowing()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());

            // Set dialog view
            alertDialogBuilder.setView(R.layout.dialog_info)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialog, id) -> {
                        dialog.dismiss();
                        mListener.ticketInProgress();
                    });

            noTicketFinishedDialog = alertDialogBuilder.create();
            // The message is set in the show listener because the custom layout's text view only
            // exists once the dialog has been shown.
            noTicketFinishedDialog.setOnShowListener(dialogInterface -> {
                String error = getString(R.string.error_215);
                ((TextView) ((AlertDialog) dialogInterface).findViewById(R.id.text)).setText(error);

                // Set buttons color
                DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
            });

            noTicketFinishedDialog.show();
        }
    }

    /**
     * Returns the ticket currently held by the model's LiveData, which is null until the first
     * load delivers one.
     */
    public TicketDetailed getTicket() {
        return mModel.getTicket().getValue();
    }

    private boolean isUnpaid(TicketDetailed ticket) {
        return TicketHelper.isUnpaid(ticket);
    }

    /**
     * True for anything that is neither an annulation nor a refund. updateTicketInfo uses this to
     * choose the service-specific receipt.
     */
    public boolean isTicket(TicketDetailed ticket) {
        return !TicketHelper.isAnnulation(ticket) && !TicketHelper.isRefund(ticket);
    }

    private boolean isBicing(TicketDetailed ticket) {
        return TicketHelper.isBicingTrip(ticket);
    }

    private boolean isEndolla(TicketDetailed ticket) {
        return TicketHelper.isEndollaTicket(ticket);
    }

    private boolean isAgilPark(TicketDetailed ticket) {
        return TicketHelper.isAgilParkTicket(ticket);
    }

    @Override
    public void onNetworkError() {
        // Forwarded only when the host is a BaseAppActivity. Any other host ignores the error.
        if (getActivity() instanceof BaseAppActivity) {
            BaseAppActivity baseAppActivity = (BaseAppActivity) getActivity();
            baseAppActivity.onNetworkError();
        }
    }

    @Override
    public void onCredentialsError(BaseAppActivity.SignInListener listener) {

        // Hide Progress bar
        showLoading(false);

        // The spinner is hidden first, so the host's sign-in flow does not run over a loading
        // indicator.
        if (getActivity() instanceof BaseAppActivity) {
            BaseAppActivity baseAppActivity = (BaseAppActivity) getActivity();
            baseAppActivity.onCredentialsError(listener);
        }
    }

    @Override
    public void onError(VolleyError error) {

        // Volley errors are shown through ErrorUtils against the hosting activity.
        ErrorUtils.show(getActivity(), error);
    }

    @Override
    public void noUserLogged() {

        ErrorUtils.showErrorUserNotLogged(getActivity());
    }

    /**
     * One row of a receipt section: an order value, a title, a description and two display flags.
     * modifier marks text-only rows with no description, and boldValue can only be set through the
     * five-argument constructor since it has no setter.
     */
    public static class DetailItem {
        int order;
        String title;
        String desc;

        boolean modifier = false;
        boolean boldValue = false;

        public DetailItem(int order, String title, String desc) {
            this.order = order;
            this.title = title;
            this.desc = desc;
        }

        public DetailItem(int order, String title, String desc, boolean modifier, boolean boldValue) {
            this.order = order;
            this.title = title;
            this.desc = desc;
            this.modifier = modifier;
            this.boldValue = boldValue;
        }

        /**
         * Text-only row: the description is forced to null and only the title and modifier flag
         * are kept.
         */
        public DetailItem(int order, String title, boolean modifier) {
            this.order = order;
            this.title = title;
            this.desc = null;
            this.modifier = modifier;
        }

        /**
         * Resolves the title from a string resource at once, so the context must be non-null when
         * the row is built.
         */
        public DetailItem(Context context, int order, int resourceId, String desc) {
            this.order = order;
            this.title = context.getResources().getString(resourceId);
            this.desc = desc;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public boolean isModifier() {
            return modifier;
        }

        public void setModifier(boolean modifier) {
            this.modifier = modifier;
        }

        public boolean isBoldValue() {
            return boldValue;
        }
    }

    /**
     * Implemented by the hosting activity. ticketInProgress is called when the user confirms the
     * dialog about a ticket that is not finished.
     */
    public interface Listener {
        void ticketInProgress();
    }
}
