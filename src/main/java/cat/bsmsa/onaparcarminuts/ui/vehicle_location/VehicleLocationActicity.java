/*
 * Shows one vehicle's location as an info panel beside a map. onCreate copies the vehicle and its
 * LatLng from the intent extras into the model. setUp then adds the toolbar with up navigation and
 * puts VehicleInfoFragment and CarLocationMapFragment into the two containers found by the view
 * holder. The activity implements VehicleInfoFragment.Listener because that fragment's onAttach
 * throws for any host that doesn't.
 */
package cat.bsmsa.onaparcarminuts.ui.vehicle_location;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.vehicle_location.fragments.vehicle_info.VehicleInfoFragment;
import cat.bsmsa.onaparcarminuts.ui.vehicle_location.fragments.vehicle_location_map.CarLocationMapFragment;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;

import com.google.android.gms.maps.model.LatLng;

public class VehicleLocationActicity extends BaseAppActivity implements VehicleInfoFragment.Listener {
    private VehicleLocationViewHolder mViewHolder;
    private VehicleLocationViewModel mModel;

    /**
     * Keys callers must put in the launching intent: a Serializable Vehicle and a Parcelable
     * LatLng.
     */
    public static class Extras {
        public static final String VEHICLE_LOCATION = "VEHICLE_LOCATION";
        public static final String VEHICLE = "VEHICLE";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_location);
        setTitle(R.string.vehicle_location);
        mViewHolder = new VehicleLocationViewHolder(this);
        mModel = new VehicleLocationViewModel(this);
        Bundle extras = getIntent().getExtras();
        // Both values are copied only when both keys are present. Otherwise the model keeps nulls
        // and the fragments are built with them.
        if (extras.containsKey(Extras.VEHICLE_LOCATION) && extras.containsKey(Extras.VEHICLE)) {
            mModel.setVehicle((Vehicle) extras.getSerializable(Extras.VEHICLE));
            mModel.setLocation((LatLng) extras.getParcelable(Extras.VEHICLE_LOCATION));
        }
        setUp();
    }

    @Override
    protected void onStart() {
        super.onStart();
        updateUI();
    }

    @Override
    public void updateUI() {
    }

    @Override
    public boolean onSupportNavigateUp() {
        AndroidUtils.hideKeyboard(this);
        onBackPressed();
        // Going up acts like back, after hiding the keyboard so it doesn't stay open over the
        // previous screen.
        return super.onSupportNavigateUp();
    }

    private void setUp() {
        setSupportActionBar(mViewHolder.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        FragmentManager fm = getSupportFragmentManager();
        // commitAllowingStateLoss lets the fragments be placed even if the activity's state has
        // already been saved, at the cost of the transaction being lost on restore.
        fm.beginTransaction()
                .replace(mViewHolder.fragmentInfo.getId(), VehicleInfoFragment.newInstance(mModel.getVehicle(), mModel.getLocation()))
                .commitAllowingStateLoss();

        fm.beginTransaction()
                .replace(mViewHolder.fragmentMap.getId(), CarLocationMapFragment.newInstance(mModel.getLocation()))
                .commitAllowingStateLoss();


    }

    @Override
    public void onUserSignOut() {
        updateUI();
    }


}
