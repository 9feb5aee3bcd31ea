/*
 * Makes sure the device is on the Wi-Fi network named in the stored WiFiConfiguration before it
 * tells a listener to go on. connect compares the current SSID and the active network state with
 * that configuration. On a match it posts the listener callback to the main looper after a
 * one-second delay. Otherwise it shows a confirmation dialog whose Connect button builds a
 * WifiAppManager, and that manager's callbacks drive the progress, error and enable-Wi-Fi dialogs.
 * The manager, the dialogs and the pending handler are kept in fields so that cancel can tear them
 * down. The hosting activity must forward location permission results here so that the manager can
 * try to connect again.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.wifi_connection;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.configuration.wifi.WiFiConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.TrackNetworkActivity;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.onaparcarminuts.wifi.WifiAppManager;

/**
 * Main flow to connect to the desired Wifi connection. It checks first if the current connection
 * is the desired one. If not; it shows a dialog to ask for wifi connection. If the user accepts
 * then try to connect to defined wifi configuration.
 * <p>
 * If there are some errors during connection, they are shown to the user. Once connected, the
 * caller is notified via WifiConnectionListener.
 * <p>
 * Permission results must be forwarded to onRequestPermissionsResult.
 */
public class WifiConnector {

    /**
     * Every listener notification waits this long, because notifyWifiConnected posts its runnable
     * with this delay, so even a match found at once in connect reaches the caller about one
     * second later.
     */
    public static final int DELAY_MILLIS_WIFI_CONNECT = 1000;
    /**
     * Two minutes in milliseconds: 2 * 60 * 1000 = 120000.
     */
    public static final int MAX_TIME_PROGRESS = 2 * 60 * 1000;
    private static final String TAG = WifiConnector.class.getSimpleName();

    private final BaseAppActivity activity;

    /**
     * Boxed value that finish unboxes, so passing null would throw a NullPointerException when a
     * Cancel button is pressed.
     */
    private final Boolean goBackOnFinish;
    /**
     * Set only in connectWifi and cleared in cancel; while it is null, permission results are
     * ignored.
     */
    private WifiAppManager mWifiAppManager;

    /**
     * Kept so that a dialog already showing is not shown again and so that cancel can dismiss it.
     */
    private AlertDialog dialogAskConnection;
    private AlertDialog dialogConnectWifi;
    private AlertDialog mProgressConnectionDialog;

    private Handler mProgressConnectionHandler;
    private Runnable mProgressConnectionRunnable;
    /**
     * Handler and runnable for the pending delayed listener notification; notifyWifiConnected
     * replaces both each time it runs.
     */
    private Handler mHandler;
    private Runnable mRunnable;

    private WifiConnectionListener mWifiConnectionListener;

    /**
     * The activity is the Context for dialogs and system services, and it is finished by the
     * Cancel buttons only when goBackOnFinish is true.
     */
    public WifiConnector(BaseAppActivity activity, Boolean goBackOnFinish) {
        this.activity = activity;
        this.goBackOnFinish = goBackOnFinish;
    }

    public Context getContext() {
        return activity;
    }

    /**
     * A retry happens only when the request code is REQUEST_LOCATION and a manager exists. A
     * single result must be granted, and two results must both be granted. Any other count, or a
     * denial, leaves the flow waiting with no retry and no message.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mWifiAppManager != null && requestCode == TrackNetworkActivity.REQUEST_LOCATION) {
            if (grantResults.length == 1) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mWifiAppManager != null)
                        mWifiAppManager.connect();
                }
            } else if (grantResults.length == 2) {
                // All permissions were granted
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (mWifiAppManager != null)
                        mWifiAppManager.connect();
                }
            }
        }
    }

    /**
     * Stops and drops the manager, drops the listener so that a delayed runnable still queued
     * finds no one to call, removes the pending runnable and dismisses each dialog that is
     * showing. A dialog that is not showing keeps its field.
     */
    public void cancel() {
        Log.d(TAG, "cancel: ");
        if (mWifiAppManager != null) {
            mWifiAppManager.onStop();
            mWifiAppManager = null;
        }
        if (mWifiConnectionListener != null) {
            mWifiConnectionListener = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.removeMessages(1);
            mHandler = null;
            mRunnable = null;
        }
        if (mProgressConnectionDialog != null && mProgressConnectionDialog.isShowing()) {
            mProgressConnectionDialog.dismiss();
            mProgressConnectionDialog = null;
        }
        if (dialogConnectWifi != null && dialogConnectWifi.isShowing()) {
            dialogConnectWifi.dismiss();
            dialogConnectWifi = null;
        }
        if (dialogAskConnection != null && dialogAskConnection.isShowing()) {
            dialogAskConnection.dismiss();
            dialogAskConnection = null;
        }
    }

