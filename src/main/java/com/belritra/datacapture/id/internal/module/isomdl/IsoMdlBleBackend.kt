/*
 * Connects a native mDL BLE interface to Android Bluetooth. connect checks the settings, picks a
 * central-client or peripheral-server reader, stores it as the single active connection and starts
 * it on a background handler thread that is created on first use. Readers report through one
 * shared listener that reposts every event to the main thread, where it reaches whatever delegate
 * setListener last installed. A broadcast receiver is registered during connect and unregistered
 * in disconnect, and it turns Bluetooth being switched off into a BLUETOOTH_UNAVAILABLE error. The
 * connection field gates connect: a disconnect callback must clear it before another reader can be
 * started.
 */
package com.belritra.datacapture.id.internal.module.isomdl

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.belritra.datacapture.id.internal.module.areBluetoothPermissionsGranted
import com.belritra.datacapture.id.internal.module.isBluetoothSupported
import com.belritra.datacapture.id.internal.module.isEnabled
import com.belritra.datacapture.id.internal.module.iso_mdl.NativeIsoMdlBleBackend
import com.belritra.datacapture.id.internal.module.iso_mdl.NativeIsoMdlBleError
import com.belritra.datacapture.id.internal.module.iso_mdl.NativeIsoMdlBleListener
import com.belritra.datacapture.id.internal.module.iso_mdl.NativeIsoMdlBleSettings
import com.belritra.datacapture.core.internal.sdk.json.NativeJsonValue

