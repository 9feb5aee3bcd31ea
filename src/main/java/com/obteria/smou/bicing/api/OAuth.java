/*
 * Implements the Authentication hook that rewrites request headers. applyToParams replaces the
 * Authorization header value with that same value prefixed by "Bearer ".
 */
package com.obteria.smou.bicing.api;

import com.obteria.smou.bicing.api.auth.Authentication;

import java.util.List;
import java.util.Map;

/**
 * OAuth Utils to Apply Token During API Calls
 *
 */
public class OAuth implements Authentication {

    public void setToken(String token) {
        this.token = token;
    }

    String token;

    @Override
    public void applyToParams(List<Pair> queryParams, Map<String, String> headerParams) {
        headerParams.put("Authorization", "Bearer " + headerParams.get("Authorization"));
    }
}
