/*
 * Collects the detailed active ticket of each service that has one and delivers them together
 * through ticket(List). Service status comes either from the constructor or from the shared
 * GetAllStatus fetch. addTasks builds one GetTicketTask for each of apparkb, agilpark and endolla
 * that has an active ticket id and passes the optional service filter. Each child forwards its
 * result or error to this task and then calls checkAllTask. checkAllTask hands over the collected
 * list when no child reports isExecuting.
 */
package cat.bsmsa.onaparcarminuts.task.ticket;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.model.EndollaServiceStatus;
import cat.bsmsa.onaparcarminuts.api.model.ServiceStatus;
import cat.bsmsa.onaparcarminuts.api.model.ServicesStatus;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.task.Task;
import cat.bsmsa.onaparcarminuts.task.services.GetAllServiceStatusTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class GetAllActiveTicketsTask extends Task {
    private static final String TAG = GetAllActiveTicketsTask.class.getSimpleName();
    /**
     * Child requests created by addTasks; checkAllTask scans them to decide whether all have
     * finished.
     */
    private Set<GetTicketTask> tasks = new HashSet<>();
    /**
     * Raw list gathering the non-null child results; it is handed to ticket() as is.
     */
    private List tickets = new ArrayList<>();
    /**
     * Optional service-id filter; null means every service with an active ticket is fetched.
     */
    private List<Integer> servicesId = null;
    /**
     * Status supplied up front; when null, execute fetches it first.
     */
    private ServicesStatus mServicesStatus;

    public GetAllActiveTicketsTask(Context context, ServicesStatus servicesStatus) {
        super(context);
        this.mServicesStatus = servicesStatus;
    }

    public GetAllActiveTicketsTask(Context context) {
        super(context);
    }

    public GetAllActiveTicketsTask(Context context,  List<Integer> servicesId) {
        super(context);
        this.servicesId = servicesId;
    }

    @Override
    public void execute() {
        if (mServicesStatus != null) {
            fetchTickets(mServicesStatus);
        } else {
            fetch();
        }
    }

    private void fetch() {
        // A null status yields an empty list rather than an error.
        GetAllServiceStatusTask.GetAllStatus.getInstance().fetch(this, status -> {
            if (status != null) {
                fetchTickets(status);
            } else {
                ticket(new ArrayList<>());
            }
        }, this);
    }

    private void fetchTickets(ServicesStatus servicesStatus) {
        addTasks(servicesStatus);
        // With no active ticket anywhere, checkAllTask finds nothing executing and delivers the
        // empty list at once.
        if (tasks.isEmpty()) {
            checkAllTask();
        } else {
            // All children are added before any starts, so any child callback sees the full set
            // when it calls checkAllTask.
            for (GetTicketTask getTicketTask : tasks) {
                getTicketTask.execute();
            }
        }
    }

    private void addTasks(ServicesStatus servicesStatus) {
        ServiceStatus apparkb = servicesStatus.getApparkb();
        ServiceStatus agilpark = servicesStatus.getAgilpark();
        EndollaServiceStatus endolla = servicesStatus.getEndolla();

        if (apparkb != null && apparkb.getActiveTicketId() != null && fetchTicket(apparkb)) {
            tasks.add(createTask(apparkb.getServiceId(), apparkb.getActiveTicketId()));
        }
        if (agilpark != null && agilpark.getActiveTicketId() != null && fetchTicket(agilpark)) {
            tasks.add(createTask(agilpark.getServiceId(), agilpark.getActiveTicketId()));
        }
        if (endolla != null && endolla.getActiveTicketId() != null && fetchTicket(endolla)) {
            tasks.add(createTask(endolla.getServiceId(), endolla.getActiveTicketId()));
        }
    }

    private boolean fetchTicket(ServiceStatus serviceStatus)  {
        Log.d(TAG, "fetchTicket() called with: serviceStatus = [" + serviceStatus + "]");
        boolean fetch = false;
        // For example, a filter holding only agilpark's service id keeps agilpark and drops
        // apparkb and endolla.
        if (servicesId == null || servicesId.contains(serviceStatus.getServiceId())) {
            fetch = true;
        }
        Log.d(TAG, "fetchTicket() returned: " + fetch);
        return fetch;
    }

    private GetTicketTask createTask(final Integer serviceId, Integer ticketId) {
        // Every outcome is forwarded to this task's own handler and then followed by checkAllTask,
        // so failed services still count as finished and the list can be delivered with those
        // services missing.
        return new GetTicketTask(getContext(), ticketId, serviceId) {
            @Override
            public void ticket(TicketDetailed ticket) {
                resultReceived(ticket);
                checkAllTask();
            }

            @Override
            protected void noUserLogged() {
                GetAllActiveTicketsTask.this.noUserLogged();
                checkAllTask();
            }

            @Override
            public void onError(VolleyError error) {
                // The service id is added so the handler can tell which service failed.
                GetAllActiveTicketsTask.this.onError(serviceId, error);
                checkAllTask();
            }

            @Override
            public void onNetworkError() {
                GetAllActiveTicketsTask.this.onNetworkError();
                checkAllTask();
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener callback) {
                GetAllActiveTicketsTask.this.onCredentialsError(callback);
                checkAllTask();
            }
        };
    }

    private void resultReceived(TicketDetailed ticket) {
        // Null results are dropped, so the list can be shorter than the number of children.
        if (ticket != null) {
            tickets.add(ticket);
        }
    }

    private void checkAllTask() {
        boolean match = true;
        Iterator<GetTicketTask> it = tasks.iterator();
        // Stops at the first child still executing; the list is sent only when none is.
        while (match && it.hasNext()) {
            if (it.next().isExecuting()) {
                match = false;
            }
        }
        if (match) {
            ticket(tickets);
        }
    }

    @Override
    protected Map<String, String> getExtraInfo() {
        return super.getExtraInfo();
    }

    @Override
    protected String getTagTask() {
        return "GET_ALL_ACTIVE_TICKETS";
    }

    public abstract void ticket(List<TicketDetailed> tickets);
    public abstract void onError(Integer serviceId, VolleyError error);
}
