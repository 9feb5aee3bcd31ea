/*
 * Fetches one car park by id through the shared ApiInvoker, sending the caller's authorization
 * string as the Authorization header and decoding the reply into Parking.
 */
package cat.bsmsa.onaparcarminuts.api.api;

import cat.bsmsa.onaparcarminuts.api.ApiInvoker;
import cat.bsmsa.onaparcarminuts.api.Pair;
import cat.bsmsa.onaparcarminuts.api.model.Parking;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for the car park endpoints under basePath.
 * Each method is one request; the result (or any failure) goes to its listeners.
 */
public class ParkingApi {
    /**
     * Empty until setBasePath is called; read when each request is made.
     */
    String basePath = "";
    ApiInvoker apiInvoker = ApiInvoker.getInstance();

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    /**
     * GET /parkings/{parkingId}
     */
    public void parking(Integer parkingId, String owner, String authorization, 
            final Response.Listener<Parking> responseListener, final Response.ErrorListener errorListener) {
        // Example: if escapeString(3) yields 3, the path is /parkings/3; owner is not part of the
        // path and goes out as a query pair below.
        String path = "/parkings/{parkingId}"
                .replace("{parkingId}", ApiInvoker.escapeString(parkingId));
        List<Pair> queryParams = new ArrayList<Pair>();
        queryParams.addAll(ApiInvoker.parameterToPairs("", "owner", owner));
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", Parking.class, responseListener, errorListener);
    }
}
