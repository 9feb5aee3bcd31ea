/*
 * Builds Volley requests from the parts the API clients pass in and sends them on one shared
 * queue. It works either through listeners (call and the first invokeAPI) or by blocking on a
 * RequestFuture (the second invokeAPI). createRequest merges default, per-call and auth headers,
 * appends URL-encoded query pairs, and picks a GetRequest or a BodyRequest. A BodyRequest's body
 * comes from an HttpEntity, form fields or a JSON-serialised object. initializeInstance must
 * create the queue first; until then every send fails with ApiException code 500.
 */
package cat.bsmsa.onaparcarminuts.api;

import android.content.Context;
import android.util.Base64;

import cat.bsmsa.onaparcarminuts.api.request.GetRequest;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;

/**
 * Sends the requests of the API clients through one Volley queue. Resolves the auth names:
 * "MaaS Token" sends the caller's access token as a Bearer token, "Basic authentication" the
 * app's client credentials.
 */
public class ApiInvoker {
    /**
     * Plain-text content type with an explicit UTF-8 charset, for callers that build text
     * entities.
     */
    public static final ContentType TEXT_PLAIN_UTF8 = ContentType.create("text/plain", StandardCharsets.UTF_8);
    /**
     * Used both as Volley's socket timeout in the retry policy and as the wait limit of the
     * blocking invokeAPI, so both give up after about the same time.
     */
    private static final int TIMEOUT_SECONDS = 30;

    /**
     * Created lazily; it can exist without a queue until initializeInstance runs.
     */
    private static ApiInvoker instance;
    /**
     * Filled by Api.init and never sent as is. Each request gets its own copy, so per-call headers
     * never leak into this map.
     */
    private final Map<String, String> defaultHeaderMap = new HashMap<String, String>();
    /**
     * Null until initializeInstance runs; queue() turns that into an ApiException.
     */
    private RequestQueue requestQueue;
    /**
     * Client credentials from string resources, used only by the Basic authentication scheme.
     */
    private String clientId;
    private String clientSecret;

    /**
     * Clients fetch this when they are constructed, so they all share one invoker, its headers and
     * its queue.
     */
    public static ApiInvoker getInstance() {
        if (instance == null) {
            instance = new ApiInvoker();
        }
        return instance;
    }

