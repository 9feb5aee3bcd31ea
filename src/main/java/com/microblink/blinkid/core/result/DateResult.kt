package com.microblink.blinkid.core.result

import java.util.Locale

/**
 * StringType is StringResult when built from a native DateResult and String when built from a
 * native SimpleStringDateResult.
 */
data class DateResult<StringType> constructor(
    /**
     * Day as number. May be null if date was not parsable.
     */
    val day: Int?,
    /**
     * Month as number. May be null if date was not parsable.
     */
    val month: Int?,
    /**
     * Year as number. May be null if date was not parsable.
     */
    val year: Int?,
    /**
     * String that was parsed to get this DateResult.
     */
    val originalString: StringType,
    /**
     * True if one or more elements of this date has been correctly filled in based on the domain knowledge of the scanned document.
     */
    val filledByDomainKnowledge: Boolean = false,
    /**
     * True if the original document's date was correctly parsed, false otherwise.
     * If date appears valid to the user, but successfullyParsed is false,
     * it means that something was off with input string -- it might not be a date at all
     * or it might be ambiguous.
     * Original string can always be retrieved via `originalString` field.
     */
    val successfullyParsed: Boolean = true
) {
    /**
     * Returns the date in format DD.MM.YYYY. if it was successfully parsed.
     * Otherwise returns the values of the original string joined by spaces, or an empty string.
     */
    override fun toString(): String {
        // The DD.MM.YYYY. form is used only when native parsing succeeded; otherwise the original
        // text is shown.
        return if (this.successfullyParsed) {
            // Day and month are zero-padded to two digits and the year is not padded, so day 7 and
            // month 9 give "07.09." followed by the year and a trailing dot.
            String.format(Locale.US, "%02d.%02d.%d.", this.day, this.month, this.year)
        } else {
            // A StringResult original has its values joined by spaces and a plain String original
            // is returned as is; any other original yields an empty string.
            when (originalString) {
                is StringResult -> originalString.values.joinToString(" ")
                is String -> originalString
                else -> ""
            }
        }
    }

    /**
     * Helpers that turn native result pointers into DateResult values.
     */
    companion object {
        /**
         * Zero stands for a missing date element.
         */
        private val Int.nullable: Int?
            get() = if (this == 0) null else this

        /**
         * Creates DateResult from given pointer to native DateResult object.
         */
        internal fun fromDateResultPointer(pointer: Long): DateResult<StringResult>? {
            // A zero pointer means the native side has no date, so the whole field becomes null
            // rather than an empty DateResult.
            return if (pointer == 0L) {
                null
            } else {
                // The native call fills the array in the order day, month, year, with zero marking
                // a missing element; nullable maps zero to null and keeps any other value, so 12
                // stays 12.
                val dateInts = IntArray(3)
                nativeGetStringResultDateInts(pointer, dateInts)
                // Flag order is filledByDomainKnowledge, then successfullyParsed.
                val dateBooleans = BooleanArray(2)
                nativeGetStringResultDateBools(pointer, dateBooleans)

                DateResult(
                    day = dateInts[0].nullable,
                    month = dateInts[1].nullable,
                    year = dateInts[2].nullable,
                    originalString = StringResult.fromStringResultPointer(nativeGetOriginalStringResultPointer(pointer)),
                    filledByDomainKnowledge = dateBooleans[0],
                    successfullyParsed = dateBooleans[1],
                )
            }
        }

        /**
         * Creates DateResult from given pointer to native SimpleStringDateResult object.
         */
        internal fun fromSimpleStringDateResultPointer(pointer: Long): DateResult<String> {
            // There is no zero-pointer check here, so callers must pass a non-zero pointer and the
            // result is never null.
            val dateInts = IntArray(3)
            nativeGetSimpleStringDateInts(pointer, dateInts)
            val dateBooleans = BooleanArray(2)
            nativeGetSimpleStringDateBools(pointer, dateBooleans)

            return DateResult(
                day = dateInts[0].nullable,
                month = dateInts[1].nullable,
                year = dateInts[2].nullable,
                originalString = nativeGetOriginalString(pointer),
                filledByDomainKnowledge = dateBooleans[0],
                successfullyParsed = dateBooleans[1]
            )
        }

        /**
         * Reads day, month and year from a native DateResult object.
         */
        private external fun nativeGetStringResultDateInts(dateResultPointer: Long, ints: IntArray)

        /**
         * Reads the boolean flags from a native DateResult object.
         */
        private external fun nativeGetStringResultDateBools(dateResultPointer: Long, booleans: BooleanArray)

        /**
         * Original string is a StringResult; returns a pointer to it.
         */
        private external fun nativeGetOriginalStringResultPointer(dateResultPointer: Long): Long

        /**
         * Reads day, month and year from a native SimpleStringDateResult object.
         */
        private external fun nativeGetSimpleStringDateInts(dateResultPointer: Long, ints: IntArray)

        /**
         * Reads the boolean flags from a native SimpleStringDateResult object.
         */
        private external fun nativeGetSimpleStringDateBools(dateResultPointer: Long, booleans: BooleanArray)

        /**
         * Original string is a plain string
         */
        private external fun nativeGetOriginalString(dateResultPointer: Long): String
    }
}
