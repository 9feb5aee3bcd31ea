/*
 * Holds the state of a ticket detail screen: the ticket and service ids, a first-load flag, and
 * two LiveData values that are created lazily. The first call to getTicket or getUserProfile
 * creates the LiveData and starts its request. Later calls return the same instance and do not
 * fetch again. Ticket request failures go to the Listener. Profile failures are ignored, so that
 * LiveData never gets a value. setTicketId and setServiceId must run before the first getTicket
 * call, because fetchTicket reads both ids at that moment.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.detail.fragments;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetUserProfileTask;
import cat.bsmsa.onaparcarminuts.task.ticket.GetTicketTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;

import com.android.volley.VolleyError;
import com.obteria.smou.bicing.api.model.ApiBicingError;
import com.obteria.smou.bicing.api.model.UserProfile;

public class TicketDetailViewModel extends ViewModel {

    /**
     * Starts true and changes only through setFirstLoad. Nothing in this class reads it except the
     * getter.
     */
    private boolean firstLoad = true;
    private final Listener mListener;
    private Integer ticketId;
    private MutableLiveData<TicketDetailed> ticket;

    private Integer serviceId;

    private MutableLiveData<UserProfile> userProfile;

    public TicketDetailViewModel(Context context, Listener listener) {
        super(context);
        mListener = listener;
    }

    public Integer getTicketId() {
        return ticketId;
    }

    public void setTicketId(Integer ticketId) {
        this.ticketId = ticketId;
    }

    public MutableLiveData<TicketDetailed> getTicket() {
        // Creates the LiveData once and fetches once. If ticketId is still null here, no request
        // runs, and later calls will not retry because ticket is no longer null.
        if (ticket == null) {
            ticket = new MutableLiveData<>();
            fetchTicket();
        }
        return ticket;
    }

    public MutableLiveData<UserProfile> getUserProfile() {
        if (userProfile == null) {
            userProfile = new MutableLiveData<>();
            fetchUserProfile();
        }
        return userProfile;
    }

    private void fetchUserProfile() {
        new GetUserProfileTask(getContext()){
            @Override
            public void success(UserProfile userProfileReceived) {
                // Publishes the profile to whatever observes the LiveData returned by
                // getUserProfile.
                TicketDetailViewModel.this.userProfile.setValue(userProfileReceived);
            }

            // Errors are dropped, so observers of the profile just never receive a value.
            @Override
            public void handleError(ApiBicingError apiBicingError) {
                // do nothing
            }

            @Override
            public void onNetworkError() {
                // do nothing
            }
        }.execute();
    }

    private void fetchTicket() {
        // Launch request
        if (ticketId != null) {
            // serviceId is passed as it stands, which may be null if setServiceId was never
            // called.
            GetTicketTask getTicketTask = new GetTicketTask(getContext(), ticketId, serviceId) {
                @Override
                public void ticket(TicketDetailed ticketDetailedResponse) {
                    // Delivers the response to observers of the LiveData that getTicket returned.
                    ticket.setValue(ticketDetailedResponse);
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
            };
            getTicketTask.execute();
        }
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public Integer getServiceId() {
        return serviceId;
    }

    /**
     * Implemented by the screen so that ticket request failures can be shown. The profile request
     * does not use it.
     */
    public interface Listener {
        void noUserLogged();

        void onError(VolleyError error);

        void onNetworkError();

        void onCredentialsError(BaseAppActivity.SignInListener signInListener);

    }
}
