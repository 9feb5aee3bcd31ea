package stubserver;

import static stubserver.Http.date;
import static stubserver.Http.dbl;
import static stubserver.Http.fail;
import static stubserver.Http.integer;
import static stubserver.Http.obj;
import static stubserver.Http.str;
import static stubserver.State.money;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * EV charging of the server stand-in (see {@link StubServer}): charge points of the data file with
 * their availability, reservations, charges started and stopped with energy and price.
 */
class Charging {

    /** A reservation holds its charge point this long. */
    static final long RESERVATION_MS = 15 * 60000;
    /** Energy at which a charge counts as done. */
    static final double FULL_KWH = 50;
    /** Charge point states the app reads: free, reserved, charging. */
    static final int AVAILABLE = 0, RESERVED = 4, CHARGING = 5;

    private final State s;
    private final Parking parking;

    Charging(State s, Parking parking) {
        this.s = s;
        this.parking = parking;
        parking.charging = this;
    }

    /** A charge point of the data file and its station. */
    static class Point {
        final JsonObject station, point;
        final int id;

        Point(JsonObject station, JsonObject point, int id) {
            this.station = station;
            this.point = point;
            this.id = id;
        }

        String qr() {
            return point.get("chargeBox").getAsString() + "-" + point.get("chargePoint").getAsString();
        }
    }

    List<Point> points() {
        List<Point> out = new ArrayList<>();
        for (JsonElement st : s.list("chargeStations")) {
            for (JsonElement p : st.getAsJsonObject().getAsJsonArray("chargePoints")) {
                out.add(new Point(st.getAsJsonObject(), p.getAsJsonObject(), out.size() + 1));
            }
        }
        return out;
    }

    Point point(String station, String chargeBox, String chargePoint, String qr) {
        for (Point p : points()) {
            if (qr != null ? p.qr().equals(qr) : p.station.get("stationId").getAsString().equals(station)
                    && p.point.get("chargeBox").getAsString().equals(chargeBox) && p.point.get("chargePoint").getAsString().equals(chargePoint)) {
                return p;
            }
        }
        throw fail(404, "error_194", "No such charge point");
    }

    Map<String, Object> activeReservation(State.User u) {
        for (Map<String, Object> r : s.reservations.values()) {
            if (r.get("userId").equals(u.id) && live(r)) return r;
        }
        return null;
    }

    static boolean live(Map<String, Object> r) {
        return "ACTIVE".equals(r.get("status")) && (Long) r.get("maxDate") > System.currentTimeMillis();
    }

    State.Ticket charging(Point p) {
        for (State.Ticket t : s.tickets.values()) if (t.active() && p.point.equals(t.chargePoint)) return t;
        return null;
    }

    Map<String, Object> reservationOn(Point p) {
        for (Map<String, Object> r : s.reservations.values()) if (live(r) && r.get("chargePointId").equals(p.id)) return r;
        return null;
    }

    int state(Point p) {
        return charging(p) != null ? CHARGING : reservationOn(p) != null ? RESERVED : AVAILABLE;
    }

    Map<String, Object> plug(Point p, JsonObject plug) {
        return obj("plug", plug.get("plug").getAsString(), "station", p.station.get("stationId").getAsString(),
                "chargeBox", p.point.get("chargeBox").getAsString(), "chargePoint", p.point.get("chargePoint").getAsString(),
                "connectorType", List.of(plug.get("connectorType")), "physicalConnector", plug.get("physicalConnector").getAsString(),
                "lat", p.station.get("lat").getAsDouble(), "lng", p.station.get("lng").getAsDouble());
    }

    Map<String, Object> chargePoint(Point p) {
        List<Object> plugs = new ArrayList<>(), types = new ArrayList<>();
        for (JsonElement pl : p.point.getAsJsonArray("plugs")) {
            plugs.add(plug(p, pl.getAsJsonObject()));
            types.add(pl.getAsJsonObject().get("connectorType"));
        }
        JsonObject st = p.station;
        return obj("chargePointId", p.id, "chargePoint", p.point.get("chargePoint").getAsString(), "qr", p.qr(),
                "chargepointName", st.get("name").getAsString() + " " + p.point.get("chargePoint").getAsString(),
                "station", st.get("stationId").getAsString(), "stationName", st.get("name").getAsString(),
                "chargeBox", p.point.get("chargeBox").getAsString(), "stationAddress", st.get("address").getAsString(),
                "vehicleType", p.point.get("vehicleType").getAsInt(), "plugs", plugs, "connectorTypes", types, "state", state(p),
                "reservable", st.get("reservable").getAsBoolean(), "wifi", st.get("wifi").getAsBoolean(),
                "lat", st.get("lat").getAsDouble(), "lng", st.get("lng").getAsDouble());
    }

