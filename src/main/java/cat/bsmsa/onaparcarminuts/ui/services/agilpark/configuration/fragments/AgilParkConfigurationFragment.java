/*
 * Drives the screen where a user sets up a payment card and vehicles before activating or closing
 * a parking service. onStart subscribes to the view model's user, vehicle and active-service data,
 * and each emission feeds updateUI, which recomputes visibility, button states, the
 * automatic-entry list and the progress bar. Clicks come in from the view holder, and the host
 * activity, which onAttach requires to implement Listener, does the navigation. Automatic-entry
 * toggles go to the server at once while the service is active. Otherwise they wait in
 * automaticEntryChanges until onServiceActive replays them.
 */
package cat.bsmsa.onaparcarminuts.ui.services.agilpark.configuration.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.services.agilpark.AgilParkAnalytics;
import cat.bsmsa.onaparcarminuts.api.model.CreditCard;
import cat.bsmsa.onaparcarminuts.api.model.Service;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.user.UserHelper;
import cat.bsmsa.onaparcarminuts.task.services.ActiveServiceTask;
import cat.bsmsa.onaparcarminuts.task.ticket.GetAllActiveTicketsTask;
import cat.bsmsa.onaparcarminuts.task.vehicle.AllowAutomaticEntryTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;

import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the callback target for four collaborators: view holder clicks, view model errors,
 * ActiveServiceTask progress and result, and automatic-entry toggles from the list adapter.
 */
public class AgilParkConfigurationFragment extends BaseAppFragment implements AgilParkConfigurationViewHolder.RegisterViewHolderListener, AgilParkConfigurationViewModel.Listener, ActiveServiceTask.ActiveServiceListener, AutomaticEntryCarAdapter.Listener {

    private static final String TAG = AgilParkConfigurationFragment.class.getSimpleName();

    /**
     * Index into mModel.fetching for the pending user load; the flag is cleared when the user
     * observer first fires.
     */
    protected static final int USER = 0;
    /**
     * Index into mModel.fetching for the pending vehicle load; the progress bar stays visible
     * while either flag is set.
     */
    protected static final int VEHICLES = 1;

    private AgilParkConfigurationViewHolder mViewHolder;
    private AgilParkConfigurationViewModel mModel;
    private Listener mListener;
    /**
     * Vehicle id mapped to the wanted automatic-entry value, collected while the service is
     * inactive. A second toggle of the same vehicle overwrites the first, so {4:true} followed by
     * a toggle to false leaves {4:false}. hasAllowAutomaticEntryChecked reads it, and
     * onServiceActive replays and then clears it.
     */
    private Map<Integer, Boolean> automaticEntryChanges = new HashMap<>();

    public AgilParkConfigurationFragment() {
        // Required empty public constructor
    }

