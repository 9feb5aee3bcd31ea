/*
 * Builds GeoJSON feature lists for WFS GetFeature layers from the State data and the Parking,
 * Charging and Bikes helpers, then narrows them by bbox, a small CQL subset and maxFeatures. It
 * also plans a walk, ride and walk route between the nearest bike station that has a bike of the
 * asked type and the station nearest the destination that has a free dock. Features are ordered
 * maps built with Http.obj.
 */
package stubserver;

import static stubserver.Http.fail;
import static stubserver.Http.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The GeoServer (WFS GetFeature as GeoJSON) and the route planner of the server stand-in (see
 * {@link StubServer}). Layers are made from the data file and the live state: POI_CATEGORY,
 * POI_APPARKB (zone segments), POI_APARCAMENTS, POI_ENDOLLS, POI_BICING, POI_CITIES, SIU, and
 * the plain POIs of the data file's list "pois" (by their layer);
 * filters: bbox=minLon,minLat,maxLon,maxLat and CQL_FILTER with DWITHIN(GEOM,Point(lon lat),d,meters),
 * BBOX(GEOM,minLon,minLat,maxLon,maxLat) and PROPERTY=value joined by OR / AND; maxFeatures.
 */
class Geo {

    private static final Pattern DWITHIN = Pattern.compile("DWITHIN\\(\\w+,\\s*POINT\\(\\s*(\\S+)\\s+(\\S+)\\s*\\),\\s*([\\d.]+),\\s*meters\\)", Pattern.CASE_INSENSITIVE);
    private static final Pattern BBOX = Pattern.compile("BBOX\\(\\w+,\\s*([^,]+),([^,]+),([^,]+),([^,)]+)\\)", Pattern.CASE_INSENSITIVE);
    private static final Pattern EQUALS = Pattern.compile("(\\w+)\\s*=\\s*'?([^'\\s]+)'?");
    /** Walking and cycling speeds of the route planner, metres a minute. */
    static final double WALK = 80, BIKE = 250;

    private final State s;
    private final Parking parking;
    private final Charging charging;
    private final Bikes bikes;

    Geo(State s, Parking parking, Charging charging, Bikes bikes) {
        this.s = s;
        this.parking = parking;
        this.charging = charging;
        this.bikes = bikes;
    }

    /** GET .../ows?service=WFS&request=GetFeature&typeName=maas:LAYER&outputFormat=application/json */
    Object wfs(Http.Call c) {
        String type = c.q("typeName") != null ? c.q("typeName") : c.q("typeNames");
        if (type == null) throw fail(400, "error_bad_request", "typeName");
        List<Map<String, Object>> features = layer(type.contains(":") ? type.substring(type.indexOf(':') + 1) : type, c);
        List<Object> out = new ArrayList<>();
        Integer max = c.qInt("maxFeatures") != null ? c.qInt("maxFeatures") : c.qInt("count");
        double[] box = c.q("bbox") == null ? null : numbers(c.q("bbox").split(","));
        String cql = c.q("CQL_FILTER");
        for (Map<String, Object> f : features) {
            if (max != null && out.size() >= max) break;
            if (box != null && !inBox(f, box)) continue;
            if (cql != null && !matches(f, cql)) continue;
            out.add(f);
        }
        // totalFeatures counts only the features kept after the maxFeatures cap, whereas GeoServer
        // reports every matching feature there.
        return obj("type", "FeatureCollection", "totalFeatures", out.size(), "features", out);
    }

    private static double[] numbers(String[] parts) {
        double[] d = new double[4];
        for (int i = 0; i < 4; i++) d[i] = Double.parseDouble(parts[i].trim());
        return d;
    }

    /**
     * Only a flat OR of AND groups is read, with no parentheses or NOT, and any term that is not
     * DWITHIN, BBOX or PROPERTY=value fails with a 400; GeoServer parses the full ECQL grammar.
     */
    private boolean matches(Map<String, Object> f, String cql) {
        for (String any : cql.split("(?i)\\s+OR\\s+")) {
            boolean all = true;
            for (String term : any.split("(?i)\\s+AND\\s+")) all &= term(f, term.trim());
            if (all) return true;
        }
        return false;
    }

