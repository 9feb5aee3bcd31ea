/*
 * Pairs a non-null identifier with its non-null license text.
 */
package com.belritra.datacapture.core.internal.sdk.license;

import org.jetbrains.annotations.NotNull;

public interface ModuleLicenseTextProvider {
    @NotNull
    String getId();

    @NotNull
    String getLicenseText();
}