    /**
     * Supplies an empty argument bundle; the fragment reads no arguments.
     */
    public static AgilParkConfigurationFragment newInstance() {
        Bundle args = new Bundle();
        AgilParkConfigurationFragment fragment = new AgilParkConfigurationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Passing this as the view model's Listener routes its load failures to onError,
        // noUserLogged, onNetworkError and onCredentialsError below. The model is built here so it
        // exists before onStart subscribes, and a new one is created each time onCreate runs.
        mModel = new AgilParkConfigurationViewModel(context, this);
        new AgilParkAnalytics(AnalyticsManager.getInstance(context)).sendAgilparkConfigurationView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agilpark_configuration, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built here, after the view exists and before onStart, so that updateUI can use the
        // holder's views from its first call.
        mViewHolder = new AgilParkConfigurationViewHolder(getView(), this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The fragment depends on the host for getServiceId and the navigation callbacks, so an
        // activity without Listener fails as soon as the fragment attaches.
        if (getActivity() instanceof Listener) mListener = (Listener) getActivity();
        else
            throw new UnsupportedOperationException("Activity should implement '" + AgilParkConfigurationFragment.class.getSimpleName() + "." + Listener.class.getSimpleName() + "'");
    }

    @Override
    public void onStart() {
        super.onStart();

        getActivity().setTitle(R.string.configure);

        //Observe User
        mModel.getUser(true).observe(this, user -> {
            // The observer is tied to this fragment's lifecycle. It clears only the user flag and
            // then redraws everything, because the finish button depends on both the card and the
            // vehicles.
            Log.d(TAG, "onChange -> User");

            mModel.fetching[USER] = false;
            updateUI();
        });

        // Observe Vehicles
        mModel.getVehicles(true).observe(this, list -> {
            Log.d(TAG, "onChange -> Vehicle");

            mModel.fetching[VEHICLES] = false;
            updateUI();
        });

        //Observe if service is actived
        mModel.getActiveServices(true).observe(this, new Observer<List<Service>>() {
            @Override
            public void onChanged(List<Service> services) {
                // The service counts as active when the host's service id appears in the emitted
                // list. That result decides both the finish button label and the behaviour of
                // onClickFinishRegister.
                mModel.setActive(isAparcamentsActive(services));

                updateUI();
            }

            // Linear search by equals on each service's id. The list must be non-null, and each
            // service must have a non-null id for equals to be called.
            private boolean isAparcamentsActive(List<Service> services) {
                for (Service service : services) {
                    if (service.getServiceId().equals(mListener.getServiceId())) {
                        return true;
                    }
                }
                return false;
            }
        });

        // Draws the screen once from whatever values are already cached, so the progress bar shows
        // for any load whose fetching flag is still set before the first emission arrives.
        updateUI();
    }

    @Override
    public void onStop() {
        super.onStop();

        // These removals pair with the observe calls in onStart; without them every stop and start
        // cycle would add another observer and updateUI would run several times per emission.
        mModel.getUser().removeObservers(this);
        mModel.getVehicles().removeObservers(this);
        mModel.getActiveServices(false).removeObservers(this);
    }

    /*
     * UI.
     */

    private void updateUI() {
        /*
         * Credit card.
         */

        CreditCard creditCard = null;
        // creditCard stays null both while the user is not loaded yet and when the user has no
        // card, and both cases show the add-card layout.
        if (mModel.getUser().getValue() != null) creditCard = mModel.getUser().getValue().getCreditcard();

        mViewHolder.layoutAddCreditCard.setVisibility(creditCard == null ? View.VISIBLE : View.GONE);
        mViewHolder.layoutCreditCardConfigured.setVisibility(creditCard != null ? View.VISIBLE : View.GONE);

        if (creditCard != null) {
            // Fills the #NUM# and #EXPIRATION_DATE# placeholders of the text resource; the expiry
            // is written as a two-digit month, a slash and a two-digit year.
            String description = getResources().getString(R.string.credit_card_desc)
                    .replace("#NUM#", creditCard.getCreditNumber())
                    .replace("#EXPIRATION_DATE#", new SimpleDateFormat("MM/yy").format(creditCard.getExpirationDate()));
            mViewHolder.creditCardConfiguredDescription.setText(description);
        }

        // isPaymentEnable returns true, so both card buttons are enabled in every state.
        mViewHolder.btnAddCreditCard.setEnabled(isPaymentEnable());
        mViewHolder.btnCreditCardConfigured.setEnabled(isPaymentEnable());

        /*
         * Car.
         */

        List<Vehicle> vehicles = mModel.getVehicles().getValue();

        // With no vehicles the add-vehicle layout shows; with at least one, the link to the
        // vehicle list shows instead.
        mViewHolder.layoutAddCar.setVisibility(hasCar(vehicles) ? View.GONE : View.VISIBLE);
        mViewHolder.layoutShowCarList.setVisibility(hasCar(vehicles) ? View.VISIBLE : View.GONE);

        if (mModel.isActive()) {
            mViewHolder.btnFinish.setText(R.string.end);
        } else {
            mViewHolder.btnFinish.setText(R.string.activate);
        }

        //Button finish active
        mViewHolder.btnFinish.setEnabled(hasCreditCard(creditCard) && hasCar(vehicles));

        // Runs on every updateUI call, so the automatic-entry adapter is rebuilt from the current
        // vehicle list each time any observed value changes.
        updateAutomaticEntryCarUI();

        updateProgressBar();
    }

    private void updateAutomaticEntryCarUI() {
        List<Vehicle> vehicles = mModel.getVehicles().getValue();

        // A null list (not loaded) and an empty list both hide the automatic-entry section.
        if (vehicles == null || vehicles.isEmpty()) {
            mViewHolder.automaticEntryLayout.setVisibility(View.GONE);
        } else {
            mViewHolder.automaticEntryLayout.setVisibility(View.VISIBLE);
            mViewHolder.automaticEntryList.setLayoutManager(new LinearLayoutManager(getContext()));
            // Each row reports toggles back through onAllowAutomaticEntryChange, because the
            // fragment is the adapter's listener.
            mViewHolder.automaticEntryList.setAdapter(new AutomaticEntryCarAdapter(vehicles, this));
        }
    }

    private boolean hasCar(List<Vehicle> vehicles) {
        return vehicles != null && !vehicles.isEmpty();
    }

    private void updateProgressBar() {
        // Only the two initial loads are considered here. The card check and activation show and
        // hide the bar on their own, and a later updateUI call resets it from these flags.
        showProgressBar(mModel.fetching[USER] || mModel.fetching[VEHICLES]);
    }

    private void showProgressBar(boolean show) {
        mViewHolder.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /*
     * Listener.
     */

    @Override
    public void onClickAddCar(View view) {
        // Opens the add-vehicle flow through the host only if UserHelper grants the permission. A
        // denial and any thrown exception are both reported through BaseAppActivity.showError when
        // the host is one.
        Crashlytics.logi(TAG, "onClickAddCar() called");

        try {
            if (UserHelper.hasCreateCarPermissions(getContext()))
                mListener.addCar();
            else {
                // Validate if Activity is an BaseAppActivity to showError
                if (getActivity() instanceof BaseAppActivity)
                    ((BaseAppActivity) getActivity()).showError(R.string.no_permission);
            }
        } catch (Exception e) {
            Log.e(TAG, "onClickAddCar: " + e.getMessage(), e);

            // Validate if Activity is an BaseAppActivity to showError
            if (getActivity() instanceof BaseAppActivity)
                ((BaseAppActivity) getActivity()).showError(R.string.error_generic);
        }
    }

    @Override
    public void onClickAddCreditCard(View view) {
        Crashlytics.logi(TAG, "onClickAddCreditCard() called");

        try {
            // Validate user permissions to set the credit card
            if (UserHelper.hasSetCreditCardPermissions(getContext()))
                editCreditCard();
            else {

                // Validate if Activity is an BaseAppActivity to showError
                if (getActivity() instanceof BaseAppActivity)
                    ((BaseAppActivity) getActivity()).showError(R.string.no_permission);
            }
        } catch (Exception e) {
            Log.e(TAG, "onClickAddCar: " + e.getMessage(), e);

            // Validate if Activity is an BaseAppActivity to showError
            if (getActivity() instanceof BaseAppActivity)
                ((BaseAppActivity) getActivity()).showError(R.string.error_generic);
        }
    }

    /**
     * Loads the user's active tickets and lets the host open the card editor only when none exist.
     * Each callback of the task hides the progress bar that is shown here, then routes any failure
     * to ErrorUtils or the activity.
     */
    private void editCreditCard() {
        Log.d(TAG, "editCreditCard: ");
        showProgressBar(true);

        new GetAllActiveTicketsTask(getContext()) {
            @Override
            public void ticket(List<TicketDetailed> tickets) {
                // Logs the ticket count, or "null" when the list is null, so that the two empty
                // cases can be told apart in the log.
                Crashlytics.logi(TAG, "ticket() called with: tickets.size = [" + (tickets != null ? tickets.size() : "null") + "]");

                //Hide Loading
                AgilParkConfigurationFragment.this.showProgressBar(false);

                // The credit card can't be edited while there are active tickets
                if (tickets == null || tickets.isEmpty()) mListener.addCreditCard();
                else AgilParkConfigurationFragment.this.showNoEditError();
            }

            @Override
            public void onError(Integer serviceId, VolleyError error) {
                Crashlytics.logi(TAG, "onError() called with: serviceId = [" + serviceId + "], error = [" + error + "]");

                //Hide Loading
                AgilParkConfigurationFragment.this.showProgressBar(false);

                ErrorUtils.show(AgilParkConfigurationFragment.this.getActivity(), error);
            }

            @Override
            public void onError(VolleyError error) {
                Crashlytics.logi(TAG, "onError() called with: error = [" + error + "]");

                //Hide Loading
                AgilParkConfigurationFragment.this.showProgressBar(false);

                ErrorUtils.show(AgilParkConfigurationFragment.this.getActivity(), error);
            }

            @Override
            public void onNetworkError() {
                Crashlytics.logi(TAG, "onNetworkError() called");

                //Hide Loading
                AgilParkConfigurationFragment.this.showProgressBar(false);

                ErrorUtils.showError500(AgilParkConfigurationFragment.this.getActivity());
            }

            @Override
            protected void noUserLogged() {
                Crashlytics.logi(TAG, "noUserLogged() called");

                //Hide Loading
                AgilParkConfigurationFragment.this.showProgressBar(false);

                ErrorUtils.showErrorUserNotLogged(AgilParkConfigurationFragment.this.getActivity());
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                Crashlytics.logi(TAG, "onCredentialsError() called with: listener = [" + listener + "]");

                //Hide Loading
                AgilParkConfigurationFragment.this.showProgressBar(false);

                // Validate if Activity is an BaseAppActivity to request credentials error
                if (AgilParkConfigurationFragment.this.getActivity() instanceof BaseAppActivity) {
                    ((BaseAppActivity) AgilParkConfigurationFragment.this.getActivity()).onCredentialsError(() -> {

                        //Show Loading
                        AgilParkConfigurationFragment.this.showProgressBar(true);

                        listener.onSignInSuccessFully();
                    });
                }
            }
        }.execute();
    }

    /**
     * Shown when active tickets block the card edit; the message is set in the show listener
     * because the dialog's text view can be found only once the dialog's content exists.
     */
    private void showNoEditError() {
        Crashlytics.logi(TAG, "showNoEditError() called");

        // Create dialog and set view
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_info)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    dialog.dismiss();
                });

