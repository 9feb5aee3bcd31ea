/*
 * Shows a category's GeoJSON features on a Google map, parsing them off the main thread and
 * refetching them from a URL built from the visible map bounds. The overlay starts empty, then
 * init parses the initial JSON in an AsyncTask. Each camera move is debounced through a Handler.
 * The delayed runnable runs refreshFeatures, then updateFeatures, then fetchFeatures, and the HTTP
 * response goes to addFeaturesFromGeoJsonFile, whose task clears the old features, adds the new
 * ones and rebuilds the layer. mLatLngBounds is shared by the refetch decision and the URL, while
 * initAsyncTask holds the single parse task whose result may replace the feature set.
 */
package cat.bsmsa.smou;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.model.ZoneType;
import cat.bsmsa.onaparcarminuts.dao.ZoneTypeDao;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.smou.model.Category;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.data.Feature;
import com.google.maps.android.data.geojson.GeoJsonFeature;
import com.google.maps.android.data.geojson.GeoJsonLineString;
import com.google.maps.android.data.geojson.GeoJsonLineStringStyle;
import com.google.maps.android.data.geojson.GeoJsonMultiLineString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Line features are coloured from ZoneTypeDao by their SEGMENT_TYPE property, and parsed colours
 * are cached per string.
 */
public class RefreshCategoryGeoJsonOverlay extends CategoryGeoJsonOverlay {
    public static final String TAG = RefreshCategoryGeoJsonOverlay.class.getSimpleName();
    /**
     * Recreated on each qualifying camera move; it is kept so a pending refresh can be cancelled.
     */
    private Handler handler;
    /**
     * Debounce delay: a camera move within 666 ms of the previous one cancels the pending refresh,
     * so only the last move of a gesture fetches.
     */
    public static final int DELAY_MILLIS = 666;
    /**
     * Visible bounds of the last fetch. Null means no fetch yet or the layer was hidden, which
     * forces the next update to fetch; the same value fills the URL bounding-box placeholders.
     */
    private LatLngBounds mLatLngBounds;
    /**
     * Keyed by the colour string exactly as given, so "666666" and "#666666" are separate entries
     * that parse to the same int.
     */
    private Map<String, Integer> mapColors = new HashMap<>();
    private ZoneTypeDao dao = new ZoneTypeDao();
    /**
     * Kept so that removeCallbacks can drop the exact refresh posted last.
     */
    private Runnable runnable;

    public RefreshCategoryGeoJsonOverlay(Context context, Category category, GoogleMap map,
                                         JSONObject geoJsonFile, String basePath, String urlParams) {
        // The superclass gets an empty FeatureCollection because the constructor cannot wait for
        // parsing; the real features arrive later from init's background task.
        super(context, category, map, getEmptyGeoJson(), basePath, urlParams);
        init(geoJsonFile);
    }

    /**
     * Only one parse task is tracked; addFeaturesFromGeoJsonFile cancels an unfinished one before
     * starting another, so an older response cannot overwrite a newer one.
     */
    private AsyncTask<Void, Void, List<GeoJsonFeature>> initAsyncTask;
    private AsyncTask<Void, Map<String, GeoJsonFeature>, Map<String, GeoJsonFeature>> mPutFeaturesAsyncTask;

    /**
     * Cancelling first matters because a cancelled AsyncTask gets onCancelled instead of
     * onPostExecute, so a parse finishing later will not clear features or re-add the layer after
     * removal.
     */
    @Override
    public void removeLayerFromMap() {
        Log.i(TAG, "removeLayerFromMap() called");
        if (initAsyncTask != null && !initAsyncTask.isCancelled()) {
            initAsyncTask.cancel(true);
        }
        if (mPutFeaturesAsyncTask != null && !mPutFeaturesAsyncTask.isCancelled()) {
            mPutFeaturesAsyncTask.cancel(true);
        }
        super.removeLayerFromMap();
    }

