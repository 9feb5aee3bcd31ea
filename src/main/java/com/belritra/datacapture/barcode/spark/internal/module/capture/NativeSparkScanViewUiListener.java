/*
 * Djinni-generated callback contract for SparkScan view changes: one hook receives the old and
 * current scanning mode, the other the new view state, all non-null.
 */
package com.belritra.datacapture.barcode.spark.internal.module.capture;

import androidx.annotation.NonNull;

import com.belritra.datacapture.barcode.spark.ui.SparkScanViewState;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public abstract class NativeSparkScanViewUiListener {
  public abstract void onScanningModeChanged(
    @NonNull NativeSparkScanScanningMode oldMode,
    @NonNull NativeSparkScanScanningMode currentMode
  );

  public abstract void onViewStateChanged(@NonNull SparkScanViewState viewState);
}