        final AlertDialog dialog = builder.create();

        dialog.setOnShowListener(dialogInterface -> {
            // Set text
            ((TextView) dialog.findViewById(R.id.text)).setText(R.string.error_211);

            // Add colored button
            DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
        });

        dialog.show();
    }

    @Override
    public void onClickFinishRegister(Button button) {
        Crashlytics.logi(TAG, "onClickFinishRegister() called");
        // Four cases: active with some automatic entry goes straight to registerFinished; active
        // with none asks first; inactive with some activates; inactive with none asks before
        // activating.
        if (mModel.isActive()) {
            if (hasAllowAutomaticEntryChecked()) {
                mListener.registerFinished();
            } else {
                dialogFinishConfigurationWithAnyAllowAutomaticEntry();
            }
        } else {
            if (hasAllowAutomaticEntryChecked()) {
                activeService();
            } else {
                dialogActiveConfigurationWithAnyAllowAutomaticEntry();
            }
        }
    }

    @Override
    public void onClickShowCarList(View view) {
        mListener.showCarList();
    }

    /**
     * AgilParkConfigurationViewModel Listener
     */
    @Override
    public void onError(VolleyError error) {
        // Failures from the view model's loads land here; the progress bar is hidden before the
        // error is shown.
        Crashlytics.logi(TAG, "onError() called with: error = [" + error + "]");

        //Hide Loading
        showProgressBar(false);

        ErrorUtils.show(getActivity(), error);
    }

    @Override
    public void noUserLogged() {
        Crashlytics.logi(TAG, "noUserLogged() called");

        //Hide Loading
        showProgressBar(false);

        ErrorUtils.showErrorUserNotLogged(getActivity());
    }

    @Override
    public void onNetworkError() {
        Crashlytics.logi(TAG, "onNetworkError() called");

        //Hide Loading
        showProgressBar(false);

        // Validate if Activity is an BaseAppActivity to request network error
        if (getActivity() instanceof BaseAppActivity) {
            ((BaseAppActivity) getActivity()).onNetworkError();
        }
    }

    @Override
    public void onCredentialsError(BaseAppActivity.SignInListener listener) {
        Crashlytics.logi(TAG, "onCredentialsError() called with: listener = [" + listener + "]");

        //Hide Loading
        showProgressBar(false);

        // Validate if Activity is an BaseAppActivity to request credentials error
        if (getActivity() instanceof BaseAppActivity) {
            ((BaseAppActivity) getActivity()).onCredentialsError(listener);
        }
    }

    /**
     * AutomaticEntryCarAdapter Listener
     */
    @Override
    public void onAllowAutomaticEntryChange(Integer vehicleId, boolean allowAutomaticEntry) {
        // While the service is active the change is sent now and the cached list is patched on
        // success; otherwise it is only queued.
        Crashlytics.logi(TAG, "onAllowAutomaticEntryChange() called with: vehicleId = [" + vehicleId + "], allow = [" + allowAutomaticEntry + "]");

        if (mModel.isActive()) {
            new AllowAutomaticEntryTask(getContext(), vehicleId) {

                @Override
                public void onSuccessAllowAutomaticEntry(Integer vehicleId, boolean allow) {
                    Crashlytics.logi(TAG, "onSuccessAllowAutomaticEntry() called with: vehicleId = [" + vehicleId + "], allow = [" + allow + "]");
                    List<Vehicle> vehicles = mModel.getVehicles(false).getValue();
                    if (vehicles != null) {
                        // Patches every cached vehicle with the matching id, then setValue
                        // re-emits the same list, so the vehicle observer runs updateUI and
                        // redraws the toggles.
                        for (Vehicle vehicle : vehicles) if (vehicle.getVehicleId().equals(vehicleId)) vehicle.setAutomaticEntry(allow);
                        mModel.getVehicles(false).setValue(vehicles);
                    } else {
                        // Fetch data
                        mModel.getVehicles(true);
                    }
                }

                @Override
                protected void noUserLogged() {
                    Crashlytics.logi(TAG, "noUserLogged() called");

                    AgilParkConfigurationFragment.this.noUserLogged();
                }

                @Override
                protected void onError(VolleyError error) {
                    Crashlytics.logi(TAG, "onError() called with: error = [" + error + "]");

                    // Fetch data
                    mModel.getVehicles(true);

                    AgilParkConfigurationFragment.this.onError(error);
                }

                @Override
                protected void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                    Crashlytics.logi(TAG, "onCredentialsError() called with: signInListener = [" + signInListener + "]");

                    AgilParkConfigurationFragment.this.onCredentialsError(signInListener);
                }

                @Override
                protected void onNetworkError() {
                    Crashlytics.logi(TAG, "onNetworkError() called");

                    AgilParkConfigurationFragment.this.onNetworkError();
                }
            }.execute(allowAutomaticEntry);
        }
        else
        {
            // Kept until the service is activated
            automaticEntryChanges.put(vehicleId,allowAutomaticEntry);
        }
    }

    /**
     * ActiveServiceTask Listener
     */
    @Override
    public void showLoading() {
        showProgressBar(true);
    }

    @Override
    public void hideLoading() {
        showProgressBar(false);
    }

    @Override
    public void onServiceActive(Integer serviceId) {

        // The service is marked active before the replay, so each queued change takes the
        // immediate-send branch of onAllowAutomaticEntryChange instead of going back into the map.
        // That branch never modifies the map, so iterating it while replaying is fine, and it is
        // cleared only afterwards.
        mModel.setActive(true);

        if (automaticEntryChanges != null && !automaticEntryChanges.isEmpty())
        {
            for (Map.Entry<Integer, Boolean> values : automaticEntryChanges.entrySet())
            {
                onAllowAutomaticEntryChange(values.getKey(), values.getValue());
            }
            automaticEntryChanges.clear();
        }
        // The user leaves the screen only through this dialog's OK button, which calls
        // registerFinished.
        showActivationSuccessfullyDialog();
    }

    @Override
    public void showError(String message) {
        // Shown as a long toast, unlike the VolleyError overload, which goes through ErrorUtils.
        Toast.makeText(getContext(), message,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void showError(VolleyError error) {
        ErrorUtils.show(getActivity(), error);
    }

    /*
     * Internal.
     */

    // Dialogs
    private void showActivationSuccessfullyDialog() {
        // Activation finishes asynchronously, so the fragment may already be detached; without an
        // activity no dialog can be built.
        if (getActivity() == null) {
            return;
        }
        // Create dialog and set view
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_successfull)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    dialog.dismiss();
                    mListener.registerFinished();
                });

        AlertDialog dialog = builder.create();

        dialog.setOnShowListener(dialogInterface -> {
            try {
                // Set text
                ((TextView) dialog.findViewById(R.id.text)).setText(R.string.service_enabled_successfully);

                // Add colored button
                DialogUtils.addButtonColors(getActivity(), dialogInterface, R.color.textTeal);
            } catch (Exception e) {
                Log.e(TAG, "onShow: " + e.getMessage(), e);
            }
        });

        dialog.show();
    }

    /**
     * Asks whether to finish with no vehicle allowed automatic entry; "yes" finishes and the
     * neutral button just closes the dialog so the user can select a vehicle.
     */
    private void dialogFinishConfigurationWithAnyAllowAutomaticEntry() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_info)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, (dialog, id) -> {
                    mListener.registerFinished();
                }).setNeutralButton(R.string.select_platenumber, (dialog, which) -> {
            dialog.dismiss();
        });

        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialogInterface -> {
            // Set text
            ((TextView) dialog.findViewById(R.id.text)).setText(R.string.any_allow_automatic_entry_info_dialog);

            // Add colored button
            DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
        });

        dialog.show();
    }

    /**
     * Same question before activation; "yes" starts ActiveServiceTask, and the neutral button
     * returns to the vehicle list without activating.
     */
    private void dialogActiveConfigurationWithAnyAllowAutomaticEntry() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_info)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, (dialog, id) -> {
                    activeService();
                }).setNeutralButton(R.string.select_platenumber, (dialog, which) -> {
            dialog.dismiss();
        });

        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialogInterface -> {
            // Set text
            ((TextView) dialog.findViewById(R.id.text)).setText(R.string.any_allow_automatic_entry_info_dialog);

            // Add colored button
            DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
        });

        dialog.show();
    }

    // Data

    private boolean hasAllowAutomaticEntryChecked()
    {
        Crashlytics.logi(TAG, "hasAllowAutomaticEntryChecked() called");
        // Queued changes are checked first, so queued {3:true} returns true without reading the
        // vehicle list at all.
        for (Map.Entry<Integer, Boolean> values : automaticEntryChanges.entrySet())
        {
            if (BooleanUtils.isTrue(values.getValue()))
            {
                Crashlytics.logi(TAG, "hasAllowAutomaticEntryChecked() | automaticEntryChanges | returned: true");
                return true;
            }
        }

        // Iterated without a null check; the finish button that leads here is enabled only when
        // the vehicle list is non-empty.
        List<Vehicle> vehicles = mModel.getVehicles(false).getValue();
        for (Vehicle vehicle : vehicles) {
            if (BooleanUtils.isTrue(vehicle.getAutomaticEntry()))
            {
                Crashlytics.logi(TAG, "hasAllowAutomaticEntryChecked() | vehicles | returned: true");
                return true;
            }
        }

        Crashlytics.logi(TAG, "hasAllowAutomaticEntryChecked() returned: false");
        return false;
    }

    private void activeService()
    {
        // The fragment is passed as the task listener, so showLoading, hideLoading,
        // onServiceActive and both showError variants receive the task's progress and result.
        new ActiveServiceTask(getContext(), mListener.getServiceId(), this).execute();
    }

    private boolean hasCreditCard(CreditCard creditCard) {
        return creditCard != null;
    }

    private boolean isPaymentEnable() {
        return true;
    }

    /*
     * Listener.
     */

    public interface Listener {
        /**
         * Matched against the active services in onStart and passed to ActiveServiceTask.
         */
        Integer getServiceId();

        void registerFinished();

        // Add credit card or car

        void addCar();

        void addCreditCard();

        // Show car list
        void showCarList();
    }
}
