/*
 * Holds defaults for the properties of a text definition, reached through the singleton INSTANCE.
 * Pattern lists default to shared empty Kotlin lists, semantics to CUSTOM and location to null.
 */
package com.belritra.datacapture.usi.capture.component.text;

import com.belritra.datacapture.core.common.geometry.Quadrilateral;
import com.belritra.datacapture.usi.data.ScanComponentTextSemanticType;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Contains default values or provides initializers for the properties of the {@link
 * TextDefinition}.
 */
public final class TextDefinitionDefaults {

  @NotNull
  public static final TextDefinitionDefaults INSTANCE = new TextDefinitionDefaults();

  @NotNull
  public static final String HIDDEN_PROPERTIES = "";

  /**
   * Text components are mandatory unless marked optional.
   */
  public static final boolean OPTIONAL = false;

  private TextDefinitionDefaults() {}

  @NotNull
  public final List<String> getDATA_TYPE_PATTERNS() {
    // Returns the same immutable empty list on every call, so it must be copied before it is used
    // as a mutable list.
    return INSTANCE.dataTypePatterns;
  }

  @NotNull
  public final List<String> getPATTERNS() {
    return INSTANCE.patterns;
  }

  @NotNull
  public final ScanComponentTextSemanticType getSEMANTICS() {
    return INSTANCE.semantics;
  }

  @Nullable
  public final Quadrilateral getLOCATION() {
    return null;
  }

  @NotNull
  private static final List dataTypePatterns = CollectionsKt.emptyList();

  @NotNull
  private static final List patterns = CollectionsKt.emptyList();

  /**
   * Read at call time by getSEMANTICS, so its position after INSTANCE is harmless.
   */
  @NotNull
  private static final ScanComponentTextSemanticType semantics =
      ScanComponentTextSemanticType.CUSTOM;
}
