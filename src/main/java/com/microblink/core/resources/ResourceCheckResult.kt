package com.microblink.core.resources

/**
 * Describes [ResourceChecker] result for a single resource
 */
data class ResourceCheckResult(
    val fileName: String,
    val expectedHash: String,
    val actualHash: String
) {
    /**
     * Exact, case-sensitive match, so expected hashes must be lowercase hex like the output of
     * checkFile.
     */
    val ok get() = expectedHash == actualHash
}
