/*
 * Hosts one fragment container that starts on the Agil Park configuration fragment and swaps in
 * vehicle-list, add/edit-vehicle or credit-card fragments when those fragments call back through
 * their listener interfaces. Each swap is pushed on the back stack and hides the info menu item;
 * going back to the root shows it again. The service id read from preferences at creation is sent
 * to the quick start screen and returned to fragments through getServiceId. The activity finishes
 * when registration ends or when it hands a vehicle to tow configuration.
 */
package cat.bsmsa.onaparcarminuts.ui.services.agilpark.configuration;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.preferences.agilpark.AgilparkPreferences;
import cat.bsmsa.onaparcarminuts.ui.account.settings.fragments.CreditCardWebViewFragment;
import cat.bsmsa.onaparcarminuts.ui.quick_start.view.QuickStartActivity;
import cat.bsmsa.onaparcarminuts.ui.services.agilpark.configuration.fragments.AgilParkConfigurationFragment;
import cat.bsmsa.onaparcarminuts.ui.services.tow.tow_configuration.TowConfigurationActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.vehicle.fragments.AddVehicleFragment;
import cat.bsmsa.onaparcarminuts.ui.vehicle.fragments.VehicleListFragment;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;

/**
 * Manages Agil Park configuration.
 */

public class AgilParkActivity extends BaseAppActivity implements
        AgilParkConfigurationFragment.Listener,
        AddVehicleFragment.Listener,
        VehicleListFragment.Listener {

    /**
     * Log tag used by itemsListSize.
     */
    private static final String TAG = AgilParkActivity.class.getSimpleName();

    AgilParkViewHolder mViewHolder;
    /**
     * Fragment most recently placed in R.id.fragment by this activity.
     */
    private Fragment mFragment;
    /**
     * Captured in onCreateOptionsMenu so that fragment switches can show or hide the info item.
     */
    private Menu menu;
    /**
     * Id of the stored Agil Park configuration, read once in onCreate.
     */
    private Integer serviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agilpark);
        setTitle(R.string.agilpark);
        mViewHolder = new AgilParkViewHolder(this);

        AgilparkPreferences agilparkPreferences = AgilparkPreferences.getInstance(this);
        // Read before setUp, so the value is set before the root fragment is added.
        serviceId = agilparkPreferences.getAgilParkConfig().getId();

        setUp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_info, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_option_info) {
            onClickMoreInfo();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void onClickMoreInfo() {
        showQuickStart();
    }

    private void showQuickStart() {
        Intent intent = new Intent(this, QuickStartActivity.class);
        // The quick start screen receives the service id under extra.TYPE.
        intent.putExtra("extra.TYPE", serviceId);
        startActivity(intent);
    }

    @Override
    public void setTitle(int titleId) {
        // Ignores the requested titleId and always shows the Agil Park title, so every setTitle
        // call keeps this title.
        super.setTitle(R.string.agilpark);
    }

    @Override
    public boolean onSupportNavigateUp() {
        AndroidUtils.hideKeyboard(this);
        // The up arrow acts like Back: it pops a pushed fragment, or finishes the activity from
        // the root.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // With exactly one back stack entry, this press returns to the root fragment, so the info
        // item is shown again. Example: root, list, back gives count 1, so info shows; root, list,
        // edit, back gives count 2, so info stays hidden.
        if (this.getSupportFragmentManager().getBackStackEntryCount() == 1)
            menu.findItem(R.id.menu_option_info).setVisible(true);
        super.onBackPressed();
    }

    private void setUp() {
        // The toolbar comes from the view holder, which is why mViewHolder is created before
        // setUp.
        setSupportActionBar(mViewHolder.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The root fragment is not added to the back stack, so Back from it finishes the activity.
        // On recreation the restored fragment is kept.
        mFragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (mFragment == null) getSupportFragmentManager().beginTransaction().
                replace(
                        R.id.fragment,
                        mFragment = AgilParkConfigurationFragment.newInstance())
                .commitAllowingStateLoss();
    }

    @Override
    public void addCar() {
        // The info item stays hidden while a pushed screen is shown; onBackPressed and onCarAdded
        // restore it.
        menu.findItem(R.id.menu_option_info).setVisible(false);
        mFragment = new AddVehicleFragment();

        getSupportFragmentManager().beginTransaction().
                replace(R.id.fragment, mFragment).addToBackStack("AddVehicleFragment")
                .commitAllowingStateLoss();
    }

    @Override
    public void addCreditCard() {
        menu.findItem(R.id.menu_option_info).setVisible(false);
        mFragment = new CreditCardWebViewFragment();

        getSupportFragmentManager().beginTransaction().
                replace(R.id.fragment, mFragment).addToBackStack("AddCreditCardCardFragment")
                .commitAllowingStateLoss();
    }

    @Override
    public void showCarList() {
        menu.findItem(R.id.menu_option_info).setVisible(false);
        mFragment = new VehicleListFragment();
        getSupportFragmentManager().beginTransaction().
                replace(R.id.fragment, mFragment).addToBackStack("VehicleListFragment")
                .commitAllowingStateLoss();
    }

    @Override
    public void registerFinished() {
        // Registration is complete, so the activity closes and no back stack is kept.
        finish();
    }

    @Override
    public void onCarAdded(Vehicle vehicle) {
        // Uses the same count rule as onBackPressed. If the add screen was opened straight from
        // the root, the pop returns there and info is shown; if it was opened from the list, the
        // count is 2 and it stays hidden.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1)
            menu.findItem(R.id.menu_option_info).setVisible(true);
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void activeTowAdvice(Vehicle vehicle) {
        Intent intent = new Intent(this, TowConfigurationActivity.class);
        // Passes the vehicle id and plate number to tow configuration, then finishes so that Back
        // from there does not return here.
        intent.putExtra("VEHICLE_ID", vehicle.getVehicleId());
        intent.putExtra("VEHICLE_PLATENUMBER", vehicle.getPlateNumber());
        startActivity(intent);
        finish();
    }

    @Override
    public void showProgress(boolean visible) {
        mViewHolder.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCarRemoved() {
        // Removal goes through onBackPressed so that its info-item rule applies.
        this.onBackPressed();
    }

    @Override
    public void itemsListSize(VehicleListFragment controller, int size) {
        Log.d(TAG, "itemsListSize: size: '" + size + "'");
    }

    @Override
    public void onCarSelected(Vehicle v) {
        // A vehicle whose allowed flag is true cannot be edited and only shows a toast; any other
        // vehicle opens AddVehicleFragment prefilled with it.
        if (BooleanUtils.isTrue(v.getAllowed())) {
            Toast.makeText(this, R.string.edit_no_allowed, Toast.LENGTH_LONG).show();
        } else {
            menu.findItem(R.id.menu_option_info).setVisible(false);
            mFragment = AddVehicleFragment.newInstance(v);

            getSupportFragmentManager().beginTransaction().
                    replace(R.id.fragment, mFragment).addToBackStack("VehicleListFragment")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void updateUI() {
        // Do nothing.
    }

    @Override
    public void onAddCarClicked() {
        addCar();
    }

    @Override
    public void onCredentialsError(String msg) {
        // Hands off to the base activity's credentials handling, with a listener that does nothing
        // after sign-in succeeds.
        onCredentialsError(new SignInListener() {
            @Override
            public void onSignInSuccessFully() {
            }
        });
    }

    @Override
    public void onNetworkError(VehicleListFragment controller) {
        // Uses the base activity's general network error handling.
        onNetworkError();
    }

    @Override
    public void onUserSignOut() {
        // updateUI is empty, so sign-out causes no change on this screen.
        updateUI();
    }

    @Override
    public Integer getServiceId() {
        return serviceId;
    }
}
