package stubserver;

import static stubserver.Http.bool;
import static stubserver.Http.fail;
import static stubserver.Http.integer;
import static stubserver.Http.obj;
import static stubserver.Http.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Accounts of the server stand-in (see {@link StubServer}): OAuth tokens, sign-up and e-mail
 * activation, password change and reset, profile, terms, notifications.
 */
class Accounts {

    private final State s;

    Accounts(State s) {
        this.s = s;
    }

    // ---- OAuth ----

    Object token(Http.Call c) {
        String client = c.basicClient() != null ? c.basicClient() : c.q("client_id");
        if (client == null) throw fail(401, "invalid_client", "Client authentication is required");
        String grant = c.q("grant_type");
        State.Session old = null;
        State.User u;
        if ("password".equals(grant)) {
            u = c.q("username") == null ? null : s.user(c.q("username"));
            if (u == null || !u.password.equals(c.q("password"))) throw fail(401, "error_201", "error_201");
        } else if ("refresh_token".equals(grant)) {
            old = c.q("refresh_token") == null ? null : s.refreshTokens.get(c.q("refresh_token"));
            if (old == null || !s.users.containsKey(old.userId)) throw fail(401, "invalid_grant", "Invalid refresh token");
            u = s.users.get(old.userId);
        } else {
            throw fail(400, "unsupported_grant_type", "Unsupported grant type: " + grant);
        }
        if (old != null) {
            s.tokens.remove(old.access);
            s.refreshTokens.remove(old.refresh);
        }
        State.Session n = s.login(u);
        return obj("access_token", n.access, "token_type", "bearer", "refresh_token", n.refresh,
                "expires_in", s.tokenSeconds, "scope", "read write", "userId", u.id, "jti", n.access,
                "PsetCreditCard", u.card == null, "PaddVehicles", s.vehiclesOf(u).isEmpty(),
                "PisAdmin", false, "PfineAnnulation", true, "PlegalEntityList", "1", "postLoginDialog", postLoginDialog(u));
    }

    /**
     * What the user must see on signing in: the message set for the account, else (as names of the
     * app's strings) a pending payment, else new terms to review.
     */
    private String postLoginDialog(State.User u) {
        if (u.postLoginDialog != null) return u.postLoginDialog;
        if (s.owed(u).signum() > 0) return "make_payment_description";
        return mustReview(u) ? "conditions_update" : null;
    }

    private boolean mustReview(State.User u) {
        return u.serviceConditions == null || u.serviceConditions != s.lastServiceConditions() || u.privacyPolicies.isEmpty();
    }

    Object logout(Http.Call c) {
        s.auth(c);
        State.Session session = s.tokens.remove(c.token());
        s.refreshTokens.remove(session.refresh);
        return "OK";
    }

    Object changePassword(Http.Call c) {
        State.User u = s.auth(c);
        JsonObject b = c.json();
        if (!u.password.equals(str(b, "oldPassword"))) throw fail(400, "error_202", "Wrong current password");
        u.password = password(str(b, "newPassword"));
        return "OK";
    }

    /** The new password; 400 error_password when it is shorter than 6. */
    private static String password(String password) {
        if (password == null || password.length() < 6) throw fail(400, "error_password", "Password too short");
        return password;
    }

    /** Sends the reset mail with its code. */
    Object resetInfo(Http.Call c) {
        State.User u = c.q("email") == null ? null : s.user(c.q("email"));
        if (u == null) throw fail(404, "error_201", "error_201");
        u.resetCode = UUID.randomUUID().toString().substring(0, 8);
        s.mail(u, "Reset your password", "Your code: " + u.resetCode + "  " + c.host + "/api/oauth/resetPwd/validate?authorizationCode="
                + u.resetCode + "&email=" + u.email);
        return "OK";
    }

    /** The link of the reset mail: a page that sets the new password. */
    Object resetValidate(Http.Call c) {
        State.User u = c.q("email") == null ? null : s.user(c.q("email"));
        if (u == null || u.resetCode == null || !u.resetCode.equals(c.q("authorizationCode"))) throw fail(400, "error_reset_code");
        return new Http.Page("<html><body><h1>New password</h1><p>" + u.email + "</p>"
                + "<form method='post' action='/api/oauth/resetPwd'>"
                + "<input type='hidden' name='email' value='" + u.email + "'/>"
                + "<input type='hidden' name='authorizationCode' value='" + u.resetCode + "'/>"
                + "<input type='password' name='password' id='password' placeholder='New password'/>"
                + "<button type='submit' id='save'>Save</button></form></body></html>");
    }

