/*
 * Reads the barcode pick defaults for sound, haptics and caching from
 * NativeBarcodePickSettingsDefaults once, while the class is initialized, and serves the stored
 * values through static getters. Native changes made after that point are not seen. The native
 * library must be loaded before first use, or class initialization fails.
 */
package com.belritra.datacapture.barcode.internal.sdk.pick.ui;

import com.belritra.datacapture.barcode.internal.module.pick.capture.NativeBarcodePickSettingsDefaults;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class BarcodePickSettingsDefaults {
    @NotNull
    public static final BarcodePickSettingsDefaults INSTANCE = new BarcodePickSettingsDefaults();
    /**
     * The three native calls run in declaration order, after INSTANCE has been created.
     */
    private static final boolean soundEnabled = NativeBarcodePickSettingsDefaults.soundEnabled();
    private static final boolean hapticsEnabled = NativeBarcodePickSettingsDefaults.hapticsEnabled();
    private static final boolean cachingEnabled = NativeBarcodePickSettingsDefaults.enableCaching();

    /**
     * Private, so INSTANCE is the only object. All values are static in any case.
     */
    private BarcodePickSettingsDefaults() {
    }

    @JvmStatic
    public static /* synthetic */ void getCachingEnabled$annotations() {
    }

    public static final boolean getCachingEnabled() {
        return cachingEnabled;
    }

    @JvmStatic
    public static /* synthetic */ void getHapticsEnabled$annotations() {
    }

    public static final boolean getHapticsEnabled() {
        return hapticsEnabled;
    }

    @JvmStatic
    public static /* synthetic */ void getSoundEnabled$annotations() {
    }

    public static final boolean getSoundEnabled() {
        return soundEnabled;
    }
}
