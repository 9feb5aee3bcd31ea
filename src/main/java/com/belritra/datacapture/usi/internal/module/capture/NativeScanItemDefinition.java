/*
 * Pairs an item identifier with the list of component definitions that make up the item. Unlike
 * the component classes it does not override equals or hashCode, so two instances compare by
 * identity.
 */
package com.belritra.datacapture.usi.internal.module.capture;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

import java.util.ArrayList;

/**
 * Internal representation of a scan item definition.
 *
 * <p>Not intended for public usage!
 */
@DjinniGenerated
public final class NativeScanItemDefinition {
  final NativeScanItemIdentifier identifier;

  final ArrayList<NativeScanComponentDefinition> components;

  public NativeScanItemDefinition(
      @NonNull NativeScanItemIdentifier identifier,
      @NonNull ArrayList<NativeScanComponentDefinition> components
  ) {
    this.identifier = identifier;
    // The components list is stored and returned as the same object, so edits through
    // getComponents change this definition.
    this.components = components;
  }

  @NonNull
  public ArrayList<NativeScanComponentDefinition> getComponents() {
    return this.components;
  }

  @NonNull
  public NativeScanItemIdentifier getIdentifier() {
    return this.identifier;
  }

  @Override
  public String toString() {
    return "NativeScanItemDefinition{" + "identifier=" + identifier + "," + "components=" +
        components + "}";
  }
}