    /**
     * Makes the request queue and reads the client credentials from the resources.
     */
    public static void initializeInstance(Context context) {
        ApiInvoker invoker = getInstance();
        // The queue is created only once, so calling this again keeps pending requests, while the
        // credentials are reloaded every time.
        if (invoker.requestQueue == null) {
            invoker.requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        invoker.clientId = context.getString(R.string.client_id);
        invoker.clientSecret = context.getString(R.string.client_secret);
    }

    public void addDefaultHeader(String key, String value) {
        defaultHeaderMap.put(key, value);
    }

    /**
     * Example: null gives "", a Date gives its epoch milliseconds, a list [1, 2, 3] gives "1,2,3",
     * anything else its toString.
     */
    public static String parameterToString(Object param) {
        if (param == null) {
            // The empty result matters for headers: a null token becomes "", and the MaaS Token
            // step then removes it.
            return "";
        } else if (param instanceof Date) {
            return String.valueOf(((Date) param).getTime());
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
     * A collection gives one pair per item with the format "multi", else one pair with the items
     * joined by commas. A null value or name gives no pair.
     */
    public static List<Pair> parameterToPairs(String collectionFormat, String name, Object value) {
        List<Pair> params = new ArrayList<Pair>();
        if (name == null || name.isEmpty() || value == null) {
            return params;
        }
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
     * @param containerType "array" or "list" for a JSON array of cls, else one cls
     */
    public static Object deserialize(String json, String containerType, Class cls) throws ApiException {
        try {
            // Container types are matched ignoring case; the "" that clients pass for single
            // results falls through to the branches below.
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
        // Throws only before queuing (no queue, unknown method, unreadable entity). Every later
        // outcome goes to the listeners on Volley's delivery thread, the main thread by default.
        queue().add(createRequest(host, path, method, queryParams, body, headerParams, formParams, contentType, authNames, listener, errorListener));
    }

    /**
     * Sends the request and hands the response, read as containerType/cls (see deserialize), to
     * listener; every failure, a parse error included, goes to errorListener.
     */
    public <T> void call(String host, String path, String method, List<Pair> queryParams, Object body,
            Map<String, String> headerParams, String[] authNames, final String containerType, final Class cls,
            final Response.Listener<T> listener, final Response.ErrorListener errorListener) {
        // Always sends JSON without form fields. Setup errors thrown by invokeAPI are reported
        // through errorListener, so callers only ever hear back through their listeners.
        try {
            invokeAPI(host, path, method, queryParams, body, headerParams, null, "application/json", authNames,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Unchecked cast: with containerType "array" the result is a List
                                // of cls, otherwise a cls (or the String), and it must match the
                                // caller's T.
                                listener.onResponse((T) deserialize(response, containerType, cls));
                            } catch (ApiException exception) {
                                // The ApiException stays as the VolleyError's cause, so its code
                                // can be read back with getCause.
                                errorListener.onErrorResponse(new VolleyError(exception));
                            }
                        }
                    }, errorListener);
        } catch (ApiException exception) {
            errorListener.onErrorResponse(new VolleyError(exception));
        }
    }

    /**
     * Waits for the response; must not run on the main thread, which delivers it.
     */
    public String invokeAPI(String host, String path, String method, List<Pair> queryParams, Object body,
            Map<String, String> headerParams, Map<String, String> formParams, String contentType, String[] authNames)
            throws ApiException, InterruptedException, ExecutionException, TimeoutException {
        // The future acts as both listener and error listener; a failure surfaces from get as an
        // ExecutionException wrapping the VolleyError.
        RequestFuture<String> future = RequestFuture.newFuture();
        Request<String> request = createRequest(host, path, method, queryParams, body, headerParams, formParams, contentType, authNames, future, future);
        // Linking the request lets a cancel on the future cancel the queued request too.
        future.setRequest(request);
        queue().add(request);
        // Throws TimeoutException after 30 seconds without a response.
        return future.get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    private RequestQueue queue() throws ApiException {
        if (requestQueue == null) {
            // Raised when Api.getInstance was never called, since that is what runs
            // initializeInstance.
            throw new ApiException(500, "ApiInvoker is not initialised: call Api.getInstance(context).init()");
        }
        return requestQueue;
    }

    private Request<String> createRequest(String host, String path, String method, List<Pair> queryParams, Object body,
            Map<String, String> headerParams, Map<String, String> formParams, String contentType, String[] authNames,
            Response.Listener<String> listener, Response.ErrorListener errorListener) throws ApiException {
        // Host and path are joined verbatim, so host must not end with a slash when path starts
        // with one.
        StringBuilder url = new StringBuilder(host).append(path);
        // Defaults go in first, per-call headers override them, and then auth reads and rewrites
        // the merged Authorization value; in any other order the caller's token would be lost or
        // not prefixed.
        Map<String, String> headers = new HashMap<String, String>(defaultHeaderMap);
        if (headerParams != null) {
            headers.putAll(headerParams);
        }
        updateParamsForAuth(authNames, headers);
        if (queryParams != null && !queryParams.isEmpty()) {
            String separator = url.indexOf("?") < 0 ? "?" : "&";
            for (Pair param : queryParams) {
                url.append(separator).append(escape(param.getName())).append("=").append(escape(param.getValue()));
                separator = "&";
            }
        }

        Request<String> request;
        // GET requests ignore body, formParams and contentType.
        if ("GET".equals(method)) {
            request = new GetRequest(url.toString(), headers, null, listener, errorListener);
        } else {
            byte[] content = null;
            String type = contentType;
            // Body sources in priority order: a prebuilt HttpEntity, then form fields, then a
            // JSON-serialised object. With none of them, the request has no body.
            if (body instanceof HttpEntity) {
                HttpEntity entity = (HttpEntity) body;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    entity.writeTo(out);
                } catch (IOException e) {
                    throw new ApiException(500, e.getMessage());
                }
                content = out.toByteArray();
                // The entity's own content type wins, for example one carrying a multipart
                // boundary; contentType is only the fallback.
                type = entity.getContentType() != null ? entity.getContentType().getValue() : contentType;
            } else if (formParams != null && !formParams.isEmpty() && contentType != null
                    && contentType.startsWith("application/x-www-form-urlencoded")) {
                // Form fields are used only with a form-urlencoded content type, and they appear
                // in the map's iteration order.
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> param : formParams.entrySet()) {
                    if (form.length() > 0) {
                        form.append("&");
                    }
                    form.append(escape(param.getKey())).append("=").append(escape(param.getValue()));
                }
                content = form.toString().getBytes(StandardCharsets.UTF_8);
            } else if (body != null) {
                content = serialize(body).getBytes(StandardCharsets.UTF_8);
                // Example: "application/json" becomes "application/json; charset=utf-8", matching
                // the UTF-8 bytes above.
                type = contentType + "; charset=utf-8";
            }
            request = new BodyRequest(method(method), url.toString(), headers, content, type, listener, errorListener);
        }
        // Bypasses Volley's response cache, so each call reaches the server.
        request.setShouldCache(false);
        // 30000 ms timeout, 0 retries and backoff 1: each request is attempted once, so a POST is
        // never silently sent twice.
        request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(TIMEOUT_SECONDS), 0, 1f));
        return request;
    }

    /**
     * "MaaS Token" turns the Authorization value the client put (the access token) into a Bearer
     * token, or drops it when empty; "Basic authentication" replaces it by the client credentials.
     */
    private void updateParamsForAuth(String[] authNames, Map<String, String> headers) {
        // A null list means no auth, and an empty one, as DataApi passes, changes nothing either.
        // When several names are given, later ones win, since each rewrites Authorization.
        if (authNames == null) {
            return;
        }
        for (String authName : authNames) {
            if ("MaaS Token".equals(authName)) {
                String token = headers.get("Authorization");
                // Example: null or "" removes the header, "abc" becomes "Bearer abc", and "Bearer
                // abc" is kept, so the prefix is never doubled.
                if (token == null || token.isEmpty()) {
                    headers.remove("Authorization");
                } else if (!token.startsWith("Bearer ")) {
                    headers.put("Authorization", "Bearer " + token);
                }
            } else if ("Basic authentication".equals(authName)) {
                // Encoded with NO_WRAP so the Base64 text stays on one line, as a header value
                // must.
                String credentials = clientId + ":" + clientSecret;
                headers.put("Authorization", "Basic "
                        + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            }
        }
    }

    /**
     * Only upper-case names are mapped. GET never reaches here, and any other text, "post"
     * included, fails with code 500 before anything is sent.
     */
    private static int method(String method) throws ApiException {
        switch (method) {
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

    /**
     * A path parameter, URL-encoded.
     */
    public static String escapeString(Object param) {
        // Example: 42 gives "42", "a b" gives "a%20b", and null gives "", which leaves an empty
        // path segment.
        return escape(parameterToString(param));
    }

    private static String escape(String text) {
        try {
            // URLEncoder writes spaces as "+", and a literal "+" has already become %2B, so this
            // replace only turns spaces into %20.
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is guaranteed by Java, so this fallback to the unencoded text is not
            // reached in practice.
            return text;
        }
    }

    /**
     * A request with a body (or none) and the given headers; the bike-share invoker sends its
     * requests as these too.
     */
    public static class BodyRequest extends StringRequest {
        /**
         * Returned as given, so the map must already hold the defaults and the auth header.
         */
        private final Map<String, String> headers;
        private final byte[] body;
        private final String contentType;

        public BodyRequest(int method, String url, Map<String, String> headers, byte[] body, String contentType,
                Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            this.headers = headers;
            this.body = body;
            this.contentType = contentType;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            return headers;
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            // Null means no body is written.
            return body;
        }

        @Override
        public String getBodyContentType() {
            // With no type given, Volley's default form-urlencoded content type applies.
            return contentType != null ? contentType : super.getBodyContentType();
        }
    }
}
