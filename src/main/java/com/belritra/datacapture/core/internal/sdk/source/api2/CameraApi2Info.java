/*
 * Describes one camera: its id, a characteristics wrapper, the exposure compensation step as a
 * Rational, facing, focus calibration, and whether frame timestamps are realtime.
 */
package com.belritra.datacapture.core.internal.sdk.source.api2;

import android.util.Rational;

import org.jetbrains.annotations.NotNull;

public interface CameraApi2Info {
    @NotNull
    String getId();

    boolean isTimestampRealtime();

    @NotNull
    CameraCharacteristicsWrapper getCharacteristics();

    @NotNull
    Rational getCompensationStep();

    int getFacing();

    int getFocusCalibration();
}
