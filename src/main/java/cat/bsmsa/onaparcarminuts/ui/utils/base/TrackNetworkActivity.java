/*
 * Base activity that, only when a subclass implements Listener, watches connectivity from onStart
 * to onStop and confirms real reachability with CheckInternetConnection before acting.
 * Connectivity events come from a CONNECTIVITY_ACTION broadcast receiver below Lollipop and from a
 * ConnectivityManager.NetworkCallback from Lollipop on, and both funnel into
 * onNetworkStateChanged. That method runs on the main thread, shows or hides the no-connectivity
 * view, and calls Listener.onNetworkAvailable on a regained connection but not on the first
 * availability after each start. A granted location permission also triggers a reachability check.
 */
package cat.bsmsa.onaparcarminuts.ui.utils.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.ui.main.MainActivity;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.CheckInternetConnection;
import cat.bsmsa.onaparcarminuts.wifi.WifiAppManager;

public class TrackNetworkActivity extends BasicActivity {

    public static final int REQUEST_LOCATION = 9999;

    public interface Listener {
        void onNetworkAvailable();
    }

    private ConnectivityManager.NetworkCallback mNetworkCallback;
    private static final String TAG = TrackNetworkActivity.class.getSimpleName();

    /**
     * Suppresses the listener call for the first availability after each onStart; cleared after
     * the first state change or when registration finds no connection.
     */
    private boolean isFirstTimeNetworkAvailable = true;
    private AlertDialog mWifiConnectionDialog;
    private AlertDialog mWifiConnectionProgress;
    private WifiAppManager mManager;

    /**
     * Acts only when one or two results arrive and every one is granted; any other length, such as
     * an empty array, is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_LOCATION:
                if (grantResults.length == 1) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        onLocationPermissionsEnabled();
                    }
                } else if (grantResults.length == 2) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                            grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        onLocationPermissionsEnabled();
                    }
                }
                break;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ");
        // Reset before registering, because a NetworkCallback can report an already present
        // network right away, and that report must not count as a regained connection.
        isFirstTimeNetworkAvailable = true;
        registerNetworkCallback();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: ");
        // Dialog handling and mManager release follow unregistering so that no callback arriving
        // during stop can act on them.
        unregisterNetworkCallback();
        hideConectionProgressDialog();
        if (mManager != null) {
          mManager.onStop();
          mManager = null;
        }
    }

    private void unregisterNetworkCallback() {
        if (isTrackNetworkListener()) {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    unregisterReceiver(mReceiverConnectivity);
                } else {
                    if (mNetworkCallback != null) {
                        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                        manager.unregisterNetworkCallback(mNetworkCallback);
                    }
                }

            } catch (Exception e) {
                Log.e(TAG, "onStop: ", e);
            }
        }
    }

    private void registerNetworkCallback() {
        if (isTrackNetworkListener()) {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    registerReceiver(mReceiverConnectivity, intentFilter);
                } else {
                    ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    NetworkRequest.Builder networkRequestBuilder = new NetworkRequest.Builder();
                    // onAvailable re-verifies reachability before acting, while onLost passes
                    // false directly.
                    mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(Network network) {
                            Log.d(TAG, "registerNetworkCallback | onAvailable: ");
                            super.onAvailable(network);
                            onNetworkStateChanged();
                        }

                        @Override
                        public void onLost(Network network) {
                            super.onLost(network);
                            Log.d(TAG, "registerNetworkCallback | onLost: ");
                            onNetworkStateChanged(false);
                        }
                    };

                    // With no connection at start, the flag is cleared so that the first later
                    // availability already notifies the listener.
                    if (!AndroidUtils.hasInternetConnection(this)) {
                        // Check if the network is available from the beginning
                        checkNetwork(false);
                        isFirstTimeNetworkAvailable = false;
                    }
                    manager.registerNetworkCallback(networkRequestBuilder.build(), mNetworkCallback);
                }
                // Always check if the network is good
                new CheckInternetConnection(this) {
                    @Override
                    public void available() {
                        updateNetworkUI(true);
                    }

                    @Override
                    public void unvailable() {
                        updateNetworkUI(false);
                    }
                }.execute();
            } catch (Exception e) {
                Log.e(TAG, "onStart: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Every tracking path is gated on this, so subclasses that do not implement Listener register
     * nothing.
     */
    private boolean isTrackNetworkListener() {
        return this instanceof TrackNetworkActivity.Listener;
    }

