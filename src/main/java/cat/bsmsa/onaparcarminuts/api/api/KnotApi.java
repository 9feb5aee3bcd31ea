/*
 * Calls the Knot endpoints. Reading and accepting a user's service conditions share one path and
 * differ only in GET versus PUT. Unlocking posts a JSON body and passes the raw reply text on.
 * Every call sends the caller's token under the MaaS Token scheme through the shared invoker.
 */
package cat.bsmsa.onaparcarminuts.api.api;

import cat.bsmsa.onaparcarminuts.api.ApiInvoker;
import cat.bsmsa.onaparcarminuts.api.Pair;
import cat.bsmsa.onaparcarminuts.api.model.KnotServiceConditions;
import cat.bsmsa.onaparcarminuts.api.model.UnlockKnot;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for the scooter (Knot) endpoints under basePath.
 * Each method is one request; the result (or any failure) goes to its listeners.
 */
public class KnotApi {
    String basePath = "";
    ApiInvoker apiInvoker = ApiInvoker.getInstance();

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    /**
     * GET /users/{userId}/knot/conditions
     */
    public void serviceConditionsKnot(Integer userId, String authorization, 
            final Response.Listener<KnotServiceConditions> responseListener, final Response.ErrorListener errorListener) {
        // userId is URL-encoded as text, so 42 gives /users/42/knot/conditions and null leaves an
        // empty segment.
        String path = "/users/{userId}/knot/conditions"
                .replace("{userId}", ApiInvoker.escapeString(userId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", KnotServiceConditions.class, responseListener, errorListener);
    }

    /**
     * PUT /users/{userId}/knot/conditions
     */
    public void acceptKnotCondition(Integer userId, String authorization, KnotServiceConditions body, 
            final Response.Listener<KnotServiceConditions> responseListener, final Response.ErrorListener errorListener) {
        String path = "/users/{userId}/knot/conditions"
                .replace("{userId}", ApiInvoker.escapeString(userId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // PUT sends the given conditions as JSON and reads the reply as KnotServiceConditions.
        apiInvoker.call(basePath, path, "PUT", queryParams, body, headerParams, new String[] { "MaaS Token" },
                "", KnotServiceConditions.class, responseListener, errorListener);
    }

    /**
     * POST /knot/unlock
     */
    public void unlockKnot(String authorization, UnlockKnot body, 
            final Response.Listener<String> responseListener, final Response.ErrorListener errorListener) {
        String path = "/knot/unlock";
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // String.class passes the reply on unparsed, so a non-JSON body does not fail.
        apiInvoker.call(basePath, path, "POST", queryParams, body, headerParams, new String[] { "MaaS Token" },
                "", String.class, responseListener, errorListener);
    }
}
