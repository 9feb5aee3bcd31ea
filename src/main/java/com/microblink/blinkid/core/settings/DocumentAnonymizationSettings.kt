package com.microblink.blinkid.core.settings

import android.os.Parcel
import android.os.Parcelable
import com.microblink.blinkid.core.result.FieldType
import java.util.ArrayList

data class DocumentAnonymizationSettings(

    /**
     * Filter that determines which types of documents should be anonymized.
     * By default, anonymization is applied to all documents.
     */
    var documentFilter: DocumentFilter = DocumentFilter(),
    /**
     * Fields that should be anonymized in a document.
     */
    var fields: List<FieldType>,
    /**
     * Defines custom anonymization settings for document number field.
     * Default setting is `null` which does not apply custom anonymization settings.
     */
    var documentNumberAnonymizationSettings: DocumentNumberAnonymizationSettings? = null

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Layout: the filter's own fields, the field count, one name per field, then a 0/1 presence
     * flag with the optional nested settings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The filter is never null, so it is written inline with no presence flag. Its bytes must
        // come first because the reader consumes them first.
        documentFilter.writeToParcel(dest, flags)
        // The count prefix tells the reader how many names follow. An empty list writes only 0.
        dest.writeInt(fields.size)
        fields.forEach { dest.writeString(it.name) }
        if (documentNumberAnonymizationSettings == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            documentNumberAnonymizationSettings!!.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<DocumentAnonymizationSettings> {
        override fun createFromParcel(parcel: Parcel): DocumentAnonymizationSettings {
            val documentFilter = DocumentFilter.CREATOR.createFromParcel(parcel)
            val numListElem = parcel.readInt()
            val fields = ArrayList<FieldType>(numListElem)
            repeat(numListElem) {
                fields.add(FieldType.valueOf(parcel.readString()!!))
            }

            // Kotlin evaluates arguments left to right, so the presence flag is read only after
            // every field name is consumed, matching the write order.
            return DocumentAnonymizationSettings(
                documentFilter,
                fields,
                if (parcel.readInt() == 0) null else
                    DocumentNumberAnonymizationSettings.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<DocumentAnonymizationSettings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentAnonymizationSettings> = Creator()
    }
}
