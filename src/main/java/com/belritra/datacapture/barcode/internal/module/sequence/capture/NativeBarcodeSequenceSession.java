/*
 * Gives Java read access to a sequencing session held in native memory, through a CppProxy that
 * stores one native handle and forwards it to a native method for every operation. Changes are
 * split into added, updated and removed barcodes and trays, alongside a full map of sequenced
 * tracked barcodes keyed by Integer. The proxy stores no results, so each getter call crosses into
 * native code again, and reset and toJson run there as well.
 */
package com.belritra.datacapture.barcode.internal.module.sequence.capture;

import androidx.annotation.NonNull;

import com.belritra.datacapture.barcode.sequence.internal.module.data.NativeSequencedTrackedBarcode;
import com.belritra.datacapture.barcode.sequence.internal.module.data.NativeSequencedTrackedTray;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.HashMap;

@DjinniGenerated()
public abstract class NativeBarcodeSequenceSession {
    @NonNull
    public abstract ArrayList<NativeSequencedTrackedBarcode> getAddedSequencedTrackedBarcodes();

    @NonNull
    public abstract ArrayList<NativeSequencedTrackedTray> getAddedTrackedTrays();

    /**
     * Unlike the added and updated lists, removals come back as Integer values, the same type as
     * the keys of getSequencedTrackedBarcodes, rather than as barcode objects.
     */
    @NonNull
    public abstract ArrayList<Integer> getRemovedSequencedTrackedBarcodes();

    @NonNull
    public abstract ArrayList<Integer> getRemovedTrackedTrays();

    /**
     * The one getter that returns a map instead of a list, keyed by Integer.
     */
    @NonNull
    public abstract HashMap<Integer, NativeSequencedTrackedBarcode> getSequencedTrackedBarcodes();

    @NonNull
    public abstract ArrayList<NativeSequencedTrackedBarcode> getUpdatedSequencedTrackedBarcodes();

    @NonNull
    public abstract ArrayList<NativeSequencedTrackedTray> getUpdatedTrackedTrays();

    /**
     * Takes no arguments and returns nothing, so its effect can only be observed through later
     * getter calls or toJson.
     */
    public abstract void reset();

    /**
     * Marked non-null; the string is built in native code, and Java neither parses nor checks it.
     */
    @NonNull
    public abstract String toJson();

    @DjinniGenerated()
    public static final class CppProxy extends NativeBarcodeSequenceSession
    {
        private final long nativeRef;
        private final java.util.concurrent.atomic.AtomicBoolean destroyed = new java.util.concurrent.atomic.AtomicBoolean(false);

        /**
         * A 0L handle throws RuntimeException before the field is set or
         * NativeObjectManager.register is called.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0L) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;

            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static, taking only the raw handle, so no proxy instance is needed to call it.
         */
        public static native void nativeDestroy(long nativeRef);
        @Override
        public ArrayList<NativeSequencedTrackedBarcode> getAddedSequencedTrackedBarcodes() {
            return native_getAddedSequencedTrackedBarcodes(this.nativeRef);
        }

        @Override
        public ArrayList<NativeSequencedTrackedTray> getAddedTrackedTrays() {
            return native_getAddedTrackedTrays(this.nativeRef);
        }

        @Override
        public ArrayList<Integer> getRemovedSequencedTrackedBarcodes() {
            return native_getRemovedSequencedTrackedBarcodes(this.nativeRef);
        }

        @Override
        public ArrayList<Integer> getRemovedTrackedTrays() {
            return native_getRemovedTrackedTrays(this.nativeRef);
        }

        @Override
        public HashMap<Integer, NativeSequencedTrackedBarcode> getSequencedTrackedBarcodes() {
            return native_getSequencedTrackedBarcodes(this.nativeRef);
        }

        @Override
        public ArrayList<NativeSequencedTrackedBarcode> getUpdatedSequencedTrackedBarcodes() {
            return native_getUpdatedSequencedTrackedBarcodes(this.nativeRef);
        }

        @Override
        public ArrayList<NativeSequencedTrackedTray> getUpdatedTrackedTrays() {
            return native_getUpdatedTrackedTrays(this.nativeRef);
        }

        @Override
        public void reset() {
            native_reset(this.nativeRef);
        }

        @Override
        public String toJson() {
            return native_toJson(this.nativeRef);
        }

        /**
         * Each native declaration takes only the handle, since none of the session operations has
         * a parameter of its own.
         */
        private native void native_reset(long nativeRef);
        private native String native_toJson(long nativeRef);

        private native ArrayList<NativeSequencedTrackedBarcode> native_getAddedSequencedTrackedBarcodes(long nativeRef);
        private native ArrayList<NativeSequencedTrackedTray> native_getAddedTrackedTrays(long nativeRef);
        private native ArrayList<Integer> native_getRemovedSequencedTrackedBarcodes(long nativeRef);
        private native ArrayList<Integer> native_getRemovedTrackedTrays(long nativeRef);
        private native HashMap<Integer, NativeSequencedTrackedBarcode> native_getSequencedTrackedBarcodes(long nativeRef);
        private native ArrayList<NativeSequencedTrackedBarcode> native_getUpdatedSequencedTrackedBarcodes(long nativeRef);
        private native ArrayList<NativeSequencedTrackedTray> native_getUpdatedTrackedTrays(long nativeRef);
    }
}