    private boolean term(Map<String, Object> f, String term) {
        Matcher m = DWITHIN.matcher(term);
        if (m.find()) {
            double[] p = point(f);
            // The distance is measured from the feature's first coordinate only, so a zone
            // LineString is judged by its first vertex; GeoServer measures to the whole geometry.
            return State.metres(p[1], p[0], Double.parseDouble(m.group(2)), Double.parseDouble(m.group(1))) <= Double.parseDouble(m.group(3));
        }
        m = BBOX.matcher(term);
        if (m.find()) return inBox(f, numbers(new String[]{m.group(1), m.group(2), m.group(3), m.group(4)}));
        m = EQUALS.matcher(term);
        if (m.matches()) {
            Object props = f.get("properties");
            Object v = props instanceof JsonObject ? ((JsonObject) props).get(m.group(1)) : ((Map<?, ?>) props).get(m.group(1));
            // The value is compared ignoring case, whereas a CQL equality in GeoServer matches
            // case.
            return v != null && m.group(2).equalsIgnoreCase(v instanceof JsonElement ? ((JsonElement) v).getAsString() : v.toString());
        }
        throw fail(400, "error_bad_request", "CQL_FILTER not understood: " + term);
    }

    /** A feature's first coordinate, [lon, lat]. */
    private static double[] point(Map<String, Object> f) {
        JsonElement c = Http.GSON.toJsonTree(((Map<?, ?>) f.get("geometry")).get("coordinates"));
        while (c.getAsJsonArray().get(0).isJsonArray()) c = c.getAsJsonArray().get(0);
        return new double[]{c.getAsJsonArray().get(0).getAsDouble(), c.getAsJsonArray().get(1).getAsDouble()};
    }

    /**
     * Only the feature's first coordinate is tested against the box, so a line crossing the box
     * with its first vertex outside is dropped; GeoServer keeps any geometry that intersects the
     * box.
     */
    private static boolean inBox(Map<String, Object> f, double[] box) {
        double[] p = point(f);
        return p[0] >= box[0] && p[0] <= box[2] && p[1] >= box[1] && p[1] <= box[3];
    }

    private static Map<String, Object> feature(String layer, Object id, Map<String, Object> geometry, Object properties) {
        return obj("type", "Feature", "id", layer + "." + id, "geometry", geometry, "properties", properties);
    }

    private static Map<String, Object> point(double lng, double lat) {
        return obj("type", "Point", "coordinates", List.of(lng, lat));
    }

    private static Map<String, Object> line(JsonArray line) {
        return obj("type", "LineString", "coordinates", line);
    }

