/*
 * Shows a parked car's position on a Google map and lets the user recenter the camera either on
 * the car or on their own position. newInstance stores the car LatLng in the arguments, and
 * onCreate copies it into the view model. onViewCreated builds the view holder and asks the child
 * SupportMapFragment for the map. onMapReady keeps the GoogleMap, moves the camera to the car and
 * drops its marker. The two floating buttons reach this fragment through the view holder's
 * Listener callbacks. The recenter-on-me button is shown only when a location permission is
 * granted and a current position can be found, which is checked each time the fragment starts.
 */
package cat.bsmsa.onaparcarminuts.ui.vehicle_location.fragments.vehicle_location_map;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.configuration.map.MapConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.map.MapHelper;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.LocationUtils;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class CarLocationMapFragment extends BaseAppFragment
        implements OnMapReadyCallback, CarLocationMapViewHolder.Listener {

    private static final String TAG = CarLocationMapFragment.class.getSimpleName();

    private CarLocationMapViewHolder mViewHolder;
    private CarLocationMapViewModel mModel;

    private GoogleMap mMap;
    /**
     * Marker for the car, kept so that a new marker replaces the old one instead of being added
     * beside it. It stays null until onMapReady places it.
     */
    private Marker mCarLocationMarker;


    /**
     * Puts the car position in the fragment's arguments under Extras.CAR_LOCATION, so it survives
     * fragment recreation and is read back in onCreate.
     */
    public static Fragment newInstance(LatLng location) {
        CarLocationMapFragment carLocationMapFragment = new CarLocationMapFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(Extras.CAR_LOCATION, location);
        carLocationMapFragment.setArguments(bundle);
        return carLocationMapFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModel = new CarLocationMapViewModel(getActivity());
        // Without arguments, the view model's location stays null.
        if (getArguments() != null) {
            LatLng location = getArguments().getParcelable(Extras.CAR_LOCATION);
            mModel.setLocation(location);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        updateUI();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vehicle_location_map, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view holder must exist before onStart runs updateUI, which reads its recenter
        // button. In the fragment lifecycle, onViewCreated comes before onStart.
        mViewHolder = new CarLocationMapViewHolder(getView(), this);
        setUp();
    }

    private void setUp() {
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        // getMapAsync calls onMapReady once the map is ready. If the layout has no map fragment,
        // mMap is never set, center does nothing and the marker is never created.
        if (mapFragment != null)
            mapFragment.getMapAsync(this);
    }

    private void updateUI() {
        // Prefers the map's my-location fix and falls back to LocationUtils when the map is not
        // ready or its location layer is off.
        Location location = getMyLocation() != null ? getMyLocation() : LocationUtils.getMyLocation(getActivity());
        if (hasPermissions() && location != null) {
            mViewHolder.btnRecenterMap.show();
        } else {
            mViewHolder.btnRecenterMap.hide();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored so that center and the marker methods can use it; before this point, center does
        // nothing.
        mMap = googleMap;
        try {
            // A configuration failure is only logged, so the camera and the marker are still set
            // up below.
            MapConfiguration.getInstance(getContext());
            MapHelper.basicConfiguration(getContext(), mMap);
        } catch (Exception e) {
            Log.e(TAG, "onMapReady: " + e.getMessage(), e);
        }
        center(mModel.getLocation(), false);
        createCarLocationMarker(mModel.getLocation());
    }


    // ************************************************************************************************
    // region MAPA

    protected void center(LatLng location, boolean animated) {

        // The camera goes to zoom level 16. The unanimated move is used for the first placement in
        // onMapReady, and the animated one is used for button presses.
        if (mMap != null)
            if (animated) {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 16));
            } else {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16));
            }
    }

    protected void center(LatLng location) {
        center(location, true);
    }

    /**
     * Needs mMap, so it is only called from onMapReady. It removes any previous marker first, so
     * at most one car marker exists at a time.
     */
    protected void createCarLocationMarker(LatLng location) {
        removeCarLocationMarker();
        mCarLocationMarker = mMap.addMarker(new MarkerOptions()
                .position(location)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.ic_recenter_on_map_car)));
    }

    protected void removeCarLocationMarker() {
        if (mCarLocationMarker != null) {
            mCarLocationMarker.remove();
            mCarLocationMarker = null;
        }
    }

    public void centerToMyLocation() {
        if (hasPermissions())
            center();
    }


    /**
     * Either fine or coarse location permission is enough for this to return true.
     */
    public boolean hasPermissions() {
        return ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    protected void center() {
        // Does nothing when neither the map nor LocationUtils can give a position.
        Location location = getMyLocation() != null ? getMyLocation() : LocationUtils.getMyLocation(getActivity());
        if (location != null) {
            center(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    @Nullable
    private Location getMyLocation() {
        try {
            // The map only reports a position when its my-location layer is on. Any exception is
            // logged, reported to Crashlytics and treated as having no location.
            if (mMap != null && mMap.isMyLocationEnabled())
                return mMap.getMyLocation();
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage(), e);
            Crashlytics.e(e);
            return null;
        }
        return null;
    }

    // endregion

    // ************************************************************************************************
    // region CarLocationMapViewHolder.Listener
    @Override
    public void onRecenterMapButtonPressed() {
        centerToMyLocation();
    }

    @Override
    public void onRecenterOnCarBtnPressed() {
        center(mModel.getLocation());
    }
    // endregion

    // ************************************************************************************************
    // region HELPER CLASSES
    // ************************************************************************************************
    public static class Extras {
        /**
         * Argument key shared by newInstance, which writes it, and onCreate, which reads it.
         */
        public static final String CAR_LOCATION = "VEHICLE_LOCATION";
    }
    // endregion
}
