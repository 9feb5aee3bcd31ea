/*
 * Carries optional column and row bounds for a PDF417 symbol as an immutable value. Each bound is
 * a nullable Integer, so any subset of the four can be left unset.
 */
package com.belritra.datacapture.barcode.internal.module.generator;

import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public final class NativePdf417Dimensions
{
    /**
     * Package-private and final, so only this package can read the field directly, and it never
     * changes after construction.
     */
    final Integer minCols;

    final Integer maxCols;

    final Integer minRows;

    final Integer maxRows;

    /**
     * Stores each bound exactly as passed, in the order columns then rows, minimum before maximum,
     * and null stays null.
     */
    public NativePdf417Dimensions(@Nullable Integer minCols,
                                  @Nullable Integer maxCols,
                                  @Nullable Integer minRows,
                                  @Nullable Integer maxRows)
    {
        this.minCols = minCols;
        this.maxCols = maxCols;
        this.minRows = minRows;
        this.maxRows = maxRows;
    }

    @Nullable
    public Integer getMaxCols()
    {
        return maxCols;
    }

    @Nullable
    public Integer getMaxRows()
    {
        return maxRows;
    }

    @Nullable
    public Integer getMinCols()
    {
        return minCols;
    }

    @Nullable
    public Integer getMinRows()
    {
        return minRows;
    }

    /**
     * Unset bounds print as null; for example, bounds of 2, 5, null and null give
     * NativePdf417Dimensions{minCols=2,maxCols=5,minRows=null,maxRows=null}.
     */
    @Override
    public String toString()
    {
        return "NativePdf417Dimensions{" +
                "minCols=" + minCols + "," +
                "maxCols=" + maxCols + "," +
                "minRows=" + minRows + "," +
                "maxRows=" + maxRows +
                "}";
    }
}
