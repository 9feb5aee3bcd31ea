/*
 * Abstract callback whose onScan receives a NativeScannedItem; concrete subclasses decide how scan
 * results are handled.
 */
package com.belritra.datacapture.usi.internal.module.capture;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * Not intended for public usage!
 */
@DjinniGenerated
public abstract class NativeOnScanListener {
  public abstract void onScan(@NonNull NativeScannedItem scannedItem);
}
