/*
 * Every step fragment reports back through a listener method here, which stores the choice in
 * mModel and calls updateViews to put the next fragment into the single container. Going back
 * clears the choices tied to the fragment left and the one revealed, so the next updateViews asks
 * for them again. Lists with a single usable option (one vehicle, or one available charge point
 * with one plug) are chosen without user input. Availability is checked over the network before
 * confirmation. Network or credential failures swap in ErrorNetworkFragment, whose retry rebuilds
 * the step, and a started charge hands its ticket to the count-up screen.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.start;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.ChargePoint;
import cat.bsmsa.onaparcarminuts.api.model.ChargePointAvailability;
import cat.bsmsa.onaparcarminuts.api.model.Plug;
import cat.bsmsa.onaparcarminuts.api.model.Reservation;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.helpers.service.endolla.EndollaHelper;
import cat.bsmsa.onaparcarminuts.task.services.endolla.CheckAvailabilityTask;
import cat.bsmsa.onaparcarminuts.task.vehicle.GetAllVehiclesTask;
import cat.bsmsa.onaparcarminuts.ui.account.settings.fragments.CreditCardWebViewFragment;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.chargepoints.select_charge.fragment.SelectChargePointFragment;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.configuration.EndollaConfigurationActivity;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.plug.PlugAdapter;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.start.fragments.confirm_data.ConfirmDataFragment;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.start.fragments.scan_charge_point.fragments.ScanQRFragment;
import cat.bsmsa.onaparcarminuts.ui.services.tow.tow_configuration.TowConfigurationActivity;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.TicketCountUpActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.errors.ErrorNetworkFragment;
import cat.bsmsa.onaparcarminuts.ui.vehicle.fragments.AddVehicleFragment;
import cat.bsmsa.onaparcarminuts.ui.vehicle.fragments.VehicleListFragment;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.ArrayUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;

import com.android.volley.VolleyError;

import java.io.Serializable;
import java.util.List;

/**
 * Hosts the Endolla charge start flow: vehicle, then the charge point (from the station's list, or
 * scanned from its QR when no station is given), then the plug, then confirmation. A reservation
 * goes straight to confirmation. The selections live in mModel, and updateViews decides from them
 * which step to show.
 */
