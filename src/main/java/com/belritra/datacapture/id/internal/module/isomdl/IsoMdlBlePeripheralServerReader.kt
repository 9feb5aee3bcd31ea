/*
 * Runs a Bluetooth LE GATT server in the peripheral role, advertises its service UUID and waits
 * for one central to connect and write the start value. connect() runs on a worker thread. It
 * opens the server with four characteristics, then blocks on three futures in order: service
 * added, advertising started and start signal received. Binder-thread callbacks complete those
 * futures, accept only the first connecting device, pass client-to-server writes to
 * onIncomingChunk and push notification outcomes into writeResults. connectedDevice is the shared
 * state, guarded by the callback object's monitor; disconnect stops advertising, notifies the end
 * value and closes the server.
 */
package com.belritra.datacapture.id.internal.module.isomdl

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothStatusCodes
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.bluetooth.le.BluetoothLeAdvertiser
import android.content.Context
import android.os.Handler
import android.os.ParcelUuid
import androidx.annotation.BinderThread
import androidx.annotation.WorkerThread
import com.belritra.datacapture.id.internal.module.iso_mdl.NativeIsoMdlBleListener
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException

/**
 * The permission lint check is suppressed for the whole class, so none of the Bluetooth calls
 * below check permissions themselves.
 */
