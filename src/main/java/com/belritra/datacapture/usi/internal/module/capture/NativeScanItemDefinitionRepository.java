/*
 * Defines the Java side of a repository of scan item definitions that is held in native code and
 * reached through the Djinni bridge. The static create method is native. The abstract methods set
 * the contract, and the nested CppProxy implements each one by passing its stored native pointer,
 * plus the same arguments, to a matching private native method. Every result comes back from
 * native code, and the class holds no item state of its own.
 */
package com.belritra.datacapture.usi.internal.module.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Interface for the manipulation of the scan item definition repository.
 */
@DjinniGenerated
public abstract class NativeScanItemDefinitionRepository {
    /**
     * Obtains a repository instance.
     */
    @NonNull
    public static native NativeScanItemDefinitionRepository create();

    /**
     * The proxy passes only the native pointer, so what gets emptied, and what happens to
     * listeners given to addItem, is decided on the native side.
     */
    public abstract void clear();

    /**
     * Adds a new item definition to the repository.
     *
     * @return true if the scan item definition was added, false otherwise.
     */
    public abstract boolean addItem(@NonNull NativeScanItemDefinition itemDefinition, @NonNull NativeOnScanListener listener);

    /**
     * Removes a scan item from the repository by its identifier.
     *
     * @return true if the item was removed, false otherwise.
     */
    public abstract boolean removeScanItemById(@NonNull NativeScanItemIdentifier id);

    /**
     * Declared non-null, so an empty repository must give an empty list rather than null, and
     * callers can iterate without a null check.
     */
    @NonNull
    public abstract ArrayList<NativeScanItemDefinition> getAllScanItems();

    /**
     * May return null, so callers must check the result before using it.
     */
    @Nullable
    public abstract NativeScanItemDefinition getScanItemById(@NonNull NativeScanItemIdentifier id);

    /**
     * Unlike addItem, this takes no listener and returns a definition built from the given
     * components instead of a success flag.
     */
    @NonNull
    public abstract NativeScanItemDefinition createItemFromComponents(@NonNull ArrayList<NativeScanComponentDefinition> components);

    /**
     * Private constructor taking only a native pointer, so instances are made by native code and
     * not by Java callers.
     */
    @DjinniGenerated
    public static final class CppProxy extends NativeScanItemDefinitionRepository
    {
        /**
         * Fixed at construction and passed as the first argument to every native call, so each
         * call reaches the same native repository.
         */
        private final long nativeRef;
        private final AtomicBoolean released = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejecting zero before the assignment and registration means no proxy is ever built
            // around a null native pointer.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registers the proxy with its pointer only after the pointer is known to be non-zero;
            // the static nativeDestroy takes the same pointer value.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
        @Override
        public boolean addItem(NativeScanItemDefinition itemDefinition, NativeOnScanListener listener)
        {
            // The native boolean is returned unchanged, and false means the definition was not
            // added.
            return native_addItem(this.nativeRef, itemDefinition, listener);
        }
        private native boolean native_addItem(long _nativeRef, NativeScanItemDefinition itemDefinition, NativeOnScanListener listener);

        @Override
        public void clear()
        {
            native_clear(this.nativeRef);
        }
        private native void native_clear(long _nativeRef);

        @Override
        public ArrayList<NativeScanItemDefinition> getAllScanItems()
        {
            return native_getAllScanItems(this.nativeRef);
        }
        private native ArrayList<NativeScanItemDefinition> native_getAllScanItems(long _nativeRef);

        @Override
        public NativeScanItemDefinition getScanItemById(NativeScanItemIdentifier id)
        {
            return native_getScanItemById(this.nativeRef, id);
        }
        private native NativeScanItemDefinition native_getScanItemById(long _nativeRef, NativeScanItemIdentifier id);

        @Override
        public NativeScanItemDefinition createItemFromComponents(ArrayList<NativeScanComponentDefinition> components)
        {
            return native_createItemFromComponents(this.nativeRef, components);
        }
        private native NativeScanItemDefinition native_createItemFromComponents(long _nativeRef, ArrayList<NativeScanComponentDefinition> components);

        @Override
        public boolean removeScanItemById(NativeScanItemIdentifier id)
        {
            return native_removeScanItemById(this.nativeRef, id);
        }
        private native boolean native_removeScanItemById(long _nativeRef, NativeScanItemIdentifier id);
    }
}
