/*
 * Holds one Compose element's screen Rect, path, Label, clickability and class name, plus a shared
 * NO_INFO marker string.
 */
package com.dynatrace.agent.compose.userinteraction.model

import android.graphics.Rect

internal data class ComposeElementInfo(
    val area: Rect,
    val path: String,
    val label: Label,
    val isClickable: Boolean,
    val clazz: String
) {
    companion object {
        const val NO_INFO = "no-info"
    }
}
