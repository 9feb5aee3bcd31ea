/*
 * Hosts the tow request screen. It reads a vehicle id and plate number from the launching intent
 * and puts a TowConfigurationFragment built from them into the fragment container. It also acts as
 * that fragment's Listener: once the user confirms the result dialog of an activation request, the
 * fragment calls back here and the activity finishes. The close menu item and up navigation both
 * leave through onBackPressed.
 */
package cat.bsmsa.onaparcarminuts.ui.services.tow.tow_configuration;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.ui.services.tow.tow_configuration.fragment.TowConfigurationFragment;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;

public class TowConfigurationActivity extends BaseAppActivity implements TowConfigurationFragment.Listener {

    private static final String TAG = TowConfigurationActivity.class.getSimpleName();

    /**
     * Both come from the intent extras under the Params keys and are used only to build the
     * fragment in setUp.
     */
    private int vehicleId;
    private String vehiclePlateNumber;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private TowConfigurationFragment mFragment;

    /**
     * Extra keys that callers put on the launching intent; VEHICLE_ID is read with getInt, so a
     * missing key yields 0.
     */
    public static class Params {
        public static final String VEHICLE_ID = "VEHICLE_ID";
        public static final String VEHICLE_PLATENUMBER = "VEHICLE_PLATENUMBER";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tow_configuration_activity);
        ButterKnife.bind(this);
        this.vehicleId = getIntent().getExtras().getInt(Params.VEHICLE_ID);
        this.vehiclePlateNumber = getIntent().getExtras().getString(Params.VEHICLE_PLATENUMBER);
        setUp();
    }

    @Override
    public boolean onSupportNavigateUp() {
        AndroidUtils.hideKeyboard(this);
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void setUp() {
        setSupportActionBar(mToolbar);
        // The up arrow is hidden while the home area stays shown, so the close menu item is the
        // visible way out.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setTitle(R.string.tow_advice);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragment = TowConfigurationFragment.newInstance(vehicleId, vehiclePlateNumber);
        // replace removes whatever already sits in R.id.fragment, so a recreated activity gets a
        // fresh fragment with the same arguments; commitAllowingStateLoss avoids the exception a
        // plain commit throws once state has been saved.
        fragmentTransaction.replace(R.id.fragment, mFragment, mFragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tow, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Crashlytics.logi(TAG, "onOptionsItemSelected() called with: item = [" + item + "]");
        // The close item behaves like back and consumes the event; any other item goes to the base
        // class.
        if (item.getItemId() == R.id.menu_option_close) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void updateUI() {
    }

    @Override
    public void onUserSignOut() {
        updateUI();
    }

    /**
     * Called from the OK button of the fragment's result dialog whatever status came back, so the
     * screen closes after any request that reached that dialog.
     */
    @Override
    public void onRequestActivationSuccess(Vehicle vehicle) {
        finish();
    }
}
