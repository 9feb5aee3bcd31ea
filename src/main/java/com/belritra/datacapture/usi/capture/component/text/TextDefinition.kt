package com.belritra.datacapture.usi.capture.component.text

import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.internal.sdk.common.geometry.toQuadrilateral
import com.belritra.datacapture.core.internal.sdk.common.geometry.toRect
import com.belritra.datacapture.core.internal.sdk.extensions.toArrayList
import com.belritra.datacapture.usi.capture.component.ScanComponentDefinition
import com.belritra.datacapture.usi.capture.data.TextIdentifier
import com.belritra.datacapture.usi.data.ScanComponentTextSemanticType
import com.belritra.datacapture.usi.internal.module.capture.NativeScanComponentDefinition
import com.belritra.datacapture.usi.internal.module.capture.NativeScanComponentLocation
import com.belritra.datacapture.usi.internal.module.capture.NativeScanComponentTextDefinition
import com.belritra.datacapture.usi.internal.module.data.ScanComponentType
import com.belritra.datacapture.usi.internal.module.data.ScanLocationFieldLocationType

/**
 * Defines a plain text region (character string) that the Unified Scanner engine should search for within the input document image (such as a driver's license).
 * This serves as the blueprint for what basic text data needs to be recognized.
 */
class TextDefinition : ScanComponentDefinition<TextIdentifier> {

    /**
     * Set only by the constructor and never changed afterwards, unlike the mutable settings below.
     */
    override val identifier: TextIdentifier

    /**
     * The unique identifier that links this text definition to a specific piece of data within the Unified Scan Definition (USD).
     */
    constructor(identifier: TextIdentifier) {
        this.identifier = identifier
    }

    /**
     * Set to `true` if the text element is not strictly required for a successful scan, allowing the scan to succeed even if the text is not found or cannot be parsed.
     */
    override var optional: Boolean = false

    /**
     * The coordinates (Quadrilateral) specifying the region on the document where the engine should look for the text element.
     */
    override var location: Quadrilateral? = TextDefinitionDefaults.LOCATION

    /**
     * Hint to the scanning engine about what kind of semantic content the text is expected to contain (e.g., address, name, date).
     */
    var semantics: ScanComponentTextSemanticType = TextDefinitionDefaults.SEMANTICS

    /**
     * Passed to and from the native definition unchanged. It defaults to an empty string here and
     * in both builders.
     */
    var hiddenProperties: String = ""

    /**
     * A list of raw `Regex` strings that the engine must run against scanned values.The value is only confirmed if it matches one or more of the regular expressions provided in this list.
     */
    var valueRegexes: List<String> = TextDefinitionDefaults.PATTERNS

    /**
     * A list of raw `Regex` strings that are used as hints to help the engine classify or locate the `TextDefinition` component based on expected text patterns.
     */
    var anchorRegexes: List<String> = TextDefinitionDefaults.DATA_TYPE_PATTERNS

    companion object {

        /**
         * Creates a new builder for a text definition component.
         *
         * @param identifier Unique identifier of the component, that is consistent with the given usd.
         */
        @JvmStatic
        fun builder(identifier: TextIdentifier) =
            TextDefinitionBuilder(identifier)

        @JvmStatic
        internal fun fromNative(definition: NativeScanComponentDefinition): TextDefinition {
            // Absent native fields fall back in different ways. Missing semantics use the default,
            // and missing anchor patterns become an empty list. A missing location becomes null
            // rather than the default location.
            val identifier = TextIdentifier(definition.identifier)

            return TextDefinitionBuilder(identifier)
                .setSemantics(definition.text?.textSemantics ?: TextDefinitionDefaults.SEMANTICS)
                .setValueRegexes(definition.patterns)
                .setAnchorRegexes(definition.dataTypePatterns ?: emptyList())
                .setHiddenProperties(definition.hiddenProperties)
                .setOptional(definition.numberOfMandatoryInstances == 0)
                .setLocation(definition.location?.rect?.toQuadrilateral())
                .build()
        }
    }

    /**
     * Optional maps to 0 mandatory instances, and required maps to 1. A location is always sent as
     * FROM_RECT through toRect, so only what that rect keeps of the four corners reaches the
     * engine. A null location sends no location at all.
     */
    internal fun toNative() =
        NativeScanComponentDefinition(
            identifier.identifier,
            if (optional) 0 else 1,
            hiddenProperties,
            valueRegexes.toArrayList(),
            location?.let { NativeScanComponentLocation(ScanLocationFieldLocationType.FROM_RECT, it.toRect()) },
            anchorRegexes.toArrayList(),
            ScanComponentType.TEXT,
            null,
            NativeScanComponentTextDefinition(semantics)
        )
}
