/*
 * Runs the flow for starting an Apparkb parking session, showing one fragment at a time in
 * R.id.fragment. The flow starts at SELECT_LINE, where a near configuration and configuration are
 * chosen. On confirmation it goes either straight to CONFIRM_PARKING_DATA when the user has
 * exactly one vehicle, or to SELECT_CAR, from which a car can be added. Selections live in
 * StartParkingViewModel, while mCurrentFragmentTAG and mMapFragment record the shown fragment for
 * updateUI, back handling and forwarded activity results. Once parking starts, the activity opens
 * the ticket counter or the tow configuration and finishes itself.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.start;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.services.apparkb.ApparkbAnalytics;
import cat.bsmsa.onaparcarminuts.api.model.Configuration;
import cat.bsmsa.onaparcarminuts.api.model.NearConfigs;
import cat.bsmsa.onaparcarminuts.api.model.StartTicket;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.notification.ServicesNotificationsManager;
import cat.bsmsa.onaparcarminuts.ui.account.settings.fragments.CreditCardWebViewFragment;
import cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.fragments.ConfirmParkingDataFragment;
import cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.fragments.SelectLineFragment;
import cat.bsmsa.onaparcarminuts.ui.services.tow.tow_configuration.TowConfigurationActivity;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.TicketCountUpActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.errors.ErrorNetworkFragment;
import cat.bsmsa.onaparcarminuts.ui.vehicle.fragments.AddVehicleFragment;
import cat.bsmsa.onaparcarminuts.ui.vehicle.fragments.VehicleListFragment;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class StartParkingActivity extends BaseAppActivity implements
        SelectLineFragment.SelectLineFragmentListener,
        ConfirmParkingDataFragment.ConfirmParkingDataFragmentListener,
        VehicleListFragment.Listener,
        AddVehicleFragment.Listener,
        ErrorNetworkFragment.Listener
{

    //*** Constants
    private final static String TAG = StartParkingActivity.class.getSimpleName();

    //*** Fragments
    private Map<Fragments, Fragment> mMapFragment = new EnumMap<>(Fragments.class);
    /**
     * Tag of the last fragment shown and the key into mMapFragment. It is set to null after
     * leaving from SELECT_LINE, which makes updateUI a no-op.
     */
    private Fragments mCurrentFragmentTAG;
    //*** View Model
    private StartParkingViewModel mModel;
    //** View Holder
    private StartParkingViewHolder mViewHolder;

    /**
     * Passes results on to the fragment recorded as current. With a null tag, EnumMap.containsKey
     * returns false and nothing is forwarded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mMapFragment.containsKey(mCurrentFragmentTAG))
            mMapFragment.get(mCurrentFragmentTAG).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_parking);
        setTitle(R.string.choose_parking_lot_type);

        // Views must be bound before the toolbar is installed as the action bar below.
        mViewHolder = new StartParkingViewHolder(this);
        // The model is created before setUp so the first fragment's listener calls find it.
        mModel = new StartParkingViewModel(this);

        new ApparkbAnalytics(AnalyticsManager.getInstance(this)).sendApparkbStartParkingView();

        setSupportActionBar(mViewHolder.toolbar);

        if (getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Runs on every onCreate, including recreation, and replaces whatever fragment the manager
        // restored with a fresh SELECT_LINE screen.
        setUp();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first start the tag is SELECT_LINE from setUp, so this refreshes
        // SelectLineFragment's UI.
        updateUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume so the vehicle count that onConfigurationConfirm reads
        // reflects vehicles added or removed elsewhere.
        mModel.getVehicles(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        AndroidUtils.hideKeyboard(this);
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * On SELECT_LINE, the first back press clears the chosen line and configuration and stays.
     * Only when both are already null does it leave. On other screens the back stack is popped and
     * the tag follows the fragment shown after the pop.
     */
    @Override
    public void onBackPressed() {
        try {
            if (mCurrentFragmentTAG == Fragments.SELECT_LINE) {
                if (mModel.getNearConfigs() == null && mModel.getConfiguration() == null) {
                    super.onBackPressed();
                    // Clearing the tag after leaving keeps updateUI from touching the SELECT_LINE
                    // fragment.
                    mCurrentFragmentTAG = null;
                    updateUI();
                } else {
                    mModel.setConfiguration(null);
                    mModel.setNearConfigs(null);
                    updateUI();
                }
            } else {
                super.onBackPressed();
                // After the pop, the fragment now in the container is identified by its tag.
                // Example: popping SELECT_CAR shows the fragment tagged "SELECT_LINE", so
                // SELECT_CAR is dropped from the map and the tag becomes SELECT_LINE.
                Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragment);
                if (shown != null && shown.getTag() != null
                        && !shown.getTag().equals(mCurrentFragmentTAG.toString())) {
                    mMapFragment.remove(mCurrentFragmentTAG);
                    mCurrentFragmentTAG = Fragments.valueOf(shown.getTag());
                }
                updateUI();
            }
        }catch (Exception e) {
            // Any failure, such as a tag that is not a Fragments name making valueOf throw, is
            // logged and handled as a default back press.
            Crashlytics.loge(TAG, "onBackPressed: " + e.getMessage(), e);
            super.onBackPressed();
        }
    }

    //*********************************************************
    //******************  SETUP FRAGMENTS  ********************
    //*********************************************************

    private void setUp() {
        // Not added to the back stack, so back presses on this screen go through the SELECT_LINE
        // branch of onBackPressed.
        showFragment(new SelectLineFragment(), StartParkingActivity.Fragments.SELECT_LINE,false);
    }

    /**
     * Each constant's string equals its name, and those strings serve as fragment tags and
     * back-stack names, which is what lets onBackPressed turn a tag back into a constant with
     * valueOf.
     */
    public enum Fragments {
        SELECT_LINE("SELECT_LINE"),
        SELECT_CAR("SELECT_CAR"),
        ADD_CAR("ADD_CAR"),
        CONFIRM_PARKING_DATA("CONFIRM_PARKING_DATA"),
        CREDIT_CARD_EDIT_VIEW("CREDIT_CARD_EDIT_VIEW");

        private String name;

        Fragments(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * commitAllowingStateLoss does not throw after state is saved, but the transaction may then be
     * lost on restore. The tag and map are updated immediately even though the commit runs later.
     */
    private void showFragment(Fragment mFragment, Fragments mFragmentTAG, boolean backstack) {
        Log.i(TAG, "Show fragment: "+ mFragmentTAG.toString());
        FragmentTransaction mtransaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, mFragment, mFragmentTAG.toString());

        if(backstack) {
            mtransaction.addToBackStack(mFragmentTAG.toString());
        }
        mtransaction.commitAllowingStateLoss();
        mCurrentFragmentTAG = mFragmentTAG;
        mMapFragment.put(mFragmentTAG, mFragment);
    }

    //*********************************************************
    //******************  OVERRIDE METHODS  *******************
    //*********************************************************

    //*** Base App Activity
    @Override
    public void onUserSignOut() {updateUI();}
    /**
     * Only three screens are handled; CONFIRM_PARKING_DATA and CREDIT_CARD_EDIT_VIEW keep the
     * current title. The cast relies on setUp having stored a SelectLineFragment under
     * SELECT_LINE.
     */
    @Override
    public void updateUI() {
        if (this.mCurrentFragmentTAG == Fragments.SELECT_LINE) {
            SelectLineFragment fr = (SelectLineFragment) mMapFragment.get(mCurrentFragmentTAG);
            fr.updateUI();
        }else if (this.mCurrentFragmentTAG == Fragments.SELECT_CAR) {
            setTitle(R.string.choose_car);
        }else if (this.mCurrentFragmentTAG == Fragments.ADD_CAR) {
            setTitle(R.string.new_vehicle);
        }
    }

    /**
     * Notifications are initialised before the counter opens. Finishing removes this flow from the
     * back stack; this variant passes only the ticket id.
     */
    private void showCountUp(Integer ticketId) {
        ServicesNotificationsManager.getInstance(getApplicationContext()).init();

        Intent intent = new Intent(StartParkingActivity.this, TicketCountUpActivity.class);
        intent.putExtra("ticketId", ticketId);
        startActivity(intent);
        finish();
    }

    /**
     * Same as the id variant, but the whole ticket goes as JSON under "ticket".
     */
    private void showCountUp(TicketDetailed ticket) {
        ServicesNotificationsManager.getInstance(getApplicationContext()).init();

        Intent intent = new Intent(StartParkingActivity.this, TicketCountUpActivity.class);
        intent.putExtra("ticket", GsonUtils.toJson(ticket));
        startActivity(intent);
        finish();
    }

    @Override
    public void noUserLogged(){
        // Skips finish when the activity is already destroyed.
        if(!isDestroyed()) finish();
    }

    //*** SelectLineFragment
    @Override
    public NearConfigs getNearConfigsSelected() {return (mModel!=null)? mModel.getNearConfigs() :null;}
    @Override
    public void onNearConfigsSelected(NearConfigs selectedItem) {mModel.setNearConfigs(selectedItem);}
    @Override
    public void onConfigurationSelected(Configuration configuration) {
        mModel.setConfiguration(configuration);
    }
    @Override
    public Configuration getConfigurationSelected() {return mModel.getConfiguration();}
    //*** Confirm
    @Override
    public void onConfigurationConfirm(Location location) {
        mModel.setUserLocation(location);
        List<Vehicle> vehicles = mModel.getVehicles().getValue();

        // Example: a list of exactly one vehicle selects it and opens confirmation directly. Zero
        // vehicles, several, or a list not yet loaded (null) show the vehicle list on the back
        // stack.
        if(vehicles != null && vehicles.size() == 1) {
            this.onCarSelected(vehicles.get(0));
        } else {
            showFragment(VehicleListFragment.newInstance(true), Fragments.SELECT_CAR, true);
        }
    }

    @Override
    public void modifyCreditCard() {
        showFragment(new CreditCardWebViewFragment(), Fragments.CREDIT_CARD_EDIT_VIEW, true);
    }

    @Override
    public Vehicle getSelectedCar() {return mModel.getCarSelected();}
    @Override
    public Location getUserLocation() {return mModel.getUserLocation();}
    @Override
    public NearConfigs getNearConfiguration() {
        return (mModel!=null)? mModel.getNearConfigs() :null;
    }
    @Override
    public void onParkingStarted(StartTicket startTicket) {
        // A null start ticket closes the flow without opening the counter.
        if(startTicket != null) {
            this.showCountUp(startTicket.getTicketId());
        } else {finish();}
    }
    @Override
    public void onParkingStarted(TicketDetailed ticketDetailed) {
        this.showCountUp(ticketDetailed);
    }
    @Override
    public Configuration getConfiguration() {
        return (mModel!=null)?mModel.getConfiguration():null;
    }

    @Override
    public void itemsListSize(VehicleListFragment list, int size) {
        // Only logs the list size.
        Log.d(TAG, "itemsListSize: size: '"+size+"'");
    }
    @Override
    public void onCarSelected(Vehicle vehicle) {
        mModel.setCarSelected(vehicle);
        showFragment(new ConfirmParkingDataFragment(), StartParkingActivity.Fragments.CONFIRM_PARKING_DATA, true);
    }
    @Override
    public void onAddCarClicked() {
        showFragment(new AddVehicleFragment(), StartParkingActivity.Fragments.ADD_CAR, true);
    }
    @Override
    public void onCredentialsError(String taskTAG){
        // The error screen replaces the current one under the CONFIRM_PARKING_DATA key without a
        // back-stack entry, so that map entry now holds the error fragment.
        showFragment(ErrorNetworkFragment.getInstance(taskTAG), Fragments.CONFIRM_PARKING_DATA, false);
    }
    @Override
    public void onNetworkError(VehicleListFragment list) {
        onNetworkError();
    }
    @Override
    public void onCarAdded(Vehicle vehicle) {
        // A newly added car is selected at once, skipping the vehicle list.
        onCarSelected(vehicle);
    }

    @Override
    public void activeTowAdvice(Vehicle vehicle) {
        Intent intent= new Intent(StartParkingActivity.this, TowConfigurationActivity.class);
        // The tow configuration screen gets the vehicle id and plate, and this flow finishes.
        intent.putExtra("VEHICLE_ID", vehicle.getVehicleId());
        intent.putExtra("VEHICLE_PLATENUMBER", vehicle.getPlateNumber());
        startActivity(intent);
        finish();
    }

    @Override
    public void showProgress(boolean mShow) {
        mViewHolder.progressBar.setVisibility(mShow? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCarRemoved() {
        // Removing a car navigates back as a back press would.
        this.onBackPressed();
    }

    @Override
    public void onClickRetry(Serializable serializable) {
        // Only the "list_car" payload, matched ignoring case, is retried, by rerunning
        // confirmation with the stored location; other payloads are ignored.
        if(serializable instanceof String && ((String)serializable).equalsIgnoreCase("list_car")) {
            this.onConfigurationConfirm(mModel.getUserLocation());
        }
    }
}
