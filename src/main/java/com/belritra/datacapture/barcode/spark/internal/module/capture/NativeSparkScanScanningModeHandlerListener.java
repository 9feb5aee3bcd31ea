/*
 * Callback contract, marked as Djinni generated, reporting a scanning mode change with the
 * previous and current mode, both non-null.
 */
package com.belritra.datacapture.barcode.spark.internal.module.capture;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public abstract class NativeSparkScanScanningModeHandlerListener {
  public abstract void onScanningModeChanged(
    @NonNull NativeSparkScanScanningMode oldMode,
    @NonNull NativeSparkScanScanningMode currentMode
  );
}
