/*
 * Declares one callback, updateMdocUiState, which implementers override to receive each
 * NativeMdocUiState value.
 */
package com.belritra.datacapture.id.internal.module.ui;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public abstract class NativeIdCaptureOverlayUiListener {
    public abstract void updateMdocUiState(@NonNull NativeMdocUiState state);
}