    List<Map<String, Object>> layer(String name, Http.Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        switch (name) {
            case "POI_CATEGORY":
                for (JsonElement e : s.list("categories")) {
                    JsonObject cat = e.getAsJsonObject();
                    JsonObject p = cat.deepCopy();
                    p.remove("layer");
                    p.addProperty("POIS_URL", "/maas/ows?service=WFS&version=1.0.0&request=GetFeature&typeName=maas:" + cat.get("layer").getAsString()
                            + "&outputFormat=application%2Fjson");
                    out.add(feature("POI_CATEGORY", cat.get("ID").getAsString(), point(2.17, 41.39), p));
                }
                return out;
            case "POI_APPARKB":
            case "SIU":
                for (JsonElement e : s.list("zones")) {
                    JsonObject z = e.getAsJsonObject();
                    JsonObject type = s.find("zoneTypes", "zoneTypeId", z.get("zoneTypeId").getAsInt());
                    JsonObject rate = z.getAsJsonObject("rate");
                    out.add(feature(name, z.get("segmentId").getAsInt(), line(z.getAsJsonArray("line")), obj("SEGMENT_ID", z.get("segmentId").getAsString(),
                            "SEGMENT", z.get("segment").getAsString(), "PLACES", z.get("places").getAsString(), "MAX_TIME", rate.get("maxMinutes").getAsString(),
                            "RATE", rate.get("description").getAsString(), "FRACTION_AMOUNT", String.valueOf(rate.get("centsPerHour").getAsInt() / 100.0), "SCHEDULE", z.get("schedule").getAsString(),
                            "SEGMENT_TYPE", type.get("name").getAsString(), "CITY_ID", z.get("cityId").getAsString(), "COLOR", type.get("rgb").getAsString(),
                            "CONFIGURATION_ID", z.get("configurationId").getAsString())));
                }
                return out;
            case "POI_APARCAMENTS":
                for (JsonElement e : s.list("carParks")) {
                    JsonObject p = parking.parking(e.getAsJsonObject());
                    JsonObject access = p.getAsJsonArray("access").get(0).getAsJsonObject();
                    out.add(feature(name, p.get("parkingId").getAsInt(), point(p.get("lng").getAsDouble(), p.get("lat").getAsDouble()),
                            obj("PARKING_ID", p.get("parkingId").getAsString(), "PARKING_NAME", p.get("name").getAsString(),
                                    "PARKING_OWNER", p.get("owner").getAsString(), "ACCESS_ID", access.get("accessId").getAsString(),
                                    "ACCES_ADDRESS", access.get("address").getAsString(), "RATE_CAR_HOUR", p.get("rateCarHour").getAsString(),
                                    "OCCUPATION", p.get("occupation").getAsString(), "OPEN", p.get("open").getAsString(),
                                    "CLOSE", p.get("close").getAsString(), "VISIBLE", "1")));
                }
                return out;
            case "POI_ENDOLLS":
                for (JsonElement e : s.list("chargeStations")) {
                    JsonObject st = e.getAsJsonObject();
                    int car = 0, bike = 0, carAll = 0, bikeAll = 0;
                    for (Charging.Point p : charging.points()) {
                        if (p.station != st) continue;
                        boolean free = charging.state(p) == Charging.AVAILABLE;
                        if (p.point.get("vehicleType").getAsInt() == 1) {
                            carAll++;
                            if (free) car++;
                        } else {
                            bikeAll++;
                            if (free) bike++;
                        }
                    }
                    Map<String, Object> p = obj("POI_ID", st.get("stationId").getAsString(), "STATION_ID", st.get("stationId").getAsString(),
                            "DIRECCIO", st.get("address").getAsString(), "SHORT_DESC", st.get("name").getAsString(), "LONG_DESC", st.get("name").getAsString(),
                            "CAR_VALUE", String.valueOf(carAll), "CAR_AVAILABLE", String.valueOf(car), "BIKE_VALUE", String.valueOf(bikeAll),
                            "BIKE_AVAILABLE", String.valueOf(bike), "RESERVABLE", st.get("reservable").getAsString(), "WIFI", st.get("wifi").getAsString());
                    if (!st.get("parkingId").isJsonNull()) {
                        JsonObject cp = s.find("carParks", "parkingId", st.get("parkingId").getAsInt());
                        p.put("PARKING_ID", cp.get("parkingId").getAsString());
                        p.put("PARKING_NAME", cp.get("name").getAsString());
                        p.put("PARKING_OWNER", cp.get("owner").getAsString());
                    }
                    out.add(feature(name, st.get("stationId").getAsString(), point(st.get("lng").getAsDouble(), st.get("lat").getAsDouble()), p));
                }
                return out;
            case "POI_BICING":
                for (Object o : bikes.stations()) {
                    Map<?, ?> st = (Map<?, ?>) o;
                    JsonObject def = s.find("bikeStations", "id", st.get("id"));
                    out.add(feature(name, st.get("id"), point((Double) st.get("lng"), (Double) st.get("lat")), obj("STATION_ID", String.valueOf(st.get("id")),
                            "ADDRESS", st.get("name"), "NUM_AV", String.valueOf(st.get("bikes")), "NUM_AV_M", String.valueOf(st.get("mechanical")),
                            "NUM_AV_E", String.valueOf(st.get("electric")), "DOCKS_AV", String.valueOf(st.get("slots")), "CAPACITY", def.get("capacity").getAsString(),
                            "ALTITUDE", def.get("altitude").getAsString(), "STATUS", "IN_SERVICE", "IS_INSTALLED", "1", "IS_RENTING", "1", "IS_RETURNING", "1")));
                }
                return out;
            case "POI_CITIES":
                for (JsonElement e : s.list("cities")) {
                    JsonObject city = e.getAsJsonObject();
                    JsonArray b = city.getAsJsonArray("bbox");
                    out.add(feature(name, city.get("juridicId").getAsInt(), point((b.get(0).getAsDouble() + b.get(2).getAsDouble()) / 2,
                                    (b.get(1).getAsDouble() + b.get(3).getAsDouble()) / 2),
                            obj("ID", city.get("juridicId").getAsString(), "NAME", city.get("name").getAsString(), "BBOX_LON_MIN", b.get(0).getAsString(),
                                    "BBOX_LAT_MIN", b.get(1).getAsString(), "BBOX_LON_MAX", b.get(2).getAsString(), "BBOX_LAT_MAX", b.get(3).getAsString())));
                }
                return out;
            default:
                for (JsonElement e : s.list("pois")) {
                    JsonObject poi = e.getAsJsonObject();
                    if (!poi.get("layer").getAsString().equals(name)) continue;
                    JsonObject p = State.server(poi.getAsJsonObject("properties"), c).getAsJsonObject();
                    if (p.has("JSON_DATA")) p.addProperty("JSON_DATA", p.get("JSON_DATA").toString());
                    out.add(feature(name, poi.get("id").getAsInt(), point(poi.get("lng").getAsDouble(), poi.get("lat").getAsDouble()), p));
                }
                if (out.isEmpty()) throw fail(404, "error_layer_not_found", "Unknown layer " + name);
                return out;
        }
    }

