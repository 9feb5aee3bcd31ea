package com.belritra.datacapture.id.capture

import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackend
import com.belritra.datacapture.id.internal.module.viz.UnsupportedAbiVizBackend

/**
 * Fully-qualified class name of the [IdCapture] backend implementation.
 */
internal const val BLINK_ID_BACKEND_CLASS =
    "com.belritra.datacapture.id.internal.module.viz.VizBackend"

/**
 * Fully-qualified name of a class of the Microblink BlinkID SDK dependency.
 *
 * It is used to detect whether the Microblink BlinkID dependency is present.
 */
internal const val MICROBLINK_SDK_CLASS = "com.microblink.blinkid.core.BlinkIdSdk"

/**
 * Resolves and instantiates the [IdCapture] backend.
 *
 * Returns null if either the Microblink BlinkID dependency or the BlinkID backend
 * class is absent. Uses reflection to load the implementation to keep the SDK dependencies
 * optional. If the native library cannot be loaded on the current ABI, it returns an
 * [UnsupportedAbiVizBackend].
 */
internal fun blinkIdBackendOrNull(): NativeIdCaptureBackend? {
    // Both lookups share one try. The backend class is loaded only after the BlinkID SDK class is
    // found, so a missing SDK returns null without touching the backend class.
    val backendClass = try {
        Class.forName(MICROBLINK_SDK_CLASS)
        Class.forName(BLINK_ID_BACKEND_CLASS)
    } catch (e: ClassNotFoundException) {
        return null
    } catch (e: UnsatisfiedLinkError) {
        // Loading the backend class can fail to link its native library on this ABI. That case
        // returns a placeholder backend instead of null.
        return UnsupportedAbiVizBackend()
    }
    // The backend class must expose a public no-argument constructor.
    val constructor = backendClass.getConstructor()
    return constructor.newInstance() as NativeIdCaptureBackend
}
