/*
 * Exposes scanned items held in native code through the Djinni bridge. The native create method
 * takes a NativeScanItemDefinitionRepository, so a definition repository must exist first. The
 * returned object provides lookup by identifier, several item lists and the component repository.
 * The nested CppProxy forwards each call, with its stored native pointer, to a matching private
 * native method, so all item state lives on the native side.
 */
package com.belritra.datacapture.usi.internal.module.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Interface for the retrieval and the manipulation of the scanned item repository.
 */
@DjinniGenerated
public abstract class NativeScannedItemRepository {
    /**
     * Obtains a scanned item repository instance.
     */
    @NonNull
    public static native NativeScannedItemRepository create(@NonNull NativeScanItemDefinitionRepository definitionRepository);

    /**
     * May return null, so check the result before use.
     */
    @Nullable
    public abstract NativeScannedItem getScannedItemById(@NonNull NativeScannedItemIdentifier id);

    /**
     * Which items count as new is decided natively; the list is non-null, so having none gives an
     * empty list.
     */
    @NonNull
    public abstract ArrayList<NativeScannedItem> getAllNew();

    /**
     * Also non-null, and built on the native side like the other list methods.
     */
    @NonNull
    public abstract ArrayList<NativeScannedItem> getAll();

    /**
     * Returns the non-null NativeScannedComponentRepository used to look up individual components
     * by component identifier.
     */
    @NonNull
    public abstract NativeScannedComponentRepository getComponentRepository();

    /**
     * Like getAllNew, this returns a non-null list that is filtered on the native side.
     */
    @NonNull
    public abstract ArrayList<NativeScannedItem> getAllNewOnlyLocalized();

    @DjinniGenerated
    public static final class CppProxy extends NativeScannedItemRepository
    {
        /**
         * Fixed at construction and passed as the first argument to every native call.
         */
        private final long nativeRef;
        private final AtomicBoolean released = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejecting zero here means registration and every later native call always get a
            // non-zero pointer.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
        @Override
        public NativeScannedItem getScannedItemById(NativeScannedItemIdentifier id)
        {
            return native_getScannedItemById(this.nativeRef, id);
        }
        private native NativeScannedItem native_getScannedItemById(long _nativeRef, NativeScannedItemIdentifier id);

        @Override
        public ArrayList<NativeScannedItem> getAllNew()
        {
            return native_getAllNew(this.nativeRef);
        }
        private native ArrayList<NativeScannedItem> native_getAllNew(long _nativeRef);

        @Override
        public ArrayList<NativeScannedItem> getAll()
        {
            return native_getAll(this.nativeRef);
        }
        private native ArrayList<NativeScannedItem> native_getAll(long _nativeRef);

        @Override
        public NativeScannedComponentRepository getComponentRepository()
        {
            return native_getComponentRepository(this.nativeRef);
        }
        private native NativeScannedComponentRepository native_getComponentRepository(long _nativeRef);

        @Override
        public ArrayList<NativeScannedItem> getAllNewOnlyLocalized()
        {
            return native_getAllNewOnlyLocalized(this.nativeRef);
        }
        private native ArrayList<NativeScannedItem> native_getAllNewOnlyLocalized(long _nativeRef);
    }
}
