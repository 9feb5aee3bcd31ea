/*
 * Builds the unlock request and leaves sending, authentication and parsing to the shared
 * ApiInvoker. setBasePath must be called first, as Api's factory does, or the URL is the bare
 * path.
 */
package com.obteria.smou.bicing.api.api;

import com.android.volley.Response;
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
    String path = "/bikes/unlock";
    List<Pair> queryParams = new ArrayList<Pair>();
    // A null qr adds no query parameter, so the URL ends at /bikes/unlock.
    queryParams.addAll(ApiInvoker.parameterToPairs("", "qr", qr));
    Map<String, String> headerParams = new HashMap<String, String>();
    // The raw token goes in as Authorization, and the Auth Bicing step in ApiInvoker then rewrites
    // it. A null token becomes an empty string.
    headerParams.put("Authorization", ApiInvoker.parameterToString(xAuthToken));
    apiInvoker.call(basePath, path, "POST", queryParams, body, headerParams, new String[] { "Auth Bicing" },
        "", UnlockBikeResponse.class, responseListener, errorListener);
  }
}
