/*
 * Requests the signed-in user's ticket list with a result cap, an optional service filter, an
 * optional sort and a start and end date window, then passes the list to the subclass's success.
 * The task serves as its own Volley response listener and is also passed as the error listener.
 */
package cat.bsmsa.onaparcarminuts.task.ticket;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Ticket;
import cat.bsmsa.onaparcarminuts.task.Task;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class GetAllTicketsTask extends Task implements Response.Listener<List<Ticket>>{

    /**
     * Cap used when a constructor gets a null maxResults or takes none.
     */
    public static final int MAX_RESULTS = 80;
    private int maxResults = MAX_RESULTS;
    /**
     * Stays null in the sort-and-date constructors, so no service filter is sent; the other two
     * constructors always set a list, possibly empty.
     */
    private List<Integer> services = null;
    private Date startDateMin = null;
    private Date endDateMax = null;
    private final String sort;
    private static final String TAG = GetAllTicketsTask.class.getSimpleName();


    protected GetAllTicketsTask(Context context, Integer maxResults, Integer serviceId) {
        super(context);
        this.sort = null;
        // For example, a null maxResults becomes 80.
        this.maxResults = maxResults != null ? maxResults : MAX_RESULTS;
        this.services = new ArrayList<>();
        // A null serviceId is still added, giving a one-element list that holds null.
        this.services.add(serviceId);
    }

    protected GetAllTicketsTask(Context context, Integer maxResults, List<Integer> services) {
        super(context);
        this.sort = null;
        this.maxResults = maxResults != null ? maxResults : MAX_RESULTS;
        this.services = new ArrayList<>();
        // A null list gives an empty filter list instead of null.
        if (services != null) {
            this.services.addAll(services);
        }
    }

    protected GetAllTicketsTask(Context context, String sort, Date startDateMin) {
        super(context);
        this.sort = sort;
        this.maxResults = MAX_RESULTS;
        this.startDateMin = startDateMin;
    }

    protected GetAllTicketsTask(Context context, String sort, Date startDateMin, Date endDateMax) {
        super(context);
        this.sort = sort;
        this.maxResults = MAX_RESULTS;
        this.startDateMin = startDateMin;
        this.endDateMax = endDateMax;
    }

    @Override
    public void execute() {
        // Calls getUser without a null check, so a stored user is a precondition.
        String accessToken = UserPreferences.getInstance(getContext()).getUser().getAccessToken();
        // Only maxResults, sort, startDateMin, endDateMax and services are sent, and every other
        // filter is null. The task handles both the response and the error.
        Api.tickets().getAllTickets(
                accessToken,
                maxResults,
                sort,
                startDateMin,
                null,
                null,
                endDateMax,
                null,
                null,
                null,
                null,
                services,
                null,
                null,
                null,
                this, this);
    }

    @Override
    protected String getTagTask() {
        return TAG;
    }

    @Override
    public void onResponse(List<Ticket> tickets) {
        success(tickets);
    }

    public abstract void success(List<Ticket> tickets);
}
