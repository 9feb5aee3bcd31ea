/*
 * Provides Context helpers that check Bluetooth LE support, runtime permissions and adapter state,
 * and that open the system screens for enabling Bluetooth or granting app permissions. The
 * permission list is fixed at load time by SDK level. The enabled check delegates to
 * BluetoothManager.isEnabled, which turns a missing adapter or a SecurityException into false.
 * Both launchers set FLAG_ACTIVITY_NEW_TASK so a non-activity Context can start them, and they
 * swallow any launch failure.
 */
package com.belritra.datacapture.id.internal.module

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

/**
 * Android S and later use the three Bluetooth runtime permissions; older versions need only fine
 * location.
 */
internal val BLUETOOTH_PERMISSIONS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
    listOf(
        android.Manifest.permission.BLUETOOTH_SCAN,
        android.Manifest.permission.BLUETOOTH_CONNECT,
        android.Manifest.permission.BLUETOOTH_ADVERTISE
    )
} else {
    listOf(android.Manifest.permission.ACCESS_FINE_LOCATION)
}

internal fun Context.isBluetoothSupported(): Boolean {
    return packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
}

internal fun Context.areBluetoothPermissionsGranted(): Boolean =
    BLUETOOTH_PERMISSIONS.all { this.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }

internal fun Context.isBluetoothEnabled(): Boolean {
    // A missing Bluetooth service is reported as disabled.
    return (getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.isEnabled() ?: false
}

internal fun Context.openBluetoothSettings() {
    val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    // runCatching discards failures such as no activity handling the intent, so the caller gets no
    // signal that nothing opened.
    runCatching { startActivity(intent) }
}

internal fun Context.openAppSettings() {
    val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", packageName, null)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    runCatching { startActivity(intent) }
}

internal fun BluetoothManager.isEnabled(): Boolean {
    return try {
        // A null adapter counts as disabled.
        adapter?.isEnabled == true
    } catch (_: SecurityException) {
        // Handle potential security exception
        false
    }
}
