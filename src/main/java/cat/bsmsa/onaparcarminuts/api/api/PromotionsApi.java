/*
 * Submits a promotion code: sendPromotionCode POSTs the PromotionApply body with the caller's
 * Authorization header through the shared ApiInvoker. It hands the decoded Promotion, or the
 * error, to the listeners.
 */
package cat.bsmsa.onaparcarminuts.api.api;

import cat.bsmsa.onaparcarminuts.api.ApiInvoker;
import cat.bsmsa.onaparcarminuts.api.Pair;
import cat.bsmsa.onaparcarminuts.api.model.Promotion;
import cat.bsmsa.onaparcarminuts.api.model.PromotionApply;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for the promotion code endpoints under basePath.
 * Each method is one request; the result (or any failure) goes to its listeners.
 */
public class PromotionsApi {
    /**
     * Empty until setBasePath runs; the value current at call time is used.
     */
    String basePath = "";
    ApiInvoker apiInvoker = ApiInvoker.getInstance();

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    /**
     * POST /promotions/apply
     */
    public void sendPromotionCode(String authorization, PromotionApply body, 
            final Response.Listener<Promotion> responseListener, final Response.ErrorListener errorListener) {
        String path = "/promotions/apply";
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // No query pairs are used and the code travels only in body; the MaaS Token auth name
        // matches the other authorized clients.
        apiInvoker.call(basePath, path, "POST", queryParams, body, headerParams, new String[] { "MaaS Token" },
                "", Promotion.class, responseListener, errorListener);
    }
}
