/*
 * Looks up Bicing stations near a map position. It fills a geoserver URL template with the
 * coordinates, fetches it with HttpGet, and hands the parsed JSON body to success. The constructor
 * loads the configuration. If that load fails, or the position is null, execute calls
 * success(null) without making a request. Error responses, JSON parse failures and
 * ConfigurationException are only logged, so in those cases success is never called.
 */
package cat.bsmsa.onaparcarminuts.task.services.bicing;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.configuration.Configuration;
import cat.bsmsa.onaparcarminuts.configuration.map.MapConfiguration;
import cat.bsmsa.onaparcarminuts.configuration.services.bicing.BicingConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.smou.HttpGet;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GetNearStationPoiInfoTask {

    private static final String TAG = GetNearStationPoiInfoTask.class.getSimpleName();

    private final Context context;
    private final LatLng position;
    /**
     * Not final because it is assigned inside a try block; it stays null when reading preferences
     * fails.
     */
    private BicingConfiguration configuration;

    protected GetNearStationPoiInfoTask(Context context, LatLng position) {
        this.context = context;
        this.position = position;

        try {
            this.configuration = new BicingConfiguration(context);
        } catch (Preferences.PreferencesException e) {
            Crashlytics.loge(TAG, "GetNearStationPoiInfoTask: " +e.getMessage(), e);
        }
    }

    public Context getContext() {
        return context;
    }

    public void execute() {
        fetchStations();
    }

    private void fetchStations() {

        Crashlytics.logi(TAG, "fetchStations() called");
        // Null configuration or position means no request is made; subclasses must handle a null
        // response.
        if (configuration == null || position == null) {
            success(null);
            return;
        }

        try {
            final String nearStationUrl = MapConfiguration.getInstance(getContext()).getGeoserverBasePath() + configuration.getNearStationsUrl();
            // Example: for latitude 41.38 and longitude 2.17, every #LON# becomes "2.17" and every
            // #LAT# becomes "41.38", written in String.valueOf's double format.
            final String url = nearStationUrl
                    .replace(
                            "#LON#",
                            String.valueOf(position.longitude))
                    .replace(
                            "#LAT#",
                            String.valueOf(position.latitude));


            new HttpGet().get(getContext(), url, new HttpGet.Listener() {
                @Override
                public void onResponse(String body) {
                    Crashlytics.logi(TAG, "onResponse() called with: response = [" + body + "]");
                    try {
                        GetNearStationPoiInfoTask.this.success(new JSONObject(body));
                    } catch (JSONException e) {
                        // An unparsable body only prints a stack trace, so success is not called.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(int code, String message) {
                    // The subclass gets no callback on an error response; it is only logged.
                    Crashlytics.logi(TAG, "onErrorResponse() called with: statusCode = [" + code + "], error = [" + message + "]");
                }
            });
        } catch (Configuration.ConfigurationException e) {
            Log.e(TAG, "fetchStations: " + e.getMessage(), e);
        }
    }

    public abstract void success(JSONObject response);

}
