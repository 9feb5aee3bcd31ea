/*
 * Shows a running AgilPark parking ticket: a count-up timer, rows of ticket info, a voucher
 * summary, Knot service panels, and dialogs for when the ticket finishes or passes its maximum
 * time. The ticket arrives as JSON in the fragment arguments and is parsed into the view model in
 * onCreate. onStart then subscribes to the model's ticket and voucher LiveData, and each ticket
 * change goes through updateTicket, which either shows the finish dialog or refreshes the UI, the
 * count-up and the Knot panels. A CountUpManager is built from the first ticket, dropped in
 * onStop, and its ticks re-evaluate the paused-time notice. Navigation, and some network and
 * credential handling, is delegated to the host activity through Listener, which onAttach
 * requires.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.count_up.fragment.count_up_agilpark;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.Coupon;
import cat.bsmsa.onaparcarminuts.api.model.KnotServiceConditions;
import cat.bsmsa.onaparcarminuts.api.model.KnotTrip;
import cat.bsmsa.onaparcarminuts.api.model.Rate;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.ticket.TicketHelper;
import cat.bsmsa.onaparcarminuts.task.services.agilpark.AcceptKnotConditionsTask;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.CountUpManager;
import cat.bsmsa.onaparcarminuts.ui.utils.adapter.InfoListAdapter;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.ArrayUtils;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the listener for three sources: button clicks from the view holder, load and error
 * callbacks from the view model, and ticks from the count-up manager.
 */
public class CountUpAgilParkFragment extends BaseAppFragment implements CountUpAgilParkViewHolder.Listener, CountUpAgilParkViewModel.Listener, CountUpManager.Listener {

    /**
     * Argument key for the ticket JSON; newInstance(String) writes the same "ticket" literal, so
     * the two must stay equal.
     */
    private static final String TICKET = "ticket";

    private static final String TAG = CountUpAgilParkFragment.class.getSimpleName();

    private CountUpAgilParkViewHolder mViewHolder;
    private CountUpAgilParkViewModel mModel;
    private Listener mListener;
    private CountUpManager mCountUpManager;
    /**
     * Passed to getTicket in onStart. It becomes false only when the arguments parse successfully,
     * is cleared after each onStart, and is set back to true in onStop, so returning to the screen
     * asks the model for a refreshed ticket.
     */
    private boolean refresh = true;

    /**
     * The null checks let tickets without vehicle details or without a vehicle pass through. The
     * ticket is then serialized and handed to the String overload.
     */
    public static CountUpAgilParkFragment newInstance(final TicketDetailed ticket) {
        if (ticket.getVehicleDetails() != null && ticket.getVehicleDetails().getVehicle() != null) {
            ticket.getVehicleDetails().getVehicle().setImageData(null); // image data is not serialized into the arguments
        }
        return  newInstance(GsonUtils.toJson(ticket));
    }

