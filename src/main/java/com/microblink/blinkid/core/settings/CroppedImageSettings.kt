package com.microblink.blinkid.core.settings

import android.os.Parcel
import android.os.Parcelable

data class CroppedImageSettings(

    /**
     * Set DPI for generated cropped image. Default value is 250.
     */
    var dotsPerInch: UShort = 250u,

    /**
     * Default value is 0.0.
     *
     * Computed cropped document image might need to be extended by some specified percentage.
     * Extension factor indicates by which portion the width and height of the document image will be extended.
     */
    var extensionFactor: Float = 0f,

    /**
     * Indicating if the cropped document image should be returned. Default value is false.
     */
    var returnDocumentImage: Boolean = false,

    /**
     * Indicating if the cropped face image should be returned. Default value is false.
     */
    var returnFaceImage: Boolean = false,

    /**
     * Indicating if the cropped signature image should be returned. Default value is false.
     */
    var returnSignatureImage: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the read order in Creator.createFromParcel exactly, because the
     * parcel carries no field tags.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Goes through Short so the full 0..65535 range round-trips: 40000u is written as -25536,
        // and toUShort on read gives 40000 again.
        dest.writeInt(dotsPerInch.toShort().toInt())
        dest.writeFloat(extensionFactor)
        // Booleans are stored as an Int of 1 or 0; the reader treats any non-zero value as true.
        dest.writeInt(if (returnDocumentImage) 1 else 0)
        dest.writeInt(if (returnFaceImage) 1 else 0)
        dest.writeInt(if (returnSignatureImage) 1 else 0)
    }

    class Creator : Parcelable.Creator<CroppedImageSettings> {
        override fun createFromParcel(parcel: Parcel) = CroppedImageSettings(
            parcel.readInt().toUShort(),
            parcel.readFloat(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<CroppedImageSettings?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CroppedImageSettings> = Creator()
    }
}
