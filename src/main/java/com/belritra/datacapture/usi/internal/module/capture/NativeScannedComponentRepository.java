/*
 * Offers lookups into native scan results, each keyed by a scanned component identifier. It can
 * return the component itself, a NativeScannedItem, or structured append data. The abstract class
 * sets the contract, and the nested CppProxy forwards each call, with its stored native pointer,
 * to a private native method. NativeScannedItemRepository hands out an instance through
 * getComponentRepository. Every lookup may return null, so callers must handle an identifier that
 * matches nothing.
 */
package com.belritra.datacapture.usi.internal.module.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.barcode.internal.sdk.data.NativeAbstractStructuredAppendData;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
public abstract class NativeScannedComponentRepository {
    /**
     * May return null, so check the result before reading any structured append data.
     */
    @Nullable
    public abstract NativeAbstractStructuredAppendData getStructuredAppendForComponentId(@NonNull NativeScannedComponentIdentifier componentId);

    /**
     * Takes a component identifier but returns a whole NativeScannedItem rather than a component.
     */
    @Nullable
    public abstract NativeScannedItem getScannedItemComponentByIdentifier(@NonNull NativeScannedComponentIdentifier componentId);

    /**
     * Returns the NativeScannedComponent stored under this identifier, or null.
     */
    @Nullable
    public abstract NativeScannedComponent getComponentByIdentifier(@NonNull NativeScannedComponentIdentifier componentId);

    @DjinniGenerated
    public static final class CppProxy extends NativeScannedComponentRepository
    {
        /**
         * Fixed at construction and passed first to every native call, so each call reaches the
         * same native repository.
         */
        private final long nativeRef;
        private final AtomicBoolean released = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejecting zero before registration means no proxy ever holds a null native pointer.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
        @Override
        public NativeAbstractStructuredAppendData getStructuredAppendForComponentId(NativeScannedComponentIdentifier componentId)
        {
            return native_getStructuredAppendForComponentId(this.nativeRef, componentId);
        }
        private native NativeAbstractStructuredAppendData native_getStructuredAppendForComponentId(long _nativeRef, NativeScannedComponentIdentifier componentId);

        @Override
        public NativeScannedItem getScannedItemComponentByIdentifier(NativeScannedComponentIdentifier componentId)
        {
            return native_getScannedItemComponentByIdentifier(this.nativeRef, componentId);
        }
        private native NativeScannedItem native_getScannedItemComponentByIdentifier(long _nativeRef, NativeScannedComponentIdentifier componentId);

        @Override
        public NativeScannedComponent getComponentByIdentifier(NativeScannedComponentIdentifier componentId)
        {
            return native_getComponentByIdentifier(this.nativeRef, componentId);
        }
        private native NativeScannedComponent native_getComponentByIdentifier(long _nativeRef, NativeScannedComponentIdentifier componentId);
    }
}
