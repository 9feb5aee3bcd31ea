/*
 * Turns a client's call into a queued Volley request and carries the answer back. call wraps
 * invokeAPI, which merges default and per-call headers, applies each named authentication, builds
 * the escaped URL and queues an uncached request. The response string is parsed by deserialize
 * before it reaches the caller's typed listener. All clients share the one instance from
 * getInstance. initializeInstance must run first, since invokeAPI refuses to send without a queue.
 */
package com.obteria.smou.bicing.api;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.ApiInvoker.BodyRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonParseException;
import com.obteria.smou.bicing.api.auth.Authentication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Sends the bike-share requests through one Volley queue. The auth name "Auth Bicing" turns the
 * Authorization value the client put (the user's access token) into a Bearer token.
 */
public class ApiInvoker {
    private static final int TIMEOUT_SECONDS = 30;

    /**
     * Created lazily. Clients take it when they are constructed, so they all share one header map
     * and one queue.
     */
    private static ApiInvoker instance;
    private final Map<String, String> defaultHeaderMap = new HashMap<String, String>();
    private final Map<String, Authentication> authentications = new HashMap<String, Authentication>();
    private RequestQueue requestQueue;

    private ApiInvoker() {
        authentications.put("Auth Bicing", new OAuth());
    }

    public static ApiInvoker getInstance() {
        if (instance == null) {
            instance = new ApiInvoker();
        }
        return instance;
    }

    public static void initializeInstance(Context context) {
        ApiInvoker invoker = getInstance();
        // Repeated calls keep the first queue instead of making another.
        if (invoker.requestQueue == null) {
            invoker.requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    public void addDefaultHeader(String key, String value) {
        defaultHeaderMap.put(key, value);
    }

    /**
     * For example a list of 1 and 2 gives "1,2", and a null item inside a collection becomes
     * "null" through String.valueOf.
     */
    public static String parameterToString(Object param) {
        if (param == null) {
            return "";
        } else if (param instanceof Collection) {
            StringBuilder b = new StringBuilder();
            for (Object o : (Collection) param) {
                if (b.length() > 0) {
                    b.append(",");
                }
                b.append(String.valueOf(o));
            }
            return b.toString();
        } else {
            return String.valueOf(param);
        }
    }

    /**
     * A null value or name gives no pair; a collection gives one pair per item with the format
     * "multi", else one pair with the items joined by commas.
     */
    public static List<Pair> parameterToPairs(String collectionFormat, String name, Object value) {
        List<Pair> params = new ArrayList<Pair>();
        if (name == null || name.isEmpty() || value == null) {
            return params;
        }
        // With any format other than multi, a collection is joined into one pair; for example ids
        // and [3, 4] give ids=3%2C4 once escaped.
        if (value instanceof Collection && "multi".equals(collectionFormat)) {
            for (Object item : (Collection) value) {
                params.add(new Pair(name, parameterToString(item)));
            }
        } else {
            params.add(new Pair(name, parameterToString(value)));
        }
        return params;
    }

    /**
     * A path parameter, URL-encoded.
     */
    public static String escapeString(Object param) {
        return escape(parameterToString(param));
    }

    /**
     * @param containerType "array" or "list" for a JSON array of cls, else one cls
     */
    public static Object deserialize(String json, String containerType, Class cls) throws ApiException {
        try {
            // A String class returns the body unparsed, so a plain-text response needs no JSON. A
            // JSON error becomes a 500 ApiException.
            if ("array".equalsIgnoreCase(containerType) || "list".equalsIgnoreCase(containerType)) {
                return JsonUtil.deserializeToList(json, cls);
            } else if (String.class.equals(cls)) {
                return json;
            } else {
                return JsonUtil.deserializeToObject(json, cls);
            }
        } catch (JsonParseException e) {
            throw new ApiException(500, e.getMessage());
        }
    }

    public static String serialize(Object obj) {
        return JsonUtil.serialize(obj);
    }

    public void invokeAPI(String host, String path, String method, List<Pair> queryParams, Object body,
            Map<String, String> headerParams, Map<String, String> formParams, String contentType, String[] authNames,
            Response.Listener<String> listener, Response.ErrorListener errorListener) throws ApiException {
        if (requestQueue == null) {
            throw new ApiException(500, "ApiInvoker is not initialised: call Api.init(context)");
        }
        // Copying the defaults first lets per-call headers override them key by key and leaves the
        // shared map unchanged.
        Map<String, String> headers = new HashMap<String, String>(defaultHeaderMap);
        if (headerParams != null) {
            headers.putAll(headerParams);
        }
        // authNames must not be null. Authentication runs before the URL is built and before the
        // headers are used, so anything it adds is sent. An unknown name stops the request before
        // anything is queued.
        for (String authName : authNames) {
            Authentication auth = authentications.get(authName);
            if (auth == null) {
                throw new ApiException(500, "Authentication undefined: " + authName);
            }
            auth.applyToParams(queryParams, headers);
        }
        StringBuilder url = new StringBuilder(host).append(path);
        String separator = "?";
        // The first pair gets ? and the rest get &; for example qr=A B gives ?qr=A%20B.
        for (Pair param : queryParams) {
            url.append(separator).append(escape(param.getName())).append("=").append(escape(param.getValue()));
            separator = "&";
        }
        // A body is serialized to JSON and encoded as UTF-8, matching the charset added to the
        // content type. No body means no content.
        byte[] content = body != null ? serialize(body).getBytes(StandardCharsets.UTF_8) : null;
        Request<String> request = new BodyRequest(method(method), url.toString(), headers, content,
                contentType + "; charset=utf-8", listener, errorListener);
        request.setShouldCache(false);
        // Volley's cache is skipped, so each call reaches the server. The policy gives a 30-second
        // timeout, zero retries and a backoff multiplier of 1, so a timed-out request fails once
        // instead of being resent.
        request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(TIMEOUT_SECONDS), 0, 1f));
        requestQueue.add(request);
    }

    /**
     * Sends the request and hands the response, read as containerType/cls (see deserialize), to
     * listener; every failure, a parse error included, goes to errorListener.
     */
    public <T> void call(String host, String path, String method, List<Pair> queryParams, Object body,
            Map<String, String> headerParams, String[] authNames, final String containerType, final Class cls,
            final Response.Listener<T> listener, final Response.ErrorListener errorListener) {
        try {
            invokeAPI(host, path, method, queryParams, body, headerParams, null, "application/json", authNames,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The cast is unchecked: containerType and cls must match the
                                // listener's type, or the mismatch shows only where the value is
                                // used.
                                listener.onResponse((T) deserialize(response, containerType, cls));
                            } catch (ApiException exception) {
                                errorListener.onErrorResponse(new VolleyError(exception));
                            }
                        }
                    }, errorListener);
        } catch (ApiException exception) {
            // Setup failures, such as no queue or an unknown auth name or method, reach
            // errorListener at once, before call returns.
            errorListener.onErrorResponse(new VolleyError(exception));
        }
    }

    /**
     * Only these five upper-case names are accepted. Any other, lower-case get included, is a 500
     * ApiException.
     */
    private static int method(String method) throws ApiException {
        switch (method) {
            case "GET":
                return Request.Method.GET;
            case "POST":
                return Request.Method.POST;
            case "PUT":
                return Request.Method.PUT;
            case "DELETE":
                return Request.Method.DELETE;
            case "PATCH":
                return Request.Method.PATCH;
            default:
                throw new ApiException(500, "Unknown method " + method);
        }
    }

    private static String escape(String text) {
        try {
            // URLEncoder writes spaces as +, and turning them into %20 suits paths and queries. A
            // literal + is already %2B, so it is not affected.
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
