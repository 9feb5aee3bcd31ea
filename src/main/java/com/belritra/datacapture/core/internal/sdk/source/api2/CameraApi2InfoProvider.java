/*
 * Supplies the CameraApi2Info entries to iterate over; the result is never null.
 */
package com.belritra.datacapture.core.internal.sdk.source.api2;

import org.jetbrains.annotations.NotNull;

public interface CameraApi2InfoProvider {
    @NotNull
    Iterable<CameraApi2Info> cameraInfos();
}
