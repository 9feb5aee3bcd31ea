package com.belritra.datacapture.internal.sdk.annotations;

/**
 * Marks a class generated from the engine's interface definitions.
 */
public @interface DjinniGenerated {
}
