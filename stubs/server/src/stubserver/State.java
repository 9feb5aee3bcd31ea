package stubserver;

import static stubserver.Http.fail;
import static stubserver.Http.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * The in-memory state of the server stand-in (see {@link StubServer}): the data file, accounts and
 * their tokens, and everything the app's calls create. Tests reach it through StubServer.state().
 */
public class State {

    /** Service ids of the catalogue. */
    public static final int APPARKB = 1, AGILPARK = 2, ENDOLLA = 3, BICING = 4;
    /** User status ids: 1 waits for the e-mail activation, 2 is active. */
    public static final int PENDING = 1, ACTIVE = 2;
    /**
     * Notification type ids the app acts on (its NotificationHelper.Type): no action, car-park
     * entry (count-up) and exit, ticket detail, charge started (count-up) and ended, tow at the
     * pound and car moved (tow notice); the object reference is the ticket or tow id.
     */
    static final int NO_ACTION = 6, CAR_PARK_ENTRY = 100, CAR_PARK_EXIT = 101, TICKET_DETAIL = 102,
            CHARGE_START = 108, CHARGE_END = 109, TOW_POUND = 111, TOW_MOVED = 112;

    final JsonObject data;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Session> tokens = new LinkedHashMap<>();
    final Map<String, Session> refreshTokens = new LinkedHashMap<>();
    /** Every mail the server "sent": to, subject, body (activation and reset codes, receipts). */
    public final List<Map<String, Object>> mails = new ArrayList<>();
    /** Every card the payment gateway's page recorded: user id, number, expiry, name. */
    public final List<Map<String, Object>> cards = new ArrayList<>();
    /** Lifetime of new access tokens, in seconds. */
    public long tokenSeconds = 3600;
    final Map<Integer, Map<String, Object>> vehicles = new LinkedHashMap<>();
    final Map<Integer, Ticket> tickets = new LinkedHashMap<>();
    final Map<Integer, Map<String, Object>> reservations = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> coupons = new LinkedHashMap<>();
    final List<Map<String, Object>> notifications = new ArrayList<>();
    /** Amounts settled against a card a test seeded: user id, ticket id, amount. */
    public final List<Map<String, Object>> charges = new ArrayList<>();
    /** Answers of the opinion survey page: score, comment, date. */
    public final List<Map<String, Object>> surveyAnswers = new ArrayList<>();
    /** Promotion codes applied, as "userId:code". */
    final List<String> promotionsApplied = new ArrayList<>();
    public boolean maintenance;
    /** Seconds the maintenance screen waits before asking again. */
    public long maintenancePollSeconds = 30;
    /** Seconds a started charge stays connecting before it charges. */
    public long connectingSeconds = 30;
    /** Pushes to each push token, kept until the app fetches them (Firebase Cloud Messaging's servers). */
    final Map<String, List<Map<String, Object>>> pushes = new LinkedHashMap<>();
    /** Runs what happens on the server at its time (a charge that starts charging, a reservation that ends). */
    private final Timer timer = new Timer("stubserver events", true);
    int nextId = 1000;
    Bikes bikes;
    Parking parking;

    /** An account. */
    public static class User {
        public int id;
        public String email, password, firstName, lastName, documentNumber, mobilePhone, mobilePrefix, locale, imageData;
        public Integer documentTypeId;
        public String accountType = "unipersonal";
        public int status = PENDING;
        String activationCode, resetCode;
        /** The push token the app registered, and the locale sent with it. */
        String pushToken, pushLocale;
        /** What each sign-in shows first (OAuthDetails.postLoginDialog: a string name of the app, or text). */
        String postLoginDialog;
        Integer serviceConditions;
        List<Integer> privacyPolicies = new ArrayList<>();
        Long serviceAcceptedAt, privacyAcceptedAt;
        Map<String, Object> permissions = obj("addVehicles", true, "fineAnnulation", true, "setCreditCard", true,
                "activateServices", "1,2,3,4", "setGroupings", true);
        Map<String, Object> card;
        /** Set by tests alone (src/test/java/stubserver/PayingCard): amounts are settled against the card. */
        boolean cardPays;
        final List<Integer> services = new ArrayList<>();
        Integer knotConditionsAccepted;
        Long knotAcceptedAt;
        /** Start of the bike-share plan (set when the service is activated). */
        Long bikePlanStart;

