/*
 * Holds six on/off switches for recognition modes, all true by default, and copies them through an
 * Android Parcel. writeToParcel stores each Boolean as an Int in a fixed order, and the CREATOR
 * reads the six Ints back in that same order, so adding or reordering a flag means changing both
 * sides together.
 */
package com.microblink.blinkid.core.settings

import android.os.Parcel
import android.os.Parcelable

@KeepPublicClassMembers
data class RecognitionModeFilter(
    var enableMrzId: Boolean = true,
    var enableMrzVisa: Boolean = true,
    var enableMrzPassport: Boolean = true,

    var enablePhotoId: Boolean = true,
    var enableBarcodeId: Boolean = true,
    var enableFullDocumentRecognition: Boolean = true,
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each flag becomes 1 for true and 0 for false, written one after another with no tags.
        dest.writeInt(if (enableMrzId) 1 else 0)
        dest.writeInt(if (enableMrzVisa) 1 else 0)
        dest.writeInt(if (enableMrzPassport) 1 else 0)

        dest.writeInt(if (enablePhotoId) 1 else 0)
        dest.writeInt(if (enableBarcodeId) 1 else 0)
        dest.writeInt(if (enableFullDocumentRecognition) 1 else 0)
    }

    companion object {
        @JvmField
        @KeepPublicClassMembers
        val CREATOR: Parcelable.Creator<RecognitionModeFilter> =
            object : Parcelable.Creator<RecognitionModeFilter> {
                override fun createFromParcel(parcel: Parcel): RecognitionModeFilter {
                    // Any nonzero Int reads back as true, so a written 1 restores true and 0
                    // restores false.
                    val enableMrzId = parcel.readInt() != 0
                    val enableMrzVisa = parcel.readInt() != 0
                    val enableMrzPassport = parcel.readInt() != 0

                    val enablePhotoId = parcel.readInt() != 0
                    val enableBarcodeId = parcel.readInt() != 0
                    val enableFullDocumentRecognition = parcel.readInt() != 0

                    // The arguments are positional and must follow the order in which the
                    // constructor declares the properties.
                    return RecognitionModeFilter(
                        enableMrzId,
                        enableMrzVisa,
                        enableMrzPassport,
                        enablePhotoId,
                        enableBarcodeId,
                        enableFullDocumentRecognition,
                    )
                }
                override fun newArray(size: Int) = arrayOfNulls<RecognitionModeFilter>(size)
            }
    }
}
