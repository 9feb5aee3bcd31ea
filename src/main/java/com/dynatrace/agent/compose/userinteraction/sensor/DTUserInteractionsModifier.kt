/*
 * Open Compose modifier element with an optional customId and customName, both null by default,
 * that creates a DynatraceUIANode with no arguments.
 */
package com.dynatrace.agent.compose.userinteraction.sensor

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal open class DTUserInteractionsModifier : ModifierNodeElement<DynatraceUIANode>() {
    var customId: String? = null
    var customName: String? = null

    override fun create() = DynatraceUIANode()

    override fun equals(other: Any?): Boolean {
        return other is DTUserInteractionsModifier &&
            customId == other.customId &&
            customName == other.customName
    }

    /**
     * Null fields add 0, so an instance with neither value set hashes to 31 * (31 * 17 + 0) + 0 =
     * 16337, the same as any other instance it equals.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + (customId?.hashCode() ?: 0)
        result = 31 * result + (customName?.hashCode() ?: 0)
        return result
    }

    override fun update(node: DynatraceUIANode) {}

    override fun InspectorInfo.inspectableProperties() {
        name = "DTUserInteractionsModifier"
    }
}
