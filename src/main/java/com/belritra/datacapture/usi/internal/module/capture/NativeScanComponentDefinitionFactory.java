package com.belritra.datacapture.usi.internal.module.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.barcode.data.Symbology;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.datacapture.usi.data.ScanComponentBarcodePreset;
import com.belritra.datacapture.usi.data.ScanComponentTextSemanticType;
import com.belritra.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Factory class for {@link NativeScanComponentDefinition}.
 *
 * <p>Not intended for public usage!
 */
@DjinniGenerated
public abstract class NativeScanComponentDefinitionFactory {

  /**
   * Creates a barcode definition from a preset and sets the number of mandatory instances.
   *
   * @param preset                    Preset for the barcode definition.
   * @param numberOfMandatoryInstances Number of mandatory instances.
   */
  @NonNull
  public static native NativeScanComponentDefinition createBarcodeDefinitionForPreset(
      @NonNull ScanComponentBarcodePreset preset,
      int numberOfMandatoryInstances
  );

  /**
   * @param symbologies 		     	Symbologies for the barcode definition.
   * @param location                 An optional location for the definition.
   * @param numberOfMandatoryInstances The number of mandatory instances.
   * @param patterns                 Barcode patterns for this definition.
   */
  @NonNull
  public static native NativeScanComponentDefinition createPositionedBarcodeDefinition(
      @NonNull ArrayList<Symbology> symbologies,
      @Nullable NativeScanComponentLocation location,
      int numberOfMandatoryInstances,
      @NonNull ArrayList<String> patterns
  );

  /**
   * @param location                 An optional location for the definition.
   * @param patterns                 Text patterns for the definition.
   * @param numberOfMandatoryInstances The number of mandatory instances.
   */
  @NonNull
  public static native NativeScanComponentDefinition createPositionedTextDefinition(
      @Nullable NativeScanComponentLocation location,
      @NonNull ArrayList<String> patterns,
      int numberOfMandatoryInstances
  );

  /**
   * @param symbologies 		     	Symbologies for the barcode definition.
   * @param numberOfMandatoryInstances Number of mandatory instances.
   * @param dataTypePatterns 	  Semantic barcode patterns for this definition.
   * @param patterns 				     Barcode patterns for this definition.
   */
  @NonNull
  public static native NativeScanComponentDefinition createSemanticBarcodeDefinition(
      @NonNull ArrayList<Symbology> symbologies,
      int numberOfMandatoryInstances,
      @NonNull ArrayList<String> dataTypePatterns,
      @NonNull ArrayList<String> patterns
  );

  /**
   * @param numberOfMandatoryInstances The number of mandatory instances.
   * @param patterns                 Text patterns for the definition.
   */
  @NonNull
  public static native NativeScanComponentDefinition createSemanticTextDefinition(
      @NonNull ArrayList<String> patterns,
      int numberOfMandatoryInstances
  );

  /**
   * Creates a text definition from a semantic type and sets the number of mandatory instances.
   *
   * @param semanticType             Semantic type for the text definition.
   * @param numberOfMandatoryInstances Number of mandatory instances.
   */
  @NonNull
  public static native NativeScanComponentDefinition createTextDefinitionForSemanticType(
      @NonNull ScanComponentTextSemanticType semanticType,
      int numberOfMandatoryInstances
  );

  /**
   * Sets the hidden properties for the provided definition.
   *
   * @param definition       Definition to set the properties for.
   * @param hiddenProperties Hidden properties.
   */
  @NonNull
  public static native NativeScanComponentDefinition setHiddenProperties(
      @NonNull NativeScanComponentDefinition definition,
      @NonNull String hiddenProperties
  );

  /**
   * All factories here are native, and their argument order varies: createPositionedTextDefinition
   * takes patterns before the count, while createPositionedBarcodeDefinition takes the count
   * before patterns. NativeScanComponentDefinition has only final fields, so keep and use the
   * definition setHiddenProperties returns.
   */
  @NonNull
  public static native NativeScanComponentDefinition createEmptyDefinition();

  /**
   * Java handle for a native object; the constructor is private, so no Java code outside this
   * class can create one.
   */
  @DjinniGenerated
  public static final class CppProxy extends NativeScanComponentDefinitionFactory {
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private final long nativeRef;

    private CppProxy(long nativeRef) {
      // A zero handle is rejected before anything is stored or registered, so a built proxy never
      // holds 0.
      if (nativeRef == 0) {
        throw new RuntimeException("nativeRef is zero");
      }
      this.nativeRef = nativeRef;
      // Registered only after nativeRef is set, so the manager never receives a proxy without its
      // handle.
      NativeObjectManager.register(this, nativeRef);
    }

    /**
     * Static and taking only the handle, so it can run without a proxy instance.
     */
    public static native void nativeDestroy(long nativeRef);
  }
}
