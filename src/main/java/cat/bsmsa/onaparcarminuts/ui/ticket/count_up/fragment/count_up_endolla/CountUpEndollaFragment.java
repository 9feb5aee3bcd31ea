/*
 * Shows a ticket that is charging as a screen that counts up, with rows of ticket info, a
 * charge-status message, an energy-delivered dialog and a button that stops the charge. The ticket
 * arrives as JSON in the fragment arguments and is decoded into the view model in onCreate.
 * onStart then observes the model's ticket and calls updateTicket on each change. updateTicket
 * either shows a finish dialog, when the ticket has a stop date, or rebuilds the UI and starts or
 * feeds the CountUpManager. Each manager tick comes back through onTick to recheck the pause and
 * max-time state. The hosting activity must implement Listener, which receives navigation, details
 * and sign-in requests.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.count_up.fragment.count_up_endolla;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.ChargePoint;
import cat.bsmsa.onaparcarminuts.api.model.Price;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.service.endolla.EndollaHelper;
import cat.bsmsa.onaparcarminuts.helpers.ticket.TicketHelper;
import cat.bsmsa.onaparcarminuts.task.services.endolla.GetPriceEndollaTask;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.CountUpManager;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.StopTicketManager;
import cat.bsmsa.onaparcarminuts.ui.utils.adapter.InfoListAdapter;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.ImageUtils;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the listener for three sources: view holder clicks, view model request failures, and
 * CountUpManager ticks.
 */
public class CountUpEndollaFragment extends BaseAppFragment implements CountUpEndollaViewHolder.ParkingCountUpViewHolderListener, CountUpEndollaViewModel.ParkingCountUpViewModelListener, CountUpManager.Listener {

    private static final String TAG = CountUpEndollaFragment.class.getSimpleName();

    /**
     * Bundle key under which newInstance stores the ticket as a JSON string and onCreate reads it
     * back.
     */
    private static final String TICKET = "ticket";
    /**
     * Ticket status id that isRejected compares against, to choose the rejected wording of the
     * finish dialog.
     */
    public static final int TICKET_STATUS_REJECTED = 4;

    private Listener mListener;
    private CountUpEndollaViewHolder mViewHolder;
    private CountUpManager mCountUpManager;
    private CountUpEndollaViewModel mModel;
    /**
     * Kept so that hideLoadingPrice can dismiss the loading dialog when the price request ends,
     * whatever the outcome.
     */
    private AlertDialog mFetchingPriceDialog;
    /**
     * Kept so that a new price dialog can dismiss the one already showing instead of stacking on
     * it.
     */
    private AlertDialog mPriceDialog;
    /**
     * Holds the explanation dialog for the disabled stop button, so that the next tap on the
     * finish button can dismiss it first.
     */
    private AlertDialog mSuuportDialog;

    /**
     * Passed to getTicket in onStart. It is false only for the first start of a fragment built
     * from arguments, and onStop sets it back to true for every later start.
     */
    private boolean refresh = true;

    /**
     * The vehicle image is cleared on the vehicle reached through the passed ticket object itself,
     * before that object is turned into JSON.
     */
    public static CountUpEndollaFragment newInstance(final TicketDetailed ticket) {
        if (ticket.getVehicleDetails() != null && ticket.getVehicleDetails().getVehicle() != null) {
            // Drop the vehicle image before serializing the ticket
            ticket.getVehicleDetails().getVehicle().setImageData(null);
        }
        return newInstance(GsonUtils.toJson(ticket));
    }

