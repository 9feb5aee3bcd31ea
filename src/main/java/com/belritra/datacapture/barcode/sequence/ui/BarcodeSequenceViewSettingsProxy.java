/*
 * Declares a proxy adapter over the native sequence view settings, exposing tray indicator,
 * highlight, feedback and initial guidance settings as Java getters and setters. Each getter and
 * its setter carry the same property name in their ProxyFunction annotation, pairing them on one
 * setting, and _impl supplies the native settings object the adapter is declared for.
 */
package com.belritra.datacapture.barcode.sequence.ui;

import com.belritra.datacapture.barcode.internal.module.sequence.ui.NativeBarcodeSequenceViewSettings;
import com.belritra.datacapture.core.ui.style.Brush;
import com.belritra.datacapture.tools.internal.sdk.NativeImpl;
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter;
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction;

import org.jetbrains.annotations.NotNull;

@ProxyAdapter(NativeBarcodeSequenceViewSettings.class)
public interface BarcodeSequenceViewSettingsProxy {

  /**
   * Returns the native settings object this interface adapts, marked as its native implementation
   * and declared never null.
   */
  @NotNull
  @NativeImpl
  NativeBarcodeSequenceViewSettings _impl();

  /**
   * Text and brush values are annotated non-null on both the getter and the setter.
   */
  @NotNull
  @ProxyFunction(property = "trayIndicatorText")
  String getTrayIndicatorText();

  @ProxyFunction(property = "trayIndicatorText")
  void setTrayIndicatorText(@NotNull String trayIndicatorText);

  @NotNull
  @ProxyFunction(property = "highlightBrush")
  Brush getHighlightBrush();

  @ProxyFunction(property = "highlightBrush")
  void setHighlightBrush(@NotNull Brush highlightBrush);

  /**
   * Line size is a float, while the colour properties below are plain ints.
   */
  @ProxyFunction(property = "trayIndicatorLineSize")
  float getTrayIndicatorLineSize();

  @ProxyFunction(property = "trayIndicatorLineSize")
  void setTrayIndicatorLineSize(float trayIndicatorLineSize);

  @ProxyFunction(property = "highlightTextColor")
  int getHighlightTextColor();

  @ProxyFunction(property = "highlightTextColor")
  void setHighlightTextColor(int highlightTextColor);

  @ProxyFunction(property = "trayIndicatorLineColor")
  int getTrayIndicatorLineColor();

  @ProxyFunction(property = "trayIndicatorLineColor")
  void setTrayIndicatorLineColor(int trayIndicatorLineColor);

  @ProxyFunction(property = "soundEnabled")
  boolean getSoundEnabled();

  @ProxyFunction(property = "soundEnabled")
  void setSoundEnabled(boolean soundEnabled);

  @ProxyFunction(property = "hapticEnabled")
  boolean getHapticEnabled();

  @ProxyFunction(property = "hapticEnabled")
  void setHapticEnabled(boolean hapticEnabled);

  @ProxyFunction(property = "shouldShowInitialGuidance")
  boolean getShouldShowInitialGuidance();

  @ProxyFunction(property = "shouldShowInitialGuidance")
  void setShouldShowInitialGuidance(boolean shouldShowInitialGuidance);

}
