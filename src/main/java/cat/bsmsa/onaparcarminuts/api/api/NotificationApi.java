/*
 * Wraps four user notification requests: listing them, marking one as read, discarding one and
 * registering a push token. Each method puts escaped ids into a path template and copies the
 * caller's authorization string into an Authorization header. It names the MaaS Token auth setting
 * and hands everything, with basePath, to the shared ApiInvoker. Results and errors reach only the
 * listeners passed in.
 */
package cat.bsmsa.onaparcarminuts.api.api;

import cat.bsmsa.onaparcarminuts.api.ApiInvoker;
import cat.bsmsa.onaparcarminuts.api.Pair;
import cat.bsmsa.onaparcarminuts.api.model.Notification;
import cat.bsmsa.onaparcarminuts.api.model.NotificationMarkAsRead;
import cat.bsmsa.onaparcarminuts.api.model.RegisterPushTokenRequest;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for the notification endpoints under basePath.
 * Each method is one request; the result (or any failure) goes to its listeners.
 */
public class NotificationApi {
    /**
     * Read at each request and empty until setBasePath is called.
     */
    String basePath = "";
    ApiInvoker apiInvoker = ApiInvoker.getInstance();

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    /**
     * GET /users/{userId}/notifications
     */
    public void notifications(String authorization, Integer userId, 
            final Response.Listener<List<Notification>> responseListener, final Response.ErrorListener errorListener) {
        // Example: if escapeString(7) yields 7, the path becomes /users/7/notifications.
        String path = "/users/{userId}/notifications"
                .replace("{userId}", ApiInvoker.escapeString(userId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        // The header value comes straight from parameterToString with no prefix added, so the
        // caller must pass the full Authorization value the server expects.
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // The array flag with Notification.class tells the invoker to decode a list of
        // Notification, matching the List<Notification> listener type.
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "array", Notification.class, responseListener, errorListener);
    }

    /**
     * PUT /users/{userId}/notifications/{notificationId}
     */
    public void markAsRead(Integer notificationId, Integer userId, String authorization, NotificationMarkAsRead body, 
            final Response.Listener<Notification> responseListener, final Response.ErrorListener errorListener) {
        // Parameters arrive as (notificationId, userId), the reverse of their order in the path,
        // so callers must take care not to swap them.
        String path = "/users/{userId}/notifications/{notificationId}"
                .replace("{notificationId}", ApiInvoker.escapeString(notificationId))
                .replace("{userId}", ApiInvoker.escapeString(userId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // body is the NotificationMarkAsRead payload sent with the PUT; the reply is decoded as a
        // single Notification.
        apiInvoker.call(basePath, path, "PUT", queryParams, body, headerParams, new String[] { "MaaS Token" },
                "", Notification.class, responseListener, errorListener);
    }

    /**
     * DELETE /users/{userId}/notifications/{notificationId}
     */
    public void discardNotification(Integer notificationId, Integer userId, String authorization, 
            final Response.Listener<String> responseListener, final Response.ErrorListener errorListener) {
        String path = "/users/{userId}/notifications/{notificationId}"
                .replace("{notificationId}", ApiInvoker.escapeString(notificationId))
                .replace("{userId}", ApiInvoker.escapeString(userId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // The reply is passed on as a String rather than a model object, so the listener gets
        // whatever text the DELETE returns.
        apiInvoker.call(basePath, path, "DELETE", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", String.class, responseListener, errorListener);
    }

    /**
     * POST /notifications/push
     */
    public void registerPush(String authorization, RegisterPushTokenRequest body, 
            final Response.Listener<String> responseListener, final Response.ErrorListener errorListener) {
        // Unlike the other three calls, this path has no user id; the token to register is carried
        // entirely in body.
        String path = "/notifications/push";
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "POST", queryParams, body, headerParams, new String[] { "MaaS Token" },
                "", String.class, responseListener, errorListener);
    }
}