    /**
     * Stores the JSON as given. It is only decoded in onCreate, so a malformed string fails there
     * and not here.
     */
    public static CountUpEndollaFragment newInstance(final String ticket) {
        CountUpEndollaFragment fragment = new CountUpEndollaFragment();
        Bundle args = new Bundle();
        args.putString(TICKET, ticket);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is given this fragment as its listener, so its request failures arrive in
        // onError, onNetworkError, onCredentialsError and noUserLogged below.
        mModel = new CountUpEndollaViewModel(getContext(), this);
        if (getArguments() != null && getArguments().containsKey(TICKET)) {
            mModel.setTicket(GsonUtils.fromJson(getArguments().getString(TICKET), TicketDetailed.class));
            // A ticket from the arguments is already loaded, so the first getTicket call in
            // onStart passes false.
            refresh = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.count_up_endolla_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built from getView() after inflation. It wires the button clicks to the
        // ParkingCountUpViewHolderListener methods of this fragment.
        mViewHolder = new CountUpEndollaViewHolder(getView(), this);
        setUp();
    }

    @Override
    public void onStart() {
        Crashlytics.logi(TAG, "onStart() called");
        super.onStart();
        // Disables the finish button until updateTicket reaches its unfinished branch. A finished
        // ticket, or no ticket at all, leaves the progress bar showing.
        showProgress();
        // The observer is tied to this fragment's lifecycle and is removed again in onStop. The
        // direct updateTicket call right after renders any value the model already holds.
        mModel.getTicket(refresh).observe(this, (parking) -> updateTicket());
        updateTicket();
        // From here on a restart only reloads when onStop has set the flag back to true.
        refresh = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the back button stays hidden even if another screen showed it.
        if (mListener != null) {
            mListener.hideBackButton();
        }
    }

    /**
     * Does nothing while the model has no ticket. A finished ticket gets a dialog in place of the
     * live UI. Otherwise updateUI runs before updateCountUp, so on the first call the manager is
     * still null: the pause advice and the max-time layout stay hidden and the end date is not red
     * until a later tick or update.
     */
    private void updateTicket() {
        Crashlytics.logi(TAG, "updateTicket() called");
        mViewHolder.banner.setVisibility(mModel.getTicket().getValue() != null ? View.VISIBLE : View.INVISIBLE);
        if (mModel.getTicket().getValue() != null) {
            if (isFinished(mModel.getTicket().getValue())) {
                if (isRejected(mModel.getTicket().getValue())) {
                    Crashlytics.logi(TAG, "updateTicket() is Rejected");
                    // The title is null, so showTicketFinishDialog hides the title view and puts
                    // only this body text in the dialog.
                    showTicketFinishDialog(null, getResources().getString(R.string.notification_endolla_time_expired));
                } else {
                    showTicketFinishDialog(getResources().getString(R.string.in_process_maximum_parking_date),
                            getResources().getString(R.string.notification_endolla_max_time));
                }
            } else {
                updateUI();
                updateCountUp();
                hideProgress();
            }
        }
    }

    /**
     * Whether the ticket has the rejected status.
     *
     * @param ticketDetailed the ticket
     * @return true if the ticket has been rejected. False otherwise
     */
    private boolean isRejected(TicketDetailed ticketDetailed) {
        // Each step of the chain is null-checked, so a ticket without a status, or without a
        // status id, counts as not rejected.
        return ticketDetailed.getTicketStatus() != null && ticketDetailed.getTicketStatus().getTicketStatusId() != null && ticketDetailed.getTicketStatus().getTicketStatusId().equals(TICKET_STATUS_REJECTED);
    }

    /**
     * Whether the ticket is finished, that is, it has a stop date.
     *
     * @param ticketDetailed the ticket
     * @return true if the ticket is finished. False otherwise
     */
    private boolean isFinished(TicketDetailed ticketDetailed) {
        // Only the presence of a stop date is checked. The status is not consulted, so a rejected
        // ticket is also finished.
        return ticketDetailed.getStopDate() != null;
    }

    /**
     * The progress bar and the finish button always change together, so the user cannot start a
     * stop while a load or a stop request is running.
     */
    private void showProgress() {
        mViewHolder.progressBar.setVisibility(View.VISIBLE);
        mViewHolder.btnFinish.setEnabled(false);
    }

    private void hideProgress() {
        mViewHolder.btnFinish.setEnabled(true);
        mViewHolder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The next onStart will reload the ticket. Dropping the manager after its onStop makes
        // updateCountUp build a new one from the current ticket.
        refresh = true;
        mModel.getTicket().removeObservers(this);
        if (mCountUpManager != null) {
            mCountUpManager.onStop();
            mCountUpManager = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is checked, not the passed context. A host that does not implement Listener
        // fails right away rather than on the first callback.
        if (getActivity() instanceof Listener) {
            mListener = (Listener) getActivity();
        } else {
            throw new UnsupportedOperationException("Activity should implement 'CountUpEndollaFragment.Listener'");
        }
    }

    private void setUp() {
        getActivity().setTitle(R.string.charge_in_process);
    }

    /**
     * The first call builds a manager bound to the two count-up text views and starts it. Later
     * calls only hand it the latest ticket through update.
     */
    private void updateCountUp() {
        TicketDetailed ticketDetailed = mModel.getTicket().getValue();
        if (ticketDetailed != null) {
            if (mCountUpManager == null) {
                mCountUpManager = new CountUpManager(ticketDetailed, mViewHolder.countUpHoursMinutes, mViewHolder.countUpSeconds, this);
                mCountUpManager.onStart();
            } else {
                if (mModel.getTicket().getValue() != null) {
                    mCountUpManager.update(mModel.getTicket().getValue());
                }
            }

        }
    }

    /**
     * Asks the model to reload. The result reaches the screen only through the observer registered
     * in onStart. Before onCreate there is no model and the call does nothing.
     */
    public void refreshTicketStatus() {
        if (mModel != null) mModel.getTicket(true);
    }

    /**
     * The layout manager and the adapter are rebuilt on every call, so the info rows always match
     * the current ticket and manager state.
     */
    private void updateUI() {
        mViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mViewHolder.recyclerView.setNestedScrollingEnabled(false);
        mViewHolder.recyclerView.setAdapter(new InfoListAdapter(getContext(), R.layout.row_info, getInfo()));

        mViewHolder.banner.setVisibility(mModel.getTicket().getValue() != null ? View.VISIBLE : View.INVISIBLE);
        mViewHolder.banner.setImageResource(getBanner());

        // updateOutOfRegulationTimeUI can call updateTicket again, which comes back here. That
        // recursion ends only if isMaxTimeDialogShowed reports true once showTicketMaxTimeDialog
        // has recorded the ticket.
        updateMessageUI();
        updateOutOfRegulationTimeUI();

        mViewHolder.btnShowTicket.setVisibility(showBtnShowTicket() ? View.VISIBLE : View.GONE);

        updateFinishButtonStyle();

        mViewHolder.fabPrice.show();
        // The energy button shows the text drawn into a bitmap at size 40 in white, not an icon
        // resource.
        mViewHolder.fabPrice.setImageBitmap(ImageUtils.textAsBitmap("KWh", 40, Color.WHITE));

        // Depends on the manager. It is therefore hidden on the first updateUI call, when
        // updateCountUp has not yet created the manager.
        mViewHolder.outOfRegulationTimeLayout.setVisibility(mCountUpManager != null && mCountUpManager.isMaxParkingTimeOvercome() ? View.VISIBLE : View.GONE);
    }

    /**
     * Update the stop button UI.
     */
    private void updateFinishButtonStyle() {
        Crashlytics.logi(TAG, "updateFinishButtonStyle() called");
        // Only the background changes. The button stays clickable, and onFinishButtonClicked
        // checks enableFinishBtn again to decide between the explanation dialog and the
        // confirmation dialog.
        mViewHolder.btnFinish.setBackground(getResources().getDrawable(
                EndollaHelper.enableFinishBtn(mModel.getTicket().getValue()) ?
                        R.drawable.button_primary_color :
                        R.drawable.button_disable));
    }

    /**
     * Update the message box UI with the correct status message.
     */
    private void updateMessageUI() {
        TicketDetailed ticket = mModel.getTicket().getValue();

        // The container is always visible. For the NONE state only its icon and text are hidden.
        mViewHolder.messageContainer.setVisibility(View.VISIBLE);

        EndollaHelper.ChargeStatus state = EndollaHelper.getChargeState(ticket);

        if (EndollaHelper.ChargeStatus.NONE.equals(state)) {
            mViewHolder.messageIcon.setVisibility(View.GONE);
            mViewHolder.messageText.setVisibility(View.GONE);
        } else {
            mViewHolder.messageIcon.setImageDrawable(getIconMessage(state));
            mViewHolder.messageIcon.setVisibility(View.VISIBLE);

            mViewHolder.messageText.setText(getTextMessage(state));
            mViewHolder.messageText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Return the message according to the statue of the charge.
     *
     * @param status the status of the charge
     * @return the text resource. Charging, Charged, connecting or unknown
     */
    @StringRes
    private int getTextMessage(EndollaHelper.ChargeStatus status) {
        // Not reached for NONE from updateMessageUI. Any status other than the three listed is
        // reported to Crashlytics and shown as the platform's unknown-name string.
        switch (status) {
            case CONNECTING:
                return R.string.endolla_status_connecting;
            case CHARGING:
                return R.string.endolla_status_charging;
            case CHARGED:
                return R.string.endolla_status_charged;
            default:
                Crashlytics.e(new IllegalStateException("Unexpected value: " + status.getStatusId()));
                return android.R.string.unknownName;
        }

    }

    /**
     * Return the icon according to the statue of the charge.
     *
     * @param status the status of the charge
     * @return the drawable. Plug, charging or charged
     */
    @Nullable
    private Drawable getIconMessage(EndollaHelper.ChargeStatus status) {
        // Unlike getTextMessage, the default case here logs nothing and reuses the
        // charge-in-progress icon.
        int resource;
        switch (status) {
            case CONNECTING:
                resource = R.drawable.ic_battery_plug;
                break;
            case CHARGING:
                resource = R.drawable.ic_battery_charge_in_progress;
                break;
            case CHARGED:
                resource = R.drawable.ic_battery_charged;
                break;
            default:
                resource = R.drawable.ic_battery_charge_in_progress;
        }
        return getResources().getDrawable(resource);
    }

    @DrawableRes
    private int getBanner() {
        // Falls back to the on-street banner when the model has no ticket, so a resource id is
        // always returned.
        TicketDetailed ticket = mModel.getTicket().getValue();
        if (ticket != null) {
            return TicketHelper.getBanner(ticket);
        }
        return R.mipmap.banner_onstreet;
    }

    /**
     * There are four outcomes. With no manager the pause advice is hidden. Past max time, the
     * first time only, the dialog is shown and the screen refreshed. Past max time after the
     * dialog was already shown, nothing changes. Within max time, the pause message is updated.
     */
    private void updateOutOfRegulationTimeUI() {
        if (mCountUpManager != null) {
            if (mCountUpManager.isMaxParkingTimeOvercome()) {
                if (!EndollaHelper.isMaxTimeDialogShowed(getContext(), mModel.getTicket().getValue())) {
                    showTicketMaxTimeDialog();
                    mViewHolder.standByAdvise.setVisibility(View.GONE);
                    updateTicket();
                }
            } else {
                // Max time not reached yet, so just update the pause message.
                updateOutOfRegulationMessage();
            }
        } else {
            mViewHolder.standByAdvise.setVisibility(View.GONE);
        }
    }

    /**
     * Requires a non-null manager. Its only caller checks this. The advice shows only while the
     * manager reports the ticket is out of regulation time.
     */
    private void updateOutOfRegulationMessage() {
        mViewHolder.standByAdvise.setVisibility(mCountUpManager.isOutOfRegulationTime() ? View.VISIBLE : View.GONE);
        if (mCountUpManager.isOutOfRegulationTime()) {
            String message;
            Date nextStartDate = mCountUpManager.getNextStartDate();
            if (nextStartDate != null) {
                // The today string is used when the next start date falls on the current day, the
                // other string otherwise. Each string has its placeholders filled in below.
                message = getResources().getString(
                        DateUtils.isToday(nextStartDate)
                                ? R.string.count_up_pause_info_message_today
                                : R.string.count_up_pause_info_message);

                if (message.contains("#TIME#")) {
                    // For example, a next start of 08:00 today fills #TIME# with 08:00. A next
                    // start on another day also fills #DAY# in dd/MM/yyyy form.
                    message = message.replace("#TIME#", DateUtils.getDateFormat("HH:mm").format(nextStartDate));
                }
                if (message.contains("#DAY#")) {
                    message = message.replace("#DAY#", DateUtils.getDateFormat("dd/MM/yyyy").format(nextStartDate));
                }
            } else {
                // Without a next start date there is nothing to substitute, so the generic pause
                // notification text is used.
                message = getResources().getString(R.string.notification_ticket_pause);
            }
            mViewHolder.standByAdviseText.setText(message);
        }
    }

    /**
     * Shows a dialog informing the ticket has reached it's max end date.
     */
    private void showTicketMaxTimeDialog() {
        TicketDetailed ticket = mModel.getTicket().getValue();

        // The ticket is recorded as shown before the dialog is built, so ticks that arrive while
        // it is showing do not open a second copy.
        if (EndollaHelper.isMaxTimeDialogShowed(getContext(), ticket)) return;

        EndollaHelper.addMaxTimeDialogShowed(getContext(), ticket);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Captures the ticket as it was when the dialog was built. OK navigates back only if that
        // ticket is finished, and otherwise just closes the dialog.
        DialogInterface.OnClickListener listener = (dialogInterface, i) -> {
            if (EndollaHelper.isFinished(ticket)) {
                goBack();
            }
        };
        builder.setView(R.layout.dialog_info).setPositiveButton(R.string.ok, listener);
        // The show-ticket button is offered only for a finished ticket, because details of a
        // running charge are not yet final.
        if (EndollaHelper.isFinished(ticket)) {
            builder.setNeutralButton(R.string.show_ticket, (dialogInterface, i) ->
                    mListener.showTicketDetails(ticket)
            );
        }
        AlertDialog dialog = builder.create();
        // The text is set from the show listener because the views of the custom layout are looked
        // up on the dialog once it is showing. Any failure is logged, not thrown.
        dialog.setOnShowListener(dialogInterface -> {
            try {
                TextView text = dialog.findViewById(R.id.text);
                text.setText(R.string.notification_endolla_max_time);
                DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
            } catch (Exception e) {
                Log.e(TAG, "onShow: " + e.getMessage(), e);
            }
        });
        show(dialog, false);
    }

    /**
     * Shows a dialog informing the user the ticket finished.
     *
     * @param title Title of the dialog.
     * @param body  Body of the dialog.
     */
    private void showTicketFinishDialog(@Nullable String title, @Nullable String body) {
        // Not cancelable, so the user must choose either OK, which goes back, or show-ticket. The
        // neutral button reads the model's ticket when it is clicked, not when the dialog is
        // built.
        Crashlytics.logi(TAG, "showTicketFinishDialog() called with: title = [" + title + "], body = [" + body + "]");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        DialogInterface.OnClickListener listener = (dialogInterface, i) ->
                goBack();
        builder.setView(R.layout.dialog_info).setCancelable(false).setPositiveButton(R.string.ok, listener).setNeutralButton(R.string.show_ticket, (dialogInterface, i) ->
                mListener.showTicketDetails(mModel.getTicket().getValue())
        );
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener((dialogInterface) -> {
            try {
                AlertDialog alertDialog = (AlertDialog) dialogInterface;
                // When both texts are set, both are shown. With only a title, the title view is
                // hidden and the title goes into the body view. With only a body, the title view
                // is hidden. With neither, the layout keeps its default texts.
                if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(body)) {
                    TextView titleTextView2 = (TextView) alertDialog.findViewById(R.id.title);
                    titleTextView2.setText(title);
                    TextView text2 = (TextView) alertDialog.findViewById(R.id.text);
                    text2.setText(body);
                } else if (!StringUtils.isEmpty(title)) {
                    (alertDialog.findViewById(R.id.title)).setVisibility(View.GONE);
                    TextView text1 = (TextView) alertDialog.findViewById(R.id.text);
                    text1.setText(title);
                } else if (!StringUtils.isEmpty(body)) {
                    (alertDialog.findViewById(R.id.title)).setVisibility(View.GONE);
                    TextView text = (TextView) alertDialog.findViewById(R.id.text);
                    text.setText(body);
                }
                DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
            } catch (Exception e) {
                Log.e(TAG, "onShow: " + e.getMessage(), e);
            }
        });
        show(dialog, false);
    }

    /**
     * Does nothing until onAttach has set the listener.
     */
    public void goBack() {
        if (mListener != null) {
            mListener.goBack();
        }
    }

    /**
     * The row order is fixed: vehicle, rate, location, charge point, then times. Without a ticket
     * the list is empty.
     */
    private List<InfoListAdapter.Info> getInfo() {
        ArrayList<InfoListAdapter.Info> list = new ArrayList<>();
        TicketDetailed ticket = mModel.getTicket().getValue();
        if (ticket != null) {
            addVehicleInfo(list, ticket);
            addRate(list, ticket);
            addParkingLocation(list, ticket);
            addChargePoint(list, ticket);
            addTimes(list, ticket);
        }
        return list;
    }


    private void addVehicleInfo(List<InfoListAdapter.Info> list, TicketDetailed ticket) {
        // The vehicle row is the only clickable row. It opens the car location.
        list.add(new InfoListAdapter.Info(getContext(), R.string.vehicle, ticket.getPlateNumber(), v -> onCarLocationButtonClicked()));
    }

    private void addRate(List<InfoListAdapter.Info> list, TicketDetailed ticket) {
        // The rate row is skipped when there is no rate or its description is empty.
        if (ticket.getRate() != null && !StringUtils.isEmpty(ticket.getRate().getDescription())) {
            list.add(new InfoListAdapter.Info(getContext(), R.string.in_process_rate, ticket.getRate().getDescription(), null));
        }
    }

    private void addParkingLocation(List<InfoListAdapter.Info> list, TicketDetailed ticket) {
        // The endolla details must be present, because they are read without a check. A parking
        // name is preferred, and the charge point's station address is used only when there is no
        // parking.
        if (ticket.getEndollaDetails().getParking() != null) {
            list.add(new InfoListAdapter.Info(getContext(), R.string.location, ticket.getEndollaDetails().getParking().getName(), null));
        } else if (ticket.getEndollaDetails().getChargePoint() != null) {
            ChargePoint chargePoint = ticket.getEndollaDetails().getChargePoint();
            list.add(new InfoListAdapter.Info(getContext(), R.string.location, chargePoint.getStationAddress(), null));
        }
    }

    /**
     * The charge point row is added only when the ticket has a charge point.
     */
    private void addChargePoint(List<InfoListAdapter.Info> list, TicketDetailed ticket) {
        if (ticket.getEndollaDetails().getChargePoint() != null) {
            ChargePoint chargePoint = ticket.getEndollaDetails().getChargePoint();
            list.add(new InfoListAdapter.Info(getContext(), R.string.charge_point, chargePoint.getChargePointName(), null));
        }
    }

    /**
     * The start row is always added, with "--" when there is no start date. The max-time row
     * appears only when a max end date exists.
     */
    private void addTimes(List<InfoListAdapter.Info> list, TicketDetailed ticket) {
        Date startDate = getStartDate(ticket);
        list.add(new InfoListAdapter.Info(getContext(), R.string.start_charge_date,
                startDate != null ? DateUtils.format(startDate, "dd/MM/yy HH:mm:ss") : "--", null));

        Date endDate = getEndDate(ticket);
        if (endDate != null) {
            // Red marks a max time already passed. Otherwise -1 is passed as the color.
            int color = (mCountUpManager != null && mCountUpManager.isMaxParkingTimeOvercome()) ? R.color.red : -1;
            list.add(new InfoListAdapter.Info(getContext(), R.string.charge_max_time_date, DateUtils.format(endDate, "dd/MM/yy HH:mm:ss"), color, null));
        }
    }

    /**
     * Whether show the see ticket details button
     *
     * @return true if the charge has finished charging. False otherwise
     */
    private boolean showBtnShowTicket() {
        // The button appears only when the charge state is CHARGED.
        TicketDetailed ticket = mModel.getTicket().getValue();
        return ticket != null && EndollaHelper.ChargeStatus.CHARGED.equals(EndollaHelper.getChargeState(ticket));
    }

    /**
     * Returns null for a null ticket, which addTimes treats as having no max end date.
     */
    private Date getEndDate(TicketDetailed ticketDetailed) {
        if (ticketDetailed != null) return ticketDetailed.getMaxEndDate();
        return null;
    }

    /**
     * Returns null for a null ticket, which addTimes shows as "--".
     */
    private Date getStartDate(TicketDetailed ticketDetailed) {
        if (ticketDetailed != null) return ticketDetailed.getStartDate();
        return null;
    }

    /**
     * Stop the parking at the given time
     */
    private void stopParking(Date time) {
        // Every callback below hides the progress bar again, so the finish button is enabled again
        // whether the stop succeeds or fails.
        Crashlytics.logi(TAG, "stopParking() called with: endTime = [" + time + "]");
        showProgress();
        TicketDetailed ticket = mModel.getTicket().getValue();
        new StopTicketManager(getActivity(), ticket, time) {
            @Override
            public void stop() {
                Crashlytics.logi(CountUpEndollaFragment.TAG, "stopParking() | stop() called");
                hideProgress();
                // Reports the model's current ticket to the host, not the ticket captured when the
                // stop began.
                mListener.parkingFinished(mModel.getTicket().getValue());
            }

            @Override
            public void onError(VolleyError error) {
                Crashlytics.logi(CountUpEndollaFragment.TAG, "stopParking() | onError() called with: error = [" + error + "]");
                hideProgress();
                ErrorUtils.show(getActivity(), error);
            }

            @Override
            public void onNetworkError() {
                Crashlytics.logi(CountUpEndollaFragment.TAG, "stopParking() | onNetworkError() called");
                hideProgress();
                mListener.onNetworkError();
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                Crashlytics.logi(CountUpEndollaFragment.TAG, "stopParking() | onCredentialsError() called with: listener = [" + listener + "]");
                hideProgress();
                // After a successful sign-in the progress bar comes back before the stop request
                // resumes through the manager's listener.
                mListener.onCredentialsError(() -> {
                    showProgress();
                    listener.onSignInSuccessFully();
                });
            }

            @Override
            public void noUserLogged() {
                hideProgress();
                ErrorUtils.showErrorUserNotLogged(getActivity());
            }
        }.doStop();
    }

    @Override
    public void onEnergyButtonClicked() {
        Crashlytics.logi(TAG, "onEnergyButtonClicked() called");

        // The loading dialog goes up before the request, and every callback of fetchPrice takes it
        // down.
        showLoadingPrice();
        fetchPrice();
    }

    @Override
    public void onFinishButtonClicked() {
        Crashlytics.logi(TAG, "onFinishButtonClicked() called");
        // Returns if the fragment is detached, because every dialog below needs the activity.
        if (getActivity() == null) {
            Crashlytics.logi(TAG, "onFinishButtonClicked() getActivity() == null");
            return;
        }

        // Clears any dialog held by the base class and the explanation dialog, so only the new
        // dialog is on screen.
        dismissDialog();

        if (mSuuportDialog != null && mSuuportDialog.isShowing()) {
            mSuuportDialog.dismiss();
        }

        if (!EndollaHelper.enableFinishBtn(mModel.getTicket().getValue())) {
            showDisabledButtonInformationDialog();

        } else {
            showEndChargeConfirmationDialog();
        }
    }

    /**
     * A dialog to inform the user why the stop button is disabled.
     */
    private void showDisabledButtonInformationDialog() {
        // OK only closes the dialog. It is shown directly and kept in mSuuportDialog, not passed
        // to the show helper.
        Crashlytics.logi(TAG, "showDisabledButtonInformationDialog() called");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        DialogInterface.OnClickListener listener = (dialogInterface, i) -> {
            // Do nothing
        };

        builder.setView(R.layout.dialog_info).setPositiveButton(R.string.ok, listener);

        mSuuportDialog = builder.create();
        mSuuportDialog.setOnShowListener((alertDialog) -> {
            TextView text = ((AlertDialog) alertDialog).findViewById(R.id.text);
            text.setText(R.string.msg_button_disabled_endolla_countup);

            DialogUtils.addButtonColors(getContext(), alertDialog, R.color.textTeal);
        });
        mSuuportDialog.show();
    }

    /**
     * A dialog to let the user decide whether he really want to stop the charge.
     */
    private void showEndChargeConfirmationDialog() {
        Crashlytics.logi(TAG, "showEndChargeConfirmationDialog() called");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The stop time is the moment OK is tapped, not the moment the dialog opened.
        DialogInterface.OnClickListener stopParkingListener = (dialogInterface, i) ->
                stopParking(new Date());
        DialogInterface.OnClickListener cancelListener = (dialogInterface, i) -> {

        };
        builder.setView(R.layout.dialog_info).setPositiveButton(R.string.end_parking, stopParkingListener).setNegativeButton(R.string.cancel, cancelListener);
        final AlertDialog dialog = builder.create();

        dialog.setOnShowListener((alertDialog) -> {
            TextView text = dialog.findViewById(R.id.text);
            text.setText(R.string.confirm_end_parking_msg);
            DialogUtils.addButtonColors(getContext(), dialog, R.color.textTeal);
        });
        show(dialog, true);
    }

    @Override
    public void onShowButtonButtonClicked() {
        // The log text names onShowTicketButtonClicked, although the method is
        // onShowButtonButtonClicked.
        Crashlytics.logi(TAG, "onShowTicketButtonClicked() called");
        mListener.showTicketDetails(mModel.getTicket().getValue());
    }

    @Override
    public void onCarLocationButtonClicked() {
        Crashlytics.logi(TAG, "onCarLocationButtonClicked() called");
        // The ticket is used without a null check. This is possible because the vehicle row that
        // calls this method exists only when getInfo found a ticket.
        TicketDetailed ticket = mModel.getTicket().getValue();
        if (ticket.getVehicleDetails() != null) {
            // There is car location available
            LatLng location = new LatLng(NumberUtils.convertDouble(ticket.getVehicleDetails().getVehicleLatitude()), NumberUtils.convertDouble(ticket.getVehicleDetails().getVehicleLongitude()));
            mListener.showCarLocation(ticket.getVehicleDetails().getVehicle(), location);
        }
    }

    //region ParkingCountUpViewModelListener

    @Override
    public void onError(VolleyError error) {
        // Errors are ignored while any dialog is showing. The error screen is told when there is
        // still no ticket to display.
        if (!isDialogShowing()) {
            boolean noTicket = mModel == null || mModel.getTicket(false).getValue() == null;
            ErrorUtils.show(getActivity(), error, noTicket);
        }
    }

    @Override
    public void noUserLogged() {
        ErrorUtils.showErrorUserNotLogged(getActivity());
    }

    @Override
    public void onNetworkError() {
        // If the activity is not a BaseAppActivity, the network error is dropped.
        if (getActivity() instanceof BaseAppActivity) {
            ((BaseAppActivity) getActivity()).onNetworkError();
        }
    }

    @Override
    public void onCredentialsError(BaseAppActivity.SignInListener listener) {
        // The progress bar is hidden while sign-in runs. It is shown again only once sign-in
        // succeeds and the model's request is resumed.
        hideProgress();
        if (getActivity() instanceof BaseAppActivity) {
            ((BaseAppActivity) getActivity()).onCredentialsError(() -> {
                showProgress();
                listener.onSignInSuccessFully();
            });
        }
    }

    //endregion

    //region CountUpManager.Listener

    @Override
    public void onTick(CountUpManager manager, long millisUntilFinished) {
        // Ticks are ignored without a model ticket, or once the ticket is finished and a finish
        // dialog has taken over. The remaining time is not used.
        TicketDetailed ticket = mModel != null ? mModel.getTicket().getValue() : null;
        if (ticket != null && !isFinished(ticket)) {
            updateOutOfRegulationTimeUI();
        }
    }

    //endregion

    public void onTicketEnd(String title, String body) {
        // Public entry point for an external end-of-ticket notice. Any dialog held by the base
        // class is dismissed first.
        Crashlytics.logi(TAG, "onTicketEnd() called with: title = [" + title + "], body = [" + body + "]");
        dismissDialog();
        showTicketFinishDialog(title, body);
    }

    public void onTicketCancelled(String title, String body) {
        // Uses the plain dialog with goBack set, so OK leaves the screen. No show-ticket button is
        // offered.
        showDialog(title, body, true);
    }

    /**
     * Not cancelable. OK navigates back only when goBack is true. Title and body are laid out as
     * in showTicketFinishDialog.
     */
    private void showDialog(@Nullable String title, @Nullable String body, final boolean goBack) {
        Crashlytics.logi(TAG, "showDialog() called with: title = [" + title + "], body = [" + body + "], goBack = [" + goBack + "]");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        DialogInterface.OnClickListener listener = (dialogInterface, i) -> {
            if (goBack) {
                goBack();
            }
        };
        builder.setView(R.layout.dialog_info).setCancelable(false).setPositiveButton(R.string.ok, listener);
        AlertDialog dialog = builder.create();

        dialog.setOnShowListener(alertDialog -> {
            try {
                AlertDialog baseDialog = (AlertDialog) alertDialog;
                if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(body)) {
                    TextView titleTextView = baseDialog.findViewById(R.id.title);
                    titleTextView.setText(title);
                    TextView text = baseDialog.findViewById(R.id.text);
                    text.setText(body);
                } else if (!StringUtils.isEmpty(title)) {
                    TextView titleTextView = baseDialog.findViewById(R.id.title);
                    titleTextView.setVisibility(View.GONE);
                    TextView text = baseDialog.findViewById(R.id.text);
                    text.setText(title);
                } else if (!StringUtils.isEmpty(body)) {
                    TextView titleTextView = baseDialog.findViewById(R.id.title);
                    titleTextView.setVisibility(View.GONE);
                    TextView text = baseDialog.findViewById(R.id.text);
                    text.setText(body);
                }
                DialogUtils.addButtonColors(getContext(), alertDialog, R.color.textTeal);
            } catch (Exception e) {
                Log.e(TAG, "onShow: " + e.getMessage(), e);
            }
        });
        show(dialog, false);
    }

    private void fetchPrice() {
        Crashlytics.logi(TAG, "fetchPrice() called");
        // The price is requested for the current moment.
        Date now = new Date();
        new GetPriceEndollaTask(getContext(), mModel.getTicket().getValue(), now) {
            @Override
            public void success(@Nullable Price price) {
                hideLoadingPrice();
                if (price != null) {
                    showPriceDialog(price);
                } else {
                    // A null price from the server is shown as "--" instead of failing.
                    showPriceDialog("--");
                }
            }

            @Override
            protected void noUserLogged() {
                hideLoadingPrice();
                ErrorUtils.showErrorUserNotLogged(CountUpEndollaFragment.this.getActivity());
            }

            @Override
            public void onError(VolleyError error) {
                hideLoadingPrice();
                ErrorUtils.show(CountUpEndollaFragment.this.getActivity(), error);
            }

            @Override
            public void onNetworkError() {
                hideLoadingPrice();
                // A network failure here shows the server error screen and does not go through the
                // host's onNetworkError.
                ErrorUtils.showError500(CountUpEndollaFragment.this.getActivity());
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                hideLoadingPrice();
                // After sign-in the whole energy flow runs again, loading dialog included.
                mListener.onCredentialsError(() -> {
                    onEnergyButtonClicked();
                });
            }
        }.execute();
    }

    private void showLoadingPrice() {
        // When detached, no dialog is created and the field keeps its previous value. fetchPrice
        // still runs afterwards.
        if (getActivity() == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_loading);
        final AlertDialog dialog = builder.create();
        // Not cancelable, so the loading dialog can only be closed by hideLoadingPrice when the
        // request ends.
        dialog.setCancelable(false);
        mFetchingPriceDialog = dialog;

        dialog.setOnShowListener((alertDialog) -> {
            TextView text = dialog.findViewById(R.id.text);
            text.setText(R.string.calc_energy_loading);
            DialogUtils.addButtonColors(getContext(), alertDialog, R.color.textTeal);
        });
        dialog.show();
    }

    private void hideLoadingPrice() {
        // Safe to call more than once. The field is cleared, so a second call does nothing.
        if (mFetchingPriceDialog != null) {
            mFetchingPriceDialog.dismiss();
            mFetchingPriceDialog = null;
        }
    }

    private void showPriceDialog(Price price) {
        Crashlytics.logi(TAG, "showPriceDialog() called with: price = [" + price + "]");
        String textPrice = "--";
        if (price != null) {
            // The energy is rounded to two places with NumberUtils.round and given a unit, for
            // example "12.35 kWh".
            textPrice = NumberUtils.round(price.getEnergy(), 2) + " kWh";
        }

        showPriceDialog(textPrice);
    }

    private void showPriceDialog(String textPrice) {
        Crashlytics.logi(TAG, "showPriceDialog() called with: textPrice = [" + textPrice + "]");
        // A refresh from inside the price dialog lands here again, so the old dialog is closed
        // before the new one opens.
        if (mPriceDialog != null && mPriceDialog.isShowing()) {
            mPriceDialog.dismiss();
        }

        String finalTextPrice = textPrice;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(getActivity().getLayoutInflater().inflate(R.layout.dialog_price, null)).setPositiveButton(R.string.ok_popup_parking, (dialog, i) -> {
            //do nothing
        });
        mPriceDialog = builder.create();
        mPriceDialog.setOnShowListener((alertDialog) -> {
            DialogUtils.addButtonColors(getContext(), alertDialog, R.color.textTeal);
            // The fields are filled in once the dialog shows. The time shown is the clock at that
            // moment in HH:mm.
            if (alertDialog instanceof Dialog) {
                Dialog dialog = (Dialog) alertDialog;

                TextView titleTextView = dialog.findViewById(R.id.title);
                titleTextView.setText(R.string.energy_delivered);

                TextView priceTextView = dialog.findViewById(R.id.price);
                priceTextView.setText(finalTextPrice);

                TextView timeTextView = dialog.findViewById(R.id.time);
                timeTextView.setText(DateUtils.format(DateUtils.now(), "HH:mm"));

                // The update button runs the energy flow again. Its result replaces this dialog
                // through the dismiss check above.
                dialog.findViewById(R.id.update_price).setOnClickListener(view -> {
                    onEnergyButtonClicked();
                });
            }
        });
        mPriceDialog.show();
    }

    /**
     * Implemented by the hosting activity, as onAttach enforces. It handles navigation, ticket
     * details, car location and the sign-in or network problems this fragment passes on.
     */
    public interface Listener {
        void hideBackButton();

        void showBackButton();

        void goBack();

        void parkingFinished(TicketDetailed ticket);

        void showTicketDetails(TicketDetailed ticket);

        void showCarLocation(Vehicle vehicle, LatLng location);

        void onNetworkError();

        void onCredentialsError(BaseAppActivity.SignInListener listener);
    }
}
