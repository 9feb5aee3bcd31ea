/*
 * Host card emulation service that answers an NFC reader with the user's virtual key.
 * processCommandApdu checks the incoming APDU against the expected select command and the AID from
 * resources, reads the key from the user profile, and returns it followed by the success status
 * word. After a good reply it sets an exact alarm that later fires NFCReceiver to fetch the
 * current trip. Any failure on that path returns an empty payload with the failure status word.
 * The other overrides log, and most of them also pass the call to the superclass.
 */
package cat.bsmsa.onaparcarminuts.nfc;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.ServiceConnection;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.util.Log;

import java.util.Date;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.configuration.services.bicing.BicingConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingHelper;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;

public class VirtualKeyBikeUnlockingService extends HostApduService {

    private static final String TAG = VirtualKeyBikeUnlockingService.class.getSimpleName();

    @Override
    public void onCreate() {
        Crashlytics.logi(TAG, "onCreate() called");
        super.onCreate();
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        Crashlytics.logi(TAG, "unbindService() called with: conn = [" + conn + "]");
        super.unbindService(conn);
    }

    @Override
    public void onDestroy() {
        Crashlytics.logi(TAG, "onDestroy() called");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand() called with: intent = [" + intent + "], flags = [" + flags + "], startId = [" + startId + "]");
        // Not sticky, so if the process is killed the system does not recreate the service to
        // redeliver this start.
        return START_NOT_STICKY;
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        Crashlytics.logi(TAG, "bindService() called with: service = [" + service + "], conn = [" + conn + "], flags = [" + flags + "]");
        return super.bindService(service, conn, flags);
    }

    @Override
    public void onDeactivated(int reason) {
        // Nothing is kept between exchanges, so losing the link or being deselected needs no
        // cleanup beyond the log.
        Crashlytics.logi(TAG, "onDeactivated() called with: reason = [" + reason + "]");
    }

    /**
     * This method will be called when a command APDU has been received
     */
    @Override
    public byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        Crashlytics.logi(TAG, "processCommandApdu() called with: commandApdu = [" + commandApdu + "], extras = [" + extras + "]");
        try {

            // Throws if the command is not a valid select of the VKBU AID
            new PBSCApduMessage.Command(commandApdu, getResources().getString(R.string.nfc_vkbu_aid));
            // The key is read only after the Command constructor has accepted the APDU, so an
            // invalid command never touches the profile.
            String virtualKey = this.fetchVirtualKey();
            Log.i(TAG, "virtualKey fetched");

            // The key is treated as hex text and the success status word is appended before
            // conversion. A key of odd length makes toBytes throw, and the catch below turns that
            // into the failure reply.
            final byte[] response = this.respond(new PBSCApduMessage.Response(virtualKey, true));
            Log.i(TAG, "send: ['" + response + "']");

            // Start fetch Trip
            startFetchTrip();
            return response;
        } catch (Exception e) {
            Crashlytics.loge(TAG, "Error: " + e.getMessage(), e);
            // With an empty payload, the reply is only the two bytes of the failure status word.
            return this.respond(new PBSCApduMessage.Response("", false));
        }
    }

    private void startFetchTrip() {
        Crashlytics.logi(TAG, "startFetchTrip() called");
        try {
            // Sets an RTC_WAKEUP alarm getSecondsToAutomaticLock seconds from now; for example, 30
            // gives the current time plus 30 000 ms. The request code and intent are fixed, so a
            // new tap replaces any pending alarm instead of adding another one.
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            Intent intent = new Intent(NFCReceiver.FETCH_TRIP);
            intent.setClass(this, NFCReceiver.class);
            PendingIntent pi = PendingIntent.getBroadcast(this, NFCReceiver.FETCH_TRIP_CODE, intent, PendingIntent.FLAG_IMMUTABLE);
            BicingConfiguration configuration = new BicingConfiguration(this);
            int delay = configuration.getSecondsToAutomaticLock();
            Date fetchTime = DateUtils.addSecondsToDate(DateUtils.now(), delay);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, fetchTime.getTime(), pi);
        } catch (Exception e) {
            // Scheduling errors are only logged, so processCommandApdu still returns the key reply
            // it has already built.
            Log.e(TAG, "Error : " + e.getMessage());
        }
    }

    /**
     * @param response APDU Response
     */
    private byte[] respond(final PBSCApduMessage.Response response) {
        return response.toBytes();
    }


    /**
     * Fetch Virtual Key Helper
     *
     * @throws VirtualKeyNotFoundException
     */
    private String fetchVirtualKey() throws VirtualKeyNotFoundException {
        final String virtualKey = BicingHelper.getVirtualKeyfromUserProfile(this);
        // A null key becomes an exception, which sends processCommandApdu into its failure reply.
        if (virtualKey == null) {
            throw new VirtualKeyNotFoundException("VirtualKey is null.");
        }
        return virtualKey;
    }

    /**
     * VirtualKeyNotFoundException
     * Exception to notify that we do not found a virtual Key
     */
    private class VirtualKeyNotFoundException extends Exception {
        public VirtualKeyNotFoundException(final String message) {
            super(message);
        }
    }

}
