/*
 * Keeps the history screen's ticket list as LiveData and fills it with GetAllTicketsTask, asking
 * for tickets from four months ago up to now, sorted by "startDate". The LiveData is created on
 * the first getTickets call, and that first call always starts a fetch. A successful response
 * replaces the value. Each failure callback passes the error to the Listener and posts an empty
 * list only when nothing has been loaded yet, so observers always get a value. The filter set and
 * the first-load flag are only stored here for the caller.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.history.fragments;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.api.model.Ticket;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingTripHelper;
import cat.bsmsa.onaparcarminuts.task.ticket.GetAllTicketsTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;

import com.android.volley.VolleyError;
import com.obteria.smou.bicing.api.model.ApiBicingError;
import com.obteria.smou.bicing.api.model.CustomerTripBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class HistoryViewModel extends ViewModel {
    @SuppressWarnings("unused")
    private static final String TAG = HistoryViewModel.class.getSimpleName();
    /**
     * Added to the current date to get the start of the fetch window, so the negative value
     * reaches back four months.
     */
    public static final int MONTHS = -4;
    private final Listener mListener;
    /**
     * Created once and then reused, so observers stay attached to the same instance across
     * refreshes.
     */
    private MutableLiveData<List<Ticket>> tickets;
    /**
     * Only held for the caller; fetchTickets does not read it.
     */
    private Set<Integer> filterServicesId;
    private boolean firstLoad = true;

    public HistoryViewModel(Context context, Listener listener) {
        super(context);
        mListener = listener;
    }

    public Set<Integer> getFilterServicesId() {
        return filterServicesId;
    }

    public void setFilterServicesId(Set<Integer> filterServicesId) {
        this.filterServicesId = filterServicesId;
    }

    public MutableLiveData<List<Ticket>> getTickets() {
        return getTickets(false);
    }

    /**
     * The flag asks for a new fetch, and a missing LiveData forces one. Example: the first
     * getTickets() creates the LiveData and fetches; a second getTickets() returns it with no
     * request; getTickets(true) fetches again. The value may still be null on return because the
     * task runs asynchronously.
     */
    public MutableLiveData<List<Ticket>> getTickets(boolean useChache) {
        if (tickets == null) {
            tickets = new MutableLiveData<>();
            useChache = true;
        }
        if (useChache) fetchTickets();
        return tickets;
    }

    /**
     * Returns false only for a trip that starts and ends at the same station and that
     * BicingTripHelper reports as an automatic lock; any trip between two different stations
     * passes.
     */
    private boolean filterTrip(CustomerTripBean trip) {
        return !trip.getStartStationId().equals(trip.getEndStationId())
                || !BicingTripHelper.isAutomaticLock(getContext(), trip);
    }

    private void fetchTickets() {
        GetAllTicketsTask getAllTicketsTask = new GetAllTicketsTask(this.getContext(), this.getSort(), DateUtils.addMonthsToDate(DateUtils.now(), MONTHS), DateUtils.now()) {

            @Override
            public void success(List<Ticket> result) {
                // A null result becomes an empty list, so observers can iterate without a null
                // check.
                tickets.setValue(result == null ? new ArrayList<>() : result);
            }

            @Override
            protected void noUserLogged() {
                mListener.noUserLogged();
                // Checking for an existing value means an error on a refresh keeps the tickets
                // already shown instead of clearing them.
                if (tickets.getValue() == null) tickets.setValue(new ArrayList<>());
            }

            @Override
            public void onError(VolleyError volleyError) {
                mListener.onError(volleyError);
                if (tickets.getValue() == null) tickets.setValue(new ArrayList<>());
            }

            @Override
            public void onNetworkError() {
                mListener.onNetworkError();
                if (tickets.getValue() == null) tickets.setValue(new ArrayList<>());
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                mListener.onCredentialsError(signInListener);
                if (tickets.getValue() == null) tickets.setValue(new ArrayList<>());
            }
        };
        getAllTicketsTask.execute();
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    /**
     * False while the LiveData is missing, before any response, or when the list is empty.
     */
    public boolean hasTickets() {
        return this.tickets != null && this.tickets.getValue() != null && !this.tickets.getValue().isEmpty();
    }

    private String getSort() {
        return "startDate";
    }

    /**
     * Receives every failure reported by fetchTickets; the ApiBicingError overload is not called
     * from this class.
     */
    public interface Listener {
        void noUserLogged();
        void onError(VolleyError volleyError);
        void onError(ApiBicingError error);
        void onNetworkError();
        void onCredentialsError(BaseAppActivity.SignInListener signInListener);
    }
}