    /**
     * Parsing runs on a background thread; only onPostExecute, on the main thread, touches the map
     * and the feature set.
     */
    public void init(JSONObject geoJsonFile) {
        initAsyncTask = new AsyncTask<Void, Void, List<GeoJsonFeature>>() {
            @Override
            protected List<GeoJsonFeature> doInBackground(Void... voids) {
                GeoJsonParser parser = new GeoJsonParser(geoJsonFile);
                return parser.getFeatures();
            }

            @Override
            protected void onPostExecute(List<GeoJsonFeature> geoJsonFeatures) {
                super.onPostExecute(geoJsonFeatures);

                // The feature set is replaced, not merged: the previous features are dropped
                // before the parsed ones are added.
                clear();
                // The Bicing and Aparcaments steps run only when no layer type is recorded or it
                // is the marker layer; every feature is added in the loop below in all cases.
                if (isBicingOverlay() && (lastVisiblityLayer == null || lastVisiblityLayer == VisiblityLayer.MARKER)) {
                    for (Feature feature : geoJsonFeatures) {
                        if (feature instanceof GeoJsonFeature) {
                            updateIconFeaturesBicing((GeoJsonFeature) feature, VisiblityLayer.MARKER);
                        }
                    }
                } else if (isAparcamentsOverlay() && (lastVisiblityLayer == null || lastVisiblityLayer == VisiblityLayer.MARKER)) {
                    for (Feature feature : geoJsonFeatures) {
                        if (feature instanceof GeoJsonFeature) {
                            addFeatureAparcaments((GeoJsonFeature) feature);
                        }
                    }
                }
                for (GeoJsonFeature feature : geoJsonFeatures) {
                    addFeature(feature);
                }
                // The layer is put back only when zoom and visibility allow; taking it off first
                // means the layer on the map is rebuilt from the features just added.
                if (isVisibleByZoom() && isShowing()) {
                    if (isLayerOnMap()) {
                        removeLayerFromMap();
                    }
                    addLayerToMap();
                }

            }
        };
        initAsyncTask.execute();
    }

    /**
     * Called with each HTTP response body. Invalid JSON is logged, and the task yields null so the
     * current features stay untouched.
     */
    public void addFeaturesFromGeoJsonFile(String json) {
        Log.i(TAG, "addFeaturesFromGeoJsonFile() called with: json = [" + json + "]");
        // A pending or running task is cancelled so its result is never applied; only the latest
        // response reaches onPostExecute.
        if (initAsyncTask != null && !initAsyncTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
            initAsyncTask.cancel(true);
            initAsyncTask = null;
        }

        initAsyncTask = new AsyncTask<Void, Void, List<GeoJsonFeature>>() {
            @Override
            protected List<GeoJsonFeature> doInBackground(Void... voids) {

                try {
                    Log.i(TAG, "addFeaturesFromGeoJsonFile doInBackground() called with: voids = [" + voids + "]");
                    JSONObject geoJsonFile = new JSONObject(json);
                    GeoJsonParser parser = new GeoJsonParser(geoJsonFile);
                    return parser.getFeatures();
                } catch (Exception e) {
                    Log.e(TAG, "onResponse: " + e.getMessage(), e);
                    return null;
                }
            }


            @Override
            protected void onPostExecute(List<GeoJsonFeature> geoJsonFeatures) {
                super.onPostExecute(geoJsonFeatures);
                // Null means parsing failed in doInBackground; keep what is shown.
                if (geoJsonFeatures == null) {
                    return;
                }

                clear();
                if (isBicingOverlay() && (lastVisiblityLayer == null || lastVisiblityLayer == VisiblityLayer.MARKER)) {
                    for (Feature feature : geoJsonFeatures) {
                        if (feature instanceof GeoJsonFeature) {
                            updateIconFeaturesBicing((GeoJsonFeature) feature, VisiblityLayer.MARKER);
                        }
                    }
                } else if (isAparcamentsOverlay() && (lastVisiblityLayer == null || lastVisiblityLayer == VisiblityLayer.MARKER)) {
                    for (Feature feature : geoJsonFeatures) {
                        if (feature instanceof GeoJsonFeature) {
                            addFeatureAparcaments((GeoJsonFeature) feature);
                        }
                    }
                }
                for (GeoJsonFeature feature : geoJsonFeatures) {
                    addFeature(feature);
                }
                if (isVisibleByZoom() && isShowing()) {
                    if (isLayerOnMap()) {
                        removeLayerFromMap();
                    }
                    addLayerToMap();
                }

            }
        };
        initAsyncTask.execute();

    }