@SuppressLint("MissingPermission")
class IsoMdlBleBackend(
    private val context: Context
) : NativeIsoMdlBleBackend() {

    private val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
    /**
     * The thread is created and started on first access, which happens only when a reader is
     * constructed, so a backend that never connects starts no thread.
     */
    private val handler by lazy {
        HandlerThread("com.belritra.data-capture-bluetooth-transport")
            .apply { start() }
            .let { Handler(it.looper) }
    }
    /**
     * Holds the single active reader. It is set just before start in connectAsClient and
     * connectAsServer and cleared by the listener's onDisconnected, and connect refuses to run
     * while it is non-null.
     */
    private var connection: IsoMdlBleReader? = null

    // Forwards all callbacks to the delegate on the main thread.
    private val listener = object : NativeIsoMdlBleListener() {
        private val mainThreadHandler = Handler(Looper.getMainLooper())
        // Read inside each posted runnable, so an event reaches the delegate installed when the
        // runnable runs on the main thread; while it is null, events are dropped.
        var delegate: NativeIsoMdlBleListener? = null

        override fun onError(error: NativeIsoMdlBleError) {
            mainThreadHandler.post {
                delegate?.onError(error)
            }
        }

        override fun onDataReceived(data: ByteArray) {
            mainThreadHandler.post {
                delegate?.onDataReceived(data)
            }
        }

        override fun onConnected() {
            mainThreadHandler.post {
                delegate?.onConnected()
            }
        }

        override fun onDisconnected() {
            // Cleared on the calling thread before the main-thread post, so the field no longer
            // names the old reader by the time the delegate hears of the disconnection.
            connection = null
            mainThreadHandler.post {
                delegate?.onDisconnected()
            }
        }

        override fun onJourneyStep(name: String, payload: NativeJsonValue) {
            mainThreadHandler.post {
                delegate?.onJourneyStep(name, payload)
            }
        }

        override fun onRequirementsChecked(checked: Boolean) {
            mainThreadHandler.post {
                delegate?.onRequirementsChecked(checked)
            }
        }
    }

    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action !=  BluetoothAdapter.ACTION_STATE_CHANGED) return
            // Defaulting to ERROR means a broadcast without the state extra never matches
            // STATE_OFF; the turning-off, turning-on and on states are ignored.
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
            if (state == BluetoothAdapter.STATE_OFF) {
                SdcLog.d("Bluetooth has been disabled")
                listener.logJourneyStep("bluetooth", "enabled" to false)
                // Goes through the wrapper listener, so this error reaches the delegate on the
                // main thread just like reader events.
                listener.onError(NativeIsoMdlBleError.BLUETOOTH_UNAVAILABLE)
            }
        }
    }

    @DataCaptureContextThread
    override fun isBluetoothSupported(): Boolean {
        return isBluetoothSupported(context)
    }

    @DataCaptureContextThread
    override fun connect(options: NativeIsoMdlBleSettings) {
        // A second connect while a reader is active is rejected with CONNECTION_FAILED and returns
        // before the receiver is registered again.
        connection?.let {
            SdcLog.d("Connection Failed: Existing connection")
            listener.apply {
                logError(
                    NativeIsoMdlBleError.CONNECTION_FAILED,
                    "Existing connection"
                )
                onError(NativeIsoMdlBleError.CONNECTION_FAILED)
            }
            return
        }

        // Null UUIDs are logged as empty strings so their keys stay in the JSON payload, since a
        // null value would drop the key.
        listener.logJourneyStep(
            stepName = "connection", payload = mapOf(
                "isPeripheralServerModeSupported" to options.isPeripheralServerModeSupported,
                "isClientCentralModeSupported" to options.isClientCentralModeSupported,
                "peripheralServerModeUuid" to (options.peripheralServerModeUuid ?: ""),
                "clientCentralModeUuid" to (options.clientCentralModeUuid ?: ""),
            )
        )

        SdcLog.d(
            "IsoMdlBleSettings - " +
                    "isPeripheralServerModeSupported: ${options.isPeripheralServerModeSupported} - " +
                    "isClientCentralModeSupported: ${options.isClientCentralModeSupported} - " +
                    "peripheralServerModeUuid: ${options.peripheralServerModeUuid} - " +
                    "clientCentralModeUuid: ${options.clientCentralModeUuid}"
        )

        // Registered before the settings are checked, so it stays registered even when the mode or
        // UUID checks below fail; only disconnect removes it.
        context.registerReceiver(bluetoothReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))

        // Mode choice, traced: peripheral server true selects the client reader whatever the other
        // flag says. Peripheral false with client central true selects the server reader only when
        // this device exposes an LE advertiser. Otherwise, for example with both flags false, the
        // connection fails.
        if (options.isPeripheralServerModeSupported) {
            connectAsClient(options)
            return
        }
        if (options.isClientCentralModeSupported && isPeripheralServerModeSupported) {
            connectAsServer(options)
            return
        }
        listener.logError(
            NativeIsoMdlBleError.CONNECTION_FAILED,
            "Unsupported connection mode"
        )
        listener.onError(NativeIsoMdlBleError.CONNECTION_FAILED)
    }

    private fun connectAsClient(settings: NativeIsoMdlBleSettings) {
        // A peripheral-server UUID is required here; when it is null, the failure is reported
        // before any reader exists and connection stays null.
        val uuidString = settings.peripheralServerModeUuid
        if (uuidString == null) {
            listener.apply {
                logError(
                    NativeIsoMdlBleError.CONNECTION_FAILED,
                    "Missing peripheral server mode UUID"
                )
                onError(NativeIsoMdlBleError.CONNECTION_FAILED)
            }
            return
        }
        // A malformed UUID string is reported as a failed connection, before connection is set.
        val uuid = runCatching { uuidString.asUuid() }.getOrElse {
            listener.apply {
                logError(
                    NativeIsoMdlBleError.CONNECTION_FAILED,
                    "Invalid peripheral server mode UUID"
                )
                onError(NativeIsoMdlBleError.CONNECTION_FAILED)
            }
            return
        }
        val reader = IsoMdlBleCentralClientReader(context, handler, listener, uuid)
        connection = reader
        reader.start()
    }

    private fun connectAsServer(settings: NativeIsoMdlBleSettings) {
        // Checks run in this order: UUID present, ident present, then UUID parse. The first
        // failure reports CONNECTION_FAILED, and no reader is created.
        val uuidString = settings.clientCentralModeUuid
        if (uuidString == null) {
            listener.apply {
                logError(
                    NativeIsoMdlBleError.CONNECTION_FAILED,
                    "Missing client central mode UUID"
                )
                onError(NativeIsoMdlBleError.CONNECTION_FAILED)
            }
            return
        }
        val ident = settings.identValue
        if (ident == null) {
            listener.apply {
                logError(NativeIsoMdlBleError.CONNECTION_FAILED, "Missing ident value")
                onError(NativeIsoMdlBleError.CONNECTION_FAILED)
            }
            return
        }
        val uuid = runCatching { uuidString.asUuid() }.getOrElse {
            listener.apply {
                logError(
                    NativeIsoMdlBleError.CONNECTION_FAILED,
                    "Invalid client central mode UUID"
                )
                onError(NativeIsoMdlBleError.CONNECTION_FAILED)
            }
            return
        }
        // Assigned before start, so any onDisconnected raised from start clears this reader rather
        // than being overwritten by a later assignment.
        val reader = IsoMdlBlePeripheralServerReader(context, handler, listener, uuid, ident)
        connection = reader
        reader.start()
    }

    private val isPeripheralServerModeSupported: Boolean
        get() {
            // True only when the manager, its adapter and the adapter's LE advertiser all exist;
            // any null link yields false.
            return manager?.adapter?.bluetoothLeAdvertiser != null
        }

    @DataCaptureContextThread
    override fun disconnect() {
        listener.logJourneyStep("disconnection")
        // unregisterReceiver throws when the receiver is not registered, for example on disconnect
        // without a prior connect or on a second disconnect; runCatching swallows that.
        runCatching {
            context.unregisterReceiver(bluetoothReceiver)
        }
        connection?.stop()
        // With no active reader, disconnection is reported straight away through the wrapper, so
        // the delegate still gets onDisconnected; with a reader, this method reports nothing
        // itself after stop.
        if (connection == null) listener.onDisconnected()
    }

    @DataCaptureContextThread
    override fun write(data: ByteArray) {
        // Without an active connection, the bytes are discarded and no error is raised.
        connection?.sendMessage(data)
    }

    @DataCaptureContextThread
    override fun checkRequirements() {
        val areBluetoothPermissionsGranted = areBluetoothPermissionsGranted(context)
        // A missing BluetoothManager counts as not enabled.
        val isEnabled = manager?.isEnabled == true
        SdcLog.d(
            "BLE availability - Enabled: $isEnabled - Permissions granted: $areBluetoothPermissionsGranted"
        )
        // True only when permissions are granted and Bluetooth is enabled; the result is posted to
        // the delegate on the main thread rather than returned.
        listener.onRequirementsChecked(areBluetoothPermissionsGranted && isEnabled)
    }

    override fun setListener(newListener: NativeIsoMdlBleListener?) {
        // Only the delegate is swapped; readers hold the same wrapper object, so a running reader
        // reports to the new delegate.
        listener.delegate = newListener
    }
}
