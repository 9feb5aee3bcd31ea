/*
 * Fetches a category collection from one URL, parses the JSON body with Gson into a
 * CategoryCollection, and keeps it in a single shared instance that the static accessors read.
 * getInstance builds that instance once, and init must then be called to start the request.
 * HttpGet answers through onResponse or onErrorResponse, which store the parsed result and tell
 * the one registered listener whether it succeeded. removeAll drops the instance, so the next
 * getInstance builds a fresh one with new arguments.
 */
package cat.bsmsa.smou;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.smou.model.CategoryCollection;

import com.google.gson.Gson;

public class GeoserverManager implements HttpGet.Listener {

    private static final String TAG = GeoserverManager.class.getSimpleName();

    /**
     * Shared instance that the static accessors read; it stays null until getInstance runs and
     * again after removeAll.
     */
    private static GeoserverManager instance = null;
    private final String urlCategories;
    private final Context context;
    private CategoryCollection categories;
    private Listener mListener;

    public GeoserverManager(Context context, String urlCategories, Listener listener) {
        this.context = context;
        this.urlCategories = urlCategories;
        this.mListener = listener;
    }

    public static GeoserverManager getInstance(Context context, String urlCategories) {
        return getInstance(context, urlCategories, null);
    }

    /**
     * Only the first call's context and URL are kept. Later calls just replace the listener, and a
     * null listener also replaces any existing one.
     */
    public static GeoserverManager getInstance(Context context, String urlCategories, Listener listener) {
        if (instance == null) {
            instance = new GeoserverManager(context, urlCategories, listener);
        } else {
            instance.addListener(listener);
        }

        return instance;
    }

    /**
     * Holds a single listener, so each call overwrites the previous one rather than adding to it.
     */
    private void addListener(Listener listener) {
        this.mListener = listener;
    }

    public static void removeAll() {
        if (instance != null) {
            instance.categories = null;
        }
        instance = null;
    }

    public void init() {
        HttpGet request = new HttpGet();
        // With useCache false, no stored copy is read and each call makes a network GET, although
        // a successful body is still written to HttpGet's cache.
        request.get(getContext(), urlCategories, false, (double) 0, this);
    }

    public Context getContext() {
        return context;
    }

    public static CategoryCollection getCategories() {
        // throwInstanceException always throws, so the return below is never reached with a null
        // instance.
        if (instance == null) GeoserverManager.throwInstanceException();
        // Stays null until a response has been parsed, so callers can use hasCategories to check
        // first.
        return instance.categories;
    }

    /**
     * True only when the parsed collection holds at least one feature; a response with an empty
     * feature list counts as no categories.
     */
    public static boolean hasCategories() {
        return instance != null &&
                instance.categories != null &&
                instance.categories.getFeatures() != null &&
                !instance.categories.getFeatures().isEmpty();
    }

    @Override
    public void onResponse(String result) {
        Log.d(TAG, "response Geoserver");
        try {
            categories = new Gson().fromJson(result, CategoryCollection.class);
            if (mListener != null) mListener.onGeoserverReady();
        } catch (Exception ex) {
            Log.e(TAG, "Error parsing", ex);
            // Drops the stored copy of this URL's response so an unparseable body is not kept. The
            // listener is told of the error.
            new HttpGet().removeCache(urlCategories);
            if (mListener != null) mListener.onGeoserverError();
        }
    }

    @Override
    public void onErrorResponse(int statusCode, String cause) {
        Log.d(TAG, "onErrorResponse( " + statusCode + ", " + cause + ")");
        // The categories from any earlier successful response are left in place; only the listener
        // hears of the failure.
        if (mListener != null) mListener.onGeoserverError();
    }

    public static String throwInstanceException() {
        throw new GeoserverManagerException("inicialize GeoserverManager -> Call GeoserverManager.getInstance(Context).init() in App.onCreate()");
    }

    public interface Listener {
        public void onGeoserverReady();

        public void onGeoserverError();
    }

    public static class GeoserverManagerException extends RuntimeException {
        public GeoserverManagerException(String message) {
            super(message);
        }
    }
}
