/*
 * Volley GET request whose body is delivered as a String. Before sending, getHeaders merges the
 * caller's apiHeaders and an optional Content-Type into the headers the base request provides.
 * After a response arrives, parseNetworkResponse passes any X-Host-Datetime header value to
 * Api.addHostDatetime and returns the base parsing result unchanged.
 */
package cat.bsmsa.onaparcarminuts.api.request;

import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GetRequest extends StringRequest {
    String contentType;
    Map<String, String> apiHeaders;

    public GetRequest(String url, Map<String, String> apiHeaders, String type, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, listener, errorListener);
        this.apiHeaders = apiHeaders;
        this.contentType = type;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();

        // The base Volley request returns an immutable empty map when it has no headers, so that
        // case gets a fresh HashMap before any entries are added.
        if (headers == null
                || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }

        if (apiHeaders != null
                && !apiHeaders.equals(Collections.emptyMap())) {
            headers.putAll(apiHeaders);
        }

        // This runs after the merge, so a given type overwrites any Content-Type entry in
        // apiHeaders.
        if(contentType != null){
            headers.put("Content-Type",contentType);
        }
        return headers;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Response<String> parsedResponse = super.parseNetworkResponse(response);
        Map<String, String> headers = response.headers;
        String hostDatetime = headers.get("X-Host-Datetime");
        if (hostDatetime != null){
            Log.d("X_HOST_DATETIME", "parseNetworkResponse: header -> Api.X_HOST_DATETIME = " + hostDatetime);
            Api.addHostDatetime(hostDatetime);
        }
        return parsedResponse;
    }
}
