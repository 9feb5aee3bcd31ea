package com.microblink.blinkid.core.settings

import android.os.Parcel
import android.os.Parcelable

data class DocumentNumberAnonymizationSettings(
    /**
     * Number of digits that are visible at the start of the document number.
     * Default value is 0.
     */
    val prefixDigitsVisible: UByte = 0u,
    /**
     * Number of digits that are visible at the end of the document number.
     * Default value is 0.
     */
    val suffixDigitsVisible: UByte = 0u
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each count takes one byte, so the two values must be read back in the same order: prefix,
     * then suffix.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The signed Byte keeps all 8 bits: 200u is written as -56, and toUByte on read restores
        // 200, so 0..255 round-trips.
        dest.writeByte(prefixDigitsVisible.toByte())
        dest.writeByte(suffixDigitsVisible.toByte())
    }

    class Creator : Parcelable.Creator<DocumentNumberAnonymizationSettings> {
        override fun createFromParcel(parcel: Parcel) =
            DocumentNumberAnonymizationSettings(
                parcel.readByte().toUByte(),
                parcel.readByte().toUByte()
            )

        override fun newArray(size: Int) = arrayOfNulls<DocumentNumberAnonymizationSettings>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentNumberAnonymizationSettings> = Creator()
    }
}
