/*
 * Holds a calendar date in which day and month may be absent but year is required. It converts the
 * date to a java.util.Date at midnight in UTC or in the default time zone. Equality and hashing
 * use the three fields.
 */
package com.belritra.datacapture.id.data

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class DateResult(
    val day: Int?,
    val month: Int?,
    val year: Int
) {

    val utcDate: Date
        get() {
            // Builds a new Date on every access, because a Date is mutable.
            val utcTimeZone = TimeZone.getTimeZone("UTC")
            return convertToDate(utcTimeZone)
        }

    val localDate: Date
        get() {
            val localTimeZone = TimeZone.getDefault()
            return convertToDate(localTimeZone)
        }

    private fun convertToDate(timeZone: TimeZone): Date {

        val cal = Calendar.getInstance(timeZone)

        // The time fields are cleared so the result is exactly midnight in the given zone.
        cal.set(Calendar.MILLISECOND, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.HOUR_OF_DAY, 0)

        // A missing day becomes 1 and a missing month becomes January. For example,
        // DateResult(null, 7, 1990) gives 1 July 1990 00:00:00.000.
        cal.set(Calendar.DAY_OF_MONTH, day ?: 1)
        // Months here run from 1 to 12, but Calendar months run from 0, so 3 (March) is set as 2.
        cal.set(Calendar.MONTH, month?.minus(1) ?: 0)
        cal.set(Calendar.YEAR, year)

        return cal.time
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (javaClass != other?.javaClass)
            return false

        other as DateResult

        if (day != other.day)
            return false
        if (month != other.month)
            return false
        if (year != other.year)
            return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0. Example: (1, 2, 2000) gives 1, then 31 + 2 = 33, then 33 * 31 +
        // 2000 = 3023.
        var result = day ?: 0
        result = 31 * result + (month ?: 0)
        result = 31 * result + year
        return result
    }
}
