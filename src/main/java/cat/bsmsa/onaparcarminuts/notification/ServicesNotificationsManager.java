/*
 * Keeps ticket and reservation alarms in line with the server's state for ApparkB and Endolla.
 * init() runs update(), which asks GetAllServiceStatusTask for the status of both services; an
 * active ticket leads fetchTicket to load it and rebuild its alarms through AlarmFactory, no
 * ticket removes that service's "Ticket" alarms, and an Endolla reservation goes to
 * add(...Reservation). Every add first removes that service's alarms of the same target, so alarms
 * are replaced rather than stacked. Instances hold only the context and all alarm state lives in
 * preferences, so getInstance builds a new manager on each call.
 */
package cat.bsmsa.onaparcarminuts.notification;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.model.Reservation;
import cat.bsmsa.onaparcarminuts.api.model.ServiceStatus;
import cat.bsmsa.onaparcarminuts.api.model.ServicesStatus;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.service.ServicesHelper;
import cat.bsmsa.onaparcarminuts.notification.alarms.Alarm;
import cat.bsmsa.onaparcarminuts.notification.alarms.AlarmFactory;
import cat.bsmsa.onaparcarminuts.notification.alarms.factories.EndollaFactory;
import cat.bsmsa.onaparcarminuts.task.services.GetAllServiceStatusTask;
import cat.bsmsa.onaparcarminuts.task.ticket.GetTicketTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;

import com.android.volley.VolleyError;

import java.util.Set;

public class ServicesNotificationsManager extends NotificationsManager {

    private static final String TAG = ServicesNotificationsManager.class.getSimpleName();

    public static ServicesNotificationsManager getInstance(Context context) {
        return new ServicesNotificationsManager(context);
    }

    public ServicesNotificationsManager(Context context) {
        super(context);
    }

    @Override
    public void init() {
        Crashlytics.logd(TAG, "init");
        update();
    }

    @Override
    public void clear() {
        Crashlytics.logd(TAG, "clear");
        // A null service matches every service, so both targets are cleared everywhere; alarms
        // stored with a null target also match and are removed.
        removeAllAlarms(null, "Ticket");
        removeAllAlarms(null, "Reservation");
    }

    public void add(Integer serviceId, TicketDetailed ticket) {
        Crashlytics.logd(TAG, "add() called with: serviceId = [" + serviceId + "], ticket = [" + ticket + "]");
        removeAllAlarms(serviceId, "Ticket");
        AlarmFactory.getInstance(getContext(), serviceId).addAlarms(ticket);
    }

    public void add(Integer serviceId, Reservation reservation) {
        Crashlytics.logd(TAG, "add");
        removeAllAlarms(serviceId, "Reservation");
        // Reservation alarms are always built with EndollaFactory; serviceId only decides which
        // existing reservation alarms are removed first.
        new EndollaFactory(getContext()).addReservation(reservation);
    }

    private void update() {
        Crashlytics.logd(TAG, "update() called");
        new GetAllServiceStatusTask(getContext()) {

            @Override
            public void success(ServicesStatus servicesStatus) {
                Crashlytics.logd(TAG, "update GetAllServiceStatusTask::success() called with: status = [" + servicesStatus + "]");
                // The three checks are independent, so a null status removes ApparkB tickets,
                // Endolla tickets and Endolla reservations alike.
                if (servicesStatus != null && servicesStatus.getApparkb() != null) {
                    initAlarms(servicesStatus.getApparkb());
                } else {
                    removeAllAlarms(ServicesHelper.Services.ApparkB.ID, "Ticket");
                }
                if (servicesStatus != null && servicesStatus.getEndolla() != null) {
                    initAlarms(servicesStatus.getEndolla());
                } else {
                    removeAllAlarms(ServicesHelper.Services.Endolla.ID, "Ticket");
                }
                if (servicesStatus != null && servicesStatus.getEndolla() != null && servicesStatus.getEndolla().getReservation() != null) {
                    add(servicesStatus.getEndolla().getServiceId(), servicesStatus.getEndolla().getReservation());
                } else {
                    removeAllAlarms(ServicesHelper.Services.Endolla.ID, "Reservation");
                }
            }

            @Override
            protected void noUserLogged() {
                Crashlytics.logi(TAG, "update GetAllServiceStatusTask::noUserLogged() called");
                // Null service and null target match every stored alarm, so all of them are
                // cancelled and deleted.
                removeAllAlarms(null, null);
            }

            @Override
            public void onError(VolleyError error) {
                Crashlytics.logd(TAG, "update GetAllServiceStatusTask::onError: ");
                removeAllAlarms(null, null);
            }

            @Override
            public void onNetworkError() {
                // Existing alarms are kept on a network failure, unlike the other error paths.
                Crashlytics.logd(TAG, "update GetAllServiceStatusTask::onNetworkError: ");
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                Crashlytics.logd(TAG, "update GetAllServiceStatusTask::onCredentialsError: ");
                removeAllAlarms(null, null);
            }
        }.execute();
    }

