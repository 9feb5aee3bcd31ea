package com.dynatrace.agent.compose.userinteraction.model

// Represents information about a Compose touch event, containing the hit element and overlapped elements.
internal data class ComposeTouchEvent(
    val hitElementInfo: ComposeElementInfo,
    val overlappedElementsInfo: MutableList<ComposeElementInfo>
)
