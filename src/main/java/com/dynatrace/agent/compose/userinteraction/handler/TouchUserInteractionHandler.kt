package com.dynatrace.agent.compose.userinteraction.handler

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.unit.toSize

import com.dynatrace.agent.compose.userinteraction.ComposeEventObserverHandler
import com.dynatrace.agent.compose.userinteraction.model.ComposeElementInfo
import com.dynatrace.agent.compose.userinteraction.model.ComposeTouchEvent
import com.dynatrace.agent.compose.userinteraction.model.Label
import com.dynatrace.agent.compose.userinteraction.sensor.DTFunctionNameModifier
import com.dynatrace.agent.compose.userinteraction.utils.ItemByteCodeSuffixProcessor
import com.dynatrace.agent.compose.userinteraction.utils.ItemRepeatedWordsProcessor
import com.dynatrace.agent.compose.userinteraction.utils.ItemUnderscoreWithLambdaProcessor
import com.dynatrace.agent.compose.userinteraction.utils.getTypeFromMeasurePolicy
import com.dynatrace.agent.compose.userinteraction.utils.postProcess
import com.dynatrace.agent.compose.userinteraction.utils.getArea
import com.dynatrace.agent.compose.userinteraction.utils.getRole
import com.dynatrace.agent.compose.userinteraction.utils.getText
import com.dynatrace.agent.compose.userinteraction.utils.isClickable
import com.dynatrace.agent.compose.userinteraction.utils.isMasked
import com.dynatrace.agent.compose.userinteraction.utils.isValid

/**
 * Handler for all touch user interactions in a Compose UI Application.
 */

internal class TouchUserInteractionHandler {

    companion object {
        /**
         * Shown instead of the text of masked layouts.
         */
        private const val MASKED_LABEL = "***"
    }

    /**
     * Only layouts listed here are considered when searching for overlapped elements.
     */
    private val layoutList = mutableListOf<LayoutInfo>()

    /**
     * Called when a [Modifier.Node] is attached to a [Modifier.Element] which integrates with the [LayoutInfo] system
     * of the Jetpack Compose UI system.
     */
    internal fun onAttach(layoutInfo: LayoutInfo) {
        // Duplicates are kept, so a layout attached twice is listed twice.
        layoutList.add(layoutInfo)
    }

    /**
     * Called when a [Modifier.Node] is detached from a [Modifier.Element] which integrates with the [LayoutInfo] system
     * of the Jetpack Compose UI system.
     */
    internal fun onDetach(layoutInfo: LayoutInfo) {
        // Removes one occurrence only; a layout attached twice stays listed until detached twice.
        layoutList.remove(layoutInfo)
    }

    /**
     * Called when a touch event hits an integrated Composable of the application built with Jetpack Compose.
     */
    internal fun onNodeCoordinatorHit(
        layoutInfo: LayoutInfo,
        isConsumed: Boolean,
        sequentialPathList: List<List<String>>,
    ) {
        // Invalid layouts and touches already consumed by another handler produce no event.
        if (layoutInfo.isValid() && !isConsumed) {
            // The hit area is the unclipped window rectangle, while candidates use clipped bounds.
            // The hit layout itself is also returned when it is attached and has nonzero clipped
            // bounds.
            val composeInfo = calculateTouchInformation(
                hitLayout = layoutInfo, // The layout that was hit by the touch event.
                overlappedLayouts = getOverlappedLayouts(
                    hitArea = Rect(
                        offset = layoutInfo.coordinates.positionInWindow(),
                        size = layoutInfo.coordinates.size.toSize(),
                    ),
                ),
                sequentialPathList = sequentialPathList,
            )

            ComposeEventObserverHandler.notifyTouch(composeTouchEvent = composeInfo)
        }
    }

    /**
     * Returns a list of all integrated Composable items with the application built using Jetpack Compose,
     * which overlap with a given [hitArea] within the underlying [layoutList].
     */
    private fun getOverlappedLayouts(hitArea: Rect): List<LayoutInfo> {
        // Rect.overlaps is strict: rectangles that only share an edge, or have zero size, are
        // excluded.
        return layoutList.asSequence()
            .filter { it.isValid() && it.coordinates.boundsInWindow().overlaps(hitArea) }
            .toList()
    }

