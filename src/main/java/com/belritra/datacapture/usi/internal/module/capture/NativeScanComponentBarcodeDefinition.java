/*
 * Value object pairing a list of symbologies with an optional preset, with equality and hashing
 * over both fields. It is nested in NativeScanComponentDefinition as that class's barcode field.
 */
package com.belritra.datacapture.usi.internal.module.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.barcode.data.Symbology;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.datacapture.usi.data.ScanComponentBarcodePreset;

import java.util.ArrayList;

/**
 * Internal representation of a barcode definition.
 *
 * <p>Not intended for public usage!
 */
@DjinniGenerated
public final class NativeScanComponentBarcodeDefinition {
  final ScanComponentBarcodePreset preset;

  final ArrayList<Symbology> symbologies;

  public NativeScanComponentBarcodeDefinition(
      @NonNull ArrayList<Symbology> symbologies,
      @Nullable ScanComponentBarcodePreset preset
  ) {
    // The list is stored as given, not copied, so later changes by the caller show through
    // getSymbologies, equals and hashCode.
    this.symbologies = symbologies;
    this.preset = preset;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (!(obj instanceof NativeScanComponentBarcodeDefinition)) {
      return false;
    }
    NativeScanComponentBarcodeDefinition other = (NativeScanComponentBarcodeDefinition) obj;
    // Null-safe on preset only; symbologies must not be null or this throws.
    return this.symbologies.equals(other.symbologies)
        && ((this.preset == null && other.preset == null)
            || (this.preset != null && this.preset.equals(other.preset)));
  }

  @Nullable
  public ScanComponentBarcodePreset getPreset() {
    return this.preset;
  }

  @NonNull
  public ArrayList<Symbology> getSymbologies() {
    return this.symbologies;
  }

  @Override
  public int hashCode() {
    // Example: empty symbologies (list hash 1) and a null preset give 31 * (31 * 17 + 1) + 0 =
    // 16368.
    int base = 17;
    base = 31 * base + this.symbologies.hashCode();
    base = 31 * base + (this.preset == null ? 0 : this.preset.hashCode());
    return base;
  }

  @Override
  public String toString() {
    return "NativeScanComponentBarcodeDefinition{" + "symbologies=" + symbologies + "," + "preset=" +
        preset + "}";
  }
}
