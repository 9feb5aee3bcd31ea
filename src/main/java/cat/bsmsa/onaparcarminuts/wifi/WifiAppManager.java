/*
 * Drives the device onto one Wi-Fi network, given by SSID, password and security string, and
 * reports progress through the nested Listener. onStart registers a WifiBroadcastReceiver with
 * this manager as its listener. connect or enableWifi then reach iConnect, which either reconnects
 * to a saved configuration or builds and adds a new one in connectWifi before calling reconect.
 * Once configuring has begun, each change of network state runs doAction, which retries after a
 * disconnection up to a limit and reports onConnected when the target network is reached. onStop
 * unregisters the receiver and drops the listener.
 */
package cat.bsmsa.onaparcarminuts.wifi;

import android.content.Context;
import android.content.IntentFilter;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WifiAppManager implements WifiBroadcastReceiver.Listener {

    private static final String TAG = WifiAppManager.class.getSimpleName();
    /**
     * Retry cap, checked with <= in doAction: the counter passes at values 0 through 5, so up to
     * six connect attempts run before onErrorConnecting is reported.
     */
    private static final int MAX_INTENTS = 5;

    private final Context context;

    private WifiManager                 mWifiManager;
    private WifiBroadcastReceiver       mWifiBroadcastReceiver;

    private String                      connectWifi;
    private String                      connectPwd;
    private String                      connectSecurity;

    private NetworkInfo                 mNetworkInfo;
    private WifiInfo                    mWifiInfo;

    private Listener                    mListener;

    /**
     * Stays false until connectWifi first runs; until then onNetworkStateChanged ignores every
     * broadcast, so state changes seen before configuration trigger no retries or callbacks.
     */
    private boolean                     mStartConnecting = false;
    /**
     * Number of retries started by doAction on disconnected, suspended or unknown states; set to 0
     * in the constructor and only ever incremented.
     */
    private int                         conectionIntents;

    /**
     * Time of the last reconect that found the saved network; iConnect uses it to prefer a quick
     * reconnect over a fresh configuration within 20 seconds.
     */
    private Date                        mLastConnection;

    /**
     * Last state handled; a broadcast repeating the same state is dropped, so doAction and the
     * listener run once per transition.
     */
    private NetworkInfo.State lastState;


    public WifiAppManager(Context context, String connectWifi, String connectPwd, String connectSecurity, Listener listener) {
        this.context = context;
        this.mListener = listener;
        this.conectionIntents = 0;
        this.connectWifi = connectWifi;
        this.connectPwd = connectPwd;
        this.connectSecurity = connectSecurity;
    }

    /**
     * Must be called before connect, enableWifi or remove, because they use mWifiManager without
     * fetching it. The receiver is created once and reused on later calls. Its listener is set
     * before registration because the receiver calls it without a null check.
     */
    public void onStart() {
        Log.i(TAG, "onStart: ");

        final IntentFilter intent = new IntentFilter();
        intent.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intent.addAction(WifiManager.RSSI_CHANGED_ACTION);
        intent.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

        mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        if (mWifiBroadcastReceiver == null) mWifiBroadcastReceiver = new WifiBroadcastReceiver();
        mWifiBroadcastReceiver.setOnWiFiBroadcastListener(this);
        context.registerReceiver(mWifiBroadcastReceiver, intent);
    }

    /**
     * Unregisters only if onStart created the receiver; the receiver object is kept, so a later
     * onStart registers the same instance again. Clearing mListener silences every callback from
     * broadcasts or delayed calls still pending.
     */
    public void onStop() {
        Log.i(TAG, "onStop: ");
        if (mWifiBroadcastReceiver != null) {
            context.unregisterReceiver(mWifiBroadcastReceiver);
        }
        if (mListener != null) mListener = null;
    }

    public Context getContext() {
        return this.context;
    }

    @Override public void onNetworkStateChanged(NetworkInfo networkInfo, WifiInfo wifiInfo, LinkProperties lp) {

        if (!mStartConnecting) return;

        if (networkInfo != null) {
            if (lastState == null || lastState != networkInfo.getState()) {

                lastState = networkInfo.getState();
                Log.i(TAG, "onNetworkStateChanged: state = [" +
                        networkInfo.getState() + "]");

                this.mNetworkInfo = networkInfo;
                this.mWifiInfo    = wifiInfo;

                mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // doAction runs before notifyWifiStateChanged, so for a CONNECTED event the
                // listener gets onConnected before onWifiStateChanged.
                doAction();
                notifyWifiStateChanged();
            }
        } else {
            Log.d(TAG, "onNetworkStateChanged | " + "onNetworkStateChanged: networkInfo == null");
        }
    }

    /**
     * Reports the state stored by the last handled broadcast; nothing is sent until one has been
     * stored.
     */
    private void notifyWifiStateChanged() {
        if (mListener != null && mNetworkInfo != null) {
            mListener.onWifiStateChanged(this, mNetworkInfo.getState());
        }
    }

    /**
     * Chooses the reaction to the state stored in mNetworkInfo. For example, with conectionIntents
     * at 5 a DISCONNECTED state passes the check, the counter becomes 6 and connect runs; the next
     * such state fails the check and onErrorConnecting is sent. CONNECTED reports success only
     * when isTargetNetwork accepts the current SSID, and transitional states do nothing.
     */
    private void doAction() {
        if (mNetworkInfo != null && mNetworkInfo.getState() != null)
        switch (mNetworkInfo.getState()) {

            case SUSPENDED:
            case DISCONNECTED:
            case UNKNOWN:
                if (conectionIntents <= MAX_INTENTS) {
                    ++conectionIntents;
                    connect();
                }
                else if (mListener != null)
                    mListener.onErrorConnecting(this);
                break;
            case CONNECTED:
                if (mListener != null && isTargetNetwork()) mListener.onConnected(this);
                break;

            case CONNECTING:
            case DISCONNECTING:
                break;
        }
    }

    private boolean isTargetNetwork() {
        String ssid = mWifiInfo != null ? mWifiInfo.getSSID() : null;
        // An SSID that is absent or not in quoted form cannot be compared and is accepted.
        return ssid == null || !ssid.startsWith("\"") || ssid.equals("\"" + connectWifi + "\"");
    }

    /**
     * Clearing lastState lets the next broadcast be handled even if it repeats the state seen
     * before Wi-Fi was switched on. On success, iConnect runs 300 ms later through a Handler
     * created on the calling thread, which therefore needs a Looper; this path skips the enabled
     * check in connect. A false return from setWifiEnabled is reported as onErrorEnablingWifi.
     */
    public void enableWifi() {
        Log.i(TAG, "enableWifi() called");
        lastState = null;
        boolean result = mWifiManager.setWifiEnabled(true);
        Log.d(TAG, "setWifiEnabled() returned: " + result);
        if (result) {
            new Handler().postDelayed(this::iConnect, 300);
        } else {
            if (mListener != null) {
                mListener.onErrorEnablingWifi();
            }
        }
    }

    /**
     * Deletes the network whose id came with the last handled broadcast, which is whatever network
     * the device reported then, and saves the configuration list. It does nothing before any
     * broadcast has been handled.
     */
    public void remove() {
        Log.d(TAG, "remove: ");
        if (mWifiInfo != null) {
            mWifiManager.removeNetwork(mWifiInfo.getNetworkId());
            mWifiManager.saveConfiguration();
        }
    }

    /**
     * Entry point for a connection attempt and for each retry from doAction. When Wi-Fi is off it
     * only sends onWifiIsDisabled and leaves enabling to the caller, for example through
     * enableWifi.
     */
    public void connect() {
        Log.d(TAG, "connect() called with: connectWifi = [" + connectWifi + "], connectPwd = [***], connectSecurity = [" + connectSecurity + "]");
        if (!mWifiManager.isWifiEnabled()) {
            Log.d(TAG, "connect: Wifi IS DISABLED");
            if (mListener != null) mListener.onWifiIsDisabled(this);
        } else {
            Log.d(TAG, "connect: Wifi IS ENABLED");
            iConnect();
        }
    }

    private void iConnect() {
        Log.i(TAG, "iConnect() called");

        // Within 20 seconds of the last successful lookup in reconect, whichever of the two times
        // is later, the saved network is selected again instead of being added again; if it is no
        // longer saved, nothing happens. Otherwise, and on the first call when mLastConnection is
        // null, a new configuration is built. For example, a retry 5 seconds after reconect takes
        // the first path, while one 30 seconds after takes connectWifi.
        if (mLastConnection != null && Math.abs(DateUtils.getDateDiff(DateUtils.now(), mLastConnection, TimeUnit.SECONDS)) < 20) {
            if (hasSSID()) {
                Log.d(TAG, "iConnect: GO TO RE-CONNECT");
                reconect();
            } else {
                Log.d(TAG, "iConnect: NOTHING");
            }
        } else {
            Log.d(TAG, "iConnect: GO TO CONFIGURE");
            connectWifi();
        }
    }

    /**
     * Builds a WifiConfiguration from connectWifi, connectPwd and connectSecurity, adds it, then
     * calls reconect to select it. Any exception, including one from a null security string or
     * password, is logged and reported as onErrorConfiguring with a false result.
     */
    @SuppressWarnings("all")
    private boolean connectWifi() {

        // Set first so that the broadcasts caused by the connection attempt below are handled by
        // onNetworkStateChanged.
        mStartConnecting = true;

        Log.d(TAG, "connectWifi() called with: connectWifi = [" + connectWifi + "], connectPwd = [***], connectSecurity = [" + connectSecurity + "]");
        if (mListener != null) {
            mListener.onStartConfiguring(this);
        }

        try {

            WifiConfiguration wifiConfigurationterminoDatos = new WifiConfiguration();
            // The SSID is stored in quotes, the same form that hasSSID, reconect and
            // isTargetNetwork compare against. It is marked hidden so the network is probed for
            // even if it does not broadcast its name.
            wifiConfigurationterminoDatos.SSID = "\"" + connectWifi + "\"";
            wifiConfigurationterminoDatos.status = WifiConfiguration.Status.ENABLED;
            wifiConfigurationterminoDatos.priority = 1000;
            wifiConfigurationterminoDatos.hiddenSSID = true;
            wifiConfigurationterminoDatos.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfigurationterminoDatos.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

            // The security string is matched case-insensitively by substring, with WEP checked
            // first. A value containing WEP gets the WEP setup, one containing WPA gets a
            // pre-shared key, and anything else, including an empty string, is configured as open.
            if (connectSecurity.toUpperCase().contains("WEP")) {

                Log.v(TAG, "connectWifi() | Configuring WEP");

                wifiConfigurationterminoDatos.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                wifiConfigurationterminoDatos.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                wifiConfigurationterminoDatos.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                wifiConfigurationterminoDatos.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                wifiConfigurationterminoDatos.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

                // A key made only of hex digits, other than a 5- or 13-character one, is passed
                // unquoted as a hex WEP key; anything else is quoted as an ASCII key. For example,
                // 0A1B2C3D4E stays bare, while pass1 becomes "pass1".
                if (connectPwd.matches("^[0-9a-fA-F]+$") && connectPwd.length() != 5 && connectPwd.length() != 13) {
                    wifiConfigurationterminoDatos.wepKeys[0] = connectPwd;
                } else {
                    wifiConfigurationterminoDatos.wepKeys[0] = "\"".concat(connectPwd).concat("\"");
                }

                wifiConfigurationterminoDatos.wepTxKeyIndex = 0;

            } else if (!connectSecurity.toUpperCase().contains("WPA") && !connectSecurity.toUpperCase().contains("WPA2")) {

                Log.v(TAG, "connectWifi() | Configuring OPEN network");

                wifiConfigurationterminoDatos.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                wifiConfigurationterminoDatos.allowedAuthAlgorithms.clear();
                wifiConfigurationterminoDatos.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                wifiConfigurationterminoDatos.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                wifiConfigurationterminoDatos.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                wifiConfigurationterminoDatos.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);

            } else {

                Log.v(TAG, "connectWifi() | Configuring WPA");

                wifiConfigurationterminoDatos.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                wifiConfigurationterminoDatos.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                wifiConfigurationterminoDatos.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                wifiConfigurationterminoDatos.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                wifiConfigurationterminoDatos.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                wifiConfigurationterminoDatos.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                wifiConfigurationterminoDatos.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                // The passphrase is quoted, the form WifiConfiguration uses for an ASCII
                // passphrase.
                wifiConfigurationterminoDatos.preSharedKey = "\"" + connectPwd + "\"";
            }

            // Added to every configuration after the branch, whatever the security type.
            wifiConfigurationterminoDatos.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfigurationterminoDatos.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);

            mWifiManager = (WifiManager) this.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // The returned id is only logged; reconect finds the network again by matching the
            // quoted SSID among the saved configurations.
            int res = mWifiManager.addNetwork(wifiConfigurationterminoDatos);
            Log.v(TAG, "connectWifi() | Add result " + res);

            reconect();

            return true;

        } catch (Exception e) {
            Crashlytics.loge(TAG, e.getMessage());
            if(mListener != null) {
                mListener.onErrorConfiguring(this);
            }
            return false;
        }
    }

    /**
     * Each callback is invoked directly, on whichever thread made the call or delivered the
     * broadcast, and is skipped once onStop has cleared the listener.
     */
    public interface Listener {
        void onStartConfiguring(WifiAppManager manager);
        void onErrorConfiguring(WifiAppManager manager);
        void onStartConnecting(WifiAppManager wifiAppManager);
        void onConnected(WifiAppManager wifiAppManager);
        void onWifiIsDisabled(WifiAppManager manager);
        void onErrorConnecting(WifiAppManager manager);
        void onWifiStateChanged(WifiAppManager wifiAppManager, NetworkInfo.State state);
        void onErrorEnablingWifi();
    }

    /**
     * Scan results play no part in connecting, so both scan callbacks are empty.
     */
    @Override public void scanSuccess() {}
    @Override public void scanFailure() {}

    /**
     * Reports whether a saved configuration has the quoted target SSID. A null list or a missing
     * WifiManager counts as not saved, and entries without an SSID are skipped.
     */
    private boolean hasSSID() {
        Log.i(TAG, "hasSSID() called with: connectWifi = [" + connectWifi + "]");

        if(mWifiManager == null) {
            mWifiManager = (WifiManager) this.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }

        if(mWifiManager != null) {
            List<WifiConfiguration> configuredNetworks = mWifiManager.getConfiguredNetworks();
            if(configuredNetworks != null) {
                for (WifiConfiguration ssid : configuredNetworks) {
                    if(ssid.SSID == null) continue;
                    if (ssid.SSID.equals("\"" + connectWifi + "\"")) {
                        Log.d(TAG, "hasSSID() returned: true");
                        return true;
                    }
                }
            }
        }

        Log.d(TAG, "hasSSID() returned: false");
        return false;
    }

    /**
     * Selects the first saved configuration whose SSID matches: it disconnects, enables that
     * network with the others disabled, and asks for a reconnect. onStartConnecting is sent before
     * the search even if no match is found. A null network list throws inside the try and is
     * reported as onErrorConnecting.
     */
    private void reconect() {
        Log.i(TAG, "reconect() called with: connectWifi = [" + connectWifi + "]");
        if (mListener != null) {
            mListener.onStartConnecting(this);
        }

        try {
            if(mWifiManager == null) {
                mWifiManager = (WifiManager) this.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            }

            if(mWifiManager != null) {
                for (WifiConfiguration ssid : mWifiManager.getConfiguredNetworks()) {
                    if(ssid.SSID == null) continue;
                    if (ssid.SSID.equals("\"" + connectWifi + "\"")) {
                        Log.v(TAG, "reconect()  | WifiConfiguration SSID " + ssid.SSID);
                        boolean isDisconnected = mWifiManager.disconnect();
                        Log.v(TAG, "reconect()  | isDisconnected : " + isDisconnected);
                        boolean isEnabled      = mWifiManager.enableNetwork(ssid.networkId, true);
                        Log.v(TAG, "reconect()  | isEnabled : " + isEnabled);
                        boolean isReconnected  = mWifiManager.reconnect();
                        Log.v(TAG, "reconect()  | isReconnected : " + isReconnected);

                        // This timestamp opens the 20-second window in iConnect that makes the
                        // next retry reconnect instead of reconfigure.
                        mLastConnection = DateUtils.now();

                        break;
                    }
                }
            }

        } catch (Exception e) {
            Crashlytics.loge(TAG, e.getMessage());
            if(mListener != null) {
                mListener.onErrorConnecting(this);
            }
        }
    }
}
