package com.belritra.datacapture.core.internal.sdk.utils

import android.content.Context
import android.util.TypedValue
import kotlin.math.roundToInt

/**
 * Converts [dp] density-independent pixels to pixels on the screen of [context].
 */
fun pxFromDp(dp: Int, context: Context): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
        .roundToInt()

/**
 * This many density-independent pixels, in pixels on the screen of [context].
 */
@JvmName("intPxFromDp")
fun Int.pxFromDp(context: Context): Int = pxFromDp(this, context)
