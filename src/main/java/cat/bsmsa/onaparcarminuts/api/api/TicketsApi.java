/*
 * Sends requests to list and fetch movement tickets, mail tickets or bills, and look up and pay an
 * annulation. Each method builds its own path, query pairs and Authorization header, then passes
 * them with basePath to ApiInvoker.call. Results come back only through the Volley listeners,
 * never as return values. getAllTickets is the one filtered, paged search. Every method here sends
 * the caller's token under the "MaaS Token" auth name.
 */
package cat.bsmsa.onaparcarminuts.api.api;

import cat.bsmsa.onaparcarminuts.api.ApiInvoker;
import cat.bsmsa.onaparcarminuts.api.Pair;
import cat.bsmsa.onaparcarminuts.api.model.Annulation;
import cat.bsmsa.onaparcarminuts.api.model.MailRequest;
import cat.bsmsa.onaparcarminuts.api.model.Ticket;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for the ticket (movement) endpoints under basePath.
 * Each method is one request; the result (or any failure) goes to its listeners.
 */
public class TicketsApi {
    /**
     * Prefix for every request path. It starts empty and is read at each call, so setBasePath only
     * affects requests made after it.
     */
    String basePath = "";
    /**
     * Fetched from ApiInvoker.getInstance() once per TicketsApi object; all six requests go
     * through it.
     */
    ApiInvoker apiInvoker = ApiInvoker.getInstance();

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    /**
     * GET /movements
     */
    public void getAllTickets(String authorization, Integer maxResults, String sort, Date startDateMin, Date startDateMax, Date endDateMin, Date endDateMax, String plateNumber, Integer vehicleId, Integer status, Integer firstResult, List<Integer> services, Integer juridicId, Integer zoneTypeId, String ticketType, 
            final Response.Listener<List<Ticket>> responseListener, final Response.ErrorListener errorListener) {
        String path = "/movements";
        List<Pair> queryParams = new ArrayList<Pair>();
        // Query pairs are appended in this fixed order, one addAll per filter, and each filter is
        // converted by parameterToPairs under its own name. To add a filter, add a parameter and
        // one more line here with the name the server expects.
        queryParams.addAll(ApiInvoker.parameterToPairs("", "maxResults", maxResults));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "sort", sort));
        // The four Date bounds go through the same conversion; how a Date becomes query text is
        // left to parameterToPairs.
        queryParams.addAll(ApiInvoker.parameterToPairs("", "startDateMin", startDateMin));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "startDateMax", startDateMax));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "endDateMin", endDateMin));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "endDateMax", endDateMax));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "plateNumber", plateNumber));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "vehicleId", vehicleId));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "status", status));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "firstResult", firstResult));
        // services is the only list-valued filter and the only one passed with the "multi" format,
        // which tells parameterToPairs how to expand the list into pairs.
        queryParams.addAll(ApiInvoker.parameterToPairs("multi", "services", services));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "juridicId", juridicId));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "zoneTypeId", zoneTypeId));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "ticketType", ticketType));
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // "array" together with Ticket.class matches the List<Ticket> listener; the other methods
        // here use "" for a single object.
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "array", Ticket.class, responseListener, errorListener);
    }

    /**
     * GET /movements/{ticketId}
     */
    public void getTicket(Integer ticketId, Integer serviceId, String authorization, 
            final Response.Listener<TicketDetailed> responseListener, final Response.ErrorListener errorListener) {
        // ticketId is escaped into the path, while serviceId travels as a query pair.
        String path = "/movements/{ticketId}"
                .replace("{ticketId}", ApiInvoker.escapeString(ticketId));
        List<Pair> queryParams = new ArrayList<Pair>();
        queryParams.addAll(ApiInvoker.parameterToPairs("", "serviceId", serviceId));
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", TicketDetailed.class, responseListener, errorListener);
    }

    /**
     * POST /movements/mailer
     */
    public void ticketsMailer(String authorization, MailRequest body, 
            final Response.Listener<String> responseListener, final Response.ErrorListener errorListener) {
        String path = "/movements/mailer";
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // The MailRequest is the POST body, and the reply is handed to the listener as a plain
        // String.
        apiInvoker.call(basePath, path, "POST", queryParams, body, headerParams, new String[] { "MaaS Token" },
                "", String.class, responseListener, errorListener);
    }

    /**
     * POST /movements/bills/mailer
     */
    public void ticketsBillMailer(String authorization, List<Integer> body, 
            final Response.Listener<String> responseListener, final Response.ErrorListener errorListener) {
        String path = "/movements/bills/mailer";
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // Here the body is a bare List<Integer> rather than a model object, and the reply is again
        // a String.
        apiInvoker.call(basePath, path, "POST", queryParams, body, headerParams, new String[] { "MaaS Token" },
                "", String.class, responseListener, errorListener);
    }

    /**
     * GET /annulations
     */
    public void annulation(Integer complaintCode, Integer juridicId, String authorization, 
            final Response.Listener<Annulation> responseListener, final Response.ErrorListener errorListener) {
        // No path parameter: the annulation is looked up through the complaintCode and juridicId
        // query pairs, and one Annulation is expected back.
        String path = "/annulations";
        List<Pair> queryParams = new ArrayList<Pair>();
        queryParams.addAll(ApiInvoker.parameterToPairs("", "complaintCode", complaintCode));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "juridicId", juridicId));
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        apiInvoker.call(basePath, path, "GET", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", Annulation.class, responseListener, errorListener);
    }

    /**
     * POST /annulations/{annulationId}/pay
     */
    public void payAnnulation(Integer annulationId, String authorization, 
            final Response.Listener<TicketDetailed> responseListener, final Response.ErrorListener errorListener) {
        // annulationId is escaped into the path; the POST below sends a null body, so only the
        // path and the token identify what is paid.
        String path = "/annulations/{annulationId}/pay"
                .replace("{annulationId}", ApiInvoker.escapeString(annulationId));
        List<Pair> queryParams = new ArrayList<Pair>();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));
        // The payment reply is decoded as a TicketDetailed, the same type getTicket returns.
        apiInvoker.call(basePath, path, "POST", queryParams, null, headerParams, new String[] { "MaaS Token" },
                "", TicketDetailed.class, responseListener, errorListener);
    }
}
