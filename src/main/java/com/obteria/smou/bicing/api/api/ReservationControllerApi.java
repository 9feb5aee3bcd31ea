/*
 * Two calls share the /reservations path and are told apart by method: GET reads reservations, and
 * POST sends a ReserveBikeBean and gets one reservation back. Both put the raw token in
 * Authorization, name the Auth Bicing authentication and hand everything to the shared ApiInvoker.
 * The base path must be set before either call.
 */
package com.obteria.smou.bicing.api.api;

import com.android.volley.Response;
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
    String path = "/reservations";
    List<Pair> queryParams = new ArrayList<Pair>();
    // A null active sends no filter; true or false is sent as active=true or active=false through
    // String.valueOf.
    queryParams.addAll(ApiInvoker.parameterToPairs("", "active", active));
    Map<String, String> headerParams = new HashMap<String, String>();
    headerParams.put("Authorization", ApiInvoker.parameterToString(xAuthToken));
    // The container type array makes ApiInvoker parse the response as a JSON array, one
    // BikeReservationBean per element.
    apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "Auth Bicing" },
        "array", BikeReservationBean.class, responseListener, errorListener);
  }

  /**
   * POST /reservations
   */
  public void reserveBike(String xAuthToken, ReserveBikeBean body,
      final Response.Listener<BikeReservationBean> responseListener, final Response.ErrorListener errorListener) {
    String path = "/reservations";
    List<Pair> queryParams = new ArrayList<Pair>();
    Map<String, String> headerParams = new HashMap<String, String>();
    headerParams.put("Authorization", ApiInvoker.parameterToString(xAuthToken));
    // An empty container type parses the response as a single BikeReservationBean. The body is
    // serialized to JSON, and a null body sends no content.
    apiInvoker.call(basePath, path, "POST", queryParams, body, headerParams, new String[] { "Auth Bicing" },
        "", BikeReservationBean.class, responseListener, errorListener);
  }
}
