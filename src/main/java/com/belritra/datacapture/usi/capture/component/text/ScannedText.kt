package com.belritra.datacapture.usi.capture.component.text

import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.usi.capture.component.ScannedComponent
import com.belritra.datacapture.usi.capture.data.ScannedComponentIdentifier
import com.belritra.datacapture.usi.capture.data.TextIdentifier
import com.belritra.datacapture.usi.data.ScannedComponentType
import com.belritra.datacapture.usi.internal.module.capture.NativeScannedComponent
import com.belritra.datacapture.usi.internal.module.capture.NativeScannedText

/**
 * Represents a plain text component scanned as part of a Unified Scan Definition (USD).
 * This is the result of a successful scan operation for a component defined by a `TextDefinition`.
 */
class ScannedText(
    override val identifier: ScannedComponentIdentifier,
    override val definitionIdentifier: TextIdentifier,
    /** The four corner points (quadrilateral) that describe the location of the component within the input document image. */
    override val location: Quadrilateral,
    /** The actual string content that was recognized and extracted from the document. */
    val text: String
) : ScannedComponent<TextIdentifier> {

    /**
     * Only the text payload is filled in. The two null slots stay empty, which matches the TEXT
     * component type passed alongside.
     */
    fun toNative(): NativeScannedComponent =
        NativeScannedComponent(
            identifier.identifier,
            definitionIdentifier.identifier,
            location,
            ScannedComponentType.TEXT,
            null,
            NativeScannedText(text),
            null,
        )
}
