/*
 * Proxy interface over NativeSequencedTray that exposes the tray's order on the shelf and its list
 * of SequencedBarcode values. _impl returns the wrapped native tray.
 */
package com.belritra.datacapture.barcode.sequence.data;

import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeSequencedTray;
import com.belritra.datacapture.tools.internal.sdk.NativeImpl;
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter;
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@ProxyAdapter(value = NativeSequencedTray.class)
@SuppressWarnings("unused")
public interface SequencedTrayProxy {

	@NativeImpl
	@NotNull
	NativeSequencedTray _impl();

	/**
	 * Read from the native orderOnShelf property as a primitive int.
	 */
	@ProxyFunction(property = "orderOnShelf")
	int getOrderOnShelf();

	@NotNull
	@ProxyFunction(property = "barcodes")
	List<SequencedBarcode> getBarcodes();
}