    /** The charge points of a station; error_195 when none fits the vehicle type, error_194 when none is free. */
    Object chargePoints(Http.Call c) {
        List<Object> out = new ArrayList<>();
        boolean any = false;
        Integer type = c.qInt("vehicleTypeFilter");
        for (Point p : points()) {
            if (!p.station.get("stationId").getAsString().equals(c.param("stationId"))) continue;
            if (type != null && type != 0 && p.point.get("vehicleType").getAsInt() != type) continue;
            any = true;
            if (state(p) == AVAILABLE) out.add(chargePoint(p));
        }
        if (!any) throw fail(404, "error_195", "No charge points for this vehicle");
        if (out.isEmpty()) throw fail(409, "error_194", "No charge points available");
        return out;
    }

    Object chargePointById(Http.Call c) {
        s.auth(c);
        for (Point p : points()) if (p.id == c.intParam("chargePointId")) return chargePoint(p);
        throw fail(404, "error_194", "No such charge point");
    }

    Map<String, Object> rates(Point p) {
        double kwh = p.station.get("pricePerKwh").getAsDouble();
        return obj("rateDay", obj("unitPrice", money(kwh), "discountPerc", 0), "rateNight", obj("unitPrice", money(kwh * 0.8), "discountPerc", 20),
                "rateMin", obj("unitPrice", money(kwh * p.station.get("kwhPerMinute").getAsDouble()), "discountPerc", 0));
    }

    Object availability(Http.Call c) {
        State.User u = s.auth(c);
        Point p;
        Integer vehicleId = c.qInt("vehicleId");
        Map<String, Object> mine = null;
        if (c.qInt("reservationId") != null) {
            mine = liveReservation(u, c.qInt("reservationId"));
            p = byId((Integer) mine.get("chargePointId"));
            vehicleId = (Integer) mine.get("vehicle");
        } else {
            p = point(c.q("station"), c.q("chargeBox"), c.q("chargePoint"), c.q("qrCode"));
        }
        Map<String, Object> v = parking.own(u, vehicleId);
        if (charging(p) != null) throw fail(409, "error_194", "The charge point is in use");
        Map<String, Object> r = reservationOn(p);
        if (r != null && r != mine && !r.get("userId").equals(u.id)) throw fail(409, "error_194", "The charge point is reserved");
        JsonObject plug = p.point.getAsJsonArray("plugs").get(0).getAsJsonObject();
        if (c.q("plug") != null) {
            plug = null;
            for (JsonElement pl : p.point.getAsJsonArray("plugs")) if (pl.getAsJsonObject().get("plug").getAsString().equals(c.q("plug"))) plug = pl.getAsJsonObject();
            if (plug == null) throw fail(404, "error_194", "No such plug");
        }
        long now = System.currentTimeMillis();
        long maxMinutes = (long) (FULL_KWH / p.station.get("kwhPerMinute").getAsDouble());
        return obj("startDate", now, "vehicle", v, "plug", plug(p, plug), "chargePoints", List.of(chargePoint(p)),
                "rateText", money(p.station.get("pricePerKwh").getAsDouble()) + " EUR/kWh", "rates", rates(p),
                "endMaxDate", now + maxMinutes * 60000, "endMaxDateReservation", now + RESERVATION_MS,
                "parking", carPark(p));
    }

    /** The car park the station is in (with its free places now), or null. */
    JsonObject carPark(Point p) {
        return p.station.get("parkingId").isJsonNull() ? null : parking.parking(s.find("carParks", "parkingId", p.station.get("parkingId").getAsInt()));
    }

