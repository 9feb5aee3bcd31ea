/*
 * Value object holding the semantic type of a text component, compared and hashed by that single
 * field; NativeScanComponentDefinition keeps one in its text field.
 */
package com.belritra.datacapture.usi.internal.module.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.datacapture.usi.data.ScanComponentTextSemanticType;

/**
 * Internal representation of a text definition.
 *
 * <p>Not intended for public usage!
 */
@DjinniGenerated
public final class NativeScanComponentTextDefinition {
  final ScanComponentTextSemanticType textSemantics;

  public NativeScanComponentTextDefinition(@NonNull ScanComponentTextSemanticType textSemantics) {
    this.textSemantics = textSemantics;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (!(obj instanceof NativeScanComponentTextDefinition)) {
      return false;
    }
    NativeScanComponentTextDefinition other = (NativeScanComponentTextDefinition) obj;
    // Enum constants are singletons, so == is a full equality test; a null textSemantics equals
    // only another null.
    return this.textSemantics == other.textSemantics;
  }

  @NonNull
  public ScanComponentTextSemanticType getTextSemantics() {
    return this.textSemantics;
  }

  @Override
  public int hashCode() {
    // The hash is 31 * 17 + textSemantics.hashCode(), that is 527 plus the constant's
    // identity-based hash, which can differ between runs.
    int base = 17;
    base = 31 * base + this.textSemantics.hashCode();
    return base;
  }

  @Override
  public String toString() {
    return "NativeScanComponentTextDefinition{" + "textSemantics=" + textSemantics + "}";
  }
}
