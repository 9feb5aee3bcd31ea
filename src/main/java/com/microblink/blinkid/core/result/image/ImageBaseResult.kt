package com.microblink.blinkid.core.result.image

import android.graphics.Bitmap

/**
 * An image result: the image, if one was returned.
 */
interface ImageBaseResult {
    val bitmap: Bitmap?
}
