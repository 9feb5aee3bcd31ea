/*
 * Builds a Kotlin snapshot of one native processing result from an opaque handle. The companion
 * factory has external functions either fill fixed-size int arrays or return int arrays of
 * ordinals, then turns each ordinal into an enum constant by indexing that enum's entries.
 * Detection data, image-analysis statuses and completeness flags are read separately and assembled
 * into an InputImageAnalysisResult and a ResultCompleteness, which the data class pairs. Each enum
 * conversion is positional, so the Kotlin enum declaration order must match the ordinals the
 * native side writes.
 */
package com.microblink.blinkid.core.session

import com.microblink.blinkid.core.result.DocumentImageColorStatus
import com.microblink.blinkid.core.result.DocumentOrientation
import com.microblink.blinkid.core.result.DocumentRotation
import com.microblink.blinkid.core.result.FieldType
import com.microblink.blinkid.core.result.ImageAnalysisDetectionStatus
import com.microblink.blinkid.core.result.ImageAnalysisLightingStatus
import com.microblink.blinkid.core.result.ImageExtractionType
import com.microblink.blinkid.core.result.InputImageAnalysisResult
import com.microblink.blinkid.core.result.ProcessingStatus
import com.microblink.blinkid.core.result.ResultCompleteness
import com.microblink.blinkid.core.result.ScanningSide
import com.microblink.blinkid.core.result.ScanningStatus
import com.microblink.blinkid.core.result.classinfo.DocumentClassInfo
import com.microblink.core.geometry.Point
import com.microblink.core.geometry.Quadrilateral
import com.microblink.core.session.DetectionStatus

