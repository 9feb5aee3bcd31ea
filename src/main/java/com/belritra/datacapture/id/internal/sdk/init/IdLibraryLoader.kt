package com.belritra.datacapture.id.internal.sdk.init

import android.content.Context
import com.belritra.datacapture.core.internal.sdk.init.CoreLibraryLoader
import com.belritra.datacapture.core.internal.sdk.init.LibraryLoaderInternal
import com.belritra.datacapture.core.internal.sdk.license.LicenseTextProvider
import com.belritra.datacapture.id.internal.sdk.license.IdLicenseTextProvider
import kotlin.jvm.JvmStatic

object IdLibraryLoader {

    /**
     * Registers the ID module license text, initializes the core library and loads the
     * native ID libraries if they are not loaded yet.
     * @param context the context
     */
    @JvmStatic
    fun ensureInitialized(context: Context) {
        // This runs on every call, before the core library is initialized.
        LicenseTextProvider.addLicenseTextProvider(IdLicenseTextProvider())
        // Core is initialized before the ID native libraries are requested, so they load after it.
        CoreLibraryLoader.ensureInitialized(context)

        // Loads only libraries not loaded yet, so repeated calls are cheap.
        LibraryLoaderInternal.getOrCreateInstance(context)
            .loadLibsIfNeeded("sdc-id", "sdc-idtext")
    }
}
