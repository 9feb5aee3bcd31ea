/*
 * Extends the general capture overlay contract with setters for each piece of on-screen text, plus
 * a flag that switches the overlay active or inactive.
 */
package com.belritra.datacapture.barcode.internal.module.find.ui.overlay;

import com.belritra.datacapture.core.ui.overlay.DataCaptureOverlay;

public interface BarcodeFindOverlay extends DataCaptureOverlay {
    void setTitleText(String text);

    void setSubtitleText(String text);

    void setButtonText(String text);

    void setHintText(String text);

    void setFoundText(String text);

    void setNotFoundText(String text);

    void setStatusText(String text);

    void setActive(boolean active);
}
