package com.microblink.core;

import java.util.ArrayList;
import java.util.List;

// internal builder that reads stored load errors from native scope and constructs appropriate
// [SdkInitError] object based on the error contents
public final class InitErrorBuilder {
    /**
     * Single shared instance; the private constructor prevents any other.
     */
    public static final InitErrorBuilder INSTANCE = new InitErrorBuilder();
    private InitErrorBuilder(){}

    //region Private build methods for LoadError subtypes

    private final SdkInitError.ResourceLoadErrors buildResourceLoadErrors(long loadErrorHandle) {
        long numEntries = nativeGetNumResourceLoadErrorEntries(loadErrorHandle);
        // The native count only sizes the list's initial capacity. The loop below still runs on
        // the full long count.
        List<ResourceLoadError> errors = new ArrayList<>((int) numEntries);
        for (long i = 0; i < numEntries; i++) {
            // A fresh one-element array serves as an out-parameter that the native call fills with
            // the reason ordinal.
            int[] errorReasonInt = new int[1];
            String resourceName = nativeGetResourceLoadEntry(
                    loadErrorHandle, i, errorReasonInt
            );
            // The native reason is used as an index into ResourceLoadResult's declaration order,
            // so that enum's order must match the native numbering. A value outside its range
            // throws IndexOutOfBoundsException.
            errors.add(new ResourceLoadError(
                    resourceName, ResourceLoadResult.getEntries().get(errorReasonInt[0])
            ));
        }
        return new SdkInitError.ResourceLoadErrors(errors);
    }

    private final SdkInitError.MemoryReserveError buildMemoryReserveError(long loadErrorHandle) {
        long minMemoryBytes = nativeGetMinRequiredMemory(loadErrorHandle);
        return new SdkInitError.MemoryReserveError(minMemoryBytes);
    }

    //endregion

    // method that reads handle to load errors, determines the exact type of the error and builds
    // the right error object, finally terminating the native error object. throws
    // IllegalStateException if the native error type is unknown.
    public final SdkInitError fromNativeLoadError(long loadErrorHandle) {
        // The native codes map as 0 to resource errors, 1 to memory reserve and 2 to license,
        // matching nativeDetermineConcreteError below.
        long concreteError = nativeDetermineConcreteError(loadErrorHandle);
        SdkInitError errorToReturn;
        if (concreteError == 0) {
            errorToReturn = buildResourceLoadErrors(loadErrorHandle);
        } else if (concreteError == 1) {
            errorToReturn = buildMemoryReserveError(loadErrorHandle);
        } else if (concreteError == 2) {
            errorToReturn = SdkInitError.LicenseError.INSTANCE;
        } else {
            throw new IllegalStateException("unhandled concrete error type");
        }

        // Must run only after every native read above, because the handle cannot be used once
        // terminated.
        nativeTerminateInitError(loadErrorHandle);
        return errorToReturn;
    }

    //region JNI APIs

    // Determines what is the concrete error type.
    // 0 corresponds to ResourcesLoadError,
    // 1 corresponds to MemoryReserveError,
    // 2 corresponds to LicenseError.
    private final native long nativeDetermineConcreteError(long loadErrorHandle);

    // Returns the number of resource load error entries
    // to be read with nativeGetResourceLoadEntry().
    private final native long nativeGetNumResourceLoadErrorEntries(long loadErrorHandle);

    // Returns the resource name of the entry at the given index and writes
    // the ordinal of its load result into the passed array.
    private final native String nativeGetResourceLoadEntry(long loadErrorHandle, long entryIdx, int[] entryIdxReason);

    // Returns minimal required memory in bytes.
    private final native long nativeGetMinRequiredMemory(long loadErrorHandle);

    // Terminate the load error, freeing the memory.
    // Cannot be used afterwards.
    private final native void nativeTerminateInitError(long loadErrorHandle);

    //endregion
}
