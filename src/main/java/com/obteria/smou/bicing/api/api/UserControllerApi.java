package com.obteria.smou.bicing.api.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obteria.smou.bicing.api.ApiException;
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
  ApiInvoker apiInvoker = ApiInvoker.getInstance();

  public void setBasePath(String basePath) {
    this.basePath = basePath;
  }

  /**
   * GET /profile
   */
  public void getCustomerProfile(String xAuthToken,
      final Response.Listener<UserProfile> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = null;
    String path = "/profile";
    List<Pair> queryParams = new ArrayList<Pair>();
    Map<String, String> headerParams = new HashMap<String, String>();
    HashMap<String, String> formParams = new HashMap<String, String>();
    headerParams.put("Authorization", ApiInvoker.parameterToString(xAuthToken));
    String accept = "application/json";
    String[] authNames = new String[] { "Auth Bicing" };

    try {
      apiInvoker.invokeAPI(basePath, path, "GET", queryParams, postBody, headerParams, formParams, accept, authNames, new Response.Listener<String>() {
        @Override
        public void onResponse(String localVarResponse) {
          try {
            responseListener.onResponse((UserProfile) ApiInvoker.deserialize(localVarResponse, "", UserProfile.class));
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
