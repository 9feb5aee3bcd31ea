/*
 * Turns a native single-side scan result, identified by a Long pointer, into an immutable Kotlin
 * data class of nullable parts. The companion's factory asks a native getter for the pointer of
 * each part, treats 0 as "not present" and gives null for it, and otherwise hands the pointer to
 * that part type's own factory. Each part is resolved on its own, so one missing part does not
 * affect the others.
 */
package com.microblink.blinkid.core.result

import com.microblink.blinkid.core.result.barcode.BarcodeResult
import com.microblink.blinkid.core.result.image.CroppedImageResult
import com.microblink.blinkid.core.result.image.DetailedCroppedImageResult
import com.microblink.blinkid.core.result.image.InputImageResult
import com.microblink.blinkid.core.result.mrz.MrzResult
import com.microblink.blinkid.core.result.viz.VizResult

/**
 * Aggregation of all data extracted from a single scanned side.
 */
public data class SingleSideScanningResult(
    val viz: VizResult?,
    val mrz: MrzResult?,
    val barcode: BarcodeResult?,
    val inputImage: InputImageResult?,
    val barcodeInputImage: InputImageResult?,
    val documentImage: CroppedImageResult?,
    val faceImage: DetailedCroppedImageResult?,
    val signatureImage: DetailedCroppedImageResult?
) {
    internal companion object {
        /**
         * The pointer must refer to a native single-side result, since every getter below reads
         * from it. For example, if nativeGetMrzResult returns 0, then mrz is null and MrzResult's
         * factory is never called.
         */
        internal fun fromSingleSideScanningResultPointer(pointer: Long): SingleSideScanningResult {
            // inputImage and barcodeInputImage both go through InputImageResult's factory, and
            // faceImage and signatureImage both go through DetailedCroppedImageResult's, so each
            // pair differs only in which native getter supplies the pointer.
            return SingleSideScanningResult(
                viz = nativeGetVizResult(pointer).takeIf { it != 0L }
                    ?.let { VizResult.fromVizResultPointer(it) },
                mrz = nativeGetMrzResult(pointer).takeIf { it != 0L }
                    ?.let { MrzResult.fromMrzResultPointer(it) },
                barcode = nativeGetBarcodeResult(pointer).takeIf { it != 0L }
                    ?.let { BarcodeResult.fromBarcodeResultPointer(it) },
                inputImage = nativeGetInputImage(pointer).takeIf { it != 0L }
                    ?.let { InputImageResult.createFromNativePointer(it) },
                barcodeInputImage = nativeGetBarcodeInputImage(pointer).takeIf { it != 0L }
                    ?.let { InputImageResult.createFromNativePointer(it) },
                documentImage = nativeGetDocumentImage(pointer).takeIf { it != 0L }
                    ?.let { CroppedImageResult.createFromNativePointer(it) },
                faceImage = nativeGetFaceImage(pointer).takeIf { it != 0L }
                    ?.let { DetailedCroppedImageResult.createFromNativePointer(it) },
                signatureImage = nativeGetSignatureImage(pointer).takeIf { it != 0L }
                    ?.let { DetailedCroppedImageResult.createFromNativePointer(it) },
            )
        }

        /**
         * These external functions are implemented in native code. Calling any of them before the
         * native library that defines them is loaded throws UnsatisfiedLinkError.
         */
        private external fun nativeGetVizResult(pointer: Long): Long

        private external fun nativeGetMrzResult(pointer: Long): Long

        private external fun nativeGetBarcodeResult(pointer: Long): Long

        private external fun nativeGetInputImage(pointer: Long): Long

        private external fun nativeGetBarcodeInputImage(pointer: Long): Long

        private external fun nativeGetDocumentImage(pointer: Long): Long

        private external fun nativeGetFaceImage(pointer: Long): Long

        private external fun nativeGetSignatureImage(pointer: Long): Long
    }
}
