/*
 * Reports resources whose hash checks failed as an initialization exception, with the same message
 * format as corrupted assets.
 */
package com.microblink.core

import com.microblink.core.resources.ResourceCheckResult

internal class ResourceDownloadException(
    corruptedAssets: List<ResourceCheckResult>
) : InitializationException(ErrorDescriber.describeCorruptedAssets(corruptedAssets))
