/*
 * Callback interface that picks a Brush for each Barcode. Its annotation links it to
 * NativeBarcodeSelectionBrushProvider, with BarcodeSelectionBasicOverlay named as the owner.
 */
package com.belritra.datacapture.barcode.selection.capture;

import com.belritra.datacapture.barcode.data.Barcode;
import com.belritra.datacapture.barcode.selection.internal.module.ui.overlay.NativeBarcodeSelectionBrushProvider;
import com.belritra.datacapture.barcode.selection.ui.overlay.BarcodeSelectionBasicOverlay;
import com.belritra.datacapture.core.ui.style.Brush;
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction;
import com.belritra.datacapture.tools.internal.sdk.ProxyReversedAdapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ProxyReversedAdapter(owner = BarcodeSelectionBasicOverlay.class, value = NativeBarcodeSelectionBrushProvider.class)
@SuppressWarnings("unused")
public interface BarcodeSelectionBrushProvider {

    /**
     * The barcode argument is marked non-null, but the implementation may return null instead of a
     * brush.
     */
    @Nullable
    @ProxyFunction
    Brush brushForBarcode(@NotNull Barcode barcode);
}
