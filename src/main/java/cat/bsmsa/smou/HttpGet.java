/*
 * Performs HTTP GETs through one shared Volley queue and passes results to an HttpGet.Listener,
 * with an optional cache of response bodies kept as Cache rows in a database. get first returns a
 * fresh enough stored body if caching is requested. Otherwise it updates the security provider and
 * queues a StringRequest carrying fixed app headers. On success the body is stored and passed on.
 * On a 301, 302 or 303 it calls get again with the Location header; other errors go to the
 * listener with the status code and decoded body.
 */
package cat.bsmsa.smou;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.Cache;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.security.ProviderInstaller;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpGet {
    public final static String TAG = HttpGet.class.getSimpleName();

    /**
     * Created on first use from the application context, and the synchronized getter keeps
     * concurrent callers from building two queues.
     */
    private static RequestQueue sQueue;

    private static synchronized RequestQueue getQueue(Context context) {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sQueue;
    }

    public interface Listener {
        public void onResponse(String result);

        public void onErrorResponse(int statusCode, String cause);
    }

    public void get(final Context context, final String url, final Listener listener){
        get(context, url, false, null, listener);
    }

    public void get(final Context context, final String url, final boolean useCache, final Double minutesCache, final Listener listener){
        RequestQueue queue = getQueue(context);
        // check cache
        if (useCache && minutesCache != null && minutesCache > 0) {
            Cache cache = getCache(url, minutesCache);
            // if cache isn't null return
            if (cache != null) {
                // A hit calls the listener synchronously before get returns, whereas network
                // results arrive later through the queue.
                listener.onResponse(cache.getResponse());
                return;
            }
        }

        updateAndroidSecurityProvider(context);

        Log.w("CRIDES", "GET " + url);
        // Request a string response from the provided URL.
        StringRequest req = new StringRequest(Request.Method.GET , url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // Stored even when useCache was false, so every successful GET refreshes
                        // the entry for this URL.
                        setCache(url, response);
                        listener.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError response) {

                        if (response != null && response.networkResponse != null) {
                            try {
                                final int statusCode = response.networkResponse.statusCode;

                                if (HttpURLConnection.HTTP_MOVED_PERM == statusCode
                                        || statusCode == HttpURLConnection.HTTP_MOVED_TEMP
                                        || statusCode == HttpURLConnection.HTTP_SEE_OTHER) {
                                    //the new location
                                    final String location = response.networkResponse.headers.get("Location");

                                    // Retrying is skipped when the Location is the same URL, which
                                    // would otherwise request itself again.
                                    if (!url.equalsIgnoreCase(location)) {
                                        Log.d(TAG, "Location: " + location);
                                        // The follow-up request keeps the listener and cache
                                        // settings, but its body is cached under the new location,
                                        // not under the original URL.
                                        HttpGet.this.get(context, location, useCache, minutesCache, listener);
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "onErrorResponse: ", e);
                            }
                            try {
                                // The body is decoded as UTF-8 whatever charset the server
                                // declared.
                                String data = new String(response.networkResponse.data, "UTF-8");
                                listener.onErrorResponse(response.networkResponse.statusCode, data);
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                listener.onErrorResponse(response.networkResponse.statusCode, null);
                            }
                        } else {
                            Log.e(TAG, "onErrorResponse: "+ response.getMessage(), response);
                            // Failures with no HTTP response, such as timeouts or no connection,
                            // are reported as status 500 with a null cause.
                            listener.onErrorResponse(500, null);
                        }
                    }
                }
        ){
            /** Passing some request headers* */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("App", Api.app);
                headers.put("Android-Version", Api.androidVersion);
                headers.put("Android-Version-Code", Api.androidVersionCode);
                return headers;
            }
        };
        queue.add(req);
    }

    private void updateAndroidSecurityProvider(Context context) {
        try {
            // Uses Google Play services to update the TLS provider; any failure is ignored so the
            // request still goes ahead.
            ProviderInstaller.installIfNeeded(context);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void setCache(String url, String response) {
        Cache cache;
        // At most one row is read for this URL, ordered by last_update ascending, so when several
        // exist the oldest is the one updated.
        List<Cache> cacheList = Select.from(Cache.class)
                .where(Condition.prop("url").eq(url))
                .limit("1")
                .orderBy("last_update")
                .list();
        if (cacheList != null && !cacheList.isEmpty()) {
            cache = cacheList.get(0);
        } else {
            cache = new Cache();
        }

        // An empty or null body deletes the stored row instead of saving it; getId is null only
        // for a row that was never saved.
        if (response != null && !response.isEmpty()) {
            cache.setLastUpdate(new Date());
            cache.setUrl(url);
            cache.setResponse(response);
            cache.save();
        }else if (cache.getId() != null) {
            cache.delete();
        }
    }

    public Cache getCache(final String url, Double minutesCache) {
        List<Cache> tempList = Select.from(Cache.class)
                .where(Condition.prop("url").eq(url))
                .limit("1")
                .orderBy("last_update")
                .list();

        if (tempList != null && !tempList.isEmpty()) {
            Cache cache = tempList.get(0);
            long minutes = DateUtils.getDateDiff(cache.getLastUpdate(), new Date(), TimeUnit.MINUTES);
            // The entry is valid while its age is under the limit: with minutesCache 30, a row 29
            // minutes old is returned and one 30 minutes old is not. Math.abs makes a future
            // timestamp count by its distance.
            if (minutesCache > Math.abs(minutes)) {
                // is valid
                return cache;
            }
        }

        return null;
    }

    public void removeCache(String url) {
        List<Cache> tempList = Select.from(Cache.class)
                .where(Condition.prop("url").eq(url))
                .limit("1")
                .orderBy("last_update")
                .list();

        // Only the single oldest row for the URL is deleted, matching the row that getCache and
        // setCache pick.
        if (tempList != null && !tempList.isEmpty()) {
            Cache cache = tempList.get(0);
            cache.delete();
        }
    }
}
