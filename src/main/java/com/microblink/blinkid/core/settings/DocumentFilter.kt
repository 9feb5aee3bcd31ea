package com.microblink.blinkid.core.settings

import android.os.Parcel
import android.os.Parcelable
import com.microblink.blinkid.core.result.classinfo.Country
import com.microblink.blinkid.core.result.classinfo.Region
import com.microblink.blinkid.core.result.classinfo.Type

/**
 * A null property adds no constraint, so the default instance, with all three properties null,
 * matches every document.
 */
data class DocumentFilter(
    /**
     * Property which indicates for which country this class info belongs to.
     * Set to `null` to use without this constraint.
     */
    var country: Country? = null,
    /**
     * Property which indicates for which region this class info belongs to.
     * Set to `null` to use without this constraint.
     */
    var region: Region? = null,
    /**
     * Property which indicates for which document type this class info belongs to.
     * Set to `null` to use without this constraint.
     */
    var type: Type? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each property takes one slot: 0 when null, or 1 followed by the enum name. All three slots
     * are always present, in the order country, region, type.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (country == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(country!!.name)
        }

        if (region == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(region!!.name)
        }

        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(type!!.name)
        }
    }

    class Creator : Parcelable.Creator<DocumentFilter> {
        /**
         * Arguments run left to right, so each flag is read just before its own name, mirroring
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = DocumentFilter(
            if (parcel.readInt() == 0) null else Country.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else Region.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else Type.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<DocumentFilter?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentFilter> = Creator()
    }
}
