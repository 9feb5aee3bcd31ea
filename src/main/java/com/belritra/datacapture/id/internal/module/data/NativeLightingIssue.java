/*
 * Names two lighting problems: too dark and too bright.
 */
package com.belritra.datacapture.id.internal.module.data;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated()
public enum NativeLightingIssue {
    TOO_DARK,
    TOO_BRIGHT;
}
