/*
 * Ends a running charge by sending the ticket id and a caller-chosen stop date to the park API.
 * When the reply arrives, the Endolla "Ticket" alarms are cleared and the in-progress notification
 * is refreshed, and only then does the subclass's success get the updated ticket. This undoes what
 * StartChargeTask sets up when it shows that notification and registers the ticket.
 */
package cat.bsmsa.onaparcarminuts.task.services.endolla;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.ChargeFinish;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.helpers.service.ServicesHelper;
import cat.bsmsa.onaparcarminuts.notification.ServicesNotificationsManager;
import cat.bsmsa.onaparcarminuts.notification.progress_notification.ParkingInProgressNotification;
import cat.bsmsa.onaparcarminuts.task.Task;

import com.android.volley.Response;

import java.util.Date;

/**
 * Task to call the api to stop a charge of a Car.
 */
public abstract class EndollaStopTicketTask extends Task implements Response.Listener<TicketDetailed> {

    private static final String TAG_STOP_ENDOLLA_TICKET = "TAG_STOP_ENDOLLA_TICKET";

    private final TicketDetailed ticket;
    /**
     * The stop time is supplied by the caller rather than taken when the request is sent.
     */
    private final Date stopDate;

    protected EndollaStopTicketTask(Context context, TicketDetailed ticket, Date stopDate) {
        super(context);
        this.ticket = ticket;
        this.stopDate = stopDate;
    }

    @Override
    public void execute() {
        ChargeFinish chargeFinish = new ChargeFinish();
        chargeFinish.setTicketId(ticket.getTicketId());
        chargeFinish.setStopDate(stopDate);
        Api.park().stopCharge(
                getAuth(),
                chargeFinish,
                this,
                this
        );
    }

    @Override
    public void onResponse(TicketDetailed ticket) {
        // Cleanup runs before success(), unlike the reservation tasks, so the caller already sees
        // the updated notification state when its callback fires.
        ServicesNotificationsManager.getInstance(getContext()).removeAllAlarms(ServicesHelper.Services.Endolla.ID, "Ticket");
        ParkingInProgressNotification.update(getContext());
        success(ticket);
    }

    public abstract void success(TicketDetailed ticket);

    @Override
    protected String getTagTask() {
        return TAG_STOP_ENDOLLA_TICKET;
    }

}
