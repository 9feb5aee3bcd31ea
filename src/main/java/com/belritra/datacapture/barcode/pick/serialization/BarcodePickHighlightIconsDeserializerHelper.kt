/*
 * Reads an array of per-state highlight icons from a JSON object and passes each one to the
 * callback that matches the highlight style and the icon's form. For each entry the state is
 * parsed first. The icon is then read as a structured icon object, and if that fails for any
 * reason it is decoded as a base64 bitmap instead. The settings field is set from outside, and
 * clear() resets it.
 */
package com.belritra.datacapture.barcode.pick.serialization

import android.graphics.Bitmap

import com.belritra.datacapture.barcode.internal.module.pick.serialization.BarcodePickDeserializerHelper
import com.belritra.datacapture.barcode.pick.capture.BarcodePickSettings
import com.belritra.datacapture.barcode.pick.capture.BarcodePickState
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewHighlightStyle
import com.belritra.datacapture.core.capture.serialization.DataCaptureDeserializerHelper
import com.belritra.datacapture.core.internal.sdk.extensions.bitmapFromBase64
import com.belritra.datacapture.core.json.JsonValue
import com.belritra.datacapture.core.ui.icon.BelritraIcon
import com.belritra.datacapture.core.ui.icon.BelritraIconDeserializer

import kotlin.jvm.functions.Function3

internal class BarcodePickHighlightIconsDeserializerHelper :
    BarcodePickDeserializerHelper,
    DataCaptureDeserializerHelper {

    /**
     * Only clear() changes this inside the class, and it sets it back to null.
     */
    var settings: BarcodePickSettings? = null

    companion object {
        fun deserializeHighlightIcons(
            style: BarcodePickViewHighlightStyle,
            value: JsonValue,
            key: String,
            rectangularBitmapCallback: Function3<BarcodePickViewHighlightStyle, Bitmap, BarcodePickState, Unit>,
            rectangularIconCallback: Function3<BarcodePickViewHighlightStyle, BelritraIcon, BarcodePickState, Unit>,
            dotBitmapCallback: Function3<BarcodePickViewHighlightStyle, Bitmap, BarcodePickState, Unit>,
            dotIconCallback: Function3<BarcodePickViewHighlightStyle, BelritraIcon, BarcodePickState, Unit>
        ) {
            // If the key is absent, no callback runs and no error is raised.
            if (value.contains(key)) {
                val iconJsonArray = value.requireByKeyAsArray(key)
                // The array's size is converted to Int so it can bound the index range.
                for (i in 0 until iconJsonArray.size.toInt()) {
                    val item = iconJsonArray.requireByIndex(i)
                    val state = BarcodePickState.fromJsonString(
                        item.requireByKeyAsString("barcodePickState")
                    )

                    // runCatching catches both the checkNotNull failure, when "icon" is not an
                    // object, and any error from the icon deserializer. Either one sends the entry
                    // down the bitmap path below.
                    val belritraIcon = kotlin.runCatching {
                        val jsonData =
                            item.getByKeyAsObject("icon", null)
                        val json = checkNotNull(jsonData)
                        BelritraIconDeserializer.fromJson(json.jsonString())
                    }
                    belritraIcon.onSuccess {
                        // Only RectangularWithIcons and DotWithIcons trigger a callback. Any other
                        // style falls through both branches with no effect.
                        when (style) {
                            is BarcodePickViewHighlightStyle.RectangularWithIcons -> {
                                rectangularIconCallback.invoke(style, it, state)
                            }
                            is BarcodePickViewHighlightStyle.DotWithIcons -> {
                                dotIconCallback.invoke(style, it, state)
                            }
                        }
                    }

                    // Fall back to a base64-encoded bitmap when the icon isn't a BelritraIcon object
                    belritraIcon.exceptionOrNull()?.let { _ ->
                        val icon = bitmapFromBase64(
                            item.requireByKeyAsString(
                                "icon"
                            )
                        )
                        // A bitmap entry is dispatched by the same style rules, but to the bitmap
                        // callbacks instead of the icon callbacks.
                        when (style) {
                            is BarcodePickViewHighlightStyle.RectangularWithIcons -> {
                                rectangularBitmapCallback.invoke(style, icon, state)
                            }
                            is BarcodePickViewHighlightStyle.DotWithIcons -> {
                                dotBitmapCallback.invoke(style, icon, state)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops the settings reference so the helper can be reused for another deserialization.
     */
    override fun clear() {
        settings = null
    }
}
