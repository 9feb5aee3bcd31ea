package com.obteria.smou.bicing.api.auth;

import com.obteria.smou.bicing.api.Pair;

import java.util.List;
import java.util.Map;

/**
 * Implementations add entries to the two collections they are given, in place.
 */
public interface Authentication {
    /** Apply authentication settings to header and query params. */
    public void applyToParams(List<Pair> queryParams, Map<String, String> headerParams);
}
