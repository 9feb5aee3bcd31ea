package com.belritra.datacapture.usi.capture.component.text

import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.usi.capture.data.TextIdentifier
import com.belritra.datacapture.usi.capture.data.UnifiedScannerMarker

/**
 * DSL Builder to create a [TextDefinition].
 */
@UnifiedScannerMarker
class TextDefinitionDslBuilder internal constructor(private val identifier: TextIdentifier) {
    /**
     * Set to `true` if the text element is not strictly required for a successful scan, allowing the scan to succeed even if the text is not found or cannot be parsed.
     */
    var optional = false

    /**
     * The coordinates (Quadrilateral) specifying the region on the document where the engine should look for the text element.
     */
    var location: Quadrilateral? = TextDefinitionDefaults.LOCATION

    /**
     * Hint to the scanning engine about what kind of semantic content the text is expected to contain (e.g., address, name, date).
     */
    var semantics = TextDefinitionDefaults.SEMANTICS

    /**
     * Passed through to TextDefinition unchanged, with the same empty default as the other
     * builders.
     */
    var hiddenProperties = ""

    /**
     * A list of raw `Regex` strings that the engine must run against scanned values.The value is only confirmed if it matches one or more of the regular expressions provided in this list.
     */
    var valueRegexes = TextDefinitionDefaults.PATTERNS

    /**
     * A list of raw `Regex` strings that are used as hints to help the engine classify or locate the `TextDefinition` component based on expected text patterns.
     */
    var anchorRegexes = TextDefinitionDefaults.DATA_TYPE_PATTERNS

    /**
     * Creates a component definition with the currently configured settings.
     */
    internal fun build() =
        TextDefinition(identifier).also { definition ->
            definition.optional = optional
            // Values are read once, at build time. Changing this builder later leaves an already
            // built definition as it was, except through the regex lists, which are shared rather
            // than copied.
            definition.location = location
            definition.semantics = semantics
            definition.hiddenProperties = hiddenProperties
            definition.valueRegexes = valueRegexes
            definition.anchorRegexes = anchorRegexes
        }
}
