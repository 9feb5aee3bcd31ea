/*
 * Shows the charge points of one station inside a single fragment container, and swaps in a
 * network error screen when loading fails. onCreate reads a station id, an optional vehicle sent
 * as JSON and an optional vehicle type from the intent; setUp then wires the toolbar and showList
 * places the list fragment. A network error from the list replaces it with an error fragment in
 * the same container. That fragment's retry callback calls showList, which builds a fresh list
 * fragment in its place.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.chargepoints.select_charge;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.ChargePoint;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.chargepoints.dialog_chargepoints_state_info.ChargePointsStateInfoDialog;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.chargepoints.select_charge.fragment.SelectChargePointFragment;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.errors.ErrorNetworkFragment;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;

import java.io.Serializable;

/**
 * Activity that shows the charge points of a station in a {@link SelectChargePointFragment}.
 */
public class ChargePointsListActivity extends BaseAppActivity implements
    SelectChargePointFragment.Listener, ErrorNetworkFragment.Listener {

  /**
   * Intent keys: the station id is required, while the vehicle and type are optional and stay null
   * when absent.
   */
  public static final String EXTRA_STATION_ID = "EXTRA_STATION_ID";
  public static final String EXTRA_VEHICLE = "EXTRA_VEHICLE";
  public static final String EXTRA_FILTER_TYPE_VEHICLE = "EXTRA_FILTER_TYPE_VEHICLE";

  private String stationId;
  private Vehicle vehicle;
  /**
   * Boxed so that null can mean no type was passed, apart from any int value.
   */
  private Integer vehicleType;

  private ChargePointsListViewHolder mViewHolder;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before the view holder is built, since the binding looks up the
    // toolbar and loading views inside it.
    setContentView(R.layout.activity_basic);
    setTitle(R.string.charge_points);

    // View binding
    mViewHolder = new ChargePointsListViewHolder(this);

    // Reading params
    if (getIntent() != null && getIntent().getExtras() != null) {
      Bundle extra = getIntent().getExtras();
      // With extras but no station id, the screen closes at once and the return keeps setUp from
      // running. With no extras at all, this block is skipped, so stationId stays null and setUp
      // still runs.
      if (!extra.containsKey(EXTRA_STATION_ID)) {
        finish();
        return;
      }

      this.stationId = extra.getString(EXTRA_STATION_ID);

      if (extra.containsKey(EXTRA_VEHICLE)) {
        String vehicleJson = extra.getString(EXTRA_VEHICLE);
        // The vehicle arrives as a JSON string and is rebuilt into a Vehicle with Gson.
        this.vehicle = GsonUtils.fromJson(vehicleJson, Vehicle.class);
      }

      if (extra.containsKey(EXTRA_FILTER_TYPE_VEHICLE)) {
        // The -1 default applies only when the key exists but holds no int, because containsKey
        // has already confirmed the key.
        int vehicleType = extra.getInt(EXTRA_FILTER_TYPE_VEHICLE, -1);
        this.vehicleType = vehicleType;
      }
    }
    
    this.setUp();
  }

  @Override
  public void setTitle(int titleId) {
    // Whatever id is passed, the title is always the charge points string.
    super.setTitle(R.string.charge_points);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_info, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the info item is handled here; any other item goes to the superclass.
    if (item.getItemId() == R.id.menu_option_info) {
      onClickMoreInfo();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void onClickMoreInfo() {
    new ChargePointsStateInfoDialog(this).show();
  }

  @Override
  public boolean onSupportNavigateUp() {
    // The keyboard is hidden before the back press so it does not stay open once this screen is
    // left.
    AndroidUtils.hideKeyboard(this);
    onBackPressed();
    return super.onSupportNavigateUp();
  }

  private void setUp() {
    // Toolbar
    setSupportActionBar(mViewHolder.toolbar);
    // getSupportActionBar is non-null here because setSupportActionBar has just installed the
    // toolbar.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);

    showList();
  }

  private void showList() {
    if (activityIsActive()) {
      try {
        // Each call builds a new list fragment from the stored station, vehicle and type, so a
        // retry loads again rather than reusing an old instance.
        SelectChargePointFragment fragment = SelectChargePointFragment
            .newInstance(stationId, vehicle, vehicleType, false);
        // commitAllowingStateLoss lets the swap go through even after state has been saved. Any
        // IllegalStateException still thrown is swallowed, and the container keeps whatever it
        // showed.
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.fragment, fragment, fragment.getClass().getSimpleName())
            .commitAllowingStateLoss();
      } catch (IllegalStateException e) {
        // The fragment transaction could not be performed; ignored
      }
    }
  }

  @Override
  public void updateUI() {

  }

  @Override
  public void onUserSignOut() {
    // Sign-out only triggers updateUI, which does nothing on this screen.
    this.updateUI();
  }

  @Override
  public void onSelectChargePointViewShowed(boolean showed) {

  }

  @Override
  public void onNetworkError(SelectChargePointFragment visibleFragment) {
    // Using the same container as the list makes the error screen take the list's place; "list_cp"
    // is handed to the error fragment as given.
    if (activityIsActive()) {
      try {
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.fragment, ErrorNetworkFragment.getInstance("list_cp"),
                ErrorNetworkFragment.class.getSimpleName())
            .commitAllowingStateLoss();
      } catch (IllegalStateException e) {
        // The fragment transaction could not be performed; ignored
      }
    }
  }

  @Override
  public void onClickRetry(Serializable data) {
    // Retry ignores the data payload and rebuilds the list fragment, which replaces the error
    // fragment.
    showList();
  }

  @Override
  public void onChargePointSelected(ChargePoint chargePoint) {

  }

  @Override
  public boolean itemsListSize(SelectChargePointFragment fragment, int size) {
    // Always returns true, whatever the fragment or size.
    return true;
  }

}
