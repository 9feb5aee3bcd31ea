package stubserver;

import static stubserver.Http.bool;
import static stubserver.Http.date;
import static stubserver.Http.dbl;
import static stubserver.Http.fail;
import static stubserver.Http.integer;
import static stubserver.Http.obj;
import static stubserver.Http.str;
import static stubserver.State.money;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Services, vehicles and parking of the server stand-in (see {@link StubServer}): the catalogue and
 * each user's services, vehicles, on-street tickets priced from the zone's rate, car-park tickets,
 * vouchers, the ticket history, fines annulation, tow notices and promotion codes.
 */
class Parking {

    /** How far (metres) a zone counts as near a position. */
    static final double NEAR = 300;

    private final State s;
    Charging charging;

    Parking(State s) {
        this.s = s;
    }

    // ---- Services ----

    Object services(Http.Call c) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.list("services")) out.add(service(e.getAsJsonObject(), "enabled"));
        return out;
    }

    Object userServices(Http.Call c) {
        State.User u = s.auth(c, "userId");
        List<Object> out = new ArrayList<>();
        for (int id : u.services) out.add(service(s.find("services", "serviceId", id), "enabled"));
        return out;
    }

    Map<String, Object> service(JsonObject def, String status) {
        return obj("serviceId", def.get("serviceId").getAsInt(), "name", def.get("name").getAsString(),
                "type", def.get("type").getAsString(), "family", def.get("family").getAsString(),
                "mandatory", def.get("mandatory").getAsString(), "status", status);
    }

    /** Activation needs what the service's "mandatory" names (a vehicle, a card). */
    Object activate(Http.Call c) {
        State.User u = s.auth(c, "userId");
        int id = c.intParam("serviceId");
        JsonObject def = s.find("services", "serviceId", id);
        if (def == null) throw fail(404, "error_service_not_found");
        String mandatory = def.get("mandatory").getAsString();
        if (u.status != State.ACTIVE) throw fail(409, "error_user_not_validated", "Validate your e-mail first");
        if (mandatory.contains("vehicle") && s.vehiclesOf(u).isEmpty()) throw fail(409, "error_vehicle_required", "Add a vehicle first");
        if (mandatory.contains("creditcard") && u.card == null) throw fail(409, "error_credit_card_required", "Add a card first");
        s.activateService(u, id);
        return "OK";
    }

    Object deactivate(Http.Call c) {
        State.User u = s.auth(c, "userId");
        int id = c.intParam("serviceId");
        if (s.activeTicket(u, id) != null) throw fail(409, "error_211", "A ticket of this service is in progress");
        u.services.remove((Integer) id);
        return "OK";
    }

    Object allStatus(Http.Call c) {
        State.User u = s.auth(c, "userId");
        return obj("apparkb", status(u, State.APPARKB), "agilpark", status(u, State.AGILPARK), "endolla", status(u, State.ENDOLLA));
    }

    Object apparkbStatus(Http.Call c) {
        return status(s.auth(c, "userId"), State.APPARKB);
    }

    Object agilparkStatus(Http.Call c) {
        return status(s.auth(c, "userId"), State.AGILPARK);
    }

    Object endollaStatus(Http.Call c) {
        return status(s.auth(c, "userId"), State.ENDOLLA);
    }

    Map<String, Object> status(State.User u, int serviceId) {
        State.Ticket t = s.activeTicket(u, serviceId);
        Map<String, Object> st = obj("serviceId", serviceId, "active", u.services.contains(serviceId), "activeTicketId", t == null ? null : t.id);
        if (serviceId == State.ENDOLLA) st.put("reservation", charging.activeReservation(u));
        return st;
    }

    // ---- Vehicles ----

    Object vehicles(Http.Call c) {
        return s.vehiclesOf(s.auth(c, "userId"));
    }

    Object vehicle(Http.Call c) {
        return own(s.auth(c), c.intParam("vehicleId"));
    }

    Map<String, Object> own(State.User u, Integer vehicleId) {
        Map<String, Object> v = vehicleId == null ? null : s.vehicles.get(vehicleId);
        if (v == null || !v.get("userId").equals(u.id)) throw fail(404, "error_vehicle_not_found");
        return v;
    }

    static String plate(String plate) {
        return plate == null ? null : plate.toUpperCase().replaceAll("[\\s-]", "");
    }

    /** Spanish plates: 1234BCD (no vowels, Q or N) or the old provincial ones (B1234XY). */
    static boolean validPlate(String plate) {
        return plate != null && (plate.matches("\\d{4}[B-DF-HJ-NP-TV-Z]{3}") || plate.matches("[A-Z]{1,2}\\d{4}[A-Z]{0,2}"));
    }

    Object validatePlate(Http.Call c) {
        s.auth(c);
        String plate = plate(c.q("plateNumber"));
        return obj("valid", validPlate(plate), "plateNumber", plate);
    }

    Object createVehicle(Http.Call c) {
        State.User u = s.auth(c);
        JsonObject b = c.json();
        int max = Integer.parseInt(s.data.getAsJsonObject("appConfig").get("user.max_vehicles").getAsString());
        if (s.vehiclesOf(u).size() >= max) throw fail(409, "error_max_vehicles", "At most " + max + " vehicles");
        Map<String, Object> v = obj("vehicleId", s.id(), "userId", u.id, "automaticEntry", false, "allowed", false,
                "grouping", new ArrayList<>(), "tow", obj("towStatusId", TOW_OFF));
        setVehicle(u, v, b);
        s.vehicles.put((Integer) v.get("vehicleId"), v);
        return v;
    }

    Object updateVehicle(Http.Call c) {
        State.User u = s.auth(c);
        Map<String, Object> v = own(u, c.intParam("vehicleId"));
        setVehicle(u, v, c.json());
        return v;
    }

    private void setVehicle(State.User u, Map<String, Object> v, JsonObject b) {
        String plate = plate(str(b, "plateNumber"));
        boolean international = Boolean.TRUE.equals(bool(b, "international"));
        if (plate == null || plate.isEmpty()) throw fail(400, "error_plate_number", "A plate number is needed");
        if (!international && !validPlate(plate)) throw fail(400, "error_plate_number", "Not a valid plate: " + plate);
        for (Map<String, Object> o : s.vehiclesOf(u)) {
            if (o != v && plate.equals(o.get("plateNumber"))) throw fail(409, "error_vehicle_exists", "You have a vehicle " + plate);
        }
        if (!plate.equals(v.get("plateNumber")) && v.get("plateNumber") != null && onTicket(u, v) != null) {
            throw fail(409, "error_228", "The vehicle has a ticket in progress");
        }
        v.put("plateNumber", plate);
        v.put("international", international);
        for (String k : new String[]{"alias", "ecologicalTag", "imageData"}) if (b.has(k)) v.put(k, str(b, k));
        if (b.has("veCard")) v.put("veCard", b.get("veCard"));
        if (b.has("automaticEntry") && !b.get("automaticEntry").isJsonNull()) v.put("automaticEntry", b.get("automaticEntry").getAsBoolean());
    }

    State.Ticket onTicket(State.User u, Map<String, Object> v) {
        for (State.Ticket t : s.activeTickets(u)) if (v.get("vehicleId").equals(t.vehicleId) || v.get("plateNumber").equals(t.plate)) return t;
        return null;
    }

    Object deleteVehicle(Http.Call c) {
        State.User u = s.auth(c);
        Map<String, Object> v = own(u, c.intParam("vehicleId"));
        if (onTicket(u, v) != null) throw fail(409, "error_211", "The vehicle has a ticket in progress");
        s.vehicles.remove(v.get("vehicleId"));
        return "OK";
    }

    Object electricGroups(Http.Call c) {
        State.User u = s.auth(c);
        Map<String, Object> v = own(u, c.intParam("vehicleId"));
        State.Ticket t = onTicket(u, v);
        if (t != null && t.serviceId == State.ENDOLLA) throw fail(409, "error_228", "The vehicle is charging");
        List<Object> groups = new ArrayList<>();
        JsonElement ids = c.json().get("groups");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject g = s.find("electricGroups", "groupingId", id.getAsInt());
                if (g == null) throw fail(404, "error_group_not_found");
                groups.add(g);
            }
        }
        v.put("grouping", groups);
        return "OK";
    }

    Object automaticEntry(Http.Call c) {
        State.User u = s.auth(c);
        Map<String, Object> v = own(u, c.intParam("vehicleId"));
        Boolean allow = bool(c.json(), "allow");
        v.put("automaticEntry", Boolean.TRUE.equals(allow));
        return "OK";
    }

    Object towNotice(Http.Call c) {
        State.User u = s.auth(c);
        Map<String, Object> v = own(u, c.intParam("vehicleId"));
        JsonObject b = c.json();
        boolean enabled = Boolean.TRUE.equals(bool(b, "enabled"));
        String nif = str(b, "nif");
        if (enabled && (nif == null || nif.isEmpty())) throw fail(400, "error_nif", "A NIF is needed");
        v.put("tow", obj("towStatusId", !enabled ? TOW_OFF : validNif(nif) ? TOW_ON : TOW_ERROR, "nif", nif,
                "date", date(b, "date") != null ? date(b, "date") : System.currentTimeMillis()));
        if (enabled && validNif(nif)) towNotices(u, (String) v.get("plateNumber"));
        return v;
    }

    /** Once notices are on, the user is told of each tow on record of the plate (once per tow). */
    private void towNotices(State.User u, String plate) {
        for (JsonElement e : s.list("tows")) {
            JsonObject tow = e.getAsJsonObject();
            String id = tow.get("towId").getAsString();
            boolean told = false;
            for (Map<String, Object> n : s.notifications) told |= n.get("userId").equals(u.id) && id.equals(n.get("objectReference"));
            if (told || !tow.get("plateNumber").getAsString().equals(plate)) continue;
            int type = "MO".equals(tow.get("towType").getAsString()) ? State.TOW_MOVED : State.TOW_POUND;
            String text = plate + ": " + tow.get("location").getAsString();
            s.notify(u, type, "Tow notice", text, id);
            s.push(u, "towAction", "Tow notice", text, "objectReference", id, "notificationTypeId", type);
        }
    }

    /** Tow notice states the app reads: 1 off, 2 on, 5 error (the NIF did not validate). */
    static final int TOW_OFF = 1, TOW_ON = 2, TOW_ERROR = 5;

    /** A DNI (8 digits and its check letter) or NIE (X, Y or Z, 7 digits, letter). */
    static boolean validNif(String nif) {
        String n = nif.toUpperCase().replaceAll("[\\s-]", "");
        if (!n.matches("[XYZ0-9]\\d{7}[A-Z]")) return false;
        int number = Integer.parseInt("XYZ".indexOf(n.charAt(0)) >= 0 ? "XYZ".indexOf(n.charAt(0)) + n.substring(1, 8) : n.substring(0, 8));
        return "TRWAGMYFPDXBNJZSQVHLCKE".charAt(number % 23) == n.charAt(8);
    }

    // ---- Zones, prices and on-street tickets ----

    @SuppressWarnings("unchecked")
    Object nearConfigurations(Http.Call c) {
        s.auth(c);
        Double lon = c.qDouble("lon"), lat = c.qDouble("lat");
        if (lon == null || lat == null) throw fail(400, "error_bad_request", "lon, lat");
        List<JsonObject> zones = new ArrayList<>();
        for (JsonElement e : s.list("zones")) {
            if (State.metresToLine(lat, lon, e.getAsJsonObject().getAsJsonArray("line")) <= NEAR) zones.add(e.getAsJsonObject());
        }
        zones.sort(Comparator.comparingDouble(z -> State.metresToLine(lat, lon, z.getAsJsonArray("line"))));
        Map<String, Map<String, Object>> groups = new java.util.LinkedHashMap<>();
        for (JsonObject z : zones) {
            int cityId = z.get("cityId").getAsInt(), type = z.get("zoneTypeId").getAsInt();
            Map<String, Object> group = groups.computeIfAbsent(cityId + "/" + type, k -> obj("cityId", cityId,
                    "cityName", s.find("cities", "juridicId", cityId).get("name").getAsString(), "zoneTypeId", type, "configurations", new ArrayList<>()));
            ((List<Object>) group.get("configurations")).add(configuration(z));
        }
        return new ArrayList<>(groups.values());
    }

    JsonObject zone(Integer configurationId) {
        JsonObject z = configurationId == null ? null : s.find("zones", "configurationId", configurationId);
        if (z == null) throw fail(404, "error_configuration_not_found");
        return z;
    }

    Map<String, Object> configuration(JsonObject z) {
        JsonObject rate = z.getAsJsonObject("rate");
        return obj("configurationId", z.get("configurationId").getAsInt(), "cityId", z.get("cityId").getAsInt(),
                "cityName", s.find("cities", "juridicId", z.get("cityId").getAsInt()).get("name").getAsString(),
                "zoneTypeId", z.get("zoneTypeId").getAsInt(), "zoneType", s.find("zoneTypes", "zoneTypeId", z.get("zoneTypeId").getAsInt()),
                "rate", rate(rate), "schedule", obj("description", z.get("schedule").getAsString()),
                "segment", List.of(obj("segmentId", z.get("segmentId").getAsInt(), "segmentName", z.get("segment").getAsString(),
                        "geometry", "{\"type\":\"LineString\",\"coordinates\":" + z.getAsJsonArray("line") + "}")));
    }

    static Map<String, Object> rate(JsonObject rate) {
        return obj("rateId", rate.get("rateId").getAsInt(), "description", rate.get("description").getAsString(),
                "maximumTime", rate.get("maxMinutes").getAsInt(), "price", money(rate.get("centsPerHour").getAsInt() / 100.0));
    }

    /** The eco modifier (percent) of the user's vehicle with this plate, or null. */
    Integer ecoModifier(State.User u, String plate) {
        for (Map<String, Object> v : s.vehiclesOf(u)) {
            if (v.get("plateNumber").equals(plate) && v.get("ecologicalTag") != null) {
                JsonElement m = s.data.getAsJsonObject("ecoModifiers").get(String.valueOf(v.get("ecologicalTag")));
                return m == null ? null : m.getAsInt();
            }
        }
        return null;
    }

    /** The price of parking in a zone for a number of minutes, with the vehicle's modifier. */
    Map<String, Object> price(JsonObject zone, long minutes, Integer modifier) {
        JsonObject rate = zone.getAsJsonObject("rate");
        long billed = Math.min(minutes, rate.get("maxMinutes").getAsInt());
        BigDecimal hour = money(rate.get("centsPerHour").getAsInt() / 100.0);
        BigDecimal base = hour.multiply(BigDecimal.valueOf(billed)).divide(BigDecimal.valueOf(60), 2, RoundingMode.HALF_UP);
        List<Object> modifiers = new ArrayList<>();
        BigDecimal total = base, applied = hour;
        if (modifier != null && modifier != 0) {
            BigDecimal f = BigDecimal.valueOf(100 + modifier).divide(BigDecimal.valueOf(100));
            total = base.multiply(f).setScale(2, RoundingMode.HALF_UP).max(BigDecimal.ZERO);
            applied = hour.multiply(f).setScale(2, RoundingMode.HALF_UP).max(BigDecimal.ZERO);
            modifiers.add(obj("type", "P", "value", modifier, "amount", total.subtract(base), "description", "Environmental label"));
        }
        return obj("price", total, "parkTime", billed * 60, "energy", null, "modifiers", modifiers,
                "detailedPrice", cost(total, base, hour, applied));
    }

    /** CostDetailed: the amount with its VAT (21 %, included). */
    static Map<String, Object> cost(BigDecimal total, BigDecimal beforeDiscount, BigDecimal basePrice, BigDecimal rateApplied) {
        BigDecimal tax = total.subtract(total.divide(new BigDecimal("1.21"), 2, RoundingMode.HALF_UP));
        return obj("basePrice", basePrice, "rateApplied", rateApplied, "tax", 21, "taxAmount", tax,
                "totalAmount", total, "totalAmountNonDiscount", beforeDiscount);
    }

    Object priceQuote(Http.Call c) {
        State.User u = s.auth(c);
        Long end = date(c.q("endDate"));
        Integer ticketId = c.qInt("ticketId");
        if (ticketId != null) {
            State.Ticket t = ticket(u, ticketId);
            long stop = t.stop != null ? t.stop : end != null ? end : System.currentTimeMillis();
            return t.zone != null ? price(t.zone, regulated(t, stop), ecoModifier(u, t.plate)) : obj("price", amount(u, t, stop));
        }
        JsonObject z = zone(c.qInt("configurationId"));
        Long start = date(c.q("startDate"));
        long minutes = start != null && end != null ? regulated(spans(z, start, z.getAsJsonObject("rate").get("maxMinutes").getAsLong()), start, end) : 60;
        return price(z, minutes, ecoModifier(u, plate(c.q("plateNumber"))));
    }

    static final ZoneId TIME_ZONE = ZoneId.of("Europe/Madrid");

    /** The zone's regulated spans ([start, end] millis) from a moment on, until they hold the minutes. */
    static List<long[]> spans(JsonObject zone, long from, long minutes) {
        List<long[]> out = new ArrayList<>();
        long left = minutes * 60000;
        LocalDate day = Instant.ofEpochMilli(from).atZone(TIME_ZONE).toLocalDate();
        for (int i = 0; i < 14 && left > 0; i++, day = day.plusDays(1)) {
            if (!zone.getAsJsonArray("days").contains(new com.google.gson.JsonPrimitive(day.getDayOfWeek().getValue()))) continue;
            for (JsonElement hours : zone.getAsJsonArray("hours")) {
                long a = Math.max(from, time(day, hours.getAsJsonArray().get(0).getAsString()));
                long b = time(day, hours.getAsJsonArray().get(1).getAsString());
                if (b <= a || left <= 0) continue;
                long end = Math.min(b, a + left);
                left -= end - a;
                if (!out.isEmpty() && out.get(out.size() - 1)[1] == a) out.get(out.size() - 1)[1] = end;
                else out.add(new long[]{a, end});
            }
        }
        return out;
    }

    /** A moment of a day in the zones' time zone; "24:00" is the end of the day. */
    static long time(LocalDate day, String hhmm) {
        LocalDate d = hhmm.equals("24:00") ? day.plusDays(1) : day;
        return d.atTime(LocalTime.parse(hhmm.equals("24:00") ? "00:00" : hhmm)).atZone(TIME_ZONE).toInstant().toEpochMilli();
    }

    /** Regulated minutes (started ones count) of the spans between start and stop. */
    static long regulated(List<long[]> spans, long start, long stop) {
        return minutes(0, regulatedMillis(spans, start, stop));
    }

    static long regulatedMillis(List<long[]> spans, long start, long stop) {
        long ms = 0;
        for (long[] span : spans) ms += Math.max(0, Math.min(stop, span[1]) - Math.max(start, span[0]));
        return ms;
    }

    @SuppressWarnings("unchecked")
    static long regulated(State.Ticket t, long stop) {
        return regulated((List<long[]>) t.extra.get("spans"), t.start, stop);
    }

    static long minutes(long start, long stop) {
        return Math.max(0, (stop - start + 59999) / 60000);
    }

    Object start(Http.Call c) {
        State.User u = s.auth(c);
        JsonObject b = c.json();
        State.requireService(u, State.APPARKB);
        JsonObject z = zone(integer(b, "configurationId"));
        Map<String, Object> v = own(u, integer(b, "vehicleId"));
        if (onTicket(u, v) != null || s.activeTicket(u, State.APPARKB) != null) throw fail(409, "error_152", "A ticket is in progress");
        State.Ticket t = new State.Ticket(s.id(), u, State.APPARKB);
        t.zone = z;
        t.vehicleId = (Integer) v.get("vehicleId");
        t.plate = (String) v.get("plateNumber");
        Long start = date(b, "startDate");
        t.start = start != null ? start : System.currentTimeMillis();
        List<long[]> spans = spans(z, t.start, z.getAsJsonObject("rate").get("maxMinutes").getAsLong());
        if (spans.isEmpty()) throw fail(409, "error_zone_not_regulated", "The zone is not regulated in the coming days");
        t.extra = obj("spans", spans);
        t.maxEnd = spans.get(spans.size() - 1)[1];
        t.lat = dbl(b, "lat");
        t.lng = dbl(b, "lng");
        s.tickets.put(t.id, t);
        return obj("ticketId", t.id, "startDate", t.start, "maxEndDate", t.maxEnd, "plateNumber", t.plate,
                "configurationId", z.get("configurationId").getAsInt());
    }

    Object stop(Http.Call c) {
        State.User u = s.auth(c);
        JsonObject b = c.json();
        State.Ticket t = ticket(u, integer(b, "ticketId"));
        if (!t.active() || t.serviceId != State.APPARKB) throw fail(409, "error_ticket_not_active", "The ticket is not in progress");
        Long end = date(b, "endTime");
        long stop = Math.min(t.maxEnd, Math.max(t.start, end != null ? end : System.currentTimeMillis()));
        finish(u, t, stop);
        return obj("ticketId", t.id, "stopDate", t.stop, "amount", t.amount, "parkTime", parkTime(t, t.stop));
    }

    /** Ends a ticket: fixes its amount, bills it and tells the user. */
    void finish(State.User u, State.Ticket t, long stop) {
        t.amount = amount(u, t, stop);
        t.stop = stop;
        for (String id : t.coupons) s.coupons.get(id).put("status", USED);
        s.bill(u, t);
        int type = t.carPark != null ? State.CAR_PARK_EXIT : t.station != null ? State.CHARGE_END : State.TICKET_DETAIL;
        String text = "Ticket " + t.id + ": " + t.amount + " EUR";
        s.notify(u, type, "Ticket finished", text, t.id);
        s.push(u, t.station != null ? "electroStopCharge" : "endParking", "Ticket finished", text,
                "serviceId", t.serviceId, "ticketId", t.id, "notificationTypeId", type);
    }

    /** What a ticket costs if it ends at stop. */
    BigDecimal amount(State.User u, State.Ticket t, long stop) {
        if (t.amount != null && !t.active()) return t.amount;
        if (t.zone != null) return (BigDecimal) price(t.zone, regulated(t, stop), ecoModifier(u, t.plate)).get("price");
        if (t.carPark != null) {
            long free = 0;
            for (String id : t.coupons) free += ((Number) s.coupons.get(id).get("time")).longValue();
            return money(Math.max(0, minutes(t.start, stop) - free) * t.carPark.get("rateCarMinute").getAsDouble());
        }
        if (t.station != null) return money(Charging.energy(t, stop) * t.station.get("pricePerKwh").getAsDouble());
        return t.amount;
    }

    /** A car-park ticket scanned by its QR code (an entry into a car park). */
    Object ticketTypeChange(Http.Call c) {
        State.User u = s.auth(c);
        State.requireService(u, State.AGILPARK);
        JsonObject entry = c.q("qr") == null ? null : s.find("carParkTickets", "qr", c.q("qr"));
        if (entry == null) throw fail(404, "error_ticket_not_found", "Unknown ticket " + c.q("qr"));
        for (State.Ticket t : s.tickets.values()) {
            if (entry.get("qr").getAsString().equals(t.qr)) {
                if (t.userId != u.id) throw fail(409, "error_ticket_used", "The ticket belongs to another user");
                return detailed(u, t);
            }
        }
        List<Map<String, Object>> vehicles = s.vehiclesOf(u);
        Map<String, Object> v = null;
        if (c.q("plateNumber") != null) {
            for (Map<String, Object> o : vehicles) if (o.get("plateNumber").equals(plate(c.q("plateNumber")))) v = o;
            if (v == null) throw fail(404, "error_vehicle_not_found");
        } else if (vehicles.size() == 1) {
            v = vehicles.get(0);
        } else {
            throw fail(409, "error_165", "Choose a vehicle");
        }
        State.Ticket t = new State.Ticket(s.id(), u, State.AGILPARK);
        t.qr = entry.get("qr").getAsString();
        t.carPark = s.find("carParks", "parkingId", entry.get("parkingId").getAsInt());
        t.vehicleId = (Integer) v.get("vehicleId");
        t.plate = (String) v.get("plateNumber");
        t.start = System.currentTimeMillis() - entry.get("minutesIn").getAsLong() * 60000;
        t.extra = obj("supportType", c.q("supportType"));
        s.tickets.put(t.id, t);
        s.notify(u, State.CAR_PARK_ENTRY, "Car park entry", t.carPark.get("name").getAsString(), t.id);
        s.push(u, "startParking", "Car park entry", t.carPark.get("name").getAsString(),
                "serviceId", State.AGILPARK, "ticketId", t.id, "notificationTypeId", State.CAR_PARK_ENTRY);
        return detailed(u, t);
    }

    // ---- Tickets ----

    /** Seconds parked (on street: the regulated ones), as the app reads parkTime. */
    @SuppressWarnings("unchecked")
    static long parkTime(State.Ticket t, long now) {
        return (t.zone != null ? regulatedMillis((List<long[]>) t.extra.get("spans"), t.start, now) : Math.max(0, now - t.start)) / 1000;
    }

    State.Ticket ticket(State.User u, Integer id) {
        State.Ticket t = id == null ? null : s.tickets.get(id);
        if (t == null || t.userId != u.id) throw fail(404, "error_ticket_not_found");
        return t;
    }

    Object tickets(Http.Call c) {
        State.User u = s.auth(c);
        Long startMin = date(c.q("startDateMin")), startMax = date(c.q("startDateMax"));
        Long endMin = date(c.q("endDateMin")), endMax = date(c.q("endDateMax"));
        List<String> services = c.qList("services");
        List<State.Ticket> found = new ArrayList<>();
        for (State.Ticket t : s.tickets.values()) {
            if (t.userId != u.id) continue;
            if (startMin != null && t.start < startMin || startMax != null && t.start > startMax) continue;
            if (endMin != null && (t.stop == null || t.stop < endMin) || endMax != null && (t.stop == null || t.stop > endMax)) continue;
            if (c.q("plateNumber") != null && !plate(c.q("plateNumber")).equals(t.plate)) continue;
            if (c.qInt("vehicleId") != null && !c.qInt("vehicleId").equals(t.vehicleId)) continue;
            if (!services.isEmpty() && !services.contains(String.valueOf(t.serviceId))) continue;
            if (c.qInt("juridicId") != null && !c.qInt("juridicId").equals(city(t).get("juridicId").getAsInt())) continue;
            if (c.qInt("zoneTypeId") != null && !c.qInt("zoneTypeId").equals(zoneType(t).get("zoneTypeId").getAsInt())) continue;
            if (c.qInt("ticketType") != null && c.qInt("ticketType") != t.typeId) continue;
            if (c.qInt("status") != null && c.qInt("status") != status(t)) continue;
            found.add(t);
        }
        boolean asc = c.q("sort") != null && c.q("sort").toLowerCase().contains("asc");
        found.sort(Comparator.comparingLong((State.Ticket t) -> t.start).thenComparingInt(t -> t.id));
        if (!asc) java.util.Collections.reverse(found);
        int first = c.qInt("firstResult") != null ? c.qInt("firstResult") : 0;
        int max = c.qInt("maxResults") != null ? c.qInt("maxResults") : Integer.MAX_VALUE;
        List<Object> out = new ArrayList<>();
        for (int i = first; i < found.size() && out.size() < max; i++) out.add(summary(u, found.get(i)));
        return out;
    }

    Object ticketDetail(Http.Call c) {
        State.User u = s.auth(c);
        State.Ticket t = ticket(u, c.intParam("ticketId"));
        if (c.qInt("serviceId") != null && c.qInt("serviceId") > 0 && c.qInt("serviceId") != t.serviceId) throw fail(404, "error_ticket_not_found");
        return detailed(u, t);
    }

    JsonObject city(State.Ticket t) {
        int id = t.zone != null ? t.zone.get("cityId").getAsInt() : t.typeId == 2 ? (int) t.extra.get("juridicId") : 1;
        return s.find("cities", "juridicId", id);
    }

    JsonObject zoneType(State.Ticket t) {
        return s.find("zoneTypes", "zoneTypeId", t.zone != null ? t.zone.get("zoneTypeId").getAsInt() : 2001);
    }

    /** TicketStatus ids: 1 ticket (paid or running), 2 unpaid. */
    static int status(State.Ticket t) {
        return t.active() || t.paid ? 1 : 2;
    }

    private Map<String, Object> statusJson(State.Ticket t) {
        return obj("ticketStatusId", status(t), "description", status(t) == 1 ? "TICKET" : "UNPAID");
    }

    private Map<String, Object> typeJson(State.Ticket t) {
        return obj("ticketTypeId", t.typeId, "description", t.typeId == 2 ? "ANNULATION" : "TICKET");
    }

    Map<String, Object> serviceOf(State.Ticket t) {
        return service(s.find("services", "serviceId", t.serviceId), "enabled");
    }

    Map<String, Object> summary(State.User u, State.Ticket t) {
        long now = t.stop != null ? t.stop : System.currentTimeMillis();
        return obj("ticketId", t.id, "amount", amount(u, t, now), "city", city(t), "parkTime", parkTime(t, now),
                "plateNumber", t.plate, "service", serviceOf(t), "startDate", t.start, "stopDate", t.stop,
                "ticketStatus", statusJson(t), "ticketType", typeJson(t), "zoneType", zoneType(t));
    }

    Map<String, Object> detailed(State.User u, State.Ticket t) {
        long now = t.stop != null ? t.stop : System.currentTimeMillis();
        BigDecimal amount = amount(u, t, now);
        Map<String, Object> d = obj("ticketId", t.id, "refCode", "T" + t.id, "plateNumber", t.plate, "service", serviceOf(t),
                "ticketType", typeJson(t), "ticketStatus", statusJson(t), "city", city(t), "zoneType", zoneType(t),
                "parkTime", parkTime(t, now), "startDate", t.start, "stopDate", t.stop, "maxEndDate", t.maxEnd,
                "amount", cost(amount, t.carPark == null ? amount : money(minutes(t.start, now) * t.carPark.get("rateCarMinute").getAsDouble()), amount, amount),
                "modifiers", new ArrayList<>(), "app", "android");
        Map<String, Object> v = t.vehicleId == null ? null : s.vehicles.get(t.vehicleId);
        d.put("vehicleDetails", obj("vehicle", v, "vehicleLatitude", t.lat, "vehicleLongitude", t.lng));
        if (t.zone != null) {
            Map<String, Object> p = price(t.zone, regulated(t, now), ecoModifier(u, t.plate));
            d.put("amount", p.get("detailedPrice"));
            d.put("modifiers", p.get("modifiers"));
            d.put("rate", rate(t.zone.getAsJsonObject("rate")));
            List<Long> starts = new ArrayList<>(), ends = new ArrayList<>();
            for (Object span : (List<?>) t.extra.get("spans")) {
                starts.add(((long[]) span)[0]);
                ends.add(((long[]) span)[1]);
            }
            d.put("apparkbDetails", obj("configuration", configuration(t.zone), "cronStartDates", starts, "cronEndDates", ends));
        }
        if (t.carPark != null) {
            d.put("agilparkDetails", obj("rotationTicketNumber", t.qr, "parking", parking(t.carPark), "paymentMethod", "APP",
                    "isPaidByCashier", false, "availableCoupons", !couponsOf(u, false).isEmpty(), "knotTrip", t.extra.get("knotTrip")));
        }
        if (t.station != null) d.put("endollaDetails", charging.details(t, now));
        if (t.typeId == 2) d.put("extraInfo", String.valueOf(t.extra.get("complaintCode")));
        if (t.station != null) d.put("startStatus", obj("ticketStatusId", Charging.chargeStatus(t, now), "description", "CHARGE"));
        return d;
    }

    Object mailer(Http.Call c) {
        State.User u = s.auth(c);
        JsonObject b = c.json();
        StringBuilder body = new StringBuilder();
        JsonArray ids = b.has("tickets") && b.get("tickets").isJsonArray() ? b.getAsJsonArray("tickets") : new JsonArray();
        for (JsonElement id : ids) {
            State.Ticket t = ticket(u, id.getAsInt());
            body.append("Ticket ").append(t.id).append(": ").append(amount(u, t, t.stop != null ? t.stop : System.currentTimeMillis())).append(" EUR\n");
        }
        JsonArray trips = b.has("ticketsBicing") && b.get("ticketsBicing").isJsonArray() ? b.getAsJsonArray("ticketsBicing") : new JsonArray();
        for (JsonElement id : trips) body.append("Trip ").append(id.getAsString()).append('\n');
        if (body.length() == 0) throw fail(400, "error_no_tickets", "No tickets");
        s.mail(u, "Your receipts", body.toString());
        return "OK";
    }

    Object billMailer(Http.Call c) {
        State.User u = s.auth(c);
        JsonElement ids = c.jsonAny();
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) throw fail(400, "error_no_tickets", "No tickets");
        StringBuilder body = new StringBuilder();
        for (JsonElement id : ids.getAsJsonArray()) {
            State.Ticket t = ticket(u, id.getAsInt());
            if (t.active()) throw fail(409, "error_ticket_not_finished", "Ticket " + t.id + " is in progress");
            BigDecimal total = t.amount;
            body.append("Invoice for ticket ").append(t.id).append(": ").append(total).append(" EUR (VAT ")
                    .append(cost(total, total, total, total).get("taxAmount")).append(")\n");
        }
        s.mail(u, "Your invoices", body.toString());
        return "OK";
    }

    // ---- Fines annulation ----

    /** A fine can be annulled during its first 24 hours. */
    Object annulation(Http.Call c) {
        s.auth(c);
        return annulation(fine(c.q("complaintCode"), c.qInt("juridicId")));
    }

    Map<String, Object> annulation(JsonObject fine) {
        long minutesAgo = fine.get("minutesAgo").getAsLong();
        boolean paid = false;
        for (State.Ticket t : s.tickets.values()) paid |= t.typeId == 2 && fine.get("complaintCode").getAsString().equals(t.extra.get("complaintCode"));
        boolean cancellable = minutesAgo < 1440 && !paid;
        String reason = paid ? "Already annulled" : minutesAgo >= 1440 ? "More than 24 hours have passed" : null;
        return obj("annulationId", fine.get("complaintCode").getAsInt(), "complaintCode", fine.get("complaintCode").getAsInt(),
                "cancellable", cancellable, "cancellationAmount", money(fine.get("amount").getAsDouble()), "plate", fine.get("plateNumber").getAsString(),
                "reason", fine.get("reason").getAsString(), "notCancellableReasonI18n", reason);
    }

    private JsonObject fine(String code, Integer juridicId) {
        JsonObject fine = code == null ? null : s.find("fines", "complaintCode", code);
        if (fine == null || juridicId != null && fine.get("juridicId").getAsInt() != juridicId) throw fail(404, "error_fine_not_found");
        return fine;
    }

    Object payAnnulation(Http.Call c) {
        State.User u = s.auth(c);
        JsonObject fine = fine(c.param("annulationId"), null);
        Map<String, Object> a = annulation(fine);
        if (!Boolean.TRUE.equals(a.get("cancellable"))) throw fail(409, "error_not_cancellable", String.valueOf(a.get("notCancellableReasonI18n")));
        State.Ticket t = new State.Ticket(s.id(), u, State.APPARKB);
        t.typeId = 2;
        t.plate = fine.get("plateNumber").getAsString();
        t.start = System.currentTimeMillis();
        t.extra = obj("complaintCode", fine.get("complaintCode").getAsString(), "juridicId", fine.get("juridicId").getAsInt());
        t.amount = money(fine.get("amount").getAsDouble());
        s.tickets.put(t.id, t);
        t.stop = t.start;
        s.bill(u, t);
        return detailed(u, t);
    }

    // ---- Vouchers (coupons), car parks ----

    /** Voucher states the app reads: scanned, in the wallet, applied to a ticket in progress, used. */
    static final String SCANNED = "1", FOR_USE = "4", IN_USE = "5", USED = "10";

    List<Object> couponsOf(State.User u, Boolean used) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> cp : s.coupons.values()) {
            if (!cp.get("userId").equals(u.id) || SCANNED.equals(cp.get("status"))) continue;
            if (used != null && used != (USED.equals(cp.get("status")) || IN_USE.equals(cp.get("status")))) continue;
            out.add(cp);
        }
        return out;
    }

    Object coupons(Http.Call c) {
        State.User u = s.auth(c);
        String used = c.q("used");
        List<Object> out = new ArrayList<>();
        for (Object o : couponsOf(u, used == null ? null : Boolean.valueOf(used))) {
            Map<?, ?> cp = (Map<?, ?>) o;
            if (c.qInt("ticketId") != null && !c.qInt("ticketId").equals(cp.get("useTicketId")) && cp.get("useTicketId") != null) continue;
            if (c.qInt("serviceId") != null && !c.qInt("serviceId").equals(((Map<?, ?>) cp.get("service")).get("serviceId"))) continue;
            out.add(cp);
        }
        return out;
    }

    Object scanCoupon(Http.Call c) {
        State.User u = s.auth(c);
        String qr = str(c.json(), "qr");
        JsonObject def = qr == null ? null : s.find("coupons", "code", qr);
        if (def == null) throw fail(404, "error_coupon_not_found", "Unknown voucher");
        Map<String, Object> cp = s.coupons.get(qr);
        if (cp != null && !cp.get("userId").equals(u.id)) throw fail(409, "error_coupon_used", "The voucher belongs to another user");
        if (cp == null) {
            cp = obj("couponId", qr, "userId", u.id, "couponNumber", def.get("couponNumber").getAsString(),
                    "cumulative", def.get("cumulative").getAsBoolean(), "time", def.get("time").getAsInt(),
                    "parking", s.find("carParks", "parkingId", def.get("parkingId").getAsInt()).get("name").getAsString(),
                    "parkingId", def.get("parkingId").getAsInt(),
                    "service", service(s.find("services", "serviceId", def.get("serviceId").getAsInt()), "enabled"),
                    "expirartionDate", System.currentTimeMillis() + 30L * 24 * 3600 * 1000, "status", SCANNED,
                    "useDate", null, "useTicketId", null);
            s.coupons.put(qr, cp);
        }
        return cp;
    }

    Object confirmCoupon(Http.Call c) {
        State.User u = s.auth(c);
        Map<String, Object> cp = s.coupons.get(c.param("couponId"));
        if (cp == null || !cp.get("userId").equals(u.id)) throw fail(404, "error_coupon_not_found");
        if (SCANNED.equals(cp.get("status"))) cp.put("status", FOR_USE);
        return cp;
    }

    /** Vouchers take their minutes off a car-park ticket in progress. */
    Object useCoupons(Http.Call c) {
        State.User u = s.auth(c);
        JsonObject b = c.json();
        State.Ticket t = ticket(u, integer(b, "ticketId"));
        if (!t.active() || t.carPark == null) throw fail(409, "error_ticket_not_active", "No car-park ticket in progress");
        List<Map<String, Object>> use = new ArrayList<>();
        for (JsonElement id : b.getAsJsonArray("coupons")) {
            Map<String, Object> cp = s.coupons.get(id.getAsString());
            if (cp == null || !cp.get("userId").equals(u.id)) throw fail(404, "error_coupon_not_found");
            if (!FOR_USE.equals(cp.get("status"))) throw fail(409, "error_coupon_used", "Voucher " + cp.get("couponNumber") + " is used");
            if (!cp.get("parkingId").equals(t.carPark.get("parkingId").getAsInt())) {
                throw fail(409, "error_coupon_parking", "Voucher " + cp.get("couponNumber") + " is for another car park");
            }
            use.add(cp);
        }
        if (use.size() + t.coupons.size() > 1) {
            for (Map<String, Object> cp : use) if (!Boolean.TRUE.equals(cp.get("cumulative"))) throw fail(409, "error_coupon_not_cumulative");
        }
        for (Map<String, Object> cp : use) {
            cp.put("status", IN_USE);
            cp.put("useDate", System.currentTimeMillis());
            cp.put("useTicketId", t.id);
            t.coupons.add((String) cp.get("couponId"));
        }
        return "OK";
    }

    JsonObject parking(JsonObject p) {
        int total = p.get("totalPlaces").getAsInt(), free = p.get("availablePlaces").getAsInt();
        for (State.Ticket t : s.tickets.values()) if (t.active() && p.equals(t.carPark)) free--;
        JsonObject out = p.deepCopy();
        out.addProperty("availablePlaces", Math.max(0, free));
        out.addProperty("occupation", (total - Math.max(0, free)) * 100 / total);
        return out;
    }

    Object parking(Http.Call c) {
        s.auth(c);
        JsonObject p = s.find("carParks", "parkingId", c.intParam("parkingId"));
        if (p == null || c.q("owner") != null && !c.q("owner").equalsIgnoreCase(p.get("owner").getAsString())) throw fail(404, "error_parking_not_found");
        return State.server(parking(p), c);
    }

    // ---- Tow notices, promotion codes, card ----

    Object tow(Http.Call c) {
        State.User u = s.auth(c);
        JsonObject tow = s.find("tows", "towId", c.param("towId"));
        if (tow == null) throw fail(404, "error_tow_not_found");
        boolean mine = false;
        for (Map<String, Object> v : s.vehiclesOf(u)) mine |= tow.get("plateNumber").getAsString().equals(v.get("plateNumber"));
        if (!mine) throw fail(404, "error_tow_not_found");
        JsonObject t = State.server(tow, c).getAsJsonObject();
        String url = t.get("url").getAsString();
        return obj("towId", t.get("towId").getAsString(), "plateNumber", t.get("plateNumber").getAsString(), "reason", t.get("reason").getAsString(),
                "towType", t.get("towType").getAsString(), "amount", t.get("amount").isJsonNull() ? null : money(t.get("amount").getAsDouble()),
                "location", t.get("location").getAsString(),
                "locationMap", t.get("lat").getAsString() + "," + t.get("lng").getAsString(),
                "url", obj("cat", url + "&lang=ca", "es", url + "&lang=es", "en", url + "&lang=en"),
                "executionDate", System.currentTimeMillis() - 3600000);
    }

    Object applyPromotion(Http.Call c) {
        State.User u = s.auth(c);
        JsonObject b = c.json();
        String code = str(b, "code");
        JsonObject p = code == null ? null : s.find("promotionCodes", "code", code.toUpperCase());
        if (p == null) throw fail(404, "error_promotion_not_found", "Unknown code");
        if (s.promotionsApplied.contains(u.id + ":" + p.get("code").getAsString())) throw fail(409, "error_promotion_used", "Code already used");
        s.promotionsApplied.add(u.id + ":" + p.get("code").getAsString());
        return obj("code", p.get("code").getAsString(), "amount", money(p.get("amount").getAsDouble()),
                "description", p.get("description").getAsString(), "service", integer(b, "service"), "reference", str(b, "reference"),
                "applyDate", System.currentTimeMillis());
    }

    Object deleteCard(Http.Call c) {
        State.User u = s.auth(c);
        if (u.card == null) throw fail(404, "error_no_credit_card");
        if (!s.activeTickets(u).isEmpty() || s.owed(u).signum() > 0) throw fail(409, "error_211", "A ticket is in progress or unpaid");
        u.card = null;
        return "OK";
    }

    // ---- Knot scooters (in car parks) ----

    Object knotConditions(Http.Call c) {
        State.User u = s.auth(c, "userId");
        JsonObject k = State.server(s.data.get("knotConditions"), c).getAsJsonObject();
        return obj("knotConditionsId", k.get("knotConditionsId").getAsInt(), "url", k.get("url").getAsString(),
                "accepted", k.get("knotConditionsId").getAsInt() == (u.knotConditionsAccepted == null ? -1 : u.knotConditionsAccepted),
                "acceptedDate", u.knotAcceptedAt);
    }

    Object acceptKnot(Http.Call c) {
        State.User u = s.auth(c, "userId");
        JsonObject b = c.json();
        if (Boolean.TRUE.equals(bool(b, "accepted"))) {
            u.knotConditionsAccepted = integer(b, "knotConditionsId");
            u.knotAcceptedAt = System.currentTimeMillis();
        } else {
            u.knotConditionsAccepted = null;
            u.knotAcceptedAt = null;
        }
        return knotConditions(c);
    }

    Object unlockKnot(Http.Call c) {
        State.User u = s.auth(c);
        JsonObject b = c.json();
        if (u.knotConditionsAccepted == null) throw fail(409, "error_knot_conditions", "Accept the conditions first");
        State.Ticket t = ticket(u, integer(b, "ticketId"));
        if (!t.active() || t.carPark == null) throw fail(409, "error_ticket_not_active", "No car-park ticket in progress");
        if (str(b, "qr") == null) throw fail(400, "error_bad_request", "qr");
        t.extra.put("knotTrip", obj("qr", str(b, "qr"), "startDate", System.currentTimeMillis(), "tripEnded", false));
        return "OK";
    }
}
