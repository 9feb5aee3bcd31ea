/*
 * Maps the camera settings' "api" property to a native camera API.
 */
package com.belritra.datacapture.core.source

import com.belritra.datacapture.core.internal.module.source.NativeCameraApi

internal fun CameraSettings.getCameraApi() =
    when (getProperty("api")) {
        1 -> NativeCameraApi.CAMERA1
        2 -> NativeCameraApi.CAMERA2
        else -> null
    }