    /**
     * Called by the Cancel buttons; with goBackOnFinish false only the dialog closes and the
     * activity stays open.
     */
    private void finish() {
        if (goBackOnFinish)
            activity.finish();
    }

    /**
     * The listener is stored first because both paths end up calling it later. Example: the device
     * is on network Foo, the configuration says Foo and the active network is CONNECTED, so the
     * listener is notified. If the SSID is empty or null, differs from the configuration, or the
     * active network is in any other state, the user is asked to connect.
     */
    public void connect(WifiConnectionListener wifiConnectionListener) {
        // Make sure wifi is connected to the desired AP
        this.mWifiConnectionListener = wifiConnectionListener;

        String currentSsid = getCurrentWifiSSID();
        if (!StringUtils.isEmpty(currentSsid)) {
            Log.d(TAG, "Wifi is connected to: '" + currentSsid + "' state: '" + getNetworkState() + "'");
            // The state comes from the active network, which is not necessarily the Wi-Fi one.
            if (StringUtils.equals(currentSsid, getSmouWifiSSID()) && getNetworkState().equals(NetworkInfo.State.CONNECTED)) {
                Log.d(TAG, "notify wifi is connected: " + currentSsid);
                notifyWifiConnected();
            } else {
                askForWifiConnection();
            }
        } else {
            askForWifiConnection();
        }
    }

