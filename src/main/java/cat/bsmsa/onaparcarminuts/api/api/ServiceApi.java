/*
 * Handles the service catalogue, the services a user has and the status of each service.
 * getServices lists the catalogue by language with no credentials, and the user methods add or
 * remove one service by id in the path. The status methods pass userId as a query pair and differ
 * only in path suffix and reply model. Each method hands its path, query pairs, header map and
 * auth names to the shared ApiInvoker with basePath. Results or errors go only to the listeners.
 */
package cat.bsmsa.onaparcarminuts.api.api;

import cat.bsmsa.onaparcarminuts.api.ApiInvoker;
import cat.bsmsa.onaparcarminuts.api.Pair;
import cat.bsmsa.onaparcarminuts.api.model.EndollaServiceStatus;
import cat.bsmsa.onaparcarminuts.api.model.Service;
import cat.bsmsa.onaparcarminuts.api.model.ServiceStatus;
import cat.bsmsa.onaparcarminuts.api.model.ServicesStatus;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for the services endpoints under basePath.
 * Each method is one request; the result (or any failure) goes to its listeners.
 */
public class ServiceApi {
    /**
     * Read on every request and empty until setBasePath is called; without that call the invoker
     * receives an empty basePath.
     */
    String basePath = "";
    ApiInvoker apiInvoker = ApiInvoker.getInstance();

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    /**
     * GET /users/{userId}/services
     */
    public void getUserServices(Integer userId, String authorization, 
            final Response.Listener<List<Service>> responseListener, final Response.ErrorListener errorListener) {
        // Example: if escapeString(12) yields 12, the path is /users/12/services; the reply is a
        // list because of the array flag below.
        String path = "/users/{userId}/services"
                .replace("{userId}", ApiInvoker.escapeString(userId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "array", Service.class, responseListener, errorListener);
    }

    /**
     * POST /users/{userId}/services/{serviceId}
     */
    public void setUserService(Integer userId, Integer serviceId, String authorization, 
            final Response.Listener<String> responseListener, final Response.ErrorListener errorListener) {
        // Both ids go into the path and the POST has a null body, so adding a service needs
        // nothing beyond the two ids and the Authorization header.
        String path = "/users/{userId}/services/{serviceId}"
                .replace("{userId}", ApiInvoker.escapeString(userId))
                .replace("{serviceId}", ApiInvoker.escapeString(serviceId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "POST", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", String.class, responseListener, errorListener);
    }

    /**
     * DELETE /users/{userId}/services/{serviceId}
     */
    public void deleteUserService(Integer userId, Integer serviceId, String authorization, 
            final Response.Listener<String> responseListener, final Response.ErrorListener errorListener) {
        // Same path template as setUserService; only the DELETE method tells removal apart from
        // adding.
        String path = "/users/{userId}/services/{serviceId}"
                .replace("{userId}", ApiInvoker.escapeString(userId))
                .replace("{serviceId}", ApiInvoker.escapeString(serviceId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "DELETE", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", String.class, responseListener, errorListener);
    }

    /**
     * GET /service
     */
    public void getServices(String lang, 
            final Response.Listener<List<Service>> responseListener, final Response.ErrorListener errorListener) {
        String path = "/service";
        List<Pair> queryParams = new ArrayList<Pair>();
        // lang is the only input; no Authorization header is set and the auth-name array is empty,
        // so this request carries no credentials.
        queryParams.addAll(ApiInvoker.parameterToPairs("", "lang", lang));
        Map<String, String> headerParams = new HashMap<String, String>();
        // array here and List<Service> in the listener match getUserServices, so both calls
        // deliver the same element type.
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { },
                "array", Service.class, responseListener, errorListener);
    }

    /**
     * GET /service/status
     */
    public void getAllStatus(String authorization, Integer userId, 
            final Response.Listener<ServicesStatus> responseListener, final Response.ErrorListener errorListener) {
        // Unlike the /users/{userId} calls above, userId goes as a query pair rather than in the
        // path; the combined reply is one ServicesStatus.
        String path = "/service/status";
        List<Pair> queryParams = new ArrayList<Pair>();
        queryParams.addAll(ApiInvoker.parameterToPairs("", "userId", userId));
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", ServicesStatus.class, responseListener, errorListener);
    }

    /**
     * GET /service/status/apparkb
     */
    public void getApparkbStatus(String authorization, Integer userId, 
            final Response.Listener<ServiceStatus> responseListener, final Response.ErrorListener errorListener) {
        // Same request shape as getAllStatus with a longer path; the reply is a single
        // ServiceStatus.
        String path = "/service/status/apparkb";
        List<Pair> queryParams = new ArrayList<Pair>();
        queryParams.addAll(ApiInvoker.parameterToPairs("", "userId", userId));
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", ServiceStatus.class, responseListener, errorListener);
    }

    /**
     * GET /service/status/aparcamentsbsm
     */
    public void getAparcamentsbsmStatus(String authorization, Integer userId, 
            final Response.Listener<ServiceStatus> responseListener, final Response.ErrorListener errorListener) {
        // Identical to getApparkbStatus except for the path suffix, so both share the
        // ServiceStatus model.
        String path = "/service/status/aparcamentsbsm";
        List<Pair> queryParams = new ArrayList<Pair>();
        queryParams.addAll(ApiInvoker.parameterToPairs("", "userId", userId));
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", ServiceStatus.class, responseListener, errorListener);
    }

    /**
     * GET /service/status/endolla
     */
    public void getEndollaStatus(String authorization, Integer userId, 
            final Response.Listener<EndollaServiceStatus> responseListener, final Response.ErrorListener errorListener) {
        // The only status call with its own reply model, EndollaServiceStatus; the request is
        // built exactly like the other status calls.
        String path = "/service/status/endolla";
        List<Pair> queryParams = new ArrayList<Pair>();
        queryParams.addAll(ApiInvoker.parameterToPairs("", "userId", userId));
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", EndollaServiceStatus.class, responseListener, errorListener);
    }
}
