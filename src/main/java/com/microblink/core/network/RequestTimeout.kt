package com.microblink.core.network

import android.os.Parcel
import android.os.Parcelable

/**
 * A simple wrapper for HTTP(S) requests timeouts.
 *
 * @property connectionTimeoutMillis Connection timeout in milliseconds
 * @property writeTimeoutMillis Write timeout in milliseconds
 * @property readTimeoutMillis Read timeout in milliseconds
 */
class RequestTimeout(
    val connectionTimeoutMillis: Int,
    val writeTimeoutMillis: Int,
    val readTimeoutMillis: Int
) : Parcelable {

    companion object {
        private const val DEFAULT_TIMEOUT = 10 * 1000  // 10 seconds

        /**
         * Default timeout with values defined by constant DEFAULT_TIMEOUT.
         */
        val DEFAULT = RequestTimeout(DEFAULT_TIMEOUT, DEFAULT_TIMEOUT, DEFAULT_TIMEOUT)

        /**
         * Creator for JVM API.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RequestTimeout> = Creator()
    }

    /**
     * Creator for Parcel deserialization
     */
    class Creator : Parcelable.Creator<RequestTimeout> {

        /**
         * Reads three ints in the order writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel): RequestTimeout {
            return RequestTimeout(
                connectionTimeoutMillis = parcel.readInt(),
                writeTimeoutMillis = parcel.readInt(),
                readTimeoutMillis = parcel.readInt()
            )
        }

        /**
         * Slots stay null until the caller fills them.
         */
        override fun newArray(size: Int): Array<RequestTimeout?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero, as no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel: connection, write, read.
     * Changing only one side silently swaps the timeouts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(connectionTimeoutMillis)
        dest.writeInt(writeTimeoutMillis)
        dest.writeInt(readTimeoutMillis)
    }
}
