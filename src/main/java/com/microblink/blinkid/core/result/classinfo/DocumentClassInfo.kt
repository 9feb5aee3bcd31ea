/*
 * Holds a document's classification (country, region and type enums plus country name and ISO
 * codes) as a serializable value built from a native object handle. The companion reads all three
 * enum ordinals in one native call, maps them to entries, then fetches each string with its own
 * native call on the same pointer.
 */
package com.microblink.blinkid.core.result.classinfo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ClassInfo")
data class DocumentClassInfo(
    val country: Country?,
    val region: Region?,
    val type: Type?,
    val countryName: String?,
    val isoAlpha3CountryCode: String?,
    val isoAlpha2CountryCode: String?,
    val isoNumericCountryCode: String?
) {

    /**
     * True only when all three enums equal None; a null enum makes it false, and the name and code
     * strings are ignored.
     */
    fun isEmpty(): Boolean =
        country == Country.None &&
                region == Region.None &&
                type == Type.None

    companion object {
        @Suppress("NAME_SHADOWING")
        @OptIn(ExperimentalStdlibApi::class)
        internal fun fromDocumentClassInfoPointer(ptr: Long) = ptr.let { ptr ->
            IntArray(3).run {
                // Native side fills the ordinals of country, region and type, in that order
                nativeGetEnums(ptr, this)
                // Ordinals index entries directly, so an out-of-range ordinal throws
                // IndexOutOfBoundsException.
                DocumentClassInfo(
                    country = Country.entries[this[0]],
                    region = Region.entries[this[1]],
                    type = Type.entries[this[2]],
                    countryName = nativeGetCountryName(ptr),
                    isoAlpha3CountryCode = nativeGetIsoAlpha3CountryCode(ptr),
                    isoAlpha2CountryCode = nativeGetIsoAlpha2CountryCode(ptr),
                    isoNumericCountryCode = nativeGetIsoNumericCountryCode(ptr)
                )
            }
        }

        private external fun nativeGetEnums(ptr: Long, enums: IntArray)

        /**
         * Only the country name is declared nullable here.
         */
        private external fun nativeGetCountryName(ptr: Long): String?

        private external fun nativeGetIsoAlpha3CountryCode(ptr: Long): String

        private external fun nativeGetIsoAlpha2CountryCode(ptr: Long): String

        private external fun nativeGetIsoNumericCountryCode(ptr: Long): String
    }
}
