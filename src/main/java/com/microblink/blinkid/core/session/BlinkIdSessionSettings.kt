/*
 * Carries session settings across Parcel boundaries by writing the two enums by name and then
 * delegating the nested scanning settings to their own parcel code. The Creator must read these
 * values back in exactly that order.
 */
package com.microblink.blinkid.core.session

import android.os.Parcel
import android.os.Parcelable

import com.microblink.blinkid.core.settings.ScanningSettings

data class BlinkIdSessionSettings(
    val inputImageSource: InputImageSource = InputImageSource.Video,
    val scanningMode: ScanningMode = ScanningMode.Automatic,
    val scanningSettings: ScanningSettings = ScanningSettings()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(inputImageSource.name)
        dest.writeString(scanningMode.name)
        scanningSettings.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<BlinkIdSessionSettings> {
        /**
         * A name that no longer matches a constant makes valueOf throw IllegalArgumentException,
         * and a null string throws at the !! check.
         */
        override fun createFromParcel(parcel: Parcel) = BlinkIdSessionSettings(
            inputImageSource = InputImageSource.valueOf(parcel.readString()!!),
            scanningMode = ScanningMode.valueOf(parcel.readString()!!),
            scanningSettings = ScanningSettings.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<BlinkIdSessionSettings>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlinkIdSessionSettings> = Creator()
    }
}
