/*
 * Mirrors the settings of a native barcode sequence view. These are the button and guidance texts,
 * the boolean flags named after the controls they govern, and the torch control position as an
 * Anchor. Instances come from the static native create, or from fromJson, which hands a JSON
 * string to native code. The CppProxy subclass keeps only a native handle, so every getter and
 * setter crosses JNI with that handle and no property is cached in Java. A value read right after
 * a set is whatever the native object then reports.
 */
package com.belritra.datacapture.barcode.internal.module.sequence.ui;

import androidx.annotation.NonNull;

import com.belritra.datacapture.core.common.geometry.Anchor;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
public abstract class NativeBarcodeSequenceView {
    @NonNull
    public abstract String getAddBarcodeButtonText();

    @NonNull
    public abstract String getInitialGuidanceButtonText();

    @NonNull
    public abstract String getInitialGuidanceDescriptionText();

    @NonNull
    public abstract String getInitialGuidanceTitleText();

    /**
     * The next-shelf and redo-shelf button labels are separate properties, each with its own
     * native getter and setter.
     */
    @NonNull
    public abstract String getNextShelfButtonLabel();

    @NonNull
    public abstract String getPointShelfToCaptureText();

    /**
     * Its setter, setRedoShelfButtonLabel, takes the value under the parameter name
     * redoTrayButtonLabel.
     */
    @NonNull
    public abstract String getRedoShelfButtonLabel();

    /**
     * Accept, cancel, description and title texts of the redo-shelf dialog form one group of four
     * getters, and each has a matching setter.
     */
    @NonNull
    public abstract String getRedoShelfDialogAcceptButtonText();

    @NonNull
    public abstract String getRedoShelfDialogCancelButtonText();

    @NonNull
    public abstract String getRedoShelfDialogDescriptionText();

    @NonNull
    public abstract String getRedoShelfDialogTitleText();

    @NonNull
    public abstract String getRemoveBarcodeButtonText();

    @NonNull
    public abstract String getRotateDeviceToCaptureText();

    /**
     * The six getShouldShow* booleans have matching setShouldShow* setters. Through CppProxy, each
     * is read from native state on every call.
     */
    public abstract boolean getShouldShowInitialGuidance();

    public abstract boolean getShouldShowNextButton();

    public abstract boolean getShouldShowRedoButton();

    public abstract boolean getShouldShowShutterButton();

    public abstract boolean getShouldShowTorchControl();

    public abstract boolean getShouldShowViewListButton();

    /**
     * The torch position is independent of the torch visibility flag. Each has its own native
     * getter and setter, so changing one does not go through the other.
     */
    @NonNull
    public abstract Anchor getTorchControlPosition();

    @NonNull
    public abstract String getViewListButtonLabel();

    public abstract void setAddBarcodeButtonText(@NonNull String addBarcodeButtonText);

    public abstract void setInitialGuidanceButtonText(@NonNull String initialGuidanceButtonText);

    public abstract void setInitialGuidanceDescriptionText(@NonNull String initialGuidanceDescriptionText);

    public abstract void setInitialGuidanceTitleText(@NonNull String initialGuidanceTitleText);

    public abstract void setNextShelfButtonLabel(@NonNull String nextShelfButtonLabel);

    public abstract void setPointShelfToCaptureText(@NonNull String pointShelfToCaptureText);

    /**
     * The parameter is named redoTrayButtonLabel, yet this setter pairs with
     * getRedoShelfButtonLabel.
     */
    public abstract void setRedoShelfButtonLabel(@NonNull String redoTrayButtonLabel);

    public abstract void setRedoShelfDialogAcceptButtonText(@NonNull String redoShelfDialogAcceptButtonText);

    public abstract void setRedoShelfDialogCancelButtonText(@NonNull String redoShelfDialogCancelButtonText);

    public abstract void setRedoShelfDialogDescriptionText(@NonNull String redoShelfDialogDescriptionText);

