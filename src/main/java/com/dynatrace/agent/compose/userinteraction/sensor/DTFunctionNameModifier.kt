/*
 * Compose modifier element that holds a text string and creates a DynatraceFunctionNameNode from
 * it. Equality and hashCode both derive only from the text, which keeps them consistent, so
 * Compose matches two instances with equal text as the same element.
 */
package com.dynatrace.agent.compose.userinteraction.sensor

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal class DTFunctionNameModifier(
    var text: String
) : ModifierNodeElement<DynatraceFunctionNameNode>() {
    override fun create(): DynatraceFunctionNameNode {
        return DynatraceFunctionNameNode(text)
    }

    override fun equals(other: Any?): Boolean {
        return other is DTFunctionNameModifier && text == other.text
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + text.hashCode()
        return result
    }

    override fun update(node: DynatraceFunctionNameNode) {}

    override fun InspectorInfo.inspectableProperties() {
        name = "DTFunctionNameModifier"
    }
}
