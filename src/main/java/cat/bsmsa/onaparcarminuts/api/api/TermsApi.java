/*
 * Sends requests for a user's terms record and for the public lists of service conditions and
 * privacy policies. Each method builds a path, query pairs and a header map, then passes them with
 * basePath to ApiInvoker.call. The decoded result or the failure reaches the caller only through
 * the Volley listeners. The two user endpoints carry the caller's token in an Authorization
 * header. The two list endpoints send no header and name no auth scheme.
 */
package cat.bsmsa.onaparcarminuts.api.api;

import cat.bsmsa.onaparcarminuts.api.ApiInvoker;
import cat.bsmsa.onaparcarminuts.api.Pair;
import cat.bsmsa.onaparcarminuts.api.model.PrivacyPolicy;
import cat.bsmsa.onaparcarminuts.api.model.ServiceCondition;
import cat.bsmsa.onaparcarminuts.api.model.Terms;
import cat.bsmsa.onaparcarminuts.api.model.TermsRequest;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for the terms and conditions endpoints under basePath.
 * Each method is one request; the result (or any failure) goes to its listeners.
 */
public class TermsApi {
    /**
     * Prefix for every request path. It starts empty and is read when each call is made, so
     * setBasePath only affects requests started after it.
     */
    String basePath = "";
    /**
     * Taken from ApiInvoker.getInstance() once, when this object is created; every method sends
     * through it.
     */
    ApiInvoker apiInvoker = ApiInvoker.getInstance();

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    /**
     * GET /users/{userId}/terms
     */
    public void getTerms(Integer userId, String authorization, 
            final Response.Listener<Terms> responseListener, final Response.ErrorListener errorListener) {
        // The id is escaped before it replaces the placeholder, so userId 42 gives
        // "/users/42/terms".
        String path = "/users/{userId}/terms"
                .replace("{userId}", ApiInvoker.escapeString(userId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // A GET sends a null body. The empty format string pairs with one Terms result, unlike the
        // "array" calls below, whose listeners take a List.
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", Terms.class, responseListener, errorListener);
    }

    /**
     * PUT /users/{userId}/terms
     */
    public void saveTerms(Integer userId, String authorization, TermsRequest body, 
            final Response.Listener<Terms> responseListener, final Response.ErrorListener errorListener) {
        String path = "/users/{userId}/terms"
                .replace("{userId}", ApiInvoker.escapeString(userId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // Same path as getTerms, but a PUT with the TermsRequest as body; the listener still
        // receives a Terms object.
        apiInvoker.call(basePath, path, "PUT", queryParams, body, headerParams, new String[] { "MaaS Token" },
                "", Terms.class, responseListener, errorListener);
    }

    /**
     * GET /terms/serviceConditions
     */
    public void getAllServiceConditions(String owner, 
            final Response.Listener<List<ServiceCondition>> responseListener, final Response.ErrorListener errorListener) {
        String path = "/terms/serviceConditions";
        List<Pair> queryParams = new ArrayList<Pair>();
        // owner is the only query pair.
        queryParams.addAll(ApiInvoker.parameterToPairs("", "owner", owner));
        Map<String, String> headerParams = new HashMap<String, String>();
        // An empty auth-name array and no Authorization header, so this request carries no token.
        // "array" with ServiceCondition.class matches the List<ServiceCondition> listener.
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { },
                "array", ServiceCondition.class, responseListener, errorListener);
    }

    /**
     * GET /terms/privacyPolicies
     */
    public void getAllPrivacyPolices(String owner, 
            final Response.Listener<List<PrivacyPolicy>> responseListener, final Response.ErrorListener errorListener) {
        String path = "/terms/privacyPolicies";
        List<Pair> queryParams = new ArrayList<Pair>();
        queryParams.addAll(ApiInvoker.parameterToPairs("", "owner", owner));
        Map<String, String> headerParams = new HashMap<String, String>();
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { },
                "array", PrivacyPolicy.class, responseListener, errorListener);
    }
}