data class BlinkIdProcessResult(
    val inputImageAnalysisResult: InputImageAnalysisResult,
    val resultCompleteness: ResultCompleteness
) {
    companion object {
        /**
         * Every native call receives the same handle, and the document class info is built from a
         * second handle that one of those calls returns. An ordinal outside an enum's range throws
         * IndexOutOfBoundsException rather than being clamped.
         */
        internal fun fromProcessResultPointer(processResultPointer: Long): BlinkIdProcessResult {
            // Detection status followed by the four corner points (x, y) of the document quadrilateral
            val documentDetectionResult = IntArray(9)
            val hasDetectionResult =
                nativeGetDocumentDetectionResult(processResultPointer, documentDetectionResult)
            // When the native call reports no detection, the array contents are ignored: the
            // status becomes Failed and the quadrilateral further down is null, so slots 1 to 8
            // are read only when slot 0 is.
            val detectionStatus = if (hasDetectionResult) {
                DetectionStatus.entries[documentDetectionResult[0]]
            } else {
                DetectionStatus.Failed
            }

            // Fourteen ordinal slots: slot 0 is the processing status, slot 1 the scanning side,
            // and slots 2 to 13 feed the image-analysis statuses, colour status, orientation and
            // rotation in the constructor's argument order below.
            val inputImageAnalysisResultEnums = IntArray(14)
            nativeGetInputImageAnalysisResultEnums(
                processResultPointer,
                inputImageAnalysisResultEnums
            )

            // Slot 0 is a ScanningStatus ordinal and slots 1 to 6 are flags where any non-zero
            // value counts as true, so 2 gives true and 0 gives false.
            val resultCompletenessEnums = IntArray(7)
            nativeGetResultCompleteness(
                processResultPointer,
                resultCompletenessEnums
            )

            val inputImageAnalysisResult = InputImageAnalysisResult(
                ProcessingStatus.entries[inputImageAnalysisResultEnums[0]],
                toFieldTypeArray(
                    nativeGetMissingMandatoryFields(
                        processResultPointer
                    )
                ),
                toFieldTypeArray(nativeGetExtractedFields(processResultPointer)),
                toFieldTypeArray(
                    nativeGetInvalidCharacterFields(
                        processResultPointer
                    )
                ),
                toFieldTypeArray(
                    nativeGetExtraPresentFields(
                        processResultPointer
                    )
                ),
                toImageExtractionTypeArray(
                    nativeGetImageExtractionFailures(
                        processResultPointer
                    )
                ),
                ScanningSide.entries[inputImageAnalysisResultEnums[1]],
                detectionStatus,
                if (hasDetectionResult) {
                    // Corners are taken in pairs from slots 1 to 8, so the array [s, 10, 20, 110,
                    // 20, 110, 80, 10, 80] gives the points (10,20), (110,20), (110,80), (10,80)
                    // in that order.
                    Quadrilateral(
                        Point(documentDetectionResult[1], documentDetectionResult[2]),
                        Point(documentDetectionResult[3], documentDetectionResult[4]),
                        Point(documentDetectionResult[5], documentDetectionResult[6]),
                        Point(documentDetectionResult[7], documentDetectionResult[8])
                    )
                } else null,
                DocumentClassInfo.fromDocumentClassInfoPointer(
                    nativeGetDocumentClassInfoPointer(
                        processResultPointer
                    )
                ),
                ImageAnalysisDetectionStatus.entries[inputImageAnalysisResultEnums[2]],
                ImageAnalysisDetectionStatus.entries[inputImageAnalysisResultEnums[3]],
                DocumentImageColorStatus.entries[inputImageAnalysisResultEnums[4]],
                ImageAnalysisDetectionStatus.entries[inputImageAnalysisResultEnums[5]],
                ImageAnalysisDetectionStatus.entries[inputImageAnalysisResultEnums[6]],
                ImageAnalysisDetectionStatus.entries[inputImageAnalysisResultEnums[7]],
                ImageAnalysisDetectionStatus.entries[inputImageAnalysisResultEnums[8]],
                ImageAnalysisDetectionStatus.entries[inputImageAnalysisResultEnums[9]],
                ImageAnalysisLightingStatus.entries[inputImageAnalysisResultEnums[10]],
                ImageAnalysisDetectionStatus.entries[inputImageAnalysisResultEnums[11]],
                DocumentOrientation.entries[inputImageAnalysisResultEnums[12]],
                DocumentRotation.entries[inputImageAnalysisResultEnums[13]],
            )

            return ResultCompleteness(
                ScanningStatus.entries[resultCompletenessEnums[0]],
                resultCompletenessEnums[1] != 0,
                resultCompletenessEnums[2] != 0,
                resultCompletenessEnums[3] != 0,
                resultCompletenessEnums[4] != 0,
                resultCompletenessEnums[5] != 0,
                resultCompletenessEnums[6] != 0
            ).let { BlinkIdProcessResult(inputImageAnalysisResult, it) }
        }

        /**
         * An empty native array yields an empty array, and each id is treated as a FieldType
         * ordinal, so [0, 2] gives the first and third constants.
         */
        private fun toFieldTypeArray(enumIds: IntArray) =
            enumIds.map { id -> FieldType.entries[id] }.toTypedArray()

        private fun toImageExtractionTypeArray(enumIds: IntArray) =
            enumIds.map { id -> ImageExtractionType.entries[id] }.toTypedArray()

        private external fun nativeGetDocumentDetectionResult(
            processResultPointer: Long,
            outEnums: IntArray
        ): Boolean

        private external fun nativeGetInputImageAnalysisResultEnums(
            processResultPointer: Long,
            outEnums: IntArray
        )

        private external fun nativeGetResultCompleteness(
            processResultPointer: Long,
            outEnums: IntArray
        )

        private external fun nativeGetMissingMandatoryFields(
            processResultPointer: Long
        ): IntArray

        private external fun nativeGetExtractedFields(
            processResultPointer: Long
        ): IntArray

        private external fun nativeGetInvalidCharacterFields(
            processResultPointer: Long
        ): IntArray

        private external fun nativeGetExtraPresentFields(
            processResultPointer: Long
        ): IntArray

        private external fun nativeGetImageExtractionFailures(
            processResultPointer: Long
        ): IntArray

        private external fun nativeGetDocumentClassInfoPointer(
            processResultPointer: Long
        ): Long
    }
}
