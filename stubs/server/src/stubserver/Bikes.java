package stubserver;

import static stubserver.Http.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The bike-share API of the server stand-in (see {@link StubServer}): profile and plan, bikes in
 * stations, reservations, unlock by bike code, trips, time credit, vouchers and promotions.
 */
class Bikes {

    /** Reservation lifetime, seconds. */
    static final long RESERVATION_TTL = 600;
    /** Minutes of time credit granted when the return station is full. */
    static final int TIME_CREDIT = 15;

    private final State s;
    /** Bike codes docked at each station id; a code starting with E is an electric bike. */
    final Map<Integer, List<String>> docked = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> reservations = new LinkedHashMap<>();
    final Map<String, Trip> trips = new LinkedHashMap<>();
    final List<Map<String, Object>> vouchers = new ArrayList<>();

    static class Trip {
        String id, bike;
        int userId, startStation;
        Integer endStation;
        long start;
        Long end;
        boolean credit;
    }

    Bikes(State s) {
        this.s = s;
        for (JsonElement e : s.list("bikeStations")) {
            List<String> bikes = new ArrayList<>();
            for (JsonElement b : e.getAsJsonObject().getAsJsonArray("bikes")) bikes.add(b.getAsString());
            docked.put(e.getAsJsonObject().get("id").getAsInt(), bikes);
        }
    }

    /** The account of the token; the bike share answers 401 BICING_SERVICE_NOT_ACTIVE without the service. */
    State.User user(Http.Call c) {
        State.User u;
        try {
            u = s.auth(c);
        } catch (Http.Fail f) {
            throw notActive();
        }
        if (!u.services.contains(State.BICING)) throw notActive();
        return u;
    }

    private static Http.Fail notActive() {
        return new Http.Fail(401, obj("errorCode", "BICING_SERVICE_NOT_ACTIVE", "errorMessage", "The bike share is not active", "message", "The bike share is not active"));
    }

    private static Http.Fail error(int status, String code, String message) {
        return new Http.Fail(status, obj("errorCode", code, "code", code, "errorMessage", message, "message", message));
    }

    // ---- Stations ----

    JsonObject station(long id) {
        JsonObject st = s.find("bikeStations", "id", id);
        if (st == null) throw error(404, "STATION_NOT_FOUND", "No station " + id);
        return st;
    }

    int reservedAt(int stationId) {
        int n = 0;
        for (Map<String, Object> r : reservations.values()) if (live(r) && ((Number) r.get("stationId")).intValue() == stationId) n++;
        return n;
    }

    /** Docked bikes of one kind (electric or mechanical). */
    int free(int stationId, boolean electric) {
        int n = 0;
        for (String b : docked.get(stationId)) if (b.startsWith("E") == electric) n++;
        return n;
    }

    int docks(JsonObject st) {
        return st.get("capacity").getAsInt() - docked.get(st.get("id").getAsInt()).size();
    }

    // ---- Profile, vouchers, promotions ----

    Object profile(Http.Call c) {
        State.User u = user(c);
        JsonObject plan = s.list("bikePlans").get(0).getAsJsonObject();
        long end = u.bikePlanStart + plan.get("days").getAsLong() * 24 * 3600 * 1000;
        // unpaid tickets suspend the plan until they are paid
        boolean unpaid = s.owed(u).signum() > 0;
        return obj("id", (long) u.id, "plan", obj("planId", plan.get("planId").getAsLong(), "planName", plan.get("planName").getAsString(),
                        "startTime", u.bikePlanStart, "endTime", end, "status", end <= System.currentTimeMillis() ? "EXPIRED" : unpaid ? "SUSPENDED" : "ACTIVE", "autoRenew", true),
                "suspended", unpaid, "suspensionReason", unpaid ? "PAYMENT_FAILURE" : null,
                "suspensionReasonMessage", unpaid ? "Unpaid tickets: " + s.owed(u) + " EUR" : null, "reactivatedOn", null,
                "virtualKey", virtualKey(u));
    }

    /** The NFC bike key of the account, in hex. */
    static String virtualKey(State.User u) {
        return String.format("%08X", u.id);
    }

