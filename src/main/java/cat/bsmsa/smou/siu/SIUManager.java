/*
 * Shows a GeoJSON line overlay on a GoogleMap for the current camera centre and a chosen moment.
 * update() either removes the overlay or schedules a refresh after DELAY_MILLIS. The scheduled
 * runnable reads the camera target and starts an AsyncTask. That task fills basePath's
 * placeholders and calls HttpGet with this object as listener. onResponse turns the JSON into a
 * GeoJsonOverlay and colours each feature from its COLOR property. It then swaps the new overlay
 * in for the old one. onCreate must supply the map before enabling, because the scheduled runnable
 * reads mMap.
 */
package cat.bsmsa.smou.siu;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.smou.GeoJsonOverlay;
import cat.bsmsa.smou.HttpGet;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.data.Feature;
import com.google.maps.android.data.geojson.GeoJsonFeature;
import com.google.maps.android.data.geojson.GeoJsonLineStringStyle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Mòdul encarregat de llegir la informació del SIU
 *
 */
public class SIUManager implements HttpGet.Listener {

    /**
     * These are the property keys read from each GeoJSON feature. COLOR drives the line colour of
     * that feature.
     */
    private class Properties {
        public static final String KEY_PLACES = "PLACES";
        public static final String KEY_COLOR = "COLOR";
    }

    /**
     * This is the debounce window. Calls to update that arrive less than 100 ms apart cancel each
     * other, so only the last one issues a request.
     */
    public static final int DELAY_MILLIS = 100;
    private static final String TAG = "SIUManager";
    public static final String DATE_SEC_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    private final Context context;

    String basePath; // path amb la base dels paràmetres. Ha de contenir el substring "#lon#", "#lat#" i "#datesec#"

    GeoJsonOverlay overlay = null;

    float minZoom; // Nivell de zoom mínim per permetre pintar l'overlay
    float maxZoom; // Nivell de zoom màxim per permetre pintar l'overlay
    boolean enable = false; // Flag que indica si l'overlay està activat
    private GoogleMap mMap;

    /**
     * today and minutes are used only while time is null. See getDateSec.
     */
    private boolean today = true;
    private int minutes = 0;

    private Date time = null; // Hora que es vol consultar

    // Runnable utilitzat per testejar possibles canvis dins d'un plaç de temps.
    private Runnable runnable;
    private Handler handler;
    /**
     * At most one request is kept. Each new refresh cancels the previous one before starting its
     * own.
     */
    private AsyncTask<String, String, String> asyncTask;

    // Memòria cau dels colors ja parsejats
    private Map<String, Integer> mapColors = new HashMap<String, Integer>();


    public SIUManager(Context context, String basePath, float minZoom, float maxZoom) {
        super();
        this.context = context;
        this.basePath = basePath;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
    }

    public static SIUManager getInstance(Context context, String basePath, float minZoom, float maxZoom) {
        return new SIUManager(context, basePath, minZoom, maxZoom);
    }

    /**
     * The map must be stored before any scheduled refresh runs, because the runnable reads mMap's
     * camera position.
     */
    public void onCreate(GoogleMap mMap) {
        this.mMap = mMap;

        update();
    }

    public void onStart() {
        update();
    }