        public String getPushToken() {
            return pushToken;
        }
    }

    /** A ticket of a service: parking on street, car park, charge, or fine annulation. */
    static class Ticket {
        final int id, userId, serviceId;
        int typeId = 1;
        String plate, qr;
        Integer vehicleId, reservationId;
        long start, chargingFrom;
        Long stop, maxEnd;
        BigDecimal amount;
        boolean paid;
        JsonObject zone, carPark, station, chargePoint, plug;
        Double lat, lng, energy;
        final List<String> coupons = new ArrayList<>();
        Map<String, Object> extra;

        Ticket(int id, User u, int serviceId) {
            this.id = id;
            this.userId = u.id;
            this.serviceId = serviceId;
        }

        boolean active() {
            return stop == null;
        }
    }

    /** An access token and its refresh token. */
    static class Session {
        final int userId;
        final String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        long expires;

        Session(int userId, long expires) {
            this.userId = userId;
            this.expires = expires;
        }
    }

    State(String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    // ---- For tests ----

    /** Adds an activated account with the given password, which has accepted the current terms. */
    public synchronized User seedUser(String email, String password) {
        User u = newUser(email, password);
        u.status = ACTIVE;
        u.serviceConditions = lastServiceConditions();
        u.privacyPolicies.add(data.getAsJsonObject("terms").getAsJsonArray("privacyPolicies").get(0).getAsJsonObject().get("privacyPoliciesId").getAsInt());
        u.serviceAcceptedAt = u.privacyAcceptedAt = System.currentTimeMillis();
        u.firstName = "Test";
        u.lastName = "User";
        u.locale = "en";
        return u;
    }

    /** Adds a vehicle to the account; returns its id. */
    public synchronized int seedVehicle(User u, String plate) {
        int id = id();
        vehicles.put(id, obj("vehicleId", id, "userId", u.id, "plateNumber", plate, "international", false,
                "automaticEntry", false, "allowed", false, "grouping", new ArrayList<>(), "tow", obj("towStatusId", Parking.TOW_OFF)));
        return id;
    }

    /** Activates a service (1 on-street parking, 2 car parks, 3 charging, 4 bike share) for the account. */
    public synchronized void activateService(User u, int serviceId) {
        if (!u.services.contains(serviceId)) u.services.add(serviceId);
        if (serviceId == BICING && u.bikePlanStart == null) u.bikePlanStart = System.currentTimeMillis();
    }

    /** Makes every access token issued so far expired: the next call with one gets a 401. */
    public synchronized void expireTokens() {
        for (Session s : tokens.values()) s.expires = System.currentTimeMillis() - 1;
    }

    public synchronized void setMaintenance(boolean on) {
        maintenance = on;
    }

    /** Sets the latest and the minimum app version of an OS ("android") for the version check. */
    public synchronized void setAppVersion(String os, String latest, String minimum) {
        JsonObject v = data.getAsJsonObject("appVersions").getAsJsonObject(os);
        v.addProperty("latest", latest);
        v.addProperty("minimum", minimum);
    }

    /** What the car park's exit does: the car-park ticket ends (its vouchers count) and is billed. */
    public synchronized void leaveCarPark(User u, int ticketId) {
        Ticket t = tickets.get(ticketId);
        if (t == null || t.userId != u.id || t.carPark == null || !t.active()) throw new IllegalArgumentException("No car-park ticket " + ticketId);
        parking.finish(u, t, System.currentTimeMillis());
    }

    /** What a station's NFC reader does once the phone gave it the virtual key: the key's owner takes the bike. */
    public synchronized void unlockBikeWithKey(String virtualKey, String bikeCode) {
        for (User u : users.values()) {
            if (virtualKey.equals(Bikes.virtualKey(u)) && u.services.contains(BICING)) {
                Map<String, Object> answer = bikes.unlock(u, bikeCode);
                if (!"QR_CODE_UNLOCK_REQUEST_SENT".equals(answer.get("code"))) throw new IllegalStateException(String.valueOf(answer.get("message")));
                return;
            }
        }
        throw new IllegalArgumentException("No bike-share user with the key " + virtualKey);
    }

    /** Docks the user's bike at a station, ending the trip (what a rider does at the dock). */
    public synchronized void dockBike(User u, int stationId) {
        bikes.dock(u, stationId);
    }

    /** Sets the message the app shows after the user's next sign-ins (null: none of its own). */
    public synchronized void setPostLoginDialog(User u, String message) {
        u.postLoginDialog = message;
    }

    public synchronized User user(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    // ---- Accounts ----

    int id() {
        return nextId++;
    }

    User newUser(String email, String password) {
        if (email == null || !email.contains("@")) throw fail(400, "error_invalid_email");
        if (user(email) != null) throw fail(409, "error_user_exists", "A user with this e-mail exists");
        User u = new User();
        u.id = id();
        u.email = email;
        u.password = password;
        u.activationCode = UUID.randomUUID().toString();
        users.put(u.id, u);
        return u;
    }

    Session login(User u) {
        Session s = new Session(u.id, System.currentTimeMillis() + tokenSeconds * 1000);
        tokens.put(s.access, s);
        refreshTokens.put(s.refresh, s);
        return s;
    }

    /** The account of the call's access token; 401 when it is missing, unknown or expired. */
    User auth(Http.Call c) {
        return auth(c.token());
    }

    User auth(String token) {
        Session s = token == null ? null : tokens.get(token);
        if (s == null || s.expires < System.currentTimeMillis() || !users.containsKey(s.userId)) {
            throw fail(401, "invalid_token", token == null ? "Full authentication is required" : "Access token expired: " + token);
        }
        return users.get(s.userId);
    }

    /** The token's account, which must be the one the path names. */
    User auth(Http.Call c, String userIdParam) {
        User u = auth(c);
        String id = c.param(userIdParam) != null ? c.param(userIdParam) : c.q(userIdParam);
        if (id != null && !id.equals(String.valueOf(u.id))) throw fail(403, "error_forbidden", "Not your account");
        return u;
    }

    List<Map<String, Object>> vehiclesOf(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : vehicles.values()) if (v.get("userId").equals(u.id)) out.add(v);
        return out;
    }

    List<Ticket> activeTickets(User u) {
        List<Ticket> out = new ArrayList<>();
        for (Ticket t : tickets.values()) if (t.userId == u.id && t.active()) out.add(t);
        return out;
    }

    /** 409 error_service_not_active unless the user has activated the service. */
    static void requireService(User u, int serviceId) {
        if (!u.services.contains(serviceId)) throw fail(409, "error_service_not_active", "Activate the service first");
    }

    Ticket activeTicket(User u, int serviceId) {
        for (Ticket t : activeTickets(u)) if (t.serviceId == serviceId) return t;
        return null;
    }

    /** What the user owes: finished tickets not yet paid. */
    BigDecimal owed(User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Ticket t : tickets.values()) if (t.userId == u.id && !t.active() && !t.paid) sum = sum.add(t.amount);
        return sum;
    }

