/*
 * Shows a vehicle's plate number, collects a NIF and a user declaration switch, and sends a tow
 * activation request for that vehicle. The done button is enabled only while the NIF is non-empty
 * and the switch is on. Pressing it shows the progress view and runs a RequestActivationTask whose
 * callbacks hide the progress, report errors and log an activation result to analytics. On success
 * a non-cancelable dialog shows active, error or pending wording, and its OK button calls the
 * host's Listener. Arguments must be set through newInstance before onCreate reads them.
 */
package cat.bsmsa.onaparcarminuts.ui.services.tow.tow_configuration.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.tow.TowAnalytics;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.service.tow.TowHelper;
import cat.bsmsa.onaparcarminuts.helpers.vehicle.VehicleHelper;
import cat.bsmsa.onaparcarminuts.task.services.tow.RequestActivationTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.TextWatcherListener;

import com.android.volley.VolleyError;

public class TowConfigurationFragment extends BaseAppFragment {

    private static final String TAG = TowConfigurationFragment.class.getSimpleName();

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static class Params {
        public static final String VEHICLE_ID = "VEHICLE_ID";
        public static final String VEHICLE_PLATENUMBER = "VEHICLE_PLATENUMBER";
    }

    @BindView(R.id.progress)
    View mProgressBar;

    @BindView(R.id.platenumber)
    TextView mPlateNumber;

    @BindView(R.id.nif)
    EditText mNif;

    @BindView(R.id.done_btn)
    Button mButtonDone;

    @BindView(R.id.switch_user_declaration)
    Switch mSwitchUserDeclaration;

    /**
     * Set in onAttach only when the host activity implements Listener; otherwise it stays null.
     */
    private Listener mListener;

    private int mVehicleId;
    private String mVehiclePlateNumber;

    /**
     * vehicleId is unboxed by putInt, so it must not be null.
     */
    public static TowConfigurationFragment newInstance(Integer vehicleId, String plateNumber) {
        Crashlytics.logi(TAG, "newInstance() called with: vehicleId = [" + vehicleId + "], plateNumber = [" + plateNumber + "]");

        TowConfigurationFragment fragment = new TowConfigurationFragment();
        final Bundle args = new Bundle();
        args.putInt(Params.VEHICLE_ID, vehicleId);
        args.putString(Params.VEHICLE_PLATENUMBER, plateNumber);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the id stays 0 and the plate number null.
        if (bundle != null) {

            mVehicleId = bundle.getInt(Params.VEHICLE_ID);
            mVehiclePlateNumber = bundle.getString(Params.VEHICLE_PLATENUMBER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tow_configuration_fragment, null);
        // Fills the @BindView fields and wires the done button click before updateUI touches any
        // of them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the views are bound, which updateUI needs for the plate text and the
        // listeners.
        updateUI();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getActivity() instanceof Listener) {
            mListener = (Listener) getActivity();
        }
    }

    private void updateUI() {
        mPlateNumber.setText(mVehiclePlateNumber);

        mNif.addTextChangedListener(new TextWatcherListener() {
            @Override
            public void afterTextChanged(Editable s) {
                updateButtonDone();
            }
        });

        // The NIF watcher and the switch both recompute the button state, and the direct call
        // below sets it for the initial contents.
        mSwitchUserDeclaration.setOnCheckedChangeListener((buttonView, isChecked) -> updateButtonDone());

        updateButtonDone();
    }

    private void updateButtonDone() {
        // Example: NIF "X" with the switch off gives true && false, so the button stays disabled;
        // only non-empty text plus a checked switch enables it, and spaces alone count as text.
        boolean isDone = mNif.getText().length() > 0;
        isDone = isDone && mSwitchUserDeclaration.isChecked();

        Log.d(TAG, "updateButtonDone() returned: " + isDone);
        mButtonDone.setEnabled(isDone);
    }

