/*
 * Screen where the user sets up the Endolla service: it shows the credit card, the vehicle list
 * with per-vehicle electric grouping, map grouping filters and an advise reminder, and lets the
 * user activate or finish the service. On onStart it observes four LiveData sources on
 * EndollaConfigurationViewModel: user, vehicles, groupings and active services. Every change
 * redraws the whole screen through updateUI, which also reads EndollaPreferences. Clicks arrive
 * from EndollaConfigurationViewHolder and the two adapters. They either write preferences and
 * redraw, run network tasks whose callbacks reload vehicles, or hand off to the host activity's
 * Listener.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.configuration.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.services.endolla.EndollaAnalytics;
import cat.bsmsa.onaparcarminuts.api.model.ApiError;
import cat.bsmsa.onaparcarminuts.api.model.CreditCard;
import cat.bsmsa.onaparcarminuts.api.model.Grouping;
import cat.bsmsa.onaparcarminuts.api.model.I18n;
import cat.bsmsa.onaparcarminuts.api.model.Service;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.helpers.user.UserHelper;
import cat.bsmsa.onaparcarminuts.helpers.vehicle.VehicleHelper;
import cat.bsmsa.onaparcarminuts.preferences.endolla.EndollaPreferences;
import cat.bsmsa.onaparcarminuts.preferences.endolla.EndollaPreferencesEditor;
import cat.bsmsa.onaparcarminuts.task.services.ActiveServiceTask;
import cat.bsmsa.onaparcarminuts.task.ticket.GetAllActiveTicketsTask;
import cat.bsmsa.onaparcarminuts.task.vehicle.EditGroupsVehicleTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.ImageUtils;
import cat.bsmsa.onaparcarminuts.utils.Language;
import cat.bsmsa.onaparcarminuts.utils.SetUtils;

import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The fragment is the listener for its view holder, its view model, ActiveServiceTask and both
 * adapters, so every callback in this class runs against the same mModel and mViewHolder.
 */
public class EndollaConfigurationFragment extends BaseAppFragment implements EndollaConfigurationViewHolder.RegisterViewHolderListener, EndollaConfigurationViewModel.Listener, ActiveServiceTask.ActiveServiceListener, ElectricVehicleAdapter.Listener, GroupingSelectorAdapter.Listener {
    /**
     * Log tag used by every Log call in this class.
     */
    static final String TAG = EndollaConfigurationFragment.class.getSimpleName();
    private EndollaConfigurationViewHolder mViewHolder;
    /**
     * Holds the LiveData sources, the per-source fetching flags, the active state and the advise
     * picker values; created in onCreate, so it exists before onStart registers observers.
     */
    EndollaConfigurationViewModel mModel;
    /**
     * Host activity callbacks; set only in onAttach when the activity implements Listener, so
     * every mListener call below requires such an activity.
     */
    private Listener mListener;

    /**
     * Index into mModel.fetching for the user request.
     */
    protected static final int USER = 0;
    /**
     * Index into mModel.fetching for the vehicles request; updateProgressBar ORs both slots.
     */
    protected static final int VEHICLES = 1;


