/*
 * Calls the coupon endpoints. Each method fills in the path, the optional query filters and the
 * caller's token as the Authorization header, then hands them to the shared invoker's call with
 * the MaaS Token scheme. Results reach the listeners as a Coupon list, a single Coupon, or raw
 * text for useCoupon.
 */
package cat.bsmsa.onaparcarminuts.api.api;

import cat.bsmsa.onaparcarminuts.api.ApiInvoker;
import cat.bsmsa.onaparcarminuts.api.Pair;
import cat.bsmsa.onaparcarminuts.api.model.Coupon;
import cat.bsmsa.onaparcarminuts.api.model.CouponsUse;
import cat.bsmsa.onaparcarminuts.api.model.ScanCupon;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for the coupon endpoints under basePath.
 * Each method is one request; the result (or any failure) goes to its listeners.
 */
public class CouponsApi {
    /**
     * Prefixes every path, so it must be set (Api.coupons does this) before any call.
     */
    String basePath = "";
    /**
     * Taken at construction. Unless Api.getInstance has created the queue, each call reports an
     * ApiException with code 500 through errorListener.
     */
    ApiInvoker apiInvoker = ApiInvoker.getInstance();

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    /**
     * GET /coupons
     */
    public void getAllCoupons(String authorization, Integer ticketId, Integer serviceId, Boolean used, 
            final Response.Listener<List<Coupon>> responseListener, final Response.ErrorListener errorListener) {
        String path = "/coupons";
        List<Pair> queryParams = new ArrayList<Pair>();
        // Null filters yield no pair, so only the given ones reach the query string, e.g. only
        // used=true.
        queryParams.addAll(ApiInvoker.parameterToPairs("", "ticketId", ticketId));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "serviceId", serviceId));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "used", used));
        Map<String, String> headerParams = new HashMap<String, String>();
        // A null token becomes "" here, and the MaaS Token step then drops the header instead of
        // sending an empty Bearer value.
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // "array" makes the response a List of Coupon.
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "array", Coupon.class, responseListener, errorListener);
    }

    /**
     * POST /coupons/scan
     */
    public void scanQr(String authorization, ScanCupon body, 
            final Response.Listener<Coupon> responseListener, final Response.ErrorListener errorListener) {
        String path = "/coupons/scan";
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // The ScanCupon body is serialised to JSON; a null body sends no content.
        apiInvoker.call(basePath, path, "POST", queryParams, body, headerParams, new String[] { "MaaS Token" },
                "", Coupon.class, responseListener, errorListener);
    }

    /**
     * POST /coupons/{couponId}/confirm
     */
    public void confirmCoupon(String couponId, String authorization, 
            final Response.Listener<Coupon> responseListener, final Response.ErrorListener errorListener) {
        // The id is URL-encoded before substitution, e.g. "a b" gives /coupons/a%20b/confirm.
        String path = "/coupons/{couponId}/confirm"
                .replace("{couponId}", ApiInvoker.escapeString(couponId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // A POST with no body, so the request content is null.
        apiInvoker.call(basePath, path, "POST", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", Coupon.class, responseListener, errorListener);
    }

    /**
     * POST /coupons/use
     */
    public void useCoupon(String authorization, CouponsUse body, 
            final Response.Listener<String> responseListener, final Response.ErrorListener errorListener) {
        String path = "/coupons/use";
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // String.class hands the reply text over unparsed.
        apiInvoker.call(basePath, path, "POST", queryParams, body, headerParams, new String[] { "MaaS Token" },
                "", String.class, responseListener, errorListener);
    }
}
