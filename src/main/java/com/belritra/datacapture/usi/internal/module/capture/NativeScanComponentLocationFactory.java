/*
 * Creates NativeScanComponentLocation instances in native code, either from a rectangle or from a
 * location type; the Java side declares two static native entry points and a proxy class.
 */
package com.belritra.datacapture.usi.internal.module.capture;

import androidx.annotation.NonNull;

import com.belritra.datacapture.core.common.geometry.Rect;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.datacapture.usi.internal.module.data.ScanLocationFieldLocationType;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
public abstract class NativeScanComponentLocationFactory {
  @NonNull
  public static native NativeScanComponentLocation createWithRect(
      @NonNull Rect rect
  );

  @NonNull
  public static native NativeScanComponentLocation createWithType(
      @NonNull ScanLocationFieldLocationType locationType
  );

  @DjinniGenerated
  public static final class CppProxy extends NativeScanComponentLocationFactory {
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private final long nativeRef;

    /**
     * Private, so Java code outside this class cannot create a proxy; a zero reference is rejected
     * before the object and its reference are registered with NativeObjectManager.
     */
    private CppProxy(long nativeRef) {
      if (nativeRef == 0) {
        throw new RuntimeException("nativeRef is zero");
      }
      this.nativeRef = nativeRef;
      NativeObjectManager.register(this, nativeRef);
    }

    public static native void nativeDestroy(long nativeRef);
  }
}
