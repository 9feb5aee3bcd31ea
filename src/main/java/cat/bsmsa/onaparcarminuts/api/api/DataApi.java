/*
 * Fetches reference data as GET requests whose JSON arrays reach the listeners as lists. Cities
 * and zone types go out with an empty auth list, so only the default headers are sent. Electric
 * groups carry the caller's token, which the invoker turns into a Bearer header.
 */
package cat.bsmsa.onaparcarminuts.api.api;

import cat.bsmsa.onaparcarminuts.api.ApiInvoker;
import cat.bsmsa.onaparcarminuts.api.Pair;
import cat.bsmsa.onaparcarminuts.api.model.Grouping;
import cat.bsmsa.onaparcarminuts.api.model.JuridicEntity;
import cat.bsmsa.onaparcarminuts.api.model.ZoneType;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for the reference data endpoints under basePath.
 * Each method is one request; the result (or any failure) goes to its listeners.
 */
public class DataApi {
    /**
     * Prefixes every path; Api.data sets it from the current environment.
     */
    String basePath = "";
    ApiInvoker apiInvoker = ApiInvoker.getInstance();

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    /**
     * GET /data/cities
     */
    public void getCities(
            final Response.Listener<List<JuridicEntity>> responseListener, final Response.ErrorListener errorListener) {
        String path = "/data/cities";
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        // The empty auth list means no Authorization header is added, and none is put in
        // headerParams either.
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { },
                "array", JuridicEntity.class, responseListener, errorListener);
    }

    /**
     * GET /data/zoneTypes
     */
    public void getAllZoneTypes(
            final Response.Listener<List<ZoneType>> responseListener, final Response.ErrorListener errorListener) {
        String path = "/data/zoneTypes";
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        // Same unauthenticated pattern as getCities, read as a List of ZoneType.
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { },
                "array", ZoneType.class, responseListener, errorListener);
    }

    /**
     * GET /data/electricGroups
     */
    public void getElectricGroups(String authorization, 
            final Response.Listener<List<Grouping>> responseListener, final Response.ErrorListener errorListener) {
        String path = "/data/electricGroups";
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        // The invoker turns the token into "Bearer <token>", and drops the header when the token
        // is null or empty.
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "array", Grouping.class, responseListener, errorListener);
    }
}
