/*
 * Converts a NativeDate to a DateResult. A day or month of 0 becomes null, so 0/5/1990 gives day
 * null, month 5, year 1990.
 */
package com.belritra.datacapture.id.internal.module

import com.belritra.datacapture.core.internal.module.common.date.NativeDate
import com.belritra.datacapture.id.data.DateResult

internal fun NativeDate.toDateResult(): DateResult = DateResult(
    day = if (day() == 0) null else day(),
    month = if (month() == 0) null else month(),
    year = year()
)
