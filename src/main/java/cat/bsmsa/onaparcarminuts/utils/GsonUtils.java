/*
 * JSON helpers built on Gson: serializing objects, rendering a Bundle as flat JSON-style text, and
 * parsing JSON from strings, raw bytes or a Volley error's response body. Every call builds a
 * fresh Gson with the same date format. Parse failures are logged and returned as null rather than
 * thrown, so callers check the result for null.
 */
package cat.bsmsa.onaparcarminuts.utils;

import android.os.Bundle;
import android.util.Log;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class GsonUtils {
    private static final String TAG = GsonUtils.class.getSimpleName();

    private GsonUtils() {
        throw new IllegalStateException("Utility class");
    }

    public static String toJson(Object object) {
        return gson().toJson(object);
    }

    public static String toJson(Bundle bundle) {
        // A null bundle gives "{ }".
        return bundle != null ? iToJson(bundle).toString() : "{ }";
    }

    /**
     * Each value is written in its String.valueOf form between quotes, with no escaping. The "SO":
     * "Android" pair is always appended, so a bundle holding id=5 gives { "id": "5", "SO":
     * "Android" }.
     */
    private static StringBuilder iToJson(Bundle bundle) {
        StringBuilder str = new StringBuilder();
        str.append("{ ");
        for (String key : bundle.keySet()) {
            str.append("\"").append(key).append("\": ");
            str.append("\"").append(bundle.get(key)).append("\", ");
        }
        str.append("\"").append("SO").append("\": ");
        str.append("\"").append("Android").append("\"");
        str.append(" }");
        return str;
    }

    public static <T> T fromJson(VolleyError error, Class<T> clazz) {
        // Returns null for a null error or an error that carries no network response.
        return error != null && error.networkResponse != null ? fromJson(error.networkResponse.data, clazz) : null;
    }

    public static <T> T fromJson(String data, Class<T> clazz) {
        T result = null;
        if (data != null) {
            try {
                result = gson().fromJson(data, clazz);
            } catch (Exception e) {
                Log.e(TAG, "fromJson: ", e);
            }
        }
        return result;
    }

    /**
     * The bytes are decoded as UTF-8 first. Bytes that cannot be turned into a string give null
     * without a parse attempt.
     */
    public static <T> T fromJson(byte[] data, Class<T> clazz) {
        String jsonString = GsonUtils.toJson(data);
        T result = null;
        if (jsonString != null) {
            try {
                result = gson().fromJson(GsonUtils.toJson(data), clazz);
            } catch (Exception e) {
                Log.w("GsonUtils", "error: " + e.getMessage(), e);
            }
        }
        return result;
    }

    public static <T> List<T> fromJson(String data, TypeToken<List<T>> typeToken) {
        try {
            return gson().fromJson(data, typeToken.getType());
        } catch (Exception e) {
            Log.e(TAG, "fromJson: ", e);
            return null;
        }
    }

    public static <T> T fromJson(String data, Type type) {
        try {
            return gson().fromJson(data, type);
        } catch (Exception e) {
            Log.e(TAG, "fromJson: ", e);
            return null;
        }
    }

    /**
     * A null array makes the String constructor throw; that is caught here and turned into a null
     * result.
     */
    public static String toJson(byte[] data) {
        String result = null;
        try {
            result = new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.w("GsonUtils", "toJson(bytes[]) |error: " + e.getMessage(), e);
        }
        return result;
    }

    /**
     * The trailing 'Z' is quoted, so it is matched as a literal character rather than read as a
     * time zone.
     */
    private static Gson gson() {
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        return builder.create();
    }
}
