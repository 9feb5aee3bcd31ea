/*
 * Starts a parking ticket by posting the caller-supplied StartOnData with the user's auth through
 * Api.park().start. The resulting StartTicket goes to the subclass's success. Errors go to the
 * Task base, which is passed as the listener.
 */
package cat.bsmsa.onaparcarminuts.task.services.apparkb;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.StartOnData;
import cat.bsmsa.onaparcarminuts.api.model.StartTicket;
import cat.bsmsa.onaparcarminuts.task.Task;

public abstract class StartTicketTask extends Task {

    private static final String TAG = StartTicketTask.class.getSimpleName();

    private final StartOnData data;

    protected StartTicketTask(Context context, StartOnData data) {
        super(context);
        this.data = data;
    }

    public void execute() {
        // The data is sent as given; this task does not check or fill it.
        Api.park().start(getAuth(), data, this::success, this);
    }

    public abstract void success(StartTicket result);

    @Override
    protected String getTagTask() {
        return TAG;
    }
}
