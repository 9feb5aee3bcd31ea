/*
 * Java-side view of NativeScanComponentLocation: the ProxyAdapter annotation binds this interface
 * to that class, and each ProxyFunction names the property a getter reads.
 */
package com.belritra.datacapture.usi.capture.component;

import com.belritra.datacapture.core.common.geometry.Rect;
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter;
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction;
import com.belritra.datacapture.usi.internal.module.capture.NativeScanComponentLocation;
import com.belritra.datacapture.usi.internal.module.data.ScanLocationFieldLocationType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ProxyAdapter(NativeScanComponentLocation.class)
public interface ScanComponentLocationProxy {

  /**
   * May be null, as on NativeScanComponentLocation.
   */
  @ProxyFunction(property = "rect")
  @Nullable
  Rect getRect();

  @ProxyFunction(property = "locationType")
  @NotNull
  ScanLocationFieldLocationType getLocationType();
}
