package com.belritra.datacapture.core.init

import com.belritra.datacapture.core.internal.sdk.init.LibraryLoaderInternal
import kotlin.jvm.JvmStatic

/**
 * Provides information about the initialization state of the library.
 */
object DataCaptureCoreLibrary {

    /**
     * The current initialization state of the library.
     */
    @JvmStatic
    val initializationState: InitializationState
        get() = when (LibraryLoaderInternal.instance?.loadingFailed) {
            // A missing loader instance also lands here because the safe call yields null.
            null -> InitializationState.NOT_YET_INITIALIZED
            true -> InitializationState.ERROR_INITIALIZING
            false -> InitializationState.INITIALIZED
        }
}
