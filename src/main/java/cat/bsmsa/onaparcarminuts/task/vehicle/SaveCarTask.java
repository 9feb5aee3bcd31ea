/*
 * Creates or updates a vehicle through the vehicle API, checking the plate number first unless the
 * vehicle is marked international. execute either saves directly or calls checkPlateNumber. A
 * valid plate goes on to save; an invalid one asks the Listener whether the car is international,
 * and when the Callback is invoked the vehicle is flagged and saved. save updates when the vehicle
 * already has an id and creates it otherwise, passing the returned Vehicle to Listener.success.
 * Both requests map failures the same way: 401 refreshes the token and repeats the request, 500 or
 * no response reports a network error, and any other status goes to onError.
 */
package cat.bsmsa.onaparcarminuts.task.vehicle;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.ValidatePlateNumberResp;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SaveCarTask {

    private static final String TAG = SaveCarTask.class.getSimpleName();

    final Listener mListener;

    private final Vehicle vehicle;

    private final Context context;

    public SaveCarTask(Context context,
                       Vehicle vehicle,
                       Listener listener) {
        this.context = context;
        this.vehicle = vehicle;
        this.mListener = listener;
    }

    public void execute() {
        // A null international flag counts as not international, so the plate is validated first.
        if (vehicle.getInternational() != null && vehicle.getInternational()) {
            save();
        } else {
            checkPlateNumber();
        }
    }

    private void checkPlateNumber() {
        mListener.showProgress(true);
        checkPlateNumber(vehicle.getPlateNumber(), validatePlateNumberResp -> {
            // Only the response's valid flag is read to choose between saving and asking about an
            // international car.
            if (validatePlateNumberResp.getValid()) {
                save();
            } else {
                mListener.showProgress(false);
                // Progress is hidden while the listener asks; the callback changes the shared
                // vehicle field, so a later execute on this task skips plate validation.
                mListener.checkIsInternationalCar(() -> {
                    vehicle.setInternational(true);
                    save();
                });
            }
        });
    }

    private void save() {
        // success receives the Vehicle returned by the create or update request.
        save(mListener::success);
    }

    /**
     * Takes a caller-supplied success listener; every retry passes the same one on, so the result
     * still reaches it after a token refresh or new sign-in.
     */
    final void save(Response.Listener<Vehicle> responseListener) {
        mListener.showProgress(true);
        Response.ErrorListener errorListener = error -> {
            Log.e(TAG, "save - onError: ", error);

            // A missing error or response becomes 500 and lands in the network error case: a
            // timeout with no networkResponse calls onNetworkError, while a 400 calls onError with
            // the error.
            int code = (error != null && error.networkResponse != null) ? error.networkResponse.statusCode : 500;

            switch (code) {
                case 401:
                    RefreshTokenTask.getInstance(getContext()).execute(new cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask.Listener() {
                        @Override
                        public void onSuccess() {
                            save(responseListener);
                        }

                        @Override
                        public void onNetworkError() {
                            mListener.showProgress(false);
                            mListener.onNetworkError();
                        }

                        @Override
                        public void onCredentialsError() {
                            mListener.showProgress(false);
                            mListener.onCredentialsError(() -> save(responseListener));
                        }

                        @Override
                        public void onUserBlocked(VolleyError error) {
                            mListener.onError(error);
                        }

                        @Override
                        public void noUserLogged() {
                            // Reports onError with a null error, so Listener.onError has to accept
                            // null.
                            mListener.onError(null);
                        }
                    });
                    break;
                case 500:
                    mListener.showProgress(false);
                    mListener.onNetworkError();
                    break;
                default:
                    mListener.showProgress(false);
                    mListener.onError(error);
            }
        };

        // The user and token are read on every call, so a retry after a refresh sends the new
        // token.
        UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();

        // A vehicle with id 12 goes to updateVehicle(12, ...), while a null id creates a new
        // vehicle.
        if (vehicle.getVehicleId() != null) {
            Api.vehicle().updateVehicle(vehicle.getVehicleId(), user.getAccessToken(), vehicle,
                    responseListener, errorListener);
        } else {
            Api.vehicle().createVehicle(user.getAccessToken(), vehicle,
                    responseListener, errorListener);
        }
    }

    /**
     * Uses the same status mapping as save; after a refresh or new sign-in the validation reruns
     * with the same plate and listener.
     */
    final void checkPlateNumber(String plateNumber, Response.Listener<ValidatePlateNumberResp> responseListener) {
        mListener.showProgress(true);
        Api.vehicle().isValidPlateNumber(plateNumber, UserPreferences.getInstance(getContext()).getUser().getAccessToken(),
                responseListener,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "checkPlateNumber - onError: ", error);

                        int code = (error != null && error.networkResponse != null) ? error.networkResponse.statusCode : 500;

                        switch (code) {
                            case 401:
                                RefreshTokenTask.getInstance(getContext()).execute(new cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask.Listener() {
                                    @Override
                                    public void onSuccess() {
                                        checkPlateNumber(plateNumber, responseListener);
                                    }

                                    @Override
                                    public void onNetworkError() {
                                        mListener.showProgress(false);
                                        mListener.onNetworkError();
                                    }

                                    @Override
                                    public void onCredentialsError() {
                                        mListener.showProgress(false);
                                        mListener.onCredentialsError(() -> checkPlateNumber(plateNumber, responseListener));
                                    }

                                    @Override
                                    public void onUserBlocked(VolleyError error) {
                                        mListener.onError(error);
                                    }

                                    @Override
                                    public void noUserLogged() {
                                        mListener.onError(null);
                                    }
                                });
                                break;
                            case 500:
                                mListener.showProgress(false);
                                mListener.onNetworkError();
                                break;
                            default:
                                mListener.showProgress(false);
                                mListener.onError(error);
                        }
                    }
                });
    }

    public Context getContext() {
        return context;
    }

    public interface Listener {
        void checkIsInternationalCar(SaveCarTask.Callback callback);
        void showProgress(boolean progress);
        void success(Vehicle vehicle);
        void onError(VolleyError error);
        void onNetworkError();
        void onCredentialsError(BaseAppActivity.SignInListener signInListener);
    }

    /**
     * Handed to checkIsInternationalCar; calling isInternational marks the vehicle international
     * and saves it without checking the plate again.
     */
    public interface Callback {
        void isInternational();
    }
}
