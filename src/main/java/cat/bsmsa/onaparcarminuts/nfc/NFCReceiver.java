/*
 * Broadcast receiver started by the exact alarm that VirtualKeyBikeUnlockingService sets after a
 * key reply. On receipt it runs a task that fetches the user's current trip. If the trip comes
 * back non-null, it sends FETCH_TRIP_ACTION through LocalBroadcastManager, so only listeners
 * inside the app are told. Network and API errors are ignored.
 */
package cat.bsmsa.onaparcarminuts.nfc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetCurrentTripBicingTask;

import com.obteria.smou.bicing.api.model.ApiBicingError;
import com.obteria.smou.bicing.api.model.CustomerTripBean;

public class NFCReceiver extends BroadcastReceiver {

    /**
     * FETCH_TRIP is the action on the alarm intent. FETCH_TRIP_CODE is that PendingIntent's
     * request code, and FETCH_TRIP_ACTION is the in-app notice.
     */
    public static final String FETCH_TRIP = "FETCH_TRIP";
    public static final String FETCH_TRIP_ACTION = "FETCH_TRIP_ACTION";
    public static final int FETCH_TRIP_CODE = 444;

    private static final String TAG = NFCReceiver.class.getSimpleName();

    public NFCReceiver() {
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Crashlytics.logi(TAG, "onReceive() called with: intent = [" + intent + "]");
        // The anonymous subclass keeps a reference to context so that success can send the local
        // broadcast after the task finishes.
        GetCurrentTripBicingTask task = new GetCurrentTripBicingTask(context) {

            @Override
            public void success(CustomerTripBean trip) {
                Crashlytics.logi(TAG, "success() called with: trip = [" + (trip != null ? trip.getTripId() : "null") + "]");
                // A null trip sends nothing, so listeners hear only when a current trip exists.
                if (trip != null) {
                    LocalBroadcastManager
                            .getInstance(context)
                            .sendBroadcast(new Intent(FETCH_TRIP_ACTION));
                }
            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void handleError(ApiBicingError e) {

            }
        };
        task.execute();
    }

}