    /**
     * Factory with an empty argument bundle; the screen reads all its state from the view model
     * and preferences rather than from arguments.
     */
    public static EndollaConfigurationFragment newInstance() {
        EndollaConfigurationFragment fragment = new EndollaConfigurationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model receives this fragment as its listener, so loading and error callbacks from it
        // land in showLoading, hideLoading and the error methods below.
        mModel = new EndollaConfigurationViewModel(getContext(), this);
        final AnalyticsManager am = AnalyticsManager.getInstance(getContext());
        // The configuration view event is sent from onCreate, so it fires once per fragment
        // creation and not on every onStart.
        new EndollaAnalytics(am).sendEndollaConfigurationView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_endolla_configuration, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the view just returned by onCreateView; the holder binds its widgets
        // and routes clicks back to this fragment.
        mViewHolder = new EndollaConfigurationViewHolder(getView(), this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without this check a host that does not implement Listener would fail here with a
        // ClassCastException; instead mListener stays null.
        if (getActivity() instanceof Listener) {
            mListener = (Listener) getActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().setTitle(R.string.configure);
        // Observers are registered with the fragment as lifecycle owner and removed again in
        // onStop. LiveData drops them only when the owner is destroyed, so without onStop each
        // start/stop cycle would add another observer and updateUI would run several times per
        // change.
        mModel.getUser(true).observe(this, response -> {
            Log.d(TAG, "onChange -> User");
            // Clearing the flag before updateUI lets updateProgressBar hide the bar once both user
            // and vehicles have answered.
            mModel.fetching[USER] = false;
            updateUI();
        });
        mModel.getVehicles(true).observe(this, response -> {
            Log.d(TAG, "onChange -> Vehicle");
            mModel.fetching[VEHICLES] = false;
            updateUI();
        });
        mModel.getGroups().observe(this, response -> {
            Log.d(TAG, "onChange -> groupings");
            updateUI();
        });
        mModel.getActiveServices(true).observe(this,response -> {
            Log.d(TAG, "onChanged: services");
            // The active flag is derived from the service list every time it changes, so the
            // finish button label follows the server state.
            mModel.setActive(isEndollaActive(response));
            updateUI();
        });
        // Draws immediately with whatever values the LiveData sources already hold, before any
        // observer fires.
        updateUI();

    }

    @Override
    public void onStop() {
        super.onStop();
        mModel.getUser().removeObservers(this);
        mModel.getVehicles().removeObservers(this);
        mModel.getActiveServices(false).removeObservers(this);
        mModel.getGroups().removeObservers(this);
    }

    /**
     * Returns true as soon as one active service has the same id as the host's service id,
     * compared with equals. An empty list gives false.
     */
    private boolean isEndollaActive(List<Service> activeServices){

        for(Service service: activeServices){
            if(service.getServiceId().equals(mListener.getServiceId())){
                return true;
            }
        }

        return false;
    }

    /**
     * Single redraw path used by every observer and preference change; it rebuilds both recycler
     * adapters each time.
     */
    private void updateUI() {
        updateCreditCardView();
        List<Vehicle> vehicles = mModel.getVehicles().getValue();
        // The add-car prompt and the car list link are mutually exclusive: a null or empty vehicle
        // list shows the prompt, any vehicle shows the link.
        mViewHolder.layoutAddCar.setVisibility(hasCar(vehicles) ? View.GONE : View.VISIBLE);
        mViewHolder.layoutShowCarList.setVisibility(hasCar(vehicles) ? View.VISIBLE : View.GONE);
        // The same button serves both flows: "end" when the service is active and "activate"
        // otherwise; onClickFinishRegister branches on the same flag.
        if(mModel.isActive()){
            Log.d(TAG, "updateUI: services is ACTIVE");
            mViewHolder.btnFinish.setText(R.string.end);
        }else{
            Log.d(TAG, "updateUI: services is DESACTIVE");
            mViewHolder.btnFinish.setText(R.string.activate);
        }
        mViewHolder.btnFinish.setEnabled(enableFinishButton(vehicles));
        // Advise switch and minutes come from preferences rather than the model, so
        // saveAdviseMinutesValue and onActiveAdvise must write preferences before calling
        // updateUI.
        EndollaPreferences.EndollaConfig config = EndollaPreferences.getInstance(getActivity()).getEndollaConfig();

        mViewHolder.switchActiveAdvise.setChecked(config.isAdviseActive());
        mViewHolder.valueActiveAdvise.setText(config.getAdviseMinutes() + "");
        updateFiltersList();
        updateProgressBar();
        updateElectricVehicleUI();
    }

    /**
     * Shows the grouping filter list only when at least one grouping has loaded; a null or empty
     * list hides the whole section.
     */
    private void updateFiltersList() {
        List<Grouping> groupings = mModel.getGroups().getValue();
        if(groupings != null && !groupings.isEmpty()) {
            mViewHolder.groupingRecyclerViewLayout.setVisibility(View.VISIBLE);
            mViewHolder.groupingRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            GroupingSelectorAdapter adapter = new GroupingSelectorAdapter(getContext(), groupings, this);
            mViewHolder.groupingRecyclerView.setAdapter(adapter);
        } else {
            mViewHolder.groupingRecyclerViewLayout.setVisibility(View.GONE);
        }
    }

    private boolean enableFinishButton(List<Vehicle> vehicles) {
        // With isPaymentEnable returning true, this reduces to: at least one vehicle and a credit
        // card on the user.
        return  hasCar(vehicles) && (!isPaymentEnable() || hasCreditCard());
    }

    /**
     * The add and configured card layouts are mutually exclusive and depend only on whether the
     * loaded user has a card; a user not loaded yet counts as no card.
     */
    private void updateCreditCardView() {
        CreditCard creditCard = mModel.getUser().getValue() != null ? mModel.getUser().getValue().getCreditcard() : null;
        mViewHolder.layoutAddCreditCard.setVisibility(creditCard == null ? View.VISIBLE : View.GONE);
        mViewHolder.layoutCreditCardConfigured.setVisibility(creditCard == null ? View.GONE : View.VISIBLE);
        if(hasCreditCard() && creditCard != null) {
            // Fills the #NUM# and #EXPIRATION_DATE# placeholders of the resource text; the date is
            // formatted as two-digit month and two-digit year separated by a slash.
            String description = getResources().getString(R.string.credit_card_desc).replace("#NUM#", creditCard.getCreditNumber()).replace("#EXPIRATION_DATE#", new SimpleDateFormat("MM/yy").format(creditCard.getExpirationDate()));
            mViewHolder.creditCardConfiguredDescription.setText(description);
        }
        mViewHolder.btnAddCreditCard.setEnabled(isPaymentEnable());
        mViewHolder.btnCreditCardConfigured.setEnabled(isPaymentEnable());
        // The check icon is tinted green when payment is enabled and grey otherwise.
        ImageUtils.tint(mViewHolder.creditCardConfiguredCheck, getResources().getDrawable(R.drawable.ic_check_circle),getResources().getColor(isPaymentEnable() ? R.color.green : R.color.grey_600));
    }

    /**
     * Hides the electric vehicle section for a null or empty list. Otherwise it builds a fresh
     * adapter with the current permission flag, which also resets any switch the user flipped
     * without the change being saved.
     */
    private void updateElectricVehicleUI() {
        List<Vehicle> vehicles = mModel.getVehicles().getValue();
        if(vehicles == null || vehicles.isEmpty()) {
            mViewHolder.electricVehiclesLayout.setVisibility(View.GONE);
        } else {
            mViewHolder.electricVehiclesLayout.setVisibility(View.VISIBLE);
            mViewHolder.electricVehiclesList.setLayoutManager(new LinearLayoutManager(getContext()));
            ElectricVehicleAdapter adapter = new ElectricVehicleAdapter(getContext(), vehicles, userHasPermissions(), this);
            mViewHolder.electricVehiclesList.setAdapter(adapter);
        }
    }

    private boolean userHasPermissions() {
        return UserHelper.hasGroupingPermissions(getContext());
    }

    private boolean hasCar(List<Vehicle> vehicles) {
        return vehicles != null && !vehicles.isEmpty();
    }

    private boolean hasCreditCard() {
        CreditCard creditCard = mModel.getUser().getValue() != null ? mModel.getUser().getValue().getCreditcard() : null;
        return creditCard != null;
    }

    /**
     * The bar stays visible while either the user or the vehicles request has not answered yet.
     */
    private void updateProgressBar() {
        showProgressBar(mModel.fetching[USER] || mModel.fetching[VEHICLES]);
    }

    private void showProgressBar(boolean visible) {
        mViewHolder.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClickAddCar(View view) {
        try {
            // Without create-car permission the host is not asked to add a car and a no-permission
            // error is shown instead. Any exception from the permission check or the host call
            // ends in the generic error.
            if(UserHelper.hasCreateCarPermissions(getContext())){
                mListener.addCar();
            }else{
                if(getActivity() instanceof BaseAppActivity){
                    ((BaseAppActivity)getActivity()).showError(R.string.no_permission);
                }
            }
        }catch (Exception e){
            Log.e(TAG, "onClickAddCar: " + e.getMessage(), e);
            if(getActivity() instanceof BaseAppActivity){
                ((BaseAppActivity)getActivity()).showError(R.string.error_generic);
            }

        }
    }

    @Override
    public void onClickAddCreditCard(View view) {
        // All card actions pass through isPaymentEnable first, the same gate used for the button
        // enabled state in updateCreditCardView.
        if(isPaymentEnable()) {
            try{
                if(UserHelper.hasSetCreditCardPermissions(getContext())){
                    editCreditCard();
                }else{
                    if(getActivity() instanceof BaseAppActivity){
                        ((BaseAppActivity)getActivity()).showError(R.string.no_permission);
                    }

                }


            }catch (Exception e){
                Log.e(TAG, "onClickAddCar: " + e.getMessage(), e);
                if(getActivity() instanceof BaseAppActivity){
                    ((BaseAppActivity)getActivity()).showError(R.string.error_generic);
                }

            }

        }
    }

    /**
     * The card can only be changed when the user has no active ticket, so the active tickets are
     * fetched first; the progress bar shown here is hidden again in every callback.
     */
    private void editCreditCard() {
        showProgressBar(true);
        new GetAllActiveTicketsTask(getContext()) {
            @Override
            public void ticket(List<TicketDetailed> tickets) {
                showProgressBar(false);
                // Any active ticket blocks the edit with an info dialog; a null or empty list lets
                // the host open the card screen.
                if(tickets != null && !tickets.isEmpty()) {
                    showNoEditError();
                } else {
                    mListener.addCreditCard();
                }
            }

            @Override
            public void onError(Integer serviceId, VolleyError error) {
                showProgressBar(false);
                ErrorUtils.show(getActivity(), error);
            }

            @Override
            public void onError(VolleyError error) {
                showProgressBar(false);
                ErrorUtils.show(getActivity(), error);
            }

            @Override
            public void onNetworkError() {
                showProgressBar(false);
                ErrorUtils.showError500(getActivity());
            }

            @Override
            protected void noUserLogged() {
                showProgressBar(false);
                ErrorUtils.showErrorUserNotLogged(getActivity());
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                showProgressBar(false);
                if(getActivity() instanceof BaseAppActivity) {
                    ((BaseAppActivity) getActivity()).onCredentialsError(() -> {
                        showProgressBar(true);
                        listener.onSignInSuccessFully();
                    });
                }
            }

        }.execute();
    }

    /**
     * Info dialog explaining that the card cannot be edited while tickets are active.
     */
    private void showNoEditError() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_info)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, i) -> {
                    dialog.dismiss();
                });
        final AlertDialog dialog = builder.create();
        // The text is set in the show listener because the custom layout's TextView can only be
        // found once the dialog has been shown.
        dialog.setOnShowListener(di -> {
            TextView txt = dialog.findViewById(R.id.text);
            txt.setText(R.string.error_211);
            DialogUtils.addButtonColors(getContext(), di, R.color.textTeal);
        });

