/*
 * Runs each bike-share request through the app's own task classes and blocks the test until one of
 * the task's three callbacks answers. Every public method follows the same path: it creates an
 * AtomicReference, subclasses the task so that success, handleError and onNetworkError each store
 * their result in it, calls execute, then passes the reference to await. The reference also
 * signals that an answer arrived, which is why a null bean is stored as the NONE marker and turned
 * back into null only in await.
 */
package cat.bsmsa.onaparcarminuts;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.task.services.bicing.GetBicingReservationTask;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetCurrentTripBicingTask;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetUserProfileTask;
import cat.bsmsa.onaparcarminuts.task.services.bicing.StartBicingReserveTask;
import cat.bsmsa.onaparcarminuts.task.services.bicing.StartRentBikeTask;

import com.obteria.smou.bicing.api.model.ApiBicingError;
import com.obteria.smou.bicing.api.model.BikeReservationBean;
import com.obteria.smou.bicing.api.model.CustomerTripBean;
import com.obteria.smou.bicing.api.model.UnlockBikeResponse;
import com.obteria.smou.bicing.api.model.UserProfile;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Test helper: the bike-share calls of the screens, made through the app's own tasks for the
 * signed-in user. Each waits for the task's answer and returns it: the bean (null for none), the
 * ApiBicingError, or "network".
 */
public final class BikeShare {

    /**
     * Private marker for a successful call that returned no bean; because await waits for a
     * non-null value, storing null here would keep the test waiting.
     */
    private static final Object NONE = new Object();

    private BikeShare() {
    }

    /** The profile, fetched and kept as the main screen does. */
    public static Object profile(Context context) throws Exception {
        // AtomicReference lets a value set from a callback on another thread be seen by the
        // polling in await.
        AtomicReference<Object> answer = new AtomicReference<>();
        new GetUserProfileTask(context, true) {
            @Override
            public void success(UserProfile profile) {
                answer.set(profile != null ? profile : NONE);
            }

            @Override
            public void handleError(ApiBicingError error) {
                answer.set(error);
            }

            @Override
            public void onNetworkError() {
                // The literal string network, so callers tell the three outcomes apart by type:
                // the bean class, ApiBicingError or String.
                answer.set("network");
            }
        }.execute();
        return await(answer);
    }

    public static Object reserve(Context context, long stationId) throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        // Same flow as profile, with the station id handed unchanged to StartBicingReserveTask.
        new StartBicingReserveTask(context, stationId) {
            @Override
            public void success(BikeReservationBean reservation) {
                answer.set(reservation != null ? reservation : NONE);
            }

            @Override
            public void handleError(ApiBicingError error) {
                answer.set(error);
            }

            @Override
            public void onNetworkError() {
                answer.set("network");
            }
        }.execute();
        return await(answer);
    }

    /**
     * Reads the current reservation with only the context; a success with no reservation comes
     * back as null.
     */
    public static Object reservation(Context context) throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        new GetBicingReservationTask(context) {
            @Override
            public void success(BikeReservationBean reservation) {
                answer.set(reservation != null ? reservation : NONE);
            }

            @Override
            public void handleError(ApiBicingError error) {
                answer.set(error);
            }

            @Override
            public void onNetworkError() {
                answer.set("network");
            }
        }.execute();
        return await(answer);
    }

    /** Unlocks the bike with this code, as the rent screen does. */
    public static Object rent(Context context, String bike) throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        new StartRentBikeTask(context, bike) {
            @Override
            public void success(UnlockBikeResponse response) {
                answer.set(response != null ? response : NONE);
            }

            @Override
            public void handleError(ApiBicingError error) {
                answer.set(error);
            }

            @Override
            public void onNetworkError() {
                answer.set("network");
            }
        }.execute();
        return await(answer);
    }

    public static Object currentTrip(Context context) throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        new GetCurrentTripBicingTask(context) {
            @Override
            public void success(CustomerTripBean trip) {
                answer.set(trip != null ? trip : NONE);
            }

            @Override
            public void handleError(ApiBicingError error) {
                answer.set(error);
            }

            @Override
            public void onNetworkError() {
                answer.set("network");
            }
        }.execute();
        return await(answer);
    }

    private static Object await(AtomicReference<Object> answer) {
        // Returns only after TestServer.await sees a stored answer from one of the callbacks.
        TestServer.await(() -> answer.get() != null);
        // Maps the NONE marker back to null; any other stored value is returned unchanged.
        return answer.get() == NONE ? null : answer.get();
    }
}
