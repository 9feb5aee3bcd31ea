/*
 * Deletes one vehicle after checks that depend on the user's active services. execute rejects a
 * null id, then checkApparkBStatus loads the active services. If any service lists "vehicle" among
 * its mandatory items, checkCars requires at least two vehicles and checkActiveServices then loads
 * active tickets to confirm none uses this vehicle; otherwise the car is removed at once.
 * removeCar calls the delete endpoint with this object as success listener, so onResponse reports
 * success. Every step reports through the Listener, mapping failures to a Reason, and a 401
 * refreshes the token and reruns the failed step.
 */
package cat.bsmsa.onaparcarminuts.task.vehicle;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Service;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.task.services.GetAllActiveServicesTask;
import cat.bsmsa.onaparcarminuts.task.ticket.GetAllActiveTicketsTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

public class RemoveCarTask implements Response.Listener<String> {

    private static final String TAG = RemoveCarTask.class.getSimpleName();

    /**
     * Receives every progress, success and error report from all steps of the removal.
     */
    final Listener mListener;

    private final Context context;

    private final Integer id;

    public RemoveCarTask(Context context,
                         Integer id,
                         Listener listener) {
        this.context = context;
        this.id = id;
        this.mListener = listener;
    }

    public void execute() {
        // A null id stops before any request, reporting Reason.ERROR without showing progress.
        if (id != null) {
            checkApparkBStatus();
        } else {
            mListener.onError(Reason.ERROR);
        }
    }

    public void checkApparkBStatus() {
        // Progress is switched on here and switched off by the branch that reports a failure, or
        // by onResponse after the delete.
        mListener.showProgress(true);
        GetAllActiveServicesTask getAllActiveServicesTask = new GetAllActiveServicesTask(getContext(), new GetAllActiveServicesTask.Listener() {
            @Override
            public void activeServices(List<Service> services) {
                // The loop stops at the first service whose mandatory value contains "vehicle":
                // for example, services with mandatory null and one holding "plate" lead straight
                // to removeCar, while any one holding "vehicle" leads to checkCars.
                if (services != null) {
                    for (Service service : services) {
                        if (service.getMandatory() != null) {
                            if (service.getMandatory().contains("vehicle")) {
                                checkCars();
                                return;
                            }
                        }
                    }
                }

                removeCar();
            }

            @Override
            public void onNetworkError() {
                mListener.showProgress(false);
                mListener.onError(Reason.NETWORK_ERROR);
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                mListener.showProgress(false);
                // The retry handed to the listener restarts the whole check from the service
                // lookup rather than passing on the signInListener received here.
                mListener.onCredentialsError( () -> checkApparkBStatus());
            }

            @Override
            public void onError(VolleyError error) {
                mListener.showProgress(false);
                mListener.onError(Reason.ERROR);
            }

            @Override
            public void noUserLogged() {
                mListener.noUserLogged();
            }
        });

        getAllActiveServicesTask.execute();
    }

