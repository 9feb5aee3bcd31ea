/*
 * Abstract view of a sequenced tracked barcode held in native code, with CppProxy as the
 * implementation given here. CppProxy keeps one native handle passed in at construction, and each
 * getter forwards that handle to a matching private native method. No barcode data is stored on
 * the Java side, so every call asks native code again. The handle is registered with
 * NativeObjectManager as the proxy is built.
 */
package com.belritra.datacapture.barcode.sequence.internal.module.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.barcode.internal.sdk.data.NativeBarcode;
import com.belritra.datacapture.core.common.geometry.Quadrilateral;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
public abstract class NativeSequencedTrackedBarcode {
	@NonNull
	public abstract String toJson();

	public abstract int getIdentifier();

	@NonNull
	public abstract Quadrilateral getLocation();

	@NonNull
	public abstract Quadrilateral getLocationIgnoringLicense();

	public abstract int getOrderOnTray();

	@NonNull
	public abstract NativeBarcode getBarcode();

	/**
	 * Within this class, the only getter that may return null.
	 */
	@Nullable
	public abstract String getUtf8String();

	@DjinniGenerated
	public static final class CppProxy extends NativeSequencedTrackedBarcode
	{
		/**
		 * Opaque native handle, set once in the constructor and passed unchanged to every native
		 * call.
		 */
		private final long nativeRef;
		private final AtomicBoolean destroyed = new AtomicBoolean(false);

		/**
		 * The constructor is private, so no other Java class can create a proxy directly.
		 */
		private CppProxy(long nativeRef)
		{
			// A zero handle is rejected up front, so any proxy that exists holds a nonzero handle.
			if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
			this.nativeRef = nativeRef;
			// Registers the handle only after it has been stored and checked, tying this proxy to
			// the native object through NativeObjectManager.
			NativeObjectManager.register(this, nativeRef);
		}

		/**
		 * Static and takes the handle as an argument, so it can run without a proxy instance.
		 */
		public static native void nativeDestroy(long nativeRef);

		@NonNull
		@Override
		public String toJson()
		{
			return native_toJson(this.nativeRef);
		}
		private native String native_toJson(long _nativeRef);

		@Override
		public int getIdentifier()
		{
			return native_getIdentifier(this.nativeRef);
		}
		private native int native_getIdentifier(long _nativeRef);

		@NonNull
		@Override
		public Quadrilateral getLocation()
		{
			return native_getLocation(this.nativeRef);
		}
		private native Quadrilateral native_getLocation(long _nativeRef);

		@NonNull
		@Override
		public Quadrilateral getLocationIgnoringLicense()
		{
			return native_getLocationIgnoringLicense(this.nativeRef);
		}
		private native Quadrilateral native_getLocationIgnoringLicense(long _nativeRef);

		@Override
		public int getOrderOnTray()
		{
			return native_getOrderOnTray(this.nativeRef);
		}
		private native int native_getOrderOnTray(long _nativeRef);

		@NonNull
		@Override
		public NativeBarcode getBarcode()
		{
			return native_getBarcode(this.nativeRef);
		}
		private native NativeBarcode native_getBarcode(long _nativeRef);

		@Nullable
		@Override
		public String getUtf8String()
		{
			return native_getUtf8String(this.nativeRef);
		}
		private native String native_getUtf8String(long _nativeRef);
	}
}
