/*
 * Shows a running count-up parking ticket and lets the user check its current price or end the
 * parking. The ticket travels as JSON in the fragment arguments and is parsed into the view model
 * in onCreate. It is observed from onStart until onStop, and each update either shows a finished
 * dialog or rebuilds the info list, banner and pause notice while creating or updating the
 * CountUpManager that drives the timer, whose ticks refresh the pause notice. The finish button
 * confirms and then runs StopTicketManager. The price button shows a loading dialog, requests the
 * price through Api and shows the result, refreshing the token and retrying on a 401. The host
 * activity must implement Listener, which onAttach enforces.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.count_up.fragment.count_up_apparkb;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Modifier;
import cat.bsmsa.onaparcarminuts.api.model.Price;
import cat.bsmsa.onaparcarminuts.api.model.Rate;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.ticket.TicketHelper;
import cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.CountUpManager;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.StopTicketManager;
import cat.bsmsa.onaparcarminuts.ui.utils.adapter.InfoListAdapter;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CountUpApparkbFragment extends BaseAppFragment implements CountUpApparkbViewHolder.Listener, CountUpApparkbViewModel.ParkingCountUpViewModelListener, CountUpManager.Listener {

    /**
     * Bundle key under which newInstance stores the ticket JSON and onCreate reads it back.
     */
    private static final String TICKET = "ticket";
    private final static String TAG = CountUpApparkbFragment.class.getSimpleName();

    /**
     * Host activity, assigned in onAttach; it receives navigation, finish and error callbacks.
     */
    Listener mListener;
    /**
     * Created by updateCountUp on the first ticket update after a start and released in onStop, so
     * null means no timer is running and the pause notice stays hidden.
     */
    private CountUpManager mCountUpManager;
    private CountUpApparkbViewHolder mViewHolder;
    private CountUpApparkbViewModel mModel;
    /**
     * Loading dialog kept while a price request is in flight so that hideLoadingPrice can dismiss
     * it from any outcome.
     */
    private AlertDialog mFetchingPriceDialog;
    /**
     * Flag passed to mModel.getTicket in onStart. It stays true if the arguments could not be
     * parsed; onStart clears it after use, and onStop sets it back to true so every later start
     * asks the model with true.
     */
    private boolean refresh = true;

    public static CountUpApparkbFragment newInstance(TicketDetailed ticket) {
        // Clears the vehicle image data on the caller's own ticket object before the ticket is
        // serialised into the arguments.
        if (ticket.getVehicleDetails() != null && ticket.getVehicleDetails().getVehicle() != null) {
            ticket.getVehicleDetails().getVehicle().setImageData(null);
        }
        return newInstance(GsonUtils.toJson(ticket));
    }

    /**
     * Stores the JSON as given, without validation; a payload that cannot be parsed is only logged
     * in onCreate.
     */
    public static CountUpApparkbFragment newInstance(String json) {
        CountUpApparkbFragment fragment = new CountUpApparkbFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TICKET, json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment registers itself as the model's listener, so the error and sign-in
        // callbacks further down can be invoked by the model.
        mModel = new CountUpApparkbViewModel(getContext(), this);
        if (getArguments() != null && getArguments().containsKey(TICKET)) {
            String json = null;
            try {
                json = getArguments().getString(TICKET);
                mModel.setTicket(GsonUtils.fromJson(json, TicketDetailed.class));
                // Reached only after a successful parse, so the first onStart uses the ticket from
                // the arguments instead of asking the model with true.
                refresh = false;
            } catch (Exception e) {
                // json is still null if reading the argument threw, so the payload is logged only
                // when it was actually read.
                if (json != null) {
                    Crashlytics.loge(TAG, "json = [" + json + "]");
                }
                Crashlytics.loge(TAG, e.getMessage());
                Crashlytics.logException(getContext(), TAG, e);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.count_up_apparkb_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built from getView(), which is the view just returned by onCreateView; every other UI
        // method uses mViewHolder, so none of them may run before this line.
        mViewHolder = new CountUpApparkbViewHolder(getView(), this);
        setUp();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Progress stays visible and the finish button disabled until updateTicket finds an
        // unfinished ticket.
        showProgress();
        // The observer is tied to this fragment and removed in onStop; updateTicket is also called
        // directly so a ticket the model already holds is drawn without waiting for a change.
        mModel.getTicket(refresh).observe(this, (ticket) -> updateTicket());
        updateTicket();
        refresh = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mListener != null) {
            mListener.hideBackButton();
        }
    }

    private void updateTicket() {
        // INVISIBLE rather than GONE keeps the banner's space in the layout while there is no
        // ticket; with a null ticket nothing else changes and the progress bar stays on.
        mViewHolder.banner.setVisibility(mModel.getTicket().getValue() != null ? View.VISIBLE : View.INVISIBLE);
        if (mModel.getTicket().getValue() != null) {
            // A finished ticket only gets the dialog: progress is never hidden and the finish
            // button stays disabled.
            if (isFinished(mModel.getTicket().getValue())) {
                showTicketFinishDialog();
            } else {
                updateUI();
                updateCountUp();
                hideProgress();
            }
        }
    }

    private boolean isFinished(TicketDetailed ticket) {
        // A ticket counts as finished as soon as it carries a stop date, whatever its other fields
        // hold.
        return ticket.getStopDate() != null;
    }

    private void showProgress() {
        mViewHolder.progressBar.setVisibility(View.VISIBLE);
        // Disabling the finish button while work is in progress keeps the user from starting a
        // second stop while one is pending.
        mViewHolder.btnFinish.setEnabled(false);
    }

    private void hideProgress() {
        mViewHolder.btnFinish.setEnabled(true);
        mViewHolder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Makes the next onStart ask the model with true.
        refresh = true;
        mModel.getTicket().removeObservers(this);
        // Stopping and dropping the manager means the next start builds a fresh one from the
        // then-current ticket.
        if (mCountUpManager != null) {
            mCountUpManager.onStop();
            mCountUpManager = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checked here so that mListener is set for the rest of the lifecycle; an activity without
        // Listener fails at attach time with an exception.
        if (getActivity() instanceof Listener) {
            mListener = (Listener) getActivity();
        } else {
            throw new UnsupportedOperationException("Activity should implement '" + Listener.class.getSimpleName() + "r'");
        }
    }

    private void setUp() {
        getActivity().setTitle(R.string.parking_in_process);
    }


    private void updateCountUp() {
        // The first call creates and starts the manager with the current ticket, and later calls
        // hand it the newest ticket; updateTicket only calls this when the ticket is non-null.
        if (mCountUpManager == null) {
            TicketDetailed ticket = mModel.getTicket().getValue();
            mCountUpManager = new CountUpManager(ticket, mViewHolder.countUpHoursMinutes, mViewHolder.countUpSeconds, this);
            mCountUpManager.onStart();
        } else if (mModel.getTicket().getValue() != null) {
            mCountUpManager.update(mModel.getTicket().getValue());
        }
    }

    /**
     * Refresh ticket status.
     */
    public void refreshTicketStatus() {
        // Does nothing before onCreate has created mModel; the value returned by getTicket is not
        // used here.
        if (mModel != null)
            mModel.getTicket(true);
    }

    private void updateUI() {
        // A new layout manager and adapter are created on every ticket update, so the whole list
        // is rebuilt from getInfo each time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mViewHolder.recyclerView.setLayoutManager(layoutManager);
        List<InfoListAdapter.Info> info = getInfo();
        InfoListAdapter adapter = new InfoListAdapter(getContext(), R.layout.row_info, info);
        mViewHolder.recyclerView.setNestedScrollingEnabled(false);
        mViewHolder.recyclerView.setAdapter(adapter);
        mViewHolder.banner.setVisibility(mModel.getTicket().getValue() != null ? View.VISIBLE : View.INVISIBLE);
        mViewHolder.banner.setImageResource(getBanner());
        // updateTicket runs updateUI before updateCountUp, so on the first update after a start
        // mCountUpManager is still null and the notice is hidden until the manager's first onTick.
        updateOutOfRegulationTimeUI();
        mViewHolder.btnFinish.setVisibility(View.VISIBLE);
        mViewHolder.fabPrice.show();
    }

    private int getBanner() {
        TicketDetailed ticket = mModel.getTicket().getValue();
        if (ticket != null) {
            return TicketHelper.getBanner(ticket);
        }
        // Fallback banner when there is no ticket.
        return R.mipmap.banner_onstreet;
    }



    /**
     * Show message that the parking is not active because it is out of regulation time.
     */
    private void updateOutOfRegulationTimeUI() {
        // Called both from updateUI and from every onTick, so the notice follows the timer.
        if (mCountUpManager != null) {

            // The max-time dialog takes priority over the pause notice, which is hidden in that
            // case.
            if (mCountUpManager.isMaxParkingTimeOvercome()) {
                showTicketMaxTimeFinishDialog();
                mViewHolder.standByAdvise.setVisibility(View.GONE);
            } else {
                mViewHolder.standByAdvise.setVisibility(mCountUpManager.isOutOfRegulationTime() ? View.VISIBLE : View.GONE);
                if (mCountUpManager.isOutOfRegulationTime()) {
                    String text;
                    Date nextDate = mCountUpManager.getNextStartDate();
                    if (nextDate != null) {
                        // The "today" message is chosen when the next start falls on the current
                        // day; each placeholder is replaced only if the chosen string contains it,
                        // e.g. a next start at 09:05 turns #TIME# into "09:05".
                        text = getResources().getString(DateUtils.isToday(nextDate) ? R.string.count_up_pause_info_message_today : R.string.count_up_pause_info_message);
                        if (text.contains("#TIME#")) {
                            text = text.replace("#TIME#", DateUtils.getDateFormat("HH:mm").format(nextDate));
                        }
                        if (text.contains("#DAY#")) {
                            text = text.replace("#DAY#", DateUtils.getDateFormat("dd/MM/yyyy").format(nextDate));
                        }

                    } else {
                        // Generic pause text when the manager knows no next start date.
                        text = getResources().getString(R.string.notification_ticket_pause);
                    }
                    mViewHolder.standByAdviseText.setText(text);
                }
            }
        } else {
            mViewHolder.standByAdvise.setVisibility(View.GONE);
        }
    }

    private void showTicketMaxTimeFinishDialog() {
        // Unlike showTicketFinishDialog this builder does not call setCancelable(false), so it
        // keeps AlertDialog's default of being cancelable.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_info)
                .setPositiveButton(R.string.ok, (dialogInterface, i1) -> {
                    goBack();
                }).setNeutralButton(R.string.show_ticket, (dialogInterface, i) -> {
            mListener.showTicketDetails(mModel.getTicket().getValue());
        });
        AlertDialog dialog = builder.create();

        // The text view belongs to the custom layout, which the dialog installs only when shown,
        // so it is looked up in the show listener; any failure is just logged and leaves the
        // layout's default text.
        dialog.setOnShowListener(dialogInterface -> {
            try {
                TextView tv = dialog.findViewById(R.id.text);
                tv.setText(R.string.finished_parking_max_end_time);
                DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
            } catch (Exception e) {
                Log.e(TAG, "onShow: " + e.getMessage(), e);
            }
        });
        show(dialog, false);
    }

    /**
     * Show Finished ticket
     */
    private void showTicketFinishDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Not cancelable: the user must either leave the screen with OK or open the ticket
        // details.
        builder.setView(R.layout.dialog_info)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialogInterface, i1) -> {
                    goBack();
                }).setNeutralButton(R.string.show_ticket, (dialogInterface, i) -> {
            mListener.showTicketDetails(mModel.getTicket().getValue());
        });
        AlertDialog dialog = builder.create();

        dialog.setOnShowListener(dialogInterface -> {
            try {
                TextView tv = dialog.findViewById(R.id.text);
                tv.setText(R.string.finished_parking);
                DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
            } catch (Exception e) {
                Log.e(TAG, "onShow: " + e.getMessage(), e);
            }
        });
        show(dialog, false);

    }

    public void goBack() {
        // Does nothing when called before onAttach.
        if (mListener != null) mListener.goBack();
    }


    private List<InfoListAdapter.Info> getInfo() {
        // The call order fixes the row order: vehicle, dates, separator, schedule, max time, zone,
        // separator, base price, modifiers, separator, rate applied; rows with missing data are
        // skipped but the separators are always added.
        List<InfoListAdapter.Info> info = new ArrayList<>();
        TicketDetailed ticket = mModel.getTicket().getValue();
        if (ticket != null) {
            addVehicleInfo(info, ticket);
            addDatesInfo(info, ticket);
            addLine(info);
            addScheduleInfo(info, ticket);
            addMaxTime(info, ticket);
            addZoneInfo(info, ticket);
            addLine(info);
            addBasePrice(info, ticket);
            addModifiers(info, ticket);
            addLine(info);
            addRateApplied(info, ticket);
        }

        return info;
    }

    private void addRateApplied(List<InfoListAdapter.Info> info, TicketDetailed ticket) {
        // The applied rate is formatted as an hourly amount through parseAmount.
        if (ticket != null && ticket.getAmount() != null && ticket.getAmount().getRateApplied() != null) {
            String price = parseAmount(ticket.getAmount().getRateApplied());
            info.add(new InfoListAdapter.Info(getContext(), R.string.rate_applied, price, null));
        }
    }

    private void addModifiers(List<InfoListAdapter.Info> info, TicketDetailed ticket) {
        if (ticket.getModifiers() != null) {
            for (Modifier modifier : ticket.getModifiers()) {
                info.add(createModifier(modifier));
            }
        }
    }

    private InfoListAdapter.Info createModifier(Modifier modifier) {
        String title = getString(R.string.bonus);
        String description = modifier.getDescription();
        // Type "P" shows the value as a percentage, "A" as an hourly amount and "E" as a price;
        // any other type keeps the generic bonus title and uses the description as the text.
        if ("P".equals(modifier.getType())) {
            title = modifier.getDescription();
            description = parsePercentage(modifier.getValue());
        } else if ("A".equals(modifier.getType())) {
            title = modifier.getDescription();
            description = parseAmount(modifier.getValue());
        } else if ("E".equals(modifier.getType())) {
            title = modifier.getDescription();
            // Prefers the modifier's amount and falls back to its value when the amount is null.
            description = StringUtils.parsePrice(modifier.getAmount() != null ? modifier.getAmount() : modifier.getValue());
        }

        return new InfoListAdapter.Info(title, description, null);
    }

    private void addMaxTime(List<InfoListAdapter.Info> info, TicketDetailed ticket) {
        String time = parseTime(ticket);
        // A zero maximum time makes parseTime return an empty string, which still adds a row.
        if (time != null) {
            String content = getString(R.string.max_time_value).replace("#TIME#", time);
            info.add(new InfoListAdapter.Info(getContext(), R.string.max_time, content, null));
        }
    }

    private void addLine(List<InfoListAdapter.Info> info) {
        info.add(new InfoListAdapter.Line(Color.WHITE));
    }

    private void addDatesInfo(List<InfoListAdapter.Info> info, TicketDetailed ticket) {
        Date dateStart = getStartDate(ticket);
        Date dateEnd = getEndDate(ticket);

        // The start row is always added, with "--" when no start date is found; the maximum end
        // row is added only when an end date exists.
        String endDate = "--";
        info.add(new InfoListAdapter.Info(getContext(), R.string.parking_lot_start_date, dateStart != null ? DateUtils.format(dateStart, "dd/MM/yy HH:mm:ss") : "--", null));
        if (dateEnd != null)
            info.add(new InfoListAdapter.Info(getContext(), R.string.in_process_maximum_parking_date, dateEnd != null ? DateUtils.format(dateEnd, "dd/MM/yy HH:mm:ss") : endDate, null));
    }

    /**
     * Add schedule info
     */
    private void addScheduleInfo(List<InfoListAdapter.Info> info, TicketDetailed ticket) {
        // Any null link on the way to the schedule description, or an empty description, skips the
        // timetable row.
        if (ticket.getApparkbDetails() == null || ticket.getApparkbDetails().getConfiguration() == null || ticket.getApparkbDetails().getConfiguration().getSchedule() == null || StringUtils.isEmpty(ticket.getApparkbDetails().getConfiguration().getSchedule().getDescription())) {
            return; // no apark schedule
        }
        info.add(new InfoListAdapter.Info(getContext(), R.string.timetable, ticket.getApparkbDetails().getConfiguration().getSchedule().getDescription(), null));
    }

    /**
     * Add parking zone type info
     */
    private void addZoneInfo(List<InfoListAdapter.Info> info, TicketDetailed ticket) {
        String zoneType = TicketHelper.getNameByZoneTypeId(getContext(), ticket.getZoneType().getZoneTypeId());
        // A row is added only when the zone type id maps to a non-empty name.
        if (StringUtils.isNotEmpty(zoneType)) {
            info.add(new InfoListAdapter.Info(getContext(), R.string.parking_lot_type, zoneType, null));
        }
    }

    private void addBasePrice(List<InfoListAdapter.Info> info, TicketDetailed ticket) {
        if (ticket == null) {
            return;
        }

        // Tickets whose juridic id TicketHelper identifies as Barcelona show the numeric base
        // price per hour; all others show the rate's description text instead.
        if (TicketHelper.isBarcelonaByJuridicId(ticket.getCity().getJuridicId())) {
            if (ticket.getAmount() != null && ticket.getAmount().getBasePrice() != null) {
                String price = parseAmount(ticket.getAmount().getBasePrice());
                info.add(new InfoListAdapter.Info(getContext(), R.string.base_price, price, null));
            }
        } else {
            if (ticket.getRate() != null && ticket.getRate().getDescription() != null) {
                info.add(new InfoListAdapter.Info(getContext(), R.string.base_price, ticket.getRate().getDescription(), null));
            }
        }
    }

    private void addVehicleInfo(List<InfoListAdapter.Info> info, TicketDetailed ticket) {
        info.add(new InfoListAdapter.Info(getContext(), R.string.vehicle, ticket.getPlateNumber(), null));
    }


    private Rate getRate(TicketDetailed ticket) {
        if (ticket.getRate() != null) {
            return ticket.getRate();
        } else if (ticket.getApparkbDetails() != null && ticket.getApparkbDetails().getConfiguration() != null) {
            return ticket.getApparkbDetails().getConfiguration().getRate();
        }
        return ticket.getRate();
    }


    private Date getEndDate(TicketDetailed ticket) {
        // The last scheduled end date wins over the ticket's maximum end date; e.g. scheduled ends
        // at 10:00, 14:00 and 20:00 give 20:00; null when neither is available.
        if (ticket.getApparkbDetails() != null && ticket.getApparkbDetails().getCronEndDates() != null && !ticket.getApparkbDetails().getCronEndDates().isEmpty()) {
            return ticket.getApparkbDetails().getCronEndDates().get(ticket.getApparkbDetails().getCronEndDates().size() - 1);
        } else if (ticket.getMaxEndDate() != null) {
            return ticket.getMaxEndDate();
        }
        return null;
    }


    private Date getStartDate(TicketDetailed ticket) {
        if (ticket != null) {
            // The ticket's own start date wins; otherwise the first scheduled start date is used.
            if (ticket.getStartDate() != null) {
                return ticket.getStartDate();
            } else if (ticket.getApparkbDetails() != null && ticket.getApparkbDetails().getCronStartDates() != null && !ticket.getApparkbDetails().getCronStartDates().isEmpty()) {
                return ticket.getApparkbDetails().getCronStartDates().get(0);
            }
        }
        return null;
    }


    private void stopParking(Date endDate) {
        Crashlytics.logi(TAG, "stopParking() called with: endTime = [" + endDate + "]");

        // Every callback hides the progress again.
        showProgress();
        TicketDetailed ticket = mModel.getTicket().getValue();
        // The anonymous subclass receives the outcome of the stop; on success the host gets the
        // ticket as the model currently holds it.
        StopTicketManager manager = new StopTicketManager(getActivity(), ticket, endDate) {
            @Override
            public void stop() {
                Crashlytics.logi(TAG, "stopParking() | stop() called");
                hideProgress();
                mListener.parkingFinished(mModel.getTicket().getValue());
            }

            @Override
            public void onError(VolleyError error) {
                Crashlytics.logi(TAG, "stopParking() | onError() called with: error = [" + error + "]");

                hideProgress();
                ErrorUtils.show(getActivity(), error);
            }

            @Override
            public void onNetworkError() {
                Crashlytics.logi(TAG, "stopParking() | onNetworkError() called");

                hideProgress();
                mListener.onNetworkError();
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                Crashlytics.logi(TAG, "stopParking() | onCredentialsError() called with: listener = [" + signInListener + "]");

                hideProgress();
                // Progress is hidden while the sign-in flow runs and shown again just before the
                // stop is retried, so the finish button is disabled during the retry.
                mListener.onCredentialsError(() -> {
                    showProgress();
                    signInListener.onSignInSuccessFully();
                });
            }

            @Override
            public void noUserLogged() {
                Crashlytics.logi(TAG, "stopParking() | noUserLogged() called");

                hideProgress();
                ErrorUtils.showErrorUserNotLogged(getActivity());
            }
        };
        // Starts the stop; its outcome arrives later through one of the overrides above.
        manager.doStop();
    }

    @Override
    public void onPriceButtonClicked() {
        Crashlytics.logi(TAG, "onPriceButtonClicked() called");
        // The loading dialog opens before the request and is closed on every outcome of
        // fetchApparkbPrice: success, error, or no ticket.
        showLoadingPrice();
        fetchApparkbPrice();
    }

    @Override
    public void onFinishButtonClicked() {
        Crashlytics.logi(TAG, "onFinishButtonClicked() called");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_info).setPositiveButton(R.string.end_parking, (dialog, which) -> {
            dialog.dismiss();
            // The end time sent is the device clock at the moment the user confirms.
            stopParking(new Date());
        }).setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();

        dialog.setOnShowListener(dialogInterface -> {
            TextView tv = ((AlertDialog) dialogInterface).findViewById(R.id.text);
            tv.setText(R.string.confirm_end_parking_msg);
            DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
        });
        show(dialog, true);
    }

    @Override
    public void onError(VolleyError error) {
        // Errors are not shown while another dialog is open; the flag handed to ErrorUtils is true
        // only when there is no model or the model holds no ticket yet.
        if (!isDialogShowing()) {
            boolean showDialog = mModel == null || mModel.getTicket(false).getValue() == null;
            ErrorUtils.show(getActivity(), error, showDialog);
        }
    }

    @Override
    public void noUserLogged() {
        ErrorUtils.showErrorUserNotLogged(getActivity());
    }

    @Override
    public void onNetworkError() {
        // Network errors are delegated only when the host is a BaseAppActivity and are otherwise
        // ignored.
        if (getActivity() instanceof BaseAppActivity) {
            ((BaseAppActivity) getActivity()).onNetworkError();
        }
    }

    @Override
    public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
        // Same pattern as in stopParking: progress is hidden for the sign-in and shown again
        // before the retry.
        hideProgress();
        if (getActivity() instanceof BaseAppActivity) {
            ((BaseAppActivity) getActivity()).onCredentialsError(() -> {
                showProgress();
                signInListener.onSignInSuccessFully();
            });
        }
    }

    @Override
    public void onTick(CountUpManager manager, long time) {
        // Ticks that arrive before the model exists, with no ticket, or after the ticket has
        // finished leave the notice untouched.
        TicketDetailed ticket = mModel != null ? mModel.getTicket().getValue() : null;
        if (ticket != null && !isFinished(ticket)) {
            updateOutOfRegulationTimeUI();
        }
    }

    private void fetchApparkbPrice() {
        fetchApparkbPrice(price -> {
            hideLoadingPrice();
            // A null price, or a price without an amount, shows "--".
            if (price != null && price.getPrice() != null) {
                showPriceDialog(price);
            } else {
                showPriceDialog("--");
            }
        });
    }

    private void showLoadingPrice() {
        // Does nothing once detached, leaving mFetchingPriceDialog as it was.
        if (getActivity() == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_loading);
        AlertDialog dialog = builder.create();
        // Not cancelable so it stays up until hideLoadingPrice closes it; stored in the field for
        // that reason.
        dialog.setCancelable(false);
        mFetchingPriceDialog = dialog;

        dialog.setOnShowListener(dialogInterface -> {
            TextView tv = dialog.findViewById(R.id.text);
            tv.setText(R.string.calc_price_loading);
            DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
        });

        dialog.show();
    }

    public static String parsePercentage(BigDecimal value) {
        if (value != null) {
            // Rounds to two decimals and turns the decimal point into a comma, e.g. "3.25" becomes
            // "3,25%"; null gives "--".
            String percentage = NumberUtils.round(value, 2).replace(".", ",");
            return percentage + "%";
        }
        return "--";
    }


    public static String parseAmount(BigDecimal value) {
        if (value != null) {
            // Same formatting as parsePercentage with " €/h" appended, e.g. "1.50" becomes "1,50
            // €/h".
            String number = NumberUtils.round(value, 2).replace(".", ",");
            return number + " €/h";
        }
        return "--";
    }

    private String parseTime(TicketDetailed ticket) {
        if (ticket != null && ticket.getRate() != null && ticket.getRate().getMaximumTime() != null) {
            // Treats the maximum time as minutes and leaves out zero parts: 150 gives "2h 30min",
            // 60 gives "1h", 45 gives "45min", and 0 gives an empty string.
            Integer time = ticket.getRate().getMaximumTime().intValue();
            int mins = time % 60;
            int hours = time / 60;
            return ((hours > 0 ? hours + "h " : "") + (mins > 0 ? mins + "min " : "")).trim();
        }
        return null;
    }

    private void hideLoadingPrice() {
        // The field is cleared only when the dialog is showing; a dialog that was never shown
        // stays referenced.
        if (mFetchingPriceDialog != null && mFetchingPriceDialog.isShowing()) {
            mFetchingPriceDialog.dismiss();
            mFetchingPriceDialog = null;
        }
    }

    /**
     * Fetch Apparkb price
     */
    private void fetchApparkbPrice(final Response.Listener<Price> callback) {
        TicketDetailed ticket = mModel.getTicket().getValue();
        if (ticket == null) {
            // Without a ticket there is nothing to price, so the loading dialog is closed and no
            // request is made.
            hideLoadingPrice();
            return;
        }
        // Uses the stored user's access token; the price is requested by ticket id and the current
        // date only, with the other parameters null.
        String accessToken = UserPreferences.getInstance(getContext()).getUser().getAccessToken();
        Api.park().price(accessToken, null, null, null, null, null, ticket.getTicketId(), new Date(), callback, error -> {
            hideLoadingPrice();
            // A missing response counts as 500, so only a real 401 starts a token refresh; e.g. a
            // timeout without a response shows the error instead.
            int statusCode = error != null && error.networkResponse != null ? error.networkResponse.statusCode : 500;
            if (401 != statusCode) {
                ErrorUtils.show(getActivity(), error);
            } else {
                // After a successful refresh the whole price flow runs again, including a new
                // loading dialog; after a credentials error it runs again once sign-in succeeds.
                RefreshTokenTask.getInstance(getContext()).execute(new RefreshTokenTask.Listener() {
                    @Override
                    public void onSuccess() {
                        onPriceButtonClicked();
                    }

                    @Override
                    public void onNetworkError() {
                        mListener.onNetworkError();
                    }

                    @Override
                    public void onCredentialsError() {
                        mListener.onCredentialsError(() -> onPriceButtonClicked());
                    }

                    @Override
                    public void onUserBlocked(VolleyError error) {
                        ErrorUtils.show(getActivity(), error);
                    }

                    @Override
                    public void noUserLogged() {
                        ErrorUtils.showErrorUserNotLogged(getActivity());
                    }
                });
            }
        });
    }


    private void showPriceDialog(Price price) {
        // Formats the amount with StringUtils.parsePrice, or shows "--" when there is none.
        showPriceDialog(price != null && price.getPrice() != null ? StringUtils.parsePrice(price.getPrice()) : "--");
    }

    private void showPriceDialog(String price) {

        // Skipped once detached, since the builder needs the activity.
        if (getActivity() == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The custom view is inflated without a parent; its fields are filled only once the dialog
        // is shown.
        builder.setView(getActivity().getLayoutInflater().inflate(R.layout.dialog_price, null)).setPositiveButton(R.string.ok_popup_parking, (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();

        // The time shown is the device time at the moment the dialog opens, formatted as HH:mm.
        dialog.setOnShowListener(dialogInterface -> {
            DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
            if (dialogInterface instanceof Dialog) {
                Dialog dialogView = (Dialog) dialogInterface;
                ((TextView) dialogView.findViewById(R.id.price)).setText(price);
                ((TextView) dialogView.findViewById(R.id.time)).setText(DateUtils.format(DateUtils.now(), "HH:mm"));
                // "Update" closes this dialog and runs the whole price flow again, so each refresh
                // opens a new loading dialog and a new price dialog.
                dialogView.findViewById(R.id.update_price).setOnClickListener(v -> {
                    dialogInterface.dismiss();
                    onPriceButtonClicked();
                });
            }
        });
        dialog.show();
    }

    /**
     * Callbacks the host activity must provide; onAttach throws when it does not implement them.
     */
    public interface Listener {
        void goBack();

        void showCarLocation(Vehicle vehicle, LatLng location);

        void parkingFinished(TicketDetailed ticket);

        void showBackButton();

        void hideBackButton();

        void showTicketDetails(TicketDetailed ticket);

        void onCredentialsError(BaseAppActivity.SignInListener signInListener);

        void onNetworkError();
    }
}