    /** A finished ticket's amount: settled against a card a test seeded, else left owed. */
    void bill(User u, Ticket t) {
        if (u.card != null && u.cardPays || t.amount.signum() == 0) {
            t.paid = true;
            if (t.amount.signum() > 0) charges.add(obj("userId", u.id, "ticketId", t.id, "amount", t.amount, "date", System.currentTimeMillis()));
        }
    }

    void settle(User u) {
        for (Ticket t : tickets.values()) {
            if (t.userId == u.id && !t.active() && !t.paid) bill(u, t);
        }
    }

    /** What is owed; rows for the car-park (agilPark) and charge (endolla) tickets, street ones count in the amount. */
    Map<String, Object> paymentStatus(User u) {
        Map<String, Object> agilpark = null, endolla = null;
        for (Ticket t : tickets.values()) {
            if (t.userId != u.id || t.active() || t.paid) continue;
            Map<String, Object> p = obj("ticketId", t.id, "amount", t.amount, "retryCounter", 0,
                    "parkingName", t.carPark != null ? t.carPark.get("name").getAsString() : t.station != null ? t.station.get("name").getAsString() : null);
            if (t.serviceId == ENDOLLA) endolla = p;
            else if (t.carPark != null) agilpark = p;
        }
        return obj("userId", u.id, "unpaids", owed(u).signum() > 0, "amount", owed(u), "agilPark", agilpark, "endolla", endolla);
    }

