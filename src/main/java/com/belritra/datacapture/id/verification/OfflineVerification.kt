package com.belritra.datacapture.id.verification

/**
 * Attempts to enable AAMVA Barcode Offline Verification at runtime using reflection.
 *
 * This function attempts to find and invoke the AamvaBarcodeVerificationInitializer class
 * in the aamvabarcodeverification module. If the module is not present on the classpath,
 * this function silently does nothing.
 */
fun tryEnableOfflineVerification() {
    try {
        // Looked up by name, so this module needs no compile-time dependency on the verification
        // module.
        val clazz = Class.forName("com.belritra.datacapture.idaamvabarcodeverification.internal.sdk.AamvaBarcodeVerificationInitializer")
        val initMethod = clazz.getMethod("init")
        // Called with a null receiver, so init must be static. Only a missing class is swallowed;
        // other reflection errors propagate.
        initMethod.invoke(null)
    } catch (e: ClassNotFoundException) {
        // Module not present, that's fine - offline verification just won't be available
    }
}