    public abstract void setRedoShelfDialogTitleText(@NonNull String redoShelfDialogTitleText);

    public abstract void setRemoveBarcodeButtonText(@NonNull String removeBarcodeButtonText);

    public abstract void setRotateDeviceToCaptureText(@NonNull String rotateDeviceToCaptureText);

    /**
     * The boolean setters take plain primitives, so, unlike the text setters, they cannot receive
     * null.
     */
    public abstract void setShouldShowInitialGuidance(boolean shouldShowInitialGuidance);

    public abstract void setShouldShowNextButton(boolean shouldShowNextButton);

    public abstract void setShouldShowRedoButton(boolean shouldShowRedoButton);

    public abstract void setShouldShowShutterButton(boolean shouldShowShutterButton);

    public abstract void setShouldShowTorchControl(boolean shouldShowTorchControl);

    public abstract void setShouldShowViewListButton(boolean shouldShowViewListButton);

    public abstract void setTorchControlPosition(@NonNull Anchor torchControlPosition);

    public abstract void setViewListButtonLabel(@NonNull String viewListButtonLabel);

    /**
     * Native factory: the returned object is built on the native side, and only its abstract
     * contract is visible here.
     */
    @NonNull
    public static native NativeBarcodeSequenceView create();

    /**
     * Hands the JSON text to native code to build the view. How malformed input is reported is
     * decided there, not in Java.
     */
    @NonNull
    public static native NativeBarcodeSequenceView fromJson(@NonNull String json);

    @DjinniGenerated
    public static final class CppProxy extends NativeBarcodeSequenceView
    {
        /**
         * Handle to the native object. It is final and checked for nonzero at construction, so
         * every native_ method below receives the same nonzero value for this proxy's lifetime.
         */
        private final long nativeRef;
        private final AtomicBoolean released = new AtomicBoolean(false);

        /**
         * Private, so only code able to bypass Java visibility, such as JNI, can create a proxy.
         * Registration with NativeObjectManager happens only after the zero check passes, so a
         * zero handle is never registered.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }
        /**
         * A static native that takes a raw handle rather than a proxy, so it can be invoked with
         * nothing but a stored nativeRef.
         */
        public static native void nativeDestroy(long nativeRef);

        @NonNull
        @Override
        public String getAddBarcodeButtonText()
        {
            // Forwards the stored handle; the string is produced by the native side on each call.
            return native_getAddBarcodeButtonText(this.nativeRef);
        }
        private native String native_getAddBarcodeButtonText(long _nativeRef);

        @NonNull
        @Override
        public String getInitialGuidanceButtonText()
        {
            // Same forwarding pattern: no Java field holds this text between calls.
            return native_getInitialGuidanceButtonText(this.nativeRef);
        }
        private native String native_getInitialGuidanceButtonText(long _nativeRef);

        @NonNull
        @Override
        public String getInitialGuidanceDescriptionText()
        {
            return native_getInitialGuidanceDescriptionText(this.nativeRef);
        }
        private native String native_getInitialGuidanceDescriptionText(long _nativeRef);

        @NonNull
        @Override
        public String getInitialGuidanceTitleText()
        {
            // The title text is fetched separately from the description and button texts of the
            // same guidance, one JNI call each.
            return native_getInitialGuidanceTitleText(this.nativeRef);
        }
        private native String native_getInitialGuidanceTitleText(long _nativeRef);

        @NonNull
        @Override
        public String getNextShelfButtonLabel()
        {
            // Reads the next-shelf label through the handle; setNextShelfButtonLabel writes
            // through the same handle.
            return native_getNextShelfButtonLabel(this.nativeRef);
        }
        private native String native_getNextShelfButtonLabel(long _nativeRef);

        @NonNull
        @Override
        public String getPointShelfToCaptureText()
        {
            return native_getPointShelfToCaptureText(this.nativeRef);
        }
        private native String native_getPointShelfToCaptureText(long _nativeRef);