    /** A notification of the given type (see {@link #NO_ACTION}) about the object reference. */
    void notify(User u, int typeId, String title, String message, Object reference) {
        notifications.add(obj("notificationId", id(), "userId", u.id, "title", title, "message", message,
                "objectReference", reference == null ? null : String.valueOf(reference), "isRead", false,
                "creationDate", System.currentTimeMillis(), "notificationType", obj("notificationTypeId", typeId)));
    }

    /**
     * A push to the token the user's app registered (none without one): the data keys the app's
     * FirebaseMessageReceiverManager reads, action, title and body (left out when null) and the
     * event's own (serviceId, ticketId, objectReference, notificationTypeId).
     */
    void push(User u, String action, String title, String body, Object... data) {
        if (u.pushToken == null) return;
        Map<String, Object> message = obj(data);
        message.putAll(obj("google.message_id", UUID.randomUUID().toString(), "action", action, "title", title, "body", body));
        pushes.computeIfAbsent(u.pushToken, k -> new ArrayList<>()).add(message);
    }

    /** Runs the event at the time, holding the state as the requests do. */
    void at(long time, Runnable event) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (State.this) {
                    event.run();
                }
            }
        }, new java.util.Date(time));
    }

    void mail(User u, String subject, String body) {
        mails.add(obj("to", u.email, "subject", subject, "body", body, "date", System.currentTimeMillis()));
    }

    void recordCard(User u, String number, String expiry, String name) {
        String digits = number.replaceAll("\\D", "");
        if (digits.length() < 12) throw fail(400, "error_card_number");
        int month = Integer.parseInt(expiry.substring(0, 2)), year = 2000 + Integer.parseInt(expiry.substring(3));
        long expires = java.time.YearMonth.of(year, month).atEndOfMonth().atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
        u.cardPays = false;
        u.card = obj("creditNumber", "**** **** **** " + digits.substring(digits.length() - 4),
                "expirationDate", expires, "fullName", name, "status", obj("statusId", 1, "description", "VALID"));
        cards.add(obj("userId", u.id, "number", digits, "expirationDate", expiry, "fullName", name));
    }

    Map<String, Object> userJson(User u) {
        return obj("userId", u.id, "email", u.email, "firstName", u.firstName, "lastName", u.lastName,
                "documentNumber", u.documentNumber, "documentTypeId", u.documentTypeId,
                "mobilePhone", u.mobilePhone, "mobilePrefix", u.mobilePrefix, "locale", u.locale,
                "imageData", u.imageData, "status", obj("userStatusId", u.status, "description", u.status == ACTIVE ? "ACTIVE" : "PENDING"),
                "permissions", u.permissions, "account", obj("type", u.accountType),
                "creditcard", u.card);
    }

    // ---- Data file access ----

    /** The id of the newest service conditions (the last of the data file's list). */
    int lastServiceConditions() {
        JsonArray conditions = data.getAsJsonObject("terms").getAsJsonArray("serviceConditions");
        return conditions.get(conditions.size() - 1).getAsJsonObject().get("serviceConditionId").getAsInt();
    }

    JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    JsonObject find(String list, String key, Object value) {
        for (JsonElement e : list(list)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Data with #SERVER# replaced by the base URL the request came to. */
    static JsonElement server(JsonElement value, Http.Call c) {
        return JsonParser.parseString(value.toString().replace("#SERVER#", c.host));
    }

    static BigDecimal money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP);
    }

    /** Metres between two points (equirectangular; the areas are small). */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371000;
    }

    /** Metres from a point to a line given as [[lng, lat], ...]. */
    static double metresToLine(double lat, double lng, JsonArray line) {
        double best = Double.MAX_VALUE;
        for (int i = 0; i + 1 < line.size(); i++) {
            JsonArray a = line.get(i).getAsJsonArray(), b = line.get(i + 1).getAsJsonArray();
            double ax = a.get(0).getAsDouble(), ay = a.get(1).getAsDouble(), bx = b.get(0).getAsDouble(), by = b.get(1).getAsDouble();
            double dx = bx - ax, dy = by - ay;
            double t = dx == 0 && dy == 0 ? 0 : Math.max(0, Math.min(1, ((lng - ax) * dx + (lat - ay) * dy) / (dx * dx + dy * dy)));
            best = Math.min(best, metres(lat, lng, ay + t * dy, ax + t * dx));
        }
        return best;
    }
}
