/*
 * Value object describing one component that a scan item definition expects: its identifier, how
 * many instances are mandatory, patterns, an optional location and data-type patterns, its type,
 * and optional barcode and text details. The constructor stores every argument as is, and the
 * getters return those same references. equals and hashCode cover all nine fields in the same
 * order, treating the four nullable ones as equal when both are null. NativeScanItemDefinition
 * holds a list of these.
 */
package com.belritra.datacapture.usi.internal.module.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.datacapture.usi.internal.module.data.ScanComponentIdentifier;
import com.belritra.datacapture.usi.internal.module.data.ScanComponentType;

import java.util.ArrayList;

/**
 * Internal representation of a component definition.
 *
 * <p>Not intended for public usage!
 *
 * @see com.belritra.datacapture.usi.capture.component.ScanComponentDefinition
 */
@DjinniGenerated
public final class NativeScanComponentDefinition {
  final ScanComponentIdentifier identifier;

  /**
   * Compared and hashed as a plain int; the constructor applies no range check, so zero or
   * negative values pass through unchanged.
   */
  final int numberOfMandatoryInstances;

  /**
   * Non-null by contract: equals and hashCode call methods on it directly.
   */
  final String hiddenProperties;

  final ArrayList<String> patterns;

  @Nullable
  final NativeScanComponentLocation location;

  /**
   * Unlike patterns, this list may be null; null and an empty list are not equal here, and they
   * hash to 0 and 1 respectively.
   */
  @Nullable
  final ArrayList<String> dataTypePatterns;

  final ScanComponentType type;

  @Nullable
  final NativeScanComponentBarcodeDefinition barcode;

  @Nullable
  final NativeScanComponentTextDefinition text;

  public NativeScanComponentDefinition(
      @NonNull ScanComponentIdentifier identifier,
      int numberOfMandatoryInstances,
      @NonNull String hiddenProperties,
      @NonNull ArrayList<String> patterns,
      @Nullable NativeScanComponentLocation location,
      @Nullable ArrayList<String> dataTypePatterns,
      @NonNull ScanComponentType type,
      @Nullable NativeScanComponentBarcodeDefinition barcode,
      @Nullable NativeScanComponentTextDefinition text
  ) {
    // No defensive copies: both lists are kept as the caller's objects, so mutating them
    // afterwards changes equality and hash results.
    this.identifier = identifier;
    this.numberOfMandatoryInstances = numberOfMandatoryInstances;
    this.hiddenProperties = hiddenProperties;
    this.patterns = patterns;
    this.location = location;
    this.dataTypePatterns = dataTypePatterns;
    this.type = type;
    this.barcode = barcode;
    this.text = text;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (!(obj instanceof NativeScanComponentDefinition)) {
      return false;
    }
    NativeScanComponentDefinition other = (NativeScanComponentDefinition) obj;
    // Fields annotated NonNull are dereferenced without checks, so an instance built with null
    // there throws NullPointerException here; location, dataTypePatterns, barcode and text use the
    // null-safe both-null-or-equals pattern.
    return this.identifier.equals(other.identifier)
        && this.numberOfMandatoryInstances == other.numberOfMandatoryInstances
        && this.hiddenProperties.equals(other.hiddenProperties)
        && this.patterns.equals(other.patterns)
        && ((this.location == null && other.location == null)
            || (this.location != null && this.location.equals(other.location)))
        && ((this.dataTypePatterns == null && other.dataTypePatterns == null)
            || (this.dataTypePatterns != null
                && this.dataTypePatterns.equals(other.dataTypePatterns)))
        && this.type == other.type
        && ((this.barcode == null && other.barcode == null)
            || (this.barcode != null && this.barcode.equals(other.barcode)))
        && ((this.text == null && other.text == null)
            || (this.text != null && this.text.equals(other.text)));
  }

  @Nullable
  public NativeScanComponentBarcodeDefinition getBarcode() {
    return this.barcode;
  }

  @Nullable
  public ArrayList<String> getDataTypePatterns() {
    return this.dataTypePatterns;
  }

  @NonNull
  public String getHiddenProperties() {
    return this.hiddenProperties;
  }

  @NonNull
  public ScanComponentIdentifier getIdentifier() {
    return this.identifier;
  }

  @Nullable
  public NativeScanComponentLocation getLocation() {
    return this.location;
  }

  public int getNumberOfMandatoryInstances() {
    return this.numberOfMandatoryInstances;
  }

  @NonNull
  public ArrayList<String> getPatterns() {
    return this.patterns;
  }

  @Nullable
  public NativeScanComponentTextDefinition getText() {
    return this.text;
  }

  @NonNull
  public ScanComponentType getType() {
    return this.type;
  }

  @Override
  public int hashCode() {
    // Mixes fields in the same order as equals and uses 0 for a null field, so equal instances get
    // equal hashes; for example, a null location contributes 31 * previous + 0 at its step.
    int base = 17;
    base = 31 * base + this.identifier.hashCode();
    base = 31 * base + this.numberOfMandatoryInstances;
    base = 31 * base + this.hiddenProperties.hashCode();
    base = 31 * base + this.patterns.hashCode();
    base = 31 * base + (this.location == null ? 0 : this.location.hashCode());
    base = 31 * base + (this.dataTypePatterns == null ? 0 : this.dataTypePatterns.hashCode());
    base = 31 * base + this.type.hashCode();
    base = 31 * base + (this.barcode == null ? 0 : this.barcode.hashCode());
    base = 31 * base + (this.text == null ? 0 : this.text.hashCode());
    return base;
  }

  @Override
  public String toString() {
    // Nested definitions, lists and location are rendered through their own toString.
    return "NativeScanComponentDefinition{" + "identifier=" + identifier + "," +
        "numberOfMandatoryInstances=" + numberOfMandatoryInstances + "," + "hiddenProperties=" +
        hiddenProperties + "," + "patterns=" + patterns + "," + "location=" + location + "," +
        "dataTypePatterns=" + dataTypePatterns + "," + "type=" + type + "," + "barcode=" + barcode +
        "," + "text=" + text + "}";
  }
}
