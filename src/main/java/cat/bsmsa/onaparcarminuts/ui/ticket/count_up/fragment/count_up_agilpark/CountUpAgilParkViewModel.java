/*
 * Holds the state of the AgilPark count-up screen: the ticket, its id, its vouchers and the knot
 * scooter service conditions, each as lazily created LiveData. Getters create the LiveData on
 * first use and start a network task, and a force flag refetches. Task callbacks publish results
 * with setValue, so they must run on the main thread. Failures of ticket and voucher loads go to
 * the Listener, while knot-condition failures are dropped. The knot fetch reads the ticket
 * LiveData without creating it, so getTicket or setTicket must run before
 * getKnotServiceConditions.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.count_up.fragment.count_up_agilpark;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.api.model.Coupon;
import cat.bsmsa.onaparcarminuts.api.model.KnotServiceConditions;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.configuration.services.agilpark.AgilParkConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.task.services.agilpark.GetKnotConditionsTask;
import cat.bsmsa.onaparcarminuts.task.ticket.GetTicketTask;
import cat.bsmsa.onaparcarminuts.task.voucher.GetAllVouchersTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CountUpAgilParkViewModel extends ViewModel {

    private static final String TAG = CountUpAgilParkViewModel.class.getSimpleName();

    /**
     * Receives failures from the ticket and voucher fetches only; knot-condition failures never
     * reach it.
     */
    public interface Listener {

        void noUserLogged();

        void onCredentialsError(BaseAppActivity.SignInListener signInListener);

        void onError(VolleyError error);

        void onNetworkError();
    }

    private final Listener mListener;

    private MutableLiveData<TicketDetailed> ticket;
    /**
     * Can be set before any ticket is loaded; getTicket fetches only when this is non-null.
     */
    private Integer ticketId;

    private MutableLiveData<List<Coupon>> vouchers;

    private MutableLiveData<KnotServiceConditions> knotServiceConditions;

    public CountUpAgilParkViewModel(
        Context context,
        Listener listener
    ) {
        super(context);
        mListener = listener;
    }

    public Integer getTicketId() {
        return ticketId;
    }

    public void setTicketId(Integer ticketId) {
        this.ticketId = ticketId;
    }

    public MutableLiveData<KnotServiceConditions> getKnotServiceConditions() {
        return getKnotServiceConditions(false);
    }

    /**
     * Creating the LiveData forces a fetch, so the first call always fetches whatever force is.
     * Example: a first call with false creates and fetches, and a second call with false returns
     * the same object without fetching.
     */
    public MutableLiveData<KnotServiceConditions> getKnotServiceConditions(boolean force) {
        if (knotServiceConditions == null) {
            knotServiceConditions = new MutableLiveData<>();
            force = true;
        }
        if (force) {
            fetchKnotServicesConditions();
        }
        return knotServiceConditions;
    }

    /**
     * The argument must not be null, because its id is read directly. The LiveData is created
     * without a fetch, so later getTicket calls fetch only when forced; the stored id makes those
     * refetches load this same ticket.
     */
    public void setTicket(TicketDetailed ticket) {
        if (this.ticket == null) {
            this.ticket = new MutableLiveData<>();
        }
        this.ticketId = ticket.getTicketId();
        this.ticket.setValue(ticket);
    }

    public MutableLiveData<TicketDetailed> getTicket() {
        return getTicket(false);
    }

    /**
     * On first creation, the LiveData stays empty when ticketId is null until setTicket supplies a
     * value. Forcing with a null id does nothing.
     */
    public MutableLiveData<TicketDetailed> getTicket(boolean force) {
        if (ticket == null) {
            ticket = new MutableLiveData<>();
            if (ticketId != null) {
                fetchTicket();
            }
        } else if (force && ticketId != null) {
            fetchTicket();
        }
        return ticket;
    }

    /**
     * Seeded with an empty list, so observers see a non-null list before the response arrives. The
     * first call always fetches.
     */
    public MutableLiveData<List<Coupon>> getVouchers(boolean force) {
        if (vouchers == null) {
            vouchers = new MutableLiveData<>();
            vouchers.setValue(new ArrayList<>());
            force = true;
        }
        if (force) {
            fetchVouchers();
        }
        return vouchers;
    }

    private void fetchVouchers() {
        // getTicketId may be null here when neither setTicketId nor setTicket has run.
        new GetAllVouchersTask(getContext(), getTicketId(), true) {
            @Override
            public void success(List<Coupon> allCoupons) {
                vouchers.setValue(allCoupons);
            }

            @Override
            protected void noUserLogged() {
                mListener.noUserLogged();
            }

            @Override
            public void onError(VolleyError error) {
                mListener.onError(error);
            }

            @Override
            public void onNetworkError() {
                mListener.onNetworkError();
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                mListener.onCredentialsError(signInListener);
            }
        }.execute();
    }

    private void fetchKnotServicesConditions() {
        // When knot is disabled, observers get null instead of a fetch, which also clears any
        // earlier conditions.
        if (!isKnotEnable()) {
            knotServiceConditions.setValue(null);
            return;
        }
        new GetKnotConditionsTask(getContext()) {
            @Override
            public void success(KnotServiceConditions data) {
                knotServiceConditions.setValue(data);
            }

            // The empty callbacks leave the previous conditions in place on any failure, with
            // nothing reported.
            @Override
            protected void noUserLogged() { }

            @Override
            public void onError(VolleyError error) { }

            @Override
            public void onNetworkError() { }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) { }
        }.execute();
    }

    /**
     * Returns true only when a ticket value is present, the knot flag is on, and the ticket's
     * parking is in the configured list. Example: flag on with list {12, 40} gives true for
     * parking 40 and false for parking 7. A preferences failure gives false.
     */
    public boolean isKnotEnable() {
        TicketDetailed ticketDetailed = ticket.getValue();
        if (ticketDetailed != null) {
            try {
                AgilParkConfiguration configuration = new AgilParkConfiguration(getContext());
                return configuration.isKnotScootersEnable() && isKnotEnableByParking(configuration.getKnotScootersParkingList());
            } catch (Preferences.PreferencesException e) {
                Log.e(TAG, "isKnotEnable: ", e);
                Crashlytics.loge(TAG, "isKnotEnable: ", e);
                return false;
            }
        }
        return false;
    }

    private boolean isKnotEnableByParking(Set<Integer> parkingSet) {
        try {
            // The ticket LiveData already exists at this point, so getTicket() does not fetch. A
            // null anywhere along this chain is caught below and gives false.
            Integer parkingId = getTicket().getValue().getAgilparkDetails().getParking().getParkingId();
            return parkingSet != null && parkingId != null && parkingSet.contains(parkingId);
        } catch (Exception e) {
            Log.e(TAG, "isKnotEnableByParking: ", e);
            Crashlytics.loge(TAG, "isKnotEnableByParking: ", e);
            return false;
        }
    }

    private void fetchTicket() {
        new GetTicketTask(getContext(), ticketId, null) {
            @Override
            public void ticket(TicketDetailed ticketDetailed) {
                // A null response is ignored, so the previous ticket value stays published.
                if (ticketDetailed != null) {
                    ticket.setValue(ticketDetailed);
                }
            }

            @Override
            protected void noUserLogged() {
                mListener.noUserLogged();
            }

            @Override
            public void onError(VolleyError error) {
                mListener.onError(error);
            }

            @Override
            public void onNetworkError() {
                mListener.onNetworkError();
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                mListener.onCredentialsError(signInListener);
            }
        }.execute();
    }

}
