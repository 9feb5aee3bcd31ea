/*
 * Pairs a registered network callback with its ConnectivityManager so callers can unregister it
 * later.
 */
package com.microblink.core.network

import android.net.ConnectivityManager

class NetworkCallbackHandle(
    private val connectivityManager: ConnectivityManager,
    private val wrappedCallback: ConnectivityManager.NetworkCallback
) {
    fun unregister() {
        connectivityManager.unregisterNetworkCallback(wrappedCallback)
    }
}
