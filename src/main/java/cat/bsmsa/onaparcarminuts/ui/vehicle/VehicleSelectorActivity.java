/*
 * Hosts the vehicle screens in a single fragment container. The intent action picks the first
 * screen: the edit action loads the vehicle in a background task and then opens the editor; any
 * other action opens the vehicle list. Callbacks from the list, editor and error fragments swap
 * the fragment in that container. Back navigation returns to the list or closes the activity.
 * Network and credential failures put up ErrorNetworkFragment; a retry reloads the list only when
 * its tag equals TAG_LIST_CAR. With EXTRA_GO_BACK_ON_ACTION_DONE set, picking a vehicle closes the
 * activity.
 */
package cat.bsmsa.onaparcarminuts.ui.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.task.vehicle.GetVehicleTask;
import cat.bsmsa.onaparcarminuts.ui.services.tow.tow_configuration.TowConfigurationActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.errors.ErrorNetworkFragment;
import cat.bsmsa.onaparcarminuts.ui.vehicle.fragments.AddVehicleFragment;
import cat.bsmsa.onaparcarminuts.ui.vehicle.fragments.VehicleListFragment;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;

import com.android.volley.VolleyError;

import java.io.Serializable;

/**
 * The Vehicle Selector.
 */
public class VehicleSelectorActivity extends BaseAppActivity
                                implements VehicleListFragment.Listener,
                                            AddVehicleFragment.Listener,
                                            ErrorNetworkFragment.Listener {

    private static final String TAG = VehicleSelectorActivity.class.getSimpleName();

    public static final String ACTION_SHOW_SELECTOR = "ACTION_SHOW_SELECTOR";
    public static final String ACTION_EDIT_CAR = "ACTION_EDIT_CAR";
    /**
     * The extra key is built from the action string, so callers must use this constant and not
     * retype the text.
     */
    public static final String ACTION_EDIT_CAR_EXTRA_VEHICLE_ID = ACTION_EDIT_CAR + "EXTRA_VEHICLE_ID";

    public static final String EXTRA_GO_BACK_ON_ACTION_DONE = "EXTRA_GO_BACK_ON_ACTION_DONE";

    /**
     * Tag given to the error screen after a list failure; onClickRetry compares it without regard
     * to case.
     */
    public static final String TAG_LIST_CAR = "list_car";

    private VehicleSelectorViewHolder mViewHolder;

    /**
     * When true, selecting a vehicle finishes the activity instead of opening the editor.
     */
    private boolean goBackOnActionDone = false;
    /**
     * Read every time the toolbar's home button is set up, including after each back press.
     */
    private boolean showGoBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_selector);
        setTitle(R.string.app_name);

        mViewHolder = new VehicleSelectorViewHolder(this);

        String action = getIntent().getAction();
        Integer vehicleId = null;
        if (ACTION_SHOW_SELECTOR.equalsIgnoreCase(action)) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Both conditions must hold, so a missing key or a false value leaves the flag
                // false.
                goBackOnActionDone = extras.containsKey(EXTRA_GO_BACK_ON_ACTION_DONE)
                        && extras.getBoolean(EXTRA_GO_BACK_ON_ACTION_DONE);
            }
        } else if (ACTION_EDIT_CAR.equalsIgnoreCase(action)) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                goBackOnActionDone = extras.containsKey(EXTRA_GO_BACK_ON_ACTION_DONE)
                        && extras.getBoolean(EXTRA_GO_BACK_ON_ACTION_DONE);
                // Bundle.getInt returns 0 when the key is missing; vehicleId stays null only when
                // there are no extras at all.
                vehicleId = extras.getInt(ACTION_EDIT_CAR_EXTRA_VEHICLE_ID);
            }
        }
        setUp(action, vehicleId);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Hides the keyboard first, so it does not stay on screen over the previous fragment.
        AndroidUtils.hideKeyboard(this);
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Put back after each pop because onAddCarClicked forces the home button on.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(showGoBack);
            getSupportActionBar().setDisplayShowHomeEnabled(showGoBack);
        }
    }

    private void setUp(String action, Integer vehicleId) {
        Crashlytics.logi(TAG, "setUp() called with: action = [" + action + "], vehicleId = [" + vehicleId + "]");
        setSupportActionBar(mViewHolder.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(showGoBack);
            getSupportActionBar().setDisplayShowHomeEnabled(showGoBack);
        }

        if (ACTION_EDIT_CAR.equalsIgnoreCase(action)) {
            // The spinner stays up until the task reaches one of its callbacks, each of which
            // hides it before acting.
            showProgress(true);
            new GetVehicleTask(VehicleSelectorActivity.this, vehicleId) {
                @Override
                protected void vehicle(Vehicle vehicle) {
                    VehicleSelectorActivity.this.showProgress(false);
                    // Opened without a back stack entry, so Back from this editor finishes the
                    // activity instead of showing the list.
                    VehicleSelectorActivity.this.showCarFragment(vehicle, false);
                }

                @Override
                protected void noUserLogged() {
                    VehicleSelectorActivity.this.showProgress(false);
                    ErrorUtils.showErrorUserNotLogged(VehicleSelectorActivity.this);
                }

                @Override
                public void onError(VolleyError error) {
                    VehicleSelectorActivity.this.showProgress(false);
                    ErrorUtils.show(VehicleSelectorActivity.this, error, true);
                }

                @Override
                public void onNetworkError() {
                    VehicleSelectorActivity.this.showProgress(false);
                    ErrorUtils.showError500(VehicleSelectorActivity.this, true);
                }

                @Override
                public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                    VehicleSelectorActivity.this.showProgress(false);
                    // Routed to the inherited sign-in handling, with the listener the task
                    // supplies.
                    VehicleSelectorActivity.this.onCredentialsError(listener);
                }
            }.execute();
        } else {
            showCarListFragment();
        }
    }

    private void showCarFragment(Vehicle vehicle, boolean addBackStack) {
        if (activityIsActive()) {
            try {
                AddVehicleFragment mVehicleFragment = AddVehicleFragment.newInstance(vehicle);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment, mVehicleFragment, mVehicleFragment.getClass().getSimpleName());
                if (addBackStack)
                    ft.addToBackStack(mVehicleFragment.getClass().getSimpleName());
                // Allowing state loss keeps the commit from throwing if it lands after
                // onSaveInstanceState; the catch covers other transaction errors.
                ft.commitAllowingStateLoss();
            } catch (IllegalStateException ignored) {}
        }
    }

    private void showCarListFragment() {
        if (activityIsActive()) {
            try {
                VehicleListFragment mVehicleFragment = new VehicleListFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment, mVehicleFragment, mVehicleFragment.getClass().getSimpleName())
                        .commitAllowingStateLoss();
            } catch (IllegalStateException ignored) {}
        }
    }

    @Override
    public void updateUI() {
    }

    @Override
    public void activeTowAdvice(Vehicle vehicle) {
        // The id and plate go under plain string keys, so whatever reads them must use exactly
        // "VEHICLE_ID" and "VEHICLE_PLATENUMBER".
        Intent intent = new Intent(this, TowConfigurationActivity.class);
        intent.putExtra("VEHICLE_ID", vehicle.getVehicleId());
        intent.putExtra("VEHICLE_PLATENUMBER", vehicle.getPlateNumber());
        startActivity(intent);
    }

    //========================================================================================
    //  VehicleListFragment.Listener
    //========================================================================================

    @Override
    public void onCarRemoved() {
        // Pops the editor if it was added to the back stack; if it is the root fragment, this
        // finishes the activity.
        onBackPressed();
    }

    @Override
    public void itemsListSize(VehicleListFragment vehicleListFragment, int size) {
        // Only logs; the list size changes nothing here.
        Log.d(TAG, "itemsListSize: size: '"+size+"'");
    }

    @Override
    public void onUserSignOut() {
        updateUI();
    }

    @Override
    public void onCredentialsError(String tag) {
        // Shows the error screen with the caller's tag; onClickRetry reacts only to TAG_LIST_CAR,
        // so a retry with any other tag does nothing.
        if (activityIsActive()) {
            try {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ErrorNetworkFragment fragment = ErrorNetworkFragment.getInstance(tag);
                ft.replace(R.id.fragment, fragment, fragment.getClass().getSimpleName())
                        .commitAllowingStateLoss();
            } catch (IllegalStateException ignored) {}
        }
    }

    @Override
    public void onNetworkError(VehicleListFragment vehicleListFragment) {
        if (activityIsActive()) {
            try {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ErrorNetworkFragment fragment = ErrorNetworkFragment.getInstance(TAG_LIST_CAR);
                ft.replace(R.id.fragment, fragment, fragment.getClass().getSimpleName())
                        .commitAllowingStateLoss();
            } catch (IllegalStateException ignored) {}
        }
    }

    @Override
    public void onAddCarClicked() {
        if (activityIsActive()) {
            try {
                if (getSupportActionBar() != null) {
                    // Forced on so the user can navigate up from the new-vehicle form;
                    // onBackPressed resets it after the pop.
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setDisplayShowHomeEnabled(true);
                }
                AddVehicleFragment fragment = new AddVehicleFragment();
                // Added to the back stack, so saving or backing out returns to the list that is
                // still underneath.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment, fragment, fragment.getClass().getSimpleName())
                        .addToBackStack(fragment.getClass().getSimpleName())
                        .commitAllowingStateLoss();
            } catch (IllegalStateException ignored) {}
        }
    }

    @Override
    public void onCarSelected(Vehicle vehicle) {
        if (goBackOnActionDone) {
            finish();
        } else {
            // A vehicle whose getAllowed is true shows the edit_no_allowed message instead of the
            // editor.
            if (BooleanUtils.isTrue(vehicle.getAllowed())) {
                Toast.makeText(this, R.string.edit_no_allowed, Toast.LENGTH_LONG).show();
            } else {
                // Here the editor is pushed on the back stack, so onCarAdded and onCarRemoved pop
                // back to the list.
                showCarFragment(vehicle, true);
            }
        }
    }

    //========================================================================================
    //  AddVehicleFragment.Listener
    //========================================================================================

    @Override
    public void onCarAdded(Vehicle vehicle) {
        // After a save, goes back the same way as a removal: to the list, or out of the activity
        // when the editor is the root.
        onBackPressed();
    }

    @Override
    public void showProgress(boolean show) {
        // GONE removes the view from the layout entirely instead of leaving an empty space.
        mViewHolder.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // ========================================
    //  ErrorNetworkFragment.Listener
    // ========================================

    @Override
    public void onClickRetry(Serializable tag) {
        // Checks the type before casting, because the tag can be any Serializable or null.
        if (tag instanceof String && ((String) tag).equalsIgnoreCase(TAG_LIST_CAR)) {
            showCarListFragment();
        }
    }
}
