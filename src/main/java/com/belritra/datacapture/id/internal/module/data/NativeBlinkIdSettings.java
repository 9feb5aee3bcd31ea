/*
 * Immutable value holder for recognition settings: one mode filter and three boolean switches. The
 * constructor sets them once, and getters read them back. toString renders all four values on one
 * line for logging.
 */
package com.belritra.datacapture.id.internal.module.data;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public final class NativeBlinkIdSettings {
    /**
     * The fields are package-private and final, so code in this package can read them directly as
     * well as through the getters, but nothing can reassign them after construction.
     */
    final NativeRecognitionModeFilter filter;

    final boolean skipImagesOccludedByHand;

    final boolean scanUnsupportedBack;

    final boolean combineResultsFromMultipleInputImages;

    /**
     * Arguments are stored in the order given and are not validated or transformed. The three
     * booleans have no defaults, so every caller must choose each switch explicitly.
     */
    public NativeBlinkIdSettings(@NonNull NativeRecognitionModeFilter filter, boolean skipImagesOccludedByHand, boolean scanUnsupportedBack, boolean combineResultsFromMultipleInputImages) {
        this.filter = filter;
        this.skipImagesOccludedByHand = skipImagesOccludedByHand;
        this.scanUnsupportedBack = scanUnsupportedBack;
        this.combineResultsFromMultipleInputImages = combineResultsFromMultipleInputImages;
    }

    public @NonNull NativeRecognitionModeFilter getFilter() {
        return this.filter;
    }

    public boolean getSkipImagesOccludedByHand() {
        return this.skipImagesOccludedByHand;
    }

    public boolean getScanUnsupportedBack() {
        return this.scanUnsupportedBack;
    }

    public boolean getCombineResultsFromMultipleInputImages() {
        return this.combineResultsFromMultipleInputImages;
    }

    @Override
    public String toString() {
        // Produces text such as
        // NativeBlinkIdSettings{filter=...,skipImagesOccludedByHand=true,scanUnsupportedBack=false,combineResultsFromMultipleInputImages=true},
        // with no spaces after the commas. The filter part comes from that type's own toString.
        return "NativeBlinkIdSettings{" +
                "filter=" + this.filter +
                "," + "skipImagesOccludedByHand=" + this.skipImagesOccludedByHand +
                "," + "scanUnsupportedBack=" + this.scanUnsupportedBack +
                "," + "combineResultsFromMultipleInputImages=" + this.combineResultsFromMultipleInputImages +
        "}";
    }
}
