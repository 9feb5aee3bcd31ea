/*
 * Fetches GeoJSON features for a set of station ids from a Geoserver layer and passes them to the
 * subclass through success. execute calls fetchStations, which gets a layer URL from getUrl,
 * appends a CQL filter built by getParam, sends it with HttpGet and parses the reply with
 * GeoJsonParser. The failures handled here all report an empty list through success: no URL, a
 * configuration error, a JSON error or an HTTP error. No separate error callback exists.
 */
package cat.bsmsa.onaparcarminuts.task.services.bicing;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.configuration.Configuration;
import cat.bsmsa.onaparcarminuts.configuration.map.MapConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.smou.GeoJsonParser;
import cat.bsmsa.smou.GeoserverManager;
import cat.bsmsa.smou.HttpGet;
import cat.bsmsa.smou.model.Category;

import com.google.maps.android.data.geojson.GeoJsonFeature;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task to retrieve a stations from Geoserver
 */
public abstract class GetStationPoiInfoTask {

    private static final String TAG = GetStationPoiInfoTask.class.getSimpleName();
    private static final String QUERY_STATION_ID    = "STATION_ID=";
    /**
     * URL-encoded " OR ", placed between the STATION_ID= clauses inside the query string.
     */
    private static final String QUERY_OR    = "%20OR%20";

    private final Context context;
    private final Long[] stationIds;

    public GetStationPoiInfoTask(final Context context, final Collection<Long> stationIds) {
        // Copies the collection into an array so both constructors share the varargs storage; a
        // null collection throws NullPointerException here.
        this(context, stationIds.toArray(new Long[stationIds.size()]));
    }

    public GetStationPoiInfoTask(final Context context,
                                 final Long... stationIds) {
        this.context = context;
        // The array is kept as passed, so the filter is built from its contents at execute time.
        this.stationIds = stationIds;
    }

    public Context getContext() {
        return context;
    }

    public void execute() {
        fetchStations();
    }

    /**
     * Receives the parsed features, or an empty list on each handled failure; every path shown
     * passes a non-null list.
     */
    public abstract void success(final List<GeoJsonFeature> features);

    private void fetchStations() {
        Crashlytics.logi(TAG, "fetchStations() called");
        try {
            final String url = getUrl();
            // A null URL means getUrl hit an exception, for example an empty category list.
            if (url == null) {
                success(new ArrayList<>());
                return;
            }
            // With ids 12 and 34 this ends in "&CQL_FILTER=STATION_ID=12%20OR%20STATION_ID=34". It
            // is joined with '&', so it extends whatever query the layer URL already carries.
            final String urlComplete = MapConfiguration.getInstance(getContext()).getGeoserverBasePath() + url + "&CQL_FILTER=" + getParam();

            new HttpGet().get(getContext(), urlComplete, new HttpGet.Listener() {
                @Override
                public void onResponse(String response) {
                    Crashlytics.logi(TAG, "onResponse() called with: response = [" + response + "]");
                    try {
                        final JSONObject json = new JSONObject(response);

                        final GeoJsonParser geoJsonParser = new GeoJsonParser(json);

                        ArrayList<GeoJsonFeature> features = geoJsonParser.getFeatures();

                        // The parser can return null, which is turned into an empty list so
                        // success never sees null.
                        if (features != null) {
                            success(features);
                        } else {
                            success(new ArrayList<>());
                        }
                    } catch (JSONException e) {
                        Crashlytics.loge(TAG, "Error: " + e.getMessage(), e);
                        success(new ArrayList<>());
                    }
                }

                @Override
                public void onErrorResponse(int statusCode, String error) {
                    Crashlytics.logi(TAG, "onErrorResponse() called with: statusCode = [" + statusCode + "], error = [" + error + "]");
                    success(new ArrayList<>());
                }
            });
        } catch (Configuration.ConfigurationException e) {
            Log.e(TAG, "fetchStations: " + e.getMessage(), e);
            success(new ArrayList<>());
        }
    }

    /**
     * Joins one STATION_ID clause per id, in array order. An empty id array gives an empty string,
     * leaving the CQL_FILTER value blank. It is protected so subclasses can replace the filter.
     */
    protected String getParam() {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < stationIds.length; i++) {
            sb.append((i > 0 ? QUERY_OR : ""))
                    .append(QUERY_STATION_ID)
                    .append(stationIds[i]);
        }
        final String params = sb.toString();
        Log.d(TAG, "getParam() returned: " + params);
        return params;
    }

    /**
     * Prefers the URL of the first Bicing 2.0 category and falls back to the first category
     * otherwise. Any exception, such as an empty list, yields null.
     */
    private String getUrl() {
        try {
            final List<Category> categories = GeoserverManager.getCategories().getFeatures();
            for (Category cat : categories) {
                if (cat.isBicing20Feature()) {
                    Log.d(TAG, "getUrl() returned: " + cat.getUrl());
                    return cat.getUrl();
                }
            }
            return categories.get(0).getUrl();
        } catch (Exception e) {
            return null;
        }
    }

}
