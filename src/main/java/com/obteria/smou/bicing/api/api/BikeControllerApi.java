package com.obteria.smou.bicing.api.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obteria.smou.bicing.api.ApiException;
import com.obteria.smou.bicing.api.ApiInvoker;
import com.obteria.smou.bicing.api.Pair;
import com.obteria.smou.bicing.api.model.UnlockBikeBean;
import com.obteria.smou.bicing.api.model.UnlockBikeResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for the bike endpoints under basePath. Each call reports through Volley
 * listeners, never through a return value.
 */
public class BikeControllerApi {
  String basePath = "";
  ApiInvoker apiInvoker = ApiInvoker.getInstance();

  public void setBasePath(String basePath) {
    this.basePath = basePath;
  }

  /**
   * POST /bikes/unlock
   */
  public void redirectToUnlockBike(String xAuthToken, String qr, UnlockBikeBean body,
      final Response.Listener<UnlockBikeResponse> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;
    String path = "/bikes/unlock";
    List<Pair> queryParams = new ArrayList<Pair>();
    Map<String, String> headerParams = new HashMap<String, String>();
    HashMap<String, String> formParams = new HashMap<String, String>();
    headerParams.put("Authorization", ApiInvoker.parameterToString(xAuthToken));
    queryParams.addAll(ApiInvoker.parameterToPairs("", "qr", qr));
    String accept = "application/json";
    String[] authNames = new String[] { "Auth Bicing" };

    try {
      apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, accept, authNames, new Response.Listener<String>() {
        @Override
        public void onResponse(String localVarResponse) {
          try {
            responseListener.onResponse((UnlockBikeResponse) ApiInvoker.deserialize(localVarResponse, "", UnlockBikeResponse.class));
          } catch (ApiException exception) {
            errorListener.onErrorResponse(new VolleyError(exception));
          }
        }
      }, errorListener);
    } catch (ApiException exception) {
      errorListener.onErrorResponse(new VolleyError(exception));
    }
  }
}
