/*
 * Asks the API to email ticket receipts or bills, and calls success() once it answers. The
 * sendBills flag chooses the path: bills go to ticketsBillMailer with the ticket ids only, while
 * mails wrap the ticket and trip ids in a MailRequest for ticketsMailer. Both paths use the Task's
 * auth and pass the task itself as the error listener. Failures reach Crashlytics as a
 * SendMailTicketTaskNonFatalException carrying the ids.
 */
package cat.bsmsa.onaparcarminuts.task.ticket;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.MailRequest;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.task.Task;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;

import com.android.volley.VolleyError;

import java.util.List;
import java.util.Map;

public abstract class SendMailTicketTask extends Task {

    private static final String TAG = SendMailTicketTask.class.getSimpleName();
    private final boolean sendBills;
    public final List<Integer> tickets;
    public final List<Integer> trips;

    protected SendMailTicketTask(Context context, List<Integer> tickets, List<Integer> trips, boolean sendBills) {
        super(context);
        Crashlytics.logi(TAG, "SendMailTicketTask() called with: tickets = [" + tickets + "], trips = [" + trips + "], sendBills = [" + sendBills + "]");
        this.tickets = tickets;
        this.trips = trips;
        this.sendBills = sendBills;
    }

    @Override
    public void execute() {
        if (sendBills) {
            // The trips list is not sent on the bills path.
            sendBills();
        } else {
            sendMails();
        }
    }

    private void sendBills() {
        Api.tickets().ticketsBillMailer(
                getAuth(),
                tickets,
                response -> {
                    handlerResponse(response);
                },
                this);
    }

    private void sendMails() {
        MailRequest request = new MailRequest();
        request.setTickets(tickets);
        request.setTicketsBicing(trips);
        Api.tickets().ticketsMailer(
                getAuth(),
                request,
                response -> {
                    handlerResponse(response);
                },
                this);
    }

    /**
     * The response body is only logged; any answer counts as success.
     */
    private void handlerResponse(String response) {
        Crashlytics.logi(TAG, "handlerResponse() called with: response = [" + response + "]");
        success();
    }

    public abstract void success();

    @Override
    protected Map<String, String> getExtraInfo() {
        Map<String, String> extraInfo = super.getExtraInfo();
        // The lists are stored as JSON, so a report shows tickets as, for example, [12,15], and
        // sendBills as true or false.
        extraInfo.put("tickets", GsonUtils.toJson(tickets));
        extraInfo.put("trips", GsonUtils.toJson(trips));
        extraInfo.put("sendBills", "" + sendBills);
        return extraInfo;
    }

    @Override
    protected String getTagTask() {
        return TAG;
    }

    @Override
    protected void logException(VolleyError error, String message) {
        Log.d(TAG, "logException: " + message);
        // Replaces the base report with a typed exception that includes getExtraInfo(), so each
        // logged failure lists the tickets, the trips and the flag.
        Crashlytics.logException(getContext(), new SendMailTicketTaskNonFatalException(getTagTask(), getUserId(), message, getExtraInfo(), error));
    }

    public static class SendMailTicketTaskNonFatalException extends Crashlytics.NonFatalException {
        public SendMailTicketTaskNonFatalException(String tag, Integer userId, String message, Map<String, String> parameters, Exception e) {
            super(tag, userId, message, parameters, e);
        }
    }
}
