package com.dynatrace.agent.compose.api

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

/**
 * Composable modifier which masks the contents of an annotated item.
 */
class DTMaskingModifier : ModifierNodeElement<DynatraceMaskingNode>() {
    override fun create() = DynatraceMaskingNode()

    override fun update(node: DynatraceMaskingNode) {
        // no updates required
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "DTMaskingModifier"
    }

    /**
     * Every instance is equal, so Compose keeps the existing node on recomposition.
     */
    override fun equals(other: Any?): Boolean = other is DTMaskingModifier

    /**
     * Constant hash, consistent with equals.
     */
    override fun hashCode(): Int = 0
}