    /**
     * The keys are unquoted, which the org.json parser accepts. On a JSONException this returns
     * null.
     */
    private static JSONObject getEmptyGeoJson() {
        try {
            return new JSONObject("{\n" +
                    "type: \"FeatureCollection\",\n" +
                    "totalFeatures: 0,\n" +
                    "allFeatures: [],\n" +
                    "crs: null\n" +
                    "}");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Debounces refreshes. For example, moves at 0, 300 and 500 ms each cancel the previous
     * runnable, so only the one posted at 500 runs, at 1166 ms.
     */
    @Override
    public void onCameraMove() {
        super.onCameraMove();
        if (isShowing() && isVisibleByZoom()) {
            if (handler != null) {
                // Both message 0 and the stored runnable are removed, so no earlier refresh can
                // still fire.
                handler.removeMessages(0);
                handler.removeCallbacks(runnable);
            }
            // A new Handler binds to the looper of the calling thread.
            handler = new Handler();

            runnable = new Runnable() {
                @Override
                public void run() {
                    // Checked when the runnable runs, because the layer may have been removed
                    // during the delay.
                    if (isLayerOnMap()) {
                        restartTimeRefresh();
                        refreshFeatures();
                    }
                }
            };

            handler.postDelayed(runnable, DELAY_MILLIS);
        } else {
            Log.d(TAG, "onCameraMove: layers is hide.");
            // Clearing the bounds makes the next visible refresh fetch even if the region has not
            // changed.
            mLatLngBounds = null;
            if (handler != null) {
                Log.i(TAG, "onCameraMove: canceling handler...");
                handler.removeMessages(0);
                handler.removeCallbacks(runnable);
                handler = null;
                runnable = null;
            }
        }
    }

    /**
     * When the layer is off the map, the features and bounds are dropped instead of fetched, so
     * showing it again starts with a fresh request.
     */
    public void refreshFeatures() {
        if (!isLayerOnMap()) {
            Log.i(TAG, "refreshFeatures: layers is hide.");
            mLatLngBounds = null;
            clear();
            return;
        }
        updateFeatures();
    }

    /**
     * Zooming in within the last fetched bounds sends no request, but panning past their edge
     * does.
     */
    private void updateFeatures() {
        // On the marker layer, a Bicing overlay with more than 30 features is refetched after every
        // settled camera move. Every other overlay refetches only when the visible region leaves
        // the last fetched bounds: zooming in inside them sends no request, but panning past their
        // edge does.
        if (isBicingOverlay() && (lastVisiblityLayer == null || lastVisiblityLayer == VisiblityLayer.MARKER) && getFeaturesSize() > 30) {
            // The bounds are still recorded so getUrl fills in the current region.
            mLatLngBounds = getMap().getProjection().getVisibleRegion().latLngBounds;
            fetchFeatures();
        } else if (mLatLngBounds != null && contains(mLatLngBounds, getMap().getProjection().getVisibleRegion().latLngBounds)) {
            Log.i(TAG, "updateFeatures: old-bounds includes new-bounds");
        } else {
            Log.i(TAG, "updateFeatures: new bounds");
            mLatLngBounds = getMap().getProjection().getVisibleRegion().latLngBounds;
            fetchFeatures();
        }
    }

    /**
     * Uses size() when the features are a Collection, and otherwise counts them by iterating once.
     */
    private int getFeaturesSize() {

        int size = 0;
        Iterable<GeoJsonFeature> features = getFeatures();
        if (features instanceof Collection<?>) {
            size = ((Collection<?>) features).size();
        } else {
            for (GeoJsonFeature t : features) {
                size++;
            }
        }
        return size;

    }

    /**
     * True when both corners of the second bounds lie inside the first; containment is tested by
     * these two corners only.
     */
    private boolean contains(LatLngBounds latLngBounds, LatLngBounds latLngBounds1) {
        return latLngBounds.contains(latLngBounds1.northeast) && latLngBounds.contains(latLngBounds1.southwest);
    }

    /**
     * Does nothing when no bounds are recorded. The request passes whether the category has a
     * refresh time, and that time, to HttpGet. A response is applied only if the layer is still on
     * the map when it arrives.
     */
    private void fetchFeatures() {
        Log.i(TAG, "fetchFeatures() called");
        if (mLatLngBounds != null) {
            try {
                String url = getUrl();
                final Category category = getCategory();
                Double refreshTime = category.getRefreshTime();
                Log.d(TAG, "fetchFeatures: '" + category.getId() + "' url: '" + url + "'");
                final HttpGet httpGet = new HttpGet();
                final String finalUrl = url;
                httpGet.get(getContext(), url, (refreshTime != null), refreshTime,
                        new HttpGet.Listener() {
                            @Override
                            public void onResponse(String response) {
                                Log.d(TAG, "fetchFeatures onResponse category: '" + category.getId() + "' url: '" + finalUrl + "'");
                                if (isLayerOnMap()) {
                                    addFeaturesFromGeoJsonFile(response);
                                }
                            }

                            @Override
                            public void onErrorResponse(int errorCode, String message) {
                                Log.d(TAG, "onErrorResponse category: '" + category.getId() + "' url: '" + finalUrl + "'");
                                // Errors are only logged; the features already shown are kept.
                                Log.e(TAG, "onErrorResponse('" + errorCode + "', '" + message + "' )");
                            }

                        }
                );
            } catch (Exception e) {
                Log.e(TAG, "getInstance: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Example: a base ending in
     * bbox=#SOUTHWEST_LON#,#SOUTHWEST_LAT#,#NORTHEAST_LON#,#NORTHEAST_LAT# with southwest (41.3,
     * 2.05) and northeast (41.45, 2.25) becomes bbox=2.05,41.3,2.25,41.45, and then the URL params
     * are appended.
     */
    @Override
    protected String getUrl() {
        String url = getBasePath();
        // Substitute the bounding-box placeholders with the current visible bounds
        if (url.contains("#SOUTHWEST_LON#") && url.contains("#SOUTHWEST_LAT#") &&
                url.contains("#NORTHEAST_LON#") && url.contains("#NORTHEAST_LAT#")) {
            try {
                if (mLatLngBounds != null) {
                    url = url.replace("#SOUTHWEST_LON#", "" + mLatLngBounds.southwest.longitude);
                    url = url.replace("#SOUTHWEST_LAT#", "" + mLatLngBounds.southwest.latitude);
                    url = url.replace("#NORTHEAST_LON#", "" + mLatLngBounds.northeast.longitude);
                    url = url.replace("#NORTHEAST_LAT#", "" + mLatLngBounds.northeast.latitude);
                }
            } catch (Exception e) {
                Log.e(TAG, "getInstance: " + e.getMessage(), e);
            }
        }
        // Null URL params add nothing rather than the text "null".
        return url + (getUrlParams() != null ? getUrlParams() : "");
    }

    @Override
    public void removeFeature(GeoJsonFeature feature) {
        super.removeFeature(feature);
    }

    /**
     * LineString and MultiLineString features get a visible line style coloured by segment type
     * before the superclass stores them; other geometries pass through unstyled.
     */
    @Override
    public void addFeature(GeoJsonFeature feature) {
        if ("MultiLineString".equalsIgnoreCase(getGeometryType(feature)) ||
                "LineString".equalsIgnoreCase(getGeometryType(feature))) {
            GeoJsonLineStringStyle lineStringStyle = new GeoJsonLineStringStyle();
            lineStringStyle.setColor(getColor(feature));
            lineStringStyle.setVisible(true);
            feature.setLineStringStyle(lineStringStyle);
        }
        super.addFeature(feature);
    }

    /**
     * True as soon as any point of any contained line lies within mLatLngBounds, which must be
     * non-null here.
     */
    private boolean isInBound(GeoJsonMultiLineString geometry) {
        boolean hasPointInBound = false;
        Collection<GeoJsonLineString> lineStrings = geometry.getLineStrings();
        for (GeoJsonLineString geoJsonLineString : lineStrings) {
            hasPointInBound = isInBound(geoJsonLineString);
            if (hasPointInBound) {
                return true;
            }
        }
        return hasPointInBound;
    }

    /**
     * Scans points in order and stops at the first one inside the bounds; an empty coordinate list
     * gives false.
     */
    private boolean isInBound(GeoJsonLineString geoJsonLineString) {
        boolean isInBound = false;
        List<LatLng> points = geoJsonLineString.getCoordinates();
        for (LatLng latLng : points) {
            isInBound = mLatLngBounds.contains(latLng);
            if (isInBound) {
                return true;
            }
        }
        return isInBound;
    }

    /**
     * Looks up the zone type for the SEGMENT_TYPE property. It falls back to grey #666666 when the
     * property is empty, no zone type matches, or its RGB is empty.
     */
    private int getColor(GeoJsonFeature feature) {
        String rgb = null;
        if (!StringUtils.isEmpty(feature.getProperty("SEGMENT_TYPE"))) {
            String segmentType = feature.getProperty("SEGMENT_TYPE");
            ZoneType zoneType = dao.getBySegmentType(segmentType);
            if (zoneType != null && !StringUtils.isEmpty(zoneType.getRgb())) {
                rgb = zoneType.getRgb();
                return getColor(rgb);
            }
        }
        return getColor("#666666");
    }

    /**
     * Accepts colours with or without a leading '#'. For example, "FF0000" is parsed as "#FF0000"
     * and cached under "FF0000". Color.parseColor throws IllegalArgumentException on an
     * unparseable value, and nothing is cached then.
     */
    public int getColor(String color) {
        if (mapColors.containsKey(color)) {
            return mapColors.get(color);
        } else {
            Log.d(TAG, "getColor new color: '" + color + "'");
            String hexColor = color.startsWith("#") ? color : "#" + color;
            int colorInt = Color.parseColor(hexColor);
            mapColors.put(color, colorInt);
            return colorInt;
        }
    }

}
