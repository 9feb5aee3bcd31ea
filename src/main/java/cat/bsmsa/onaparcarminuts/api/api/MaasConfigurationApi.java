/*
 * Sends the two requests here that carry no Authorization header: app start-up configuration and a
 * version lookup by operating system. Each method builds a path, a query list and an empty header
 * map, then passes them with basePath to the shared ApiInvoker. The invoker hands the decoded
 * AppConfig or Version, or any error, to the caller's listeners; the methods themselves return
 * nothing.
 */
package cat.bsmsa.onaparcarminuts.api.api;

import cat.bsmsa.onaparcarminuts.api.ApiInvoker;
import cat.bsmsa.onaparcarminuts.api.Pair;
import cat.bsmsa.onaparcarminuts.api.model.AppConfig;
import cat.bsmsa.onaparcarminuts.api.model.Version;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for the app configuration endpoints under basePath.
 * Each method is one request; the result (or any failure) goes to its listeners.
 */
public class MaasConfigurationApi {
    /**
     * Starts empty and is read on every call, so setBasePath must run before the first request; a
     * later change affects only requests made after it.
     */
    String basePath = "";
    ApiInvoker apiInvoker = ApiInvoker.getInstance();

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    /**
     * GET /configuration/appInit
     */
    public void appInit(String clientId, String version, 
            final Response.Listener<AppConfig> responseListener, final Response.ErrorListener errorListener) {
        String path = "/configuration/appInit";
        List<Pair> queryParams = new ArrayList<Pair>();
        // client_id and version travel as query pairs with no collection format; with the empty
        // auth-name array below, the request sends no credentials.
        queryParams.addAll(ApiInvoker.parameterToPairs("", "client_id", clientId));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "version", version));
        Map<String, String> headerParams = new HashMap<String, String>();
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { },
                "", AppConfig.class, responseListener, errorListener);
    }

    /**
     * GET /appVersions/{os}/{version}
     */
    public void getVersionByOS(String os, String version, 
            final Response.Listener<Version> responseListener, final Response.ErrorListener errorListener) {
        // For example, if escapeString returns each value unchanged, os x and version 2.0 give
        // /appVersions/x/2.0.
        String path = "/appVersions/{os}/{version}"
                .replace("{os}", ApiInvoker.escapeString(os))
                .replace("{version}", ApiInvoker.escapeString(version));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { },
                "", Version.class, responseListener, errorListener);
    }
}