    /**
     * WifiInfo reports the SSID in double quotes, so every quote is removed: "Foo" in quotes
     * becomes Foo, and quotes inside the name are removed too. Returns null when there is no
     * WifiManager or no connection info.
     */
    private String getCurrentWifiSSID() {
        String currentSsid = null;

        WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.getConnectionInfo() != null) {

            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                currentSsid = info.getSSID();
                if (currentSsid != null) {
                    // The SSID is reported surrounded by quotes
                    currentSsid = currentSsid.replaceAll("\"", "");
                }
            }
        }
        return currentSsid;
    }

    /**
     * Defaults to DISCONNECTED when there is no ConnectivityManager or no active network, so
     * connect then asks the user to connect.
     */
    private NetworkInfo.State getNetworkState() {
        NetworkInfo.State networkState = NetworkInfo.State.DISCONNECTED;
        ConnectivityManager conMan = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMan != null && conMan.getActiveNetworkInfo() != null) {
            networkState = conMan.getActiveNetworkInfo().getState();
        }
        return networkState;
    }

    /**
     * Does nothing once the activity is destroyed, and it won't stack a second dialog while one is
     * showing. If no configuration is stored, or the preferences can't be read, it shows the
     * generic error screen instead.
     */
    private void askForWifiConnection() {
        if (!activity.isDestroyed()) {
            try {
                if (hasWifiConfiguration()) {
                    if (dialogAskConnection != null && dialogAskConnection.isShowing()) return;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    AlertDialog dialog = builder.setView(R.layout.dialog_network).setCancelable(false).setNegativeButton(R.string.cancel, (dInterface, id) -> {
                        finish();
                    }).setPositiveButton(R.string.connect, (dialogInterface, id) -> {
                        connectWifi();
                    }).create();
                    // The text and button colours are set in the show listener because the
                    // dialog's views can only be found after show has created its content.
                    dialog.setOnShowListener(dialogInterface -> {
                        AlertDialog alertDialog = (AlertDialog) dialogInterface;
                        TextView text = alertDialog.findViewById(R.id.text);
                        text.setText(R.string.wifi_connection_info_dialog);
                        DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
                    });
                    dialogAskConnection = dialog;
                    dialog.show();

                } else {
                    ErrorUtils.showError500(activity, true);
                }
            } catch (Preferences.PreferencesException e) {
                Log.e(TAG, "askForWifiConnection: " + e.getMessage(), e);
                ErrorUtils.showError500(activity, true);
            }
        }
    }

    /**
     * Replaces any enable dialog already showing and hides the progress dialog so that the
     * question is visible. Enable shows progress again and asks the manager to turn Wi-Fi on; the
     * result comes back through the listener set up in connectWifi.
     */
    private void askForEnableWifi(WifiAppManager wifiAppManager) {
        if (dialogConnectWifi != null && dialogConnectWifi.isShowing()) {
            dialogConnectWifi.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        showProgressWifi(false);
        AlertDialog dialog = builder.setView(R.layout.dialog_network).setCancelable(false).setNegativeButton(R.string.cancel, (dInterface, id) -> {
            finish();
        }).setPositiveButton(R.string.enable, (dialogInterface, id) -> {
            showProgressWifi(true);
            wifiAppManager.enableWifi();
        }).create();
        dialog.setOnShowListener(dialogInterface -> {
            AlertDialog alertDialog = (AlertDialog) dialogInterface;
            TextView text = alertDialog.findViewById(R.id.text);
            text.setText(R.string.enable_wifi_info_dialog);
            DialogUtils.addButtonColors(activity, dialogInterface, R.color.textTeal);
        });
        dialogConnectWifi = dialog;
        dialog.show();
    }

    /**
     * Shows progress, then builds a manager from the configured name, password and security. It
     * calls onStart before connect. If the preferences can't be read, it hides progress and shows
     * the connection error dialog.
     */
    private void connectWifi() {

        showProgressWifi(true);

        try {
            WiFiConfiguration configuration = new WiFiConfiguration(getContext());

            // Each callback below keeps the progress dialog in step with the manager: shown while
            // configuring or connecting, hidden before any error, enable prompt or success
            // notification.
            WifiAppManager wifiAppManager = new WifiAppManager(getContext(), configuration.getWifiName(), configuration.getWifiPassword(), configuration.getWifiSecurity(), new WifiAppManager.Listener() {
                @Override
                public void onStartConfiguring(WifiAppManager wm) {
                    // It started building a configuration, show waiting View
                    showProgressWifi(true);
                }

                @Override
                public void onErrorConfiguring(WifiAppManager wm) {
                    // There is a problem configuring Wi-Fi
                    showProgressWifi(false);
                    showErrorConfiguration();
                }

                @Override
                public void onStartConnecting(WifiAppManager wm) {
                    showProgressWifi(true);
                }

                @Override
                public void onErrorConnecting(WifiAppManager wm) {
                    // There is a problem connecting Wi-Fi
                    showProgressWifi(false);
                    showErrorConnecting();
                }

                @Override
                public void onConnected(WifiAppManager wm) {
                    showProgressWifi(false);
                    notifyWifiConnected();
                }

                // Only logs; the other callbacks drive the UI.
                @Override
                public void onWifiStateChanged(WifiAppManager wm, NetworkInfo.State state) {
                    Log.i(TAG, "onWifiStateChanged: state '" + state.toString() + "'");
                }

                @Override
                public void onWifiIsDisabled(WifiAppManager wm) {
                    // Progress is hidden first so that the enable prompt is not shown together
                    // with the spinner.
                    showProgressWifi(false);
                    askForEnableWifi(wm);
                }

                @Override
                public void onErrorEnablingWifi() {
                    showProgressWifi(false);
                    showErrorEnablingWifi();
                }

            });
            // Stored before onStart and connect so that permission results and cancel can reach
            // this manager.
            mWifiAppManager = wifiAppManager;
            wifiAppManager.onStart();
            wifiAppManager.connect();
        } catch (Preferences.PreferencesException preferencesException) {
            Crashlytics.loge(TAG, preferencesException.getMessage());
            showProgressWifi(false);
            showErrorConnecting();
        }
    }

    /**
     * Only a toast is shown, with no dialog or retry, and the progress dialog has already been
     * hidden.
     */
    private void showErrorEnablingWifi() {
        Crashlytics.logi(TAG, "showErrorEnablingWifi() called");
        Toast.makeText(getContext(), R.string.error_generic, Toast.LENGTH_LONG).show();
    }

    /**
     * Connection and configuration errors end in the same dialog; only the logged message differs.
     */
    private void showErrorConnecting() {
        Crashlytics.logi(TAG, "showErrorConnecting() called");
        dialogErrorConnection();
    }

    private void showErrorConfiguration() {
        Crashlytics.logi(TAG, "showErrorConfiguration() called");
        dialogErrorConnection();
    }


    /**
     * Removes any earlier pending notification before posting a new one, so two calls within a
     * second produce only one callback. Example: a match at t=0 ms reaches the listener at about
     * t=1000 ms, after the runnable hides the progress dialog.
     */
    private void notifyWifiConnected() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.removeMessages(1);
            mHandler = null;
            mRunnable = null;
        }
        mHandler = new Handler(activity.getMainLooper());
        Log.i(TAG, "notifyWifiConnected: Handler pre-execute... ");
        mRunnable = () -> {
            Log.i(TAG, "notifyWifiConnected: Handler execute... ");
            showProgressWifi(false);
            if (mWifiConnectionListener != null) {
                mWifiConnectionListener.onWifiConnected(WifiConnector.this);
            }
        };
        mHandler.postDelayed(mRunnable, DELAY_MILLIS_WIFI_CONNECT);
    }

    /**
     * Reads the configured SSID fresh from preferences on each call; returns null when they can't
     * be read.
     */
    private String getSmouWifiSSID() {
        String ssid = null;
        try {
            final WiFiConfiguration config = new WiFiConfiguration(getContext());
            ssid = config.getWifiName();
        } catch (Preferences.PreferencesException e) {
            Log.e(TAG, "onWifiStateChanged: " + e.getMessage(), e);
        }
        return ssid;
    }

    /**
     * With show true, a dialog already showing is reused, so repeated start callbacks don't stack
     * spinners. The dialog can't be cancelled by the user, so only a call with false or cancel
     * removes it. With false, the progress handler fields are cleared and the dialog is dismissed.
     */
    private void showProgressWifi(boolean show) {
        Log.d(TAG, "showProgressWifi onNetworkStateChanged : show '" + show + "'");
        if (show) {

            if (mProgressConnectionDialog != null && mProgressConnectionDialog.isShowing()) return;

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            AlertDialog dialog = builder.setView(R.layout.dialog_wifi_connecting).setCancelable(false).create();
            dialog.setOnShowListener(dialogInterface -> {
                AlertDialog alertDialog = (AlertDialog) dialogInterface;
                TextView text = alertDialog.findViewById(R.id.text);
                text.setText(R.string.connecting);
                DialogUtils.addButtonColors(activity, dialogInterface, R.color.textTeal);
            });

            mProgressConnectionDialog = dialog;
            mProgressConnectionDialog.show();

        } else {

            if (mProgressConnectionHandler != null) {
                mProgressConnectionHandler.removeCallbacks(mProgressConnectionRunnable);
                mProgressConnectionHandler = null;
                mProgressConnectionRunnable = null;
            }

            if (mProgressConnectionDialog != null && mProgressConnectionDialog.isShowing()) {
                mProgressConnectionDialog.dismiss();
                mProgressConnectionDialog = null;
            }
        }
    }


    /**
     * The error dialog is not stored in a field, so cancel does not dismiss it. Its OK button only
     * closes it and neither retries nor finishes the activity. The title view is hidden so that
     * only the message shows.
     */
    private void dialogErrorConnection() {
        if (!activity.isDestroyed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setView(R.layout.dialog_error_network).setCancelable(false);
            builder.setPositiveButton(R.string.ok, (dialogInterface, id) -> {
                dialogInterface.dismiss();
            });
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(dInterface -> {
                AlertDialog alertDialog = (AlertDialog) dInterface;
                TextView text = alertDialog.findViewById(R.id.text);
                text.setText(R.string.wifi_connection_error);
                View title = alertDialog.findViewById(R.id.title);
                title.setVisibility(View.GONE);
                DialogUtils.addButtonColors(activity, dInterface, R.color.textTeal);
            });
            dialog.show();
        }
    }

    /**
     * Receives this connector, so the caller can act on it, for example by calling cancel.
     */
    public interface WifiConnectionListener {
        void onWifiConnected(WifiConnector wifiConnector);
    }

    /**
     * Builds a new WiFiConfiguration on each call; the PreferencesException it throws is caught in
     * askForWifiConnection.
     */
    private boolean hasWifiConfiguration() throws Preferences.PreferencesException {
        return new WiFiConfiguration(getContext()).hasWifiConfiguration();
    }

}
