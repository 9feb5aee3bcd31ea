/*
 * Keeps one ticket for the count-up screen in a LiveData and loads it from the server when a
 * ticket id is known. Callers either push a ticket with setTicket, or set an id and call
 * getTicket, which creates the LiveData on first use and may start a GetTicketTask. The task's
 * result goes into that same LiveData, and its failures go to the listener.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.count_up.fragment.count_up_apparkb;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.task.ticket.GetTicketTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;

import com.android.volley.VolleyError;

public class CountUpApparkbViewModel extends ViewModel {

    private Integer ticketId;
    private final ParkingCountUpViewModelListener mListener;

    public CountUpApparkbViewModel(final Context context, final ParkingCountUpViewModelListener listener) {
        super(context);
        mListener = listener;
    }

    public interface ParkingCountUpViewModelListener {
        void noUserLogged();
        void onError(VolleyError e);
        void onNetworkError();
        void onCredentialsError(BaseAppActivity.SignInListener listener);
    }

    private MutableLiveData<TicketDetailed> ticket;

    public Integer getTicketId() {
        return ticketId;
    }

    public void setTicketId(Integer ticketId) {
        this.ticketId = ticketId;
    }

    public void setTicket(TicketDetailed ticket) {
        if (this.ticket == null) {
            this.ticket = new MutableLiveData<>();
        }

        // Recording the ticket's own id lets a later getTicket(true) reload this same ticket. The
        // ticket must be non-null, since getTicketId is called on it.
        this.ticketId = ticket.getTicketId();
        this.ticket.setValue(ticket);
    }

    public MutableLiveData<TicketDetailed> getTicket() {
        return getTicket(false);
    }

    /**
     * A fetch starts only when the LiveData is first created or reload is true, and in both cases
     * only with a non-null ticketId. Example: getTicket() with no id returns an empty LiveData;
     * after setTicketId(7), getTicket() still fetches nothing because the LiveData already exists,
     * so getTicket(true) is needed.
     */
    public MutableLiveData<TicketDetailed> getTicket(boolean reload) {
        if (this.ticket == null) {
            this.ticket = new MutableLiveData<>();
            if (ticketId != null) {
                fetchTicket();
            }
        } else if (reload) {
            if (ticketId != null) {
                fetchTicket();
            }
        }
        return this.ticket;
    }

    private void fetchTicket() {
        new GetTicketTask(getContext(), ticketId, null) {

            @Override
            public void ticket(TicketDetailed ticket) {
                // A null result is dropped, leaving the previous value in place for observers.
                if (ticket != null) {
                    CountUpApparkbViewModel.this.ticket.setValue(ticket);
                }
            }

            @Override
            protected void noUserLogged() {
                CountUpApparkbViewModel.this.mListener.noUserLogged();
            }

            @Override
            public void onError(VolleyError e) {
                CountUpApparkbViewModel.this.mListener.onError(e);
            }

            @Override
            public void onNetworkError() {
                CountUpApparkbViewModel.this.mListener.onNetworkError();
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                CountUpApparkbViewModel.this.mListener.onCredentialsError(listener);
            }

        }.execute();
    }
}
