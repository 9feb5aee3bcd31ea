package com.belritra.datacapture.usi.capture;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Contains default values or provides initializers for the properties of the {@link
 * ScanItemDefinition}.
 */
public final class ScanItemDefinitionDefaults {

  /**
   * Shared holder; the constructor is private, so this is the only instance.
   */
  @NotNull
  public static final ScanItemDefinitionDefaults INSTANCE = new ScanItemDefinitionDefaults();

  private ScanItemDefinitionDefaults() {}

  /**
   * Always null, so there is no scan callback by default and callers must check before invoking
   * it.
   */
  @Nullable
  public final Function1<ScannedItem, Unit> getON_SCAN() {
    return null;
  }
}