@SuppressLint("MissingPermission")
internal class IsoMdlBlePeripheralServerReader(
    private val context: Context,
    handler: Handler,
    listener: NativeIsoMdlBleListener,
    internal val serviceUuid: UUID,
    internal val ident: ByteArray,
) : IsoMdlBleReader(handler, listener) {

    /**
     * Each failure kind has its own ConnectionException subclass; connect() unwraps
     * ExecutionException so these reach its caller unwrapped.
     */
    private class OpenGattServerFailureException : IsoMdlBleReader.ConnectionException()
    private class PeripheralNotAvailableException : IsoMdlBleReader.ConnectionException()
    private class AdvertiseFailureException(message: String) : IsoMdlBleReader.ConnectionException(message)
    /**
     * Thrown both synchronously, when addService returns false, and asynchronously through
     * gattServiceAdded when onServiceAdded reports a bad status or UUID.
     */
    internal class AddServiceFailureException(message: String) : IsoMdlBleReader.ConnectionException(message)

    /**
     * These are assigned only in startGattServer; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var characteristicIdent: BluetoothGattCharacteristic
    internal lateinit var characteristicState: BluetoothGattCharacteristic
    internal lateinit var characteristicClient2Server: BluetoothGattCharacteristic
    private lateinit var characteristicServer2Client: BluetoothGattCharacteristic

    private val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    /**
     * Stays null until openGattServer succeeds; the callbacks dereference it with !! because they
     * only fire for a server that has been opened.
     */
    internal var gattServer: BluetoothGattServer? = null
    internal var advertiser: BluetoothLeAdvertiser? = null

    // Note: Only set/verify underlying value in a synchronized block over the GATT server callback
    @Volatile
    internal var connectedDevice: BluetoothDevice? = null

    /**
     * Completed from advertiseCallback, either normally on start success or exceptionally with the
     * platform error code.
     */
    private val advertiseFuture = CompletableFuture<Unit>()
    /**
     * Created in startAdvertising right after advertiser is set, and reused by every
     * stopAdvertising call so the same advertising set is stopped.
     */
    internal lateinit var advertiseCallback: AdvertiseCallback

    /**
     * Completes when the connected device writes the start value, and fails with
     * DisconnectedException if that device drops first; connect() blocks on it last.
     */
    internal val startSignalFuture = CompletableFuture<Unit>()

    /**
     * Completed by onServiceAdded, because addService returning true only means registration was
     * queued.
     */
    internal val gattServiceAdded = CompletableFuture<Unit>()

    /**
     * Inside this object, synchronized(this) locks the callback object itself, and that monitor is
     * what guards connectedDevice.
     */
    private val callback = object : BluetoothGattServerCallback() {
        @BinderThread
        override fun onConnectionStateChange(device: BluetoothDevice, status: Int, newState: Int) {
            SdcLog.d("onConnectionStateChange [${Thread.currentThread().name}] device=${device.address}, status=${status}, newState=${newState}")
            logJourneyStep(listener, "connection", "state" to newState)
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    // The check and the set happen under one lock, so of two near-simultaneous
                    // connections only the first becomes connectedDevice and the second is
                    // cancelled.
                    synchronized(this) {
                        if (connectedDevice == null) {
                            connectedDevice = device
                        } else {
                            SdcLog.d("Rejecting additional connection attempt from device=${device.address} as device=${connectedDevice?.address} is already connected [${Thread.currentThread().name}]")
                            gattServer!!.cancelConnection(device)
                        }
                    }
                }
                // Only the tracked device's disconnect triggers teardown; a rejected second device
                // disconnecting is ignored.
                BluetoothProfile.STATE_DISCONNECTED -> synchronized(this) {
                    if (connectedDevice == device) {
                        // Failing this future makes a connect() still blocked on the start signal
                        // throw DisconnectedException.
                        startSignalFuture.completeExceptionally(DisconnectedException())
                        // A Failure entry lets anyone waiting on a write result see the loss;
                        // offer waits at most 5 Timeout.UNIT for room.
                        writeResults.offer(
                            WriteResult.Failure,
                            5L,
                            Timeout.UNIT
                        )
                        // Cleared before disconnect is posted, so sendEndSignal later finds no
                        // device and sends nothing to the departed peer.
                        connectedDevice = null
                        handler.post {
                            disconnect()
                        }
                    }
                }
            }
        }

        override fun onMtuChanged(device: BluetoothDevice, mtu: Int) {
            SdcLog.d("onMtuChanged [${Thread.currentThread().name}] device=${device.address}, mtu=$mtu")
            // An MTU change from any other device is ignored and does not affect chunk sizing.
            if (!isConnectedDevice(device)) {
                return
            }

            setMtu(mtu)
        }

        override fun onDescriptorWriteRequest(
            device: BluetoothDevice,
            requestId: Int,
            descriptor: BluetoothGattDescriptor,
            preparedWrite: Boolean,
            responseNeeded: Boolean,
            offset: Int,
            value: ByteArray,
        ) {
            SdcLog.d("onDescriptorWriteRequest [${Thread.currentThread().name}] device=${device.address}, requestId=$requestId, descriptor=${descriptor.uuid}, preparedWrite=$preparedWrite, responseNeeded=$responseNeeded, offset=$offset, value=${value.toHexString()}")
            // Descriptor writes are acknowledged with success for any device, and the written
            // value is never stored.
            if (responseNeeded) {
                gattServer!!.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, null)
            }
            // A central that is not the connected one and writes the state characteristic's
            // descriptor is sent the end value at once.
            if (!isConnectedDevice(device) && descriptor.characteristic == characteristicState) {
                SdcLog.d("Sending END signal to not connected device=${device.address}.")
                // 2 is the END signal
                notifyCharacteristicChangedCompat(gattServer!!, device, characteristicState, false, byteArrayOf(2))
            }
        }

        @BinderThread
        override fun onCharacteristicWriteRequest(
            device: BluetoothDevice,
            requestId: Int,
            characteristic: BluetoothGattCharacteristic,
            preparedWrite: Boolean,
            responseNeeded: Boolean,
            offset: Int,
            value: ByteArray,
        ) {
            SdcLog.d("onCharacteristicWriteRequest [${Thread.currentThread().name}] device=${device.address}, requestId=$requestId, characteristic=${characteristic.uuid}, preparedWrite=$preparedWrite, responseNeeded=$responseNeeded, offset=$offset, value=${value.toHexString()}")
            // Dispatch is by characteristic identity; writes to any other characteristic are
            // answered with GATT_REQUEST_NOT_SUPPORTED.
            val status = when (characteristic) {
                characteristicClient2Server -> onClient2ServerCharacteristicWriteRequest(
                    device,
                    preparedWrite,
                    value
                )
                characteristicState -> onStateCharacteristicWriteRequest(device, value)
                else -> BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED
            }
            // The status only goes back when the central asked for a response, which
            // write-without-response requests do not.
            if (responseNeeded) {
                gattServer!!.sendResponse(device, requestId, status, offset, null)
            }
        }

        @BinderThread
        private fun onStateCharacteristicWriteRequest(device: BluetoothDevice, value: ByteArray): Int {
            SdcLog.d("onStateCharacteristicWriteRequest [${Thread.currentThread().name}] device=${device.address}, value=${value.toHexString()}")
            // Writes from any device other than connectedDevice are refused with GATT_FAILURE.
            if (!isConnectedDevice(device)) {
                return BluetoothGatt.GATT_FAILURE
            }

            // 1 is the START signal, 2 the END signal
            return if (value.contentEquals(byteArrayOf(1))) {
                // Advertising stops before connect() is released, because a central is now active.
                advertiser!!.stopAdvertising(advertiseCallback)
                startSignalFuture.complete(Unit)
                BluetoothGatt.GATT_SUCCESS
            } else if (value.contentEquals(byteArrayOf(2))) {
                // The teardown itself happens in onConnectionStateChange once the platform reports
                // this link as disconnected.
                gattServer!!.cancelConnection(device)
                BluetoothGatt.GATT_SUCCESS
            } else {
                BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED
            }
        }

        @BinderThread
        private fun onClient2ServerCharacteristicWriteRequest(
            device: BluetoothDevice,
            preparedWrite: Boolean,
            value: ByteArray,
        ): Int {
            SdcLog.d("onStateCharacteristicWriteRequest [${Thread.currentThread().name}] device=${device.address}, preparedWrite=${preparedWrite}, value=${value.toHexString()}")
            if (!isConnectedDevice(device)) {
                return BluetoothGatt.GATT_FAILURE
            }

            // Empty writes and prepared (long) writes are refused; only a complete, non-empty
            // single write reaches onIncomingChunk.
            return if (value.isEmpty()) {
                BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED
            } else if (preparedWrite) {
                BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED
            } else {
                onIncomingChunk(value)
                BluetoothGatt.GATT_SUCCESS
            }
        }

        @BinderThread
        override fun onCharacteristicReadRequest(
            device: BluetoothDevice,
            requestId: Int,
            offset: Int,
            characteristic: BluetoothGattCharacteristic
        ) {
            SdcLog.d("onCharacteristicReadRequest [${Thread.currentThread().name}] device=${device.address}, requestId=${requestId}, offset=${offset}, characteristic=${characteristic.uuid}")
            // Reads are served to any device, not just connectedDevice. For example, with a
            // 16-byte ident, offset 0 returns all 16 bytes and offset 10 returns bytes 10 to 15.
            // An empty ident fails even at offset 0.
            val (status, value) = if (characteristic == characteristicIdent) {
                // offsets at or past the end of ident are answered with GATT_INVALID_OFFSET
                if (offset >= ident.size) {
                    BluetoothGatt.GATT_INVALID_OFFSET to null
                } else {
                    BluetoothGatt.GATT_SUCCESS to ident.copyOfRange(offset, ident.size)
                }
            } else {
                BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED to null
            }

            // The response echoes the request's offset together with the sliced value.
            gattServer!!.sendResponse(device, requestId, status, offset, value)
        }

        @BinderThread
        override fun onNotificationSent(device: BluetoothDevice, status: Int) {
            SdcLog.d("onNotificationSent [${Thread.currentThread().name}] device=${device.address}, status=${status}")
            // Every sent notification or indication, for any characteristic or device, yields
            // exactly one writeResults entry.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                writeResults.offer(
                    WriteResult.Success,
                    5L,
                    Timeout.UNIT
                )
            } else {
                writeResults.offer(
                    WriteResult.Failure,
                    5L,
                    Timeout.UNIT
                )
            }
        }

        @BinderThread
        override fun onServiceAdded(status: Int, service: BluetoothGattService) {
            SdcLog.d("onServiceAdded: status=${status}, uuid=${service.uuid}")
            // Success needs both a GATT_SUCCESS status and this reader's own service UUID;
            // anything else fails the future with both UUIDs in the message.
            if (status == BluetoothGatt.GATT_SUCCESS && service.uuid == serviceUuid) {
                gattServiceAdded.complete(Unit)
            } else {
                gattServiceAdded.completeExceptionally(
                    AddServiceFailureException(
                        "Failure in onServiceAdded - Status: $status - " +
                                "Expected UUID: $serviceUuid - Actual UUID: ${service.uuid}"
                    )
                )
            }
        }

        // Reads connectedDevice under the callback's lock and logs each mismatch before the caller
        // returns early.
        private fun isConnectedDevice(device: BluetoothDevice): Boolean {
            return synchronized(this) { connectedDevice == device }
                .also { isConnectedDevice ->
                    if (!isConnectedDevice) {
                        SdcLog.d("Ignoring request from another device [${Thread.currentThread().name}] device=${device.address}")
                    }
                }
        }
    }

    /**
     * The order matters: the service must be registered before its UUID is advertised, and
     * advertising must be confirmed before waiting for a central. Each get waits up to 5
     * Timeout.UNIT on its own, so the worst case is three timeouts in a row.
     */
    @WorkerThread
    override fun connect() {
        try {
            if (!manager.adapter.isEnabled) {
                throw BluetoothDisabledException()
            }
            startGattServer()
            gattServiceAdded.get(5L, Timeout.UNIT)
            startAdvertising()
            advertiseFuture.get(5L, Timeout.UNIT)
            startSignalFuture.get(5L, Timeout.UNIT)
        } catch (e: TimeoutException) {
            // Any of the three waits timing out becomes a ConnectionTimeoutException, with the
            // original kept as its cause.
            throw ConnectionTimeoutException().apply { initCause(e) }
        } catch (e: ExecutionException) {
            // The exception that completed a future, such as AdvertiseFailureException, is
            // rethrown itself rather than wrapped.
            throw e.cause ?: e
        }
    }

    @WorkerThread
    private fun startAdvertising() {
        SdcLog.d("Starting advertising [${Thread.currentThread().name}]")
        logJourneyStep(listener, "advertising", "state" to "starting")

        // The adapter returns no advertiser when LE advertising is unavailable, which becomes
        // PeripheralNotAvailableException.
        advertiser = manager.adapter.bluetoothLeAdvertiser ?: throw PeripheralNotAvailableException()
        advertiseCallback = object : AdvertiseCallback() {
            override fun onStartSuccess(settingsInEffect: AdvertiseSettings) {
                SdcLog.d("Advertising started successfully [${Thread.currentThread().name}]")
                logJourneyStep(listener, "advertising", "state" to "started successfully")
                advertiseFuture.complete(Unit)
            }

            override fun onStartFailure(errorCode: Int) {
                super.onStartFailure(errorCode)
                SdcLog.e("Failed to start advertising [${Thread.currentThread().name}] errorCode=${errorCode}")
                advertiseFuture.completeExceptionally(
                    AdvertiseFailureException("Advertising failed with error $errorCode")
                )
            }
        }
        // The outcome arrives later through advertiseCallback, and connect() learns it through
        // advertiseFuture.
        advertiser!!.startAdvertising(advertiseSettings(), advertiseData(), advertiseCallback)
    }

    /**
     * The advertisement is connectable so a central can open a link, and a timeout of 0 means it
     * runs with no time limit until stopped.
     */
    private fun advertiseSettings() = AdvertiseSettings
        .Builder()
        .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
        .setConnectable(true)
        .setTimeout(0)
        .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM)
        .build()

    /**
     * The payload carries only the service UUID, with the TX power level left out.
     */
    private fun advertiseData() = AdvertiseData
        .Builder()
        .setIncludeTxPowerLevel(false)
        .addServiceUuid(ParcelUuid(serviceUuid))
        .build()

    @WorkerThread
    private fun startGattServer() {
        SdcLog.d("Starting GATT server [${Thread.currentThread().name}]")
        logJourneyStep(listener, "gatt_server", "state" to "starting")

        // openGattServer returns null on failure, and that is turned into
        // OpenGattServerFailureException.
        gattServer = manager.openGattServer(context, callback) ?: throw OpenGattServerFailureException()

        SdcLog.d("GATT server opened [${Thread.currentThread().name}]")
        logJourneyStep(listener, "gatt_server", "state" to "opened")

        // The state characteristic takes start and end writes without response, and sends the end
        // value by notification, which is why it has a CCCD.
        characteristicState = BluetoothGattCharacteristic(
            MDocReaderServiceCharacteristics.state,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
            BluetoothGattCharacteristic.PERMISSION_WRITE
        ).apply {
            addDescriptor(createCccdDescriptor())
        }
        // Incoming data arrives only as writes without response on this characteristic.
        characteristicClient2Server = BluetoothGattCharacteristic(
            MDocReaderServiceCharacteristics.client2Server,
            BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
            BluetoothGattCharacteristic.PERMISSION_WRITE
        )
        // sendChunk uses this characteristic with confirm set to true, so outgoing chunks go out
        // as indications.
        characteristicServer2Client = BluetoothGattCharacteristic(
            MDocReaderServiceCharacteristics.server2Client,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_WRITE
        ).apply {
            addDescriptor(createCccdDescriptor())
        }
        // Read-only, and served from ident by onCharacteristicReadRequest.
        characteristicIdent = BluetoothGattCharacteristic(
            MDocReaderServiceCharacteristics.ident,
            BluetoothGattCharacteristic.PROPERTY_READ,
            BluetoothGattCharacteristic.PERMISSION_READ
        )

        val service = BluetoothGattService(
            serviceUuid,
            BluetoothGattService.SERVICE_TYPE_PRIMARY
        )
        service.addCharacteristic(characteristicState)
        service.addCharacteristic(characteristicClient2Server)
        service.addCharacteristic(characteristicServer2Client)
        service.addCharacteristic(characteristicIdent)
        // A false return is an immediate failure; true only queues the registration, and its
        // result lands in onServiceAdded.
        if (!gattServer!!.addService(service)) {
            SdcLog.e("Failed to add GATT service [${Thread.currentThread().name}]")
            throw AddServiceFailureException("Failed to add GATT service")
        }
        SdcLog.d("GATT service added successfully [${Thread.currentThread().name}] serviceUuid=$serviceUuid")
        logJourneyStep(listener, "gatt_server", "state" to "started successfully")
    }

    /**
     * A fresh descriptor is built for each characteristic, starting with notifications disabled.
     */
    private fun createCccdDescriptor(): BluetoothGattDescriptor =
        BluetoothGattDescriptor(Descriptors.cccd, BluetoothGattDescriptor.PERMISSION_WRITE).apply {
            value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
        }

    /**
     * Returns false when no device is connected. True only means the indication was handed to the
     * stack; the delivery outcome arrives later through onNotificationSent.
     */
    @WorkerThread
    override fun sendChunk(chunk: ByteArray): Boolean = connectedDevice
        ?.let { device ->
            notifyCharacteristicChangedCompat(
                gattServer!!,
                device,
                characteristicServer2Client,
                true,
                chunk
            )
        }
        ?: false

    /**
     * Steps run in this order: stop advertising, notify the end value while the server is still
     * open, then close it. The safe calls skip advertising and closing if connect() never got that
     * far.
     */
    @WorkerThread
    override fun disconnect() {
        SdcLog.d("disconnect [${Thread.currentThread().name}]")
        advertiser?.stopAdvertising(advertiseCallback)
        sendEndSignal()
        gattServer?.close()
    }

    /**
     * Does nothing when connectedDevice is null, such as after the disconnect callback has already
     * cleared it.
     */
    private fun sendEndSignal() {
        connectedDevice?.let { device ->
            notifyCharacteristicChangedCompat(
                gattServer!!,
                device,
                characteristicState,
                false,
                byteArrayOf(2)
            )
        }
    }

    /**
     * On API 33 and later, the overload that takes a value is used and success is a SUCCESS status
     * code. Older versions store the value on the characteristic and use the Boolean-returning
     * call. confirm set to true sends an indication, and false sends a notification.
     */
    internal fun notifyCharacteristicChangedCompat(server: BluetoothGattServer, device: BluetoothDevice, characteristic: BluetoothGattCharacteristic, confirm: Boolean, value: ByteArray): Boolean {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            server.notifyCharacteristicChanged(device, characteristic, confirm, value) == BluetoothStatusCodes.SUCCESS
        } else {
            characteristic.value = value
            gattServer!!.notifyCharacteristicChanged(device, characteristic, confirm)
        }
    }
}