    /**
     * This cancels the pending delayed refresh and any running request, but leaves the current
     * overlay on the map. onStart calls update to schedule a fresh one.
     */
    public void onStop() {
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeCallbacks(runnable);
        }
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
    }

    public void onDestroy() {
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeCallbacks(runnable);
        }
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
    }

    public void onCameraMove() {
        Log.d(TAG, "onCameraMove()");
        update();
    }

    public void setEnable(boolean isEnable) {
        this.enable = isEnable;
        update();
    }

    public boolean isEnable() {
        return enable;
    }

    public SIUManager setToday(boolean today) {
        this.today = today;
        return this;
    }

    public SIUManager setMinutes(int minutes) {
        this.minutes = minutes;
        return this;
    }

    public SIUManager setTime(Date time) {
        this.time = time;
        return this;
    }

    /**
     * When disabled, this drops the overlay only if it is on the map. When enabled, it schedules a
     * debounced refresh instead of requesting at once.
     */
    public void update() {

        if (!enable) {

            // Treu l'overlay
            if (overlay != null && overlay.isLayerOnMap()) {
                overlay.removeLayerFromMap();
                overlay = null;
            }
        } else {

            updateOverlay();
        }
    }

    /**
     * Actualitza les dades de l'overlay
     */
    private void updateOverlay() {
        // Removing the earlier runnable is what makes this a debounce. Without it, every camera
        // move would fire its own request.
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeCallbacks(runnable);
        }

        // Espera el delay i actualitza l'overlay si no ha pogut canviar
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // The target is read when the runnable fires, not when it was scheduled, so the
                // request uses the camera's position after the move settles.
                updateOverlay(mMap.getCameraPosition().target);
            }
        };
        handler.postDelayed(runnable, DELAY_MILLIS);
    }

    private void updateOverlay(final LatLng target) {
        if (enable) {

            Log.d(TAG, "updateOverlay() target.longitude: '" + target.longitude + "' target.latitude: '" + target.latitude + "' datesec: '" + getDateSec() + "'");
            // Cancelling the previous task keeps a slow earlier request from being the only one in
            // flight for an outdated position.
            if (asyncTask != null && !asyncTask.isCancelled()) {
                asyncTask.cancel(true);
                asyncTask = null;
            }

            // Fem la request a segon pla
            asyncTask = new AsyncTask<String, String, String>() {
                @Override
                protected String doInBackground(String... param) {

                    // String.replace substitutes every occurrence. For example, "#lon#,#lat#"
                    // becomes "2.5,1.5" for latitude 1.5 and longitude 2.5. getDateSec is called
                    // again here, so the value may differ by a moment from the one logged above.
                    String url = basePath.replace("#lon#", "" + target.longitude).replace("#lat#", "" + target.latitude).replace("#datesec#", getDateSec());
                    Log.d(TAG, "url: " + url);
                    // The result comes back through the onResponse or onErrorResponse callbacks,
                    // so the task itself returns null.
                    new HttpGet().get(context, url, false, -1.0D, SIUManager.this);
                    return null;
                }
            };
            asyncTask.execute();

        }
    }

    /**
     * If time is set, it wins. Otherwise the value is now plus minutes, plus one more day when
     * today is false. For example, minutes=30 and today=false gives the time 24 h 30 min from now.
     */
    private String getDateSec() {
        // The pattern has no zone, and SimpleDateFormat uses the device's default time zone.
        SimpleDateFormat simpleDataFormat = new SimpleDateFormat(DATE_SEC_PATTERN);
        Date date = new Date();
        if (time == null) {
            date = DateUtils.addMinutesToDate(date, minutes);
            if (!today) {
                date = DateUtils.addDaysToDate(date, 1);
            }
        } else {
            date = time;
        }
        return simpleDataFormat.format(date);
    }

    @Override
    public void onResponse(String response) {
        Log.d(TAG, "onResponse ");

        // A null map means onCreate has not run yet, so the response is ignored.
        if (response != null && mMap != null) {
            try {

                JSONObject json = new JSONObject(response);

                GeoJsonOverlay overlay = new GeoJsonOverlay(this.mMap, json);

                // Styling runs before the old overlay is removed. If a colour fails to parse, the
                // exception jumps to the catch, and the previous overlay stays on the map.
                customizeFeatures(overlay.getFeatures());
                removeOverlay();
                // If the overlay was disabled while the request was running, the old overlay is
                // removed and the new one is discarded.
                if (isEnable()) {
                    addOverlay(overlay);
                }
            } catch (Exception e) {
                Log.e(TAG, "error: " + e.getMessage(), e);
            }
        }
    }

    public void addOverlay(GeoJsonOverlay overlay) {
        this.overlay = overlay;
        overlay.addLayerToMap();
    }

    public void removeOverlay() {
        if (this.overlay != null) {
            this.overlay.removeLayerFromMap();
            this.overlay = null;
        }
    }

    /**
     * Customize the geometry features
     *
     * @param features
     */
    private void customizeFeatures(Iterable<GeoJsonFeature> features) {
        if (features != null) {
            for (Feature feature : features) {
                if (feature instanceof GeoJsonFeature) {
                    GeoJsonFeature geoJsonFeature = (GeoJsonFeature) feature;
                    customizeFeature(geoJsonFeature);
                }
            }
        }
    }

    /**
     * Customize the GeoJsonFeature based on its stored properties
     *
     * @param feature
     */
    private void customizeFeature(GeoJsonFeature feature) {
        if (feature.hasProperties()) {
            // A feature without a COLOR property gets null here and keeps the library's default
            // line style.
            customizeStyle(feature, handleColor(feature.getProperty(Properties.KEY_COLOR)));
        }

    }

    /**
     * Customize the line string style based on the values fetched from the properties
     *
     * @param feature
     * @param color
     */
    private void customizeStyle(GeoJsonFeature feature, String color) {
        if (color != null) {
            GeoJsonLineStringStyle polylineStyle = new GeoJsonLineStringStyle();
            polylineStyle.setColor(getColor(color));
            feature.setLineStringStyle(polylineStyle);
        }
    }

    /**
     * Prefixes the color with "#" when it is missing
     *
     * @param color
     * @return
     */
    private String handleColor(String color) {
        // A null colour passes through as null, which customizeStyle treats as "leave unstyled".
        if (color == null) return null;

        String retColor = color;
        if (!color.startsWith("#")) {
            retColor = "#" + color;
        }
        return retColor;
    }

    /**
     * Returns the parsed color for the color string, caching it
     *
     * @param color
     * @return
     */
    private int getColor(String color) {
        // The cache is keyed by the "#"-prefixed string, so "FF0000" and "#FF0000" from different
        // features share one entry.
        if (mapColors.containsKey(color)) {
            return mapColors.get(color);
        }

        Log.d(TAG, "getColor new color: '" + color + "'");
        // Color.parseColor throws IllegalArgumentException for an unknown colour. It is not caught
        // here and reaches the catch in onResponse.
        int colorParsed = Color.parseColor(color);
        mapColors.put(color, colorParsed);
        return colorParsed;
    }


    @Override
    public void onErrorResponse(int statusCode, String errorMessage) {
        // Errors are only logged. The current overlay and any scheduled refresh are left
        // unchanged.
        Log.e(TAG, "onErrorResponse (" + statusCode + ")");
    }
}
