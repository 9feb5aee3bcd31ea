/*
 * Turns Wi-Fi system broadcasts into calls on a single Listener. Network state changes pass on the
 * network info, Wi-Fi info and link properties from the intent, scan results report success or
 * failure, and signal strength changes are ignored. The listener must be set through
 * setOnWiFiBroadcastListener before the receiver is registered, because onReceive calls it without
 * a null check.
 */
package cat.bsmsa.onaparcarminuts.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiBroadcastReceiver extends BroadcastReceiver {

    public interface Listener {
        void onNetworkStateChanged(NetworkInfo networkInfo, WifiInfo wifiInfo, LinkProperties lp);
        void scanSuccess();
        void scanFailure();
    }

    private Listener mListener;
    private static final String EXTRA_LINK_PROPERTIES = "linkProperties";

    @Override public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if (action.equalsIgnoreCase(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {

            final NetworkInfo           networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            final WifiInfo              wifiInfo    = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
            // Link properties are read under a literal extra key; a missing extra yields null,
            // which is passed on as null.
            final LinkProperties        lp          = intent.getParcelableExtra(EXTRA_LINK_PROPERTIES);

            mListener.onNetworkStateChanged(networkInfo, wifiInfo, lp);

        } else if (action.equalsIgnoreCase(WifiManager.RSSI_CHANGED_ACTION)) {

            // signal strength changes are ignored

        } else if (action.equalsIgnoreCase(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {

            // An absent flag counts as false, so such a broadcast reports scanFailure.
            final boolean scanSucceds = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
            if (scanSucceds) {
                mListener.scanSuccess();
            } else {
                mListener.scanFailure();
            }
        }
    }

    public void setOnWiFiBroadcastListener(Listener listener) {
        this.mListener = listener;
    }

}
