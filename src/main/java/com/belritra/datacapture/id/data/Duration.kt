/*
 * Holds a day, month and year count and converts it to and from the native duration type, field
 * for field.
 */
package com.belritra.datacapture.id.data

import com.belritra.datacapture.id.internal.module.data.NativeDuration

/**
 * Duration in days, months and years.
 */
data class Duration(
    val days: Int = 0,
    val months: Int = 0,
    val years: Int = 0
) {
    /**
     * Builds a new native object on every read, so nothing is cached.
     */
    internal val nativeImpl: NativeDuration
        get() = NativeDuration.create(days, months, years)

    companion object {
        internal fun forNativeImpl(nativeImpl: NativeDuration): Duration = Duration(
            days = nativeImpl.days,
            months = nativeImpl.months,
            years = nativeImpl.years
        )
    }
}
