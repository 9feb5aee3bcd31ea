/*
 * Sends account requests for users. It registers a user, reads, updates and deletes one, reads its
 * global and payment status, starts payment processing, and resends the activation mail. Every
 * method builds a path with the escaped user id where needed, plus query pairs and headers. It
 * passes them with basePath to ApiInvoker.call and gets the outcome back only through the Volley
 * listeners. createUser is the one request that sends no Authorization header and no auth name.
 * All the others need the caller's token.
 */
package cat.bsmsa.onaparcarminuts.api.api;

import cat.bsmsa.onaparcarminuts.api.ApiInvoker;
import cat.bsmsa.onaparcarminuts.api.Pair;
import cat.bsmsa.onaparcarminuts.api.model.AccountRequest;
import cat.bsmsa.onaparcarminuts.api.model.CreateAccountResponse;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.api.model.UserGlobalStatus;
import cat.bsmsa.onaparcarminuts.api.model.UserPaymentStatus;
import cat.bsmsa.onaparcarminuts.api.model.UserUpdateRequest;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for the user account endpoints under basePath.
 * Each method is one request; the result (or any failure) goes to its listeners.
 */
public class UserApi {
    /**
     * Request path prefix. It is empty until setBasePath is called and is read at each call, so
     * changing it affects only later requests.
     */
    String basePath = "";
    /**
     * Fetched once from ApiInvoker.getInstance() when this object is created and used by every
     * method.
     */
    ApiInvoker apiInvoker = ApiInvoker.getInstance();

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    /**
     * POST /users
     */
    public void createUser(AccountRequest body, String clientId, 
            final Response.Listener<CreateAccountResponse> responseListener, final Response.ErrorListener errorListener) {
        // No user id exists yet, so the path has no placeholder, and the new account's data goes
        // in the body.
        String path = "/users";
        List<Pair> queryParams = new ArrayList<Pair>();
        // The client id is sent as the query pair "client_id", not as a header.
        queryParams.addAll(ApiInvoker.parameterToPairs("", "client_id", clientId));
        Map<String, String> headerParams = new HashMap<String, String>();
        // An empty auth-name array and no Authorization header, so registration is sent without a
        // token. The reply is a CreateAccountResponse rather than a User.
        apiInvoker.call(basePath, path, "POST", queryParams, body, headerParams, new String[] { },
                "", CreateAccountResponse.class, responseListener, errorListener);
    }

    /**
     * GET /users/{userId}
     */
    public void user(Integer userId, String authorization, 
            final Response.Listener<User> responseListener, final Response.ErrorListener errorListener) {
        // Same path as updateUser and deleteUser; only the HTTP method and body differ between the
        // three.
        String path = "/users/{userId}"
                .replace("{userId}", ApiInvoker.escapeString(userId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", User.class, responseListener, errorListener);
    }

    /**
     * PUT /users/{userId}
     */
    public void updateUser(Integer userId, String authorization, UserUpdateRequest body, 
            final Response.Listener<User> responseListener, final Response.ErrorListener errorListener) {
        String path = "/users/{userId}"
                .replace("{userId}", ApiInvoker.escapeString(userId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // The UserUpdateRequest is the PUT body, and the updated User is what reaches the
        // listener.
        apiInvoker.call(basePath, path, "PUT", queryParams, body, headerParams, new String[] { "MaaS Token" },
                "", User.class, responseListener, errorListener);
    }

    /**
     * DELETE /users/{userId}
     */
    public void deleteUser(Integer userId, String authorization, 
            final Response.Listener<String> responseListener, final Response.ErrorListener errorListener) {
        String path = "/users/{userId}"
                .replace("{userId}", ApiInvoker.escapeString(userId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // DELETE sends no body, and the reply is passed on as a raw String, not decoded into a
        // model.
        apiInvoker.call(basePath, path, "DELETE", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", String.class, responseListener, errorListener);
    }

    /**
     * GET /users/{userId}/status
     */
    public void userStatus(Integer userId, String authorization, 
            final Response.Listener<UserGlobalStatus> responseListener, final Response.ErrorListener errorListener) {
        String path = "/users/{userId}/status"
                .replace("{userId}", ApiInvoker.escapeString(userId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", UserGlobalStatus.class, responseListener, errorListener);
    }

    /**
     * GET /users/{userId}/paymentStatus
     */
    public void userPaymentStatus(Integer userId, String authorization, 
            final Response.Listener<UserPaymentStatus> responseListener, final Response.ErrorListener errorListener) {
        // The same path serves two methods: this GET only reads the UserPaymentStatus, while
        // processPaymentStatus POSTs to it.
        String path = "/users/{userId}/paymentStatus"
                .replace("{userId}", ApiInvoker.escapeString(userId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", UserPaymentStatus.class, responseListener, errorListener);
    }

    /**
     * POST /users/{userId}/paymentStatus
     */
    public void processPaymentStatus(Integer userId, String authorization, 
            final Response.Listener<UserPaymentStatus> responseListener, final Response.ErrorListener errorListener) {
        String path = "/users/{userId}/paymentStatus"
                .replace("{userId}", ApiInvoker.escapeString(userId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // A POST with a null body, so the path and token are all the server gets, and the answer
        // is a UserPaymentStatus like the GET's.
        apiInvoker.call(basePath, path, "POST", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", UserPaymentStatus.class, responseListener, errorListener);
    }

    /**
     * POST /users/{userId}/activationMail
     */
    public void resendActivationMail(String userId, String authorization, 
            final Response.Listener<String> responseListener, final Response.ErrorListener errorListener) {
        // Unlike the other methods, userId is a String here; it still goes through escapeString
        // before replacing the placeholder.
        String path = "/users/{userId}/activationMail"
                .replace("{userId}", ApiInvoker.escapeString(userId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // No body is sent, and the reply reaches the listener as a plain String.
        apiInvoker.call(basePath, path, "POST", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", String.class, responseListener, errorListener);
    }
}