    private void checkCars() {

        UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
        // Fetches the vehicle list with the stored token and null as the user id argument.
        Api.vehicle().vehicles(user.getAccessToken(), null,
                vehicles -> {
                    // Zero or one vehicle ends with APPARKB, so a user with a single car and a
                    // service that needs a vehicle cannot remove it; two or more cars go on to the
                    // active ticket check.
                    if (vehicles == null || vehicles.size() <= 1) {
                        mListener.showProgress(false);
                        mListener.onError(Reason.APPARKB);
                    } else {
                        checkActiveServices();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "checkCars(): ", error);
                        // A missing error or response counts as 500, which ends in Reason.ERROR
                        // rather than a token refresh.
                        int code = (error != null && error.networkResponse != null) ? error.networkResponse.statusCode : 500;

                        if (code == 401) {
                            cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask.getInstance(getContext()).execute(new RefreshTokenTask.Listener() {
                                @Override
                                public void onSuccess() {
                                    // After a refresh only the vehicle count is fetched again, not
                                    // the services.
                                    checkCars();
                                }

                                @Override
                                public void onNetworkError() {
                                    mListener.showProgress(false);
                                    mListener.onError(Reason.NETWORK_ERROR);
                                }

                                @Override
                                public void onCredentialsError() {
                                    mListener.showProgress(false);
                                    mListener.onCredentialsError(() -> checkCars());
                                }

                                @Override
                                public void onUserBlocked(VolleyError error) {
                                    mListener.onError(Reason.ERROR, error);
                                }

                                @Override
                                public void noUserLogged() {
                                    mListener.onError(Reason.ERROR);
                                }
                            });
                        } else {
                            mListener.showProgress(false);
                            mListener.onError(Reason.ERROR);
                        }
                    }
                });

    }

    @Override
    public void onResponse(String response) {
        mListener.showProgress(false);
        mListener.success();
    }

    private void checkActiveServices() {
        // An anonymous subclass of GetAllActiveTicketsTask whose ticket callback chooses between
        // deleting and reporting ACTIVE_TICKET.
        GetAllActiveTicketsTask getAllActiveTicketsTask = new GetAllActiveTicketsTask(context) {

            @Override
            public void ticket(List<TicketDetailed> tickets) {
                //Check if the car has active tickets
                if (tickets == null || tickets.isEmpty() || !isCarOnTickets(tickets)) {
                    // Deletion goes ahead when there are no tickets or none refers to this id, for
                    // example tickets for vehicles 7 and 9 while deleting 4.
                    removeCar();
                } else {
                    mListener.onError(Reason.ACTIVE_TICKET);
                }
            }

            @Override
            public void onError(Integer serviceId, VolleyError error) {
                mListener.showProgress(false);
                mListener.onError(Reason.ERROR, error);
            }

            @Override
            public void onNetworkError() {
                mListener.showProgress(false);
                mListener.onError(Reason.NETWORK_ERROR);
            }

            @Override
            protected void noUserLogged() {
                // Both the listener's noUserLogged and a Reason.ERROR are reported here.
                mListener.noUserLogged();
                mListener.onError(Reason.ERROR);
            }

            @Override
            public void onError(VolleyError error) {
                mListener.onError(Reason.ERROR);
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                mListener.showProgress(false);
                mListener.onCredentialsError(signInListener);
            }
        };

        getAllActiveTicketsTask.execute();

    }

    /**
     * Returns true at the first ticket whose vehicle details hold a vehicle with this task's id,
     * and skips tickets without vehicle details or vehicle; equals compares the Integer ids by
     * value, so tickets for 7 and 9 with id 9 give true.
     */
    private boolean isCarOnTickets(List<TicketDetailed> tickets) {
        for (TicketDetailed t : tickets) {
            if (t.getVehicleDetails() != null && t.getVehicleDetails().getVehicle() != null &&
                    t.getVehicleDetails().getVehicle().getVehicleId().equals(id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reached directly from the service and ticket callbacks and from retries, so it checks the id
     * again; a null id reports ERROR.
     */
    final void removeCar() {
        if (id != null) {

            // Shown again because after a credentials retry this can be the first request, with
            // progress already switched off.
            mListener.showProgress(true);

            // The token is read at call time, so a rerun after a refresh uses the new token.
            Api.vehicle().deleteVehicle(id, UserPreferences.getInstance(getContext()).getUser().getAccessToken(), RemoveCarTask.this, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "remove() - onError: ", error);

                    int code = (error != null && error.networkResponse != null) ? error.networkResponse.statusCode : 500;

                    // A 401 refreshes the token and calls removeCar again, which shows progress
                    // and rereads the token.
                    if (code == 401) {
                        cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask.getInstance(getContext()).execute(new RefreshTokenTask.Listener() {
                            @Override
                            public void onSuccess() {
                                removeCar();
                            }

                            @Override
                            public void onNetworkError() {
                                mListener.showProgress(false);
                                mListener.onError(Reason.NETWORK_ERROR);
                            }

                            @Override
                            public void onCredentialsError() {
                                mListener.showProgress(false);
                                mListener.onCredentialsError(() -> removeCar());
                            }

                            @Override
                            public void onUserBlocked(VolleyError error) {
                                mListener.onError(Reason.ERROR, error);
                            }

                            @Override
                            public void noUserLogged() {
                                mListener.onError(Reason.ERROR);
                            }
                        });
                    } else {
                        mListener.showProgress(false);
                        mListener.onError(Reason.ERROR, error);
                    }
                }
            });
        } else {
            mListener.onError(Reason.ERROR);
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * The onError overload that takes a VolleyError is used where the failing request's error is
     * at hand.
     */
    public interface Listener {
        void showProgress(boolean progress);
        void success();
        void onError(Reason reason);
        void onError(Reason reason, VolleyError error);
        void onCredentialsError(BaseAppActivity.SignInListener signInListener);
        void noUserLogged();
    }

    /**
     * APPARKB means a service needs a vehicle and the user has one or none, ACTIVE_TICKET means a
     * ticket uses this vehicle, NETWORK_ERROR comes from network error callbacks, and ERROR covers
     * the other failures.
     */
    public enum Reason {
        APPARKB,
        ERROR,
        NETWORK_ERROR,
        ACTIVE_TICKET,
    }
}
