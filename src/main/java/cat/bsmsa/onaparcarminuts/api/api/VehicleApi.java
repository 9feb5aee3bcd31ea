/*
 * Sends vehicle requests. It lists a user's vehicles, fetches, creates, updates and deletes one,
 * and checks a plate number. It also updates a vehicle's electric groups, automatic entry and tow
 * notice. Each method builds its path, with the escaped vehicle id where the endpoint has one,
 * plus query pairs and the Authorization header. It hands them with basePath to ApiInvoker.call
 * under the "MaaS Token" auth name. Results and failures arrive only through the Volley listeners.
 * Some endpoints decode their reply into a Vehicle, and others pass it on as a plain String.
 */
package cat.bsmsa.onaparcarminuts.api.api;

import cat.bsmsa.onaparcarminuts.api.ApiInvoker;
import cat.bsmsa.onaparcarminuts.api.Pair;
import cat.bsmsa.onaparcarminuts.api.model.AllowEntryRequest;
import cat.bsmsa.onaparcarminuts.api.model.ElectricGroupRequest;
import cat.bsmsa.onaparcarminuts.api.model.Tow;
import cat.bsmsa.onaparcarminuts.api.model.ValidatePlateNumberResp;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for the vehicle endpoints under basePath.
 * Each method is one request; the result (or any failure) goes to its listeners.
 */
public class VehicleApi {
    /**
     * Request path prefix. It is empty until setBasePath is called and is read on every call, so a
     * change applies only to requests made afterwards.
     */
    String basePath = "";
    /**
     * Obtained from ApiInvoker.getInstance() once per VehicleApi object; every request goes
     * through it.
     */
    ApiInvoker apiInvoker = ApiInvoker.getInstance();

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    /**
     * GET /vehicles
     */
    public void vehicles(String authorization, Integer userId, 
            final Response.Listener<List<Vehicle>> responseListener, final Response.ErrorListener errorListener) {
        String path = "/vehicles";
        List<Pair> queryParams = new ArrayList<Pair>();
        // The owning user is chosen with a query pair, not a path segment, so the path stays
        // "/vehicles".
        queryParams.addAll(ApiInvoker.parameterToPairs("", "userId", userId));
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // "array" together with Vehicle.class matches the List<Vehicle> listener, the only list
        // result in this class.
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "array", Vehicle.class, responseListener, errorListener);
    }

    /**
     * GET /vehicles/{vehicleId}
     */
    public void vehicle(Integer vehicleId, String authorization, 
            final Response.Listener<Vehicle> responseListener, final Response.ErrorListener errorListener) {
        // vehicleId is escaped before replacing the placeholder, so 7 gives "/vehicles/7"; the
        // four calls after this one build the same path.
        String path = "/vehicles/{vehicleId}"
                .replace("{vehicleId}", ApiInvoker.escapeString(vehicleId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", Vehicle.class, responseListener, errorListener);
    }

    /**
     * GET /vehicles/validatePlateNumber
     */
    public void isValidPlateNumber(String plateNumber, String authorization, 
            final Response.Listener<ValidatePlateNumberResp> responseListener, final Response.ErrorListener errorListener) {
        String path = "/vehicles/validatePlateNumber";
        List<Pair> queryParams = new ArrayList<Pair>();
        // The plate to check travels as the query pair plateNumber, and the outcome comes back as
        // a ValidatePlateNumberResp.
        queryParams.addAll(ApiInvoker.parameterToPairs("", "plateNumber", plateNumber));
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", ValidatePlateNumberResp.class, responseListener, errorListener);
    }

    /**
     * POST /vehicles
     */
    public void createVehicle(String authorization, Vehicle body, 
            final Response.Listener<Vehicle> responseListener, final Response.ErrorListener errorListener) {
        // Creation posts to the collection path with no id; the new Vehicle goes in the body and
        // the server's Vehicle is what the listener receives.
        String path = "/vehicles";
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "POST", queryParams, body, headerParams, new String[] { "MaaS Token" },
                "", Vehicle.class, responseListener, errorListener);
    }

    /**
     * PUT /vehicles/{vehicleId}
     */
    public void updateVehicle(Integer vehicleId, String authorization, Vehicle body, 
            final Response.Listener<Vehicle> responseListener, final Response.ErrorListener errorListener) {
        // The id in the path selects the vehicle, and the Vehicle body carries the new data; the
        // updated Vehicle is what the listener receives.
        String path = "/vehicles/{vehicleId}"
                .replace("{vehicleId}", ApiInvoker.escapeString(vehicleId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "PUT", queryParams, body, headerParams, new String[] { "MaaS Token" },
                "", Vehicle.class, responseListener, errorListener);
    }

    /**
     * DELETE /vehicles/{vehicleId}
     */
    public void deleteVehicle(Integer vehicleId, String authorization, 
            final Response.Listener<String> responseListener, final Response.ErrorListener errorListener) {
        String path = "/vehicles/{vehicleId}"
                .replace("{vehicleId}", ApiInvoker.escapeString(vehicleId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // DELETE sends a null body, and the reply reaches the listener as a plain String.
        apiInvoker.call(basePath, path, "DELETE", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", String.class, responseListener, errorListener);
    }

    /**
     * PUT /vehicles/{vehicleId}/electricGroups
     */
    public void electricGroups(Integer vehicleId, String authorization, ElectricGroupRequest body, 
            final Response.Listener<String> responseListener, final Response.ErrorListener errorListener) {
        // Each of the three sub-resource PUTs below builds its path from the same escaped
        // vehicleId plus a fixed suffix.
        String path = "/vehicles/{vehicleId}/electricGroups"
                .replace("{vehicleId}", ApiInvoker.escapeString(vehicleId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // The ElectricGroupRequest is the body, and the reply is passed on as a plain String
        // rather than a model.
        apiInvoker.call(basePath, path, "PUT", queryParams, body, headerParams, new String[] { "MaaS Token" },
                "", String.class, responseListener, errorListener);
    }

    /**
     * PUT /vehicles/{vehicleId}/automaticEntry
     */
    public void allowAutomaticEntry(Integer vehicleId, String authorization, AllowEntryRequest body, 
            final Response.Listener<String> responseListener, final Response.ErrorListener errorListener) {
        String path = "/vehicles/{vehicleId}/automaticEntry"
                .replace("{vehicleId}", ApiInvoker.escapeString(vehicleId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // The AllowEntryRequest is the body; like electricGroups, the reply is a String.
        apiInvoker.call(basePath, path, "PUT", queryParams, body, headerParams, new String[] { "MaaS Token" },
                "", String.class, responseListener, errorListener);
    }

    /**
     * PUT /vehicles/{vehicleId}/towNotice
     */
    public void setTowNotice(Integer vehicleId, String authorization, Tow body, 
            final Response.Listener<Vehicle> responseListener, final Response.ErrorListener errorListener) {
        String path = "/vehicles/{vehicleId}/towNotice"
                .replace("{vehicleId}", ApiInvoker.escapeString(vehicleId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // The body is a Tow, but the reply is decoded as the whole Vehicle, unlike the other two
        // sub-resource PUTs, which return a String.
        apiInvoker.call(basePath, path, "PUT", queryParams, body, headerParams, new String[] { "MaaS Token" },
                "", Vehicle.class, responseListener, errorListener);
    }
}