public class EndollaStartActivity extends BaseAppActivity implements
        ScanQRFragment.Listener,
        SelectChargePointFragment.Listener,
        VehicleListFragment.Listener, AddVehicleFragment.Listener, ConfirmDataFragment.Listener,
        EndollaStartViewModel.Listener,
        ErrorNetworkFragment.Listener {

    /**
     * Action handed to ErrorNetworkFragment for the network error view; onClickRetry does not
     * inspect what it gets back and simply rebuilds the current step.
     */
    public static final String NETWORK_ERROR_VIEW_ACTION_REFRESH = "refresh";

    private static final String TAG = EndollaStartActivity.class.getSimpleName();

    /**
     * Intent extra keys read in onCreate: a station id string and a Serializable Reservation.
     */
    public static final String EXTRA_CHARGE_STATION_ID = "EXTRA_CHARGE_STATION_ID";
    public static final String EXTRA_RESERVATION = "EXTRA_RESERVATION";

    private EndollaStartViewHolder mViewHolder;
    /**
     * Holds every choice made in the flow plus the first-load flag; listener methods write it and
     * updateViews reads it.
     */
    private EndollaStartViewModel mModel;
    /**
     * Kept so that repeated empty-vehicle reports don't open a second dialog.
     */
    private AlertDialog dialogNoElectricVehicles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic);
        setTitle(R.string.endolla);

        // The activity implements EndollaStartViewModel.Listener, so the model reports errors and
        // a missing login through onError and noUserLogged here.
        mModel = new EndollaStartViewModel(this, this);
        mViewHolder = new EndollaStartViewHolder(this);

        // Both extras are optional: MainActivity gives a station, a reservation, or neither (scan).
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing extra leaves the station id null, which later sends updateViews to the QR
            // scan step; a missing reservation likewise stays null.
            mModel.setChargeStationId(extras.getString(EXTRA_CHARGE_STATION_ID, null));
            mModel.setReservation((Reservation) extras.getSerializable(EXTRA_RESERVATION));
        }

        // The toolbar comes from the view holder built above, so that must happen first.
        setSupportActionBar(mViewHolder.toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first step is shown once, without a back stack entry.
        if (mModel.isFisrtLoad()) {
            // The flag is cleared before updateViews so that a later onStart, on return from
            // another activity, doesn't rebuild the step over the one on screen.
            mModel.setFisrtLoad(false);
            updateViews(false);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        AndroidUtils.hideKeyboard(this);
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // The selection made on the fragment being left, and on the one shown again, is cleared so
        // that updateViews asks for it again.
        clearSelection(getCurrentFragment());
        super.onBackPressed();
        // Read after the pop, so this is the fragment now revealed; when none is left the activity
        // closes.
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment == null) {
            finish();
        } else {
            clearSelection(currentFragment);
        }
    }

    /**
     * Drops the choice a step fragment produced; the confirm, add-vehicle, card and error
     * fragments clear nothing. Example: going back from SelectChargePointFragment to
     * VehicleListFragment clears the point and plug on the first call, then the vehicle on the
     * second.
     */
    private void clearSelection(Fragment fragment) {
        if (fragment instanceof ScanQRFragment) {
            mModel.setScanInfo(null);
            mModel.setChargePoint(null);
        } else if (fragment instanceof SelectChargePointFragment) {
            mModel.setChargePoint(null);
            mModel.setPlug(null);
        } else if (fragment instanceof VehicleListFragment) {
            mModel.setVehicle(null);
        }
    }

    @Override
    public void onNetworkError() {
        // Skipped when the activity is no longer active. The error view replaces the step without
        // a back stack entry.
        if (activityIsActive()) {
            try {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment,
                        ErrorNetworkFragment.getInstance(NETWORK_ERROR_VIEW_ACTION_REFRESH),
                        ErrorNetworkFragment.class.getSimpleName())
                        .commitAllowingStateLoss();
            } catch (IllegalStateException ex) {
                // No crash while paused
            }
        }
    }

    public void updateViews() {
        // Used by the listener callbacks, so each step they lead to gets a back stack entry.
        updateViews(true);
    }

    /**
     * Shows the step that the selections call for. A reservation already names the vehicle and
     * the plug; otherwise the vehicle comes first, then the charge point from the station's list
     * or from a scanned QR, then its plug.
     */
    public void updateViews(boolean addToStack) {
        // && binds before ||, so confirmation comes with a reservation, or with a vehicle plus
        // either a plug or a scanned code. Example: vehicle set, no station id, scan text set
        // gives confirm; vehicle, station and a two-plug point with no plug yet falls through to
        // showPlugSelector.
        if (mModel.getReservation() != null || hasVehicle() && (hasPlug() || mModel.getScanInfo() != null)) {
            showConfirmChargeData(addToStack);
        } else if (!hasVehicle()) {
            showFragment(VehicleListFragment.newInstance(true, GetAllVehiclesTask.Filter.ELECTRIC), addToStack);
        } else if (mModel.getChargeStationId() == null) {
            // With no station id, the charge point is identified by scanning its QR instead of
            // being picked from a list.
            showFragment(ScanQRFragment.newInstance(), addToStack);
        } else if (mModel.getChargePoint() == null) {
            showFragment(SelectChargePointFragment.newInstance(mModel.getChargeStationId(), mModel.getVehicle()), addToStack);
        } else {
            // The plug is picked in a dialog rather than a fragment, so this step adds no back
            // stack entry.
            showPlugSelector();
        }
    }

    private boolean hasVehicle() {
        return mModel.getVehicle() != null;
    }

    private boolean hasPlug() {
        return mModel.getPlug() != null;
    }

    /**
     * Availability is checked before the confirm screen; each failure hides the progress itself.
     */
    private void showConfirmChargeData(boolean addToStack) {
        showProgress(true);
        // The values are sent as they stand, and some are null depending on the path; a scan path,
        // for example, has a vehicle and scan text but no plug.
        new CheckAvailabilityTask(this, mModel.getVehicle(), mModel.getPlug(), mModel.getScanInfo(), mModel.getReservation()) {
            @Override
            protected void noUserLogged() {
                EndollaStartActivity.this.showProgress(false);
                EndollaStartActivity.this.noUserLogged();
            }

            @Override
            public void onError(VolleyError error) {
                EndollaStartActivity.this.showProgress(false);
                ErrorUtils.show(EndollaStartActivity.this, error);
            }

            @Override
            public void onNetworkError() {
                EndollaStartActivity.this.showProgress(false);
                EndollaStartActivity.this.onNetworkError();
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                EndollaStartActivity.this.showProgress(false);
                EndollaStartActivity.this.onCredentialsError(listener);
            }

            @Override
            public void success(ChargePointAvailability chargePointAvailability) {
                // showFragment hides the progress itself, so success needs no showProgress(false).
                EndollaStartActivity.this.showFragment(ConfirmDataFragment.newInstance(chargePointAvailability), addToStack);
            }
        }.execute();
    }

    private void showErrorVehiclesDialog() {
        // Vehicle list size reports can come more than once, and this return keeps it to one
        // dialog.
        if (dialogNoElectricVehicles != null && dialogNoElectricVehicles.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the user either leaves the flow or opens the Endolla vehicle
        // settings, and both buttons finish this activity.
        builder.setView(R.layout.dialog_info)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, (dialog, which) -> finish())
                .setPositiveButton(R.string.vehicles_edit, (dialog, which) -> {
                    startActivity(new Intent(EndollaStartActivity.this, EndollaConfigurationActivity.class));
                    finish();
                });
        dialogNoElectricVehicles = builder.create();
        // The message is set on show, because only then is the dialog's custom layout in place to
        // look up R.id.text.
        dialogNoElectricVehicles.setOnShowListener(dialog -> {
            ((TextView) ((AlertDialog) dialog).findViewById(R.id.text)).setText(R.string.no_electric_vehicles_msg);
            DialogUtils.addButtonColors(EndollaStartActivity.this, dialog, R.color.textTeal);
        });
        dialogNoElectricVehicles.show();
    }

    private void showPlugSelector() {
        List<Plug> plugList = mModel.getChargePoint().getPlugs();
        // A point without plugs can't be used; the error dialog's listener clears the point and
        // plug so that the next updateViews asks for a point again.
        if (ArrayUtils.isEmpty(plugList)) {
            showErrorDialog(getResources().getString(R.string.error_empty_plugs), false, false, (dialogInterface, i) -> {
                mModel.setChargePoint(null);
                mModel.setPlug(null);
            });
        } else {
            PlugAdapter adapter = new PlugAdapter(this, plugList);
            new AlertDialog.Builder(this)
                    .setAdapter(adapter, (dialog, which) -> {
                        dialog.dismiss();
                        mModel.setPlug(adapter.getItem(which));
                        updateViews();
                    })
                    .setNegativeButton(R.string.cancel, (d, b) -> d.dismiss())
                    .setTitle(R.string.select_plug)
                    .setCancelable(false)
                    .create().show();
        }
    }

    private void showFragment(Fragment fragment, boolean addToBack) {
        showProgress(false);
        // Each step replaces the single container and is tagged by its class name, which also
        // names its back stack entry.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, fragment, fragment.getClass().getSimpleName());
        if (addToBack)
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        // commitAllowingStateLoss lets a step change that arrives from a network callback after
        // the state is saved go through instead of throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }

    ///
    /// ScanQRFragment.Listener interface
    ///

    @Override
    public void onShowScanView() {
    }

    @Override
    public void onHideScanView() {
    }

    @Override
    public void onCodeScanned(String text) {
        // The scanned text replaces the station-and-point choice; with a vehicle set, updateViews
        // goes straight to confirmation.
        mModel.setScanInfo(text);
        updateViews(true);
    }

    ///
    /// SelectChargePointFragment.Listener interface
    ///

    @Override
    public boolean itemsListSize(SelectChargePointFragment whoCalls, int listSize) {
        Log.d(TAG, "itemsListSize: size: '" + listSize + "'");
        // The returned flag is true except when this method chose the single available point and
        // that point has exactly one plug.
        boolean error = true;
        // A single available point, listed by the step on screen, is selected at once.
        if (listSize == 1 && getSupportFragmentManager().findFragmentById(R.id.fragment) == whoCalls) {
            List<ChargePoint> chargePoints = whoCalls.getChargePointList();
            if (chargePoints != null && chargePoints.size() == 1
                    && EndollaHelper.State.AVAILABLE.equals(EndollaHelper.getChargePointStatus(chargePoints.get(0)))) {
                // Example: one available point with two plugs gives true, the list stays on the
                // back stack, and selection leads to the plug dialog. With one plug the result is
                // false and the list is removed, so back skips it.
                error = ArrayUtils.isEmpty(chargePoints.get(0).getPlugs()) || chargePoints.get(0).getPlugs().size() != 1;
                if (!error) {
                    removeFragmentFromStack(whoCalls);
                }
                // The single available point is selected whatever the flag holds.
                onChargePointSelected(chargePoints.get(0));
            }
        }
        return error;
    }

    @Override
    public void onChargePointSelected(ChargePoint chargePoint) {
        mModel.setChargePoint(chargePoint);
        if (chargePoint != null && ArrayUtils.isNotEmpty(chargePoint.getPlugs()) && chargePoint.getPlugs().size() == 1) {
            mModel.setPlug(chargePoint.getPlugs().get(0));
        } else {
            mModel.setPlug(null);
        }
        updateViews(true);
    }

    @Override
    public void onNetworkError(SelectChargePointFragment whoCalls) {
        onNetworkError();
    }

    @Override
    public void onSelectChargePointViewShowed(boolean bool) {
    }

    ///
    /// VehicleListFragment.Listener interface
    ///

    @Override
    public void itemsListSize(VehicleListFragment whoCalls, int size) {
        Log.d(TAG, "itemsListSize: size: '" + size + "'");
        // Auto-selection happens only for the list on screen and only while no vehicle is chosen.
        if (size == 1 && getSupportFragmentManager().findFragmentById(R.id.fragment) == whoCalls && !hasVehicle()) {
            // A single vehicle is chosen at once, and its list is left off the back stack.
            removeFragmentFromStack(whoCalls);
            List<Vehicle> vehicles = whoCalls.getVehicleList();
            if (vehicles != null && vehicles.size() == 1) {
                onCarSelected(vehicles.get(0));
            }
        } else if (size == 0) {
            showErrorVehiclesDialog();
        }
    }

    @Override
    public void onCarSelected(Vehicle vehicle) {
        // Stores the vehicle and lets updateViews pick the next step, for example ScanQRFragment
        // when no station id was given.
        mModel.setVehicle(vehicle);
        updateViews(true);
    }

    @Override
    public void onCarRemoved() {
    }

    @Override
    public void onAddCarClicked() {
        // Added to the back stack so back returns to the vehicle list.
        showFragment(AddVehicleFragment.newInstance(), true);
    }

    @Override
    public void onCredentialsError(String action) {
        // Replaces the step without a back stack entry; the action string goes to
        // ErrorNetworkFragment.
        showFragment(ErrorNetworkFragment.getInstance(action), false);
    }

    @Override
    public void onNetworkError(VehicleListFragment whoCalls) {
        onNetworkError();
    }

    ///
    /// AddVehicleFragment.Listener interface
    ///

    @Override
    public void showProgress(boolean show) {
        // Used both by the add-vehicle fragment and by this activity's own steps; showFragment
        // always hides it.
        mViewHolder.loading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCarAdded(Vehicle vehicle) {
        // A newly added vehicle is chosen directly, as a tapped one would be.
        mModel.setVehicle(vehicle);
        updateViews(true);
    }

    @Override
    public void activeTowAdvice(Vehicle vehicle) {
        Intent intent = new Intent(this, TowConfigurationActivity.class);
        // The vehicle id and plate go under these extra keys, and the charge flow closes.
        intent.putExtra("VEHICLE_ID", vehicle.getVehicleId());
        intent.putExtra("VEHICLE_PLATENUMBER", vehicle.getPlateNumber());
        startActivity(intent);
        finish();
    }

    ///
    /// ConfirmDataFragment.Listener interface
    ///

    @Override
    public Reservation getReservation() {
        // ConfirmDataFragment reads the selections through these getters, so it sees whatever
        // mModel holds at the time of the call.
        return mModel.getReservation();
    }

    @Override
    public Vehicle getVehicle() {
        return mModel.getVehicle();
    }

    @Override
    public ChargePoint getChargePoint() {
        return mModel.getChargePoint();
    }

    @Override
    public Plug getPlug() {
        return mModel.getPlug();
    }

    @Override
    public void modifyCreditCard() {
        // Card editing goes on the back stack so back returns to the confirm step; neither
        // fragment clears any selection.
        showFragment(new CreditCardWebViewFragment(), true);
    }

    /**
     * The running charge is shown on the ticket screen, as a started parking is.
     */
    @Override
    public void onChargeStarted(TicketDetailed ticketDetailed) {
        Intent intent = new Intent(this, TicketCountUpActivity.class);
        // The ticket travels as JSON under the "ticket" key, and finishing means back from the
        // ticket screen does not return here.
        intent.putExtra("ticket", GsonUtils.toJson(ticketDetailed));
        startActivity(intent);
        finish();
    }

    ///
    /// EndollaStartViewModel.Listener interface
    ///

    @Override
    public void onError(VolleyError error) {
        ErrorUtils.show(this, error);
    }

    @Override
    public void noUserLogged() {
        ErrorUtils.showErrorUserNotLogged(this);
    }

    ///
    /// ErrorNetworkFragment.Listener interface
    ///

    @Override
    public void onClickRetry(Serializable serializable) {
        // Retry rebuilds the current step from mModel, replacing the error view without adding a
        // back stack entry.
        updateViews(false);
    }

    /**
     * Left empty, so onUserSignOut below changes nothing on screen.
     */
    @Override
    public void updateUI() {

    }

    @Override
    public void onUserSignOut() {
        updateUI();
    }
}
