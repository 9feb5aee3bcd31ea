/*
 * Public ArUco marker type whose create builds a native marker from a dictionary id and bytes,
 * then forwards every property to an ArucoMarkerProxyAdapter holding it.
 */
package com.belritra.datacapture.barcode.data

import com.belritra.datacapture.barcode.internal.sdk.data.NativeArucoMarker
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction

class ArucoMarker internal constructor(
    impl: NativeArucoMarker
) : ArucoMarkerProxy {

    companion object {
        @JvmStatic
        fun create(
            dictionaryId: Int,
            markerData: ByteArray
        ): ArucoMarker {
            // Neither argument is checked here, so what counts as valid input is decided by
            // NativeArucoMarker.create.
            val nativeMarker = NativeArucoMarker.create(dictionaryId, markerData)
            return ArucoMarker(nativeMarker)
        }
    }

    private val adapter = ArucoMarkerProxyAdapter(impl)

    @NativeImpl
    override fun _impl(): NativeArucoMarker = adapter._impl()

    /**
     * The data property reads the native getBits result, as nativeName records.
     */
    @get:ProxyFunction(property = "data", nativeName = "getBits")
    override val data: ByteArray
        get() = adapter.data

    @get:ProxyFunction(property = "size")
    override val size: Int
        get() = adapter.size
}
