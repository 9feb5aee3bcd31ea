/*
 * Sets up server state for charging tests through the app's own tasks. withElectricCar signs a
 * user in, activates the charging service, seeds a card and a car, and runs EditGroupsVehicleTask
 * to give the car grouping 1. reserve runs CreateReservationChargePointTask for a car id and a
 * plug. Both methods collect whichever task callback fires into an AtomicReference and wait for it
 * to be set. If the value is not the success value, they throw an AssertionError carrying it, so a
 * failed setup stops the test with its reason.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.api.model.ApiError;
import cat.bsmsa.onaparcarminuts.api.model.Grouping;
import cat.bsmsa.onaparcarminuts.api.model.Plug;
import cat.bsmsa.onaparcarminuts.api.model.Reservation;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.task.services.endolla.CreateReservationChargePointTask;
import cat.bsmsa.onaparcarminuts.task.vehicle.EditGroupsVehicleTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;

import com.android.volley.VolleyError;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.State;
import stubserver.PayingCard;

/**
 * Test helper: a signed-in account with the charging service, a card and one car, made electric
 * (grouping 1) the way the charging configuration does it; and a charge point reserved for it.
 */
public final class Driver {

    /**
     * Holds only static helpers, so no instances are made.
     */
    private Driver() {
    }

    /** The account; returns the car's id. */
    public static int withElectricCar(Context context, String email) throws Exception {
        State.User user = SignedIn.as(context, email);
        TestServer.state().activateService(user, State.ENDOLLA);
        PayingCard.seed(TestServer.state(), user, "4111111111111111");
        int car = TestServer.state().seedVehicle(user, "1234ABC");
        // Receives the string "ok" on success, or an error object or label; AtomicReference makes
        // the callback's write visible to the waiting check.
        AtomicReference<Object> answer = new AtomicReference<>();
        new EditGroupsVehicleTask(context, car, Collections.singletonList(
                GsonUtils.fromJson("{\"groupingId\":1,\"isApp\":true}", Grouping.class))) {
            @Override
            public void success() {
                answer.set("ok");
            }

            @Override
            public void vehicleWithTicketInProgress(ApiError error) {
                answer.set(error);
            }

            @Override
            protected void noUserLogged() {
                answer.set("signed out");
            }

            @Override
            public void onNetworkError() {
                answer.set("network");
            }

            @Override
            public void onError(VolleyError error) {
                answer.set(error);
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                answer.set("credentials");
            }
        }.execute();
        // Waits until one of the overridden callbacks has answered.
        TestServer.await(() -> answer.get() != null);
        // Anything but "ok" fails the setup, including an ApiError for a car with a ticket in
        // progress.
        if (!"ok".equals(answer.get())) {
            throw new AssertionError(answer.get());
        }
        return car;
    }

    /** A charge point (plug as JSON: station, chargeBox, chargePoint, plug) reserved for the car by the app's task. */
    public static Reservation reserve(Context context, int car, String plug) {
        AtomicReference<Object> answer = new AtomicReference<>();
        // Only vehicleId is set on the Vehicle; for car 7 the JSON is {"vehicleId":7}.
        new CreateReservationChargePointTask(context, GsonUtils.fromJson("{\"vehicleId\":" + car + "}", Vehicle.class),
                GsonUtils.fromJson(plug, Plug.class)) {
            @Override
            public void success(Reservation reservation) {
                answer.set(reservation);
            }

            @Override
            protected void noUserLogged() {
                answer.set("signed out");
            }

            @Override
            public void onNetworkError() {
                answer.set("network");
            }

            @Override
            public void onError(VolleyError error) {
                answer.set(error);
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                answer.set("credentials");
            }
        }.execute();
        TestServer.await(() -> answer.get() != null);
        // Success is recognised by type, since the other callbacks store strings or error objects.
        if (!(answer.get() instanceof Reservation)) {
            throw new AssertionError(answer.get());
        }
        return (Reservation) answer.get();
    }
}
