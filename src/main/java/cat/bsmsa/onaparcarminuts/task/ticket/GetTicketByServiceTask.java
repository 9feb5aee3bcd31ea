/*
 * Loads the active ticket of one service in two steps. First it asks that service's status
 * endpoint for the active ticket id, then it fetches the ticket's details with a GetTicketTask,
 * reporting through Listener. A missing or inactive ticket, a 404 on the status step or a
 * signed-out user yields ticket(serviceId, null). A 401 on either step refreshes the token and
 * retries that same step, and a credentials failure gives the listener a callback that restarts
 * that step. executing becomes true in execute and is set back to false only by the three error
 * helpers.
 */
package cat.bsmsa.onaparcarminuts.task.ticket;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.EndollaServiceStatus;
import cat.bsmsa.onaparcarminuts.api.model.ServiceStatus;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.service.ServicesHelper;
import cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class GetTicketByServiceTask {
    /**
     * Because only the error helpers clear this flag, it stays true after a ticket or a null
     * result has been delivered.
     */
    private boolean executing = false;
    private final Context context;

    /**
     * Must match one of the three ids checked in fetchStatusByServiceId; any other id sends no
     * request and triggers no callback.
     */
    final Integer serviceId;

    final Listener mListener;

    public interface Listener {
        void ticket(Integer serviceId, TicketDetailed ticketDetailed);
        void onError(VolleyError error);
        void onNetworkError();

        void onCredentialsError(BaseAppActivity.SignInListener callback);
    }

    public GetTicketByServiceTask(Context context, Integer serviceId, Listener listener) {
        this.context = context;
        this.serviceId = serviceId;
        this.mListener = listener;
    }

    public void execute() {
        executing = true;
        fetchServiceStatus();
    }

    final void fetchServiceStatus() {
        iFetchServiceStatus(serviceStatus -> {
            // For example, an active status with ticket id 42 leads to fetchTicket(42); a null or
            // inactive status, or an id of 0 or less, gives a null ticket.
            if (serviceStatus != null
                    && BooleanUtils.isTrue(serviceStatus.getActive())
                    && serviceStatus.getActiveTicketId() != null
                    && serviceStatus.getActiveTicketId() > 0) {
                fetchTicket(serviceStatus.getActiveTicketId());
            } else {
                mListener.ticket(serviceId, null);
            }
        });
    }

    /**
     * Labels for the logged exceptions of the status request and the ticket request.
     */
    private static final String TAG_TICKET_STATUS = "GET service/status";
    private static final String TAG_TICKET = "GET /movements/{movementId}";
    private void iFetchServiceStatus(Response.Listener<ServiceStatus> response) {
        fetchStatusByServiceId(response, error -> {
            Map<String, String> exp = new HashMap<>();
            // Extra details attached to each logged exception.
            exp.put("serviceId", serviceId + "");
            // With no HTTP response, such as a timeout or no connection, the code is taken as 500,
            // which logs the error and reports a network error.
            int code = error != null && error.networkResponse != null ? error.networkResponse.statusCode : 500;
            switch (code) {
                case 401: //UNAUTHORIZED
                    // After a successful refresh the status request is repeated from the start; a
                    // failed refresh is mapped to the matching listener callback.
                    RefreshTokenTask.getInstance(getContext()).execute(new cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask.Listener() {
                        @Override
                        public void onSuccess() {
                            fetchServiceStatus();
                        }

                        @Override
                        public void onNetworkError() {
                            GetTicketByServiceTask.this.onNetworkError();
                        }

                        @Override
                        public void onCredentialsError() {
                            // The callback handed to the listener reruns the status step when it
                            // is invoked.
                            GetTicketByServiceTask.this.onCredentialsError(() -> {
                                fetchServiceStatus();
                            });
                        }

                        @Override
                        public void onUserBlocked(VolleyError error) {
                            GetTicketByServiceTask.this.onError(error);
                        }

                        @Override
                        public void noUserLogged() {
                            mListener.ticket(serviceId, null);
                        }
                    });
                    break;
                // No status for this service counts as having no active ticket, not as an error.
                case 404:
                    mListener.ticket(serviceId, null);
                    break;
                case 500: //SERVER ERROR
                    // Server errors, including missing responses mapped to 500, are reported as
                    // network errors.
                    Crashlytics.logException(context, new Crashlytics.NonFatalException(TAG_TICKET_STATUS , getUserId(),"error 500",  exp, error));
                    onNetworkError();
                    break;
                default:
                    // Any other status code is logged and passed on as a general error.
                    Crashlytics.logException(context, new Crashlytics.NonFatalException(TAG_TICKET_STATUS, getUserId(), "", exp,  error));
                    onError(error);
                    break;
            }
        });
    }

    private static final String TAG = GetTicketByServiceTask.class.getSimpleName();

    /**
     * Returns null instead of throwing if the stored user cannot be read, so building an error log
     * never breaks the error path.
     */
    private Integer getUserId() {
        try {
            UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
            return user !=null ? user.getId() : null;
        } catch (Exception e) {
            Crashlytics.logException(getContext(), TAG, e);
            return null;
        }
    }

    private void fetchStatusByServiceId(Response.Listener<ServiceStatus> response, Response.ErrorListener error) {
        // Uses the stored user's token and id without a null check, so a signed-in user is a
        // precondition.
        UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
        if (serviceId.equals(ServicesHelper.Services.ApparkB.ID)) {
            Crashlytics.logi(TAG, "Api.service().getApparkbStatus()");
            Api.service().getApparkbStatus(user.getAccessToken(), user.getId(), response, error);
        } else if (serviceId.equals(ServicesHelper.Services.AgilPark.ID)) {
            Crashlytics.logi(TAG, "Api.service().getAparcamentsbsmStatus()");
            Api.service().getAparcamentsbsmStatus(user.getAccessToken(), user.getId(), response, error);
        } else if (serviceId.equals(ServicesHelper.Services.Endolla.ID)) {
            Crashlytics.logi(TAG, "Api.service().getEndollaStatus()");
            Api.service().getEndollaStatus(user.getAccessToken(), user.getId(), response1 -> response.onResponse(response1), error);
        }
    }

    /**
     * Ticket step; it is rerun with the same id after a token refresh or through the credentials
     * callback.
     */
    final void fetchTicket(final Integer activeTicketId) {
        fetchTicket(activeTicketId, error -> {
            // As in the status step, no response counts as 500, but here only 401 is handled
            // specially; every other code, including 404 and 500, is logged and reported through
            // onError.
            int code = error != null && error.networkResponse != null ? error.networkResponse.statusCode : 500;
            switch (code) {
                case 401: //UNAUTHORIZED
                    RefreshTokenTask.getInstance(getContext()).execute(new cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask.Listener() {
                        @Override
                        public void onSuccess() {
                            fetchTicket(activeTicketId);
                        }

                        @Override
                        public void onNetworkError() {
                            GetTicketByServiceTask.this.onNetworkError();
                        }

                        @Override
                        public void onCredentialsError() {
                            GetTicketByServiceTask.this.onCredentialsError(() -> {
                                fetchTicket(activeTicketId);
                            });
                        }

                        @Override
                        public void onUserBlocked(VolleyError error) {
                            GetTicketByServiceTask.this.onError(error);
                        }

                        @Override
                        public void noUserLogged() {
                            mListener.ticket(serviceId, null);
                        }
                    });
                    break;
                default:
                    Map<String, String> exp = new HashMap<>();
                    exp.put("serviceId", serviceId.toString());
                    exp.put("ticketId", activeTicketId.toString());
                    Crashlytics.logException(getContext(), new Crashlytics.NonFatalException(TAG_TICKET, getUserId(), "", exp, error));
                    onError(error);
                    break;
            }
        });
    }


    /**
     * Routes the child task's outcomes to this task's listener and helpers; a credentials error
     * hands out a callback that retries this ticket id.
     */
    private void fetchTicket(final Integer activeTicketId, Response.ErrorListener error) {
        new GetTicketTask(getContext(), activeTicketId, serviceId) {
            @Override
            public void ticket(TicketDetailed ticket) {
                mListener.ticket(serviceId,  ticket);
            }

            @Override
            protected void noUserLogged() {
                // A signed-out user during the ticket step gives a null ticket, as in the status
                // step.
                mListener.ticket(serviceId, null);
            }

            @Override
            public void onError(VolleyError error) {
                GetTicketByServiceTask.this.onError(error);
            }

            @Override
            public void onNetworkError() {
                GetTicketByServiceTask.this.onNetworkError();
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener callback) {
                GetTicketByServiceTask.this.onCredentialsError(() -> fetchTicket(activeTicketId));
            }

        }.execute();
    }

    public boolean isExecuting() {
        return executing;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Each helper clears executing before notifying, so a listener that checks isExecuting sees
     * the task as finished.
     */
    final void onError(VolleyError error) {
        executing = false;
        mListener.onError(error);
    }

    final void onNetworkError() {
        executing = false;
        mListener.onNetworkError();
    }

    final void onCredentialsError(BaseAppActivity.SignInListener callback) {
        executing = false;
        mListener.onCredentialsError(callback);
    }
}
