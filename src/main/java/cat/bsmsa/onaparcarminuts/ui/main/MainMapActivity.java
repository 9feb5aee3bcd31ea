/*
 * Abstract base for the main map screen: it hosts a GoogleMap, frames the camera on the user's
 * location or on a fixed fallback area, and shows point-of-interest category layers loaded from a
 * geoserver. Subclasses call setUp, which requests the map; onMapReady stores it and centers, and
 * once the map has loaded initMap wires the camera and click listeners and builds the category
 * layers. A clicked feature or car marker is recorded in shared selection fields and then handed
 * to abstract per-type handlers, and the floating action later opens directions to that selection.
 * A separate SIU configuration panel reads and writes the prevision fields on mModel and hides the
 * layers while it is open. A network receiver retries loading the layers after the geoserver
 * failed while offline.
 */
package cat.bsmsa.onaparcarminuts.ui.main;

import android.Manifest;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.map.MapAnalytics;
import cat.bsmsa.onaparcarminuts.analytics.map.MarkerAnalytics;
import cat.bsmsa.onaparcarminuts.analytics.map.PoiAnalytics;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.configuration.Configuration;
import cat.bsmsa.onaparcarminuts.configuration.map.MapConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.map.MapHelper;
import cat.bsmsa.onaparcarminuts.helpers.service.endolla.EndollaHelper;
import cat.bsmsa.onaparcarminuts.helpers.sharings.SharingHelper;
import cat.bsmsa.onaparcarminuts.ui.main.fragments.FilterFragment;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.LocationUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.smou.CategoryGeoJsonOverlay;
import cat.bsmsa.smou.CategoryOverlayFactory;
import cat.bsmsa.smou.GeoserverManager;
import cat.bsmsa.smou.model.Category;
import cat.bsmsa.smou.model.CategoryCollection;
import cat.bsmsa.smou.siu.SIUManager;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.tasks.Task;
import com.google.maps.android.data.Feature;
import com.google.maps.android.data.geojson.GeoJsonLineString;
import com.google.maps.android.data.geojson.GeoJsonMultiLineString;
import com.google.maps.android.data.geojson.GeoJsonPoint;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the map, overlay, geoserver and filter callbacks itself, so each listener only
 * forwards to members of this class. Subclasses supply the per-category click handlers and the
 * info panel behaviour.
 */
