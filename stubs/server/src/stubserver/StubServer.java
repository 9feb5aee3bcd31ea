/*
 * Serves, over HTTP, canned versions of the app's backend endpoints, answering from one in-memory
 * State loaded from a JSON data file. The constructor builds that State, an Http router over it
 * and the domain handler objects, which all share it; Charging and Geo also receive the other
 * handlers, and State is given back references to Parking and Bikes. Every route is registered in
 * the constructor, so start only has to bind the port that url() then reports on 127.0.0.1.
 */
package stubserver;

import static stubserver.Http.fail;
import static stubserver.Http.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the real services of the app, all on this machine in one small server: the MaaS
 * REST backend (under /api), the bike-share REST API (/bicing), the GeoServer (/geoserver, WFS as
 * GeoJSON), the route planner (/ws), the maintenance flag, the reachability probe, the app-version
 * check, the payment gateway's card page and the push delivery of Firebase Cloud Messaging
 * (/fcm). It keeps its state in memory ({@link State}) and
 * answers from what the app sent; its few items (zones with rates, car parks, charge stations,
 * bike stations, POI categories, places) are in stubs/server/data.json.
 * <p>
 * Start (from the repository root; gson.jar is gson 2.8.9 from the local Maven repository):
 * {@code javac -d /tmp/stubserver -cp <gson.jar> stubs/server/src/stubserver/*.java &&
 * java -cp /tmp/stubserver:<gson.jar> stubserver.StubServer [port] [data file]} (port also from
 * -Dport, default 8089). Tests: cat.bsmsa.onaparcarminuts.TestServer.
 * <p>
 * The endpoint table is {@link #routes}: method, path, request, response, handler.
 */
public final class StubServer {

    /** The endpoints: method, path, request (query/form/body), response, handler. */
    private void routes() {
        // ---- MaaS REST API ({api} = <server.url>/api) ----
        on("POST", "/api/oauth/token", "form client_id, grant_type=password|refresh_token, username, password, refresh_token; Basic client", "OAuthDetails (postLoginDialog: State.setPostLoginDialog, a pending payment or new terms)", accounts::token);
        on("GET", "/api/oauth/logout", "-", "String", accounts::logout);
        on("POST", "/api/oauth/password", "ChangeUserPasswordRequest {oldPassword, newPassword}", "String", accounts::changePassword);
        on("GET", "/api/oauth/resetPwd", "email, client_id", "String (mails a reset code)", accounts::resetInfo);
        on("POST", "/api/oauth/resetPwd", "ResetUserPasswordRequest {email, authorizationCode, password}, or that form from the validate page", "String (form: HTML page)", accounts::reset);
        on("GET", "/api/oauth/resetPwd/validate", "authorizationCode, client_id, email (the reset mail's link)", "HTML page: new-password form posting to /api/oauth/resetPwd", accounts::resetValidate);
        on("GET", "/api/service", "[lang]", "List<Service>", parking::services);
        on("GET", "/api/users/{userId}/services", "-", "List<Service> (active)", parking::userServices);
        on("POST", "/api/users/{userId}/services/{serviceId}", "-", "String", parking::activate);
        on("DELETE", "/api/users/{userId}/services/{serviceId}", "-", "String", parking::deactivate);
        on("GET", "/api/service/status", "[userId]", "ServicesStatus {apparkb, agilpark, endolla}", parking::allStatus);
        on("GET", "/api/service/status/apparkb", "[userId]", "ServiceStatus", parking::apparkbStatus);
        on("GET", "/api/service/status/aparcamentsbsm", "[userId]", "ServiceStatus", parking::agilparkStatus);
        on("GET", "/api/service/status/endolla", "[userId]", "EndollaServiceStatus", parking::endollaStatus);
        on("POST", "/api/on/start", "StartOnData {configurationId, vehicleId, startDate, lat, lng, ...}", "StartTicket", parking::start);
        on("POST", "/api/on/stop", "StopOnData {ticketId, endTime, lat, lng}", "StopTicket (amount from the zone's rate)", parking::stop);
        on("POST", "/api/on/ticketTypeChange", "qr, [plateNumber], [supportType]", "TicketDetailed (car-park ticket)", parking::ticketTypeChange);
        on("GET", "/api/on/price", "[plateNumber], [configurationId], [zoneTypeId], [cityId], [startDate], [ticketId], [endDate]", "Price", parking::priceQuote);
        on("GET", "/api/on/nearConfigurations", "lon, lat", "List<NearConfigs>", parking::nearConfigurations);
        on("GET", "/api/charge/availability", "[station], [chargeBox], [chargePoint], [plug], [vehicleId], [qrCode], [reservationId]", "ChargePointAvailability", charging::availability);
        on("POST", "/api/charge/reservations", "ReservationRequest {station, chargeBox, chargepoint, plug, vehicle}", "Reservation", charging::createReservation);
        on("GET", "/api/charge/reservations/{reservationId}", "-", "Reservation", charging::getReservation);
        on("DELETE", "/api/charge/reservations/{reservationId}", "-", "String", charging::cancelReservation);
        on("POST", "/api/charge/start", "ChargeStart {station, chargeBox, chargePoint, plug, vehicle, reservation, lat, lng}", "TicketDetailed", charging::start);
        on("POST", "/api/charge/stop", "ChargeFinish {ticketId, stopDate}", "TicketDetailed (energy, price)", charging::stop);
        on("GET", "/api/charge/{ticketId}/price", "-", "Price {price, energy}", charging::price);
        on("GET", "/api/pois/stations/{stationId}/chargePoints", "[vehicleId], [vehicleTypeFilter]", "List<ChargePoint> (free ones; error_194/195)", charging::chargePoints);
        on("GET", "/api/pois/chargePoints/{chargePointId}", "-", "ChargePoint", charging::chargePointById);
        on("GET", "/api/vehicles", "[userId]", "List<Vehicle>", parking::vehicles);
        on("GET", "/api/vehicles/validatePlateNumber", "plateNumber", "ValidatePlateNumberResp", parking::validatePlate);
        on("GET", "/api/vehicles/{vehicleId}", "-", "Vehicle", parking::vehicle);
        on("POST", "/api/vehicles", "Vehicle", "Vehicle", parking::createVehicle);
        on("PUT", "/api/vehicles/{vehicleId}", "Vehicle", "Vehicle", parking::updateVehicle);
        on("DELETE", "/api/vehicles/{vehicleId}", "-", "String", parking::deleteVehicle);
        on("PUT", "/api/vehicles/{vehicleId}/electricGroups", "ElectricGroupRequest {groups}", "String", parking::electricGroups);
        on("PUT", "/api/vehicles/{vehicleId}/automaticEntry", "AllowEntryRequest {allow}", "String", parking::automaticEntry);
        on("PUT", "/api/vehicles/{vehicleId}/towNotice", "Tow {enabled, nif, date}", "Vehicle (once on: a notification for each tow of the plate)", parking::towNotice);
        on("POST", "/api/users", "client_id; AccountRequest", "CreateAccountResponse {userId} (mails the activation link)", accounts::createUser);
        on("GET", "/api/users/activate", "code (the link of the activation mail)", "HTML page", accounts::activate);
        on("GET", "/api/users/{userId}", "-", "User", accounts::user);
        on("PUT", "/api/users/{userId}", "UserUpdateRequest (profile, photo imageData, locale, permissions)", "User", accounts::updateUser);
        on("DELETE", "/api/users/{userId}", "-", "String", accounts::deleteUser);
        on("GET", "/api/users/{userId}/status", "-", "UserGlobalStatus", accounts::userStatus);
        on("GET", "/api/users/{userId}/paymentStatus", "-", "UserPaymentStatus (rows: car-park and charge tickets)", accounts::paymentStatus);
        on("POST", "/api/users/{userId}/paymentStatus", "-", "UserPaymentStatus (owed amounts settled only on a card a test seeded)", accounts::processPayment);
        on("POST", "/api/users/{userId}/activationMail", "-", "String", accounts::resendActivation);
        on("GET", "/api/users/{userId}/terms", "-", "Terms", accounts::terms);
        on("PUT", "/api/users/{userId}/terms", "TermsRequest {serviceConditions, privacyPolicies}", "Terms", accounts::saveTerms);
        on("GET", "/api/terms/serviceConditions", "owner", "List<ServiceCondition>", accounts::serviceConditions);
        on("GET", "/api/terms/privacyPolicies", "owner", "List<PrivacyPolicy> (levels 1-3)", accounts::privacyPolicies);
        on("GET", "/api/users/{userId}/notifications", "-", "List<Notification> (notificationTypeId: the app's types, objectReference: ticket or tow id)", accounts::notifications);
        on("PUT", "/api/users/{userId}/notifications/{notificationId}", "NotificationMarkAsRead {isRead}", "Notification", accounts::markAsRead);
        on("DELETE", "/api/users/{userId}/notifications/{notificationId}", "-", "String", accounts::discard);
        on("POST", "/api/notifications/push", "RegisterPushTokenRequest {pushToken, locale (kept when empty), ...}", "String", accounts::registerPush);
        on("GET", "/api/movements", "[maxResults], [sort], [startDateMin/Max], [endDateMin/Max], [plateNumber], [vehicleId], [status], [firstResult], [services]*, [juridicId], [zoneTypeId], [ticketType]", "List<Ticket>", parking::tickets);
        on("GET", "/api/movements/{ticketId}", "[serviceId] (<= 0: any service)", "TicketDetailed", parking::ticketDetail);
        on("POST", "/api/movements/mailer", "MailRequest {tickets, ticketsBicing}", "String (mail recorded)", parking::mailer);
        on("POST", "/api/movements/bills/mailer", "[ticket ids]", "String (mail recorded)", parking::billMailer);
        on("GET", "/api/annulations", "complaintCode, juridicId", "Annulation", parking::annulation);
        on("POST", "/api/annulations/{annulationId}/pay", "-", "TicketDetailed", parking::payAnnulation);
        on("GET", "/api/coupons", "[ticketId], [serviceId], [used] (true: in use or used)", "List<Coupon>", parking::coupons);
        on("POST", "/api/coupons/scan", "ScanCupon {qr}", "Coupon", parking::scanCoupon);
        on("POST", "/api/coupons/{couponId}/confirm", "-", "Coupon", parking::confirmCoupon);
        on("POST", "/api/coupons/use", "CouponsUse {coupons, ticketId}", "String", parking::useCoupons);
        on("GET", "/api/users/{userId}/knot/conditions", "-", "KnotServiceConditions", parking::knotConditions);
        on("PUT", "/api/users/{userId}/knot/conditions", "KnotServiceConditions", "KnotServiceConditions", parking::acceptKnot);
        on("POST", "/api/knot/unlock", "UnlockKnot {qr, ticketId}", "String", parking::unlockKnot);
        on("GET", "/api/data/cities", "-", "List<JuridicEntity>", c -> cities(false));
        on("GET", "/api/data/zoneTypes", "-", "List<ZoneType>", c -> state.list("zoneTypes"));
        on("GET", "/api/data/electricGroups", "-", "List<Grouping>", c -> state.list("electricGroups"));
        on("GET", "/api/fines/cities", "-", "List<JuridicEntity>", c -> cities(true));
        on("GET", "/api/configuration/appInit", "client_id, version", "AppConfig {ads, systemConfigs} (URLs back to this server; opinator.count)", this::appInit);
        on("GET", "/api/appVersions/{os}/{version}", "[lang]", "Version {updateNeeded, mandatory, title, message, storeUrl}", this::version);
        on("GET", "/api/tow/{towId}", "-", "TowInfo", parking::tow);
        on("POST", "/api/promotions/apply", "PromotionApply {code, service, reference}", "Promotion", parking::applyPromotion);
        on("DELETE", "/api/payment/creditCard", "-", "String", parking::deleteCard);
        on("GET", "/api/parkings/{parkingId}", "[owner]", "Parking (url: its web page, #LANG# left for the app)", parking::parking);
        on("GET", "/api/payment/newCreditCard", "accessToken or Authorization", "HTML card page (payment gateway stand-in)", this::cardPage);
        on("POST", "/api/payment/newCreditCard/responseUrl", "form accessToken, cardNumber, expiry, name", "HTML page (card recorded)", this::cardSaved);
        on("GET", "/help/poll", "-", "HTML survey page (config opinator.url; the survey service's stand-in)", this::pollPage);
        on("POST", "/help/poll", "form score, comment", "HTML page (answer recorded; calls Listener.opinatorPollFinished)", this::pollAnswer);
        on("GET", "/legal/{page}", "[lang], [level] (page: conditions, privacy, knot)", "HTML page with its title", this::webPage);
        on("GET", "/help/info", "[lang]", "HTML page with its title", this::webPage);
        on("GET", "/help/whatis", "[lang]", "HTML page with its title", this::webPage);
        on("GET", "/support", "[accessToken]", "HTML page with its title", this::webPage);
        on("GET", "/api/faqs", "-", "HTML page with its title (config url.faqs.pagament)", this::webPage);
        // ---- Bike-share API ({bicing} = <server.url>/bicing) ----
        on("GET", "/bicing/profile", "-", "UserProfile (plan SUSPENDED, PAYMENT_FAILURE while tickets are unpaid)", bikes::profile);
        on("GET", "/bicing/profile/vouchers", "[status] USED|UNUSED|EXPIRED", "List<VoucherBicing>", bikes::vouchers);
        on("GET", "/bicing/promotions", "[productId]", "List<Promotion>", bikes::promotions);
        on("GET", "/bicing/trips", "[open], [period]", "CustomerTripList", bikes::trips);
        on("GET", "/bicing/trips/{tripId}", "-", "CustomerTripBean", bikes::trip);
        on("POST", "/bicing/trips/timeCredit", "TimeCreditBody {station}", "TimeCreditBean", bikes::timeCredit);
        on("POST", "/bicing/trips/timeCredit/availability", "TimeCreditBody {station}", "TimeCreditAvailabilityBean", bikes::timeCreditAvailability);
        on("GET", "/bicing/reservations", "[active]", "List<BikeReservationBean>", bikes::reservations);
        on("POST", "/bicing/reservations", "ReserveBikeBean {stationId}", "BikeReservationBean", bikes::reserve);
        on("POST", "/bicing/bikes/unlock", "qr; UnlockBikeBean", "UnlockBikeResponse", bikes::unlock);
        // ---- GeoServer, route planner, maintenance, probe ----
        on("GET", "/geoserver/maas/ows", "service=WFS, request=GetFeature, typeName, [bbox], [CQL_FILTER], [maxFeatures]", "GeoJSON FeatureCollection", geo::wfs);
        on("GET", "/ws/parades.json", "-", "List<Station>", geo::stations);
        on("GET", "/ws/RouteServlet.json", "origen, desti (lon,lat), punt, maxcaminant, tipusvehicle, tipusruta", "RouteResponse", geo::route);
        on("GET", "/maintenance", "-", "MaintenanceWorks {maintenanceWorks, updateTime (seconds to wait)}", c -> obj("maintenanceWorks", state.maintenance, "updateTime", state.maintenancePollSeconds));
        on("GET", "/isAlive", "-", "200 \"OK\"", c -> "OK");
        // ---- Push delivery (Firebase Cloud Messaging's servers; the app's FirebaseMessaging stand-in asks) ----
        on("GET", "/fcm/pushes", "token", "List<push> (google.message_id and data: action, title, body, serviceId, ticketId, objectReference, notificationTypeId), each handed out once", accounts::pushes);
    }

    final State state;
    private final Http http;
    private final Accounts accounts;
    private final Parking parking;
    private final Charging charging;
    private final Bikes bikes;
    private final Geo geo;
    private int port;

    private StubServer(String dataFile) throws IOException {
        state = new State(dataFile);
        http = new Http(state);
        accounts = new Accounts(state);
        parking = new Parking(state);
        state.parking = parking;
        charging = new Charging(state, parking);
        bikes = new Bikes(state);
        state.bikes = bikes;
        geo = new Geo(state, parking, charging, bikes);
        routes();
    }

    private void on(String method, String path, String request, String response, Http.Handler handler) {
        // Only the method, the path and the handler reach the router; the request and response
        // strings are dropped here and serve only as the endpoint table's description.
        http.on(method, path, handler);
    }

    /** Starts a server on the port (0: a free one) with the data file. */
    public static StubServer start(int port, String dataFile) throws IOException {
        StubServer server = new StubServer(dataFile);
        server.port = server.http.start(port);
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8089"));
        StubServer server = start(port, args.length > 1 ? args[1] : "stubs/server/data.json");
        System.out.println("Server stand-in on " + server.url());
    }

    // ---- Small handlers ----

    private List<Object> cities(boolean fines) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : state.list("cities")) {
            JsonObject city = e.getAsJsonObject();
            if (!fines || city.get("fines").getAsBoolean()) out.add(obj("juridicId", city.get("juridicId").getAsInt(), "name", city.get("name").getAsString()));
        }
        return out;
    }

    private Object appInit(Http.Call c) {
        if (c.q("client_id") == null) throw fail(401, "invalid_client", "The app's client id is missing");
        List<Object> configs = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : State.server(state.data.get("appConfig"), c).getAsJsonObject().entrySet()) {
            configs.add(obj("configurationId", e.getKey(), "value", e.getValue().getAsString(), "unit", null));
        }
        return obj("ads", new ArrayList<>(), "systemConfigs", configs);
    }

    /** The asked version against the latest and minimum ones of the data file. */
    private Object version(Http.Call c) {
        JsonObject v = state.data.getAsJsonObject("appVersions").getAsJsonObject(c.param("os"));
        if (v == null) throw fail(404, "unknown_os", "Unknown system: " + c.param("os"));
        String asked = c.param("version"), latest = v.get("latest").getAsString(), minimum = v.get("minimum").getAsString();
        boolean update = compare(asked, latest) < 0, mandatory = compare(asked, minimum) < 0;
        String lang = c.q("lang") == null ? "en" : c.q("lang");
        String message = !update ? "" : lang.startsWith("ca") ? "Hi ha una nova versio: " + latest
                : lang.startsWith("es") ? "Hay una nueva version: " + latest : "A new version is available: " + latest;
        return obj("os", c.param("os"), "version", asked, "latestVersion", latest, "minimumVersion", minimum,
                "updateNeeded", update, "mandatory", mandatory, "title", update ? "Update" : "", "message", message,
                "storeUrl", v.get("storeUrl").getAsString());
    }

    /**
     * A missing or non-numeric part counts as 0, so "1.2" equals "1.2.0" and "2.x" equals "2.0";
     * for "1.10" against "1.9", 10 beats 9 and the result is positive.
     */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** The payment gateway's card page (a billing service: a plain page stands in for it). */
    private Object cardPage(Http.Call c) {
        String token = c.q("accessToken") != null ? c.q("accessToken") : c.token();
        State.User u = state.auth(token);
        return new Http.Page("<html><body><h1>Card</h1><p>" + u.email + "</p>"
                + "<form method='post' action='newCreditCard/responseUrl'>"
                + "<input type='hidden' name='accessToken' value='" + token + "'/>"
                + "<input name='cardNumber' id='cardNumber' placeholder='Card number'/>"
                + "<input name='expiry' id='expiry' placeholder='MM/YY'/>"
                + "<input name='name' id='name' placeholder='Name on the card'/>"
                + "<button type='submit' id='save'>Save</button></form></body></html>");
    }

    /** The titles of the web pages that the app configuration points the web views at. */
    private static final Map<String, String> PAGES = Map.of("/legal/conditions", "Service conditions",
            "/legal/privacy", "Privacy policy", "/legal/knot", "Scooter conditions", "/help/info", "Information",
            "/help/whatis", "What is Mobility?", "/support", "Support", "/api/faqs", "Payment questions");

    /** A web page of the configuration (legal texts, help, support, FAQ): a plain page with its title. */
    private Object webPage(Http.Call c) {
        String title = PAGES.get(c.path);
        if (title == null) throw fail(404, "not_found", "Not found: GET " + c.path);
        return new Http.Page("<html><body><h1>" + title + "</h1></body></html>");
    }

    /** The opinion survey (an outside survey service: a plain page stands in for it). */
    private Object pollPage(Http.Call c) {
        return new Http.Page("<html><body><h1>Survey</h1><form method='post' action='poll'>"
                + "<p>How would you rate the app? (1-5)</p><input name='score' id='score'/>"
                + "<textarea name='comment' id='comment'></textarea>"
                + "<button type='submit' id='send'>Send</button></form></body></html>");
    }

    private Object pollAnswer(Http.Call c) {
        String score = c.q("score");
        if (score == null || !score.trim().matches("[1-5]")) {
            return new Http.Page("<html><body><p>Give a score from 1 to 5</p><a href='poll'>Back</a></body></html>");
        }
        state.surveyAnswers.add(obj("score", Integer.parseInt(score.trim()), "comment", c.q("comment"), "date", System.currentTimeMillis()));
        return new Http.Page("<html><body><p>Thank you</p><script>if (window.Listener) Listener.opinatorPollFinished('OK');</script></body></html>");
    }

    private Object cardSaved(Http.Call c) {
        State.User u = state.auth(c.q("accessToken") != null ? c.q("accessToken") : c.token());
        String expiry = c.q("expiry");
        if (c.q("cardNumber") == null || c.q("cardNumber").replaceAll("\\D", "").length() < 12
                || expiry == null || !expiry.matches("(0[1-9]|1[0-2])/\\d{2}")) {
            return new Http.Page("<html><body><p>Card refused</p><script>if (window.Listener) Listener.error('The card number or the expiry date is not valid');</script></body></html>");
        }
        state.recordCard(u, c.q("cardNumber"), expiry, c.q("name"));
        return new Http.Page("<html><body><p>Card saved</p><script>if (window.Listener) Listener.success();</script></body></html>");
    }
}
