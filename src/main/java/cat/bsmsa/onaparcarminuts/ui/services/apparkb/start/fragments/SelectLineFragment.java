/*
 * Lets the user pick a parking line type near their position, showing nearby groups or the
 * configurations of a selected group in a list, with their GeoJSON segments drawn on a
 * non-interactive map. Selection state is owned by the host activity through
 * SelectLineFragmentListener, and each updateUI reads it back to rebuild the list and redraw the
 * map. Location fixes from LocationManager, the one-off LocationUtils lookup and the my-location
 * dot all go through onNewLocation, which can hand a fix to the view model. Near-config lists
 * observed from the model arrive in onNewNearConfigs, which rebuilds zones and layers and then
 * refreshes the UI. On first load, showProgress arms a 20-second timer that opens the no-location
 * dialog unless hideProgress cancels it first.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.Configuration;
import cat.bsmsa.onaparcarminuts.api.model.NearConfigs;
import cat.bsmsa.onaparcarminuts.api.model.Segment;
import cat.bsmsa.onaparcarminuts.configuration.ticket.TicketConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.map.MapHelper;
import cat.bsmsa.onaparcarminuts.helpers.ticket.TicketHelper;
import cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.adapter.ConfigurationListAdapter;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.LocationUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import com.android.volley.VolleyError;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.maps.android.data.geojson.GeoJsonLayer;
import com.google.maps.android.data.geojson.GeoJsonLineStringStyle;
import com.google.maps.android.data.geojson.GeoJsonPointStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SelectLineFragment extends BaseAppFragment implements LocationListener,
        SelectLineViewHolder.SelectLineViewHolderListener, OnMapReadyCallback,
        ConfigurationListAdapter.LinesListAdapterListener,
        SelectLineViewModel.SelectLineViewModelListener,
        GoogleMap.OnMyLocationClickListener {


    /**
     * Distance threshold in metres, since Location.distanceTo returns metres: a fix is handed to
     * the model only when it lies more than this far from the stored location.
     */
    public static final int
            DISTANCE_LOCATION = 40;

    private static final String
            TAG = SelectLineFragment.class.getSimpleName();

    private SelectLineFragmentListener
            mListener;

    /**
     * Obtained in onAttach and again in onStart when null; onStop unregisters this listener and
     * sets it to null.
     */
    private LocationManager
            mLocationManager;

    private SelectLineViewModel
            mModel;

    private SelectLineViewHolder
            mViewHolder;

    private GoogleMap
            mMap;

    /**
     * Request codes that onActivityResult and onRequestPermissionsResult use to recognise the
     * settings-resolution result and the permission result.
     */
    private final static int
            REQUEST_CHECK_SETTINGS = 33,
            REQUEST_LOCATION = 9999;

    private LocationRequest
            mLocationRequest;

    private AlertDialog
            dialogNoConfiguration;

    /**
     * The latest near-config list, in emission order. getNearConfig searches it, and onMapReady
     * rebuilds layers from it.
     */
    List<NearConfigs>
            zones = new ArrayList<>();

    /**
     * GeoJSON layers keyed by configuration id, one layer per segment that parsed. Rebuilt from
     * scratch on each new list and when the map becomes ready.
     */
    Map<Integer, List<GeoJsonLayer>>
            layers = new HashMap<>();

    /**
     * Non-null only while the first-load timeout is pending. Every place that cancels it also sets
     * both fields to null, so showProgress can arm a fresh one.
     */
    private Handler
            progressHandler;

    private Runnable
            progressRunnable;

    private AlertDialog
            dialogNoLocation;

    private Integer
            userId;


    @Override // FRAGMENT
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the system dialog started by checkLocationSettings for a resolvable settings
        // failure. Only RESULT_OK moves the camera and goes on to the permission check and update
        // registration.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            if (Activity.RESULT_OK == resultCode) {
                centerToMyLocation();
                checkLocation();
            }
        }
    }

    @Override // FRAGMENT
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only two shapes of result are acted on: one result that is granted, or two results of
        // which at least one is granted. Any other length, such as an empty array after a
        // cancelled request, is ignored.
        if (requestCode == REQUEST_LOCATION) {
            if (grantResults.length == 1) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // With a permission now granted, center() can read the passive last-known fix,
                    // and checkLocation passes its permission test and registers for updates.
                    center();
                    checkLocation();
                }
            } else if (grantResults.length == 2) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    center();
                    checkLocation();
                }
            }
        }
    }

    //========================================================================
    // - LIFE CYCLE
    //========================================================================
    @Override //FRAGMENT
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is passed in as the model's listener, so model callbacks such as onError,
        // onNetworkError and noUserLogged come back here.
        mModel = new SelectLineViewModel(getContext(), this);
    }

    @Nullable
    @Override // FRAGMENT
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_line, null);
    }

    @Override // FRAGMENT
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view holder must exist before setUp, which uses its recycler view, and before
        // onStart, whose showProgress touches its progress bar.
        mViewHolder = new SelectLineViewHolder(view, this);
        setUp();
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStop sets the manager to null, so it is fetched again here when the fragment restarts.
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        }
        // Runs asynchronously. On success it calls checkLocation, which either asks for permission
        // or registers for location updates.
        checkLocationSettings();

        // The spinner and its 20-second timeout are shown only while the model reports first load.
        // Later starts keep the current list until a new emission arrives.
        if (mModel.isFirstLoad()) {
            showProgress();
        }
        // The observer is tied to this fragment's lifecycle and removed in onStop, so a restart
        // does not stack a second observer. Each emission, including null, goes to
        // onNewNearConfigs.
        mModel.getNearConfigs(true).observe(this, nearConfigList ->{
            onNewNearConfigs(nearConfigList);
        });

        // A one-off lookup, separate from the LocationManager registration, so a fix can arrive
        // even before settings and permissions have been resolved.
        getUserLocation();
    }

    private void getUserLocation() {
        // A null result is ignored. A real fix takes the same path as fixes from the location
        // listener.
        LocationUtils.getUserLocation(getActivity(), location -> {if (location != null){
                        Log.d(TAG, "getUserLocation | onSuccess | location: " + location.getLongitude() + ", " + location.getLatitude());
                        onNewLocation(location);
                    }
                });
    }

    private void onNewNearConfigs(List<NearConfigs> nearConfigList) {
        // The old layers stay drawn until mapUpdate, reached through updateUI, clears the map and
        // re-adds only the visible layers.
        layers.clear();

        // A list has arrived, so the no-location dialog no longer applies.
        if(dialogNoLocation != null && dialogNoLocation.isShowing()){
            dialogNoLocation.dismiss();
        }
        // On first load, a null list leaves the spinner and its timeout running, so the
        // no-location dialog can still appear. The flag is cleared either way, so the next
        // emission hides the spinner unconditionally. Example: a first emission of null keeps the
        // spinner, and a following list hides it.
        if (mModel.isFirstLoad()) {
            if(nearConfigList != null) {
                hideProgress();
            }
            mModel.setFirstLoad(false);
        }else{
            hideProgress();
        }
        // zones is replaced wholesale, keeping the order of the new list. A null list leaves it
        // empty.
        zones.clear();
        if (nearConfigList != null) {
            for (NearConfigs nearConfigs : nearConfigList) {
                zones.add(nearConfigs);
                addLines(nearConfigs);
            }
        }
        // Checks the model's current LiveData value rather than the argument, and shows or
        // dismisses the no-configuration dialog.
        checkNearConfigurations();
        updateUI();
    }

    @SuppressLint("MissingPermission")
    public void checkLocation() {
        try {
            // Permission is requested only when both fine and coarse location are denied. Either
            // one alone is enough to register.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // enviar permisos pendientes
                requestPermissionsLocationDialog();
            }else{
                if (mLocationManager!= null) {
                    // The same listener is registered with the passive, network and GPS providers,
                    // each with a 5000 ms minimum time and a 10 m minimum distance. Fixes from all
                    // three reach onLocationChanged.
                    mLocationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 5000, 10, this);
                    mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 10, this);
                    mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, this);
                }
                // Reached only after a successful registration, so the no-location dialog is
                // dropped here.
                updateGPSAndNetworkView();
            }
        } catch (Exception e) {
            Log.e(TAG, "checkLocation: " + e.getMessage(), e);
        }
    }

    public void updateGPSAndNetworkView() {
        // If the model holds no list yet, it is asked again through getNearConfigs(true). The
        // returned LiveData is not used here, because the observer set in onStart receives the
        // result.
        if(mModel.getNearConfigs(false).getValue() == null){
            mModel.getNearConfigs(true);
        }
        if (dialogNoLocation!= null && dialogNoLocation.isShowing()) {
            // Setting the field to null means a later timeout builds a new dialog instead of
            // reusing the dismissed one.
            dialogNoLocation.dismiss();
            dialogNoLocation = null;
        }
    }

    private void addLines(NearConfigs nearConfigs) {
        List<Configuration> configurations = nearConfigs.getConfigurations();
        if (configurations != null) {
            // Each configuration gets its own entry in layers. A null configuration list adds
            // nothing.
            for (Configuration configuration : configurations) {
                addLine(configuration);
            }
        }
    }

    private void addLine(Configuration configuration) {
        List<GeoJsonLayer> layersConfiguration = new ArrayList<>();
        // Segments that fail to parse yield null and are skipped, so the list can be shorter than
        // the segment list, or empty.
        for (Segment segment : configuration.getSegment()) {
            try {
                GeoJsonLayer layer = createGeoJsonLayer(configuration, segment);
                if(layer != null){
                    layersConfiguration.add(layer);
                }
            } catch (Exception e) {
                Log.e(TAG, "addLine: ", e);
            }
        }
        // put replaces any earlier entry with the same id. If two groups share a configuration id,
        // only the layers of the last one processed are kept.
        layers.put(configuration.getConfigurationId(), layersConfiguration);
    }

    private GeoJsonLayer createGeoJsonLayer(Configuration configuration, Segment segment) {
        GeoJsonLayer layer = null;
        try {
            String geoJsonSegment = segment.getGeometry();

            Log.d(TAG, "createGeoJsonLayer: '" + geoJsonSegment +"'");

            // The segment geometry must be a JSON object string. A parse failure is caught below,
            // and the method returns null.
            JSONObject geoJson = new JSONObject(geoJsonSegment);

            layer = new GeoJsonLayer(mMap, geoJson);

            // Styling runs before the layer is added to the map. If styling fails, it logs inside
            // its own catch and the layer is still added with default styles.
            styleGeoJsonLayer(configuration, layer);

            // Draws the layer at once. mapUpdate later clears the map and re-adds only the layers
            // that pass the selection filter.
            layer.addLayerToMap();

        } catch (Exception e) {
            Log.e(TAG, "Error createGeoJsonLayer e: '" + e.getMessage() + "'", e);
        }
        // Null if the failure came before construction. If it came later, for example in
        // addLayerToMap, the built layer is still returned and stored.
        return layer;
    }

    private void styleGeoJsonLayer(Configuration configuration, GeoJsonLayer layer) {
        try {
            GeoJsonLineStringStyle geoJsonLineStringStyle = layer.getDefaultLineStringStyle();

            // Line colour depends on the configuration's zone type, so the lines of one type share
            // a colour. Width is fixed at 10.
            geoJsonLineStringStyle.setColor(TicketHelper.getColor(configuration.getZoneType()));
            geoJsonLineStringStyle.setWidth(10);

            GeoJsonPointStyle geoJsonPointStyle = layer.getDefaultPointStyle();

            // Point features in the geometry use a fixed marker icon rather than the default pin.
            geoJsonPointStyle.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.marker_areaverda));

        } catch (Exception e) {
            Log.e(TAG, "styleGeoJsonLayer: " + e.getMessage(), e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pairs with the observe call in onStart, which registers a new lambda on every start.
        mModel.getNearConfigs().removeObservers(this);

        // The manager is obtained again in onStart, before checkLocation registers updates.
        if (mLocationManager != null) {
            // No fixes are delivered while the fragment is stopped. onStart and checkLocation
            // register again.
            mLocationManager.removeUpdates(this);
            mLocationManager = null;
        }

        // Cancels a pending first-load timeout, so the no-location dialog cannot appear while the
        // fragment is stopped.
        if(progressHandler != null){
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler = null;
            progressRunnable = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Same cleanup as onStop, in case the handler was re-armed after the stop.
        if(progressHandler != null){
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler = null;
            progressRunnable = null;
        }
    }

    //========================================================================
    // - AUXILIAR
    //========================================================================
    @Override // FRAGMENT
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener. Otherwise attaching fails at once, before any
        // callback could reach a missing listener.
        if (getActivity() instanceof SelectLineFragmentListener) {
            mListener = (SelectLineFragmentListener) getActivity();
        } else {
            throw new UnsupportedOperationException("Activity should implement 'SelectLineFragment.SelectLineFragmentListener'");
        }
        // Fetched here too, so the manager exists before the first onStart.
        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
    }

    private void hideProgress() {
        // Removes every pending callback, which cancels the no-location timeout before the spinner
        // is hidden.
        if(progressHandler != null){
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler = null;
            progressRunnable = null;
        }
        mViewHolder.progressBar.setVisibility(View.GONE);
    }

    private void showProgress() {
        // The timer is armed only during first load and only if none is pending, so repeated calls
        // do not push the deadline back. Example: calls at 0 s and at 5 s both lead to the dialog
        // at 20 s, unless a list arrives first.
        if(mModel.isFirstLoad() && progressHandler == null) {
            progressHandler = new Handler();
            progressRunnable = () -> showNoLocationDialog();
            progressHandler.postDelayed(progressRunnable, 20000);
        }
        mViewHolder.progressBar.setVisibility(View.VISIBLE);
    }

    private void setUp() {
        getActivity().setTitle(R.string.choose_parking_lot_type);
        mViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The map fragment is looked up in the child manager. If it is absent, onMapReady never
        // runs, mMap stays null, and mapUpdate does nothing.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (supportMapFragment != null) {
            supportMapFragment.getMapAsync(this);
        }
    }

    public void onUserSignOut() {
        // Selection and list depend on the host's state, so a sign-out only triggers a rebuild.
        updateUI();
    }

    //========================================================================
    // - UPDATE UI
    //========================================================================
    public void updateUI() {
        List<Object> listNearAndConfigs = new ArrayList<>();

        // With a group selected, the list shows that group's configurations, as long as it has
        // more than one. Otherwise it shows the nearby groups.
        if (mListener.getNearConfigsSelected() != null) {
            updateUINearConfigSelected(listNearAndConfigs);

        } else {
            updateUINearsConfig(listNearAndConfigs);
        }

        // Confirm is enabled only once a single configuration is selected, either picked directly
        // or chosen automatically for a one-configuration group.
        mViewHolder.btnConfirm.setEnabled(mListener.getConfigurationSelected() != null);

        // A new adapter is set on every update instead of notifying the old one, so the row
        // selection state is re-read from the listener.
        mViewHolder.recyclerView.setAdapter(new ConfigurationListAdapter(getContext(), listNearAndConfigs, this));

        // Redraws the map so that it shows only the lines matching the current selection.
        mapUpdate();
    }

    public void updateUINearsConfig(List<Object> listNearAndConfigs) {
        // The advice is hidden first, so it shows only when the groups currently listed span more
        // than one city.
        mViewHolder.advise.setVisibility(View.GONE);
        listNearAndConfigs.addAll(zones);
        if (hasDifferentsCities(listNearAndConfigs)) {
            mViewHolder.advise.setVisibility(View.VISIBLE);
            mViewHolder.adviseMessage.setText(R.string.advise_different_city_lines);
        }
    }

    public void updateUINearConfigSelected(List<Object> listNearAndConfigs) {
        // A selected group with zero, one or null configurations falls back to the group list. For
        // a one-configuration group, onSelectedItem has already selected that configuration.
        if (mListener.getNearConfigsSelected().getConfigurations() != null
                && mListener.getNearConfigsSelected().getConfigurations().size() > 1) {
            List<Configuration> configurations = mListener.getNearConfigsSelected().getConfigurations();
            listNearAndConfigs.addAll(configurations);
            // The list always holds at least two configurations here, so the same-type advice is
            // shown.
            if (configurations.size() > 1) {
                mViewHolder.advise.setVisibility(View.VISIBLE);
                mViewHolder.adviseMessage.setText(R.string.advise_same_type_lines);
            } else {
                mViewHolder.advise.setVisibility(View.GONE);
            }
        } else {
            updateUINearsConfig(listNearAndConfigs);
        }
    }

    private boolean hasDifferentsCities(List<Object> listNearAndConfigs) {
        Integer lastCityId = null;
        // Items with no city id are skipped, and the loop returns at the first mismatch. Example:
        // cities 1, null, 2 give true; 1, 1 give false; an empty list gives false.
        for (Object object : listNearAndConfigs) {
            Integer cityId = getCityId(object);
            if(cityId != null) {
                if (lastCityId == null) {
                    lastCityId = cityId;
                } else if (!cityId.equals(lastCityId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Integer getCityId(Object object) {
        Integer cityId = null;
        if (object instanceof NearConfigs){
            cityId = ((NearConfigs) object).getCityId();
        } else if(object instanceof Configuration){
            // A configuration has no city of its own, so the city comes from the first group in
            // zones that contains its id.
            NearConfigs nearConfigs = getNearConfig((Configuration) object);
            if(nearConfigs != null){
                cityId = nearConfigs.getCityId();
            }
        }
        return cityId;
    }
    //========================================================================
    // - FRAGMENT - DIALOG
    //========================================================================
    public void checkNearConfigurations() {
        // Both a missing list and an empty one count as no nearby configurations.
        if (mModel.getNearConfigs().getValue() == null || mModel.getNearConfigs().getValue().isEmpty()) {
            showNoConfigurationsDialog();

        } else if (dialogNoConfiguration != null) {
            dialogNoConfiguration.dismiss();
            dialogNoConfiguration = null;
        }
    }

    private void showNoConfigurationsDialog() {
        // Any dialog already showing is closed first, so at most one is on screen.
        if (dialogNoConfiguration != null && dialogNoConfiguration.isShowing()) {
            dialogNoConfiguration.dismiss();
            dialogNoConfiguration = null;
        }

        if (getActivity() == null) {
            return;
        }
        dialogNoConfiguration = new AlertDialog
                .Builder(getActivity())
                .setView(R.layout.dialog_info)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    dialog.dismiss();
                    mListener.finish();
                })
                .setNeutralButton(R.string.retry, (dialog, id) -> {
                    // Clearing the stored location means the next fix is stored whatever its
                    // distance, and the accuracy check is skipped for it, because onNewLocation
                    // applies that check only when a location is already stored.
                    mModel.setLocation(null);
                    dialog.dismiss();
                    showProgress();
                })
                .create();

        // The message text and button colours are applied when the dialog is shown. A failure is
        // logged, and the dialog stays up with its default text.
        dialogNoConfiguration.setOnShowListener(dialog -> {
            try {
                TextView textView = dialogNoConfiguration.findViewById(R.id.text);
                textView.setText(R.string.near_config_error);
                DialogUtils.addButtonColors(getContext(), dialog, R.color.textTeal);
            } catch (Exception e) {
                Log.e(TAG, "onError: " + e.getMessage(), e);
            }
        });
        dialogNoConfiguration.show();
    }

    private void showNoLocationDialog() {
        // The no-configuration dialog gives way to this one, so the two are never on screen
        // together.
        if (dialogNoConfiguration != null && dialogNoConfiguration.isShowing()) {
            try {
                dialogNoConfiguration.dismiss();
                dialogNoConfiguration = null;
            }catch (Exception e){

            }
        }
        // Returning early keeps a timeout and a retry from stacking duplicate dialogs.
        if (dialogNoLocation != null && dialogNoLocation.isShowing()) {
            return;
        }

        dialogNoLocation = new AlertDialog
                .Builder(getContext())
                .setView(R.layout.dialog_info)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    dialog.dismiss();
                    mListener.finish();
                })
                .setNeutralButton(R.string.retry, (dialog, id) -> {
                    // Retry runs the settings check again. On success this leads back to
                    // checkLocation and update registration.
                    checkLocationSettings();
                    dialog.dismiss();
                    showProgress();
                })
                .create();

        dialogNoLocation.setOnShowListener(dialog -> {
            try {
                TextView textView = dialogNoLocation.findViewById(R.id.text);
                textView.setText(R.string.error_no_location);
                DialogUtils.addButtonColors(getContext(), dialog, R.color.textTeal);

            } catch (Exception e) {
                Log.e(TAG, "onShow: " + e.getMessage(), e);
            }
        });
        dialogNoLocation.show();

    }

    //========================================================================
    // - MAP
    //========================================================================
    private void mapUpdate() {
        if (mMap != null) {
            // clear removes every drawn object, including previously added GeoJSON features. The
            // visible layers are then added back.
            mMap.clear();
            if(layers != null){
                updateLayersVisiblity();
            }
        }
    }

    private void updateLayersVisiblity() {
        for(Map.Entry<Integer, List<GeoJsonLayer>> entry : layers.entrySet()){
            // The configuration is looked up in the model's current list. Entries whose id is no
            // longer present are not redrawn.
            Configuration configuration = getConfiguration(entry.getKey());
            if(configuration != null) {
                if (showConfigurationGeometry(configuration)){
                    for(GeoJsonLayer layer : entry.getValue()) {
                        // Each layer is re-attached to the map before being added back after the
                        // clear.
                        layer.setMap(mMap);
                        layer.addLayerToMap();
                    }
                }
            }
        }

    }

    private boolean showConfigurationGeometry(Configuration configuration) {
        Configuration selectedConfiguration =  mListener.getConfigurationSelected();
        // Precedence: a selected configuration shows only its own lines. Otherwise a selected
        // group shows the lines of all its configurations. With nothing selected, every line is
        // shown.
        if(selectedConfiguration != null){
            return selectedConfiguration.getConfigurationId().equals(configuration.getConfigurationId());
        }
        NearConfigs nearConfigs = mListener.getNearConfigsSelected();
        if(nearConfigs != null){
            NearConfigs nearConfigsConfiguration = getNearConfig(configuration);
            // Group membership is decided by the group in zones that holds this configuration's
            // id, compared with equals against the selected group.
            return nearConfigs.equals(nearConfigsConfiguration);
        }
        return true;
    }

    private NearConfigs getNearConfig(Configuration configuration) {
        if(configuration != null) {
            // Returns the first group whose configurations include the id. A null configuration,
            // or an id found in no group, gives null.
            for (NearConfigs nearConfigs : zones) {
                if (nearConfigs.getConfigurations() == null) {
                    continue;
                }
                for (Configuration aux : nearConfigs.getConfigurations()) {
                    if (configuration.getConfigurationId().equals(aux.getConfigurationId())) {
                        return nearConfigs;
                    }
                }
            }
        }
        return null;
    }

    private Configuration getConfiguration(Integer configurationId) {
        if(mModel.getNearConfigs().getValue() != null) {
            // Searches the model's current value rather than zones. Both come from the same
            // emission, because onNewNearConfigs copies the list into zones.
            for (NearConfigs nearConfigs : mModel.getNearConfigs().getValue()) {
                if (nearConfigs.getConfigurations() != null) {
                    for (Configuration configuration : nearConfigs.getConfigurations()) {
                        if (configuration.getConfigurationId().equals(configurationId)) {
                            return configuration;
                        }
                    }
                }
            }
        }
        return null;
    }
    //========================================================================
    // - PERMISSIONS POPUPS
    //========================================================================
    public void requestPermissionsLocationDialog() {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // An explanation dialog comes before the system prompt. Continue requests the permissions,
        // and cancel only shows a toast, so no request is made and updates stay unregistered.
        alertDialogBuilder
                .setView(R.layout.dialog_my_location_permission)
                .setCancelable(false)
                .setPositiveButton(R.string.continuar, (dialog, which) -> requestLocationPermissions())
                .setNegativeButton(R.string.cancel, (dialog, which) ->
                        Toast.makeText(getActivity(), R.string.error_no_location, Toast.LENGTH_LONG).show());
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setOnShowListener(dialog -> {
            DialogUtils.addButtonColors(getContext(), dialog, R.color.textTeal);
        });
        alertDialog.show();
    }

    private void requestLocationPermissions() {
        // Runtime requests exist only from API 23 on, so on older versions this does nothing. The
        // result arrives in onRequestPermissionsResult with one entry per requested permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String[] PERMISSION_LOCATIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            requestPermissions(PERMISSION_LOCATIONS, REQUEST_LOCATION);
        }
    }

    public void centerToMyLocation() {
        center();
    }

    @SuppressLint("MissingPermission")
    private void center() {
        try {
            // Fetches its own manager instead of the field, which is null between onStop and
            // onStart.
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Uses the passive provider's last cached fix, so it does not wait for a new one. With
            // no cached fix, the camera does not move.
            Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

            if (lastKnownLocation != null) {
                center(new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()));
            }
        } catch (Exception e) {
        }
    }

    private void center(LatLng location) {
        // All automatic centring uses zoom 17.
        center(location, 17);
    }

    private void center(LatLng location, int zoom) {
        if (location != null) {
            try {
                // Any exception from moving the camera, including one thrown before the map is
                // ready, is caught and logged.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, zoom));
            } catch (Exception e) {
                Log.e(TAG, "center: " +e.getMessage(), e);
            }
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        try {
            MapHelper.basicConfiguration(getContext(), mMap);
        } catch (Exception e) {
            Log.e(TAG, "onMapReady: " + e.getMessage(), e);
        }

        // All gestures are turned off, so the user cannot pan or zoom. The camera moves only
        // through the center methods.
        mMap.getUiSettings().setAllGesturesEnabled(false);

        // The my-location layer and its click handler are enabled only if a location permission is
        // already granted when the map becomes ready.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
            mMap.setOnMyLocationClickListener(this);
        }
        centerToMyLocation();

        // Layers built before the map was ready were created with no map, so all of them are
        // rebuilt from zones against the real map.
        layers.clear();
        for (NearConfigs nearConfigs : zones) {
            addLines(nearConfigs);
        }
        mapUpdate();
    }
    //========================================================================
    // - LOCATION ACTIVATION
    //========================================================================
    public void checkLocationSettings() {
        // The request is built once and reused for later checks.
        if(mLocationRequest == null){
            createLocationRequest();
        }
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(getActivity()).checkLocationSettings(builder.build());

        // Both listeners are scoped to the activity, so they are not called after it stops.
        task.addOnSuccessListener(getActivity(), (OnSuccessListener<LocationSettingsResponse>) locationSettingsResponse -> checkLocation());

        task.addOnFailureListener(getActivity(), e -> {
            // Only resolvable failures open the system settings dialog, whose result comes back in
            // onActivityResult. Other failures are ignored.
            if (e instanceof ResolvableApiException) {
                try {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    resolvable.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException sendEx) {
                }
            }
        });
    }

    public void createLocationRequest() {
        // Within this class, the request is used only for the settings check. The actual updates
        // come from LocationManager, with its own 5000 ms and 10 m limits.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    //========================================================================
    // - LINES LIST ADAPTER LISTENER
    //========================================================================
    @Override
    public void onSelectedItem(NearConfigs near) {
        mListener.onNearConfigsSelected(near);
        // A group with exactly one configuration selects it automatically. Any other size clears
        // the configuration. Example: picking a group of three leaves confirm disabled and lists
        // the three configurations.
        if (near.getConfigurations() != null && near.getConfigurations().size() == 1) {
            mListener.onConfigurationSelected(near.getConfigurations().get(0));
        } else {
            mListener.onConfigurationSelected(null);
        }
        updateUI();
    }

    @Override
    public void onSelectedItem(Configuration configuration) {
        // The selected group is kept, and only the configuration changes.
        mListener.onConfigurationSelected(configuration);
        updateUI();
    }

    @Override
    public boolean isItemSelected(NearConfigs near) {
        // Groups are matched by city id and zone type id, not by object identity, so an equal
        // group from a newer list still shows as selected.
        return mListener.getNearConfigsSelected() != null && mListener.getNearConfigsSelected().getCityId().equals(near.getCityId())
                && mListener.getNearConfigsSelected().getZoneTypeId().equals(near.getZoneTypeId());
    }

    @Override
    public boolean isItemSelected(Configuration configuration) {
        // A configuration shows as selected only while a group is also selected, and it is matched
        // by configuration id.
        return mListener.getNearConfigsSelected() != null && mListener.getConfigurationSelected() != null
                && mListener.getConfigurationSelected().getConfigurationId().equals(configuration.getConfigurationId());
    }

    @Override
    public NearConfigs getNearSelected(Configuration configuration) {
        // The argument is not used. The selected group is returned for any configuration.
        return mListener.getNearConfigsSelected();
    }

    //========================================================================
    // - SELECT LINE VIEW HOLDER LISTENER
    //========================================================================
    @Override
    public void onConfirmButtonClicked() {
        if (mListener.getConfigurationSelected() != null) {
            // Passes the location stored in the model, which is the last accepted fix and not
            // necessarily the latest one received.
            mListener.onConfigurationConfirm(mModel.getLocation());
        }
    }

    //========================================================================
    // - SELECT LINE BASE ACTIVITY LISTENER
    //========================================================================
    @Override
    public void onError(VolleyError error) {
        ErrorUtils.show(getActivity(), error);
    }

    @Override
    public void onNetworkError() {
        ErrorUtils.showError500(getActivity());
    }


    @Override
    public void noUserLogged() {
        ErrorUtils.showErrorUserNotLogged(getActivity());

        // Stops location updates before the host is told that no user is logged in.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }

        if(mListener != null){
            mListener.noUserLogged();
        }
    }

    //========================================================================
    // - LOCATION LISTENER
    //========================================================================
    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            Log.d(TAG, "onLocationChanged | location: " + location.getLongitude() + ", " + location.getLatitude());
            // Returns only when both the manager and the activity are null.
            if (mLocationManager == null && getActivity() == null) {
                return;
            }
            onNewLocation(location);
        }
    }

    private void onNewLocation(Location location) {
//      check accuracy
        Crashlytics.logd(TAG, "onNewLocation: " +
                "| location: " + location.getLongitude() + ", " + location.getLatitude());
        // The accuracy check applies only once a location is stored, so the first fix is always
        // accepted. If the check throws, the error is logged and the fix is processed anyway.
        if(mModel.getLocation() != null) {
            try {
                TicketConfiguration ticketConfiguration = new TicketConfiguration(getActivity());
                int minAccuracy = ticketConfiguration.getMinPrecision();
                // Example: with a minimum precision of 50 and a fix accurate to 80 m, the fix is
                // logged as bad and dropped before any centring.
                if (isBadLocation(location, minAccuracy)) {
                    Crashlytics.logd(TAG, "onNewLocation: " +
                            "| isBadLocation");
                    logBadLocation(location, minAccuracy);
                    return;
                }
            } catch (Exception e) {
                Crashlytics.loge(TAG, "onNewLocation: " + e.getMessage(), e);
            }
        }

//      Center
        center(new LatLng(location.getLatitude(), location.getLongitude()));

//      Refresh
        Log.d(TAG, "onNewLocation: " +
                "| LAST location: " + ((mModel.getLocation() != null) ? (location.getLongitude() + ", " + location.getLatitude()) : "null"));
        // This block only logs the distance and does not affect what follows.
        if (mModel.getLocation() != null) {
            float distance = mModel.getLocation().distanceTo(location);
            Log.d(TAG, "onNewLocation: | DISTANCE: " + distance);
            boolean checkDistance = (distance > DISTANCE_LOCATION);
            Log.d(TAG, "onNewLocation: | is Good distance: " + checkDistance);
        }

        // Example: a new fix 25 m from the stored one changes nothing in the model, while one 60 m
        // away shows the spinner and is handed to the model with setLocation.
        if (mModel.getLocation() == null || mModel.getLocation().distanceTo(location) > DISTANCE_LOCATION) {
            showProgress();
            Crashlytics.logd(TAG, "onNewLocation | Refresh lines with new location");
            mModel.setLocation(location);
        }
        Log.d(TAG, "onNewLocation | ********************");
    }

    private void logBadLocation(Location location, int minAccuracy) {
        try {
            String fragmentName = "/start";
            // The report carries the required accuracy, the fix's accuracy or the string null when
            // it has none, and the fix itself, all as strings.
            Map<String, String> exceptionInfo = new HashMap<>();
            exceptionInfo.put("minAccuracy", StringUtils.toString(minAccuracy));
            exceptionInfo.put("userAccuracy", (location.hasAccuracy()) ? StringUtils.toString(location.getAccuracy()) : "null");
            exceptionInfo.put("userLocation", StringUtils.toString(location));
            String errorMessage = "Accuracy error on " + fragmentName;
            Crashlytics.NonFatalException exception = new Crashlytics.NonFatalException(
                    fragmentName,
                    getUserId(),
                    errorMessage,
                    exceptionInfo,
                    null);
            // Sent as a non-fatal report, so the bad fix is recorded without interrupting the
            // user.
            Crashlytics.logException(getContext(), "start", exception);
        } catch (Exception e) {
            Log.e(TAG, "onLocationChanged: ", e);
        }
    }

    private boolean isBadLocation(Location location, int minAccuracy) {
        // A fix with no accuracy counts as bad. Accuracy exactly equal to the minimum passes.
        return !location.hasAccuracy() || location.getAccuracy() > minAccuracy;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onCredentialsError(BaseAppActivity.SignInListener listener) {

    }

    @Override
    public void onMyLocationClick(@NonNull Location location) {
        Log.d(TAG, "onMyLocationClick | location: " + location.getLongitude() + ", " + location.getLatitude());
        // Tapping the my-location dot feeds that location through the same path as a provider fix.
        onLocationChanged(location);
    }

    public Integer getUserId() {
        return userId;
    }

    //========================================================================
    // - ACTIVITY LISTENER
    //========================================================================
    public interface SelectLineFragmentListener {

        /**
         * Called when a group row is tapped. The host keeps the selected group.
         */
        void onNearConfigsSelected(NearConfigs near);

        /**
         * Read on every updateUI, and by the map filter and the row selection checks.
         */
        NearConfigs getNearConfigsSelected();

        Configuration getConfigurationSelected();

        void onConfigurationSelected(Configuration configuration);

        /**
         * Receives the model's last accepted location when confirm is pressed.
         */
        void onConfigurationConfirm(Location location);

        void finish();

        void noUserLogged();
    }
}