    /** The new password, from the app (JSON) or from the page of the reset mail (a form: answers a page). */
    Object reset(Http.Call c) {
        if (c.form.isEmpty()) return reset(c.json());
        try {
            reset(Http.GSON.toJsonTree(c.form).getAsJsonObject());
            return new Http.Page("<html><body><p>Password changed: sign in with the new one</p></body></html>");
        } catch (Http.Fail f) {
            return new Http.Page("<html><body><p>Password not changed: " + ((Map<?, ?>) f.body).get("message") + "</p></body></html>");
        }
    }

    private Object reset(JsonObject b) {
        State.User u = str(b, "email") == null ? null : s.user(str(b, "email"));
        String code = str(b, "authorizationCode") != null ? str(b, "authorizationCode") : str(b, "code");
        if (u == null || u.resetCode == null || !u.resetCode.equals(code)) throw fail(400, "error_reset_code");
        u.password = password(str(b, "password") != null ? str(b, "password") : str(b, "newPassword"));
        u.resetCode = null;
        return "OK";
    }

    // ---- Users ----

    Object createUser(Http.Call c) {
        JsonObject b = c.json();
        State.User u = s.newUser(str(b, "email"), password(str(b, "password")));
        update(u, b);
        if (str(b, "accountType") != null) u.accountType = str(b, "accountType");
        u.serviceConditions = integer(b, "useConditionsId");
        u.serviceAcceptedAt = System.currentTimeMillis();
        if (b.has("privacyPolicies") && b.get("privacyPolicies").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("privacyPolicies")) u.privacyPolicies.add(e.getAsInt());
            u.privacyAcceptedAt = u.serviceAcceptedAt;
        }
        activationMail(u, c);
        s.notify(u, State.NO_ACTION, "Welcome", "Your account is ready once you confirm your e-mail.", null);
        return obj("userId", u.id);
    }

    private void activationMail(State.User u, Http.Call c) {
        s.mail(u, "Activate your account", c.host + "/api/users/activate?code=" + u.activationCode);
    }

    /** The link of the activation mail. */
    Object activate(Http.Call c) {
        for (State.User u : s.users.values()) {
            if (u.activationCode != null && u.activationCode.equals(c.q("code"))) {
                u.status = State.ACTIVE;
                return new Http.Page("<html><body><h1>Account activated</h1><p>" + u.email + "</p></body></html>");
            }
        }
        throw fail(404, "error_activation_code");
    }

    Object resendActivation(Http.Call c) {
        State.User u = s.auth(c, "userId");
        if (u.status == State.ACTIVE) throw fail(409, "error_user_active", "The account is already active");
        activationMail(u, c);
        return "OK";
    }

    Object user(Http.Call c) {
        return s.userJson(s.auth(c, "userId"));
    }

    Object updateUser(Http.Call c) {
        State.User u = s.auth(c, "userId");
        update(u, c.json());
        return s.userJson(u);
    }

    private void update(State.User u, JsonObject b) {
        if (str(b, "firstName") != null) u.firstName = str(b, "firstName");
        if (str(b, "lastName") != null) u.lastName = str(b, "lastName");
        if (str(b, "documentNumber") != null) u.documentNumber = str(b, "documentNumber");
        if (integer(b, "documentTypeId") != null) u.documentTypeId = integer(b, "documentTypeId");
        if (str(b, "mobilePhone") != null) u.mobilePhone = str(b, "mobilePhone");
        if (str(b, "mobilePrefix") != null) u.mobilePrefix = str(b, "mobilePrefix");
        if (str(b, "locale") != null) u.locale = str(b, "locale");
        if (b.has("imageData")) u.imageData = str(b, "imageData");
        if (b.has("permissions") && b.get("permissions").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : b.getAsJsonObject("permissions").entrySet()) {
                u.permissions.put(e.getKey(), e.getValue());
            }
        }
    }

    Object deleteUser(Http.Call c) {
        State.User u = s.auth(c, "userId");
        String why = deleteWarning(u);
        if (why != null) throw fail(409, "error_211", why);
        s.users.remove(u.id);
        s.tokens.values().removeIf(x -> x.userId == u.id);
        s.refreshTokens.values().removeIf(x -> x.userId == u.id);
        s.vehicles.values().removeIf(v -> v.get("userId").equals(u.id));
        return "OK";
    }

    private String deleteWarning(State.User u) {
        if (!s.activeTickets(u).isEmpty()) return "You have a service in progress";
        if (s.owed(u).signum() > 0) return "You have unpaid tickets";
        return null;
    }

    Object userStatus(Http.Call c) {
        State.User u = s.auth(c, "userId");
        String why = deleteWarning(u);
        return obj("userId", u.id, "canDelete", why == null, "deleteWarning", why != null, "deleteWarningMessage", why);
    }

    Object paymentStatus(Http.Call c) {
        return s.paymentStatus(s.auth(c, "userId"));
    }

    /** Settles what is owed against a card a test seeded; with a card from the gateway's page it stays owed. */
    Object processPayment(Http.Call c) {
        State.User u = s.auth(c, "userId");
        if (u.card == null) throw fail(409, "error_no_credit_card", "No credit card");
        s.settle(u);
        return s.paymentStatus(u);
    }

    // ---- Terms ----

    Object terms(Http.Call c) {
        return termsJson(s.auth(c, "userId"), c);
    }

    Object saveTerms(Http.Call c) {
        State.User u = s.auth(c, "userId");
        JsonObject b = c.json();
        long now = System.currentTimeMillis();
        if (integer(b, "serviceConditions") != null) {
            u.serviceConditions = integer(b, "serviceConditions");
            u.serviceAcceptedAt = now;
        }
        if (b.has("privacyPolicies") && b.get("privacyPolicies").isJsonArray()) {
            u.privacyPolicies.clear();
            for (JsonElement e : b.getAsJsonArray("privacyPolicies")) {
                if (!privacyPolicies(c).toString().contains("\"privacyPoliciesId\":" + e.getAsInt() + ",")) throw fail(404, "error_privacy_policy");
                u.privacyPolicies.add(e.getAsInt());
            }
            u.privacyAcceptedAt = now;
        }
        return termsJson(u, c);
    }

    private Object termsJson(State.User u, Http.Call c) {
        JsonArray conditions = serviceConditions(c);
        JsonObject last = conditions.get(conditions.size() - 1).getAsJsonObject();
        return obj("userId", u.id, "currentServiceCondition", u.serviceConditions,
                "currentPrivacyPolicy", u.privacyPolicies.isEmpty() ? null : u.privacyPolicies.get(u.privacyPolicies.size() - 1),
                "lastServiceConditions", last, "lastPrivacyPolicies", privacyPolicies(c),
                "serviceAcceptedAt", u.serviceAcceptedAt, "privacyAcceptedAt", u.privacyAcceptedAt,
                "userMustReview", mustReview(u));
    }

    JsonArray serviceConditions(Http.Call c) {
        return State.server(s.data.getAsJsonObject("terms").get("serviceConditions"), c).getAsJsonArray();
    }

    JsonArray privacyPolicies(Http.Call c) {
        return State.server(s.data.getAsJsonObject("terms").get("privacyPolicies"), c).getAsJsonArray();
    }

    // ---- Notifications ----

    Object notifications(Http.Call c) {
        State.User u = s.auth(c, "userId");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : s.notifications) if (n.get("userId").equals(u.id)) out.add(n);
        return out;
    }

    Object markAsRead(Http.Call c) {
        State.User u = s.auth(c, "userId");
        Map<String, Object> n = notification(u, c);
        Boolean read = bool(c.json(), "isRead");
        n.put("isRead", read == null || read);
        return n;
    }

    Object discard(Http.Call c) {
        State.User u = s.auth(c, "userId");
        s.notifications.remove(notification(u, c));
        return "OK";
    }

    private Map<String, Object> notification(State.User u, Http.Call c) {
        for (Map<String, Object> n : s.notifications) {
            if (n.get("userId").equals(u.id) && String.valueOf(n.get("notificationId")).equals(c.param("notificationId"))) return n;
        }
        throw fail(404, "NotificationNotFound");
    }

    Object registerPush(Http.Call c) {
        State.User u = s.auth(c);
        JsonObject b = c.json();
        if (str(b, "pushToken") == null) throw fail(400, "error_bad_request", "pushToken");
        u.pushToken = str(b, "pushToken");
        if (str(b, "locale") != null && !str(b, "locale").isEmpty()) u.pushLocale = str(b, "locale");
        return "OK";
    }

    /** What the device with the token receives: the pushes queued for it, each handed out once. */
    Object pushes(Http.Call c) {
        List<Map<String, Object>> out = s.pushes.remove(c.q("token"));
        return out != null ? out : new ArrayList<>();
    }
}
