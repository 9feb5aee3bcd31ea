/*
 * Fetches tow information for one tow id. It escapes the id into the path, sends the token as the
 * Authorization header, and delivers a single TowInfo or an error through the Volley listeners.
 */
package cat.bsmsa.onaparcarminuts.api.api;

import cat.bsmsa.onaparcarminuts.api.ApiInvoker;
import cat.bsmsa.onaparcarminuts.api.Pair;
import cat.bsmsa.onaparcarminuts.api.model.TowInfo;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for the tow endpoints under basePath.
 * Each method is one request; the result (or any failure) goes to its listeners.
 */
public class TowApi {
    /**
     * Starts empty and is read on each call, so set it before requesting.
     */
    String basePath = "";
    ApiInvoker apiInvoker = ApiInvoker.getInstance();

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    /**
     * GET /tow/{towId}
     */
    public void getTow(String towId, String authorization, 
            final Response.Listener<TowInfo> responseListener, final Response.ErrorListener errorListener) {
        // towId is a String, unlike the Integer ids in the other clients; it is escaped before
        // replacing the placeholder.
        String path = "/tow/{towId}"
                .replace("{towId}", ApiInvoker.escapeString(towId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", TowInfo.class, responseListener, errorListener);
    }
}
