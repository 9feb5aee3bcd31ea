/*
 * Compose modifier element that carries a text string and creates a DynatraceBasicTextNode with
 * it; equality and hashing use only the text, so instances with equal text count as the same
 * element.
 */
package com.dynatrace.agent.compose.userinteraction.sensor

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.text.AnnotatedString

internal class DTBasicTextModifier(
    var text: String
) : ModifierNodeElement<DynatraceBasicTextNode>() {
    /**
     * Keeps only the plain characters of the AnnotatedString; its styles and annotations are
     * dropped.
     */
    constructor(annotatedString: AnnotatedString) : this (annotatedString.text)

    override fun create(): DynatraceBasicTextNode {
        return DynatraceBasicTextNode(text)
    }

    override fun equals(other: Any?): Boolean {
        return other is DTBasicTextModifier && text == other.text
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + text.hashCode()
        return result
    }

    override fun update(node: DynatraceBasicTextNode) {}

    override fun InspectorInfo.inspectableProperties() {
        name = "DTBasicTextModifier"
    }
}