    private void updateNetworkUI(Boolean hasConnection) {
        Log.d(TAG, "updateNetworkUI: ");
        View mNoConnectivityView = findViewById(R.id.no_connectivity_view);
        // Layouts without a no_connectivity_view are skipped silently.
        if (mNoConnectivityView != null) {
            mNoConnectivityView.setVisibility(hasConnection ? View.GONE : View.VISIBLE);
            // The subtitle is set only for MainActivity and is never hidden again here when the
            // connection returns.
            if (!hasConnection && this instanceof MainActivity) {
                // Show the main screen's subtitle
                TextView mNoConnectivitySubTitle = mNoConnectivityView.findViewById(R.id.no_network_connection_subtitle);
                if (mNoConnectivitySubTitle != null) {
                    mNoConnectivitySubTitle.setText(R.string.no_network_connection_subtitle_main_view);
                    mNoConnectivitySubTitle.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Created with the activity but registered only below Lollipop; each broadcast starts a new
     * reachability check.
     */
    private BroadcastReceiver mReceiverConnectivity = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            onNetworkStateChanged();
        }
    };

    private void onNetworkStateChanged(Boolean hasConnection) {
        try {
            // Off the main thread the given value is not forwarded: the posted task runs the
            // parameterless overload, which starts a fresh reachability check and calls back here
            // with its result.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Crashlytics.logi(TAG, "onNetworkStateChanged hasNetwork: '" + hasConnection + "'");
                updateNetworkUI(hasConnection);
                checkNetwork(hasConnection);
                // Example: start with Wi-Fi, onAvailable fires, the check succeeds,
                // networkAvailable skips the listener because the flag is still true, then the
                // flag is cleared; after a loss and a return, the listener is called.
                isFirstTimeNetworkAvailable = false;
            } else {
                new Handler(Looper.getMainLooper()).post(() -> {
                    onNetworkStateChanged();
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "onNetworkStateChanged: " + e.getMessage(), e);
        }
    }

    private void onNetworkStateChanged() {
        new CheckInternetConnection(this) {
            @Override
            public void available() {
                onNetworkStateChanged(true);
            }

            @Override
            public void unvailable() {
                onNetworkStateChanged(false);
            }
        }.execute();
    }

    private void checkNetwork(Boolean hasConnection) {
        Log.d(TAG, "checkNetwork - hasConnection: " + hasConnection);
        if (hasConnection) {
            networkAvailable();
        } else {
            networkUnavailable();
        }
    }

    /**
     * Also closes the Wi-Fi connection dialog and the progress dialog, clearing their references
     * so a later check does not dismiss them twice.
     */
    private void networkAvailable() {
        Log.d(TAG, "networkAvailable: ");
        if (!isFirstTimeNetworkAvailable) {
            if (isTrackNetworkListener()) {
                ((TrackNetworkActivity.Listener) this).onNetworkAvailable();
            }
        }
        if (mWifiConnectionDialog != null && mWifiConnectionDialog.isShowing()) {
            mWifiConnectionDialog.dismiss();
            mWifiConnectionDialog = null;
        }
        hideConectionProgressDialog();
    }

    /**
     * Only logs; the visible offline state comes from updateNetworkUI.
     */
    private void networkUnavailable() {
        Log.d(TAG, "networkUnavailable: ");
    }


    /**
     * Only the unreachable result has an effect, and that effect is networkUnavailable.
     */
    private void onLocationPermissionsEnabled() {
        Log.d(TAG, "onLocationPermissionsEnabled: ");
        new CheckInternetConnection(this) {
            @Override
            public void available() {
            }

            @Override
            public void unvailable() {
                networkUnavailable();
            }
        }.execute();
    }

    /**
     * Dismisses only a showing dialog; the reference is cleared together with the dismiss.
     */
    private void hideConectionProgressDialog() {
        if (mWifiConnectionProgress != null && mWifiConnectionProgress.isShowing()) {
            mWifiConnectionProgress.dismiss();
            mWifiConnectionProgress = null;
        }
    }

}
