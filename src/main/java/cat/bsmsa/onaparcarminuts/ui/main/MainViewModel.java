/*
 * Holds the main screen's state as lazily created LiveData holders for the Bicing profile, last
 * trip and bike reservation, the services status, the Endolla reservation, active tickets, unread
 * notifications and payment status, and fills them through background tasks or the notification
 * API. Each getX(fetch) method creates its holder on first use and then forces a fetch, so callers
 * observe the returned object and pass true later to refresh it. Failures are forwarded to the
 * MainViewModelListener given at construction, and several paths also publish null so observers
 * see the load finish. Bicing calls depend on an already loaded user profile. A services status
 * result cascades into the Endolla reservation and the ticket fetch.
 */
package cat.bsmsa.onaparcarminuts.ui.main;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Notification;
import cat.bsmsa.onaparcarminuts.api.model.Reservation;
import cat.bsmsa.onaparcarminuts.api.model.ServicesStatus;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.api.model.UserPaymentStatus;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.dao.NotificationDao;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingHelper;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingTripHelper;
import cat.bsmsa.onaparcarminuts.task.services.GetAllServiceStatusTask;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetBicingReservationTask;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetTripsBicingTask;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetUserProfileTask;
import cat.bsmsa.onaparcarminuts.task.services.endolla.GetCurrentReservationTask;
import cat.bsmsa.onaparcarminuts.task.ticket.GetAllActiveTicketsTask;
import cat.bsmsa.onaparcarminuts.task.user.UserPaymentStatusTask;
import cat.bsmsa.onaparcarminuts.ui.main.data.SearchItem;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.VolleyError;
import com.obteria.smou.bicing.api.model.ApiBicingError;
import com.obteria.smou.bicing.api.model.BikeReservationBean;
import com.obteria.smou.bicing.api.model.CustomerTripBean;
import com.obteria.smou.bicing.api.model.CustomerTripList;
import com.obteria.smou.bicing.api.model.UserProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MainViewModel extends ViewModel {

    private static final String TAG = "MainViewModel";
    /**
     * Receives the errors, network failures, credential problems and logged-out signals from the
     * tasks; it is called from task callbacks without a null check, so the constructor needs a
     * non-null listener.
     */
    private final MainViewModelListener mListener;

    private MutableLiveData<UserProfile> bicingUserProfile;

    private MutableLiveData<ServicesStatus> servicesStatus;

    private MutableLiveData<Reservation> endollaReservation;

    private MutableLiveData<BikeReservationBean> bicingReservation;

    private MutableLiveData<List<Notification>> notificationsNotReaded;

    private MutableLiveData<List<TicketDetailed>> currentTickets;

    private MutableLiveData<UserPaymentStatus> userPaymentStatus;

    private MutableLiveData<CustomerTripBean> lastBicingTrip;

    /**
     * Last ticket list accepted by fetchTickets, kept outside LiveData so it can be republished
     * without a request while the device is offline; null until the first accepted result.
     */
    private List<TicketDetailed> currentTickets_;

    /**
     * Minutes added to the current time by getPrevisionDate when no dialog time is set; for
     * example, 45 gives a date 45 minutes from now.
     */
    protected int previsionOfsetMinutes = 0;

    protected boolean previsionToday = true;
    public SearchItem mSearchSuggestion;
    /**
     * When non-null, getPrevisionDate returns it as is, taking priority over
     * previsionOfsetMinutes.
     */
    protected Date previsionDialogTime;

    public boolean previsionEnable = true;

    MainViewModel(Context context, MainViewModel.MainViewModelListener listener) {
        super(context);
        this.mListener = listener;
    }

    /**
     * The first call fetches whatever fecth says, because the holder is new and empty; later calls
     * fetch only on true. The same holder instance is returned each time, so observers stay
     * attached across refreshes.
     */
    public MutableLiveData<UserProfile> getBicingUserProfile(boolean fecth) {
        if (bicingUserProfile == null) {
            bicingUserProfile = new MutableLiveData<>();
            fecth = true;
        }
        if (fecth) fetchBicingUserProfile();
        return bicingUserProfile;
    }

    /**
     * True only after a fetch has stored a profile; failed or logged-out fetches leave it false by
     * storing null.
     */
    public boolean hasBicingUserProfile() {
        return bicingUserProfile != null && bicingUserProfile.getValue() != null;
    }

    /**
     * Publishes null instead of fetching when no user is logged in. On an API or network failure
     * it tells the listener first and then stores null, so observers waiting for the profile still
     * receive a value. It relies on getBicingUserProfile having created the holder.
     */
    private void fetchBicingUserProfile() {
        if (isUserLogged()) {
            new GetUserProfileTask(getContext(), false) {
                @Override
                public void handleError(ApiBicingError apiBicingError) {
                    mListener.onError(apiBicingError);
                    bicingUserProfile.setValue(null);
                }

                @Override
                public void onNetworkError() {
                    mListener.onNetworkError();
                    bicingUserProfile.setValue(null);
                }

                @Override
                public void success(UserProfile userProfile) {
                    bicingUserProfile.setValue(userProfile);
                }
            }.execute();
        } else {
            bicingUserProfile.setValue(null);
        }
    }

    public MutableLiveData<ServicesStatus> getServicesStatus(boolean fetch) {
        if (servicesStatus == null) {
            servicesStatus = new MutableLiveData<>();
            fetch = true;
        }
        if (fetch) {
            fetchServicesStatus();
        }
        return servicesStatus;
    }

    /**
     * Checks only that the holder exists, not that a reservation is stored; hasBicingReservation
     * checks the value.
     */
    public boolean isInitBicingReservation() {
        return bicingReservation != null;
    }

    /**
     * Creates the holder without starting a request, unlike getBicingReservation, so observers can
     * attach before a fetch is wanted.
     */
    public MutableLiveData<BikeReservationBean> initBicingReservation() {
        if (bicingReservation == null) {
            bicingReservation = new MutableLiveData<>();
        }
        return bicingReservation;
    }

    public boolean isInitLastBicingTrip() {
        return lastBicingTrip != null;
    }

    /**
     * Like initBicingReservation for the last trip: it creates the holder but never triggers
     * fetchLastBicingTrip.
     */
    public MutableLiveData<CustomerTripBean> initLastBicingTrip() {
        if (lastBicingTrip == null) {
            lastBicingTrip = new MutableLiveData<>();
        }
        return lastBicingTrip;
    }

    public MutableLiveData<CustomerTripBean> getLastBicingTrip(boolean fetch) {
        if (lastBicingTrip == null) {
            lastBicingTrip = new MutableLiveData<>();
            fetch = true;
        }
        if (fetch) {
            fetchLastBicingTrip();
        }
        return lastBicingTrip;
    }

    public boolean hasLastBicingTrip() {
        return lastBicingTrip != null && lastBicingTrip.getValue() != null;
    }

    private void fetchLastBicingTrip() {
        // Without an active Bicing profile no request is made and null is published; the profile
        // must be loaded first, because isBicingActive reads the stored value.
        if (isBicingActive()) {
            // Builds a range string of the form yesterday:today, both in yyyy-MM-dd. startDate
            // keeps the trailing colon, and only endDate, holding the whole range, is passed to
            // the task, with null as its second argument.
            String startDate = "" + DateUtils.format(DateUtils.yesterday(), "yyyy-MM-dd");
            startDate = startDate + ":";
            String endDate = startDate + DateUtils.format(DateUtils.now(), "yyyy-MM-dd");
            new GetTripsBicingTask(getContext(), null, endDate) {
                @Override
                public void success(CustomerTripList customerTripList) {
                    if (customerTripList != null && customerTripList.getTrips() != null && !customerTripList.getTrips().isEmpty()) {
                        List<CustomerTripBean> trips = customerTripList.getTrips();
                        // Sorts the returned list in place with BicingTripHelper.comparatorByDate
                        // and publishes its first element.
                        Collections.sort(trips, BicingTripHelper.comparatorByDate);
                        CustomerTripBean tripBean = trips.get(0);
                        Log.i(MainViewModel.TAG, "success TRIP Model ID: '" + tripBean.getTripId() + "'");
                        lastBicingTrip.setValue(tripBean);
                    } else {
                        // With no trips in the range, null is published and the bike reservation
                        // is fetched instead.
                        Log.i(MainViewModel.TAG, "success TRIP IS NULL");
                        lastBicingTrip.setValue(null);
                        fetchBicingReservation();
                    }
                }

                // Errors here are not passed to the listener; observers see only the null value.
                @Override
                public void handleError(ApiBicingError error) {
                    lastBicingTrip.setValue(null);
                }

                @Override
                public void onNetworkError() {
                    lastBicingTrip.setValue(null);
                }
            }.execute();
        } else {
            lastBicingTrip.setValue(null);
        }
    }

    /**
     * Reads the profile already stored in bicingUserProfile and never fetches, so it returns false
     * until getBicingUserProfile has loaded a profile, even for an active user.
     */
    public boolean isBicingActive() {
        if (isUserLogged()) {
            return bicingUserProfile != null && bicingUserProfile.getValue() != null && BicingHelper.isActive(bicingUserProfile.getValue());
        }
        return false;
    }

    /**
     * Errors go only to the listener and leave servicesStatus unchanged. On success the status is
     * published first, then the Endolla reservation and the tickets are derived from it.
     */
    private void fetchServicesStatus() {
        new GetAllServiceStatusTask(getContext()) {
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
            public void onCredentialsError(BaseAppActivity.SignInListener callback) {
                mListener.onCredentialsError(callback);
            }

            @Override
            public void success(ServicesStatus serviceStatuses) {
                servicesStatus.setValue(serviceStatuses);
                if (serviceStatuses != null) {
                    if (serviceStatuses.getEndolla() != null) {
                        // getEndollaReservation(false) still starts fetchEndollaReservation when
                        // its holder does not exist yet, so a first status result can also trigger
                        // a separate reservation request alongside this value.
                        getEndollaReservation(false).setValue(serviceStatuses.getEndolla().getReservation());
                    }

                    // Passes the status on to the ticket task; getCurrentTickets passes null
                    // instead.
                    fetchTickets(serviceStatuses);

                }
            }
        }.execute();
    }

    /**
     * Same lazy pattern: the first call fetches whatever fetch says.
     */
    public MutableLiveData<Reservation> getEndollaReservation(boolean fetch) {
        if (endollaReservation == null) {
            endollaReservation = new MutableLiveData<>();
            fetch = true;
        }
        if (fetch) {
            fetchEndollaReservation();
        }
        return endollaReservation;
    }

    public MutableLiveData<BikeReservationBean> getBicingReservation(boolean fetch) {
        if (bicingReservation == null) {
            bicingReservation = new MutableLiveData<>();
            fetch = true;
        }
        if (fetch) {
            fetchBicingReservation();
        }
        return bicingReservation;
    }

    public boolean hasBicingReservation() {
        return bicingReservation != null && bicingReservation.getValue() != null;
    }

    /**
     * Writes only when a value exists, so observers are not notified of a repeated null.
     */
    public void clearBicingReservation() {
        if (hasBicingReservation()) {
            bicingReservation.setValue(null);
        }
    }

    public MutableLiveData<List<Notification>> getNotificationsNotReaded() {
        return getNotificationsNotReaded(false);
    }

    /**
     * On first use the holder is seeded from the local NotificationDao rather than the network,
     * so, unlike the other getters, nothing is fetched unless fetch is true.
     */
    public MutableLiveData<List<Notification>> getNotificationsNotReaded(boolean fetch) {
        if (notificationsNotReaded == null) {
            notificationsNotReaded = new MutableLiveData<>();
            notificationsNotReaded.setValue(new NotificationDao().findAllNotReaded());
        }
        if (fetch) {
            fetchNotifications();
        }
        return notificationsNotReaded;
    }

    public MutableLiveData<List<TicketDetailed>> getCurrentTickets() {
        return getCurrentTickets(false);
    }

    public MutableLiveData<List<TicketDetailed>> getCurrentTickets(boolean fetch) {
        if (currentTickets == null) {
            currentTickets = new MutableLiveData<>();
        }
        if (fetch) {
            fetchTickets(null);
        }
        return currentTickets;
    }

    /**
     * Fetches when the holder is created and afterwards only when fetch is true; the branches
     * exclude each other, so a first call with true still makes a single request.
     */
    public MutableLiveData<UserPaymentStatus> getUserPaymentStatus(boolean fetch) {
        if (userPaymentStatus == null) {
            userPaymentStatus = new MutableLiveData<>();
            fetchUserPaymentStatus();
        } else if (fetch) {
            fetchUserPaymentStatus();
        }
        return userPaymentStatus;
    }

    private void fetchUserPaymentStatus() {
        new UserPaymentStatusTask(getContext()) {

            @Override
            public void userPaymentStatus(UserPaymentStatus userPaymentStatus_) {
                userPaymentStatus.setValue(userPaymentStatus_);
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
            public void onCredentialsError(BaseAppActivity.SignInListener callback) {
                mListener.onCredentialsError(callback);
            }

            @Override
            public void noUserLogged() {
                mListener.noUserLogged();
            }
        }.execute();
    }

    /**
     * Errors are only reported; endollaReservation keeps its previous value.
     */
    private void fetchEndollaReservation() {
        new GetCurrentReservationTask(getContext()) {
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
            public void onCredentialsError(BaseAppActivity.SignInListener callback) {
                mListener.onCredentialsError(callback);
            }

            @Override
            public void success(Reservation reservation) {
                endollaReservation.setValue(reservation);
            }
        }.execute();
    }

    /**
     * The request runs only when the user is Bicing-active and the stored preferences say a
     * reservation exists; otherwise null is published without calling the API.
     */
    private void fetchBicingReservation() {
        if (isBicingActive()) {
            if (!doReservationCall()) {
                bicingReservation.setValue(null);
                return;
            }
            new GetBicingReservationTask(getContext()) {
                @Override
                public void success(BikeReservationBean bikeReservationBeans) {
                    Crashlytics.logi(MainViewModel.TAG, "success() called with: bikeReservationBeans = [" + bikeReservationBeans + "]");
                    bicingReservation.setValue(bikeReservationBeans);
                    try {
                        // Stores whether this response held a reservation, and doReservationCall
                        // reads that flag next time, so a null response stops later reservation
                        // requests until the flag is set true again.
                        UserPreferences.getInstance(getContext()).getUser().edit().hasReservation(bikeReservationBeans != null).apply();
                    } catch (Preferences.PreferencesException e) {
                        Crashlytics.logException(getContext(), MainViewModel.TAG, e);
                    }
                }

                @Override
                public void handleError(ApiBicingError volleyError) {
                    Log.i(MainViewModel.TAG, "handleError() called with: volleyError = [" + volleyError + "]");
                    mListener.onError(volleyError);
                }

                @Override
                public void onNetworkError() {
                    Crashlytics.logi(MainViewModel.TAG, "onNetworkError() called");
                    mListener.onNetworkError();
                }
            }.execute();
        } else {
            bicingReservation.setValue(null);
        }
    }

    private boolean doReservationCall() {
        return UserPreferences.getInstance(getContext()).getUser().hasReservation();
    }

    /**
     * Does nothing when no user is logged in, so the holder keeps its current value.
     */
    private void fetchNotifications() {
        UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
        String accessToken = user.getAccessToken();
        if (user.isLogged()) {
            Api.notification().notifications(accessToken, user.getId(),
                    notificationsList -> {
                        List<Notification> temp = new ArrayList<>();
                        NotificationDao notificationDao = new NotificationDao();
                        // A non-null response replaces the whole local store and the unread list
                        // is filtered from it in memory; a null response falls back to the unread
                        // items already stored.
                        if (notificationsList != null) {
                            notificationDao.removeAll();
                            notificationDao.save(notificationsList);
                            for (Notification item : notificationsList) {
                                // Keeps the items whose read flag BooleanUtils.isFalse accepts.
                                if (BooleanUtils.isFalse(item.getIsRead())) {
                                    temp.add(item);
                                }
                            }
                        } else {
                            temp = notificationDao.findAllNotReaded();
                        }
                        notificationsNotReaded.setValue(temp);
                    }, error -> {
                        // On a request error the locally stored unread notifications are published
                        // again.
                        List<Notification> temp = new NotificationDao().findAllNotReaded();
                        notificationsNotReaded.setValue(temp);
                    });
        }

    }

    /**
     * serviceStatuses may be null, as it is from getCurrentTickets. Logged-out users get an empty
     * list and no request is made.
     */
    private void fetchTickets(ServicesStatus serviceStatuses) {
        if (isUserLogged()) {
            // Offline with a cached list, the cache is republished and no task runs; offline
            // without a cache, the task still runs.
            if (!AndroidUtils.hasInternetConnection(getContext()) && currentTickets_ != null) {
                currentTickets.setValue(currentTickets_);
                return;
            }
            new GetAllActiveTicketsTask(getContext(), serviceStatuses) {
                @Override
                public void ticket(List<TicketDetailed> tickets_) {
                    // Accepts the result when it has tickets or the device is online, so an empty
                    // list received online clears the tickets; an empty or null result while
                    // offline is treated as a connection failure and the earlier value is kept.
                    if ((tickets_ != null && !tickets_.isEmpty()) || AndroidUtils.hasInternetConnection(getContext())) {
                        currentTickets_ = tickets_;
                        currentTickets.setValue(tickets_);
                    } else {
                        Log.d(MainViewModel.TAG, "ticket: connection error");
                        // Sets the existing non-empty list again only to notify observers; an
                        // empty or null current value is left alone with no notification.
                        if (currentTickets.getValue() != null && !currentTickets.getValue().isEmpty()) {
                            currentTickets.setValue(currentTickets.getValue());
                        }
                    }
                }

                @Override
                public void onError(Integer serviceId, VolleyError error) {
                    mListener.onError(error);
                }

                @Override
                public void onError(VolleyError error) {
                    mListener.onError(error);
                }

                @Override
                public void onNetworkError() {
                    // Ticket network failures use their own listener callback instead of
                    // onNetworkError.
                    mListener.onNetworkErrorTicket();
                }

                @Override
                protected void noUserLogged() {
                    mListener.noUserLogged();
                }

                @Override
                public void onCredentialsError(BaseAppActivity.SignInListener callback) {
                    mListener.onCredentialsError(callback);
                }
            }.execute();
        } else {
            currentTickets.setValue(new ArrayList<>());
        }
    }

    /**
     * Read from preferences on each call, so it follows logins and logouts without any cached
     * state here.
     */
    public boolean isUserLogged() {
        return UserPreferences.getInstance(getContext()).getUser().isLogged();
    }

    /**
     * Returns previsionDialogTime when it is set; otherwise the current time plus
     * previsionOfsetMinutes, so an offset of 0 gives now and 90 gives an hour and a half ahead,
     * computed afresh on every call.
     */
    public Date getPrevisionDate() {
        if (previsionDialogTime != null) {
            return previsionDialogTime;
        }
        return DateUtils.addMinutesToDate(new Date(), previsionOfsetMinutes);
    }

    /**
     * Callbacks the screen implements to handle fetch failures; onNetworkErrorTicket is used only
     * by the ticket fetch, while the other methods are shared by several tasks.
     */
    interface MainViewModelListener {

        void onError(VolleyError error);

        void onError(ApiBicingError volleyError);

        void onNetworkError();

        void onNetworkErrorTicket();

        void onCredentialsError(BaseAppActivity.SignInListener callback);

        void noUserLogged();
    }
}
