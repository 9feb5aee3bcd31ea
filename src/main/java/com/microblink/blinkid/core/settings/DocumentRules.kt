/*
 * Bundles a DocumentFilter with a list of DetailedFieldType values and copies both through an
 * Android Parcel. writeToParcel writes the filter, then the list size, then each field, and the
 * CREATOR reads them back in that same order, so changing one side means changing the other.
 */
package com.microblink.blinkid.core.settings

import android.os.Parcel
import android.os.Parcelable

@KeepPublicClassMembers
/**
 * Class cannot be instantiated without a [fields] value;
 * [documentFilter] defaults to an empty [DocumentFilter].
 */
data class DocumentRules(
    var documentFilter: DocumentFilter = DocumentFilter(),
    var fields: List<DetailedFieldType>,
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        documentFilter.writeToParcel(dest, flags)

        // The size tells the reader how many field entries follow; an empty list writes 0 and
        // reads back empty.
        dest.writeInt(fields.size)
        fields.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        @KeepPublicClassMembers
        val CREATOR: Parcelable.Creator<DocumentRules> = object : Parcelable.Creator<DocumentRules> {
            override fun createFromParcel(parcel: Parcel): DocumentRules {
                val documentRules = DocumentRules(
                    documentFilter = DocumentFilter.CREATOR.createFromParcel(parcel),
                    fields = List(parcel.readInt()) {
                        DetailedFieldType.CREATOR.createFromParcel(parcel)
                    }
                )
                return documentRules
            }

            override fun newArray(size: Int) = arrayOfNulls<DocumentRules>(size)
        }
    }
}
