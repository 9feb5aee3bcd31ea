/*
 * Builds a touch interaction from one touch event and a Compose hit result. The snapshot element
 * is the smallest overlapped element containing the touch point, with ties broken by the longest
 * path; if no element contains the point, generate returns null. The click element is the hit
 * element, set only when it contains the point and is clickable.
 */
package com.dynatrace.agent.userinteraction.model

import com.dynatrace.agent.compose.userinteraction.model.ComposeElementInfo
import com.dynatrace.agent.compose.userinteraction.model.ComposeTouchEvent
import com.dynatrace.agent.userinteraction.mapper.ComposeTouchEventMapper
import com.dynatrace.agent.userinteraction.util.RectHelper

class TouchUserInteractionComposeGenerator(
    private val rectHelper: RectHelper,
) {

    internal fun generate(touchEvent: TouchEvent, composeHitEvent: ComposeTouchEvent): TouchUserInteraction? {
        val snapshotUiElement = getTopElementAtPoint(composeHitEvent.overlappedElementsInfo, touchEvent)
            ?.let { ComposeTouchEventMapper.toUiElement(it) }
            ?: return null

        val clickHittedUiElement = composeHitEvent.hitElementInfo
        val nodeAtPosition = rectHelper.contains(clickHittedUiElement.area, touchEvent.x, touchEvent.y)
        val clickUiElement = if (nodeAtPosition && clickHittedUiElement.isClickable) {
            ComposeTouchEventMapper.toUiElement(clickHittedUiElement)
        } else {
            null
        }
        return TouchUserInteraction(
            snapshotInteractionEvents = listOf(touchEvent),
            snapshotInteractedElement = snapshotUiElement,
            clickInteractedElement = clickUiElement,
        )
    }

    private fun getTopElementAtPoint(
        overlappedElementsInfo: List<ComposeElementInfo>,
        touchEvent: TouchEvent,
    ): ComposeElementInfo? {
        val allElements = overlappedElementsInfo.filter { rectHelper.contains(it.area, touchEvent.x, touchEvent.y) }
        if (allElements.isEmpty()) return null

        // ifEmpty falls back to every containing element when none of them carries class info.
        val preFilteredElements = allElements.filter { it.clazz != "no-info" }.ifEmpty { allElements } // prefer elements that carry class info
        // For example, containing areas 400, 100 and 100 give minArea 100, and of the two 100
        // elements the one with the longer path is returned.
        val minArea = preFilteredElements.minOf { rectHelper.area(it.area) }

        // if there are multiple views with the same area, get the innermost one
        return preFilteredElements
            .asSequence()
            .filter { rectHelper.area(it.area) == minArea }
            .maxByOrNull { it.path.length }
    }
}
