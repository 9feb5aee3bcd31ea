package com.belritra.datacapture.usi.capture.component;

import com.belritra.datacapture.core.common.geometry.Quadrilateral;
import com.belritra.datacapture.usi.capture.data.ScannedComponentIdentifier;

import org.jetbrains.annotations.NotNull;

/**
 * An abstract representation of a component, defined by having the component identifier and the
 * component location.
 *
 * <p>Scanned item components will be derived from this type in order to:
 *
 * <ul>
 *   <li>Have access to their location identifier that uniquely identifies them
 *   <li>Have access to their location
 * </ul>
 */
public interface ScannedComponent<T> {

  /**
   * This component definition identifier that defines the properties that the component was scanned
   * against.
   */
  T getDefinitionIdentifier();

  /**
   * An identifier that uniquely identifies this component on the scanned item.
   */
  @NotNull
  ScannedComponentIdentifier getIdentifier();

  /** The location at which the component was located. */
  @NotNull
  Quadrilateral getLocation();
}
