/*
 * Proxy interface over NativeSequencedShelfModule. Its only data is a list of SequencedTray
 * objects read from the native trays property, and _impl returns the wrapped native module.
 */
package com.belritra.datacapture.barcode.sequence.data;

import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeSequencedShelfModule;
import com.belritra.datacapture.tools.internal.sdk.NativeImpl;
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter;
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@ProxyAdapter(value = NativeSequencedShelfModule.class)
@SuppressWarnings("unused")
public interface SequencedShelfModuleProxy {

	@NativeImpl
	@NotNull
	NativeSequencedShelfModule _impl();

	/**
	 * Marked never null.
	 */
	@NotNull
	@ProxyFunction(property = "trays")
	List<SequencedTray> getTrays();
}
