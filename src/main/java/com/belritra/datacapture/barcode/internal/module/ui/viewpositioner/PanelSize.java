/*
 * Marker type with no members, used for panel sizes such as FixedPanelSize.
 */
package com.belritra.datacapture.barcode.internal.module.ui.viewpositioner;

public interface PanelSize {
}