    // ---- Route planner ----

    Object stations(Http.Call c) {
        return bikes.stations();
    }

    /**
     * A walk to the nearest station with a bike of the asked type (tipusvehicle 1 mechanical, 2
     * electric, 3 either), a ride to the station nearest the destination with a free dock, a walk.
     * Points come as "lon,lat"; coords go out as [lat, lon, line type].
     */
    Object route(Http.Call c) {
        double[] from = lonLat(c.q("origen")), to = lonLat(c.q("desti"));
        int type = c.qInt("tipusvehicle") != null ? c.qInt("tipusvehicle") : 3;
        int maxWalk = c.qInt("maxcaminant") != null && c.qInt("maxcaminant") > 0 ? c.qInt("maxcaminant") : 1000;
        Map<?, ?> start = null, end = null;
        double best = Double.MAX_VALUE, bestEnd = Double.MAX_VALUE;
        for (Object o : bikes.stations()) {
            Map<?, ?> st = (Map<?, ?>) o;
            double lat = (Double) st.get("lat"), lng = (Double) st.get("lng");
            int n = type == 1 ? (Integer) st.get("mechanical") : type == 2 ? (Integer) st.get("electric") : (Integer) st.get("bikes");
            double d = State.metres(from[1], from[0], lat, lng);
            if (n > 0 && d < best) {
                best = d;
                start = st;
            }
            d = State.metres(to[1], to[0], lat, lng);
            if ((Integer) st.get("slots") > 0 && d < bestEnd) {
                bestEnd = d;
                end = st;
            }
        }
        if (start == null || end == null) return routeError("1", "No station with bikes or docks");
        if (best > maxWalk || bestEnd > maxWalk) return routeError("2", "The stations are further than " + maxWalk + " m");
        if (start == end) return routeError("3", "Origin and destination share their nearest station");
        double[] a = {(Double) start.get("lng"), (Double) start.get("lat")}, b = {(Double) end.get("lng"), (Double) end.get("lat")};
        int lineType = type == 2 ? 2 : 1;
        return obj("error", "false", "idParadaOrigen", ((Number) start.get("id")).longValue(), "idParadaDesti", ((Number) end.get("id")).longValue(),
                "bbox", List.of(Math.min(Math.min(from[0], to[0]), Math.min(a[0], b[0])), Math.min(Math.min(from[1], to[1]), Math.min(a[1], b[1])),
                        Math.max(Math.max(from[0], to[0]), Math.max(a[0], b[0])), Math.max(Math.max(from[1], to[1]), Math.max(a[1], b[1]))),
                "t1", step(from, a, WALK, 0, "Walk to " + start.get("name")),
                "t2", step(a, b, BIKE, lineType, start.get("name") + " - " + end.get("name")),
                "t3", step(b, to, WALK, 0, "Walk from " + end.get("name")));
    }

    private static Map<String, Object> routeError(String id, String text) {
        return obj("error", "true", "iderror", id, "texterror", text);
    }

    private static Map<String, Object> step(double[] a, double[] b, double speed, int lineType, String street) {
        double d = State.metres(a[1], a[0], b[1], b[0]);
        return obj("tempsviatge", (int) Math.ceil(d / speed), "carrers", List.of(street),
                "coords", List.of(List.of(a[1], a[0], lineType), List.of(b[1], b[0], lineType)));
    }

    private static double[] lonLat(String point) {
        if (point == null || !point.contains(",")) throw fail(400, "error_bad_request", "point lon,lat");
        String[] p = point.split(",");
        return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
    }
}
