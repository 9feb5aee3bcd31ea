/*
 * Makes a field-type and alphabet-type pair Parcelable: writeToParcel stores each enum by its
 * constant name, and Creator reads both names back in the same order and resolves them with
 * valueOf.
 */
package com.microblink.blinkid.core.settings

import android.os.Parcel
import android.os.Parcelable
import com.microblink.blinkid.core.result.AlphabetType
import com.microblink.blinkid.core.result.FieldType

data class DetailedFieldType(
    val fieldType: FieldType,
    val alphabetType: AlphabetType
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fieldType.name)
        dest.writeString(alphabetType.name)
    }

    class Creator : Parcelable.Creator<DetailedFieldType> {
        override fun createFromParcel(parcel: Parcel): DetailedFieldType {
            // Reads must match the write order, field type first; a null string fails at !!, and
            // an unknown name makes valueOf throw IllegalArgumentException.
            return DetailedFieldType(
                FieldType.valueOf(parcel.readString()!!),
                AlphabetType.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<DetailedFieldType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetailedFieldType> = Creator()
    }
}
