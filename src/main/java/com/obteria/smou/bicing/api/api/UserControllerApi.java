/*
 * Builds the request that reads the caller's user profile and passes it to a shared ApiInvoker.
 * The invoker gets the base path, the endpoint path, the HTTP method, the headers and the
 * UserProfile class that the reply is decoded into.
 */
package com.obteria.smou.bicing.api.api;

import com.android.volley.Response;
import com.obteria.smou.bicing.api.ApiInvoker;
import com.obteria.smou.bicing.api.Pair;
import com.obteria.smou.bicing.api.model.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for the user profile endpoints under basePath. Each call reports through Volley
 * listeners, never through a return value.
 */
public class UserControllerApi {
  String basePath = "";
  /**
   * Fetched once when the client is constructed; setBasePath changes only the path and leaves this
   * invoker as it is.
   */
  ApiInvoker apiInvoker = ApiInvoker.getInstance();

  public void setBasePath(String basePath) {
    this.basePath = basePath;
  }

  /**
   * GET /profile
   */
  public void getCustomerProfile(String xAuthToken,
      final Response.Listener<UserProfile> responseListener, final Response.ErrorListener errorListener) {
    String path = "/profile";
    List<Pair> queryParams = new ArrayList<Pair>();
    Map<String, String> headerParams = new HashMap<String, String>();
    // The token is sent in the Authorization header after conversion by parameterToString; the
    // request carries no query parameters and no body.
    headerParams.put("Authorization", ApiInvoker.parameterToString(xAuthToken));
    apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "Auth Bicing" },
        "", UserProfile.class, responseListener, errorListener);
  }
}
