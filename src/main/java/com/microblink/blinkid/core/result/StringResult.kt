package com.microblink.blinkid.core.result

/**
 * Contains string field value, location on scan side and side on which it was scanned.
 */
data class StringResult(
    /**
     * Gets string value for the given alphabet.
     * @return Value of the string result as a Unicode string. The value can be `null`
     *  if there is not enough data to produce the string result.
     */
    val values: Array<String?>,

    /**
     * Gets the location for the given alphabet.
     * @return Location of string result for the given alphabet
     * on the scanning side specified by scanning side information.
     */
    val locations: Array<Rectangle?>,

    /**
     * Gets the scanning side information for the given alphabet.
     * @return Scanning side information for the given alphabet. Scanning
     * information specifies the side on which corresponding string result was scanned.
     */
    val sides: Array<ScanningSide?>
) {

         /**
         * Gets the location for the given alphabet.
         * @return Location of string result for the given alphabet
         * on the scanning side specified by scanning side information.
         */
        fun location(alphabetType: AlphabetType): Rectangle? {
            // All three arrays are indexed by AlphabetType ordinal, so reordering that enum
            // changes which slot each alphabet reads. An ordinal past the array end throws.
            if (alphabetType.ordinal >= locations.size) throw IndexOutOfBoundsException()
            return locations[alphabetType.ordinal]
        }

        /**
         * Gets the scanning side information for the given alphabet.
         * @return Scanning side information for the given alphabet. Scanning
         * information specifies the side on which corresponding string result was scanned.
         */
        fun side(alphabetType: AlphabetType): ScanningSide? {
            if (alphabetType.ordinal >= sides.size) throw IndexOutOfBoundsException()
            return sides[alphabetType.ordinal]
        }

        /**
         * Gets string value for the given alphabet.
         * @return Value of the string result as a Unicode string. The value can be `null`
         * if there is not enough data to produce the string result.
         */
        fun value(alphabetType: AlphabetType): String? {
            if (alphabetType.ordinal >= values.size) throw IndexOutOfBoundsException()
            return values[alphabetType.ordinal]
        }

    companion object {
        /**
         * Fills the three out-arrays in place and returns the values. A null return means no
         * result, and the out-arrays are then ignored.
         */
        private external fun nativeGetStringResult(
            pointer: Long,
            ordinals: IntArray,
            locationData: FloatArray,
            validLocations: BooleanArray
        ): Array<String?>?

        private fun toLocations(
            locationData: FloatArray,
            validLocations: BooleanArray
        ): Array<Rectangle?> {
            return Array(validLocations.size) { i ->
                if (validLocations[i]) {
                    // Each location spans four consecutive floats: entry 2 reads locationData[8]
                    // through locationData[11].
                    val startIndex = i * 4
                    Rectangle(locationData[startIndex], locationData[startIndex + 1], locationData[startIndex + 2], locationData[startIndex + 3])
                } else {
                    null
                }
            }
        }

        private fun toSides(ordinals: IntArray): Array<ScanningSide?> {
            val result: MutableList<ScanningSide?> = ArrayList<ScanningSide?>(ordinals.size)
            for (ordinal in ordinals) {
                // -1 marks no side. Any other value indexes ScanningSide.entries, so an
                // out-of-range ordinal throws.
                if (ordinal != -1) {
                    result.add(ScanningSide.entries[ordinal])
                } else result.add(null)
            }
            return result.toTypedArray<ScanningSide?>()
        }

        internal fun fromStringResultPointer(pointer: Long): StringResult? {
            // A zero pointer means no result, and native code is not called.
            if (pointer == 0L) {
                return null
            }

            // Four entries, each location taking four floats
            val sideOrdinals = IntArray(4)
            // Sizes must agree: 16 floats is 4 entries of 4 each. Locations and sides always hold
            // four entries, whatever length values has.
            val validLocations = BooleanArray(4)
            val locationData = FloatArray(16)

            val values = nativeGetStringResult(
                pointer,
                sideOrdinals,
                locationData,
                validLocations
            ) ?: return null

            return StringResult(
                values,
                toLocations(locationData, validLocations),
                toSides(sideOrdinals)
            )
        }
    }

}
