package com.belritra.datacapture.usi.capture.component.text

import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.usi.capture.data.TextIdentifier
import com.belritra.datacapture.usi.data.ScanComponentTextSemanticType

/**
 * Builder to create a [TextDefinition].
 */
class TextDefinitionBuilder internal constructor(private val identifier: TextIdentifier) {
    /**
     * These start values match TextDefinition's own property defaults. As a result, a field never
     * set on the builder ends up the same as on a bare TextDefinition.
     */
    private var optional = false
    private var location: Quadrilateral? = TextDefinitionDefaults.LOCATION
    private var semantics = TextDefinitionDefaults.SEMANTICS
    private var hiddenProperties = ""
    private var valueRegexes = TextDefinitionDefaults.PATTERNS
    private var anchorRegexes = TextDefinitionDefaults.DATA_TYPE_PATTERNS

    /**
     * Set to `true` if the text element is not strictly required for a successful scan, allowing the scan to succeed even if the text is not found or cannot be parsed.
     */
    fun setOptional(optional: Boolean): TextDefinitionBuilder {
        this.optional = optional
        return this
    }

    /**
     * The coordinates (Quadrilateral) specifying the region on the document where the engine should look for the text element.
     */
    fun setLocation(location: Quadrilateral?): TextDefinitionBuilder {
        // Null is accepted and replaces the default location. fromNative relies on this for native
        // definitions that have no location.
        this.location = location
        return this
    }

    /**
     * Hint to the scanning engine about what kind of semantic content the text is expected to contain (e.g., address, name, date).
     */
    fun setSemantics(semantics: ScanComponentTextSemanticType): TextDefinitionBuilder {
        this.semantics = semantics
        return this
    }

    fun setHiddenProperties(hiddenProperties: String): TextDefinitionBuilder {
        this.hiddenProperties = hiddenProperties
        return this
    }

    /**
     * A list of raw `Regex` strings that the engine must run against scanned values.The value is only confirmed if it matches one or more of the regular expressions provided in this list.
     */
    fun setValueRegexes(valueRegexes: List<String>): TextDefinitionBuilder {
        // The list is stored as given, not copied. Later changes to a mutable list passed in show
        // up in definitions built afterwards.
        this.valueRegexes = valueRegexes
        return this
    }

    /**
     * A list of raw `Regex` strings that are used as hints to help the engine classify or locate the `TextDefinition` component based on expected text patterns.
     */
    fun setAnchorRegexes(anchorRegexes: List<String>): TextDefinitionBuilder {
        this.anchorRegexes = anchorRegexes
        return this
    }

    /**
     * Creates a component definition with the currently configured settings.
     */
    fun build() =
        TextDefinition(identifier).also { definition ->
            definition.optional = optional
            // Each build creates a new TextDefinition from the current values. The builder can be
            // reused, though the regex lists are shared with every definition it builds.
            definition.location = location
            definition.semantics = semantics
            definition.hiddenProperties = hiddenProperties
            definition.valueRegexes = valueRegexes
            definition.anchorRegexes = anchorRegexes
        }
}
