/*
 * Names the PDF417 compaction modes, with AUTO offered alongside three fixed modes.
 */
package com.belritra.datacapture.barcode.internal.module.generator;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public enum NativePdf417CompactionMode
{
    AUTO,
    TEXT,
    BYTE,
    NUMERIC;
}
