/*
 * Logging event that records camera information for one camera API and passes null to Event.
 */
package com.belritra.datacapture.core.logger

internal class CameraInfoProviderEvent(
    val api: Int,
    val numCameras: Int = -1,
    val exceptionDescription: String = "",
    val extraInfo: String? = null,
) : Event(null)