    /** The plug of the charge point with this id, else its first. */
    static JsonObject plugOf(Point p, String id) {
        for (JsonElement pl : p.point.getAsJsonArray("plugs")) if (pl.getAsJsonObject().get("plug").getAsString().equals(id)) return pl.getAsJsonObject();
        return p.point.getAsJsonArray("plugs").get(0).getAsJsonObject();
    }

    Point byId(int id) {
        for (Point p : points()) if (p.id == id) return p;
        throw fail(404, "error_194", "No such charge point");
    }

    Map<String, Object> reservation(State.User u, Integer id) {
        Map<String, Object> r = id == null ? null : s.reservations.get(id);
        if (r == null || !r.get("userId").equals(u.id)) throw fail(404, "error_reservation_not_found");
        if ("ACTIVE".equals(r.get("status")) && !live(r)) r.put("status", "EXPIRED");
        return r;
    }

    /** The user's reservation, which must still hold its charge point. */
    Map<String, Object> liveReservation(State.User u, Integer id) {
        Map<String, Object> r = reservation(u, id);
        if (!live(r)) throw fail(409, "error_reservation_expired", "The reservation has ended");
        return r;
    }

    Object createReservation(Http.Call c) {
        State.User u = s.auth(c);
        JsonObject b = c.json();
        State.requireService(u, State.ENDOLLA);
        Point p = point(str(b, "station"), str(b, "chargeBox"), str(b, "chargepoint") != null ? str(b, "chargepoint") : str(b, "chargePoint"), null);
        Map<String, Object> v = parking.own(u, integer(b, "vehicle"));
        if (!p.station.get("reservable").getAsBoolean()) throw fail(409, "error_not_reservable", "This station takes no reservations");
        if (activeReservation(u) != null) throw fail(409, "error_reservation_exists", "You have a reservation");
        if (state(p) != AVAILABLE) throw fail(409, "error_194", "The charge point is not free");
        long now = System.currentTimeMillis();
        Map<String, Object> r = obj("reservationId", s.id(), "userId", u.id, "vehicle", v.get("vehicleId"), "plug", plug(p, plugOf(p, str(b, "plug"))),
                "chargePointId", p.id, "startDate", now, "maxDate", now + RESERVATION_MS, "status", "ACTIVE");
        s.reservations.put((Integer) r.get("reservationId"), r);
        s.push(u, "electroReservationStart", null, null, "serviceId", State.ENDOLLA, "objectReference", r.get("reservationId"));
        s.at((Long) r.get("maxDate"), () -> {
            if ("ACTIVE".equals(r.get("status"))) s.push(u, "electroReservationDelete", null, null, "serviceId", State.ENDOLLA, "objectReference", r.get("reservationId"));
        });
        return r;
    }

    Object getReservation(Http.Call c) {
        return reservation(s.auth(c), c.intParam("reservationId"));
    }

    Object cancelReservation(Http.Call c) {
        State.User u = s.auth(c);
        Map<String, Object> r = liveReservation(u, c.intParam("reservationId"));
        r.put("status", "CANCELLED");
        s.push(u, "electroReservationDelete", null, null, "serviceId", State.ENDOLLA, "objectReference", r.get("reservationId"));
        return "OK";
    }

