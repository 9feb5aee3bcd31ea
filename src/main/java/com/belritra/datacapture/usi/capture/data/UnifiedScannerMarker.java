package com.belritra.datacapture.usi.capture.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.DslMarker;

/** DSL marker restricting implicit receivers in the unified scanner builder scopes. */
@Retention(RetentionPolicy.RUNTIME)
@DslMarker
public @interface UnifiedScannerMarker {}
