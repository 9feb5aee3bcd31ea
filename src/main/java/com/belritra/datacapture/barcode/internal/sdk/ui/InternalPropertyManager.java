/*
 * Lets callers set a property by name on the implementing object, with any non-null value.
 */
package com.belritra.datacapture.barcode.internal.sdk.ui;

import org.jetbrains.annotations.NotNull;

public interface InternalPropertyManager {
    void _setProperty(@NotNull String name, @NotNull Object value);
}
