/*
 * Picks the drawable icon for a barcode indicator state under a given overlay color scheme, and
 * holds two fixed colors parsed once from hex strings when the class loads.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.barcode.R;
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme;

import kotlin.NoWhenBranchMatchedException;

public abstract class BarcodeIndicatorResources {

    public static final int ACCEPTED_COLOR = Color.parseColor("#28D380");
    public static final int REJECTED_COLOR = Color.parseColor("#FA4446");

    @Nullable
    public static Integer getIconResource(@NonNull BarcodeIndicatorState state,
                                          @NonNull NativeBarcodeCountBasicOverlayColorScheme colorScheme) {
        // Branches on the state's ordinal, so this mapping follows the declaration order of
        // BarcodeIndicatorState; reordering its constants would swap the icons shown.
        switch (state.ordinal()) {
            // Only this state and the one at ordinal 3 pick their icon by color scheme; the icons
            // at ordinals 1 and 2 are the same for both schemes.
            case 0: {
                if (colorScheme == NativeBarcodeCountBasicOverlayColorScheme.DEFAULT) {
                    return R.drawable.sc_ic_barcode_scanned;
                } else if (colorScheme == NativeBarcodeCountBasicOverlayColorScheme.ALTERNATIVE) {
                    return R.drawable.sc_ic_barcode_scanned_alt;
                } else {
                    // A scheme other than DEFAULT or ALTERNATIVE throws
                    // NoWhenBranchMatchedException instead of falling back to some icon.
                    throw new NoWhenBranchMatchedException();
                }
            }
            case 1: {
                return R.drawable.sc_ic_barcode_accepted;
            }
            case 2: {
                return R.drawable.sc_ic_barcode_rejected;
            }
            case 3: {
                if (colorScheme == NativeBarcodeCountBasicOverlayColorScheme.DEFAULT) {
                    return R.drawable.sc_ic_barcode_not_in_list;
                } else if (colorScheme == NativeBarcodeCountBasicOverlayColorScheme.ALTERNATIVE) {
                    return R.drawable.sc_ic_barcode_not_in_list_alt;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            }
            case 4: {
                // This state has no icon, which is why the method returns a nullable Integer
                // instead of an int.
                return null;
            }
            // An ordinal of 5 or more throws instead of returning null.
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
    }
}
