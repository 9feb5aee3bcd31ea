/*
 * Holds image data for a captured ID as byte arrays: one face image, plus a cropped-document image
 * and a frame image for each IdSide. create() starts an instance with no inputs; the setters then
 * fill slots and the getters read them. Both go through CppProxy, which passes its stored handle,
 * and the side where one is needed, to a private native method.
 */
package com.belritra.datacapture.id.internal.module.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.id.data.IdSide;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated()
public abstract class NativeIdImages {
    @NonNull
    public static native NativeIdImages create();

    @Nullable
    public abstract byte[] getFace();

    /**
     * Looked up per IdSide, in a slot separate from the one getFrame reads; the result may be
     * null.
     */
    @Nullable
    public abstract byte[] getCroppedDocument(@NonNull IdSide side);

    @Nullable
    public abstract byte[] getFrame(@NonNull IdSide side);

    public abstract void setFace(@NonNull byte[] imageBytes);

    public abstract void setCroppedDocument(@NonNull IdSide side, @NonNull byte[] image);

    public abstract void setFrame(@NonNull IdSide side, @NonNull byte[] image);

    @DjinniGenerated()
    public static final class CppProxy extends NativeIdImages {
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public byte[] getFace() {
            return native_getFace(this.nativeRef);
        }
        private native byte[] native_getFace(long _nativeRef);

        @Override
        public byte[] getCroppedDocument(IdSide side) {
            return native_getCroppedDocument(this.nativeRef, side);
        }
        private native byte[] native_getCroppedDocument(long _nativeRef, IdSide side);

        @Override
        public byte[] getFrame(IdSide side) {
            return native_getFrame(this.nativeRef, side);
        }
        private native byte[] native_getFrame(long _nativeRef, IdSide side);

        @Override
        public void setFace(byte[] imageBytes) {
            native_setFace(this.nativeRef, imageBytes);
        }
        private native void native_setFace(long _nativeRef, byte[] imageBytes);

        /**
         * Passes both the side and the array along with the handle, so each side's cropped image
         * is set independently of the others.
         */
        @Override
        public void setCroppedDocument(IdSide side, byte[] image) {
            native_setCroppedDocument(this.nativeRef, side, image);
        }
        private native void native_setCroppedDocument(long _nativeRef, IdSide side, byte[] image);

        @Override
        public void setFrame(IdSide side, byte[] image) {
            native_setFrame(this.nativeRef, side, image);
        }
        private native void native_setFrame(long _nativeRef, IdSide side, byte[] image);
    }
}