        @NonNull
        @Override
        public String getRedoShelfButtonLabel()
        {
            // Read counterpart of setRedoShelfButtonLabel, using the same nativeRef.
            return native_getRedoShelfButtonLabel(this.nativeRef);
        }
        private native String native_getRedoShelfButtonLabel(long _nativeRef);

        @NonNull
        @Override
        public String getRedoShelfDialogAcceptButtonText()
        {
            // The four redo-shelf dialog texts each take their own native call; reading all four
            // means four crossings.
            return native_getRedoShelfDialogAcceptButtonText(this.nativeRef);
        }
        private native String native_getRedoShelfDialogAcceptButtonText(long _nativeRef);

        @NonNull
        @Override
        public String getRedoShelfDialogCancelButtonText()
        {
            return native_getRedoShelfDialogCancelButtonText(this.nativeRef);
        }
        private native String native_getRedoShelfDialogCancelButtonText(long _nativeRef);

        @NonNull
        @Override
        public String getRedoShelfDialogDescriptionText()
        {
            return native_getRedoShelfDialogDescriptionText(this.nativeRef);
        }
        private native String native_getRedoShelfDialogDescriptionText(long _nativeRef);

        @NonNull
        @Override
        public String getRedoShelfDialogTitleText()
        {
            return native_getRedoShelfDialogTitleText(this.nativeRef);
        }
        private native String native_getRedoShelfDialogTitleText(long _nativeRef);

        @NonNull
        @Override
        public String getRemoveBarcodeButtonText()
        {
            // Returns the remove-barcode text, the counterpart of getAddBarcodeButtonText; both
            // are read from native state independently.
            return native_getRemoveBarcodeButtonText(this.nativeRef);
        }
        private native String native_getRemoveBarcodeButtonText(long _nativeRef);

        @NonNull
        @Override
        public String getRotateDeviceToCaptureText()
        {
            return native_getRotateDeviceToCaptureText(this.nativeRef);
        }
        private native String native_getRotateDeviceToCaptureText(long _nativeRef);

        @Override
        public boolean getShouldShowInitialGuidance()
        {
            // The boolean comes straight from native code as a primitive, so no null check is
            // needed here.
            return native_getShouldShowInitialGuidance(this.nativeRef);
        }
        private native boolean native_getShouldShowInitialGuidance(long _nativeRef);

        @Override
        public boolean getShouldShowNextButton()
        {
            // Like the other visibility flags, this value is not stored in the proxy; repeated
            // calls each go to native code.
            return native_getShouldShowNextButton(this.nativeRef);
        }
        private native boolean native_getShouldShowNextButton(long _nativeRef);

        @Override
        public boolean getShouldShowRedoButton()
        {
            return native_getShouldShowRedoButton(this.nativeRef);
        }
        private native boolean native_getShouldShowRedoButton(long _nativeRef);

        @Override
        public boolean getShouldShowShutterButton()
        {
            return native_getShouldShowShutterButton(this.nativeRef);
        }
        private native boolean native_getShouldShowShutterButton(long _nativeRef);

        @Override
        public boolean getShouldShowTorchControl()
        {
            // Visibility only; the torch placement is read separately through
            // getTorchControlPosition.
            return native_getShouldShowTorchControl(this.nativeRef);
        }
        private native boolean native_getShouldShowTorchControl(long _nativeRef);

        @Override
        public boolean getShouldShowViewListButton()
        {
            return native_getShouldShowViewListButton(this.nativeRef);
        }
        private native boolean native_getShouldShowViewListButton(long _nativeRef);

        @NonNull
        @Override
        public Anchor getTorchControlPosition()
        {
            // Returns an Anchor produced by native code for this handle; @NonNull is not enforced
            // at run time.
            return native_getTorchControlPosition(this.nativeRef);
        }
        private native Anchor native_getTorchControlPosition(long _nativeRef);

