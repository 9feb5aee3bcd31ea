/*
 * Fetches one detailed ticket and hands it to the subclass through ticket(), sharing one request
 * among every caller asking for the same ticket id. execute() makes sure the Api singleton exists,
 * then registers this task as both listeners on the GetTicket instance for its ticket id.
 * GetTicket waits 300 ms, issues a single request using the first caller's auth, and passes the
 * result to every listener collected in the meantime. The executing flag is true from execute()
 * until onResponse or onErrorResponse runs.
 */
package cat.bsmsa.onaparcarminuts.task.ticket;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.task.Task;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GetTicketTask extends Task implements Response.Listener<TicketDetailed> {

    private static final String TAG = GetTicketTask.class.getSimpleName();
    private boolean executing = false;
    private static final String TAG_GET_TICKET = "TAG_GET_TICKET";
    private final Context context;
    private final Integer ticketId;
    private final Integer serviceId;

    public GetTicketTask(Context context, Integer ticketId, Integer serviceId) {
        super(context);
        this.context = context;
        this.ticketId = ticketId;
        this.serviceId = serviceId;
    }

    /**
     * Receives the fetched ticket; it is called from onResponse after executing has been cleared,
     * so isExecuting() already returns false inside it.
     */
    public abstract void ticket(TicketDetailed ticket);

    @Override
    public void execute() {
        executing = true;
        fetch();
    }


    private void fetch() {
        // Calls Api.getInstance(context) only when Api reports it is not initialised, before any
        // request is queued through Api.tickets().
        if (!Api.isInit()) {
            Api.getInstance(context);
        }
        fetchTicket();
    }

    private void fetchTicket() {
        executing = true;
        // This task is passed three times: as the Task that supplies auth, as the success listener
        // and as the error listener, so both outcomes come back to the overrides below.
        GetTicket.getInstance(ticketId, serviceId).fetch(this, this, this);
    }

    public boolean isExecuting() {
        return executing;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        executing = false;
        // Error handling is delegated to the Task implementation once the flag is cleared.
        super.onErrorResponse(error);
    }


    @Override
    public void onResponse(TicketDetailed ticketDetailed) {
        executing = false;
        ticket(ticketDetailed);
    }

    @Override
    public abstract void onCredentialsError(BaseAppActivity.SignInListener signInListener);

    @Override
    public abstract void onNetworkError();

    @Override
    public abstract void onError(VolleyError volleyError);

    @Override
    protected String getTagTask() {
        return TAG_GET_TICKET;
    }


    /**
     * Class GetTicket. Responsible of fetching the information of the ticket
     */
    public static class GetTicket implements Response.ErrorListener, Response.Listener<TicketDetailed> {
        private static final String TAG = GetTicket.class.getSimpleName();
        /**
         * Holds one GetTicket per ticket id, created lazily and kept in the map for later calls.
         */
        private static Map<Integer, GetTicket> instance;
        private final Integer ticketId;
        private final Integer serviceId;
        /**
         * True from the first fetch until a response arrives; while it is true, later fetch calls
         * only add listeners.
         */
        private boolean isExecuting = false;

        /**
         * Holds the listeners of every caller waiting on the current request, kept in the order
         * they called fetch.
         */
        private List<Response.Listener<TicketDetailed>> mSuccessListener;
        private List<Response.ErrorListener> mErrorListener;


        private GetTicket(Integer ticketId, Integer serviceId) {
            this.ticketId = ticketId;
            this.serviceId = serviceId;
            mSuccessListener = new ArrayList<>();
            mErrorListener = new ArrayList<>();
        }

        public static GetTicket getInstance(Integer ticketId, Integer serviceId) {
            if (instance == null) {
                instance = new HashMap<>();
            }
            // The map is keyed only by ticketId, so a later call with the same ticket and a
            // different serviceId gets the instance built with the first serviceId.
            if (!instance.containsKey(ticketId)) {
                instance.put(ticketId, new GetTicket(ticketId, serviceId));
            }
            return instance.get(ticketId);
        }

        public void fetch(Task task, Response.Listener<TicketDetailed> successListener, Response.ErrorListener errorListener) {
            Log.d(TAG, "fetch | ticket: " + ticketId);
            addListeners(ticketId, serviceId, successListener, errorListener);
            // Only the first caller schedules the request. Example: two tasks call fetch 100 ms
            // apart; both land in the lists, and one request made 300 ms after the first call
            // answers both.
            if (!isExecuting) {
                isExecuting = true;
                // new Handler() binds to the calling thread's Looper, so fetch must run on a
                // thread that has one, such as the main thread.
                new Handler().postDelayed(() -> {
                    iFetch(task);
                }, 300);

            }
        }

        private void iFetch(Task task) {
            Log.d(TAG, "iFetch | fetching ticket: '" + ticketId + "'" + " serviceId: '" + serviceId + "'");
            // Uses the auth of the task that triggered the request, even when other tasks are
            // waiting on the same response.
            Api.tickets().getTicket(ticketId, serviceId, task.getAuth(), this, this);
        }

        private void addListeners(Integer ticketId, Integer serviceId, Response.Listener<TicketDetailed> successListener, Response.ErrorListener errorListener) {
            mSuccessListener.add(successListener);
            mErrorListener.add(errorListener);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Log.d(TAG, "onErrorResponse | ticket: " + ticketId);
            isExecuting = false;
            for (Response.ErrorListener errorListener : mErrorListener) {
                errorListener.onErrorResponse(error);
            }
            // Both lists are emptied after notifying, so each caller is notified once and the next
            // fetch starts with only its own listeners.
            mSuccessListener.clear();
            mErrorListener.clear();
        }


        @Override
        public void onResponse(TicketDetailed ticket) {
            Log.d(TAG, "onResponse | ticket: " + ticketId);
            isExecuting = false;
            for (Response.Listener<TicketDetailed> successListener : mSuccessListener) {
                successListener.onResponse(ticket);
            }
            mSuccessListener.clear();
            mErrorListener.clear();
        }
    }
}
