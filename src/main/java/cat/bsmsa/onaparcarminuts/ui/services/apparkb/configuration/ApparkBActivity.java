/*
 * Hosts the ApparkB configuration flow in one container and swaps fragments as the configuration,
 * vehicle list, vehicle form and credit card screens call back through their listener interfaces.
 * Every swap after the first is pushed onto the back stack, so popping it returns to the previous
 * screen. The service id is read from ApparkB preferences on creation, handed to fragments through
 * getServiceId and passed to the quick start screen. A change to the advice configuration starts a
 * ticket lookup that can re-initialise service notifications.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.configuration;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.notification.ServicesNotificationsManager;
import cat.bsmsa.onaparcarminuts.preferences.apparkb.ApparkBPreferences;
import cat.bsmsa.onaparcarminuts.task.ticket.GetTicketByServiceTask;
import cat.bsmsa.onaparcarminuts.ui.account.settings.fragments.CreditCardWebViewFragment;
import cat.bsmsa.onaparcarminuts.ui.quick_start.view.QuickStartActivity;
import cat.bsmsa.onaparcarminuts.ui.services.apparkb.configuration.fragments.ApparkbConfigurationFragment;
import cat.bsmsa.onaparcarminuts.ui.services.tow.tow_configuration.TowConfigurationActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.vehicle.fragments.AddVehicleFragment;
import cat.bsmsa.onaparcarminuts.ui.vehicle.fragments.VehicleListFragment;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;

import com.android.volley.VolleyError;

public class ApparkBActivity extends BaseAppActivity implements ApparkbConfigurationFragment.Listener,
        AddVehicleFragment.Listener,
        VehicleListFragment.Listener {

    private final static String TAG = ApparkBActivity.class.getSimpleName();

    /**
     * Fragment most recently placed in the container by this activity; it is reassigned on each
     * replace.
     */
    private Fragment mFragment;
    /**
     * Id of the stored ApparkB configuration, read once in onCreate.
     */
    private Integer serviceId;

    ApparkBViewHolder mViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apparkb);
        this.setTitle(R.string.apparkb);
        // Must follow setContentView, since binding looks up the toolbar and progress views in the
        // inflated layout; setUp then relies on the bound toolbar.
        mViewHolder = new ApparkBViewHolder(this);
        serviceId = ApparkBPreferences.getInstance(this).getApparkBConfig().getId();
        setUp();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Returns true only for the info item; any other item returns the superclass result.
        if (item.getItemId() == R.id.menu_option_info) onClickMoreInfo();
        else return super.onOptionsItemSelected(item);
        return true;
    }

    private void onClickMoreInfo() {
        showQuickStart();
    }

    private void showQuickStart() {
        Intent intent = new Intent(this, QuickStartActivity.class);
        // The quick start screen receives the service id under the extra key extra.TYPE.
        intent.putExtra("extra.TYPE", serviceId);
        startActivity(intent);
    }

    /**
     * Ignores the given resource and always shows the ApparkB title, so any title a caller
     * requests is replaced.
     */
    @Override
    public void setTitle(final int title) {
        super.setTitle(R.string.apparkb);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Hides the keyboard first so it does not stay open over the screen being returned to.
        AndroidUtils.hideKeyboard(this);
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void setUp() {
        setSupportActionBar(mViewHolder.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // This runs on first creation only; on recreation the restored fragment is kept. It is not
        // added to the back stack. Back from this fragment therefore leaves the activity.
        mFragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (mFragment == null) getSupportFragmentManager().beginTransaction().replace(R.id.fragment,
                mFragment = ApparkbConfigurationFragment.newInstance()).commitAllowingStateLoss();
    }


    @Override
    public void updateUI() {

    }

    @Override
    public void addCar() {
        // Pushed under the name AddVehicleFragment, so when onCarAdded pops the stack, the screen
        // that asked for the form comes back.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment,
                mFragment = new AddVehicleFragment()).addToBackStack("AddVehicleFragment").commitAllowingStateLoss();
    }

    @Override
    public void addCreditCard() {
        mFragment = new CreditCardWebViewFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, mFragment)
                .addToBackStack("AddCreditCardCardFragment").commitAllowingStateLoss();
    }

    @Override
    public void showCarList() {
        mFragment = new VehicleListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, mFragment)
                .addToBackStack("VehicleListFragment").commitAllowingStateLoss();
    }

    @Override
    public void registerFinished() {
        finish();
    }

    @Override
    public void onCarAdded(Vehicle car) {
        // Pops the form pushed by addCar or onCarSelected and returns to the previous fragment.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void activeTowAdvice(Vehicle car) {
        Intent intent = new Intent(this, TowConfigurationActivity.class);
        intent.putExtra("VEHICLE_ID", car.getVehicleId());
        intent.putExtra("VEHICLE_PLATENUMBER", car.getPlateNumber());
        startActivity(intent);
        // Finishing removes this screen, so back from tow configuration does not return here.
        finish();
    }

    @Override
    public void showProgress(boolean showProgress) {
        // GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
        mViewHolder.progressBar.setVisibility(showProgress?View.VISIBLE:View.GONE);
    }

    @Override
    public void onCarRemoved() {
        onBackPressed();
    }

    @Override
    public void onCredentialsError(String tag) {
        // Delegates to the base activity's handler with an empty callback, so no follow-up action
        // is supplied after the credentials error.
        onCredentialsError(() -> {});
    }

    @Override
    public void itemsListSize(VehicleListFragment vehicleListFragment, int size) {
        Log.d(TAG, "itemsListSize: size: '"+size+"'");
    }

    @Override
    public void onCarSelected(Vehicle car) {
        // When the car's allowed flag is true, a toast refuses the edit; otherwise the vehicle
        // form opens for that car.
        if(BooleanUtils.isTrue(car.getAllowed())) {
            Toast.makeText(this, R.string.edit_no_allowed, Toast.LENGTH_LONG).show();
        } else {
            mFragment = AddVehicleFragment.newInstance(car);
            // Pushed under the name VehicleListFragment, so back returns to the list.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment,
                    mFragment).addToBackStack("VehicleListFragment").commitAllowingStateLoss();
        }
    }

    @Override
    public void onNetworkError(VehicleListFragment fragment) {
        onNetworkError();
    }

    @Override
    public void onUserSignOut() {
        updateUI();
    }

    @Override
    public void onApparkBAdviseConfigurationChanged() {
        // 1 is the ApparkB service type
        new GetTicketByServiceTask(getApplicationContext(), 1, new GetTicketByServiceTask.Listener() {
            @Override
            public void ticket(Integer serviceId, TicketDetailed ticketDetailed) {
                // Notifications are re-initialised only when a ticket exists for the service; a
                // null ticket and the error callbacks leave them unchanged.
                if(ticketDetailed!=null) {
                    ServicesNotificationsManager.getInstance(getApplicationContext()).init();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onCredentialsError(SignInListener signInListener) {

            }

            @Override
            public void onNetworkError() {

            }
        }).execute();
    }

    /**
     * Lets hosted fragments read the service id loaded in onCreate.
     */
    @Override
    public Integer getServiceId() {
        return serviceId;
    }


    @Override
    public void onAddCarClicked() {
        addCar();
    }

}
