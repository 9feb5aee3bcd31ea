/*
 * Declares two image edits, outlining and obscuring. Each takes image bytes and a list of
 * quadrilateral regions and returns a non-null byte array.
 */
package com.belritra.datacapture.id.internal.module;

import androidx.annotation.NonNull;

import com.belritra.datacapture.core.common.geometry.Quadrilateral;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

import java.util.ArrayList;

/**
 * A set of methods for processing camera frames.
 */
@DjinniGenerated()
public abstract class NativeIdCaptureImageProcessor {
    @NonNull
    public abstract byte[] outlineRegions(@NonNull byte[] imageBytes, @NonNull ArrayList<Quadrilateral> regions);

    @NonNull
    public abstract byte[] obscureRegions(@NonNull byte[] imageBytes, @NonNull ArrayList<Quadrilateral> regions);
}
