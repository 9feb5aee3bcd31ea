/*
 * Issues the on-street ticket and charging requests: starting, stopping and changing tickets,
 * pricing them, finding nearby configurations by coordinates, and checking, reserving, starting,
 * stopping and pricing charge sessions. Every method follows one pattern. It builds a path, with
 * escaped ids where the template has placeholders, gathers any query pairs and puts the caller's
 * authorization string into the Authorization header. It then passes all of this, with basePath
 * and the MaaS Token auth name, to the shared ApiInvoker. POST bodies are the request models the
 * caller supplies, and replies are decoded into the model class named in each call.
 */
package cat.bsmsa.onaparcarminuts.api.api;

import cat.bsmsa.onaparcarminuts.api.ApiInvoker;
import cat.bsmsa.onaparcarminuts.api.Pair;
import cat.bsmsa.onaparcarminuts.api.model.ChargeFinish;
import cat.bsmsa.onaparcarminuts.api.model.ChargePointAvailability;
import cat.bsmsa.onaparcarminuts.api.model.ChargeStart;
import cat.bsmsa.onaparcarminuts.api.model.NearConfigs;
import cat.bsmsa.onaparcarminuts.api.model.Price;
import cat.bsmsa.onaparcarminuts.api.model.Reservation;
import cat.bsmsa.onaparcarminuts.api.model.ReservationRequest;
import cat.bsmsa.onaparcarminuts.api.model.StartOnData;
import cat.bsmsa.onaparcarminuts.api.model.StartTicket;
import cat.bsmsa.onaparcarminuts.api.model.StopOnData;
import cat.bsmsa.onaparcarminuts.api.model.StopTicket;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;

import com.android.volley.Response;

import java.util.ArrayList;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for the on-street parking and EV charging endpoints under basePath.
 * Each method is one request; the result (or any failure) goes to its listeners.
 */
