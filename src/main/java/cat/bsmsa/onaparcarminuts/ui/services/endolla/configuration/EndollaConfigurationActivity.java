/*
 * Runs the Endolla configuration flow. onCreate inflates the layout, binds the toolbar and
 * progress view, and installs EndollaConfigurationFragment as the root screen in R.id.fragment.
 * Callbacks from the fragments push the add-vehicle, vehicle-list or credit-card screens onto the
 * back stack. Each pushed screen hides the info menu item, which comes back when the stack returns
 * to the root. Finishing registration closes the activity and, on the first completion only, opens
 * the quick-start guide.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.configuration;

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
import cat.bsmsa.onaparcarminuts.preferences.endolla.EndollaPreferences;
import cat.bsmsa.onaparcarminuts.ui.account.settings.fragments.CreditCardWebViewFragment;
import cat.bsmsa.onaparcarminuts.ui.quick_start.view.QuickStartActivity;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.configuration.fragments.EndollaConfigurationFragment;
import cat.bsmsa.onaparcarminuts.ui.services.tow.tow_configuration.TowConfigurationActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.vehicle.fragments.AddVehicleFragment;
import cat.bsmsa.onaparcarminuts.ui.vehicle.fragments.VehicleListFragment;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;

public class EndollaConfigurationActivity extends BaseAppActivity implements EndollaConfigurationViewHolder.Listener, EndollaConfigurationFragment.Listener, AddVehicleFragment.Listener, VehicleListFragment.Listener {

    private static final String TAG = EndollaConfigurationActivity.class.getSimpleName();

    /**
     * Holds the toolbar and progress view. It is built in onCreate after setContentView, so the
     * binding can find both views.
     */
    EndollaConfigurationViewHolder mViewHolder;
    /**
     * Fragment last placed in R.id.fragment by this activity; popping the back stack does not
     * update it.
     */
    private Fragment mFragment;
    /**
     * Options menu kept so that screen switches can toggle the info item; it is null until
     * onCreateOptionsMenu runs.
     */
    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the view holder is built, because the binding looks up views in this
        // layout.
        setContentView(R.layout.activity_endolla_configuration);
        setTitle(R.string.endolla_bcn);
        mViewHolder = new EndollaConfigurationViewHolder(this);
        setUp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_info, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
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
        // The type extra is 3, the same value getServiceId returns.
        intent.putExtra("extra.TYPE", 3);
        startActivity(intent);
    }

    @Override
    public void setTitle(int titleId) {
        // Ignores titleId, so every title set on this activity, including the one in onCreate,
        // shows R.string.endolla_bcn.
        super.setTitle(R.string.endolla_bcn);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Hides the keyboard first so it does not stay open over the previous screen after the
        // back step.
        AndroidUtils.hideKeyboard(this);
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // A count of 1 means this press pops the last pushed screen and returns to the root, so
        // the info item hidden by a screen switch is shown again.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1)
            menu.findItem(R.id.menu_option_info).setVisible(true);

        super.onBackPressed();
    }

    @Override
    public void updateUI() {
    }

    private void setUp() {
        setSupportActionBar(mViewHolder.toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // There is no addToBackStack here, so this fragment is the root that later screens replace
        // and pop back to. On recreation the restored fragment is kept.
        mFragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        // commitAllowingStateLoss lets the transaction run even after state has been saved, but
        // then the change may not survive a restore.
        if (mFragment == null) getSupportFragmentManager().beginTransaction().replace(R.id.fragment, mFragment = EndollaConfigurationFragment.newInstance()).commitAllowingStateLoss();
    }

    @Override
    public void onEndollaAdviseConfigurationChanged() {
    }

    @Override
    public void onEndollaFilterConfigurationChanged() {
    }

    @Override
    public Integer getServiceId() {
        return 3;
    }

    @Override
    public void addCar() {
        // Every pushed screen hides the info item; onBackPressed and onCarAdded show it again at
        // the root.
        menu.findItem(R.id.menu_option_info).setVisible(false);
        mFragment = new AddVehicleFragment();
        // Adding a back stack entry lets back or onCarAdded return to the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, mFragment).addToBackStack(AddVehicleFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public void addCreditCard() {
        menu.findItem(R.id.menu_option_info).setVisible(false);
        mFragment = new CreditCardWebViewFragment();
        // This back stack entry uses a fixed string as its name, not a class name.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, mFragment).addToBackStack("AddCreditCardCardFragment").commitAllowingStateLoss();
    }

    @Override
    public void showCarList() {
        menu.findItem(R.id.menu_option_info).setVisible(false);
        mFragment = new VehicleListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, mFragment).addToBackStack(VehicleListFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public void registerFinished() {
        // finish only marks the activity to close, so the code after it still runs and can start
        // the guide.
        finish();
        // The flag is saved before the guide starts. Example: first run, flag false, so
        // isFirstActive is true, the flag is saved as true and the guide opens; later completions
        // skip it.
        if(isFirstActive()) {
            EndollaPreferences.getInstance(this).getEndollaConfig().edit().setQuickStartShowed(true).apply();
            showQuickStart();
        }
    }

    private boolean isFirstActive() {
        // True while the stored quick-start flag is still false.
        return !EndollaPreferences.getInstance(this).getEndollaConfig().getQuickStartShowed();
    }

    @Override
    public void onCarAdded(Vehicle car) {
        // Same root check as onBackPressed. It is made before the pop, because with a count of 1
        // the pop lands on the root.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1)
            menu.findItem(R.id.menu_option_info).setVisible(true);
        // popBackStack is asynchronous, so the previous screen appears once the pending
        // transaction runs.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void activeTowAdvice(Vehicle car) {
        Intent intent = new Intent(this, TowConfigurationActivity.class);
        // Passes the vehicle id and plate as extras, then finishes so that back from the tow
        // screen does not return here.
        intent.putExtra("VEHICLE_ID", car.getVehicleId());
        intent.putExtra("VEHICLE_PLATENUMBER", car.getPlateNumber());
        startActivity(intent);
        finish();
    }


    @Override
    public void showProgress(boolean showProgress) {
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        mViewHolder.progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCarRemoved() {
        onBackPressed();
    }

    @Override
    public void itemsListSize(VehicleListFragment fragment, int size) {
        Log.d(TAG, "itemsListSize: size: '" + size + "'");
    }

    @Override
    public void onCarSelected(Vehicle vehicle) {
        // A vehicle whose allowed flag is true cannot be edited here: a toast is shown and no
        // screen opens.
        if(BooleanUtils.isTrue(vehicle.getAllowed())) {
            Toast.makeText(EndollaConfigurationActivity.this, R.string.edit_no_allowed, Toast.LENGTH_LONG).show();
        }
        else {
            menu.findItem(R.id.menu_option_info).setVisible(false);
            mFragment = AddVehicleFragment.newInstance(vehicle);
            // The edit screen is pushed under the VehicleListFragment name.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, mFragment).addToBackStack(VehicleListFragment.class.getSimpleName()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onAddCarClicked() {
        addCar();
    }

    @Override
    public void onCredentialsError(String message) {
        // The message is not used; the base handler gets an empty action.
        onCredentialsError(() -> {});
    }

    @Override
    public void onNetworkError(VehicleListFragment vehicleListFragment) {
        onNetworkError();
    }

    @Override
    public void onUserSignOut() {
        // updateUI is empty here, so sign-out changes nothing on this screen.
        updateUI();
    }
}
