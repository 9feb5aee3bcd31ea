package com.belritra.datacapture.usi.capture.component;

import com.belritra.datacapture.core.common.geometry.Quadrilateral;

import org.jetbrains.annotations.Nullable;

/**
 * An abstract representation of a component definition, describing how a component of a scan item
 * can or has to look like.
 *
 * <p>A component definition does not host any data but rather defines how a component can or has to
 * look like.
 */
public interface ScanComponentDefinition<T> {

  /** An identifier reflecting the type of the definition. */
  T getIdentifier();

  /** Whether this component is optional. */
  boolean getOptional();

  /** Sets whether this component is optional. */
  void setOptional(boolean value);

  /** The location of the component, if defined. */
  @Nullable
  Quadrilateral getLocation();

  /** Sets the location of the component. */
  void setLocation(@Nullable Quadrilateral value);
}