    List<Map<String, Object>> vouchersOf(State.User u) {
        boolean granted = false;
        for (Map<String, Object> v : vouchers) granted |= v.get("userId").equals(u.id);
        if (!granted) {
            for (JsonElement e : s.list("bikePromotions")) {
                JsonObject p = e.getAsJsonObject();
                vouchers.add(obj("id", (long) s.id(), "userId", u.id, "promotionId", p.get("id").getAsLong(), "promotion", promotion(p), "count", 1,
                        "status", "UNUSED", "expirationDate", u.bikePlanStart + 90L * 24 * 3600 * 1000, "usedDate", null));
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : vouchers) {
            if (!v.get("userId").equals(u.id)) continue;
            if ("UNUSED".equals(v.get("status")) && (Long) v.get("expirationDate") < System.currentTimeMillis()) v.put("status", "EXPIRED");
            out.add(v);
        }
        return out;
    }

    Object vouchers(Http.Call c) {
        State.User u = user(c);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> v : vouchersOf(u)) if (c.q("status") == null || c.q("status").equalsIgnoreCase((String) v.get("status"))) out.add(v);
        return out;
    }

    static Map<String, Object> promotion(JsonObject p) {
        return obj("id", p.get("id").getAsLong(), "productId", p.get("productId").getAsLong(), "description", p.get("description").getAsString(),
                "duration", p.get("minutes").getAsInt());
    }

