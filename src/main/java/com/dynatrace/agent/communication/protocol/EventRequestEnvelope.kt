package com.dynatrace.agent.communication.protocol

/**
 * Utility object for calculating the byte size of the event request envelope.
 *
 * This object provides methods to compute the size of the JSON envelope that wraps
 * individual event batches when preparing data for submission.
 */
internal object EventRequestEnvelope {
    /**
     * Excludes the event bodies and any separators between them; e.g. dataVersion 1 gives 16 + 1 +
     * 19 + 3 = 39 bytes, as all characters are single-byte.
     */
    fun calculateEnvelopeSize(dataVersion: Int): Int {
        val header = buildEnvelopeHeader(dataVersion)
        return header.toByteArray().size + getEnvelopeSuffix().toByteArray().size
    }

    private const val DATA_VERSION_PREFIX = "{\"data_version\":"
    private const val EVENTS_PREFIX = ",\"data\":{\"events\":["
    /**
     * Closes the events array, the data object and the outer object.
     */
    private const val SUFFIX = "]}}"

    /**
     * Returns the header portion of the event submission envelope
     */
    internal fun buildEnvelopeHeader(dataVersion: Int): String {
        return "$DATA_VERSION_PREFIX$dataVersion$EVENTS_PREFIX"
    }

    /**
     * Returns the suffix portion of the event submission envelope
     */
    internal fun getEnvelopeSuffix(): String {
        return SUFFIX
    }
}