        dialog.show();
    }

    /**
     * Persists the minutes, redraws so the displayed value comes from preferences, then tells the
     * host the advise configuration changed.
     */
    private void saveAdviseMinutesValue(int value) {
        EndollaPreferences.getInstance(getActivity()).getEndollaConfig().edit().setAdviseMinutes(value).apply();
        updateUI();
        mListener.onEndollaAdviseConfigurationChanged();
    }

    /**
     * Decision table: active with a grouped vehicle finishes at once; active without one asks for
     * confirmation first. Inactive with a grouped vehicle activates at once; inactive without one
     * asks before activating.
     */
    @Override
    public void onClickFinishRegister(Button btn) {
        if(mModel.isActive()){
            if(hasVehicleWithGrouping()){
                mListener.registerFinished();
            }else{
                dialogFinishEndollaWithoutGrouping();
            }

        }else{
            if(hasVehicleWithGrouping()){
                activeService();
            }else{
                dialogActiveEndollaWithoutGrouping();
            }

        }

    }

    private void activeService() {
        // The fragment is the task's listener, so success comes back through onServiceActive and
        // failures through the error callbacks below.
        new ActiveServiceTask(getContext(), mListener.getServiceId(), this).execute();
    }

    /**
     * Returns true as soon as any vehicle has a non-null, non-empty grouping list.
     */
    private boolean hasVehicleWithGrouping(){
        List<Vehicle> vehicles = mModel.getVehicles(false).getValue();
        for(Vehicle vehicle : vehicles){
            if(vehicle.getGrouping() != null && !vehicle.getGrouping().isEmpty()){
                return true;
            }
        }

        return false;
    }

    /**
     * Confirmation before activating with no grouped vehicle; "yes" runs activeService, while
     * "configure" just closes the dialog so the user can set groupings.
     */
    private void dialogActiveEndollaWithoutGrouping(){
        if(getActivity() == null) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_info)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, (dialog, i) -> {
                    dialog.dismiss();
                    activeService();
                })
                .setNeutralButton(R.string.configure, (dialog, i) -> {
                    dialog.dismiss();
                });

        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(di -> {
            try {
                TextView txt = ((AlertDialog) di).findViewById(R.id.text);
                txt.setText(R.string.dialog_active_endolla_without_groupings);
                DialogUtils.addButtonColors(getActivity(), di, R.color.textTeal);
            } catch(Exception e) {
                Log.e(TAG, "onShow: " + e.getMessage(), e);
            }
        });

        dialog.show();
    }

    /**
     * Confirmation before finishing with no grouped vehicle; "yes" calls the host's
     * registerFinished, while "configure" only closes the dialog.
     */
    private void dialogFinishEndollaWithoutGrouping(){
        if(getActivity() == null) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_info)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, (dialog, i) -> {
                    dialog.dismiss();
                    mListener.registerFinished();
                })
                .setNeutralButton(R.string.configure, (dialog, i) -> {
                    dialog.dismiss();
                });

        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(di -> {
            try {
                TextView txt = ((AlertDialog) di).findViewById(R.id.text);
                txt.setText(R.string.dialog_active_endolla_without_groupings);
                DialogUtils.addButtonColors(getActivity(), di, R.color.textTeal);
            } catch(Exception e) {
                Log.e(TAG, "onShow: " + e.getMessage(), e);
            }
        });

        dialog.show();
    }

    @Override
    public void onClickShowCarList(View view) {
        mListener.showCarList();
    }

    /**
     * Opens a number picker for the advise minutes; the value is held in mModel's temporal value
     * and saved only on OK.
     */
    @Override
    public void onClickAdviseValue() {
        if(getActivity() == null) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_number_picker)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, (dialog, i) -> dialog.dismiss())
                .setPositiveButton(R.string.ok, (dialog, i) -> {
                    saveAdviseMinutesValue(mModel.getTemporalValue());
                    dialog.dismiss();
                });
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(di -> {
            DialogUtils.addButtonColors(getContext(), di, R.color.textTeal);
            // Resetting the temporal value each time the dialog opens means OK without scrolling
            // saves the current minutes, and a value left from an earlier cancelled dialog is not
            // reused.
            mModel.setTemporalValue(mModel.getAdviseMinutes());
            final NumberPicker np = dialog.findViewById(R.id.numberPicker1);
            np.setMaxValue(mModel.getMaxValueMinutes());
            np.setMinValue(mModel.getMinValueMinutes());
            np.setValue(mModel.getAdviseMinutes());
            // Called after the min and max are set, because changing the range recomputes wrapping
            // in NumberPicker and would override an earlier call.
            np.setWrapSelectorWheel(false);
            np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(final NumberPicker arg0, final int oldVal, final int newVal) {
                    Log.d(TAG, "onValueChange: " + newVal);
                    mModel.setTemporalValue(newVal);
                }
            });
        });


        dialog.show();
    }

    /**
     * Stores the advise switch state, redraws and notifies the host, in the same order as
     * saveAdviseMinutesValue.
     */
    @Override
    public void onActiveAdvise(boolean active) {
        EndollaPreferences.getInstance(getActivity()).getEndollaConfig().edit().setActiveAdvise(active).apply();
        updateUI();
        mListener.onEndollaAdviseConfigurationChanged();
    }

    /**
     * Toggles one grouping in the stored map filter set. On the first change ever (filter flag
     * still false), the set is seeded with every grouping whose default map state is true, so the
     * filter starts from the defaults and not from an empty set.
     */
    @Override
    public void onSelected(final GroupingSelectorAdapter adapter, final Grouping grouping, boolean enable) {

        EndollaPreferences.EndollaConfig config = EndollaPreferences.getInstance(getContext()).getEndollaConfig();
        EndollaPreferencesEditor editor = config.edit();
        if(!config.getFilterEnable()) {
            final List<Grouping> groupings = mModel.getGroups().getValue();
            for(final Grouping group : groupings) {
                if(BooleanUtils.isTrue(group.getDefaultStateMap())) {
                    editor.addFilterEnable(group.getGroupingId().toString());
                }
            }
        }
        editor.setFilterEnable(true);
        if(enable) {
            editor.addFilterEnable(grouping.getGroupingId().toString()).apply();
        }
        else {
            editor.removeFilterEnable(grouping.getGroupingId().toString()).apply();
        }

        // The stored set is kept from becoming empty: when the adapter reports nothing checked,
        // every adapter item's id is added back and the list is redrawn. Example: groupings 1
        // (default on) and 2 (default off), user unchecks 1 first; seeding gives {1}, removal
        // gives {}, then the refill gives {1, 2}.
        if(adapter.isAllUnchecked()) {
            EndollaPreferencesEditor e = config.edit();
            for (final Grouping group : adapter.getItems()) {
                e.addFilterEnable(group.getGroupingId().toString());
            }
            e.apply();
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public Set<String> getUserFilterEnable() {
        return EndollaPreferences.getInstance(getContext()).getEndollaConfig().getFilterEnableList();
    }

    @Override
    public boolean putDefaultValue() {
        final EndollaPreferences.EndollaConfig config = EndollaPreferences.getInstance(getContext()).getEndollaConfig();
        return !config.getFilterEnable();
    }

    /**
     * Error callbacks shared by the view model and ActiveServiceTask; each one hides the progress
     * bar before reporting.
     */
    @Override
    public void onError(VolleyError error){
        showProgressBar(false);
        ErrorUtils.show(getActivity(), error);
    }

    @Override
    public void noUserLogged(){
        showProgressBar(false);
        ErrorUtils.showErrorUserNotLogged(getActivity());
    }

    @Override
    public void onNetworkError() {
        showProgressBar(false);
        if(getActivity() instanceof BaseAppActivity) {
            ((BaseAppActivity) getActivity()).onNetworkError();
        }
    }

    @Override
    public void onCredentialsError(BaseAppActivity.SignInListener listener) {
        showProgressBar(false);
        if(getActivity() instanceof BaseAppActivity) {
            ((BaseAppActivity) getActivity()).onCredentialsError(listener);
        }
    }

    @Override
    public void showLoading() {
        showProgressBar(true);
    }

    @Override
    public void hideLoading() {
        showProgressBar(false);
    }

    /**
     * Marks the service active locally without waiting for the services LiveData, then shows the
     * success dialog.
     */
    @Override
    public void onServiceActive(Integer serviceId) {
        mModel.setActive(true);
        showActivationSuccessfullyDialog();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showError(VolleyError error) {
        ErrorUtils.show(getActivity(), error);

    }

    /**
     * Success dialog whose OK is the only way out, because it is not cancelable, and it calls the
     * host's registerFinished.
     */
    private void showActivationSuccessfullyDialog(){
        if(getActivity() == null) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_successfull)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, i) -> {
                    dialog.dismiss();
                    mListener.registerFinished();
                });

        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(di -> {
            try {
                TextView txt = ((AlertDialog) di).findViewById(R.id.text);
                txt.setText(R.string.service_enabled_successfully);

                DialogUtils.addButtonColors(getActivity(), di, R.color.textTeal);
            } catch(Exception e) {
                Log.e(TAG, "onShow: " + e.getMessage(), e);
            }
        });

        dialog.show();


    }

    /**
     * Single-choice picker of app groupings for one vehicle. The preselected item is the index of
     * a grouping the vehicle already has; if it has several, the last one in id order wins, and if
     * it has none, -1 leaves nothing checked.
     */
    private void showEditVehicleDialog(Vehicle vehicle){

        Set<Grouping> groupings = getGroupings();

        CharSequence[] grouping = new CharSequence[groupings.size()];
        int count = 0;
        int checkedElement = -1;

        for (Grouping g: groupings){
            if(vehicle.getGrouping() != null && vehicle.getGrouping().contains(g)){
                checkedElement = count;
            }
            I18n name = g.getGroupingName();
            grouping[count++] = Language.getStringByLang(getContext(), name.getCat(), name.getEs(), name.getEn());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // One-element array so the click lambda can update the remembered selection.
        final int[] indexSelected = new int[]{checkedElement};
        builder.setTitle(R.string.type)
                .setCancelable(false)
                .setSingleChoiceItems(grouping, checkedElement, (dialog, which) -> {
                    Log.d(TAG, "onClick: " + which);
                    boolean canToggle = canToggleSwitch(vehicle);

                    // Only for vehicles that also carry a non-app grouping, where canToggleSwitch
                    // is false, a second click on the checked item clears it, so the user can save
                    // with no app grouping. Example: item 2 checked and tapped again sets
                    // indexSelected to -1 and unchecks row 2.
                    if(!canToggle){
                        //Is clicking on the same grouping
                        if(indexSelected[0] == which){
                            Log.d(TAG, "onClick uncheck: " + which);
                            //Mark item as false
                            ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                            indexSelected[0] = -1;

                        }else {
                            Log.d(TAG, "onClick check: " + which);
                            indexSelected[0] = which;
                        }
                    }

                })
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The position is read back from the list view, so the click-to-uncheck path
                    // above yields -1 here.
                    int pos = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                    Grouping selectedGrouping = SetUtils.get(groupings, pos);
                    editVehicle(vehicle,selectedGrouping);

                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> updateElectricVehicleUI());

        builder.create().show();

    }

    /**
     * Only app groupings are offered, sorted by grouping id; the TreeSet treats two groupings with
     * the same id as one. A null group list gives an empty set.
     */
    private Set<Grouping> getGroupings() {
        final TreeSet<Grouping> groupsOrdered = new TreeSet<>((left, right) -> left.getGroupingId() - right.getGroupingId());

        if(mModel.getGroups().getValue() != null){
            for(Grouping grouping: mModel.getGroups().getValue()){

                if(BooleanUtils.isTrue(grouping.getIsApp())){
                    groupsOrdered.add(grouping);
                }

            }
        }
        return groupsOrdered;
    }

    /**
     * Builds the new grouping list: the chosen grouping first, if any, then the vehicle's existing
     * non-app groupings, while its old app groupings are dropped. Example: vehicle with app A and
     * non-app N, chosen B, sends [B, N]; a null choice sends [N].
     */
    private void editVehicle(Vehicle vehicle, Grouping grouping) {
        List<Grouping> groupings = new ArrayList<>();
        if(grouping != null) {
            groupings.add(grouping);
        }

        // vehicle.getGrouping() may be null when the vehicle has no groupings.
        if(vehicle.getGrouping() != null) {
            for(Grouping group : vehicle.getGrouping()){
                // Keep the groupings that are not app groupings
                if(BooleanUtils.isFalse(group.getIsApp())){
                    groupings.add(group);
                }
            }
        }


        new EditGroupsVehicleTask(getContext(), vehicle.getVehicleId(), groupings) {
            @Override
            public void success() {
                // Reloads vehicles through the same getVehicles(true) call onStart observes, so
                // the list redraws from the server's data.
                mModel.getVehicles(true);
            }

            @Override
            public void vehicleWithTicketInProgress(ApiError apiError) {
                ErrorUtils.showApiError(getActivity(), apiError,true,  false, null);
                // The vehicles are also reloaded after this error so the switch returns to the
                // vehicle's unchanged state.
                mModel.getVehicles(true);

            }

            @Override
            protected void noUserLogged() {
                ErrorUtils.showErrorUserNotLogged(getActivity());
            }

            @Override
            public void onError(VolleyError error) {
                ErrorUtils.show(getActivity(),error);
            }

            @Override
            public void onNetworkError() {
                ErrorUtils.showError500(getActivity());
            }


            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                if(getActivity() instanceof BaseAppActivity) {
                    ((BaseAppActivity) getActivity()).onCredentialsError(listener);
                }
            }
        }.execute();
    }

    @Override
    public void onElectricSwitchChange(Switch electricSwitch, Vehicle vehicle, boolean isElectric) {
        Log.d(TAG, "onElectricSwitchChange: vehicleId: '" +vehicle.getVehicleId()+ "' isElectric: '" +isElectric + "'" );

        // Turning the switch off is refused for a vehicle with a VE card: the switch is forced
        // back on, an error is shown and vehicles are reloaded. Otherwise editVehicle with null
        // removes every app grouping.
        if(!isElectric) {
            if (VehicleHelper.hasVeCard(vehicle)) {
                electricSwitch.setChecked(true);
                showVeCardErrorDialog();
                mModel.getVehicles(true);
            } else {
                editVehicle(vehicle, null);
            }
        }else{
            // Turning the switch on does not save anything yet; the grouping picker decides what
            // is sent.
            showEditVehicleDialog(vehicle);
        }
    }

    /**
     * Error dialog for a vehicle that must stay electric; the empty OK handler is enough because
     * an AlertDialog button closes the dialog.
     */
    private void showVeCardErrorDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_error)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, i) -> {
                });

        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(di -> {
            try {
                TextView txt = ((AlertDialog) di).findViewById(R.id.text);
                txt.setText(R.string.error_237);
                DialogUtils.addButtonColors(getActivity(), di, R.color.textTeal);
            } catch(Exception e) {
                Log.e(TAG, "onShow: " + e.getMessage(), e);
            }
        });

        dialog.show();
    }

    @Override
    public void onSelected(Vehicle vehicle) {
        if(VehicleHelper.isElectric(vehicle)){
            showEditVehicleDialog(vehicle);
        }
    }

    @Override
    public boolean canToggleSwitch(Vehicle vehicle){

        if(vehicle.getGrouping() != null) {
            for(Grouping grouping : vehicle.getGrouping()) {
                if (BooleanUtils.isFalse(grouping.getIsApp())) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Callbacks the host activity must implement for navigation, the service id and change
     * notifications.
     */
    public interface Listener {
        void addCar();
        void addCreditCard();
        void onEndollaAdviseConfigurationChanged();
        void onEndollaFilterConfigurationChanged();
        void showCarList();
        Integer getServiceId();
        void registerFinished();
    }

    /**
     * Gate checked by the card buttons, the card icon tint and the finish button state.
     */
    private boolean isPaymentEnable() {
        return true;
    }


}
