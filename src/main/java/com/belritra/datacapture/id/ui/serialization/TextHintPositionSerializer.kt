/*
 * Turns a TextHintPosition into its JSON string through the internal toJson extension, as a static
 * method for Java callers.
 */
package com.belritra.datacapture.id.ui.serialization

import com.belritra.datacapture.id.ui.TextHintPosition

@Suppress("UNUSED", "unused")
object TextHintPositionSerializer {

    @JvmStatic
    fun toJson(position: TextHintPosition): String {
        return position.toJson()
    }
}