    /**
     * Only the raw JSON is stored, and it is parsed in onCreate, so a recreated fragment rebuilds
     * the same ticket from its saved arguments.
     */
    public static CountUpAgilParkFragment newInstance(final String ticketJson) {
        CountUpAgilParkFragment fragment = new CountUpAgilParkFragment();

        Bundle args = new Bundle();
        args.putString("ticket", ticketJson);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model must exist before the arguments are read, because the parsed ticket is pushed
        // into it.
        mModel = new CountUpAgilParkViewModel(getContext(), this);
        // GET RESTORED TICKET
        if(getArguments() != null && getArguments().containsKey(TICKET)) {
            String json = null;
            try {
                json = getArguments().getString(TICKET);
                // On a parse failure the exception skips the next line, so refresh stays true and
                // onStart asks the model for a refreshed ticket instead of relying on the
                // arguments.
                mModel.setTicket(GsonUtils.fromJson(json, TicketDetailed.class));
                refresh = false;
            } catch (Exception e) {
                // json is still null if getString itself threw; otherwise the raw text is logged
                // next to the exception to show which payload failed.
                if(json != null) {
                    Crashlytics.loge(TAG, "json = ["+json+"]");
                }
                Crashlytics.loge(TAG, e.getMessage());
                Crashlytics.logException(getContext(), TAG, e);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so it is not attached here; the fragment
        // framework attaches the returned view.
        return inflater.inflate(R.layout.count_up_agilpark_fragment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view holder binds to the view just created and receives click callbacks through this
        // fragment, so it must exist before any update method touches mViewHolder.
        mViewHolder = new CountUpAgilParkViewHolder(getView(), this);

        setUp();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The progress bar stays visible until updateTicket reaches a ticket that is not finished.
        showProgress();
        Crashlytics.logi(TAG, "getTicket("+refresh+")");
        // Both observers are tied to this fragment and are removed explicitly in onStop, so each
        // onStart registers them again without stacking duplicates.
        mModel.getTicket(refresh).observe(this, ticket -> updateTicket());
        mModel.getVouchers(true).observe(this, this::updateVouchersUI);
        // The returned LiveData is not observed here; onScanKnotButtonClicked reads its current
        // value later.
        mModel.getKnotServiceConditions();
        // Renders right away with whatever ticket the model already holds, such as the one parsed
        // from the arguments, rather than waiting for the observer.
        updateTicket();
        refresh = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mListener != null) {
            mListener.hideBackButton();
        }
    }

    private void updateTicket() {
        Crashlytics.logi(TAG, "updateTicket() called");
        // The banner is hidden while no ticket is loaded; with a null ticket nothing else is
        // updated.
        mViewHolder.banner.setVisibility(mModel.getTicket().getValue() != null ? View.VISIBLE : View.INVISIBLE);
        if(mModel.getTicket().getValue() != null) {
            // A ticket with a stop date skips all UI updates, leaving the progress bar visible
            // behind the finish dialog.
            if (isFinished(mModel.getTicket().getValue())) {
                showFinishDialog();
            } else {
                updateUI();
                updateCountUp();
                updateKnot();
                hideProgress();
            }
        }
    }

    private void updateKnot() {
        // When Knot is disabled, all three panels are hidden. Otherwise the panel depends on the
        // trip: with no trip, the scan panel shows; with a trip whose getTripEnded is false, the
        // in-use panel; with getTripEnded true, the used panel.
        if (!mModel.isKnotEnable()) {
            mViewHolder.contentKnotScan.setVisibility(View.GONE);
            mViewHolder.contentUsingKnot.setVisibility(View.GONE);
            mViewHolder.contentUsedKnot.setVisibility(View.GONE);
        } else {
            // This assumes the agilpark details are present whenever isKnotEnable returns true.
            KnotTrip knotTrip = mModel.getTicket().getValue().getAgilparkDetails().getKnotTrip();
            mViewHolder.contentKnotScan.setVisibility(isVisibleIf(knotTrip == null));
            mViewHolder.contentUsingKnot.setVisibility(isVisibleIf(knotTrip != null && BooleanUtils.isFalse(knotTrip.getTripEnded())));
            mViewHolder.contentUsedKnot.setVisibility(isVisibleIf(knotTrip != null && BooleanUtils.isTrue(knotTrip.getTripEnded())));
        }
    }

    /**
     * A null or empty list shows only the add-vouchers button; otherwise only the summary is
     * shown. For coupons of 90 and 45, the total is 135, so hours is 2 and minutes is 15, giving
     * "2h 15min". A total of 60 gives "1h " with no minutes part.
     */
    private void updateVouchersUI(List<Coupon> coupons) {
        // 1- View gone or visible
        mViewHolder.btnAddVouchers.setVisibility(ArrayUtils.isEmpty(coupons)? View.VISIBLE: View.GONE);
        mViewHolder.layoutVouchers.setVisibility(!ArrayUtils.isEmpty(coupons)? View.VISIBLE: View.GONE);

        // 2- View content
        if(!ArrayUtils.isEmpty(coupons)) {
            // For example, three coupons give "3 " followed by the plural string, and the result
            // is lower-cased before display.
            String numVouchers = String.valueOf(coupons.size()) + ' ';
            numVouchers += getResources().getString(coupons.size() == 1? R.string.voucher : R.string.vouchers);
            mViewHolder.numVouchers.setText(numVouchers.toLowerCase());

            Integer voucherMinute = 0;
            for(Coupon coupon : coupons) {
                voucherMinute += coupon.getTime();
            }
            int minutes = ((int)voucherMinute)%60;
            int hours = ((int)voucherMinute)/60;

            String timeVouchers = hours>0? hours+"h " : "";
            timeVouchers += minutes>0? minutes+"min" : "";
            mViewHolder.timeVouchers.setText(timeVouchers + " " + getResources().getString(R.string.voucher_total).toLowerCase());
        }
    }

    /**
     * A ticket counts as finished as soon as the server sets its stop date, whatever its other
     * fields hold.
     */
    private boolean isFinished(TicketDetailed ticket) {
        return ticket.getStopDate() != null;
    }

    private void showProgress() {
        mViewHolder.progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        mViewHolder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        refresh = true;
        // The ticket and vouchers observers are removed here. The manager is dropped so the next
        // updateCountUp builds a fresh one from the current ticket.
        mModel.getTicket().removeObservers(this);
        mModel.getVouchers(false).removeObservers(this);
        if (mCountUpManager != null) {
            mCountUpManager.onStop();
            mCountUpManager = null;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (!(getActivity() instanceof Listener)) {
            throw new UnsupportedOperationException("Activity should implement '" + Listener.class.getName() + '\'');
        }
        mListener = (Listener) getActivity();
    }

    private void setUp() {
        Crashlytics.logi(TAG, "setUp() called");
        // Only the activity title is set here; all ticket-dependent views are filled by
        // updateTicket.
        getActivity().setTitle(R.string.parking_in_process);
    }

    /**
     * The manager is created lazily from the current ticket, bound to the two count-up views and
     * started. Later calls only push the new ticket into it. onStop nulls it, so the first update
     * after a restart builds a fresh one.
     */
    private void updateCountUp() {
        Crashlytics.logi(TAG, "updateCountUp() called");
        if (mCountUpManager == null) {
            TicketDetailed ticket = mModel.getTicket().getValue();
            mCountUpManager = new CountUpManager(ticket, mViewHolder.countUpHoursMinutes, mViewHolder.countUpSeconds, this);
            mCountUpManager.onStart();
        } else {
            if(mModel.getTicket().getValue() != null) {
                mCountUpManager.update(mModel.getTicket().getValue());
            }
        }
    }

    /**
     * Lets the host force a reload. The result reaches the screen only through the ticket
     * observer, so nothing is redrawn while the fragment is stopped.
     */
    public void refreshTicketStatus() {
        if (mModel != null) {
            mModel.getTicket(true);
        }
    }

    private void updateUI() {
        Crashlytics.logi(TAG, "updateUI() called");
        // A new layout manager and adapter are built on every ticket update, so the rows always
        // reflect the latest ticket.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
        List<InfoListAdapter.Info> info = getInfo();
        InfoListAdapter adapter = new InfoListAdapter(getContext(), R.layout.row_info, info);
        mViewHolder.recyclerView.setNestedScrollingEnabled(false);
        mViewHolder.recyclerView.setAdapter(adapter);
        mViewHolder.banner.setVisibility(mModel.getTicket().getValue() == null ? View.INVISIBLE : View.VISIBLE);
        mViewHolder.banner.setImageResource(getBanner());

        // In updateTicket this runs before updateCountUp. On the first pass the manager is still
        // null and the notice is hidden until the next tick recomputes it.
        updateOutOfRegulationTimeUI();
    }

    @DrawableRes
    private int getBanner() {
        TicketDetailed ticket = mModel.getTicket().getValue();
        if (ticket != null) {
            // TicketHelper picks the banner from the ticket; the on-street banner is the fallback
            // when no ticket is loaded.
            return TicketHelper.getBanner(ticket);
        } else {
            return R.mipmap.banner_onstreet;
        }
    }

    /**
     * There are three outcomes. With no manager, the notice is hidden. If the maximum parking time
     * has been passed, the end dialog is shown and the notice hidden. If the ticket is outside
     * regulated hours, the notice shows when counting resumes. This is reached both from updateUI
     * and from every onTick.
     */
    private void updateOutOfRegulationTimeUI() {
        if (mCountUpManager != null) {
            if (mCountUpManager.isMaxParkingTimeOvercome()) {
                showTicketMaxTimeFinishDialog();
                mViewHolder.standByAdvise.setVisibility(View.GONE);
            } else {
                mViewHolder.standByAdvise.setVisibility(mCountUpManager.isOutOfRegulationTime() ? View.VISIBLE : View.GONE);
                if (mCountUpManager.isOutOfRegulationTime()) {
                    String text = "";
                    Date startDate = mCountUpManager.getNextStartDate();
                    if (startDate != null) {
                        // The "today" message is used when the next start falls on the current
                        // day. Placeholders are filled from startDate: a start of 08:30 on the
                        // fifth of March fills #TIME# with "08:30" and #DAY# with "05/03/" plus
                        // the year.
                        text = getResources().getString(DateUtils.isToday(startDate) ? R.string.count_up_pause_info_message_today : R.string.count_up_pause_info_message);
                        if (text.contains("#TIME#")) {
                            text = text.replace("#TIME#", DateUtils.getDateFormat("HH:mm").format(startDate));
                        }
                        if (text.contains("#DAY#")) {
                            text = text.replace("#DAY#", DateUtils.getDateFormat("dd/MM/yyyy").format(startDate));
                        }
                    } else {
                        // With no known next start, a generic paused-ticket message is shown
                        // instead.
                        text = getResources().getString(R.string.notification_ticket_pause);
                    }
                    mViewHolder.standByAdviseText.setText(text);
                }
            }
        } else {
            mViewHolder.standByAdvise.setVisibility(View.GONE);
        }
    }

    /**
     * The message is set in the show listener because the dialog's custom views exist only once it
     * is shown. OK goes back and the neutral button opens the ticket details. Unlike the finish
     * dialog, this one is left cancelable.
     */
    private void showTicketMaxTimeFinishDialog() {
        Crashlytics.logi(TAG, "showTicketMaxTimeFinishDialog() called");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(R.layout.dialog_info)
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    goBack();
                })
                .setNeutralButton(R.string.show_ticket, (dialog, whichButton) -> {
                    mListener.showTicketDetails(mModel.getTicket().getValue());
                });

        AlertDialog alertDialog = builder.create();

        alertDialog.setOnShowListener(dialog0 -> {
            try {
                ((TextView)alertDialog.findViewById(R.id.text)).setText(R.string.finished_parking_max_end_time);
                DialogUtils.addButtonColors(getContext(), dialog0, R.color.textTeal);
            } catch (Exception ignore) {
                // A missing view or a styling failure is only logged, so the dialog still appears
                // with its default text.
                Log.e(TAG, "onShow: "+ignore.getMessage(), ignore);
            }
        });
        show(alertDialog, false);
    }

    /**
     * The dialog is not cancelable, so the user must either go back or open the ticket details.
     * The message fills #PLATENUMBER# with the plate and #PARKING_NAME# with the parking name; the
     * parking placeholder is left as is when no parking is attached.
     */
    private void showFinishDialog() {
        Crashlytics.logi(TAG, "showFinishDialog() called");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(R.layout.dialog_automatic_exit)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    goBack();
                })
                .setNeutralButton(R.string.show_ticket, (dialog, whichButton) -> {
                    mListener.showTicketDetails(mModel.getTicket().getValue());
                });

