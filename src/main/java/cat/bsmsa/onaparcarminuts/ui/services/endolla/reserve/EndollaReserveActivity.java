/*
 * Drives a charge-point reservation as a series of screens in one fragment container, choosing
 * each screen from the selections the view model already holds. Each listener callback (vehicle
 * chosen or added, charge point chosen, plug picked in a dialog) stores its result in the view
 * model and calls updateViews. updateViews then picks the next step: the vehicle list, the
 * charge-point list, the plug dialog, or an availability check followed by the confirmation
 * screen. Back navigation clears the selection owned by the screen being left and by the one
 * returned to, so updateViews rebuilds that step from scratch. Network and credential errors
 * replace the container with an error fragment, whose retry runs updateViews again without
 * stacking.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.reserve;

import android.content.DialogInterface;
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
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.helpers.service.endolla.EndollaHelper;
import cat.bsmsa.onaparcarminuts.task.services.endolla.CheckAvailabilityTask;
import cat.bsmsa.onaparcarminuts.task.vehicle.GetAllVehiclesTask;
import cat.bsmsa.onaparcarminuts.ui.account.settings.fragments.CreditCardWebViewFragment;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.chargepoints.select_charge.fragment.SelectChargePointFragment;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.configuration.EndollaConfigurationActivity;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.plug.PlugAdapter;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.reserve.fragments.ConfirmDataFragment;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.start.fragments.scan_charge_point.fragments.ScanQRFragment;
import cat.bsmsa.onaparcarminuts.ui.services.tow.tow_configuration.TowConfigurationActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.errors.ErrorNetworkFragment;
import cat.bsmsa.onaparcarminuts.ui.vehicle.fragments.AddVehicleFragment;
import cat.bsmsa.onaparcarminuts.ui.vehicle.fragments.VehicleListFragment;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.ArrayUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;

import com.android.volley.VolleyError;

import java.io.Serializable;
import java.util.List;

public class EndollaReserveActivity extends BaseAppActivity implements
        SelectChargePointFragment.Listener,
        VehicleListFragment.Listener, AddVehicleFragment.Listener, ConfirmDataFragment.Listener,
        EndollaReserveViewModel.Listener,
        ErrorNetworkFragment.Listener{

    /**
     * Action given to ErrorNetworkFragment when the network error screen is shown; onClickRetry
     * ignores the value it gets back and just rebuilds the current step.
     */
    public static final String NETWORK_ERROR_VIEW_ACTION_REFRESH = "refresh";

    private static final String TAG = EndollaReserveActivity.class.getSimpleName();

    /**
     * Optional intent extra read once in onCreate; the id is later handed to
     * SelectChargePointFragment.
     */
    public static final String EXTRA_CHARGE_STATION_ID ="EXTRA_CHARGE_STATION_ID";

    private EndollaReserveViewHolder mViewHolder;
    private EndollaReserveViewModel mModel;
    /**
     * Kept so showErrorVehiclesDialog can skip building a second dialog while this one is still on
     * screen.
     */
    private AlertDialog dialogNoElectricVehicles;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic);
        setTitle(R.string.endolla);

        mModel = new EndollaReserveViewModel(this, this);
        mViewHolder = new EndollaReserveViewHolder(this);

        // Without the extra the station id stays null, and SelectChargePointFragment is created
        // with a null id.
        if(getIntent().getExtras() != null
                && getIntent().getExtras().containsKey(EXTRA_CHARGE_STATION_ID))
            mModel.setChargeStationId(getIntent().getExtras().getString(EXTRA_CHARGE_STATION_ID, null));

        // setUp reads mViewHolder.toolbar, so it must run after the view holder is created above.
        setUp();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the flag limits the first screen to
        // one showing, and that screen goes in without a back stack entry.
        if (mModel.isFisrtLoad()){
            mModel.setFisrtLoad(false);
            updateViews(false);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // The given title is ignored; the Endolla title is always shown
        super.setTitle(R.string.endolla);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like back, so it clears the same selections before popping.
        AndroidUtils.hideKeyboard(this);
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // Clear prev fragment data
        Fragment currentFragment = getCurrentFragment();
        // Drops the selection the departing screen owns so updateViews will not reuse it; for
        // example, leaving the vehicle list clears the vehicle.
        if(currentFragment instanceof ScanQRFragment) {
            mModel.setChargePoint(null);
        } else if(currentFragment instanceof SelectChargePointFragment) {
            mModel.setChargePoint(null);
            mModel.setPlug(null);
        } else if(currentFragment instanceof VehicleListFragment) {
            mModel.setVehicle(null);
        }

        super.onBackPressed();

        // Checks the screen returned to as well. Landing back on the charge-point list clears the
        // charge point and plug, so the user picks both again instead of being sent straight on.
        currentFragment = getCurrentFragment();

        // Clear data from prev fragment after backpressed

        if(currentFragment instanceof ScanQRFragment) {
            mModel.setChargePoint(null);
        } else if(currentFragment instanceof SelectChargePointFragment) {
            mModel.setChargePoint(null);
            mModel.setPlug(null);
        } else if(currentFragment instanceof VehicleListFragment) {
            mModel.setVehicle(null);
        } else if(currentFragment == null) {
            // no more fragments => close activity
            finish();
        }
    }

    private void setUp() {
        setSupportActionBar(mViewHolder.toolbar);

        ActionBar actionBar = getSupportActionBar();
        // The action bar is non-null here because a toolbar was set as the support action bar on
        // the line above.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    @Override
    public void onNetworkError() {
        // The error screen replaces the container without a back stack entry.
        // commitAllowingStateLoss lets it run after state has been saved, and the catch swallows
        // an IllegalStateException if the transaction still cannot be made.
        if (activityIsActive()) {
            try {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment,
                        ErrorNetworkFragment.getInstance(NETWORK_ERROR_VIEW_ACTION_REFRESH),
                        ErrorNetworkFragment.class.getSimpleName())
                        .commitAllowingStateLoss();
            }catch (IllegalStateException ex) {
                // No crash while paused
            }
        }
    }

    ///
    /// State methods
    ///

    private void showVehiclesList(boolean addToStack) {
        // The list is filtered to electric vehicles, so an empty result means no electric vehicle,
        // not no vehicle.
        showFragment(VehicleListFragment.newInstance(true, GetAllVehiclesTask.Filter.ELECTRIC),
                addToStack);
    }

    private void showErrorVehiclesDialog() {
        // itemsListSize may report an empty list more than once; this prevents stacked copies of
        // the dialog.
        if(dialogNoElectricVehicles != null && dialogNoElectricVehicles.isShowing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, and both buttons finish the activity, so without an electric vehicle the
        // flow can only be left or redirected to vehicle configuration.
        builder.setView(R.layout.dialog_info)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton(R.string.vehicles_edit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(EndollaReserveActivity.this, EndollaConfigurationActivity.class));
                        finish();
                    }
                });

        dialogNoElectricVehicles = builder.create();
        // The message text and button colours are applied in onShow, once the dialog's views from
        // the custom layout are in place.
        dialogNoElectricVehicles.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ((TextView)((AlertDialog)dialog).findViewById(R.id.text)).setText(
                        R.string.no_electric_vehicles_msg);
                DialogUtils.addButtonColors(EndollaReserveActivity.this, dialog,
                        R.color.textTeal);
            }
        });
        dialogNoElectricVehicles.show();
    }

    private void showSelectChargePoint(boolean addToStack) {
        // Passes the station id, which may be null, and the vehicle already chosen in the earlier
        // step.
        showFragment(SelectChargePointFragment.newInstance(mModel.getChargeStationId(),
                mModel.getVehicle()), addToStack);
    }



    private void showConfirmChargeData(boolean addToStack) {

        // The progress overlay stays up until the check answers; each error path hides it, and on
        // success showFragment hides it.
        showProgress(true);
        // The scan info is always null in this flow, and the plug and vehicle come from the view
        // model through the getters below.
        new CheckAvailabilityTask(EndollaReserveActivity.this,
                getVehicle(), getPlug(), getScanInfo(), null) {
            @Override
            protected void noUserLogged() {
                EndollaReserveActivity.this.showProgress(false);
                EndollaReserveActivity.this.noUserLogged();
            }

            @Override
            public void onError(VolleyError error) {
                EndollaReserveActivity.this.showProgress(false);
                ErrorUtils.show(EndollaReserveActivity.this, error);
            }

            @Override
            public void onNetworkError() {
                EndollaReserveActivity.this.showProgress(false);
                EndollaReserveActivity.this.onNetworkError();
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                EndollaReserveActivity.this.showProgress(false);
                EndollaReserveActivity.this.onCredentialsError(listener);
            }

            @Override
            public void success(ChargePointAvailability chargePointAvailability) {
                // addToStack is captured from the enclosing call, so the confirmation screen is
                // stacked or not as the caller asked.
                EndollaReserveActivity.this.showFragment(ConfirmDataFragment.newInstance(chargePointAvailability), addToStack);
            }
        }.execute();
    }

    ///
    /// Validations
    ///

    private boolean hasChargeStationId() {
        return mModel.getChargeStationId() != null && mModel.getChargeStationId() != null;
    }

    private boolean hasPlug() {
        return mModel.getPlug() != null;
    }

    /**
     * A plug is only stored after a charge point in this activity, so a plug plus a vehicle means
     * every step is done.
     */
    private boolean hasAllData() {
        return hasPlug() && hasVehicle();
    }


    private boolean hasVehicle() {
        return mModel.getVehicle() !=null;
    }
    private boolean hasChargePoint() {
        return mModel.getChargePoint() != null;
    }


    @Override
    public void onUserSignOut() {
        updateUI();
    }


    public void updateViews() {
        updateViews(true);
    }

    /**
     * We should show the necessary fragment according to the availability of some objects
     * @param addToStack whether the shown fragment is added to the back stack
     */
    public void updateViews(boolean addToStack) {
        // Steps are checked in order. Example: vehicle set, charge point with three plugs, plug
        // null gives hasAllData false, hasVehicle true and hasChargePoint true, so the plug dialog
        // opens.
        if (hasAllData()) {
            showConfirmChargeData(addToStack);
        } else if (!hasVehicle()) {
            showVehiclesList(addToStack);
        } else if (!hasChargePoint()) {
            showSelectChargePoint(addToStack);
        } else {
            showPlugSelector();
        }
    }


    private void showPlugSelector(){
        // The charge point is non-null here because the previous branch handles the case where it
        // is missing.
        List<Plug> plugList = mModel.getChargePoint().getPlugs();
        if(ArrayUtils.isEmpty(plugList)) {
            showPlugsError();
        } else {
            showPlugSelectorDialog(plugList);
        }
    }

    private void showPlugSelectorDialog(List<Plug> plugList) {

        AlertDialog.Builder builder = new AlertDialog.Builder(EndollaReserveActivity.this);

        // Plugs adapter
        PlugAdapter adapter = new PlugAdapter(EndollaReserveActivity.this, plugList);

        // Picking a plug stores it, and updateViews then finds all data present and starts the
        // availability check with the confirmation screen stacked.
        builder.setAdapter(adapter, (dialog, which) -> {
            dialog.dismiss();
            Plug plug = adapter.getItem(which);
            mModel.setPlug(plug);
            updateViews();
        })
                .setNegativeButton(R.string.cancel, (d,b) -> {
                    d.dismiss();
                })
                .setTitle(R.string.select_plug)
                .setCancelable(false);

        builder.create().show();

    }

    private void showPlugsError(){
        // Once acknowledged, the charge point and plug are both cleared, so the next updateViews
        // returns to the charge-point list.
        showErrorDialog(getResources().getString(R.string.error_empty_plugs), false, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mModel.setChargePoint(null);
                mModel.setPlug(null);
            }
        });
    }

    /**
     * Every step replaces the single container and is tagged with its class's simple name, which
     * is reused as the back stack entry name. commitAllowingStateLoss allows the commit from async
     * callbacks that may arrive after state is saved.
     */
    private void showFragment(Fragment fragment, boolean addToBack) {
        showProgress(false);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, fragment, fragment.getClass().getSimpleName());
        if (addToBack)
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commitAllowingStateLoss();
    }



    ///
    /// SelectChargePointFragment.Listener interface
    ///

    @Override
    public boolean itemsListSize(SelectChargePointFragment whoCalls, int listSize) {
        // Returns an error flag to the calling fragment. It is false only when the single listed
        // charge point was auto-selected and needs no plug choice.
        Log.d(TAG, "itemsListSize: size: '" + listSize + "'");

        boolean error = true;

        // Auto-selection happens only on the first report, with exactly one item, while the
        // reporting fragment is on screen. One available point with one plug: the list is removed
        // from the stack, the point and plug are selected, and false is returned. With two plugs
        // it is still selected, the plug dialog opens and true is returned. If not available, true
        // is returned and nothing is selected.
        if (!mModel.firstChargePointListSizeCallback &&
                listSize == 1 &&
                getCurrentFragment().equals(whoCalls)) {

            List<ChargePoint> chargePoints = whoCalls.getChargePointList();
            if (chargePoints != null && chargePoints.size() == 1) {
                error = false;
                ChargePoint chargePoint = chargePoints.get(0);
                EndollaHelper.State availability = EndollaHelper.getChargePointStatus(chargePoint);
                if (EndollaHelper.State.AVAILABLE.equals(availability)) {
                    if (ArrayUtils.isNotEmpty(chargePoint.getPlugs()) && chargePoint.getPlugs().size() == 1) {
                        // If charge point have only 1 plug remove fragment from
                        // fragment stack cause user will not need to go back to this fragment
                        removeFragmentFromStack(whoCalls);
                    } else {
                        error = true;
                    }
                    onChargePointSelected(chargePoint);
                } else {
                    error = true;
                }
            }
        }

        // Set whatever the outcome, so later list refreshes never auto-select again.
        mModel.firstChargePointListSizeCallback = true;
        return error;
    }

    @Override
    public void onChargePointSelected(ChargePoint chargePoint) {
        mModel.setChargePoint(chargePoint);

        // With exactly one plug it is preselected, so updateViews goes straight to the
        // availability check; otherwise the plug is cleared so the plug dialog is offered.
        if(chargePoint != null && ArrayUtils.isNotEmpty(chargePoint.getPlugs()) && chargePoint.getPlugs().size() == 1) {
            mModel.setPlug(chargePoint.getPlugs().get(0));
        } else {
            mModel.setPlug(null);
        }

        // fragment is attach to stack => addToStack = true
        updateViews(true);
    }

    @Override
    public void onNetworkError(SelectChargePointFragment whoCalls) {
        onNetworkError();
    }

    @Override
    public void onSelectChargePointViewShowed(boolean bool) {
        // nothing
    }

    ///
    /// VehicleListFragment.Listener interface
    ///

    @Override
    public void itemsListSize(VehicleListFragment whoCalls, int size) {
        // A single vehicle on the first report is picked automatically; an empty list on any
        // report opens the blocking no-electric-vehicles dialog.
        Log.d(TAG, "itemsListSize: size: '" + size + "'");

        // If not called yet
        if (!mModel.firstVehiclesListSizeCallback &&
                size == 1 &&
                getCurrentFragment().equals(whoCalls)) {

            // Remove fragment stack cause user will not need to go back to this fragment
            removeFragmentFromStack(whoCalls);

            // Select automatically the vehicle if list have only 1 item
            List<Vehicle> vehicles = whoCalls.getVehicleList();
            if (vehicles != null && vehicles.size() == 1) {
                // onCarSelected stacks the next screen, so back from it skips the removed one-item
                // list.
                Vehicle vehicle = vehicles.get(0);
                onCarSelected(vehicle);
            }

        } else if(size == 0) {
            showErrorVehiclesDialog();
        }

        // Set after every report, so later refreshes of a one-vehicle list no longer auto-select.
        mModel.firstVehiclesListSizeCallback = true;
    }


    @Override
    public void onCarSelected(Vehicle vehicle) {
        mModel.setVehicle(vehicle);

        // fragment is attach to stack => addToStack = true
        updateViews(true);
    }

    @Override
    public void onCarRemoved() {

    }

    @Override
    public void onAddCarClicked() {
        // Stacked so back returns to the vehicle list.
        showFragment(AddVehicleFragment.newInstance(), true);
    }

    @Override
    public void onCredentialsError(String action) {
        // Replaces the current screen without stacking, so back skips the error screen.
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
        // The overlay consumes taps while visible, as set up in EndollaReserveViewHolder.
        mViewHolder.loading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCarAdded(Vehicle vehicle) {
        mModel.setVehicle(vehicle);

        // fragment is attach to stack => addToStack = true
        updateViews(true);
    }

    @Override
    public void activeTowAdvice(Vehicle vehicle) {
        //dismiss the activity an initiate the tow service configuration view with the specified vehicle
        Intent intent = new Intent(this, TowConfigurationActivity.class);
        // TowConfigurationActivity receives the vehicle through these literal extra keys, and this
        // activity finishes so back does not return here.
        intent.putExtra("VEHICLE_ID", vehicle.getVehicleId());
        intent.putExtra("VEHICLE_PLATENUMBER", vehicle.getPlateNumber());
        startActivity(intent);
        finish();

    }

    /// ConfirmDataFragment.Listener interface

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
        // Stacked so back returns to the confirmation screen.
        showFragment(new CreditCardWebViewFragment(), true);
    }

    @Override
    public void onChargePointBooked() {
        // Finishing here discards the whole flow and its selections.
        finish();
    }

    /// EndollaReserveViewModel.Listener interface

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
        // Rebuilds the step matching the stored selections, unstacked, so the error screen does
        // not stay in history.
        updateViews(false);
    }

    ///
    /// Scan interface
    ///

    private String getScanInfo() {
        // No scan info is available in the reserve flow
        return null;
    }

    /**
     * Left empty, so onUserSignOut leaves the current screen as it is.
     */
    @Override
    public void updateUI() {

    }


}
