/*
 * Fetches two lists from the remote API over the ApiInvoker held in apiInvoker: the profile's
 * vouchers and the current promotions. Each method builds its query pairs and headers, then hands
 * them with basePath to invokeAPI, which returns the raw body to a Volley listener. The body is
 * deserialized into a typed list for responseListener. Request errors, exceptions thrown by
 * invokeAPI and parse failures all reach the single errorListener as a VolleyError. basePath
 * starts empty and is passed as given to every request.
 */
package com.obteria.smou.bicing.api.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obteria.smou.bicing.api.ApiException;
import com.obteria.smou.bicing.api.ApiInvoker;
import com.obteria.smou.bicing.api.Pair;
import com.obteria.smou.bicing.api.model.Promotion;
import com.obteria.smou.bicing.api.model.VoucherBicing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoucherControllerApi {
  /**
   * Prefix handed to invokeAPI with each path; it stays empty until setBasePath is called.
   */
  String basePath = "";
  /**
   * Obtained once when the object is built; getInvoker and addHeader both work on this same
   * object.
   */
  ApiInvoker apiInvoker = ApiInvoker.getInstance();

  /**
   * Stores the header as a default on the invoker, not in the per-call headerParams that each
   * request method builds.
   */
  public void addHeader(String key, String value) {
    getInvoker().addDefaultHeader(key, value);
  }

  public ApiInvoker getInvoker() {
    return apiInvoker;
  }

  public void setBasePath(String basePath) {
    this.basePath = basePath;
  }

  public String getBasePath() {
    return basePath;
  }

  /**
   * @param xAuthToken BTW authorization header
   * @param filter Filter by type (USED, UNUSED, EXPIRED)
   * @param responseListener a callback function to listening response
   * @param errorListener a callback function to listening error
   */
  public void getAllVouchers (String xAuthToken, String filter, final Response.Listener<List<VoucherBicing>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = null;

    // create path and map variables
    String path = "/profile/vouchers".replaceAll("\\{format\\}","json");
    
    // query params
    List<Pair> queryParams = new ArrayList<Pair>();
    Map<String, String> headerParams = new HashMap<String, String>();
    HashMap<String,String> formParams = new HashMap<String, String>();

    // With a null filter no status pair is added, so the request carries no status query
    // parameter.
    if (filter != null) {
      queryParams.addAll(ApiInvoker.parameterToPairs("", "status", filter));
    }

    
    
    // The token goes into the Authorization header of this call only; it is not stored on the
    // invoker.
    headerParams.put("Authorization", ApiInvoker.parameterToString(xAuthToken));
  

    String accept = "application/json";
    // Names the auth scheme the invoker is asked to apply; getPromotion passes an empty array
    // instead.
    String[] authNames = new String[] { "Auth Bicing" };

    try {
      // invokeAPI reports through listeners: the String listener receives the raw body and the
      // ErrorListener receives request errors.
      apiInvoker.invokeAPI (basePath, path, "GET", queryParams, postBody, headerParams, formParams, accept, authNames, new Response.Listener<String>() {
        @Override
        public void onResponse(String localVarResponse) {
          try {
            // The body is read as a JSON array of VoucherBicing; the unchecked cast relies on
            // deserialize returning a List for the "array" container.
            responseListener.onResponse((List<VoucherBicing>) ApiInvoker.deserialize(localVarResponse,  "array", VoucherBicing.class));
             
          } catch (ApiException exception) {
            // A parse failure is wrapped in a VolleyError, so callers handle it through the same
            // errorListener as network errors.
            errorListener.onErrorResponse(new VolleyError(exception));
          }
        }
    }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
          errorListener.onErrorResponse(error);
        }
      });         
    } catch (ApiException exception) {
      // invokeAPI can throw ApiException directly; that failure is wrapped the same way, so no
      // exception escapes to the caller.
      errorListener.onErrorResponse(new VolleyError(exception));
    }
  }

    /**
     * Get current promotion
     *
     * @param productId Product id
     * @param responseListener a callback function to listening response
     * @param errorListener    a callback function to listening error
     */
    public void getPromotion(Long productId, final Response.Listener<List<Promotion>> responseListener, final Response.ErrorListener errorListener) {
        Object postBody = null;

        // create path and map variables
        String path = "/promotions".replaceAll("\\{format\\}", "json");

        // query params
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        HashMap<String, String> formParams = new HashMap<String, String>();

        // Unlike getAllVouchers, this request sends no Authorization header and no auth names. A
        // null productId leaves the query empty.
        if (productId != null) {
            queryParams.addAll(ApiInvoker.parameterToPairs("", "productId", productId));
        }

        String accept = "application/json";
        String[] authNames = new String[]{};

        try {
            apiInvoker.invokeAPI(basePath, path, "GET", queryParams, postBody, headerParams, formParams, accept, authNames, new Response.Listener<String>() {
                @Override
                public void onResponse(String localVarResponse) {
                    try {
                        // Parsed as a JSON array of Promotion and passed on exactly as
                        // getAllVouchers does.
                        responseListener.onResponse((List<Promotion>) ApiInvoker.deserialize(localVarResponse, "array", Promotion.class));
                    } catch (ApiException exception) {
                        errorListener.onErrorResponse(new VolleyError(exception));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    errorListener.onErrorResponse(error);
                }
            });
        } catch (ApiException exception) {
            errorListener.onErrorResponse(new VolleyError(exception));
        }
    }


}
