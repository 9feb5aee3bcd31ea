/*
 * Value object for where a component may appear, given by a location type and an optional
 * rectangle. Equality and hashing use both fields, with two null rects counting as equal;
 * ScanComponentLocationProxy exposes the same two properties.
 */
package com.belritra.datacapture.usi.internal.module.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.core.common.geometry.Rect;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.datacapture.usi.internal.module.data.ScanLocationFieldLocationType;

/**
 * Internal representation of a component location.
 *
 * <p><i>Not intended for public usage!</i>
 */
@DjinniGenerated
public final class NativeScanComponentLocation {
  final ScanLocationFieldLocationType locationType;

  @Nullable
  final Rect rect;

  public NativeScanComponentLocation(
      @NonNull ScanLocationFieldLocationType locationType,
      @Nullable Rect rect
  ) {
    this.locationType = locationType;
    this.rect = rect;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (!(obj instanceof NativeScanComponentLocation)) {
      return false;
    }
    NativeScanComponentLocation other = (NativeScanComponentLocation) obj;
    // locationType is compared by reference and must not be null, since hashCode calls it
    // directly.
    return this.locationType == other.locationType
        && ((this.rect == null && other.rect == null)
            || (this.rect != null && this.rect.equals(other.rect)));
  }

  @NonNull
  public ScanLocationFieldLocationType getLocationType() {
    return this.locationType;
  }

  @Nullable
  public Rect getRect() {
    return this.rect;
  }

  @Override
  public int hashCode() {
    int base = 17;
    base = 31 * base + this.locationType.hashCode();
    // With a null rect the hash is 31 * (31 * 17 + typeHash), that is 16337 + 31 * typeHash.
    base = 31 * base + (this.rect == null ? 0 : this.rect.hashCode());
    return base;
  }

  @Override
  public String toString() {
    // A missing rect prints as the text null through string concatenation.
    return "NativeScanComponentLocation{" + "locationType=" + locationType + "," + "rect=" + rect +
        "}";
  }
}
