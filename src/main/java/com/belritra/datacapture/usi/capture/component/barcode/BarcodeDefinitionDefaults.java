/*
 * Holds defaults for the properties of a barcode definition, reached through the singleton
 * INSTANCE. Pattern lists and symbologies default to shared empty Kotlin collections, while
 * location and preset default to null.
 */
package com.belritra.datacapture.usi.capture.component.barcode;

import com.belritra.datacapture.barcode.data.Symbology;
import com.belritra.datacapture.core.common.geometry.Quadrilateral;
import com.belritra.datacapture.usi.data.ScanComponentBarcodePreset;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Contains default values or provides initializers for the properties of the {@link
 * BarcodeDefinition}.
 */
public final class BarcodeDefinitionDefaults {

  @NotNull
  public static final BarcodeDefinitionDefaults INSTANCE = new BarcodeDefinitionDefaults();

  @NotNull
  public static final String HIDDEN_PROPERTIES = "";

  /**
   * Components are mandatory unless set otherwise.
   */
  public static final boolean OPTIONAL = false;

  private BarcodeDefinitionDefaults() {}

  @NotNull
  public final List<String> getDATA_TYPE_PATTERNS() {
    // Each call returns the same immutable empty list; copy it before adding patterns.
    return INSTANCE.dataTypePatterns;
  }

  @NotNull
  public final List<String> getPATTERNS() {
    return INSTANCE.patterns;
  }

  @NotNull
  public final Set<Symbology> getSYMBOLOGIES() {
    return INSTANCE.symbologies;
  }

  @Nullable
  public final Quadrilateral getLOCATION() {
    return null;
  }

  @Nullable
  public final ScanComponentBarcodePreset getPRESET() {
    return null;
  }

  /**
   * Initialised after INSTANCE, which is harmless because the getters read it at call time.
   */
  @NotNull
  private static final List dataTypePatterns = CollectionsKt.emptyList();

  @NotNull
  private static final List patterns = CollectionsKt.emptyList();

  @NotNull
  private static final Set symbologies = SetsKt.emptySet();
}
