/*
 * Turns failed resource hash checks into an initialization exception whose message lists each
 * mismatch.
 */
package com.microblink.core

import com.microblink.core.resources.ResourceCheckResult

internal class CorruptedAssetsException(
    corruptedAssets: List<ResourceCheckResult>
) : InitializationException(ErrorDescriber.describeCorruptedAssets(corruptedAssets))
