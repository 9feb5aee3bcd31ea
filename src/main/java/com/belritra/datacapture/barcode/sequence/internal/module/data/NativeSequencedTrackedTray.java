/*
 * Abstract view of a tracked tray held in native code, with CppProxy as the implementation given
 * here. CppProxy keeps one native handle and forwards every getter to a private native method
 * along with that handle, caching nothing in Java. A tray is described by a track id, an order on
 * the shelf, a single point, a direction given as a Point, and two ArrayLists of points.
 */
package com.belritra.datacapture.barcode.sequence.internal.module.data;

import androidx.annotation.NonNull;

import com.belritra.datacapture.core.common.geometry.Point;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
public abstract class NativeSequencedTrackedTray {

	public abstract int getTrackId();

	@NonNull
	public abstract ArrayList<Point> getLocationMidpoints();

	@NonNull
	public abstract Point getPoint();

	public abstract int getOrderOnShelf();

	@NonNull
	public abstract ArrayList<Point> getVisibleBarcodeLocations();

	@NonNull
	public abstract Point getDirection();

	@DjinniGenerated
	public static final class CppProxy extends NativeSequencedTrackedTray
	{
		/**
		 * Native handle, fixed at construction and passed to every native call.
		 */
		private final long nativeRef;
		private final AtomicBoolean destroyed = new AtomicBoolean(false);

		/**
		 * The constructor is private, so no other Java class can create a proxy directly.
		 */
		private CppProxy(long nativeRef)
		{
			// Construction fails fast on a zero handle, so each getter can pass nativeRef without
			// checking it.
			if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
			this.nativeRef = nativeRef;
			// Registers the handle with NativeObjectManager only after it passes the zero check.
			NativeObjectManager.register(this, nativeRef);
		}

		/**
		 * Static and takes the handle as an argument instead of reading nativeRef, so it needs no
		 * proxy instance.
		 */
		public static native void nativeDestroy(long nativeRef);

		@Override
		public int getTrackId()
		{
			return native_getTrackId(this.nativeRef);
		}
		private native int native_getTrackId(long _nativeRef);

		@NonNull
		@Override
		public ArrayList<Point> getLocationMidpoints()
		{
			// Each call asks native code again for the list; no result is stored in this object.
			return native_getLocationMidpoints(this.nativeRef);
		}
		private native ArrayList<Point> native_getLocationMidpoints(long _nativeRef);

		@NonNull
		@Override
		public Point getPoint()
		{
			return native_getPoint(this.nativeRef);
		}
		private native Point native_getPoint(long _nativeRef);

		@Override
		public int getOrderOnShelf()
		{
			return native_getOrderOnShelf(this.nativeRef);
		}
		private native int native_getOrderOnShelf(long _nativeRef);

		@NonNull
		@Override
		public ArrayList<Point> getVisibleBarcodeLocations()
		{
			return native_getVisibleBarcodeLocations(this.nativeRef);
		}
		private native ArrayList<Point> native_getVisibleBarcodeLocations(long _nativeRef);

		@NonNull
		@Override
		public Point getDirection()
		{
			// The direction comes back as a Point, the same type used for the tray's location
			// values.
			return native_getDirection(this.nativeRef);
		}
		private native Point native_getDirection(long _nativeRef);
	}
}