    @OnClick(R.id.done_btn)
    public void onClickRequest(View view) {
        // Each task callback below hides the progress view again.
        showProgressBar(true);

        // The NIF is sent exactly as typed, untrimmed, together with the vehicle id from the
        // arguments.
        new RequestActivationTask(getContext(), mVehicleId, mNif.getText().toString(), true) {

            @Override
            public void success(Vehicle vehicle) {
                showProgressBar(false);
                // If the fragment was detached while the request ran, no dialog is built and no
                // analytics event is sent.
                if (getActivity() == null) {
                    return;
                }
                showSuccessDialog(vehicle);
                analyticsSendTowActivation(vehicle);
            }

            @Override
            protected void noUserLogged() {
                showProgressBar(false);
                ErrorUtils.showErrorUserNotLogged(getActivity());
                // Failures pass null, which analyticsSendTowActivation maps to ERROR.
                analyticsSendTowActivation(null);
            }

            @Override
            public void onError(VolleyError error) {
                showProgressBar(false);
                ErrorUtils.show(getActivity(), error);
                analyticsSendTowActivation(null);
            }

            @Override
            public void onNetworkError() {
                showProgressBar(false);
                ErrorUtils.showError500(getActivity());
                analyticsSendTowActivation(null);
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                // Credential failures pass the listener on to the host BaseAppActivity and send no
                // analytics event.
                showProgressBar(false);
                if (getActivity() instanceof BaseAppActivity) {
                    ((BaseAppActivity) getActivity()).onCredentialsError(listener);
                }
            }
        }.execute();
    }

    private void analyticsSendTowActivation(Vehicle vehicle) {
        TowHelper.Status status;
        // ACTIVE maps to OK, PENDING_VALIDATION to PENDING, DESACTIVE and DISABLED to KO, and any
        // other status, including the ERROR used for a null vehicle, to ERROR.
        if (vehicle != null) {
            status = VehicleHelper.getTowStatus(vehicle);
        } else {
            status = TowHelper.Status.ERROR;
        }
        new TowAnalytics(AnalyticsManager.getInstance(getContext())).sendTowActivation(
                TowHelper.Status.ACTIVE.equals(status) ? TowAnalytics.TowActivation.OK :
                        TowHelper.Status.PENDING_VALIDATION.equals(status) ? TowAnalytics.TowActivation.PENDING :
                                TowHelper.Status.DESACTIVE.equals(status) ? TowAnalytics.TowActivation.KO :
                                        TowHelper.Status.DISABLED.equals(status) ? TowAnalytics.TowActivation.KO :
                                                TowAnalytics.TowActivation.ERROR
        );
    }

    private void showSuccessDialog(Vehicle vehicle) {
        // success takes precedence over error; a tow that is neither gets the warning layout and
        // the pending wording.
        boolean success = TowHelper.isActive(vehicle.getTow());
        boolean error = TowHelper.isError(vehicle.getTow());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Not cancelable, so OK is the only way out and always ends in the host's
        // onRequestActivationSuccess.
        builder.setView(success ? R.layout.dialog_successfull : error ? R.layout.dialog_error : R.layout.dialog_warning)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialogInterface, i) ->
                        mListener.onRequestActivationSuccess(vehicle)
                );
        final AlertDialog alertDialog = builder.create();
        // The dialog's content views exist only once it is shown, so they are filled in from this
        // listener rather than before show().
        alertDialog.setOnShowListener(dialogInterface -> {
            try {
                // Both the error and the pending case replace the layout's image with the
                // in-progress icon.
                if (!success) {
                    ImageView image = ((AlertDialog) dialogInterface).findViewById(R.id.image);
                    image.setImageResource(R.drawable.ic_inprogress);
                }

                ((TextView) ((AlertDialog) dialogInterface).findViewById(R.id.title)).setText(R.string.tow_advice);
                ((AlertDialog) dialogInterface).findViewById(R.id.title).setVisibility(View.VISIBLE);
                ((TextView) ((AlertDialog) dialogInterface).findViewById(R.id.text)).setText(
                        success ?
                                R.string.tow_success_activation_msg :
                                error ?
                                        R.string.tow_status_error_msg :
                                        R.string.tow_success_activation_pending_msg);

                DialogUtils.addButtonColors(getActivity(), dialogInterface, R.color.textTeal);
            } catch (Exception e) {
                Log.e(TAG, "onShow: " + e.getMessage(), e);
            }
        });
        alertDialog.show();
    }

    private void showProgressBar(boolean show) {
        // GONE rather than INVISIBLE, so a hidden progress view takes no layout space.
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public interface Listener {

        void onRequestActivationSuccess(Vehicle vehicle);
    }
}
