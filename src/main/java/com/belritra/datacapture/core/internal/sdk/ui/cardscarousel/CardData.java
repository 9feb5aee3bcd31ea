/*
 * Read-only data for one card: colors, height, content description, item id, and an error flag
 * with its color, plus an icon resource and a title that may be null.
 */
package com.belritra.datacapture.core.internal.sdk.ui.cardscarousel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CardData {
    int getBackgroundColor();

    int getCardHeight();

    @NotNull
    String getContentDescription();

    int getErrorColor();

    @Nullable
    Integer getIconRes();

    @NotNull
    String getItemId();

    boolean getShowError();

    @Nullable
    String getTitle();
}