        AlertDialog alertDialog = builder.create();

        alertDialog.setOnShowListener(dialog0 -> {
            try {
                // Personalizing Dialog
                AlertDialog dialog = (AlertDialog)dialog0;
                TicketDetailed ticketDetailed = mModel.getTicket().getValue();

                ((TextView)dialog.findViewById(R.id.title)).setText(R.string.parking_exit);
                String text = getResources().getString(R.string.automatic_exit_dialog_message);
                if (ticketDetailed != null) {
                    // Runs inside the try block, so a failure here is logged and the dialog keeps
                    // its layout text.
                    text = text.replace("#PLATENUMBER#", ticketDetailed.getPlateNumber());
                    if (ticketDetailed.getAgilparkDetails() != null && ticketDetailed.getAgilparkDetails().getParking() != null) {
                        text = text.replace("#PARKING_NAME#", ticketDetailed.getAgilparkDetails().getParking().getName());
                    }
                }
                ((TextView)dialog.findViewById(R.id.text)).setText(text);

                // Set Colors
                DialogUtils.addButtonColors(getContext(), dialog0, R.color.textTeal);
            } catch (Exception ignore) {
                Log.e(TAG, "onShow: "+ignore.getMessage(), ignore);
            }
        });
        show(alertDialog, false);
    }

    /**
     * mListener is set in onAttach; the check covers dialog buttons pressed after the fragment has
     * detached.
     */
    public void goBack() {
        if (mListener != null) {
            mListener.goBack();
        }
    }

    /**
     * Rows appear in a fixed order: vehicle, rate, schedule, parking, then start date. With no
     * ticket loaded, the list is empty.
     */
    private List<InfoListAdapter.Info> getInfo() {
        List<InfoListAdapter.Info> result = new ArrayList<>();
        TicketDetailed ticket = mModel.getTicket().getValue();
        if (ticket != null) {
            addVehicleInfo(result, ticket);
            addRateInfo(result, ticket);
            addScheduleInfo(result, ticket);
            addParkingInfo(result, ticket);
            addDatesInfo(result, ticket);
        }
        return result;
    }

    private void addDatesInfo(List<InfoListAdapter.Info> result, TicketDetailed ticket) {
        final Date startDate = getStartDate(ticket);

        // The start-date row is always added, showing "--" when neither the ticket nor its cron
        // dates give a date; otherwise the date is formatted like "05/03/24 08:30:00".
        InfoListAdapter.Info startDateInfo = new InfoListAdapter.Info(getContext(), R.string.parking_lot_start_date, startDate != null ? DateUtils.format(startDate, "dd/MM/yy HH:mm:ss") : "--", null);
        result.add(startDateInfo);
    }

    private void addParkingInfo(List<InfoListAdapter.Info> result, TicketDetailed ticket) {
        if (ticket.getAgilparkDetails() != null && ticket.getAgilparkDetails().getParking() != null) {
            InfoListAdapter.Info parkingInfo = new InfoListAdapter.Info(getContext(), R.string.parking_lot, ticket.getAgilparkDetails().getParking().getName(), null);
            result.add(parkingInfo);
        }
    }

    private void addScheduleInfo(List<InfoListAdapter.Info> result, TicketDetailed ticket) {
        // Each link in the chain is checked, and the row is added only when the schedule has a
        // non-empty description.
        if (ticket.getApparkbDetails() != null && ticket.getApparkbDetails().getConfiguration() != null && ticket.getApparkbDetails().getConfiguration().getSchedule() != null && !StringUtils.isEmpty(ticket.getApparkbDetails().getConfiguration().getSchedule().getDescription())) {
            InfoListAdapter.Info rateInfo = new InfoListAdapter.Info(getContext(), R.string.timetable, ticket.getApparkbDetails().getConfiguration().getSchedule().getDescription(), null);
            result.add(rateInfo);
        }
    }

    private void addRateInfo(List<InfoListAdapter.Info> result, TicketDetailed ticket) {
        Rate rate = getRate(ticket);
        if (rate != null && !StringUtils.isEmpty(rate.getDescription())) {
            InfoListAdapter.Info rateInfo = new InfoListAdapter.Info(getContext(), R.string.in_process_rate, rate.getDescription(), null);
            result.add(rateInfo);
        }
    }

    private void addVehicleInfo(List<InfoListAdapter.Info> result, TicketDetailed ticket) {
        InfoListAdapter.Info vehicleInfo = new InfoListAdapter.Info(getContext(), R.string.vehicle, ticket.getPlateNumber(), null);
        result.add(vehicleInfo);
    }

    @Nullable
    private Rate getRate(TicketDetailed ticket) {
        return ticket.getRate();
    }

    @Nullable
    private Date getStartDate(TicketDetailed ticket) {
        // The ticket's own start date wins. Otherwise the first entry of the cron start dates is
        // used, and null is returned when both are absent.
        Date startDate = null;
        if (ticket != null) {
            startDate = ticket.getStartDate();
            if (startDate != null) {
                return startDate;
            } else if (ticket.getApparkbDetails() != null && ticket.getApparkbDetails().getCronStartDates() != null && !ticket.getApparkbDetails().getCronStartDates().isEmpty()) {
                return ticket.getApparkbDetails().getCronStartDates().get(0);
            }
        }
        return null;
    }

    @Override
    public void onShowTicketButtonClicked() {
        Crashlytics.logi(TAG, "onShowTicketButtonClicked() called");
        mListener.showTicketDetails(mModel.getTicket().getValue());
    }

    @Override
    public void onAddVouchersButtonClicked() {
        Crashlytics.logi(TAG, "onAddVouchersButtonClicked() called");
        mListener.showSelectAgilparkVouchersView();
    }

    @Override
    public void onScanKnotButtonClicked() {
        Crashlytics.logi(TAG, "onScanKnotButtonClicked() called");
        // When the conditions are already accepted, the scan view opens directly. Otherwise the
        // acceptance dialog is shown, even when the conditions are still null because their load
        // has not finished.
        if (mModel.isKnotEnable()) {
            // Knot service conditions
            KnotServiceConditions knotServiceConditions = mModel.getKnotServiceConditions().getValue();
            // view scan Knot view
            if (knotServiceConditions != null && knotServiceConditions.getAccepted()) {
                mListener.showScanKnotView();
            } else {
                // Accept knot service conditions
                showKnotServiceConditionsDialog(knotServiceConditions);
            }
        }
    }

    /**
     * Cancel just closes the dialog. Continue sends the acceptance, and its success path re-enters
     * onScanKnotButtonClicked.
     */
    private void showKnotServiceConditionsDialog(KnotServiceConditions knotServiceConditions) {
        Crashlytics.logi(TAG, "showKnotServiceConditionsDialog() called");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(R.layout.dialog_knot_service_conditions)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.continuar, (d, id) -> {
                    acceptKnotServiceConditions(knotServiceConditions);
                });

        AlertDialog alertDialog = builder.create();
        // The positive button starts disabled and grey, and the checkbox enables it and switches
        // it to teal or back to grey. The grey colour is applied after addButtonColors, so it
        // overrides the teal that call gives the positive button.
        alertDialog.setOnShowListener(dialog -> {
            try {
                // Personalizing Dialog
                AlertDialog dlg = (AlertDialog)dialog;

                // Enable\Disable confirm knot service conditions button
                alertDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                ((CheckBox) dlg.findViewById(R.id.knot_service_conditions_checkbox)).setOnCheckedChangeListener((compoundButton, checked) -> {
                    // Enable\Disable confirm knot service conditions button
                    alertDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setEnabled(checked);
                    // Set button text color
                    alertDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(checked? R.color.textTeal : R.color.textGrey_disabled));
                });

                // Listener to view Knot service conditions
                dlg.findViewById(R.id.knot_service_conditions_url).setOnClickListener(view -> {
                    // Opens the conditions document through the host activity, without closing the
                    // dialog.
                    mListener.showServiceConditionsUrl(knotServiceConditions);
                });

                // Set Colors
                DialogUtils.addButtonColors(getContext(), dialog, R.color.textTeal);
                // button positive set grey color by default
                alertDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(R.color.textGrey_disabled));
            } catch (Exception ignore) {
                Log.e(TAG, "onShow: "+ignore.getMessage(), ignore);
            }
        });
        // Show dialog
        show(alertDialog, false);
    }

    /**
     * Each callback hides the progress bar shown here. On success, the accepted conditions are
     * stored in the model and the click handler runs again, which now opens the scan view if the
     * server marked them accepted.
     */
    private void acceptKnotServiceConditions(KnotServiceConditions knotServiceConditions) {
        showProgress();
        new AcceptKnotConditionsTask(getContext(), knotServiceConditions) {
            @Override
            public void success(KnotServiceConditions conditions) {
                CountUpAgilParkFragment.this.hideProgress();
                CountUpAgilParkFragment.this.mModel.getKnotServiceConditions().setValue(conditions);
                CountUpAgilParkFragment.this.onScanKnotButtonClicked();
            }

            @Override
            protected void noUserLogged() {
                CountUpAgilParkFragment.this.hideProgress();
                ErrorUtils.showErrorUserNotLogged(CountUpAgilParkFragment.this.getActivity());
            }

            @Override
            public void onError(VolleyError error) {
                CountUpAgilParkFragment.this.hideProgress();
                ErrorUtils.show(CountUpAgilParkFragment.this.getActivity(), error);
            }

            @Override
            public void onNetworkError() {
                CountUpAgilParkFragment.this.hideProgress();
                ((BaseAppActivity)CountUpAgilParkFragment.this.getActivity()).onNetworkError();
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                CountUpAgilParkFragment.this.hideProgress();
                if (CountUpAgilParkFragment.this.getActivity() instanceof  BaseAppActivity) {
                    ((BaseAppActivity)CountUpAgilParkFragment.this.getActivity()).onCredentialsError(() -> {
                        CountUpAgilParkFragment.this.showProgress();
                        signInListener.onSignInSuccessFully();
                    });
                }
            }
        }.execute();
    }

    @Override
    public void onScanKnotInfoButtonClicked() {
        Crashlytics.logi(TAG, "onScanKnotInfoButtonClicked() called");
        mListener.showScanKnotInfoView();
    }

    // CountUpAgilParkViewModel.Listener
    @Override
    public void onError(VolleyError error) {
        Crashlytics.logi(TAG, "onError() called with: error = ["+error+"]");
        if (!isDialogShowing()) {
            boolean finishOnCancel = mModel == null || mModel.getTicket(false).getValue() == null;
            ErrorUtils.show(getActivity(), error, finishOnCancel);
        }
    }

    /**
     * Reports a missing login through ErrorUtils with the host activity, without touching the
     * progress bar.
     */
    @Override
    public void noUserLogged() {
        Crashlytics.logi(TAG, "noUserLogged() called");
        ErrorUtils.showErrorUserNotLogged(getActivity());
    }

    @Override
    public void onNetworkError() {
        Crashlytics.logi(TAG, "onNetworkError() called");
        // Only a BaseAppActivity host is told; with any other host the error is dropped.
        if (getActivity() instanceof BaseAppActivity) {
            ((BaseAppActivity)getActivity()).onNetworkError();
        }
    }

    @Override
    public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
        Crashlytics.logi(TAG, "onCredentialsError() called with: listener = ["+signInListener+"]");
        // The progress bar is hidden while sign-in runs and shown again just before the pending
        // request resumes.
        hideProgress();
        if (getActivity() instanceof  BaseAppActivity) {
            ((BaseAppActivity)getActivity()).onCredentialsError(() -> {
                showProgress();
                signInListener.onSignInSuccessFully();
            });
        }
    }

    //CountUpManager.Listener
    @Override
    public void onTick(CountUpManager manager, final long secondsPassed) {
        TicketDetailed ticket = null;
        if (mModel != null) {
            ticket = mModel.getTicket().getValue();
        }
        if (ticket != null && !isFinished(ticket)) {
            updateOutOfRegulationTimeUI();
        }
    }

    /**
     * Shows the same finish dialog that a stop date triggers in updateTicket.
     */
    public void onTicketEnd() {
        showFinishDialog();
    }

    // Listener
    public interface Listener {
        void showTicketDetails(TicketDetailed ticket);
        void showSelectAgilparkVouchersView();
        void goBack();

        void showBackButton();
        void hideBackButton();
        void onNetworkError();
        void showScanKnotView();
        void showServiceConditionsUrl(KnotServiceConditions knotServiceConditions);
        void showScanKnotInfoView();

        void onCredentialsError(BaseAppActivity.SignInListener signInListener);

        void showCarLocation(Vehicle vehicle, LatLng detectedCarPosition);
    }
}