        @NonNull
        @Override
        public String getViewListButtonLabel()
        {
            // Last of the getters; it reads the view-list label that setViewListButtonLabel writes
            // through the same handle.
            return native_getViewListButtonLabel(this.nativeRef);
        }
        private native String native_getViewListButtonLabel(long _nativeRef);

        @Override
        public void setAddBarcodeButtonText(@NonNull String addBarcodeButtonText)
        {
            // Setters pass the handle first and the new value second. The Java side neither checks
            // the text nor keeps a copy.
            native_setAddBarcodeButtonText(this.nativeRef, addBarcodeButtonText);
        }
        private native void native_setAddBarcodeButtonText(long _nativeRef, String addBarcodeButtonText);

        @Override
        public void setInitialGuidanceButtonText(@NonNull String initialGuidanceButtonText)
        {
            native_setInitialGuidanceButtonText(this.nativeRef, initialGuidanceButtonText);
        }
        private native void native_setInitialGuidanceButtonText(long _nativeRef, String initialGuidanceButtonText);

        @Override
        public void setInitialGuidanceDescriptionText(@NonNull String initialGuidanceDescriptionText)
        {
            native_setInitialGuidanceDescriptionText(this.nativeRef, initialGuidanceDescriptionText);
        }
        private native void native_setInitialGuidanceDescriptionText(long _nativeRef, String initialGuidanceDescriptionText);

        @Override
        public void setInitialGuidanceTitleText(@NonNull String initialGuidanceTitleText)
        {
            // Changing the title leaves the guidance button and description texts untouched, since
            // each has its own native setter.
            native_setInitialGuidanceTitleText(this.nativeRef, initialGuidanceTitleText);
        }
        private native void native_setInitialGuidanceTitleText(long _nativeRef, String initialGuidanceTitleText);

        @Override
        public void setNextShelfButtonLabel(@NonNull String nextShelfButtonLabel)
        {
            native_setNextShelfButtonLabel(this.nativeRef, nextShelfButtonLabel);
        }
        private native void native_setNextShelfButtonLabel(long _nativeRef, String nextShelfButtonLabel);

        @Override
        public void setPointShelfToCaptureText(@NonNull String pointShelfToCaptureText)
        {
            native_setPointShelfToCaptureText(this.nativeRef, pointShelfToCaptureText);
        }
        private native void native_setPointShelfToCaptureText(long _nativeRef, String pointShelfToCaptureText);

        @Override
        public void setRedoShelfButtonLabel(@NonNull String redoTrayButtonLabel)
        {
            // Forwards redoTrayButtonLabel to native_setRedoShelfButtonLabel, so the odd parameter
            // name does not change which native method is called.
            native_setRedoShelfButtonLabel(this.nativeRef, redoTrayButtonLabel);
        }
        private native void native_setRedoShelfButtonLabel(long _nativeRef, String redoTrayButtonLabel);

        @Override
        public void setRedoShelfDialogAcceptButtonText(@NonNull String redoShelfDialogAcceptButtonText)
        {
            // Each redo-shelf dialog text is written by its own native call; setting all four
            // needs four calls.
            native_setRedoShelfDialogAcceptButtonText(this.nativeRef, redoShelfDialogAcceptButtonText);
        }
        private native void native_setRedoShelfDialogAcceptButtonText(long _nativeRef, String redoShelfDialogAcceptButtonText);

        @Override
        public void setRedoShelfDialogCancelButtonText(@NonNull String redoShelfDialogCancelButtonText)
        {
            native_setRedoShelfDialogCancelButtonText(this.nativeRef, redoShelfDialogCancelButtonText);
        }
        private native void native_setRedoShelfDialogCancelButtonText(long _nativeRef, String redoShelfDialogCancelButtonText);

        @Override
        public void setRedoShelfDialogDescriptionText(@NonNull String redoShelfDialogDescriptionText)
        {
            native_setRedoShelfDialogDescriptionText(this.nativeRef, redoShelfDialogDescriptionText);
        }
        private native void native_setRedoShelfDialogDescriptionText(long _nativeRef, String redoShelfDialogDescriptionText);