    /**
     * Calculates a [ComposeTouchEvent] from the [hitLayout] which represents the Composable that a touch hit
     * and all the [overlappedLayouts] which represent Composable items that also could have been touched
     * based on their display area.
     */
    internal fun calculateTouchInformation(
        hitLayout: LayoutInfo,
        overlappedLayouts: List<LayoutInfo>,
        sequentialPathList: List<List<String>>,
    ): ComposeTouchEvent {
        // Labels and classes use the demangled first function name, while paths keep the full "->"
        // chain.
        return ComposeTouchEvent(
            hitElement = ComposeElementInfo(
                area = hitLayout.getArea(),
                path = generatePath(hitLayout, sequentialPathList),
                label = generateName(hitLayout),
                isClickable = hitLayout.isClickable(),
                clazz = generateClazz(hitLayout, shouldDemangle = true),
            ),
            overlappedElements = overlappedLayouts.map { overlappedLayout ->
                ComposeElementInfo(
                    area = overlappedLayout.getArea(),
                    path = generatePath(overlappedLayout, sequentialPathList),
                    label = generateName(overlappedLayout),
                    isClickable = overlappedLayout.isClickable(),
                    clazz = generateClazz(overlappedLayout, shouldDemangle = true),
                )
            },
        )
    }

    /**
     * Generates the semantic path of a Composable item.
     * The semantic path is constructed of semantic paths of all parents and the Composable itself.
     *
     * Example View Hierarchy:
     *
     *   Box > Column > Text
     *       \> Text
     *
     *   Path for first Text:
     *   Box[0]/Column[0]/Text[0]
     */
    private fun generatePath(info: LayoutInfo?, list: List<List<String>>): String {
        // A layout without a parent contributes nothing, so every non-empty path starts with "/".
        var path = ""
        if (info != null && info.parentInfo != null) {
            // Parents are resolved first, so segments run root to leaf, e.g. "/Box[5]/Text[9]" for
            // semantics ids 5 and 9.
            path += generatePath(info.parentInfo, list).postProcess() + "/" + generateClazz(info) + "[${calculateLayoutPosition(info, list)}]"
        }
        return path
    }

    /**
     * Returns the name of a Composable function of a [LayoutInfo].
     * Works only on Compose items which are integrated into this system using the public API
     * such as [DTLabelModifier] or [dtLabel] itself.
     */
    private fun getFunctionName(info: LayoutInfo): String? {
        // Non-blank function-name modifiers are joined, e.g. "A" and "B" become "A->B" before
        // cleanup. A blank result becomes null so callers fall back to other sources.
        return info.modifierInfo
            .map { it.modifier }
            .filterIsInstance<DTFunctionNameModifier>()
            .filter { it.text.isNotBlank() }
            .joinToString("->") { it.text }
            .postProcess(
                pipelineItem = ItemByteCodeSuffixProcessor(),
                ItemRepeatedWordsProcessor(),
                ItemUnderscoreWithLambdaProcessor(),
            )
            .ifBlank { null }
    }

    /**
     * Calculates the positional index of a Composable item in the parents tree.
     * This is based on Integrated Composables using the public Compose SDK function such as [DTLabelModifier] or [dtLabel]
     * to explicitly denote the positional index of a button.
     */
    private fun calculateLayoutPosition(info: LayoutInfo, list: List<List<String>>): String {
        // Entries are read as [semanticsId, position]. For id 9, [["9","2"]] gives "2"; with no
        // match, or a matching entry lacking a second element, the id itself ("9") is used.
        // Entries checked before a match must be non-empty with a numeric first element, or
        // first()/toInt() throws.
        return list.firstOrNull { entry ->
            entry.first().toInt() == info.semanticsId
        }?.getOrNull(1) ?: info.semanticsId.toString()
    }

    /**
     * Generates a label from a touched Composable item based on the underlying Composable hierarchy of a view tree.
     */
    private fun generateName(info: LayoutInfo): Label = when {
        // Masked element
        info.isMasked() -> Label(
            value = MASKED_LABEL,
            origin = Label.Origin.MASKED,
        )

        // Interactive Composable contains text semantic
        info.getText() != null -> Label(
            value = info.getText()!!,
            origin = Label.Origin.TEXT,
        )

        else -> {
            // In the end: we produce the element name out of the class name
            // we therefore expect the name to be correctly demangled
            Label(
                value = generateClazz(info, shouldDemangle = true),
                origin = Label.Origin.COMPONENT,
            )
        }
    }

    /**
     * Generates a class name of a Composable element to be used as path element or Component label.
     * If the name of the Composable function was given by the Compose SDK Public API and attached to the Composable
     * using integrated modifiers such as [DTLabelModifier] or [dtLabel], then this function will use the name of this
     * function preferably.
     *
     * Otherwise, it will use the internal Composable type names such as "Layout", "Flex", etc.
     * If a Composable was not recognized, it will use "no-info" as a placeholder.
     */
    private fun generateClazz(info: LayoutInfo, shouldDemangle: Boolean = false): String {
        val functionName = getFunctionName(info)

        if (functionName != null) {
            return when (shouldDemangle) {
                // Keeps only the first segment, e.g. "A->B" becomes "A".
                true -> functionName.substringBefore("->")
                else -> functionName
            }
        }

        // Falls back to the measure-policy type, then the semantic role, then a fixed placeholder.
        return info.getTypeFromMeasurePolicy()?.toString()
            ?: info.getRole()
            ?: "no-info"
    }
}