    Object promotions(Http.Call c) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.list("bikePromotions")) {
            if (c.qInt("productId") == null || c.qInt("productId") == e.getAsJsonObject().get("productId").getAsInt()) out.add(promotion(e.getAsJsonObject()));
        }
        return out;
    }

    // ---- Reservations ----

    static boolean live(Map<String, Object> r) {
        return r.get("status") == null && (Long) r.get("reservationTimeStamp") + RESERVATION_TTL * 1000 > System.currentTimeMillis();
    }

    /** The user's reservation still holding a bike, or null. */
    Map<String, Object> activeReservation(State.User u) {
        for (Map<String, Object> r : reservations.values()) if (r.get("userId").equals(u.id) && live(r)) return r;
        return null;
    }

    Object reservations(Http.Call c) {
        State.User u = user(c);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : reservations.values()) {
            if (!r.get("userId").equals(u.id)) continue;
            if (r.get("status") == null && !live(r)) r.put("status", "EXPIRED");
            if (!"true".equals(c.q("active")) || live(r)) out.add(r);
        }
        return out;
    }

    Object reserve(Http.Call c) {
        State.User u = user(c);
        JsonElement id = c.json().get("stationId");
        if (id == null || id.isJsonNull()) throw error(400, "STATION_NOT_FOUND", "No station given");
        JsonObject st = station(id.getAsLong());
        if (activeReservation(u) != null) throw error(409, "RESERVATION_ALREADY_EXISTS", "You have a reservation");
        if (openTrip(u) != null) throw error(409, "TRIP_IN_PROGRESS", "You have a trip in progress");
        int stationId = st.get("id").getAsInt();
        if (docked.get(stationId).size() - reservedAt(stationId) <= 0) throw error(409, "NO_BIKES_AVAILABLE", "No bikes at this station");
        long now = System.currentTimeMillis();
        Map<String, Object> r = obj("reservationId", (long) s.id(), "userId", u.id, "stationId", (long) stationId, "reservationTimeStamp", now,
                "reservationTtl", RESERVATION_TTL, "status", null, "strikes", 0L, "systemUid", "BCN", "tripId", null, "reservationFetched", now);
        reservations.put((Long) r.get("reservationId"), r);
        return r;
    }

    // ---- Unlock and trips ----

    Trip openTrip(State.User u) {
        for (Trip t : trips.values()) if (t.userId == u.id && t.end == null) return t;
        return null;
    }

    /** Unlocks the bike with this code from the station it is docked at; a trip starts. */
    Object unlock(Http.Call c) {
        String code = c.q("qr");
        if (code != null && code.contains("/")) code = code.substring(code.lastIndexOf('/') + 1);
        return unlock(user(c), code);
    }

    Map<String, Object> unlock(State.User u, String code) {
        if (openTrip(u) != null) return obj("code", "TRIP_IN_PROGRESS", "message", "You have a trip in progress");
        Integer at = null;
        for (Map.Entry<Integer, List<String>> e : docked.entrySet()) if (e.getValue().contains(code)) at = e.getKey();
        if (at == null) return obj("code", "BIKE_NOT_FOUND", "message", "No docked bike " + code);
        Map<String, Object> mine = activeReservation(u);
        if ((mine == null || ((Number) mine.get("stationId")).intValue() != at) && docked.get(at).size() - reservedAt(at) <= 0) {
            return obj("code", "BIKE_RESERVED", "message", "The bikes of this station are reserved");
        }
        docked.get(at).remove(code);
        Trip t = new Trip();
        t.id = String.valueOf(s.id());
        t.userId = u.id;
        t.bike = code;
        t.startStation = at;
        t.start = System.currentTimeMillis();
        trips.put(t.id, t);
        if (mine != null) {
            mine.put("status", ((Number) mine.get("stationId")).intValue() == at ? "HONORED" : "ABORTED");
            mine.put("tripId", Long.parseLong(t.id));
        }
        return obj("code", "QR_CODE_UNLOCK_REQUEST_SENT", "message", "Bike " + code + " unlocked", "tripId", t.id);
    }

    /** Docks the user's bike at a station and ends the trip (a rider's act: tests call it). */
    Trip dock(State.User u, int stationId) {
        Trip t = openTrip(u);
        JsonObject st = station(stationId);
        if (t == null) throw error(409, "NO_TRIP", "No trip in progress");
        if (docks(st) <= 0) throw error(409, "STATION_FULL", "The station is full");
        docked.get(stationId).add(t.bike);
        t.endStation = stationId;
        t.end = System.currentTimeMillis();
        return t;
    }

    Map<String, Object> trip(Trip t) {
        String start = station(t.startStation).get("name").getAsString();
        return obj("tripId", t.id, "open", t.end == null, "startTime", t.start, "endTime", t.end,
                "startStationId", (long) t.startStation, "startStationName", start,
                "endStationId", t.endStation == null ? null : (long) t.endStation,
                "endStationName", t.endStation == null ? null : station(t.endStation).get("name").getAsString(),
                "bike", obj("id", Long.parseLong(t.bike.substring(1)), "obcn", t.bike, "qrCode", t.bike, "model", t.bike.startsWith("E") ? "ELECTRIC" : "MECHANICAL"),
                "timeCredit", t.credit ? TIME_CREDIT : 0);
    }

    /** Trips of the user; period = days back (or DAY, WEEK, MONTH, YEAR). */
    Object trips(Http.Call c) {
        State.User u = user(c);
        long from = 0;
        String period = c.q("period");
        if (period != null) {
            long days = period.matches("\\d+") ? Long.parseLong(period)
                    : Map.of("DAY", 1L, "WEEK", 7L, "MONTH", 31L, "YEAR", 366L).getOrDefault(period.toUpperCase(), 36500L);
            from = System.currentTimeMillis() - days * 24 * 3600 * 1000;
        }
        List<Object> out = new ArrayList<>();
        for (Trip t : trips.values()) {
            if (t.userId != u.id || t.start < from) continue;
            if (c.q("open") != null && Boolean.parseBoolean(c.q("open")) != (t.end == null)) continue;
            out.add(0, trip(t));
        }
        return obj("trips", out, "tripCount", out.size());
    }

    Object trip(Http.Call c) {
        State.User u = user(c);
        Trip t = trips.get(c.param("tripId"));
        if (t == null || t.userId != u.id) throw error(404, "TRIP_NOT_FOUND", "No trip " + c.param("tripId"));
        return trip(t);
    }

    /** Time credit is for an open trip whose return station is full, once a trip. */
    Object timeCredit(Http.Call c) {
        State.User u = user(c);
        Trip t = openTrip(u);
        String why = creditRefusal(t, c);
        if (why == null) t.credit = true;
        return obj("granted", why == null, "minutes", why == null ? TIME_CREDIT : 0, "reason", why);
    }

    Object timeCreditAvailability(Http.Call c) {
        State.User u = user(c);
        String why = creditRefusal(openTrip(u), c);
        return obj("available", why == null, "reason", why);
    }

    private String creditRefusal(Trip t, Http.Call c) {
        JsonElement id = c.json().get("station");
        if (id == null || id.isJsonNull()) throw error(400, "STATION_NOT_FOUND", "No station given");
        JsonObject st = station(id.getAsLong());
        if (t == null) return "NO_TRIP";
        if (t.credit) return "ALREADY_GRANTED";
        if (docks(st) > 0) return "STATION_NOT_FULL";
        return null;
    }

    // ---- OTP stations list ----

    List<Object> stations() {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.list("bikeStations")) {
            JsonObject st = e.getAsJsonObject();
            int id = st.get("id").getAsInt();
            out.add(obj("id", id, "name", st.get("name").getAsString(), "lat", st.get("lat").getAsDouble(), "lng", st.get("lng").getAsDouble(),
                    "bikes", docked.get(id).size(), "mechanical", free(id, false), "electric", free(id, true), "slots", docks(st)));
        }
        return out;
    }
}
