/*
 * Looks up charge points through the shared ApiInvoker, either all of one station's or a single
 * one by id. Both calls put an escaped id into the path and send the caller's authorization string
 * as the Authorization header under the MaaS Token auth name. The reply is decoded into
 * ChargePoint objects for the listener.
 */
package cat.bsmsa.onaparcarminuts.api.api;

import cat.bsmsa.onaparcarminuts.api.ApiInvoker;
import cat.bsmsa.onaparcarminuts.api.Pair;
import cat.bsmsa.onaparcarminuts.api.model.ChargePoint;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for the charge point endpoints under basePath.
 * Each method is one request; the result (or any failure) goes to its listeners.
 */
public class PoisApi {
    /**
     * Empty until setBasePath is called; every request reads it afresh.
     */
    String basePath = "";
    ApiInvoker apiInvoker = ApiInvoker.getInstance();

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    /**
     * GET /pois/stations/{stationId}/chargePoints
     */
    public void getAllChargePointsByStation(String stationId, String authorization, Integer vehicleId, Integer vehicleTypeFilter, 
            final Response.Listener<List<ChargePoint>> responseListener, final Response.ErrorListener errorListener) {
        // stationId is a String here, while chargePointId below is an Integer; both go through
        // escapeString before replacing their placeholder.
        String path = "/pois/stations/{stationId}/chargePoints"
                .replace("{stationId}", ApiInvoker.escapeString(stationId));
        List<Pair> queryParams = new ArrayList<Pair>();
        // vehicleId and vehicleTypeFilter are forwarded as query pairs exactly as the caller
        // passes them.
        queryParams.addAll(ApiInvoker.parameterToPairs("", "vehicleId", vehicleId));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "vehicleTypeFilter", vehicleTypeFilter));
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // array makes the invoker build a list of ChargePoint to match the List listener;
        // getChargePoint passes an empty string to get one object.
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "array", ChargePoint.class, responseListener, errorListener);
    }

    /**
     * GET /pois/chargePoints/{chargePointId}
     */
    public void getChargePoint(Integer chargePointId, String authorization, 
            final Response.Listener<ChargePoint> responseListener, final Response.ErrorListener errorListener) {
        String path = "/pois/chargePoints/{chargePointId}"
                .replace("{chargePointId}", ApiInvoker.escapeString(chargePointId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", ChargePoint.class, responseListener, errorListener);
    }
}