    private void initAlarms(ServiceStatus serviceStatus) {
        Crashlytics.logd(TAG, "initAlarms() called with: serviceStatus = [" + serviceStatus + "]");
        // Only a positive ticket id counts as active; null or 0 falls to removal, and a null
        // status removes ticket alarms for every service.
        if (serviceStatus != null && serviceStatus.getActiveTicketId() != null && serviceStatus.getActiveTicketId() > 0) {
            Crashlytics.logd(TAG, "User has active ticket (serviceId: '" + serviceStatus.getServiceId() + "' ticketId: '" + serviceStatus.getActiveTicketId() + "')");
            fetchTicket(serviceStatus);
        } else {
            removeAllAlarms(serviceStatus != null ? serviceStatus.getServiceId() : null, "Ticket");
            Crashlytics.logd(TAG, "User doesn't have active ticket (serviceId: '" + (serviceStatus != null ? serviceStatus.getServiceId() : "null") + "')");
        }
    }

    private void fetchTicket(ServiceStatus serviceStatus) {
        Crashlytics.logd(TAG, "fetchTicket() called with: serviceStatus = [" + serviceStatus + "]");
        // The callbacks use the captured serviceStatus: a loaded ticket replaces the service's
        // alarms, a network error keeps them, and every other outcome removes them.
        new GetTicketTask(getContext(), serviceStatus.getActiveTicketId(), null) {
            @Override
            public void ticket(TicketDetailed ticket) {
                Crashlytics.logi(TAG, "fetchTicket | ticket() called with: ticket = [" + ticket + "]");
                removeAllAlarms(serviceStatus.getServiceId(), "Ticket");
                // The factory is chosen by service id, so ApparkB and Endolla tickets get their
                // own alarm sets.
                AlarmFactory.getInstance(getContext(), serviceStatus.getServiceId()).addAlarms(ticket);
            }

            @Override
            protected void noUserLogged() {
                removeAllAlarms(serviceStatus.getServiceId(), "Ticket");
            }

            @Override
            public void onError(VolleyError error) {
                removeAllAlarms(serviceStatus.getServiceId(), "Ticket"); //Potser no caldria eliminar-les del tot
            }

            @Override
            public void onNetworkError() {
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                removeAllAlarms(serviceStatus.getServiceId(), "Ticket");
            }
        }.execute();
    }

    @Override
    public void removeAllAlarms(Integer serviceId, String alarmTarget) {
        Crashlytics.logd(TAG, "removeAllAlarms: serviceId '" + serviceId + "'");
        // The loop walks its own copy while deleteAlarm reloads and rewrites storage for each
        // match, so deletions don't disturb the iteration. For service 2 and target "Ticket":
        // (2,"Ticket") and (null,"Ticket") are removed, (2,"Reservation") is kept.
        Set<Alarm> alarms = getAlarms();
        if (alarms != null) {
            for (Alarm alarm : alarms) {
                try {
                    if (isAlarmTarget(alarmTarget, alarm) && isAlarmService(serviceId, alarm)) {
                        cancelAlarm(alarm);
                        deleteAlarm(alarm);
                    }
                } catch (Exception e) {
                    // A failure on one alarm is logged and the loop moves on to the rest.
                    Log.e(TAG, "onError message: " + e.getMessage());
                }
            }
        }
    }
}
