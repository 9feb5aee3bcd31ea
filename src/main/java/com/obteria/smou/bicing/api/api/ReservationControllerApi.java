package com.obteria.smou.bicing.api.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obteria.smou.bicing.api.ApiException;
import com.obteria.smou.bicing.api.ApiInvoker;
import com.obteria.smou.bicing.api.Pair;
import com.obteria.smou.bicing.api.model.BikeReservationBean;
import com.obteria.smou.bicing.api.model.ReserveBikeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for the bike reservation endpoints under basePath. Each call reports through Volley
 * listeners, never through a return value.
 */
public class ReservationControllerApi {
  String basePath = "";
  ApiInvoker apiInvoker = ApiInvoker.getInstance();

  public void setBasePath(String basePath) {
    this.basePath = basePath;
  }

  /**
   * GET /reservations
   */
  public void getActiveReservations(String xAuthToken, Boolean active,
      final Response.Listener<List<BikeReservationBean>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = null;
    String path = "/reservations";
    List<Pair> queryParams = new ArrayList<Pair>();
    Map<String, String> headerParams = new HashMap<String, String>();
    HashMap<String, String> formParams = new HashMap<String, String>();
    headerParams.put("Authorization", ApiInvoker.parameterToString(xAuthToken));
    queryParams.addAll(ApiInvoker.parameterToPairs("", "active", active));
    String accept = "application/json";
    String[] authNames = new String[] { "Auth Bicing" };

    try {
      apiInvoker.invokeAPI(basePath, path, "GET", queryParams, postBody, headerParams, formParams, accept, authNames, new Response.Listener<String>() {
        @Override
        public void onResponse(String localVarResponse) {
          try {
            responseListener.onResponse((List<BikeReservationBean>) ApiInvoker.deserialize(localVarResponse, "array", BikeReservationBean.class));
          } catch (ApiException exception) {
            errorListener.onErrorResponse(new VolleyError(exception));
          }
        }
      }, errorListener);
    } catch (ApiException exception) {
      errorListener.onErrorResponse(new VolleyError(exception));
    }
  }

  /**
   * POST /reservations
   */
  public void reserveBike(String xAuthToken, ReserveBikeBean body,
      final Response.Listener<BikeReservationBean> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;
    String path = "/reservations";
    List<Pair> queryParams = new ArrayList<Pair>();
    Map<String, String> headerParams = new HashMap<String, String>();
    HashMap<String, String> formParams = new HashMap<String, String>();
    headerParams.put("Authorization", ApiInvoker.parameterToString(xAuthToken));
    String accept = "application/json";
    String[] authNames = new String[] { "Auth Bicing" };

    try {
      apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, accept, authNames, new Response.Listener<String>() {
        @Override
        public void onResponse(String localVarResponse) {
          try {
            responseListener.onResponse((BikeReservationBean) ApiInvoker.deserialize(localVarResponse, "", BikeReservationBean.class));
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