public class ParkApi {
    /**
     * Empty until setBasePath runs; each request reads the current value, so it can be switched
     * between calls without rebuilding this object.
     */
    String basePath = "";
    /**
     * Taken once from ApiInvoker.getInstance when this object is built; every request of this
     * client goes through it.
     */
    ApiInvoker apiInvoker = ApiInvoker.getInstance();

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    /**
     * POST /on/start
     */
    public void start(String authorization, StartOnData body, 
            final Response.Listener<StartTicket> responseListener, final Response.ErrorListener errorListener) {
        // The whole start request is in body; no query pairs are added, so queryParams stays empty
        // but must still be passed.
        String path = "/on/start";
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "POST", queryParams, body, headerParams, new String[] { "MaaS Token" },
                "", StartTicket.class, responseListener, errorListener);
    }

    /**
     * POST /on/stop
     */
    public void stop(String authorization, StopOnData body, 
            final Response.Listener<StopTicket> responseListener, final Response.ErrorListener errorListener) {
        // Mirrors start, with the same header and auth name, a StopOnData body and a StopTicket
        // reply.
        String path = "/on/stop";
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "POST", queryParams, body, headerParams, new String[] { "MaaS Token" },
                "", StopTicket.class, responseListener, errorListener);
    }

    /**
     * POST /on/ticketTypeChange
     */
    public void ticketTypeChange(String qr, String authorization, String plateNumber, String supportType, 
            final Response.Listener<TicketDetailed> responseListener, final Response.ErrorListener errorListener) {
        // Unlike start and stop, this POST sends its three inputs as query pairs and passes null
        // as the body.
        String path = "/on/ticketTypeChange";
        List<Pair> queryParams = new ArrayList<Pair>();
        queryParams.addAll(ApiInvoker.parameterToPairs("", "qr", qr));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "plateNumber", plateNumber));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "supportType", supportType));
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "POST", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", TicketDetailed.class, responseListener, errorListener);
    }

    /**
     * GET /on/price
     */
    public void price(String authorization, String plateNumber, Integer configurationId, Integer zoneTypeId, Integer cityId, Date startDate, Integer ticketId, Date endDate, 
            final Response.Listener<Price> responseListener, final Response.ErrorListener errorListener) {
        // Seven query pairs are added in a fixed order; startDate and endDate are Date values, so
        // their text form is whatever parameterToPairs produces for dates.
        String path = "/on/price";
        List<Pair> queryParams = new ArrayList<Pair>();
        queryParams.addAll(ApiInvoker.parameterToPairs("", "plateNumber", plateNumber));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "configurationId", configurationId));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "zoneTypeId", zoneTypeId));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "cityId", cityId));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "startDate", startDate));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "ticketId", ticketId));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "endDate", endDate));
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", Price.class, responseListener, errorListener);
    }

    /**
     * GET /on/nearConfigurations
     */
    public void nearConfigurations(BigDecimal lon, BigDecimal lat, String authorization, 
            final Response.Listener<List<NearConfigs>> responseListener, final Response.ErrorListener errorListener) {
        // lon and lat are BigDecimal, so parameterToPairs gets the exact decimal value the caller
        // supplied; lon comes first in both the signature and the query.
        String path = "/on/nearConfigurations";
        List<Pair> queryParams = new ArrayList<Pair>();
        queryParams.addAll(ApiInvoker.parameterToPairs("", "lon", lon));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "lat", lat));
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // array with NearConfigs.class makes the invoker return a list, which is what the
        // List<NearConfigs> listener expects.
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "array", NearConfigs.class, responseListener, errorListener);
    }

    /**
     * GET /charge/availability
     */
    public void checkAvailability(String station, String chargeBox, String chargePoint, String plug, Integer vehicleId, String qrCode, Integer reservationId, String authorization, 
            final Response.Listener<ChargePointAvailability> responseListener, final Response.ErrorListener errorListener) {
        // All seven identifiers are sent as query pairs on a GET; nothing here checks which ones
        // are set, so every argument is forwarded as given.
        String path = "/charge/availability";
        List<Pair> queryParams = new ArrayList<Pair>();
        queryParams.addAll(ApiInvoker.parameterToPairs("", "station", station));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "chargeBox", chargeBox));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "chargePoint", chargePoint));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "plug", plug));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "vehicleId", vehicleId));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "qrCode", qrCode));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "reservationId", reservationId));
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", ChargePointAvailability.class, responseListener, errorListener);
    }

    /**
     * POST /charge/reservations
     */
    public void createReservation(String authorization, ReservationRequest body, 
            final Response.Listener<Reservation> responseListener, final Response.ErrorListener errorListener) {
        // The new reservation is described wholly by the ReservationRequest body; the reply is the
        // same Reservation type that reservation fetches by id.
        String path = "/charge/reservations";
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "POST", queryParams, body, headerParams, new String[] { "MaaS Token" },
                "", Reservation.class, responseListener, errorListener);
    }

    /**
     * GET /charge/reservations/{reservationId}
     */
    public void reservation(String authorization, Integer reservationId, 
            final Response.Listener<Reservation> responseListener, final Response.ErrorListener errorListener) {
        // Example: if escapeString(15) yields 15, the path is /charge/reservations/15;
        // cancelReservation builds the same path and differs in using the DELETE method.
        String path = "/charge/reservations/{reservationId}"
                .replace("{reservationId}", ApiInvoker.escapeString(reservationId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", Reservation.class, responseListener, errorListener);
    }

    /**
     * DELETE /charge/reservations/{reservationId}
     */
    public void cancelReservation(Integer reservationId, String authorization, 
            final Response.Listener<String> responseListener, final Response.ErrorListener errorListener) {
        // Same path as reservation, but the arguments come as (reservationId, authorization), the
        // reverse of reservation's (authorization, reservationId).
        String path = "/charge/reservations/{reservationId}"
                .replace("{reservationId}", ApiInvoker.escapeString(reservationId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // A DELETE with no body whose reply reaches the listener as a plain String.
        apiInvoker.call(basePath, path, "DELETE", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", String.class, responseListener, errorListener);
    }

    /**
     * POST /charge/start
     */
    public void startCharge(String authorization, ChargeStart body, 
            final Response.Listener<TicketDetailed> responseListener, final Response.ErrorListener errorListener) {
        // Starting a charge returns a TicketDetailed, the same reply type as stopCharge and
        // ticketTypeChange, so one handler type can serve all three.
        String path = "/charge/start";
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "POST", queryParams, body, headerParams, new String[] { "MaaS Token" },
                "", TicketDetailed.class, responseListener, errorListener);
    }

    /**
     * POST /charge/stop
     */
    public void stopCharge(String authorization, ChargeFinish body, 
            final Response.Listener<TicketDetailed> responseListener, final Response.ErrorListener errorListener) {
        String path = "/charge/stop";
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "POST", queryParams, body, headerParams, new String[] { "MaaS Token" },
                "", TicketDetailed.class, responseListener, errorListener);
    }

    /**
     * GET /charge/{ticketId}/price
     */
    public void priceCharge(Integer ticketId, String authorization, 
            final Response.Listener<Price> responseListener, final Response.ErrorListener errorListener) {
        // Takes only the ticket id, in the path, yet decodes into the same Price model as price,
        // which takes its inputs as query pairs instead.
        String path = "/charge/{ticketId}/price"
                .replace("{ticketId}", ApiInvoker.escapeString(ticketId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", Price.class, responseListener, errorListener);
    }
}