public abstract class MainMapActivity extends BaseAppActivity implements MainViewHolder.MainViewHolderListener,
        FilterFragment.Listener, MainViewModel.MainViewModelListener,
        GoogleMap.OnCameraMoveListener, CategoryGeoJsonOverlay.OnFeatureClickedListener, OnMapReadyCallback,
        GoogleMap.OnMapClickListener, GeoserverManager.Listener,
        CategoryOverlayFactory.MapFeatureListener, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnPolylineClickListener {

    private static final String TAG = MainMapActivity.class.getSimpleName();
    /**
     * Used as the zIndex of car markers so they draw above markers with a lower z value.
     */
    public static final int CAR_LOCATION_MARKER_INDEX = 3000;
    /**
     * Zoom used by center(LatLng); the int widens to float and selects the center(LatLng, float)
     * overload.
     */
    public static final int DEFAULT_ZOOM = 16;
    /**
     * navigateToPoint appends "&destination=lat,lng" to this base URL.
     */
    public static final String GM_URL_SCHEME = "https://www.google.com/maps/dir/?api=1";

    /**
     * mViewHolder and mModel must be assigned before setUp, because updateUIConfigTime reads both
     * of them.
     */
    protected MainViewHolder mViewHolder;
    protected MainViewModel mModel;

    /**
     * Stays null until onMapReady. Some methods check it, and others rely on their try/catch to
     * absorb the resulting exception.
     */
    private GoogleMap mMap;

    /**
     * Created only by initSIUManager when the configuration has SIU settings; otherwise null, and
     * every use is null-checked.
     */
    protected SIUManager mSIUManager;

    /**
     * mMarkerMapClicked is set when a car marker is clicked and cleared by markAsSelected, so at
     * most one of it and mFeatureClicked describes the current selection.
     */
    protected Marker mMarkerSuggestion, mMarkerMapClicked;

    /**
     * Every center overload that checks it turns into a no-op before onMapReady.
     */
    private boolean mapIsLoaded = false;
    /**
     * Makes the fallback framing happen at most once per activity instance; it stays false while
     * framing fails, so a later call retries.
     */
    private boolean isBarcelonaCentred = false;
    /**
     * Overlays keyed by category id, filled asynchronously by the overlay factory callback in
     * initMapPoiCategory.
     */
    private Map<String, CategoryGeoJsonOverlay> layers = new HashMap<>();
    /**
     * Null means no car markers are drawn; when non-null it holds one marker per car id.
     */
    protected List<Marker> mCarLocationMarker;
    protected Category mCategoryFeatureClicked;
    protected Feature mFeatureClicked;
    private CategoryGeoJsonOverlay mLayerFeatureClicked;
    /**
     * True after the user declined the settings resolution dialog; it suppresses further automatic
     * prompts unless checkLocationSettings is forced.
     */
    private boolean isRequestCheckSettings = false;
    private AlertDialog mLocationPermissionsDialog;
    /**
     * Limits the missing-permission toast to once per start; onStop resets it.
     */
    private boolean noLocationPermissionsDialogShowed = false;
    /**
     * Makes only the first successful settings check recenter the camera.
     */
    private boolean mLocationSettingsCentered = false;
    /**
     * Set only when the geoserver failed while there was no connection; the network receiver uses
     * it to decide whether to retry.
     */
    private boolean geoserverNetworkError = false;

    /**
     * External listeners stored by the setters below; onMarkerClick and onPolylineClick forward to
     * them.
     */
    private GoogleMap.OnMarkerClickListener mOnMarkerClickListener;
    private GoogleMap.OnPolylineClickListener mOnPolylineClickListener;

    /**
     * Request code for the settings resolution, matched in onActivityResult.
     */
    private static final int REQUEST_CHECK_SETTINGS = 33;

    /**
     * Both actions are registered in onStart for networkBroadcastReceiver.
     */
    public static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String ACTION_WIFI_STATE_CHANGED = "android.net.wifi.WIFI_STATE_CHANGED";

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any exception while handling the result is logged and swallowed, so a failure here never
        // propagates.
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Location is accepted when there is a single granted result, or when there are two
            // results and at least one is granted. Any other length, including an empty array from
            // a cancelled request, is ignored.
            if (requestCode == REQUEST_LOCATION) {
                if ((grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        || (grantResults.length == 2 && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        || grantResults[1] == PackageManager.PERMISSION_GRANTED))) {
                    // Dismisses the explanation dialog, centers on the now-readable location and
                    // configures the map's location features.
                    permissionsLocationAccepted();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "onRequestPermissionsResult: " + e.getMessage(), e);
        }
    }

    /**
     * The explanation dialog is not cancelable, so it is dismissed here explicitly once permission
     * arrives.
     */
    private void permissionsLocationAccepted() {
        if (mLocationPermissionsDialog != null) {
            mLocationPermissionsDialog.dismiss();
        }
        center();
        MapHelper.locationConfiguration(this, mMap);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mSIUManager != null) {
            mSIUManager.onStart();
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_CONNECTIVITY_CHANGE);
            intentFilter.addAction(ACTION_WIFI_STATE_CHANGED);
            registerReceiver(networkBroadcastReceiver, intentFilter);
        } catch (Exception e) {
            Log.e(TAG, "error: " + e.getMessage(), e);
        }
        refreshFilterEndolla();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reset so the missing-permission toast can appear once again after the next start.
        noLocationPermissionsDialogShowed = false;
        if (mSIUManager != null) {
            mSIUManager.onStop();
        }
        try {
            // unregisterReceiver throws when the receiver is not registered, for example if
            // registration failed in onStart, so the call is wrapped.
            unregisterReceiver(networkBroadcastReceiver);
        } catch (Exception e) {
            Log.e(TAG, "error: " + e.getMessage(), e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSIUManager != null) {
            mSIUManager.onDestroy();
        }
        if (layers != null) {
            for (Map.Entry<String, CategoryGeoJsonOverlay> layerId : layers.entrySet()) {
                layerId.getValue().removeLayerFromMap();
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            if (RESULT_OK == resultCode) {
                isRequestCheckSettings = false;
            } else {
                isRequestCheckSettings = true;
            }
            centerToMyLocation();
        }
    }

    /**
     * getMapAsync leads to onMapReady. The prevision labels are drawn immediately from mModel,
     * without waiting for the map.
     */
    protected void setUp() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
        updateUIConfigTime();
    }

    @Override
    public void onUserSignOut() {
        updateUI();
    }

    @Override
    public void updateUI() {
    }

    /**
     * Runs from the map-loaded callback: it recenters now that the map has its size, registers the
     * camera and click listeners, and then builds the category layers.
     */
    public void initMap() {
        centerToMyLocation();
        mMap.setOnCameraMoveListener(this);
        mMap.setOnMapClickListener(this);
        initMapPoiCategories();
    }

    /**
     * Counts one pending refresh per Bicing layer currently on the map and decrements it in each
     * completion callback. For example, two Bicing layers start the count at 2, and it returns to
     * 0 after both callbacks.
     */
    protected void refreshBicingLayer() {
        Log.d(TAG, "refreshBicingLayer() called");
        if (layers != null) {
            layersRefreshed = 0;
            for (Map.Entry<String, CategoryGeoJsonOverlay> layerId : layers.entrySet()) {
                CategoryGeoJsonOverlay layer = layerId.getValue();
                if (layer.isLayerOnMap() && layer.isBicingOverlay()) {
                    layersRefreshed++;
                    layer.refreshBicingOverlay(() -> handlerFinishRefresh());
                }
            }
        }
    }

    /**
     * Number of Bicing overlay refreshes still in flight.
     */
    private int layersRefreshed = 0;

    /**
     * Completion callback passed to refreshBicingOverlay.
     */
    private void handlerFinishRefresh() {
        layersRefreshed--;
    }

    /**
     * Recomputes URL parameters for every layer with a category; non-Endolla categories receive
     * null from getUrlParams.
     */
    private void refreshFilterEndolla() {
        if (layers != null) {
            for (Map.Entry<String, CategoryGeoJsonOverlay> layerId : layers.entrySet()) {
                CategoryGeoJsonOverlay layer = layerId.getValue();
                Category category = layer.getCategory();
                if (category != null) {
                    layer.setUrlParams(getUrlParams(category));
                }
            }
        }
    }

    /**
     * Returns true only when SIU settings exist and the manager was created and bound to mMap. A
     * configuration error is logged and yields false.
     */
    public boolean initSIUManager() {
        try {
            MapConfiguration configuration = MapConfiguration.getInstance(MainMapActivity.this);
            if (configuration.hasSIUConfig()) {
                mSIUManager = SIUManager.getInstance(this, configuration.getSiuURL(),
                        configuration.getSiuZoomMin(),
                        configuration.getSiuZoomMax());
                mSIUManager.onCreate(mMap);
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "initSIUManager: " + e.getMessage(), e);
        }

        return false;
    }

    /**
     * Two paths: if categories are already cached, a layer is built for each one; otherwise
     * GeoserverManager is initialized and later calls onGeoserverReady, which re-enters this
     * method with the cache filled. A ConfigurationException thrown while building one category
     * stops the loop for the remaining categories.
     */
    public void initMapPoiCategories() {
        Log.d(TAG, "initMapPoiCategories");
        MapConfiguration configuration = null;
        try {
            configuration = MapConfiguration.getInstance(MainMapActivity.this);
            if (configuration.hasGeoserverProperties()) {
                CategoryCollection categories = GeoserverManager.getCategories();
                if (categories != null) {
                    for (Category category : categories.getFeatures()) {
                        initMapPoiCategory(category);
                    }
                } else {
                    GeoserverManager.getInstance(getApplicationContext(), configuration.getCategoryPath(),
                            MainMapActivity.this).init();
                }
            }
        } catch (Configuration.ConfigurationException e) {
            Crashlytics.loge(TAG, "initMapPoiCategories: " + e.getMessage(), e);
        } catch (GeoserverManager.GeoserverManagerException e) {
            // configuration is non-null here only when getInstance succeeded before getCategories
            // threw.
            if (configuration != null && configuration.hasGeoserverProperties()) {
                GeoserverManager.getInstance(getApplicationContext(), configuration.getCategoryPath(), MainMapActivity.this).init();
            }
        }
    }

    @Override
    public void onGeoserverReady() {
        // called after Geoserver is ready!
        initMapPoiCategories();
    }

    @Override
    public void onGeoserverError() {
        // called on Geoserver fail.
        if (!AndroidUtils.hasInternetConnection(MainMapActivity.this)) {
            geoserverNetworkError = true;
        }
    }

    /**
     * Builds a layer only for categories currently marked visible; hidden ones wait until
     * changeVisiblityCategory enables them. The factory returns the fetch URL at once for logging
     * and delivers the overlay later through the callback.
     */
    public void initMapPoiCategory(final Category category) throws Configuration.ConfigurationException {
        MapConfiguration configuration = MapConfiguration.getInstance(MainMapActivity.this);
        boolean isVisible = MapHelper.getCategoryVisiblity(MainMapActivity.this, category);
        Crashlytics.logi(TAG, "initMapPoiCategory: category -> '" + category.getName() + "' " +
                "(" + (isVisible ? "visible" : "hide") + ")");
        if (isVisible) {
            String urlToFetch = CategoryOverlayFactory.getInstance(MainMapActivity.this, mMap,
                    configuration.getGeoserverBasePath(),
                    getUrlParams(category), category,
                    categoryOverlay -> {
                        categoryOverlay.setVisiblity(true);
                        // A layer built again for the same category takes the place of the earlier one.
                        CategoryGeoJsonOverlay replaced = layers.put(category.getId(), categoryOverlay);
                        if (replaced != null) replaced.setVisiblity(false);
                        categoryOverlay.setOnFeatureClickedListener(MainMapActivity.this);

                    }, MainMapActivity.this);
            Crashlytics.logi(TAG, "initMapPoiCategory: category.urlToFetch -> '" + urlToFetch + "'");
        }
    }

    /**
     * Only the Endolla category gets filter parameters; every other category gets null.
     */
    private String getUrlParams(Category category) {
        if (category.isEndollsFeature()) {
            return EndollaHelper.getFilterParams(MainMapActivity.this);
        }
        return null;
    }

    /**
     * Keeps at most one suggestion marker. The old one is removed first, and if the map is not
     * ready the field stays null.
     */
    protected void putSuggestMarker(LatLng latLng) {
        if (mMarkerSuggestion != null) {
            mMarkerSuggestion.remove();
            mMarkerSuggestion = null;
        }
        if (mMap != null) {
            mMarkerSuggestion = mMap.addMarker(new MarkerOptions()
                    .position(latLng));
        }
    }

    /**
     * Skipped while the activity is finishing or destroyed, and skipped if the dialog is already
     * showing, so dialogs never stack. Continue asks for the permissions; cancel shows the
     * location error.
     */
    private void requestPermissionsLocationDialog() {
        if (!isFinishing() && !isDestroyed()) {
            if (mLocationPermissionsDialog == null || !mLocationPermissionsDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(R.layout.dialog_my_location_permission)
                        .setCancelable(false)
                        .setPositiveButton(R.string.continuar, (dialog, which) -> {
                            requestLocationPermissions();
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            showLocationError();
                        });
                mLocationPermissionsDialog = builder.create();
                mLocationPermissionsDialog.setOnShowListener(dialog -> {
                    DialogUtils.addButtonColors(MainMapActivity.this, dialog, R.color.textTeal);
                });
                mLocationPermissionsDialog.show();
            }
        }
    }

    /**
     * The high-accuracy request with 10000 ms and 5000 ms intervals is only used to check the
     * device settings; nothing subscribes to updates. Success recenters once. On failure, && binds
     * tighter than ||, so a resolution is started when the exception is resolvable and the user
     * has not declined, or whenever force is true. The answer arrives in onActivityResult.
     */
    public void checkLocationSettings(boolean force) {
        Crashlytics.logi(TAG, "checkLocationSettings() called with: force = [" + force + "]");
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnSuccessListener(this, locationSettingsResponse -> {
            Crashlytics.logi(TAG, "checkLocationSettings | onSuccess() called.");
            if (!mLocationSettingsCentered) {
                mLocationSettingsCentered = true;
                centerToMyLocation();
            }
        });
        task.addOnFailureListener(this, e -> {
            Crashlytics.logi(TAG, "checkLocationSettings | onFailure() called with: e = [" + e + "]");
            if (e instanceof ResolvableApiException && !isRequestCheckSettings || force) {
                try {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    // With force true and a non-resolvable exception the cast throws, and the
                    // empty catch absorbs it.
                    resolvable.startResolutionForResult(MainMapActivity.this, REQUEST_CHECK_SETTINGS);
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Without either location permission, the toast shows once per start. With permission but no
     * location fix, the error toast shows on every call.
     */
    protected void showLocationError() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!noLocationPermissionsDialogShowed) {
                Toast.makeText(this, R.string.no_location_permissions, Toast.LENGTH_LONG).show();
                noLocationPermissionsDialogShowed = true;
            }
        } else {
            Toast.makeText(this, R.string.error_no_location, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Without permission it asks for it and frames the fallback area meanwhile; with permission it
     * centers on the current location.
     */
    public void centerToMyLocation() {
        Log.d(TAG, "centerToMyLocation() called");
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionsLocationDialog();
            centerToBarcelona();
        } else {
            center();
        }
    }

    /**
     * Frames the fixed area given by two corner points. If that fails (the map is not loaded, or
     * the bounds update throws before layout), it falls back to a fixed point at zoom 10.2. If
     * both fail the flag stays false and a later call tries again.
     */
    private void centerToBarcelona() {
        if (!isBarcelonaCentred) {
            boolean success = center(41.255083, 1.949565, 41.535709, 2.272640);
            if (!success) success = center(new LatLng(41.40273768629226, 2.1413522958755493),
                    10.2f);
            if (success) isBarcelonaCentred = true;
        }
    }

    /**
     * A known location centers at DEFAULT_ZOOM. Otherwise it shows the error and the fallback
     * framing.
     */
    protected void center() {
        Log.d(TAG, "center() called");
        Location myLocation = getMyLocation();
        if (myLocation != null) {
            Log.d(TAG, "center() | myLocation = ['" + myLocation.getLongitude() + ", " + myLocation.getLatitude() + "']");
            center(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
        } else {
            Log.d(TAG, "center() | myLocation = ['" + myLocation + "']");
            showLocationError();
            centerToBarcelona();
            // Called even when the fallback framing was already done earlier and was skipped, so
            // the overlays and SIU still refresh for the current camera.
            onCameraMove();
        }
    }

    /**
     * Prefers the map's own location when its location layer is enabled. An exception is logged
     * and reported, and null falls through to LocationUtils.
     */
    private Location getMyLocation() {
        Location location = null;
        try {
            if (mMap != null && mMap.isMyLocationEnabled()) {
                location = mMap.getMyLocation();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage(), e);
            Crashlytics.logException(this, TAG, e);
        }
        return (location != null) ? location : LocationUtils.getMyLocation(this);
    }

    protected void center(LatLng location) {
        if (mapIsLoaded) center(location, DEFAULT_ZOOM);
    }

    /**
     * Padding comes from the padding_markers_map dimension resource.
     */
    protected void center(List<LatLng> points, boolean animate) {
        int size = getResources().getDimensionPixelSize(R.dimen.padding_markers_map);
        center(points, size, animate);
    }

    /**
     * Unlike the other overloads this one does not check mapIsLoaded. An empty list makes build()
     * throw and a null map throws too; both are caught and logged, and the camera stays put.
     */
    protected void center(List<LatLng> points, int padding, boolean animate) {
        try {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : points) {
                builder.include(point);
            }
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
            if (animate) mMap.animateCamera(cameraUpdate);
            else mMap.moveCamera(cameraUpdate);
            onCameraMove();
        } catch (Exception e) {
            Log.e(TAG, "center: " + e.getMessage(), e);
        }
    }

    /**
     * The animated path does not call onCameraMove itself. The immediate path goes through
     * center(LatLng, float), which does.
     */
    protected void center(LatLng location, int zoom, boolean animate) {
        if (mapIsLoaded) {
            try {
                if (animate && mMap != null)
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, zoom));
                else
                    center(location, zoom);
            } catch (Exception e) {
                Log.e(TAG, "center: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Returns true only when the camera actually moved, which lets centerToBarcelona try its
     * fallback.
     */
    protected boolean center(LatLng location, float zoom) {
        Crashlytics.logi(TAG, "center() called with: latLng = [" + location + "], zoom = [" + zoom + "]");
        if (mapIsLoaded) {
            try {
                if (mMap != null) {
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, zoom));
                    onCameraMove();
                    return true;
                }
            } catch (Exception e) {
                Log.e(TAG, "center: " + e.getMessage(), e);
            }
        }
        return false;
    }

    /**
     * Padding is 12% of the screen width, truncated: a 1080 px wide screen gives 1080 * 0.12 =
     * 129.6, so 129 px.
     */
    private boolean center(double latA, double longA, double latB, double longB) {
        if (mapIsLoaded) {
            try {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(new LatLng(latA, longA));
                builder.include(new LatLng(latB, longB));

                LatLngBounds bounds = builder.build();
                int width = getResources().getDisplayMetrics().widthPixels;
                int padding = (int) (width * 0.12); // offset from edges of the map 12% of screen
                mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
                onCameraMove();
                return true;
            } catch (Exception e) {
                Log.e(TAG, "center: " + e.getMessage(), e);
            }
        }
        return false;
    }

    /**
     * Hides every layer and car marker while the SIU view is active; the stored visibility
     * preferences are left untouched.
     */
    private void disablePoiCategories() {
        if (layers != null) {
            for (Map.Entry<String, CategoryGeoJsonOverlay> layerId : layers.entrySet()) {
                layerId.getValue().setVisiblity(false);
            }
        }
        if (mCarLocationMarker != null) {
            for (Marker marker : mCarLocationMarker) {
                marker.setVisible(false);
            }
        }
    }

    /**
     * Restores each layer from its stored preference rather than showing all of them. Every car
     * marker is shown, whatever doShow was when it was created.
     */
    private void enablePoiCategories() throws Configuration.ConfigurationException {
        if (layers != null) {
            for (Map.Entry<String, CategoryGeoJsonOverlay> layerId : layers.entrySet()) {
                boolean isVisible = MapHelper.getCategoryVisiblity(MainMapActivity.this, layerId.getValue().getCategory());
                layerId.getValue().setVisiblity(isVisible);
            }
        }
        if (mCarLocationMarker != null) {
            for (Marker marker : mCarLocationMarker) {
                marker.setVisible(true);
            }
        }
    }

    /**
     * Swaps the ticket list and action button for the SIU panel. The manager is created lazily
     * once the map exists, the model's prevision state is pushed to it, and then the POI layers
     * and the floating buttons are hidden. Without a manager the panel still shows, but the layers
     * stay visible.
     */
    public void onConfigureSiuBtnPressed() {
        new MapAnalytics(AnalyticsManager.getInstance(this)).sendShowSiuView();

        // Focus the pointer on the siu icon
        hideInfoFeatureAndInfoServices();
        mViewHolder.btnActionService.setVisibility(View.GONE);
        mViewHolder.recyclerViewTickets.setVisibility(View.GONE);
        mViewHolder.wrapperConfigureSiu.setVisibility(View.VISIBLE);
        mViewHolder.siuPointer.setVisibility(View.VISIBLE);
        try {
            if (mSIUManager == null && mMap != null) {
                MapConfiguration configuration = MapConfiguration.getInstance(MainMapActivity.this);
                if (configuration.hasSIUConfig()) {
                    initSIUManager();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "onConfigureSiuBtnPressed: " + e.getMessage(), e);
        }
        if (mSIUManager != null) {
            mSIUManager.setToday(mModel.previsionToday)
                    .setMinutes(mModel.previsionOfsetMinutes)
                    .setTime(mModel.previsionDialogTime)
                    .update();
            mSIUManager.setEnable(true);
            mViewHolder.fabRecenterOnCar.hide();
            mViewHolder.fabLayersMapOptions.hide();
            disablePoiCategories();
        }
    }

    @Override
    public void onCloseConfigureSiuBtnPressed() {
        mViewHolder.wrapperConfigureSiu.setVisibility(View.GONE);
        mViewHolder.siuPointer.setVisibility(View.GONE);
        mViewHolder.recyclerViewTickets.setVisibility(View.VISIBLE);
        mViewHolder.btnActionService.setVisibility(View.VISIBLE);
        try {
            if (mSIUManager != null) {
                mSIUManager.setEnable(false);
                mViewHolder.fabLayersMapOptions.show();
                if (hasTicketCarLocation()) {
                    mViewHolder.fabRecenterOnCar.show();
                } else {
                    mViewHolder.fabRecenterOnCar.hide();
                }
                enablePoiCategories();
            }
        } catch (Exception e) {
            Log.e(TAG, "onCloseConfigureSiuBtnPressed: " + e.getMessage(), e);
        }
    }

    @Override
    public void onSwitchTimeConfigurationSiuChange(boolean active) {
        mModel.previsionToday = active;
        if (mSIUManager != null) {
            if (mModel.previsionDialogTime != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(mModel.previsionDialogTime);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                Calendar calendar2 = Calendar.getInstance();
                calendar2.set(Calendar.HOUR_OF_DAY, hour);
                calendar2.set(Calendar.MINUTE, minute);
                calendar2.add(Calendar.DAY_OF_YEAR, active ? 0 : 1);
                mModel.previsionDialogTime = calendar2.getTime();
            }
            mSIUManager.setToday(active)
                    .setTime(mModel.previsionDialogTime)
                    .update();
        }
        updateUIConfigTime();
    }

    @Override
    public void onTimeConfigPressed() {
        Calendar calendar = Calendar.getInstance();
        if (mModel.previsionDialogTime != null) {
            calendar.setTime(mModel.previsionDialogTime);
        }
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(MainMapActivity.this, (timePicker, selectedHour, selectedMinute) -> {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.set(Calendar.HOUR_OF_DAY, selectedHour);
            calendar1.set(Calendar.MINUTE, selectedMinute);
            calendar1.add(Calendar.DAY_OF_YEAR, (mModel.previsionToday) ? 0 : 1);
            if (DateUtils.now().before(calendar1.getTime())) {
                mModel.previsionDialogTime = calendar1.getTime();
                // -1 marks an explicit time, so none of the now, 30 or 60 buttons is highlighted.
                mModel.previsionOfsetMinutes = -1;
                if (mSIUManager != null) {
                    mSIUManager.setMinutes(mModel.previsionOfsetMinutes)
                            .setTime(mModel.previsionDialogTime)
                            .update();
                }
                updateUIConfigTime();
            } else {
                Toast.makeText(getApplicationContext(), R.string.error_past_date, Toast.LENGTH_LONG).show();
            }
        }, hour, minute, true);

        timePickerDialog.setOnShowListener(dialogInterface -> {
            DialogUtils.addButtonColors(MainMapActivity.this, dialogInterface, R.color.textTeal);
        });
        timePickerDialog.show();
    }

    @Override
    public void onFeatureFabClicked() {
        if (mFeatureClicked != null && mCategoryFeatureClicked != null) {
            navigateToFeature(mFeatureClicked);
        } else if (mMarkerMapClicked != null) {
            navigateToMarker(mMarkerMapClicked);
        }
    }

    private void navigateToMarker(Marker marker) {
        // Passes longitude first, matching the parameter order of navigateToPoint.
        navigateToPoint(marker.getPosition().longitude, marker.getPosition().latitude);
    }

    /**
     * Uses mCategoryFeatureClicked without a null check, which onFeatureFabClicked guarantees.
     * Parking and segment features need properties; any other point geometry navigates to its
     * coordinates, and other geometries do nothing.
     */
    public void navigateToFeature(Feature feature) {
        if (feature.getProperties() != null && mCategoryFeatureClicked.isParkingFeature(mCategoryFeatureClicked, feature)) {
            navigateToParking(feature);
        } else if (feature.getProperties() != null && mCategoryFeatureClicked.isSegmentFeature(mCategoryFeatureClicked, feature)) {
            navigateToSegment(feature);
        } else if (feature.getGeometry() instanceof GeoJsonPoint) {
            // The inner instanceof repeats the branch condition, so the 0.0 alternatives are never
            // chosen.
            Double longitude = (feature.getGeometry() instanceof GeoJsonPoint) ? ((GeoJsonPoint) feature.getGeometry()).getCoordinates().longitude : 0.0;
            Double latitude = (feature.getGeometry() instanceof GeoJsonPoint) ? ((GeoJsonPoint) feature.getGeometry()).getCoordinates().latitude : 0.0;
            navigateToPoint(longitude, latitude);
        }
    }

    /**
     * Navigates to the first coordinate of a line, or to the first line of a multi-line; an empty
     * geometry does nothing.
     */
    private void navigateToSegment(Feature feature) {
        if (feature.getGeometry() instanceof GeoJsonLineString) {
            navigateToGeoJsonLineString((GeoJsonLineString) feature.getGeometry());
        } else if (feature.getGeometry() instanceof GeoJsonMultiLineString) {
            GeoJsonMultiLineString multiLineString = (GeoJsonMultiLineString) feature.getGeometry();
            if (multiLineString.getLineStrings() != null && !multiLineString.getLineStrings().isEmpty()) {
                navigateToGeoJsonLineString(multiLineString.getLineStrings().get(0));
            }
        }
    }

    private void navigateToGeoJsonLineString(GeoJsonLineString geoJsonLineString) {
        if (geoJsonLineString.getCoordinates() != null && !geoJsonLineString.getCoordinates().isEmpty()) {
            LatLng latLng = geoJsonLineString.getCoordinates().get(0);
            navigateToPoint(latLng.longitude, latLng.latitude);
        }
    }

    /**
     * Only point geometries with coordinates navigate.
     */
    private void navigateToParking(Feature feature) {
        if (feature.getGeometry() instanceof GeoJsonPoint && ((GeoJsonPoint) feature.getGeometry()).getCoordinates() != null) {
            LatLng latLng = ((GeoJsonPoint) feature.getGeometry()).getCoordinates();
            navigateToPoint(latLng.longitude, latLng.latitude);
        }
    }

    /**
     * Confirms before leaving the app. The URL puts latitude first: longitude 2.5 and latitude
     * 41.0 give "&destination=41.0,2.5". If no app can handle the intent, the exception is caught
     * and a generic error is shown.
     */
    private void navigateToPoint(final double longitude, final double latitude) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_info)
                .setPositiveButton(R.string.go, (dialog, which) -> {
                    dialog.dismiss();
                    try {
                        String uri = GM_URL_SCHEME + "&destination=" + latitude + "," + longitude;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.e(TAG, "onClick: " + e.getMessage(), e);
                        showError(R.string.error_generic);
                    }
                }).setNegativeButton(R.string.cancel,
                (dialog, which) -> {
                    dialog.dismiss();
                });
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialogInterface -> {
            // The dialog's views are looked up in the show listener, once the content view exists.
            TextView textView = dialog.findViewById(R.id.text);
            textView.setText(R.string.out_smou_message_dialog);
            DialogUtils.addButtonColors(MainMapActivity.this, dialogInterface, R.color.textTeal);
        });
        dialog.show();
    }

    @Override
    public void onTimeConfigurationSiuBtnPressed(int minutes) {
        mModel.previsionDialogTime = null;
        mModel.previsionOfsetMinutes = minutes;
        if (mSIUManager != null) {
            mSIUManager.setMinutes(minutes)
                    .setTime(null)
                    .update();
        }
        updateUIConfigTime();
    }

    /**
     * Shows mModel's prevision time as HH:mm and styles the today and tomorrow toggles with
     * opposite colours and margins. It highlights the offset button matching 0, 30 or 60; any
     * other value, such as -1, highlights none.
     */
    private void updateUIConfigTime() {
        String time = DateUtils.getDateFormat("HH:mm").format(mModel.getPrevisionDate());
        mViewHolder.configScheduleTime.setText(time);
        mViewHolder.btnSwitchToday.setBackgroundResource((mModel.previsionToday) ? R.color.colorPrimary : R.color.textWhite);
        mViewHolder.btnSwitchTomorrow.setBackgroundResource((!mModel.previsionToday) ? R.color.colorPrimary : R.color.textWhite);
        int marginOn = getResources().getDimensionPixelSize(R.dimen.margin_swich_on);
        int marginOff = getResources().getDimensionPixelSize(R.dimen.margin_swich_off);
        int margin0 = (mModel.previsionToday) ? marginOn : marginOff;
        int margin1 = (mModel.previsionToday) ? marginOff : marginOn;
        // int leftMargin, int topMargin, int rightMargin, int bottomMargin
        LinearLayout.LayoutParams params0 = (LinearLayout.LayoutParams) mViewHolder.btnSwitchToday.getLayoutParams();
        params0.setMargins(margin0, margin0, margin0, margin0);
        mViewHolder.btnSwitchToday.setLayoutParams(params0);
        mViewHolder.btnSwitchTodayText.setTextColor(getResources().getColor((mModel.previsionToday) ? R.color.textWhite : R.color.colorPrimary));
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mViewHolder.btnSwitchTomorrow.getLayoutParams();
        params1.setMargins(margin1, margin1, margin1, margin1);
        mViewHolder.btnSwitchTomorrow.setLayoutParams(params1);
        mViewHolder.btnSwitchTomorrowText.setTextColor(getResources().getColor((!mModel.previsionToday) ? R.color.textWhite : R.color.colorPrimary));

        mViewHolder.btnConfigTimeNow.setTextColor(getResources().getColor((mModel.previsionOfsetMinutes == 0) ? R.color.textOrange : R.color.textGrey));
        mViewHolder.btnConfigTimeIn30Min.setTextColor(getResources().getColor((mModel.previsionOfsetMinutes == 30) ? R.color.textOrange : R.color.textGrey));
        mViewHolder.btnConfigTimeIn60Min.setTextColor(getResources().getColor((mModel.previsionOfsetMinutes == 60) ? R.color.textOrange : R.color.textGrey));
    }

    /**
     * Removes the markers from the map and nulls the list, so later visibility loops skip them.
     */
    protected void removeCarLocationMarker() {
        if (mCarLocationMarker != null) {
            for (Marker item : mCarLocationMarker) {
                item.remove();
            }
            mCarLocationMarker = null;
        }
    }

    /**
     * Replaces all car markers with one per map entry. Each marker has its own try, so one failure
     * does not stop the others; a null map fails in the outer catch.
     */
    protected void createCarLocationMarker(final Map<Integer, LatLng> latLonMap, boolean doShow) {
        try {
            removeCarLocationMarker();
            mCarLocationMarker = new ArrayList<>();
            for (Integer carID : latLonMap.keySet()) {
                createCarLocationMarket(latLonMap, doShow, carID);
            }
        } catch (Exception e) {
            Log.e(TAG, "createCarLocationMarker: " + e.getMessage(), e);
        }
    }

    private void createCarLocationMarket(Map<Integer, LatLng> latLonMap, boolean doShow, Integer carID) {
        try {
            // The car id is stored as the tag so onCarLocationClicked can tell which car was
            // clicked.
            Marker marker = mMap.addMarker(new MarkerOptions()
                    .position(latLonMap.get(carID))
                    .visible(doShow)
                    .zIndex(CAR_LOCATION_MARKER_INDEX)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_recenter_on_map_car))
            );
            marker.setTag(carID);
            mCarLocationMarker.add(marker);
        } catch (Exception e) {
            Log.e(TAG, "createCarLocationMarker: " + e.getMessage(), e);
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Crashlytics.logi(TAG, "onMapReady() called!");
        mMap = googleMap;
        mapIsLoaded = true;
        centerToMyLocation();
        try {
            MapHelper.basicConfiguration(MainMapActivity.this, mMap);
        } catch (Exception e) {
            Log.e(TAG, "onMapReady: " + e.getMessage(), e);
        }
        mMap.setOnMapLoadedCallback(this::initMap);
        mMap.setOnMarkerClickListener(this);
        mMap.setOnPolylineClickListener(this);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Log.d(TAG, "onMapClick");
        hideInfoFeatureAndInfoServices();
    }

    /**
     * Called when the camera moves
     */
    @Override
    public void onCameraMove() {
        Log.d(TAG, "onCameraMove() called");
        if (mSIUManager != null) {
            mSIUManager.onCameraMove();
        }
        for (Map.Entry<String, CategoryGeoJsonOverlay> layerId : layers.entrySet()) {
            layerId.getValue().onCameraMove();
        }
    }

    @Override
    public void onFeatureClick(CategoryGeoJsonOverlay layer, Category category, Feature feature) {
        Crashlytics.logi(TAG, "onFeatureClick() called with: category = [" + category + "]");
        markAsSelected(layer, feature, category);
        String marker = category.getProperties().containsKey("NAME") ? category.getProperties().get("NAME") : "";
        new MarkerAnalytics(AnalyticsManager.getInstance(this)).sendMarkerSelected(marker);
        doAction(category, feature);
    }

    /**
     * The checks run in order and the first match wins, so parking and segment take precedence
     * over the service categories. A feature without properties, or with no matching type, just
     * closes the info panels.
     */
    private void doAction(Category category, Feature feature) {
        if (feature.getProperties() != null) {
            if (category.isParkingFeature(category, feature)) {
                onParkingFeatureClicked(feature);
            } else if (category.isSegmentFeature(category, feature)) {
                onSegmentFeatureClicked(feature);
            } else if (category.isBicingFeature() || category.isBicingElectricFeature()) {
                onBicingFeatureClicked(category, feature);
            } else if (category.isBicing20Feature()) {
                onBicing20FeatureClicked(feature);
            } else if (category.isAvancarFeature()) {
                onAvancarFeatureClicked(feature);
            } else if (category.isMuvingFeature()) {
                onMuvingFeatureClicked(feature);
            } else if (category.isDrivyFeature()) {
                onDrivyFeatureClicked(feature);
            } else if (category.isEndollsFeature()) {
                onEndollsFeatureClicked(category, feature);
            } else if (category.isUbeeqoFeature()) {
                onUbeeqoFeatureClicked(category, feature);
            } else if (category.isVirtuoFeature()) {
                onVirtuoFeatureClicked(category, feature);
            } else if (category.isCitiesFeature()) {
                onCitiesFeatrueClicked(category, feature);
            } else if (SharingHelper.isSharing(this, category)) {
                onSharingFeatrueClicked(category, feature);
            } else {
                hideInfoFeatureAndInfoServices();
            }
        } else {
            hideInfoFeatureAndInfoServices();
        }
    }

    /**
     * Per-type handlers that subclasses implement; doAction picks exactly one of them for each
     * click.
     */
    protected abstract void onParkingFeatureClicked(Feature feature);

    protected abstract void onSegmentFeatureClicked(Feature feature);

    protected abstract void onBicingFeatureClicked(Category category, Feature feature);

    protected abstract void onBicing20FeatureClicked(Feature feature);

    protected abstract void onAvancarFeatureClicked(Feature feature);

    protected abstract void onMuvingFeatureClicked(Feature feature);

    protected abstract void onDrivyFeatureClicked(Feature feature);

    protected abstract void onEndollsFeatureClicked(Category category, Feature feature);

    protected abstract void onUbeeqoFeatureClicked(Category category, Feature feature);

    protected abstract void onVirtuoFeatureClicked(Category category, Feature feature);

    protected abstract void onCitiesFeatrueClicked(Category category, Feature feature);

    protected abstract void onSharingFeatrueClicked(Category category, Feature feature);

    protected abstract void onCarLocationClicked(Marker marker);

    protected abstract void hideInfoFeatureAndInfoServices();

    public abstract void slideDown(View view, View contentView);

    protected abstract boolean checkTicketCarLocation(TicketDetailed ticket);

    public abstract boolean hasTicketCarLocation();

    /**
     * Deselects the previous feature on its own layer unless it has the same id, compared ignoring
     * case, so re-clicking keeps it highlighted. A null feature clears the selection, and any car
     * marker selection is dropped.
     */
    protected void markAsSelected(final CategoryGeoJsonOverlay categoryGeoJsonOverlay,
                                  final Feature feature, final Category category) {
        if (mLayerFeatureClicked != null && mCategoryFeatureClicked != null && mFeatureClicked != null) {
            if (feature == null || !StringUtils.equalsIgnoreCase(mFeatureClicked.getId(), feature.getId())) {
                mLayerFeatureClicked.markAsSelected(mFeatureClicked.getId(), false);
            }
        }
        this.mMarkerMapClicked = null;
        this.mFeatureClicked = feature;
        this.mCategoryFeatureClicked = category;
        mLayerFeatureClicked = categoryGeoJsonOverlay;
        if (feature != null) {
            categoryGeoJsonOverlay.markAsSelected(feature.getId(), true);
        }
    }

    @Override
    public void changeVisiblityCategory(Category category, boolean isVisible) {
        try {
            if (isVisible) {
                PoiAnalytics analytics = new PoiAnalytics(AnalyticsManager.getInstance(this));
                analytics.sendCategoryEnable(category);
            }
            MapConfiguration configuration = MapConfiguration.getInstance(this);
            configuration.setCategoryVisiblity(category.getId(), isVisible);

            CategoryGeoJsonOverlay categoryOverlay = null;
            for (Map.Entry<String, CategoryGeoJsonOverlay> layerId : layers.entrySet()) {
                if (layerId.getValue().getCategory().equals(category)) {
                    categoryOverlay = layerId.getValue();
                }
            }
            if (categoryOverlay != null) {
                categoryOverlay.setVisiblity(isVisible);
            } else {
                initMapPoiCategory(category);
            }
        } catch (Exception e) {
            Log.e(TAG, "changeVisiblityCategory: " + e.getMessage(), e);
        }
    }

    @Override
    public void setOnPolylineClickListener(GoogleMap.OnPolylineClickListener listener) {
        this.mOnPolylineClickListener = listener;
    }

    @Override
    public void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) {
        this.mOnMarkerClickListener = listener;
    }

    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        if (mOnMarkerClickListener != null) {
            mOnMarkerClickListener.onMarkerClick(marker);
        }
        if (mCarLocationMarker != null) {
            for (Marker carMarker : mCarLocationMarker) {
                if (carMarker.equals(marker)) {
                    Log.d(TAG, "Marker vehicle location clicked!! ");
                    mMarkerMapClicked = marker;
                    mFeatureClicked = null;
                    mCategoryFeatureClicked = null;
                    onCarLocationClicked(marker);
                }
            }
        }
        return false;
    }

    @Override
    public void onPolylineClick(@NonNull Polyline polyline) {
        if (mOnPolylineClickListener != null) {
            mOnPolylineClickListener.onPolylineClick(polyline);
        }
    }

    /**
     * Retries loading the categories once a connection returns after an offline geoserver failure.
     * The flag is cleared before the retry, so repeated broadcasts do not trigger it twice.
     */
    BroadcastReceiver networkBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or action is ignored.
            String action = intent != null ? intent.getAction() : null;
            if (action != null) {
                if (action.equalsIgnoreCase(ACTION_CONNECTIVITY_CHANGE) || action.equalsIgnoreCase(ACTION_WIFI_STATE_CHANGED)) {
                    if (AndroidUtils.hasInternetConnection(MainMapActivity.this) && geoserverNetworkError) {
                        geoserverNetworkError = false;
                        initMapPoiCategories();
                    }
                }
            }
        }
    };

}
