/*
 * Lets a user choose a start and an end point and then requests and draws a bike-sharing route
 * between them. A point can come from typed address suggestions, a long press on the map, or the
 * user's own location. Typing is debounced through two Handlers into suggestion lookups, and a
 * chosen suggestion resolves asynchronously to coordinates before reaching updateRoute.
 * updateRoute redraws the two markers, moves the camera and calls calculateRoute, whose RxJava
 * result goes to onRouteCalculed to show leg times, draw the walk and bike legs and add station
 * features to the current GeoJsonLayer. mMap must be set by onMapReady before any route is drawn,
 * and clearRoute installs a new layer for each route so station tasks started for an earlier route
 * see that they are stale and add nothing.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.route.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.services.bicing.BicingAnalytics;
import cat.bsmsa.onaparcarminuts.configuration.services.bicing.BicingConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.map.MapHelper;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingHelper;
import cat.bsmsa.onaparcarminuts.otp.OtpService;
import cat.bsmsa.onaparcarminuts.otp.model.RouteResponse;
import cat.bsmsa.onaparcarminuts.otp.model.Step;
import cat.bsmsa.onaparcarminuts.preferences.bicing.BicingPreferences;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetNearStationPoiInfoTask;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetStationPoiInfoTask;
import cat.bsmsa.onaparcarminuts.ui.main.data.DataHelper;
import cat.bsmsa.onaparcarminuts.ui.main.data.SearchItem;
import cat.bsmsa.onaparcarminuts.ui.services.bicing.route.configuration.BicingRouteConfigurationActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.LocationUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.smou.CategoryGeoJsonOverlay;
import cat.bsmsa.smou.GeoJsonParser;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.data.geojson.GeoJsonFeature;
import com.google.maps.android.data.geojson.GeoJsonLayer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BicingRouteActivity extends BaseAppActivity implements
        GoogleMap.OnMarkerClickListener, GoogleMap.OnPolylineClickListener, OnMapReadyCallback,
        GoogleMap.OnMapLongClickListener, BicingRouteViewHolder.Listener {

    private static final String TAG = BicingRouteActivity.class.getSimpleName();


    /**
     * Message code shared by both handlers; removing messages by this code cancels a lookup that
     * is still waiting to run.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    /**
     * Quiet period in milliseconds after the last keystroke before a suggestion lookup runs.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;
    /**
     * Created in setUp on the main thread, so their delayed messages are handled on the UI thread,
     * where the text fields and adapters can be touched.
     */
    private Handler mHandlerOrigin;
    private Handler mHandlerDestination;
    AutoSuggestAdapter mAutoCompleteTextViewOriginAdapter;
    AutoSuggestAdapter mAutoCompleteTextViewDestinationAdapter;

    /**
     * Bike type sent to the route service; it starts as the combined type and changes only through
     * the three mode buttons.
     */
    RouteType mRouteType = RouteType.COMBI;
    /**
     * True while the mode buttons are expanded for picking a type; false means only the button of
     * the current type shows.
     */
    boolean mRouteTypeSelecting = false;
    private GoogleMap mMap;
    /**
     * Every polyline of the route on screen, kept so clearRoute can remove them before the next
     * route is drawn.
     */
    private List<Polyline> mLines = new ArrayList<>();
    /**
     * Layer holding the current route's station features. clearRoute replaces this object rather
     * than emptying it, and the async station tasks compare a captured copy against it to detect
     * that a newer route has arrived.
     */
    private GeoJsonLayer mLayer;
    /**
     * Null until chosen, and set back to null while a chosen suggestion is still being resolved to
     * coordinates.
     */
    Point mOrigin;
    private Marker mOriginMarker;
    Point mDestination;
    private Marker mDestinationMarker;

    /**
     * Kept so a tap while the dialog is already showing does not open another one.
     */
    private AlertDialog mInfoDialog;
    /**
     * Subscription of the pending route request; it is disposed before each new request and on
     * destroy, so only the latest response is handled.
     */
    private Disposable mRouteDisposable;

    BicingRouteViewModel mModel;
    BicingRouteViewHolder mViewHolder;

    /**
     * Intent extra keys for prefilling the two points; a point is taken only when both its
     * latitude and longitude keys are present.
     */
    public static class Params {
        public static final String ORIGIN_NAME = "ORIGIN_NAME";
        public static final String ORIGIN_LAT = "ORIGIN_LAT";
        public static final String ORIGIN_LNG = "ORIGIN_LNG ";
        public static final String DESTIANTION_NAME = "DESTIANTION_NAME";
        public static final String DESTIANTION_LAT = "DESTIANTION_LAT";
        public static final String DESTIANTION_LNG = "DESTIANTION_LNG";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bicing_route_activity);
        new BicingAnalytics(AnalyticsManager.getInstance(this)).sendShowRouteView();
        mModel = new BicingRouteViewModel(this);
        mViewHolder = new BicingRouteViewHolder(this, this);

        // Origin
        Bundle extras = getIntent().getExtras();
        // The prefilled text is set before setUp attaches the text watchers, so it starts no
        // suggestion lookup. A missing name extra leaves the point's name null.
        if (extras != null && extras.containsKey(Params.ORIGIN_LAT) && extras.containsKey(Params.ORIGIN_LNG)) {
            mOrigin = new Point(extras.getString(Params.ORIGIN_NAME), new LatLng(extras.getDouble(Params.ORIGIN_LAT), extras.getDouble(Params.ORIGIN_LNG)));
            mViewHolder.mAutoCompleteTextViewOrigin.setText(mOrigin.getName());
        }

        if (extras != null && extras.containsKey(Params.DESTIANTION_LAT) && extras.containsKey(Params.DESTIANTION_LNG)) {
            mDestination = new Point(extras.getString(Params.DESTIANTION_NAME), new LatLng(extras.getDouble(Params.DESTIANTION_LAT), extras.getDouble(Params.DESTIANTION_LNG)));
            mViewHolder.mAutoCompleteTextViewDestination.setText(mDestination.getName());
        }

        // The map loads asynchronously, and routes can only be drawn once onMapReady has received
        // it.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
        setUp();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Keeps the keyboard closed when the screen appears, even if a text field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        // Stops a route request in flight so its callback does not update the views of a destroyed
        // activity.
        if (mRouteDisposable != null) {
            mRouteDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Hides the keyboard before leaving so it does not stay open over the previous screen.
        AndroidUtils.hideKeyboard(this);
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ruta, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle item selection
        if (item.getItemId() == R.id.menu_option_info) {
            onClickMoreInfo();
            return true;
        } else if (item.getItemId() == R.id.menu_option_settings) {
            onClickSettings();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onClickMoreInfo() {
        Crashlytics.logi(TAG, "onClickMoreInfo() called");
        // Builds a new dialog unless one is already showing, so repeated taps do not stack
        // dialogs.
        if (mInfoDialog == null || !mInfoDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(BicingRouteActivity.this);
            builder.setView(R.layout.dialog_info_route_info)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss());
            mInfoDialog = builder.create();
            mInfoDialog.setOnShowListener(dialogInterface -> {
                DialogUtils.addButtonColors(BicingRouteActivity.this, dialogInterface, R.color.textTeal);
            });
            mInfoDialog.show();
        }
    }

    private void onClickSettings() {
        Crashlytics.logi(TAG, "onClickSettings() called");
        Intent intent = new Intent(this, BicingRouteConfigurationActivity.class);
        startActivity(intent);
    }

    private void setUp() {
        Crashlytics.logi(TAG, "setUp() called");
        setSupportActionBar(mViewHolder.mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(R.string.route);
        // Applies the collapsed mode-button state for the default route type.
        updateModeButtons();
        ///// Origin
        // Init adapter
        mAutoCompleteTextViewOriginAdapter = new AutoSuggestAdapter(this,
                android.R.layout.simple_dropdown_item_1line);
        // The dropdown opens only after two typed characters, although the handler below fetches
        // suggestions for any non-empty text.
        mViewHolder.mAutoCompleteTextViewOrigin.setThreshold(2);
        mViewHolder.mAutoCompleteTextViewOrigin.setAdapter(mAutoCompleteTextViewOriginAdapter);
        // A tapped suggestion is read back from the adapter by its position and then resolved to
        // coordinates.
        mViewHolder.mAutoCompleteTextViewOrigin.setOnItemClickListener(
                (parent, view, position, id) ->
                        onUserSelectOrigin(mAutoCompleteTextViewOriginAdapter.getObject(position))
        );
        // Get List
        mViewHolder.mAutoCompleteTextViewOrigin.addTextChangedListener(new AutoCompleteTextViewListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Debounce: each keystroke cancels the pending lookup and schedules a new one 300
                // ms later. Typing several characters in quick succession therefore yields a
                // single lookup for the final text.
                mHandlerOrigin.removeMessages(TRIGGER_AUTO_COMPLETE);
                mHandlerOrigin.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
            }
        });
        // Reads the field's current text rather than the text at the time of the keystroke. Empty
        // text is skipped, for example after the focus listener clears the field. Returning false
        // lets the Handler's own handleMessage run as well.
        mHandlerOrigin = new Handler(msg -> {
            if (msg.what == TRIGGER_AUTO_COMPLETE && !TextUtils.isEmpty(mViewHolder.mAutoCompleteTextViewOrigin.getText())) {
                DataHelper dataService = DataHelper.getInstance(this);
                // When the lookup calls back, its results replace the adapter's list and the
                // dropdown is refreshed.
                dataService.findSuggestions(mViewHolder.mAutoCompleteTextViewOrigin.getText().toString(), data -> {
                    mAutoCompleteTextViewOriginAdapter.setData(data);
                    mAutoCompleteTextViewOriginAdapter.notifyDataSetChanged();
                });
            }
            return false;
        });
        // Gaining focus clears the field for a fresh search. Losing focus restores the chosen
        // origin's name, or leaves the typed text when no origin is set.
        mViewHolder.mAutoCompleteTextViewOrigin.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mViewHolder.mAutoCompleteTextViewOrigin.setText(null);
            } else if (mOrigin != null) {
                mViewHolder.mAutoCompleteTextViewOrigin.setText(mOrigin.getName());
            }
        });

        ///// Destination
        // Init adapter
        mAutoCompleteTextViewDestinationAdapter = new AutoSuggestAdapter(this,
                android.R.layout.simple_dropdown_item_1line);
        // The destination field repeats the origin setup with its own adapter and handler, so the
        // two lookups debounce independently.
        mViewHolder.mAutoCompleteTextViewDestination.setThreshold(2);
        mViewHolder.mAutoCompleteTextViewDestination.setAdapter(mAutoCompleteTextViewDestinationAdapter);
        mViewHolder.mAutoCompleteTextViewDestination.setOnItemClickListener(
                (parent, view, position, id) ->
                        onUserSelectDestination(mAutoCompleteTextViewDestinationAdapter.getObject(position))
        );
        // Get List
        mViewHolder.mAutoCompleteTextViewDestination.addTextChangedListener(new AutoCompleteTextViewListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mHandlerDestination.removeMessages(TRIGGER_AUTO_COMPLETE);
                mHandlerDestination.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
            }
        });
        mHandlerDestination = new Handler(msg -> {
            if (msg.what == TRIGGER_AUTO_COMPLETE && !TextUtils.isEmpty(mViewHolder.mAutoCompleteTextViewDestination.getText())) {
                DataHelper dataService = DataHelper.getInstance(this);
                dataService.findSuggestions(mViewHolder.mAutoCompleteTextViewDestination.getText().toString(), data -> {
                    mAutoCompleteTextViewDestinationAdapter.setData(data);
                    mAutoCompleteTextViewDestinationAdapter.notifyDataSetChanged();
                });
            }
            return false;
        });
        // Same clear-on-focus, restore-on-blur rule as the origin field, using mDestination.
        mViewHolder.mAutoCompleteTextViewDestination.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mViewHolder.mAutoCompleteTextViewDestination.setText(null);
            } else if (mDestination != null) {
                mViewHolder.mAutoCompleteTextViewDestination.setText(mDestination.getName());
            }
        });
    }

    private void onUserSelectOrigin(SearchItem item) {
        Crashlytics.logi(TAG, "onUserSelectOrigin() called with: item = [" + item + "]");
        // The cursor moves to the start so the beginning of the chosen text shows. mOrigin is
        // cleared first, so no route is requested until the place lookup returns. The callback
        // then sets the resolved point, named by the place's address, and recalculates.
        mViewHolder.mAutoCompleteTextViewOrigin.setSelection(0);
        mOrigin = null;
        DataHelper.getInstance(this).getPlaceLocation(item.getPlaceId(), place -> {
            mOrigin = new Point(place.getAddress(), place.getLatLng());
            updateRoute();
        });
        // Moves focus to the destination field while it is still empty so the user can continue;
        // otherwise both points are known and the keyboard is hidden.
        if (mDestination != null) {
            dismissKeyboard();
        } else {
            mViewHolder.mAutoCompleteTextViewDestination.requestFocus();
        }
    }

    private void onUserSelectDestination(SearchItem item) {
        Crashlytics.logi(TAG, "onUserSelectDestination() called with: item = [" + item + "]");
        // Follows the same flow as onUserSelectOrigin, except that the keyboard is always
        // dismissed.
        mViewHolder.mAutoCompleteTextViewDestination.setSelection(0);
        mDestination = null;
        DataHelper.getInstance(this).getPlaceLocation(item.getPlaceId(), place -> {
            mDestination = new Point(place.getAddress(), place.getLatLng());
            updateRoute();
        });
        dismissKeyboard();
    }

    /**
     * Hides the soft keyboard for the focused view; it does nothing when no view has focus.
     */
    private void dismissKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Rebuilds both markers from mOrigin and mDestination on every call, so a point that was
     * cleared also loses its marker. It then moves the camera, refreshes the mode buttons and
     * requests the route. It uses mMap directly, so it expects onMapReady to have run.
     */
    private void updateRoute() {
        Crashlytics.logi(TAG, "updateRoute() called");
        if (mOriginMarker != null) {
            Log.d(TAG, "updateRoute: Remove old Origin Marker");
            mOriginMarker.remove();
            mOriginMarker = null;
        }
        if (mOrigin != null) {
            Log.d(TAG, "updateRoute: Create Origin Marker");
            MarkerOptions originMarkerOptions = new MarkerOptions();
            originMarkerOptions.position(mOrigin.getCoord());
            originMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_place_origin));
            mOriginMarker = mMap.addMarker(originMarkerOptions);
        }
        if (mDestinationMarker != null) {
            Log.d(TAG, "updateRoute: Remove old Destination Marker");
            mDestinationMarker.remove();
            mDestinationMarker = null;
        }
        if (mDestination != null) {
            Log.d(TAG, "updateRoute: Create Destination Marker");
            MarkerOptions destinationMarkerOptions = new MarkerOptions();
            destinationMarkerOptions.position(mDestination.getCoord());
            destinationMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_place_destination));
            mDestinationMarker = mMap.addMarker(destinationMarkerOptions);
        }
        updateCamera();
        updateModeButtons();
        calculateRoute();
    }

    /**
     * With both points, the camera fits both with 100 px padding. With one point, it centres on
     * that point and hides the route overview, since no route can exist. With neither, the camera
     * stays put. Exceptions from the camera calls are swallowed, so updateRoute still goes on to
     * calculateRoute.
     */
    private void updateCamera() {
        try {
            if (mOrigin != null && mDestination != null) {
                LatLngBounds bounds = LatLngBounds.builder()
                        .include(mOrigin.getCoord())
                        .include(mDestination.getCoord())
                        .build();
                mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
            } else if (mOrigin != null || mDestination != null) {
                mViewHolder.mRouteOverview.setVisibility(View.GONE);
                mMap.animateCamera(CameraUpdateFactory.newLatLng(mOrigin != null ? mOrigin.getCoord() : mDestination.getCoord()));
            }
        } catch (Exception e) {}
    }

    /**
     * Collapsed (not selecting), only the current type's button shows; expanded, all three type
     * buttons plus the close button show. For example, ELECTRIC collapsed shows only the electric
     * button, and tapping it expands to all four buttons.
     */
    private void updateModeButtons() {
        if (mRouteTypeSelecting) {
            mViewHolder.mFabModeClose.show();
            mViewHolder.mFabModeCobi.show();
            mViewHolder.mFabModeElectric.show();
            mViewHolder.mFabModeMecanic.show();
        } else {
            mViewHolder.mFabModeClose.hide();
            switch (mRouteType) {
                case MECANIC:
                    mViewHolder.mFabModeCobi.hide();
                    mViewHolder.mFabModeElectric.hide();
                    mViewHolder.mFabModeMecanic.show();
                    break;
                case ELECTRIC:
                    mViewHolder.mFabModeCobi.hide();
                    mViewHolder.mFabModeElectric.show();
                    mViewHolder.mFabModeMecanic.hide();
                    break;
                case COMBI:
                    mViewHolder.mFabModeCobi.show();
                    mViewHolder.mFabModeElectric.hide();
                    mViewHolder.mFabModeMecanic.hide();
                    break;
            }
        }
    }

    /**
     * The previous request is disposed first, so if the points change twice quickly, the older
     * response never reaches onRouteCalculed. No request is made unless both points are set.
     */
    private void calculateRoute() {
        Crashlytics.logi(TAG, "calculateRoute() called");
        if (mRouteDisposable != null) {
            mRouteDisposable.dispose();
        }
        if (mOrigin != null && mDestination != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            OtpService otpService = new OtpService.Builder(this).build();
            // Points are sent as "lng,lat" strings from Point.getPoint, together with the max walk
            // distance, the numeric bike type and the saved route type. The call runs on the io
            // scheduler and delivers its result on the main thread, where the views are updated.
            mRouteDisposable = otpService.getRoute(mOrigin.getPoint(), mDestination.getPoint(), "on",
                    getMaxWalkDistance(), mRouteType.type, BicingPreferences.getInstance(this).getBicingConfig()
                            .getRouteType())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            routeResponse -> onRouteCalculed(routeResponse),
                            throwable -> handlerRouteCalculedError(throwable));
        }
    }

    private void handlerRouteCalculedError(Throwable error) {
        Toast.makeText(this, R.string.error_calculate_route, Toast.LENGTH_LONG).show();
    }

    /**
     * If the response carries an error flag, its text is shown and the map is cleared. Otherwise
     * the old route is cleared before drawing, so the new layer exists before the station tasks
     * capture it.
     */
    private void onRouteCalculed(RouteResponse routeResponse) {
        Crashlytics.logi(TAG, "onRouteCalculed() called with: routeResponse = [" + routeResponse + "]");
        mViewHolder.mAutoCompleteTextViewOrigin.dismissDropDown();
        mViewHolder.mAutoCompleteTextViewDestination.dismissDropDown();

        if (BooleanUtils.isTrue(routeResponse.getError())) {
            mViewHolder.mRouteOverview.setVisibility(View.GONE);
            showError(routeResponse.getTexterror());
            clearRoute();
        } else {
            // A failure while showing or drawing is logged rather than thrown, so whatever was
            // drawn before the failure stays on the map.
            try {
                clearRoute();
                showInfo(routeResponse);
                draw(routeResponse);
                fetchNearStations(routeResponse);
            } catch (Exception ex) {
                Crashlytics.loge(TAG, "onRouteCalculed error", ex);
            }

        }
    }

    /**
     * Looks up stations near the first point of the route's last leg and adds them to the layer in
     * the non-highlighted style, leaving out the route's own two stations. The layer captured here
     * is compared in success, so results for a route that has since been replaced are dropped.
     */
    private void fetchNearStations(RouteResponse routeResponse) {
        GeoJsonLayer layer = mLayer;
        new GetNearStationPoiInfoTask(this, getDestinationPosition(routeResponse)) {
            @Override
            public void success(JSONObject json) {
                Crashlytics.logi(BicingRouteActivity.TAG, "success() called with: geoJson = [" + json + "]");
                if (layer != mLayer) {
                    return;
                }
                GeoJsonParser parser = new GeoJsonParser(json);
                List<GeoJsonFeature> geoJsonFeatures = removeCurrenStations(parser.getFeatures(),
                        routeResponse);
                for (GeoJsonFeature feature : geoJsonFeatures) {
                    CategoryGeoJsonOverlay.setStyleBicing(getContext(), feature, false);
                    // Features are added only while mLayer is still the layer of this route.
                    mLayer.addFeature(feature);
                }
                if (!mLayer.isLayerOnMap()) {
                    mLayer.addLayerToMap();
                }
            }

            // Keeps only features whose STATION_ID differs, compared as text and ignoring case,
            // from both route station ids, so those two stations are not added again in the plain
            // style. A null id becomes the text "null" through String.valueOf.
            private List<GeoJsonFeature> removeCurrenStations(ArrayList<GeoJsonFeature> features,
                                                              RouteResponse routeResponse) {
                List<GeoJsonFeature> result = new ArrayList<>();
                for (GeoJsonFeature feature : features) {
                    String stationId = feature.getProperty("STATION_ID");
                    if (!stationId.equalsIgnoreCase(String.valueOf(routeResponse.getIdParadaDesti()))
                            && !stationId.equalsIgnoreCase(String.valueOf(routeResponse.getIdParadaOrigen()))) {
                        result.add(feature);
                    }
                }
                return result;
            }
        }.execute();
    }

    /**
     * Returns the first coordinate of the third leg, T3, which is drawn as the final walking leg.
     */
    private LatLng getDestinationPosition(RouteResponse routeResponse) {
        return routeResponse.getT3().index(0);
    }

    /**
     * Fills in the three leg times as minutes, plus their total; for example, 5, 12 and 4 give a
     * total of "21 min". The stations panel is hidden here and shown again only when a station
     * lookup succeeds.
     */
    private void showInfo(RouteResponse routeResponse) {
        mViewHolder.mRuteInfoStepWalk1.setText(parseTimeMin(routeResponse.getT1().getTempsviatge()));
        mViewHolder.mRuteInfoStepBike.setText(parseTimeMin(routeResponse.getT2().getTempsviatge()));
        mViewHolder.mRuteInfoStepWalk2.setText(parseTimeMin(routeResponse.getT3().getTempsviatge()));
        Integer totalTime = routeResponse.getT1().getTempsviatge() +
                routeResponse.getT2().getTempsviatge() +
                routeResponse.getT3().getTempsviatge();
        mViewHolder.mRuteInfoStepTotal.setText(parseTimeHourMin(totalTime));

        // Info
        mViewHolder.mRouteOverview.setVisibility(View.VISIBLE);
        mViewHolder.mRouteStations.setVisibility(View.GONE);
        showInfoStations(routeResponse);
    }

    /**
     * Each known station id starts its own lookup, which writes that station's title into its text
     * view; a null id leaves its text view unchanged.
     */
    private void showInfoStations(RouteResponse routeResponse) {
        if (routeResponse.getIdParadaOrigen() != null) {
            showInfoStationOrigin(this, routeResponse.getIdParadaOrigen(), mViewHolder.mRouteStationsNameStep1);
        }
        if (routeResponse.getIdParadaDesti() != null) {
            showInfoStationOrigin(this, routeResponse.getIdParadaDesti(), mViewHolder.mRouteStationsNameStep2);
        }
    }

    /**
     * Uses the first feature returned for one station: its title goes into the given view, and the
     * feature itself is added to the current layer in the highlighted style. An empty or null
     * result changes nothing.
     */
    private void showInfoStationOrigin(Context context, Long stationId, TextView text) {
        GeoJsonLayer layer = mLayer;
        new GetStationPoiInfoTask(this, stationId) {
            @Override
            public void success(List<GeoJsonFeature> features) {
                // A station of an earlier route is dropped once a newer route has replaced mLayer.
                if (layer == mLayer && features != null && !features.isEmpty()) {
                    GeoJsonFeature feature = features.get(0);
                    mViewHolder.mRouteStations.setVisibility(View.VISIBLE);

                    text.setText(BicingHelper.getTitleStation(feature));
                    CategoryGeoJsonOverlay.setStyleBicing(context, feature, true);
                    mLayer.addFeature(feature);
                    if (!mLayer.isLayerOnMap()) {
                        mLayer.addLayerToMap();
                    }
                }
            }
        }.execute();
    }

    /**
     * Formats a minute count: 12 becomes "12" plus a space and the minute abbreviation, and null
     * becomes "-".
     */
    private String parseTimeMin(Integer time) {
        return time != null ? time + " " + getString(R.string.min_abbr) : "-";
    }

    /**
     * Splits minutes into hours and a remainder. 135 gives "2 h 15 min", 120 gives only the hour
     * part, 45 gives only minutes, and 0 gives an empty string because neither part is appended.
     * Null gives "-".
     */
    private String parseTimeHourMin(Integer time) {
        if (time != null) {
            int minutes = time % 60;
            int hour = time / 60;
            StringBuilder sb = new StringBuilder();
            if (hour > 0) {
                sb.append(hour);
                sb.append(" ");
                sb.append(getString(R.string.hour_abbr));
            }
            if (hour > 0 && minutes > 0) {
                sb.append(" ");
            }
            if (minutes > 0) {
                sb.append(minutes);
                sb.append(" ");
                sb.append(getString(R.string.min_abbr));
            }
            return sb.toString();
        } else {
            return "-";
        }
    }

    /**
     * Draws the first and third legs as walking lines and the second as bike lines, then fits the
     * camera to the bounds given in the response with 100 px padding.
     */
    private void draw(RouteResponse routeResponse) {
        draw(routeResponse.getT1(), false);
        draw(routeResponse.getT2(), true);
        draw(routeResponse.getT3(), false);

        // Adds the route's two stations with the highlighted style. The null checks allow for the
        // layer being unset when the task finishes, and nothing is added once a newer route has
        // replaced the layer.
        GeoJsonLayer layer = mLayer;
        new GetStationPoiInfoTask(this, routeResponse.getIdParadaOrigen(), routeResponse.getIdParadaDesti()) {
            @Override
            public void success(List<GeoJsonFeature> features) {
                if (layer != mLayer) {
                    return;
                }
                for (GeoJsonFeature feature : features) {
                    CategoryGeoJsonOverlay.setStyleBicing(getContext(), feature, true);
                    if (mLayer != null) {
                        mLayer.addFeature(feature);
                    }
                }
                if (mLayer != null && !mLayer.isLayerOnMap()) {
                    mLayer.addLayerToMap();
                }
            }
        }.execute();

        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(routeResponse.getBounds(), 100));
    }

    /**
     * Removes every route polyline, takes the station layer off the map and installs a fresh empty
     * layer bound to mMap. Replacing the object is what makes pending station tasks see their
     * captured layer as stale.
     */
    private void clearRoute() {
        if (mLines != null) {
            for (Polyline line : mLines) {
                line.remove();
            }
        }
        if (mLines != null) {
            mLines.clear();
        }

        if (mLayer != null) {
            mLayer.removeLayerFromMap();
        }
        mLayer = new GeoJsonLayer(mMap, getEmptyGeoJson());
    }

    private void draw(Step step, boolean bike) {
        if (!bike) {
            drawWalkLines(step);
        } else {
            drawBikeLines(step);
        }
    }

    /**
     * Draws one dashed black polyline through all of the leg's points in order, with 20 px dashes
     * and 20 px gaps.
     */
    private void drawWalkLines(Step step) {
        PolylineOptions options = new PolylineOptions();
        options.color(Color.BLACK);
        for (int x = 0; step.size() > x; x++) {
            options.add(step.index(x));
        }
        Polyline polyline = mMap.addPolyline(options);
        polyline.setPattern(Arrays.<PatternItem>asList(new Dash(20), new Gap(20)));
        mLines.add(polyline);
    }

    /**
     * Draws one two-point polyline for each consecutive pair of points, so every segment gets the
     * colour of its own line type from tipusLinia(x). n points give n-1 segments: 4 points give 3,
     * and fewer than 2 give none.
     */
    private void drawBikeLines(Step step) {
        for (int x = 0; step.size() > x + 1; x++) {
            PolylineOptions options = new PolylineOptions();
            options.color(BicingHelper.getColor(step.tipusLinia(x)));
            options.add(step.index(x));
            options.add(step.index(x + 1));
            Polyline line = mMap.addPolyline(options);
            mLines.add(line);
        }
    }

    /**
     * Uses the saved max walk distance when it is positive. Zero or a negative value falls back to
     * the BicingConfiguration value, and a preferences error falls back to the Default constant.
     */
    private Integer getMaxWalkDistance() {
        Integer res;
        try {
            res = BicingPreferences.getInstance(this).getBicingConfig().getMaxWalk();
            if (res <= 0) {
                res = new BicingConfiguration(this).getMaxWalkDistance();
            }
        } catch (Preferences.PreferencesException e) {
            res = BicingConfiguration.Default.MAX_WALK_DISTANCE;
        }
        return res;
    }

    /**
     * Creates the first layer so station tasks have one, and centres on the user at zoom 14. The
     * first updateRoute, which fits camera bounds, is deferred until the map has finished loading.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        Crashlytics.logi(TAG, "onMapReady() called with: googleMap = [" + googleMap + "]");
        mMap = googleMap;
        mLayer = new GeoJsonLayer(mMap, getEmptyGeoJson());
        centerInUserLocation();
        // A failure in the shared map configuration is logged and does not stop the listeners from
        // being registered.
        try {
            MapHelper.basicConfiguration(this, mMap);
        } catch (Exception e) {
            Log.e(TAG, "onMapReady: " + e.getMessage(), e);
        }
        mMap.setOnMapLoadedCallback(() -> initMap());
        mMap.setOnMarkerClickListener(this);
        mMap.setOnPolylineClickListener(this);
        mMap.setOnMapLongClickListener(this);
    }


    /**
     * Builds the empty feature collection each layer starts from; org.json's parser accepts the
     * unquoted keys. Returns null if parsing throws.
     */
    private static JSONObject getEmptyGeoJson() {
        JSONObject geoJson = null;
        try {
            geoJson = new JSONObject("{\n" +
                    "type: \"FeatureCollection\",\n" +
                    "totalFeatures: 0,\n" +
                    "allFeatures: [],\n" +
                    "crs: null\n" +
                    "}");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return geoJson;
    }

    /**
     * Moves the camera without animation; a null location, or an exception from the location
     * request, leaves the camera where it is.
     */
    private void centerInUserLocation() {
        try {
            LocationUtils.getUserLocation(this, location -> {
                if (location != null) {
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 14));
                }
            });
        } catch (Exception e) {}
    }

    /**
     * Draws any prefilled points and, when no origin was passed in, asks for the user's location
     * to use as the origin.
     */
    private void initMap() {
        Crashlytics.logi(TAG, "initMap() called");
        updateRoute();
        if (mOrigin == null) {
            onClickAddMyLocation();
        }
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onUserSignOut() {
        updateUI();
    }

    /**
     * Reverse-geocodes the pressed point and names it by the first address line. A press fills the
     * origin while it is empty; after that, each press replaces the destination. If no address is
     * found nothing changes, and an IOException is logged.
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
        try {
            mViewHolder.mAutoCompleteTextViewOrigin.dismissDropDown();
            mViewHolder.mAutoCompleteTextViewDestination.dismissDropDown();
        } catch (Exception ex) {}
        try {
            Geocoder geocoder = new Geocoder(this);
            List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                String place = address.getAddressLine(0);
                if (mOrigin == null) {
                    mOrigin = new Point(place, latLng);
                    mViewHolder.mAutoCompleteTextViewOrigin.setText(place);
                } else {
                    mDestination = new Point(place, latLng);
                    mViewHolder.mAutoCompleteTextViewDestination.setText(place);
                }
                updateRoute();
            }
        } catch (IOException e) {
            Log.e(TAG, "onMapLongClick: " + e.getMessage(), e);
        }
    }

    /**
     * Swaps the two points, even when one is null, and rewrites both fields, leaving a field empty
     * for a missing point. It then recalculates the route in the new direction.
     */
    @Override
    public void onChangePoints() {
        Point originTemp = mOrigin;
        mOrigin = mDestination;
        mDestination = originTemp;

        mViewHolder.mAutoCompleteTextViewDestination.setText(mDestination != null ? mDestination.getName() : "");
        mViewHolder.mAutoCompleteTextViewOrigin.setText(mOrigin != null ? mOrigin.getName() : "");

        updateRoute();
    }

    @Override
    public void onClickAddMyLocation() {
        Crashlytics.logi(TAG, "onClickAddMyLocation() called");
        LocationUtils.getUserLocation(this, location -> {
            if (location != null) {
                try {
                    String origin = getResources().getString(R.string.my_location);
                    mOrigin = new Point(origin, new LatLng(location.getLatitude(), location.getLongitude()));
                    mViewHolder.mAutoCompleteTextViewOrigin.setText(origin);
                    if (mDestination != null) {
                        dismissKeyboard();
                    } else {
                        mViewHolder.mAutoCompleteTextViewDestination.requestFocus();
                    }
                    updateRoute();
                } catch (Exception e) {
                    Log.e(TAG, "onClickAddMyLocation: " + e.getMessage(), e);
                }
            }
        });
    }

    /**
     * Collapses the mode buttons without changing the type.
     */
    @Override
    public void onClickModeClose() {
        mRouteTypeSelecting = false;
        updateModeButtons();
    }

    /**
     * A first tap on the visible button expands the choices. A tap while expanded selects MECANIC,
     * recalculates only if the type actually changed, and collapses the buttons again.
     */
    @Override
    public void onClickModeMecanic() {
        if (mRouteTypeSelecting) {
            if (!mRouteType.equals(RouteType.MECANIC)) {
                mRouteType = RouteType.MECANIC;
                updateRoute();
            }
            mRouteTypeSelecting = false;
        } else {
            mRouteTypeSelecting = true;
        }
        updateModeButtons();
    }

    /**
     * Same expand-then-select rule as onClickModeMecanic, applied to ELECTRIC.
     */
    @Override
    public void onClickModeElectric() {
        if (mRouteTypeSelecting) {
            if (!mRouteType.equals(RouteType.ELECTRIC)) {
                mRouteType = RouteType.ELECTRIC;
                updateRoute();
            }
            mRouteTypeSelecting = false;
        } else {
            mRouteTypeSelecting = true;
        }
        updateModeButtons();
    }

    /**
     * Same expand-then-select rule as onClickModeMecanic, applied to COMBI.
     */
    @Override
    public void onClickModeCombi() {
        if (mRouteTypeSelecting) {
            if (!mRouteType.equals(RouteType.COMBI)) {
                mRouteType = RouteType.COMBI;
                updateRoute();
            }
            mRouteTypeSelecting = false;
        } else {
            mRouteTypeSelecting = true;
        }
        updateModeButtons();
    }

    /**
     * Returning false keeps the map's default marker-click behaviour.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onPolylineClick(Polyline polyline) {
    }

    /**
     * calculateRoute sends the int code to the route service, not the ordinal.
     */
    public enum RouteType {
        MECANIC(1),
        ELECTRIC(2),
        COMBI(3);

        public final int type;

        RouteType(int type) {
            this.type = type;
        }
    }

    /**
     * A coordinate paired with the name shown in its text field.
     */
    public static class Point {
        final String name;
        final LatLng coord;

        public Point(String name, LatLng coord) {
            this.name = name;
            this.coord = coord;
        }

        public String getName() {
            return name;
        }

        public LatLng getCoord() {
            return coord;
        }

        /**
         * Longitude comes first: latitude 41.4 and longitude 2.2 give "2.2,41.4".
         */
        public String getPoint() {
            return coord.longitude + "," + coord.latitude;
        }
    }

    /**
     * Leaves beforeTextChanged and afterTextChanged empty, so the two field watchers in setUp only
     * implement onTextChanged.
     */
    public abstract class AutoCompleteTextViewListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }
}
