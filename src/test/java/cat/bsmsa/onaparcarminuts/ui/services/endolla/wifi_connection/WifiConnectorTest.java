/*
 * Tests WifiConnector against Robolectric's Wi-Fi shadows. Calling connect on a configuration
 * screen first shows a confirmation dialog, and its positive button adds and enables the network
 * named by the loaded remote configuration. The callback passed to connect receives the connector
 * only after a NETWORK_STATE_CHANGED_ACTION broadcast reports a connection. The second test shows
 * that a connected report for another SSID is ignored until the car park's SSID itself connects.
 * The main looper is idled after each step because the dialog and the broadcast handling run on
 * it.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.wifi_connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.RemoteConfig;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.Driver;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.configuration.EndollaConfigurationActivity;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The car park's Wi-Fi, which the charging screens fall back to without a connection: the network
 * of the remote configuration is added and enabled, and the caller goes on once Android reports it
 * connected (the broadcast a phone would send).
 */
@RunWith(RobolectricTestRunner.class)
public class WifiConnectorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        FreshProcess.reset();
    }

    @Test
    public void theCarParkNetworkIsJoinedWhenTheUserAgrees() throws Exception {
        // RemoteConfig.load must come before connect, since the network asserted below comes from
        // the remote configuration.
        Driver.withElectricCar(app, "wifi@example.com");
        RemoteConfig.load(app);
        EndollaConfigurationActivity activity = Robolectric.setupActivity(EndollaConfigurationActivity.class);
        // Holds what the callback receives; while it stays null, connect has not reported success.
        AtomicReference<WifiConnector> connected = new AtomicReference<>();

        // connect only asks; nothing is added or enabled until the dialog is accepted.
        new WifiConnector(activity, false).connect(connected::set);
        // Lets the queued dialog show before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.wifi_connection_info_dialog), ((TextView) ask.findViewById(R.id.text)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        WifiManager wifi = app.getSystemService(WifiManager.class);
        // The shadow records the last enableNetwork call as a pair of network id and
        // disable-others flag.
        int network = shadowOf(wifi).getLastEnabledNetwork().first;
        // WifiConfiguration keeps SSIDs wrapped in double quotes, hence the escaped quotes.
        assertEquals("\"ClientsAparcaments\"", shadowOf(wifi).getWifiConfiguration(network).SSID);
        // Enabled with disableOthers set, so the phone leaves its other known networks for this
        // one.
        assertTrue(shadowOf(wifi).getLastEnabledNetwork().second);

        // A CONNECTED report with no WifiInfo extra is taken as success, unlike the report named
        // Home in the next test.
        activity.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED)));
        TestServer.await(() -> connected.get() != null);
    }

    @Test
    public void anotherNetworkReportedConnectedIsNotTakenForTheCarPark() throws Exception {
        Driver.withElectricCar(app, "wifi-other@example.com");
        RemoteConfig.load(app);
        EndollaConfigurationActivity activity = Robolectric.setupActivity(EndollaConfigurationActivity.class);
        AtomicReference<WifiConnector> connected = new AtomicReference<>();
        new WifiConnector(activity, false).connect(connected::set);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the phone's own network answers first
        activity.sendBroadcast(stateOf(NetworkInfo.State.CONNECTED, "Home"));
        // Two seconds of main-looper time give the connector the chance to take the Home report
        // before the check that it did not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(connected.get());

        // Home drops before the car park's network comes up, in the order a phone reports a
        // switch.
        activity.sendBroadcast(stateOf(NetworkInfo.State.DISCONNECTED, "Home"));
        activity.sendBroadcast(stateOf(NetworkInfo.State.CONNECTED, "ClientsAparcaments"));
        TestServer.await(() -> connected.get() != null);
    }

    /**
     * Builds the broadcast for a Wi-Fi state change, carrying the network state and the SSID. The
     * detailed state mirrors the coarse one, since only CONNECTED and DISCONNECTED are passed in.
     */
    private static Intent stateOf(NetworkInfo.State state, String ssid) {
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        // The SSID is set without quotes here.
        shadowOf(wifiInfo).setSSID(ssid);
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        return new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(detailed, 1, 0, true, state))
                .putExtra(WifiManager.EXTRA_WIFI_INFO, wifiInfo);
    }
}
