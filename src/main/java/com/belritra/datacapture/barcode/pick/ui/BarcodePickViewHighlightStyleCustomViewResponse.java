/*
 * Immutable holder pairing an optional custom View with an optional status icon style for a
 * highlight.
 */
package com.belritra.datacapture.barcode.pick.ui;

import android.view.View;

import org.jetbrains.annotations.Nullable;

public final class BarcodePickViewHighlightStyleCustomViewResponse {
	private final View view;
	private final BarcodePickStatusIconStyle statusIconStyle;

	/**
	 * The constructor stores both arguments as given, so either getter can return null.
	 */
	public BarcodePickViewHighlightStyleCustomViewResponse(
			@Nullable View view,
			@Nullable BarcodePickStatusIconStyle statusIconStyle) {
		this.view = view;
		this.statusIconStyle = statusIconStyle;
	}

	@Nullable
	public final View getView$belritra_barcode_capture() {
		return this.view;
	}

	@Nullable
	public final BarcodePickStatusIconStyle getStatusIconStyle$belritra_barcode_capture() {
		return this.statusIconStyle;
	}
}
