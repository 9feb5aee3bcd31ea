/*
 * Exchanges whole messages over a BLE link. start, sendMessage and stop post their work onto the
 * handler, so connecting, sending, reassembling incoming data and disconnecting run one after
 * another on that handler's thread. Subclasses supply connect, disconnect and sendChunk, and must
 * put a WriteResult into writeResults after each chunk write. Outgoing data is cut into chunks
 * that each start with a flag byte, and incoming chunks are buffered until one flagged LAST.
 * Failures are logged and reported through listener.onError.
 */
package com.belritra.datacapture.id.internal.module.isomdl

import android.os.Handler
import androidx.annotation.BinderThread
import androidx.annotation.WorkerThread
import com.belritra.datacapture.id.internal.module.iso_mdl.NativeIsoMdlBleError
import com.belritra.datacapture.id.internal.module.iso_mdl.NativeIsoMdlBleListener
import java.io.ByteArrayOutputStream
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

internal abstract class IsoMdlBleReader(
    private val handler: Handler,
    protected val listener: NativeIsoMdlBleListener,
) {
    /**
     * Outcome of one chunk write, reported by a subclass; sendMessage goes on only after Success.
     */
    protected sealed class WriteResult {
        data object Success: WriteResult()
        data object Failure: WriteResult()
    }
    /**
     * start catches only this type and its subclasses; any other exception from connect escapes
     * the posted task.
     */
    protected open class ConnectionException(message: String = ""): Exception(message)
    protected class ConnectionTimeoutException(): ConnectionException()
    protected class DisconnectedException(): ConnectionException()
    protected class BluetoothDisabledException(): ConnectionException()

    private var pendingWrite: ByteArrayOutputStream? = null

    /**
     * The setter caps values above MAX (600 becomes 517, with a warning), but lower values are
     * kept as given.
     */
    protected var mtu: Int = Mtu.DEFAULT
        set(value) {
            field = value.coerceAtMost(Mtu.MAX)
            if (value > Mtu.MAX) {
                SdcLog.w("Requested MTU (${value}) exceeds maximum allowed size (${Mtu.MAX}). Using ${Mtu.MAX} instead.")
            }
        }

    /**
     * Holds at most one result, which sendMessage takes before it sends the next chunk.
     */
    protected val writeResults: ArrayBlockingQueue<WriteResult> = ArrayBlockingQueue(1)

    @DataCaptureContextThread
    fun start() {
        handler.post {
            try {
                connect()
                listener.onConnected()
            } catch (ex: ConnectionException) {
                SdcLog.d("Connection failed: $ex")
                // Tears down a partly opened link before the listener hears of the failure.
                disconnect()
                logError(listener, NativeIsoMdlBleError.CONNECTION_FAILED, ex.toString())
                listener.onError(NativeIsoMdlBleError.CONNECTION_FAILED)
            }
        }
    }

    @WorkerThread
    protected abstract fun connect()

    @WorkerThread
    protected abstract fun disconnect()

    @WorkerThread
    protected abstract fun sendChunk(chunk: ByteArray): Boolean

    @WorkerThread
    private fun makeChunks(source: ByteArray): List<ByteArray> {
        if(source.isEmpty()) return emptyList()
        // MTU is the maximum transmission unit (in our case it's negotiated) that BLE can send, but we need to
        // subtract HEADER_OVERHEAD and one extra byte to determine the max payload size.
        val maxChunkSize = mtu - Mtu.HEADER_OVERHEAD - 1
        val totalSize = source.size
        // Ceiling division, so it matches the number of lists chunked returns. Example: mtu 23
        // gives max 17. For 40 bytes that is (40+16)/17 = 3 chunks with payloads of 17, 17 and 6,
        // sent as 18, 18 and 7 bytes flagged NOT_LAST, NOT_LAST, LAST. mtu must exceed 6, or
        // chunked gets a size that is not positive and throws.
        val chunksAmount = (totalSize + maxChunkSize - 1) / maxChunkSize

        return source.toList().chunked(maxChunkSize).mapIndexed { i, byteArray ->
            val isLast = i == chunksAmount - 1
            val flag = if (isLast) Chunk.LAST else Chunk.NOT_LAST
            byteArrayOf(flag) + byteArray.toByteArray()
        }
    }

    @DataCaptureContextThread
    fun sendMessage(data: ByteArray) {
        handler.post {
            // Empty data gives no chunks, so nothing is written and no callback fires.
            val chunks = makeChunks(data)
            for (chunk in chunks) {
                logJourneyStep(listener, "send_chunk", "size" to chunk.size)
                if (!sendChunk(chunk)) {
                    logError(listener, NativeIsoMdlBleError.WRITE_FAILED, "sendChunk failed")
                    listener.onError(NativeIsoMdlBleError.WRITE_FAILED)
                    return@post
                }

                // Blocks the handler thread for up to 5 s per chunk. A null means no result came
                // in time and is handled like Failure, so the remaining chunks are dropped without
                // a retry.
                when (writeResults.poll(Timeout.AMOUNT, Timeout.UNIT)) {
                    WriteResult.Success -> {
                        // Continue sending
                    }
                    WriteResult.Failure, null -> {
                        logError(listener, NativeIsoMdlBleError.WRITE_FAILED, "Write result polling failed")
                        listener.onError(NativeIsoMdlBleError.WRITE_FAILED)
                        return@post
                    }
                }
            }
        }
    }

    @BinderThread
    protected fun onIncomingChunk(value: ByteArray) {
        // Runs reassembly on the handler thread, so pendingWrite is touched on one thread and
        // chunks are handled in arrival order.
        handler.post {
            handleIncomingChunk(value)
        }
    }

    @WorkerThread
    private fun handleIncomingChunk(value: ByteArray) {
        logJourneyStep(listener, "receive_chunk", "size" to value.size)
        // An empty value has no flag byte, so it is dropped and a message in progress is left as
        // it is.
        if (value.isEmpty()) return

        val flag = value[0]
        val payload = value.copyOfRange(1, value.size)

        if (pendingWrite == null) pendingWrite = ByteArrayOutputStream()
        pendingWrite!!.write(payload)

        // Any flag other than LAST means more chunks follow. Clearing the buffer makes the next
        // chunk start a new message.
        if (flag == Chunk.LAST) {
            listener.onDataReceived(pendingWrite!!.toByteArray())
            pendingWrite = null
        }
    }

    @DataCaptureContextThread
    fun stop() {
        // Queued after any sends posted earlier, so they finish or fail before the link closes.
        handler.post {
            disconnect()
            listener.onDisconnected()
        }
    }

    companion object {
        object Mtu {
            const val DEFAULT = 23
            const val MAX = 517

            // Naming:
            // - MTU (Maximum Transmission Unit): the maximum amount of data (payload) that can be
            //   sent in one packet by the device. This value is usually negotiated with the
            //   connected device.
            // - PAYLOAD: the chunk of our data sent in one packet.
            // - CHUNK: the MTU but with a flag to define if it is the last one.

            // ATT_HEADER = 3 bytes (ATT opcode + handle only, without MIC)
            // Payload must be ≤ MTU - ATT_HEADER
            const val HEADER_OVERHEAD = 5
        }

        object Chunk {
            const val NOT_LAST: Byte = 0x01
            const val LAST: Byte = 0x00
        }

        object MDocServiceCharacteristics {
            val state = asUuid("00000001-A123-48CE-896B-4C76973373E6")
            val client2Server = asUuid("00000002-A123-48CE-896B-4C76973373E6")
            val server2Client = asUuid("00000003-A123-48CE-896B-4C76973373E6")
        }

        object MDocReaderServiceCharacteristics {
            val state = asUuid("00000005-A123-48CE-896B-4C76973373E6")
            val client2Server = asUuid("00000006-A123-48CE-896B-4C76973373E6")
            val server2Client = asUuid("00000007-A123-48CE-896B-4C76973373E6")
            val ident = asUuid("00000008-A123-48CE-896B-4C76973373E6")
        }

        object Descriptors {
            val cccd = asUuid("00002902-0000-1000-8000-00805F9B34FB")
        }

        object ConnectionStatusSignal {
            const val START: Byte = 0x01
            const val END: Byte = 0x02
        }

        object Timeout {
            const val AMOUNT = 5L
            val UNIT = TimeUnit.SECONDS
        }
    }
}
