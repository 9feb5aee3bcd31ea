package com.microblink.blinkid.core.result

import com.microblink.blinkid.core.result.classinfo.DocumentClassInfo
import com.microblink.core.geometry.Quadrilateral
import com.microblink.core.session.DetectionStatus
import kotlinx.serialization.Serializable

/**
 * The result of analysis for a processed image.
 */
@Serializable
data class InputImageAnalysisResult(
    /**
     * Overall status of the image processing.
     */
    val processingStatus: ProcessingStatus,

    /**
     * Obligatory fields that were not extracted.
     */
    val missingMandatoryFields: Array<FieldType>,

    /**
     * Fields that were successfully extracted.
     */
    val extractedFields: Array<FieldType>,

    /**
     * Fields that couldn't be decoded as they contain invalid characters.
     */
    val invalidCharacterFields: Array<FieldType>,

    /**
     * Fields that were found to be present in addition to the expected ones.
     */
    val extraPresentFields: Array<FieldType>,

    /**
     * Images that were requested but not successfully extracted.
     */
    val imageExtractionFailures: Array<ImageExtractionType>,

    /**
     * The detected and scanned document side.
     */
    val scanningSide: ScanningSide,

    /**
     * The status of detecting the location of the document in the image.
     */
    val documentDetectionStatus: DetectionStatus,

    /**
     * The document location in the provided input image.
     *
     * Result is null if the document was not detected.
     */
    val documentLocation: Quadrilateral?,

    /**
     * The type of the detected document.
     */
    val documentClassInfo: DocumentClassInfo,

    /**
     * Status of blur detection of the image of the document.
     */
    val blurDetectionStatus: ImageAnalysisDetectionStatus,

    /**
     * Status of glare detection on the image of the document.
     */
    val glareDetectionStatus: ImageAnalysisDetectionStatus,

    /**
     * The status of color detection on the image of the document.
     */
    val documentColorStatus: DocumentImageColorStatus,

    /**
     * Status of moire detection on the image of the document.
     */
    val documentMoireStatus: ImageAnalysisDetectionStatus,

    /**
     * Status of face detection on the image of the document.
     */
    val faceDetectionStatus: ImageAnalysisDetectionStatus,

    /**
     * Status of MRZ detection on the image of the document.
     */
    val mrzDetectionStatus: ImageAnalysisDetectionStatus,

    /**
     * Status of barcode detection on the image of the document.
     */
    val barcodeDetectionStatus: ImageAnalysisDetectionStatus,

    /**
     * Status of RealID detection on the image of the document.
     */
    val realIDDetectionStatus: ImageAnalysisDetectionStatus,

    /**
     * Status of lighting detection of the image of the document.
     */
    val documentLightingStatus: ImageAnalysisLightingStatus,

    /**
     * Status of hand occlusion detection on the image of the document.
     */
    val documentHandOcclusionStatus: ImageAnalysisDetectionStatus,

    /**
     * Whether the document in the image is oriented vertically or horizontally.
     */
    val documentOrientation: DocumentOrientation,

    /**
     * The rotation of the document in the image.
     */
    val documentRotation: DocumentRotation,
)
