package com.microblink.blinkid.core

import android.os.Parcel
import android.os.Parcelable
import com.microblink.core.network.RequestTimeout

/**
 * A class that contains settings for [BlinkIdSdk].
 *
 * @property licenseKey A license key that gives you access to the SDK.
 * @property licensee Optional licensee string of your app's organization.
 * @property downloadResources Whether the resources required by the SDK
 * will be downloaded if they are not present.
 * @property resourceDownloadUrl URL of the hosting location for resources required by the SDK.
 * @property resourceLocalFolder Relative local path that will be used by BlinkIdSdk for storing
 * resources.
 * @property resourceRequestTimeout Timeout for requests used to fetch resources.
 * @property microblinkProxyUrl Optional URL of the proxy used with the license key.
 */
data class BlinkIdSdkSettings @JvmOverloads constructor(
    val licenseKey: String,
    val licensee: String? = null,
    val downloadResources: Boolean = true,
    val resourceDownloadUrl: String = "https://models.cdn.sdkvendor.example/resources",
    val resourceLocalFolder: String = "sdkvendor/blinkid",
    val resourceRequestTimeout: RequestTimeout = RequestTimeout.DEFAULT,
    val microblinkProxyUrl: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the same order createFromParcel reads them, so reordering either side
     * shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(licenseKey)
        dest.writeString(licensee)
        // The flag is stored as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        dest.writeInt(if (downloadResources) 1 else 0)
        dest.writeString(resourceDownloadUrl)
        dest.writeString(resourceLocalFolder)
        // The timeout writes its own fields inline here, so RequestTimeout.CREATOR must read them
        // back at this same position.
        resourceRequestTimeout.writeToParcel(dest, flags)
        dest.writeString(microblinkProxyUrl)
    }

    companion object CREATOR : Parcelable.Creator<BlinkIdSdkSettings> {
        override fun createFromParcel(parcel: Parcel): BlinkIdSdkSettings {
            // The !! reads match properties that are never null when written, while licensee and
            // microblinkProxyUrl stay nullable.
            return BlinkIdSdkSettings(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                RequestTimeout.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<out BlinkIdSdkSettings?> {
            return arrayOfNulls(size)
        }
    }
}
