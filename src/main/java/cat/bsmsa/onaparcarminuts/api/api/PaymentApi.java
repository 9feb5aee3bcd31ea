/*
 * Sends one authorized DELETE to /payment/creditCard; no user or card id is passed, so the request
 * is identified only by the Authorization header value.
 */
package cat.bsmsa.onaparcarminuts.api.api;

import cat.bsmsa.onaparcarminuts.api.ApiInvoker;
import cat.bsmsa.onaparcarminuts.api.Pair;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for the payment endpoints under basePath.
 * Each method is one request; the result (or any failure) goes to its listeners.
 */
public class PaymentApi {
    /**
     * Starts empty; set it with setBasePath before calling deleteCreditcard.
     */
    String basePath = "";
    ApiInvoker apiInvoker = ApiInvoker.getInstance();

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    /**
     * DELETE /payment/creditCard
     */
    public void deleteCreditcard(String authorization, 
            final Response.Listener<String> responseListener, final Response.ErrorListener errorListener) {
        String path = "/payment/creditCard";
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // No body and no query pairs; the reply text reaches the listener as a String.
        apiInvoker.call(basePath, path, "DELETE", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", String.class, responseListener, errorListener);
    }
}
