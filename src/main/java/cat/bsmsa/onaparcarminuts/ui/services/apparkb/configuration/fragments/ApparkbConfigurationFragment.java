/*
 * Drives the ApparkB setup screen: it shows whether a credit card and a vehicle are configured,
 * edits the advise switch and advise minutes, and either activates the service or reports that
 * registration is finished. The view model is built in onCreate with this fragment as its
 * listener, and the view holder is built in onViewCreated and sends every click back here.
 * Navigation goes to the host activity through Listener. In onStart the fragment observes user,
 * vehicles and active services; each change updates model state and calls updateUI, which redraws
 * the whole screen from the model. onStop removes those observers.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.configuration.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.services.apparkb.ApparkbAnalytics;
import cat.bsmsa.onaparcarminuts.api.model.CreditCard;
import cat.bsmsa.onaparcarminuts.api.model.Service;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.service.ServicesHelper;
import cat.bsmsa.onaparcarminuts.helpers.user.UserHelper;
import cat.bsmsa.onaparcarminuts.preferences.apparkb.ApparkBPreferences;
import cat.bsmsa.onaparcarminuts.task.services.ActiveServiceTask;
import cat.bsmsa.onaparcarminuts.task.ticket.GetAllActiveTicketsTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;

import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.List;

public class ApparkbConfigurationFragment extends BaseAppFragment implements ApparkbConfigurationViewHolder.RegisterViewHolderListener,
        ApparkbConfigurationViewModel.RegisterViewModelListener,
        ActiveServiceTask.ActiveServiceListener{

    private static final String TAG = ApparkbConfigurationFragment.class.getSimpleName();
    /**
     * Slot indices into mModel.fetching. The user and vehicle observers clear their own slot, and
     * updateProgressBar reads both slots.
     */
    protected static final int USER = 0;
    protected static final int VEHICLES = 1;

    private Listener mListener;
    private ApparkbConfigurationViewModel mModel;
    private ApparkbConfigurationViewHolder mViewHolder;

    /**
     * Navigation callbacks to the host. onAttach throws unless the activity implements this
     * interface.
     */
    public interface Listener {

        void addCreditCard();

        void addCar();

        void registerFinished();

        void showCarList();

        void onApparkBAdviseConfigurationChanged();

        Integer getServiceId();
    }

    /**
     * The arguments Bundle is empty, so this fragment reads no arguments.
     */
    public static ApparkbConfigurationFragment newInstance() {
        Bundle args = new Bundle();
        ApparkbConfigurationFragment fragment = new ApparkbConfigurationFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /*****************************************************************/
    /** LifeCycle methods                                    ********/
    /*****************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model receives this fragment as its listener, so its loading, error and result
        // callbacks arrive at the overrides below.
        mModel = new ApparkbConfigurationViewModel(getContext(), this);

        new ApparkbAnalytics(AnalyticsManager.getInstance(getContext())).sendApparkbConfigurationView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apparkb_configuration, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getView() is the view returned by onCreateView. The holder must exist before onStart,
        // because updateUI dereferences its fields on every redraw.
        mViewHolder = new ApparkbConfigurationViewHolder(getView(), this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checks the activity rather than the context argument, and fails fast with an exception
        // that names the interface it requires.
        if (!(getActivity() instanceof Listener)) {
            throw new UnsupportedOperationException("Activity should implement '" + ApparkbConfigurationFragment.class.getSimpleName() + "." + Listener.class.getSimpleName() + "'");
        }
        mListener = (Listener) getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().setTitle(R.string.configure);

        // The observers are bound to this fragment's lifecycle. Each emission marks its slot as
        // loaded, so the spinner hides only once both user and vehicles have arrived.
        mModel.getUser(true).observe(this, user -> {
            Log.d(TAG, "onChange -> User");
            mModel.fetching[USER] = false;
            updateUI();
        });
        mModel.getVehicles(true).observe(this, vehicles -> {
            Log.d(TAG, "onChange -> Vehicle");
            mModel.fetching[VEHICLES] = false;
            updateUI();
        });

        // Stores whether ApparkB is among the active services. That flag decides the finish
        // button's label and what onClickFinishRegister does.
        mModel.getActiveServices(true).observe(this, new Observer<List<Service>>() {
            @Override
            public void onChanged(List<Service> serviceList) {
                mModel.setActive(isApparkBActive(serviceList));
                updateUI();
            }

            // Returns true on the first service whose id equals the ApparkB id. An empty list
            // gives false.
            private boolean isApparkBActive(List<Service> serviceList) {
                for (Service service : serviceList) {
                    if (service.getServiceId().equals(ServicesHelper.Services.ApparkB.ID)) {
                        return true;
                    }
                }
                return false;
            }
        });
        // Draws at once from whatever the model already holds, before any observer fires.
        updateUI();
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart adds fresh observers on every start, so removing them here keeps each start/stop
        // cycle from stacking duplicate observers.
        mModel.getUser().removeObservers(this);
        mModel.getVehicles().removeObservers(this);
        mModel.getActiveServices(false).removeObservers(this);
    }

    /*****************************************************************/
    /** Implemented methods                                  *********/
    /*****************************************************************/

    @Override
    public void onClickShowCarList(View view) {
        Crashlytics.logi(TAG,  "onClickShowCarList() called");
        mListener.showCarList();
    }

    @Override
    public void onClickFinishRegister(Button button) {
        Crashlytics.logi(TAG,  "onClickFinishRegister() called");
        // When the service is already active, the host is simply told. Otherwise an activation
        // request runs, and its success path (onServiceActive) shows a dialog whose OK button
        // calls registerFinished.
        if(mModel.isActive()) {
            mListener.registerFinished();
        }else {
            activeService();
        }
    }

    @Override
    public void onClickAdviseValue() {
        Crashlytics.logi(TAG,  "onClickAdviseValue() called");
        // The dialog builder needs an activity, so nothing happens while the fragment is detached.
        if(getActivity() == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final AlertDialog dialog = builder.setView(R.layout.dialog_number_picker)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, (dialog1, which) -> {
                    dialog1.dismiss();
                })
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    // OK saves the model's temporal value, which is the last value the picker
                    // reported. Cancel leaves the saved minutes unchanged.
                    saveAdviseMinutesValue(mModel.getTemporalValue());
                    dialog1.dismiss();
                })
                .create();

        // The picker lives in the layout set with setView, so it is looked up and configured when
        // the dialog is shown.
        dialog.setOnShowListener(dialog1 -> {
            DialogUtils.addButtonColors(getContext(), dialog1, R.color.textTeal);
            // The temporal value is reset on each show. Example: saved minutes 10 sets the
            // temporal value to 10; scrolling to 15 sets it to 15; OK then saves 15. Pressing OK
            // without scrolling saves 10 again.
            mModel.setTemporalValue(mModel.getAdviseMinutes());

            NumberPicker myNumberPicker = dialog.findViewById(R.id.numberPicker1);
            myNumberPicker.setMaxValue(mModel.getMaxValueMinutes());
            myNumberPicker.setMinValue(mModel.getMinValueMinutes());
            myNumberPicker.setValue(mModel.getAdviseMinutes());
            // With wrapping off, the wheel stops at the model's min and max minutes instead of
            // cycling between them.
            myNumberPicker.setWrapSelectorWheel(false);
            myNumberPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
                Log.d(TAG, "onValueChange: " + newVal);
                mModel.setTemporalValue(newVal);
            });
        });
        dialog.show();
    }

    @Override
    public void onClickAddCar(View view) {
        Crashlytics.logi(TAG,  "onClickAddCar() called");
        try {
            // Without permission, an error is shown only when the host is a BaseAppActivity. Any
            // exception from the check or the callback shows the generic error.
            if (UserHelper.hasCreateCarPermissions(getContext())) {
                this.mListener.addCar();
            } else if (getActivity() instanceof BaseAppActivity) {
                ((BaseAppActivity) getActivity()).showError(R.string.no_permission);
            }
        } catch (Exception e) {
            Log.e(TAG, "onClickAddCar: " + e.getMessage(), e);
            if (getActivity() instanceof BaseAppActivity) {
                ((BaseAppActivity) getActivity()).showError(R.string.error_generic);
            }
        }
    }

    @Override
    public void onClickAddCreditCard(View view) {
        Crashlytics.logi(TAG,  "onClickAddCreditCard() called");
        try {
            if (UserHelper.hasSetCreditCardPermissions(getContext())) {
                // Having the permission is not enough: editCreditCard still refuses while tickets
                // are active.
                editCreditCard();

            } else if (getActivity() instanceof BaseAppActivity) {
                ((BaseAppActivity) getActivity()).showError(R.string.no_permission);
            }

        } catch (Exception e) {
            Log.e(TAG, "onClickAddCar: " + e.getMessage(), e);
            if (getActivity() instanceof BaseAppActivity) {
                ((BaseAppActivity) getActivity()).showError(R.string.error_generic);
            }
        }
    }

    @Override
    public void onActiveAdvise(boolean checked) {
        Crashlytics.logi(TAG,  "onActiveAdvise() called with: active = [" + checked + "]");
        // Persists the switch state, redraws so the minutes field's enabled state and colour
        // follow, then notifies the host.
        ApparkBPreferences.getInstance(getActivity()).getApparkBConfig().edit().setActiveAdvise(checked).apply();

        updateUI();
        mListener.onApparkBAdviseConfigurationChanged();
    }

    /**
     * Shows the spinner and loads all active tickets. A card may be added only when the result is
     * null or empty; otherwise an info dialog explains that it cannot be edited. Every callback
     * hides the spinner first.
     */
    private void editCreditCard() {
        showProgressBar(true);
        new GetAllActiveTicketsTask(getContext()) {
            @Override
            public void ticket(List<TicketDetailed> ticketDetails) {
                showProgressBar(false);
                if (ticketDetails == null || ticketDetails.isEmpty()) {
                    mListener.addCreditCard();

                } else {
                    showNoEditError();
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
                if (getActivity() instanceof BaseAppActivity) {
                    ((BaseAppActivity) getActivity()).onCredentialsError(() -> {
                        showProgressBar(true);
                        listener.onSignInSuccessFully();
                    });
                }
            }
        }.execute();
    }

    /**
     * Info dialog whose text is set in the show listener, once the dialog_info layout is inflated.
     */
    private void showNoEditError() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final AlertDialog dialog1 = builder.setView(R.layout.dialog_info)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                })
                .create();
        // dialog and dialog1 refer to the same AlertDialog. The outer name is the one used inside
        // the listener for findViewById.
        final AlertDialog dialog = dialog1;
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog1) {
                ((TextView) dialog.findViewById(R.id.text)).setText(R.string.error_211);
                DialogUtils.addButtonColors(getContext(), dialog1, R.color.textTeal);
            }
        });
        dialog.show();
    }

    /**
     * Failure callbacks for the activation request and the model. Each one hides the spinner
     * before reporting.
     */
    @Override
    public void onError(VolleyError error) {
        showProgressBar(false);
        ErrorUtils.show(getActivity(), error);
    }

    @Override
    public void noUserLogged() {
        showProgressBar(false);
        ErrorUtils.showErrorUserNotLogged(getActivity());
    }

    @Override
    public void onNetworkError() {
        showProgressBar(false);
        if (getActivity() instanceof BaseAppActivity) {
            ((BaseAppActivity) getActivity()).onNetworkError();
        }
    }

    @Override
    public void onCredentialsError(BaseAppActivity.SignInListener listener) {
        showProgressBar(false);
        if (getActivity() instanceof BaseAppActivity) {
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
     * Activation succeeded. The dialog's OK button finishes registration.
     */
    @Override
    public void onServiceActive(Integer serviceId) {
        showActivationSuccessfullyDialog();
    }

    @Override
    public void showError(String error) {
        Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showError(VolleyError error) {
        ErrorUtils.show(getActivity(), error);
    }

    /*****************************************************************/
    /** Internal methods                                     *********/
    /*****************************************************************/

    private void updateUI() {
        // creditCard is null both while the user has not loaded yet and when the user has no card.
        final CreditCard creditCard = mModel.getUser().getValue() != null ? mModel.getUser().getValue().getCreditcard() : null;

        // Exactly one of the two card layouts is visible at a time.
        mViewHolder.layoutAddCreditCard.setVisibility(creditCard == null ? View.VISIBLE : View.GONE);
        mViewHolder.layoutCreditCardConfigured.setVisibility(creditCard != null ? View.VISIBLE : View.GONE);
        if (creditCard != null) {
            String textCreditCard = getResources().getString(R.string.credit_card_desc);
            // Replaces the #NUM# and #EXPIRATION_DATE# placeholders in the resource text. The
            // expiry is written as a two-digit month and a two-digit year.
            textCreditCard = textCreditCard.replace("#NUM#", creditCard.getCreditNumber());
            textCreditCard = textCreditCard.replace("#EXPIRATION_DATE#", new SimpleDateFormat("MM/yy").format(creditCard.getExpirationDate()));

            mViewHolder.creditCardConfiguredDescription.setText(textCreditCard);
        }
        // isPaymentEnable returns true, so both card buttons are always enabled.
        mViewHolder.btnAddCreditCard.setEnabled(isPaymentEnable());
        mViewHolder.btnCreditCardConfigured.setEnabled(isPaymentEnable());

        List<Vehicle> vehicles = mModel.getVehicles().getValue();
        // The add-car layout shows when the vehicle list is null or empty, and the car-list layout
        // shows otherwise.
        mViewHolder.layoutAddCar.setVisibility(!hasCar(vehicles) ? View.VISIBLE : View.GONE);
        mViewHolder.layoutShowCarList.setVisibility(!hasCar(vehicles) ? View.GONE : View.VISIBLE);

        if(mModel.isActive()) {
            mViewHolder.btnFinish.setText(R.string.end);
        }else {
            mViewHolder.btnFinish.setText(R.string.activate);
        }
        // Finishing or activating needs both a card and at least one vehicle, whichever label the
        // button shows.
        mViewHolder.btnFinish.setEnabled(canFinish(creditCard, vehicles));

        mViewHolder.switchActiveAdvise.setChecked(mModel.getActiveAdvise());
        updateAdviseMinutesValue();
        // Runs last, so every redraw sets the spinner from the fetching flags alone, even after
        // another step has shown it.
        updateProgressBar();
    }

    private boolean canFinish(CreditCard creditCard, List<Vehicle> vehicles) {
        return creditCard != null && hasCar(vehicles);
    }

    private void updateAdviseMinutesValue() {
        mViewHolder.valueActiveAdvise.setEnabled(mModel.getActiveAdvise());
        mViewHolder.valueActiveAdvise.setText(String.valueOf(mModel.getAdviseMinutes()));
        mViewHolder.valueActiveAdvise.setTextColor(getResources().getColor(mModel.getActiveAdvise() ? R.color.black : R.color.textGrey_disabled));
    }

    private boolean hasCar(List<Vehicle> vehicles) {
        return vehicles != null && !vehicles.isEmpty();
    }

    private void updateProgressBar() {
        // The spinner stays visible while either the user or the vehicles are still loading.
        boolean showProgressBar = mModel.fetching[USER] || mModel.fetching[VEHICLES];
        showProgressBar(showProgressBar);

    }

    private void showProgressBar(boolean visible) {
        mViewHolder.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Persists the chosen minutes, redraws, then tells the host the advise settings changed.
     */
    private void saveAdviseMinutesValue(int minutes) {
        ApparkBPreferences.getInstance(getActivity()).getApparkBConfig().edit().setMinutesAdvise(minutes).apply();

        updateUI();
        mListener.onApparkBAdviseConfigurationChanged();
    }


    private void activeService() {
        // The service id comes from the host. The result callbacks come back to this fragment as
        // the task's listener.
        new ActiveServiceTask(getContext(), mListener.getServiceId(), this).execute();
    }

    private void showActivationSuccessfullyDialog() {
        if(getActivity() == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final AlertDialog dialog = builder.setView(R.layout.dialog_successfull)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    dialog1.dismiss();
                    mListener.registerFinished();
                })
                .create();
        dialog.setOnShowListener(dialog1 -> {
            // A failure while setting the text or button colours is logged, and the dialog still
            // shows.
            try {
                TextView text = ((AlertDialog) dialog1).findViewById(R.id.text);
                text.setText(R.string.service_enabled_successfully);
                DialogUtils.addButtonColors(this.getActivity(), dialog1, R.color.textTeal);
            } catch (Exception e) {
                Log.e(TAG, "onShow: " + e.getMessage(), e);
            }
        });
        dialog.show();
    }

    private boolean isPaymentEnable() {
        return true;
    }
}
