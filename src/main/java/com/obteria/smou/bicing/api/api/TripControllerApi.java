/*
 * Four trip calls each build a path, optional query pairs and an Authorization header, then hand
 * them to the shared ApiInvoker with the Auth Bicing authentication. Each result reaches its
 * listener parsed as one bean, never as an array. The two time credit calls post the same
 * TimeCreditBody type to /trips/timeCredit and its /availability subpath, and differ only in path
 * and result type. setBasePath must run before any call.
 */
package com.obteria.smou.bicing.api.api;

import com.android.volley.Response;
import com.obteria.smou.bicing.api.ApiInvoker;
import com.obteria.smou.bicing.api.Pair;
import com.obteria.smou.bicing.api.model.CustomerTripBean;
import com.obteria.smou.bicing.api.model.CustomerTripList;
import com.obteria.smou.bicing.api.model.TimeCreditAvailabilityBean;
import com.obteria.smou.bicing.api.model.TimeCreditBean;
import com.obteria.smou.bicing.api.model.TimeCreditBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for the trip and time credit endpoints under basePath. Each call reports through Volley
 * listeners, never through a return value.
 */
public class TripControllerApi {
  String basePath = "";
  ApiInvoker apiInvoker = ApiInvoker.getInstance();

  public void setBasePath(String basePath) {
    this.basePath = basePath;
  }

  /**
   * GET /trips
   */
  public void getCustomerTrips(String xAuthToken, Boolean open, String period,
      final Response.Listener<CustomerTripList> responseListener, final Response.ErrorListener errorListener) {
    String path = "/trips";
    List<Pair> queryParams = new ArrayList<Pair>();
    // Each filter is left out when null; for example open true with a null period gives ?open=true
    // only.
    queryParams.addAll(ApiInvoker.parameterToPairs("", "open", open));
    // period is sent as given: escaped by ApiInvoker but not checked here.
    queryParams.addAll(ApiInvoker.parameterToPairs("", "period", period));
    Map<String, String> headerParams = new HashMap<String, String>();
    headerParams.put("Authorization", ApiInvoker.parameterToString(xAuthToken));
    apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "Auth Bicing" },
        "", CustomerTripList.class, responseListener, errorListener);
  }

  /**
   * GET /trips/{tripId}
   */
  public void getCustomerTripById(String tripId, String xAuthToken,
      final Response.Listener<CustomerTripBean> responseListener, final Response.ErrorListener errorListener) {
    // tripId is escaped before substitution, so a / or a space cannot change the path; for example
    // a b gives /trips/a%20b. A null tripId gives /trips/, since parameterToString returns an
    // empty string.
    String path = "/trips/{tripId}".replace("{tripId}", ApiInvoker.escapeString(tripId));
    List<Pair> queryParams = new ArrayList<Pair>();
    Map<String, String> headerParams = new HashMap<String, String>();
    headerParams.put("Authorization", ApiInvoker.parameterToString(xAuthToken));
    // No query pairs are added, so the URL is the base path plus the substituted path.
    apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "Auth Bicing" },
        "", CustomerTripBean.class, responseListener, errorListener);
  }

  /**
   * POST /trips/timeCredit
   */
  public void requestTimeCredit(String xAuthToken, TimeCreditBody body,
      final Response.Listener<TimeCreditBean> responseListener, final Response.ErrorListener errorListener) {
    String path = "/trips/timeCredit";
    List<Pair> queryParams = new ArrayList<Pair>();
    Map<String, String> headerParams = new HashMap<String, String>();
    headerParams.put("Authorization", ApiInvoker.parameterToString(xAuthToken));
    // ApiInvoker serializes the body to JSON, and a null body sends the POST with no content.
    apiInvoker.call(basePath, path, "POST", queryParams, body, headerParams, new String[] { "Auth Bicing" },
        "", TimeCreditBean.class, responseListener, errorListener);
  }

  /**
   * POST /trips/timeCredit/availability
   */
  public void checkTimeCreditAvailability(String xAuthToken, TimeCreditBody body,
      final Response.Listener<TimeCreditAvailabilityBean> responseListener, final Response.ErrorListener errorListener) {
    String path = "/trips/timeCredit/availability";
    List<Pair> queryParams = new ArrayList<Pair>();
    Map<String, String> headerParams = new HashMap<String, String>();
    headerParams.put("Authorization", ApiInvoker.parameterToString(xAuthToken));
    // Same request shape as requestTimeCredit; only the path and the parsed
    // TimeCreditAvailabilityBean differ.
    apiInvoker.call(basePath, path, "POST", queryParams, body, headerParams, new String[] { "Auth Bicing" },
        "", TimeCreditAvailabilityBean.class, responseListener, errorListener);
  }
}