        @Override
        public void setRedoShelfDialogTitleText(@NonNull String redoShelfDialogTitleText)
        {
            native_setRedoShelfDialogTitleText(this.nativeRef, redoShelfDialogTitleText);
        }
        private native void native_setRedoShelfDialogTitleText(long _nativeRef, String redoShelfDialogTitleText);

        @Override
        public void setRemoveBarcodeButtonText(@NonNull String removeBarcodeButtonText)
        {
            native_setRemoveBarcodeButtonText(this.nativeRef, removeBarcodeButtonText);
        }
        private native void native_setRemoveBarcodeButtonText(long _nativeRef, String removeBarcodeButtonText);

        @Override
        public void setRotateDeviceToCaptureText(@NonNull String rotateDeviceToCaptureText)
        {
            // The value reaches native code unchanged; no trimming or empty-string handling
            // happens in Java.
            native_setRotateDeviceToCaptureText(this.nativeRef, rotateDeviceToCaptureText);
        }
        private native void native_setRotateDeviceToCaptureText(long _nativeRef, String rotateDeviceToCaptureText);

        @Override
        public void setShouldShowInitialGuidance(boolean shouldShowInitialGuidance)
        {
            // The boolean crosses JNI as a primitive, so there is no boxing and no null case.
            native_setShouldShowInitialGuidance(this.nativeRef, shouldShowInitialGuidance);
        }
        private native void native_setShouldShowInitialGuidance(long _nativeRef, boolean shouldShowInitialGuidance);

        @Override
        public void setShouldShowNextButton(boolean shouldShowNextButton)
        {
            native_setShouldShowNextButton(this.nativeRef, shouldShowNextButton);
        }
        private native void native_setShouldShowNextButton(long _nativeRef, boolean shouldShowNextButton);

        @Override
        public void setShouldShowRedoButton(boolean shouldShowRedoButton)
        {
            native_setShouldShowRedoButton(this.nativeRef, shouldShowRedoButton);
        }
        private native void native_setShouldShowRedoButton(long _nativeRef, boolean shouldShowRedoButton);

        @Override
        public void setShouldShowShutterButton(boolean shouldShowShutterButton)
        {
            native_setShouldShowShutterButton(this.nativeRef, shouldShowShutterButton);
        }
        private native void native_setShouldShowShutterButton(long _nativeRef, boolean shouldShowShutterButton);

        @Override
        public void setShouldShowTorchControl(boolean shouldShowTorchControl)
        {
            // Only the visibility flag changes here; the torch position is set separately by
            // setTorchControlPosition.
            native_setShouldShowTorchControl(this.nativeRef, shouldShowTorchControl);
        }
        private native void native_setShouldShowTorchControl(long _nativeRef, boolean shouldShowTorchControl);

        @Override
        public void setShouldShowViewListButton(boolean shouldShowViewListButton)
        {
            native_setShouldShowViewListButton(this.nativeRef, shouldShowViewListButton);
        }
        private native void native_setShouldShowViewListButton(long _nativeRef, boolean shouldShowViewListButton);

        @Override
        public void setTorchControlPosition(@NonNull Anchor torchControlPosition)
        {
            // Passes the Anchor object with the handle; this proxy keeps no Java copy of it.
            native_setTorchControlPosition(this.nativeRef, torchControlPosition);
        }
        private native void native_setTorchControlPosition(long _nativeRef, Anchor torchControlPosition);

        @Override
        public void setViewListButtonLabel(@NonNull String viewListButtonLabel)
        {
            // Final forwarding setter: the label goes to native code with the handle and is read
            // back only through getViewListButtonLabel.
            native_setViewListButtonLabel(this.nativeRef, viewListButtonLabel);
        }
        private native void native_setViewListButtonLabel(long _nativeRef, String viewListButtonLabel);
    }
}
