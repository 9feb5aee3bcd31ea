package com.dynatrace.agent.compose.userinteraction.model

// A Label associated to a compose element
internal data class Label(val value: String, val origin: Origin) {
    /**
     * Records which source produced the label value.
     */
    enum class Origin {
        TEXT,
        MASKED,
        COMPONENT
    }
}