    Object start(Http.Call c) {
        State.User u = s.auth(c);
        JsonObject b = c.json();
        State.requireService(u, State.ENDOLLA);
        Integer reservationId = integer(b, "reservation");
        if (reservationId != null) {
            Map<String, Object> mine = liveReservation(u, reservationId);
            Map<?, ?> plug = (Map<?, ?>) mine.get("plug");
            for (String k : new String[]{"station", "chargeBox", "chargePoint", "plug"}) if (str(b, k) == null) b.addProperty(k, (String) plug.get(k));
            if (integer(b, "vehicle") == null) b.addProperty("vehicle", (Integer) mine.get("vehicle"));
        }
        Point p = point(str(b, "station"), str(b, "chargeBox"), str(b, "chargePoint"), null);
        Map<String, Object> v = parking.own(u, integer(b, "vehicle"));
        if (s.activeTicket(u, State.ENDOLLA) != null) throw fail(409, "error_152", "A charge is in progress");
        Map<String, Object> r = reservationOn(p);
        if (charging(p) != null || r != null && !r.get("userId").equals(u.id)) throw fail(409, "error_194", "The charge point is not free");
        Double lat = dbl(b, "lat"), lng = dbl(b, "lng");
        double max = Double.parseDouble(s.data.getAsJsonObject("appConfig").get("park.electro.start.distance").getAsString());
        if (lat != null && lng != null && (lat != 0 || lng != 0)
                && State.metres(lat, lng, p.station.get("lat").getAsDouble(), p.station.get("lng").getAsDouble()) > max) {
            throw fail(409, "error_too_far", "You are too far from the charge point");
        }
        if (r != null) {
            r.put("status", "HONORED");
            reservationId = (Integer) r.get("reservationId");
        }
        State.Ticket t = new State.Ticket(s.id(), u, State.ENDOLLA);
        t.station = p.station;
        t.chargePoint = p.point;
        t.plug = plugOf(p, str(b, "plug"));
        t.reservationId = reservationId;
        t.vehicleId = (Integer) v.get("vehicleId");
        t.plate = (String) v.get("plateNumber");
        t.start = System.currentTimeMillis();
        t.chargingFrom = t.start + s.connectingSeconds * 1000;
        t.maxEnd = t.start + (long) (FULL_KWH / p.station.get("kwhPerMinute").getAsDouble()) * 60000;
        t.lat = lat;
        t.lng = lng;
        s.tickets.put(t.id, t);
        s.notify(u, State.CHARGE_START, "Charge started", p.station.get("name").getAsString(), t.id);
        s.at(t.chargingFrom, () -> {
            if (t.active()) s.push(u, "electroStartCharge", "Charge started", p.station.get("name").getAsString(),
                    "serviceId", State.ENDOLLA, "ticketId", t.id, "notificationTypeId", State.CHARGE_START);
        });
        return parking.detailed(u, t);
    }

    Object stop(Http.Call c) {
        State.User u = s.auth(c);
        JsonObject b = c.json();
        State.Ticket t = parking.ticket(u, integer(b, "ticketId"));
        if (!t.active() || t.serviceId != State.ENDOLLA) throw fail(409, "error_ticket_not_active", "No charge in progress");
        Long end = date(b, "stopDate");
        long stop = Math.max(t.start, end != null ? end : System.currentTimeMillis());
        t.energy = energy(t, stop);
        parking.finish(u, t, stop);
        return parking.detailed(u, t);
    }

    Object price(Http.Call c) {
        State.User u = s.auth(c);
        State.Ticket t = parking.ticket(u, c.intParam("ticketId"));
        if (t.station == null) throw fail(404, "error_ticket_not_found");
        long now = t.stop != null ? t.stop : System.currentTimeMillis();
        double kwh = energy(t, now);
        java.math.BigDecimal amount = parking.amount(u, t, now);
        return obj("price", amount, "energy", kwh, "modifiers", new ArrayList<>(),
                "detailedPrice", Parking.cost(amount, amount, money(t.station.get("pricePerKwh").getAsDouble()), money(t.station.get("pricePerKwh").getAsDouble())));
    }

    /** kWh delivered from the start to stop (after connecting), up to full. */
    static double energy(State.Ticket t, long stop) {
        if (t.energy != null && !t.active()) return t.energy;
        double minutes = Math.max(0, (stop - t.chargingFrom) / 60000.0);
        return Math.round(Math.min(FULL_KWH, minutes * t.station.get("kwhPerMinute").getAsDouble()) * 1000) / 1000.0;
    }

    /** The charge's start status: connecting (7001), charging (7011), charged (7003). */
    static int chargeStatus(State.Ticket t, long now) {
        if (now < t.chargingFrom) return 7001;
        return energy(t, now) >= FULL_KWH || !t.active() ? 7003 : 7011;
    }

    Map<String, Object> details(State.Ticket t, long now) {
        double kwh = energy(t, now);
        Point p = find(t);
        return obj("reservationId", t.reservationId, "energy", kwh, "chargePoint", chargePoint(p), "plug", plug(p, t.plug),
                "parking", carPark(p),
                "energyDetails", obj("value", kwh, "unit", "kWh"), "costDetails", obj("value", money(kwh * t.station.get("pricePerKwh").getAsDouble()), "unit", "EUR"));
    }

    Point find(State.Ticket t) {
        for (Point p : points()) if (p.point.equals(t.chargePoint)) return p;
        throw new IllegalStateException();
    }
}
