/*
 * Converts native ID capture values into public API types. Captured IDs and localized-only IDs are
 * wrapped through their forNativeImpl factories. Backend errors become IdCaptureException
 * instances whose kind mirrors the native error type and whose message is copied unchanged.
 */
package com.belritra.datacapture.id.internal.sdk

import com.belritra.datacapture.core.internal.sdk.CoreNativeTypeFactory
import com.belritra.datacapture.id.capture.IdCaptureException
import com.belritra.datacapture.id.data.CapturedId
import com.belritra.datacapture.id.data.LocalizedOnlyId
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackendError
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackendErrorType
import com.belritra.datacapture.id.internal.module.data.NativeCapturedId
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedOnlyId
import com.belritra.datacapture.tools.internal.sdk.ProxyConverter
import com.belritra.datacapture.tools.internal.sdk.ProxyConverterFactory

@ProxyConverterFactory(
    includes = [
        CoreNativeTypeFactory::class,
    ]
)
object IdNativeTypeFactory {

    @ProxyConverter
    fun convert(source: NativeCapturedId): CapturedId =
        CapturedId.forNativeImpl(source)

    @ProxyConverter
    fun convert(source: NativeLocalizedOnlyId): LocalizedOnlyId =
        LocalizedOnlyId.forNativeImpl(source)

    /**
     * Returns the exception instead of throwing it, so the caller decides whether to raise it.
     */
    @ProxyConverter
    fun convert(source: NativeIdCaptureBackendError): Throwable {
        // This when has no else branch, so adding a new native error type fails compilation until
        // it is mapped here.
        val kind = when (source.type) {
            NativeIdCaptureBackendErrorType.UNDEFINED ->
                IdCaptureException.Kind.UNDEFINED
            NativeIdCaptureBackendErrorType.INITIALIZATION_ERROR ->
                IdCaptureException.Kind.INITIALIZATION_ERROR
            NativeIdCaptureBackendErrorType.PARSING_ERROR ->
                IdCaptureException.Kind.PARSING_ERROR
        }
        return IdCaptureException(kind, source.message)
    }
}
