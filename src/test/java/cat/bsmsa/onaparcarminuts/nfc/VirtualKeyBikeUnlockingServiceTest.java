package cat.bsmsa.onaparcarminuts.nfc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cat.bsmsa.onaparcarminuts.BikeShare;
import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingHelper;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.obteria.smou.bicing.api.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import stubserver.State;

/**
 * The phone as the bike key: a station's NFC reader selects the app and gets the virtual key of the
 * bike-share profile; some seconds later the app looks for the trip that the key opened.
 */
@RunWith(RobolectricTestRunner.class)
public class VirtualKeyBikeUnlockingServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        FreshProcess.reset();
        // Started after the reset and before any test code can touch the app's Api, as
        // TestServer.start requires.
        TestServer.start();
    }

    @Test
    public void aReaderGetsTheKeyAndTheTripItOpenedIsFound() throws Exception {
        State.User user = SignedIn.as(app, "key@example.com");
        // Without the active service, the profile fetch in storedVirtualKey would not return a
        // UserProfile.
        TestServer.state().activateService(user, State.BICING);
        String key = storedVirtualKey();
        VirtualKeyBikeUnlockingService service = Robolectric.setupService(VirtualKeyBikeUnlockingService.class);

        // A null extras bundle is passed, as the service's own handling does not need one here.
        byte[] answer = service.processCommandApdu(select(app.getString(R.string.nfc_vkbu_aid)), null);

        // The answer is the stored key followed by status word 9000; the comparison is done on hex
        // strings.
        assertEquals(key + "9000", PBSCApduMessage.byteArrayToHexString(answer));
        TestServer.state().unlockBikeWithKey(key, "M301");
        List<String> broadcasts = new ArrayList<>();
        // Registered before the check runs, so a FETCH_TRIP_ACTION broadcast sent during the wait
        // is caught.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter(NFCReceiver.FETCH_TRIP_ACTION));
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The SELECT scheduled an alarm. Its saved intent is read here instead of waiting the real
        // delay.
        Intent check = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        // Delivers the alarm's intent to a new receiver directly, which runs the trip check
        // immediately.
        new NFCReceiver().onReceive(app, check);
        TestServer.await(() -> !broadcasts.isEmpty());
    }

    @Test
    public void anotherAppsSelectOrNoKeyIsRefused() {
        // No user is signed in and no key is stored in this test.
        VirtualKeyBikeUnlockingService service = Robolectric.setupService(VirtualKeyBikeUnlockingService.class);

        // An AID other than the app's is answered with 6F00.
        assertEquals("6F00", PBSCApduMessage.byteArrayToHexString(service.processCommandApdu(select("A0000000031010"), null)));
        // The app's own AID also gets 6F00 when no virtual key is stored.
        assertEquals("6F00", PBSCApduMessage.byteArrayToHexString(
                service.processCommandApdu(select(app.getString(R.string.nfc_vkbu_aid)), null)));
    }

    /** SELECT by AID: 00 A4 04 00, the AID's length, the AID, Le 00. */
    private static byte[] select(String aid) {
        // The length byte is fixed at 07, so aid must be 7 bytes (14 hex digits). Any other length
        // gives a SELECT whose length byte does not match.
        return PBSCApduMessage.hexStringToByteArray("00A4040007" + aid + "00");
    }

    /** The profile fetched and its key kept, as the main screen does when it starts. */
    private String storedVirtualKey() throws Exception {
        // The profile is cast to UserProfile, so this fails with a ClassCastException if the
        // bike-share service is not active.
        String key = BicingHelper.getVirtualKeyfromUserProfile((UserProfile) BikeShare.profile(app));
        // Stored in the user preferences, where the service reads the key when a reader selects
        // the app.
        UserPreferences.getInstance(app).getUser().edit().setBicingVirtualKey(key).apply();
        return key;
    }
}
