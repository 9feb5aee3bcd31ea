/*
 * Routes each incoming image to BlinkID scanning sessions and turns what they report into
 * ScanningResult values. createSessions builds three sessions from one base configuration: a video
 * session, a photo session and a cropped-document session that accepts both sources. process
 * offers the image to each compatible session in list order, and once one of them captures a side
 * it is pinned as runningSession, so later images go only to it. Every public entry point runs
 * under the same mutex, so reset, updateSettings and close wait for an image still being
 * processed, and rebuilding or closing the sessions clears the pinned one.
 */
package com.belritra.datacapture.id.internal.module.viz

import com.microblink.blinkid.core.BlinkIdSdk
import com.microblink.blinkid.core.session.BlinkIdScanningSession
import com.microblink.blinkid.core.session.BlinkIdSessionSettings
import com.microblink.blinkid.core.session.InputImageSource
import com.microblink.blinkid.core.session.ScanningMode
import com.microblink.blinkid.core.settings.AnonymizationMode
import com.microblink.blinkid.core.settings.CroppedImageSettings
import com.microblink.blinkid.core.settings.RecognitionModeFilter
import com.microblink.blinkid.core.settings.ScanningSettings
import com.microblink.core.image.InputImage
import com.belritra.datacapture.id.data.IdAnonymizationMode
import com.belritra.datacapture.id.data.IdImageType
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Internal class wrapping the BlinkID scanning sessions used for document scanning.
 *
 * It keeps one session per image source plus a session for cropped document images, and keeps using
 * the session that captured a document for the following images.
 *
 * It encapsulates all Microblink-specific logic and exposes only simplified states to the rest of the application.
 */
internal class VizScanningSession(
    private val blinkIdSdk: BlinkIdSdk,
    private var settings: NativeIdCaptureSettings
) {

    /**
     * Serializes init, process, updateSettings, reset and close, so sessions are never closed or
     * replaced while an image is inside one of them.
     */
    private val mutex = Mutex()
    /**
     * Set at the end of createSessions and cleared by closeSessions; process checks it so it never
     * reads the lateinit sessions before creation or after close.
     */
    private var isInitialized = false

    /**
     * While non-null, process skips source matching and sends every image to this session,
     * whatever its source; only closeSessions clears it.
     */
    private var runningSession: BlinkIdScanningSession? = null
    private enum class ImageSource { VIDEO, PHOTO }
    private data class SessionConfig(
        val session: BlinkIdScanningSession,
        val compatibleSources: Set<ImageSource>,
        val cropped: Boolean
    )
    /**
     * Order matters: process walks this list front to back and stops at the first Captured result.
     */
    private lateinit var sessions: List<SessionConfig>

    /**
     * Initializes the scanning session. This is suspend function because it might need to wait until previous
     * processing is finished.
     */
    suspend fun init() {
        /**
         * Taking the lock makes creation wait for any process call still running.
         */
        mutex.withLock {
            createSessions()
        }
    }

    /**
     * Processes a camera frame and returns the scanning result.
     *
     * Note that this function closes the image after processing it.
     *
     * @param image The camera frame to process
     * @return ScanningResult for the processed image
     */
    suspend fun process(image: InputImage): ScanningResult = mutex.withLock {
        // use closes the image on every path, including the early returns inside this block.
        image.use {
            if (!isInitialized) return ScanningResult.Error("Session is not initialized")

            val imageSource = getImageSource(image)
            // After a capture, only the pinned session sees the image, and its result is returned
            // whatever its type.
            runningSession?.let { session ->
                return processImage(session, image)
            }

            // Results that are not Captured are kept so that a non-cropped session's result wins
            // over the cropped one. Example: a camera frame gives None from the video session and
            // Localized from the cropped session, and the None is returned.
            var croppedResult: ScanningResult? = null
            var finalResult: ScanningResult? = null

            for (config in sessions) {
                if (imageSource in config.compatibleSources) {
                    val result = processImage(config.session, image)

                    if (result is ScanningResult.Captured) {
                        // Captured, keep using this session for the next images
                        runningSession = config.session
                        return result
                    }

                    if (config.cropped) {
                        croppedResult = result
                    } else {
                        finalResult = result
                    }
                }
            }
            // None(null, null), with no issue or diagnostics, is returned only when no compatible
            // session produced a result.
            return finalResult ?: croppedResult ?: ScanningResult.None(null, null)
        }
    }

    /**
     * Rebuilding the sessions also drops runningSession, so anything gathered from earlier images
     * is discarded.
     */
    suspend fun updateSettings(settings: NativeIdCaptureSettings) {
        mutex.withLock {
            this.settings = settings
            closeSessions()
            createSessions()
        }
    }

    private suspend fun createSessions() {
        val filter = settings.blinkIdSettings.filter
        // Automatic when the scanner type is full, otherwise Single.
        val scanningMode = if (settings.scannerType.isFull()) ScanningMode.Automatic else ScanningMode.Single

        // Inside its own initializer, settings still names the class property; from the next
        // statement on, it names this local BlinkIdSessionSettings. Cropped-document extraction is
        // on when cropped images were requested or when shouldEnforceCroppedDocumentImage holds.
        val settings = BlinkIdSessionSettings(
            inputImageSource = InputImageSource.Video,
            scanningMode = scanningMode,
            scanningSettings = ScanningSettings(
                anonymizationMode = AnonymizationMode.None,
                combineResultsFromMultipleInputImages = settings.blinkIdSettings.combineResultsFromMultipleInputImages,
                croppedImageSettings = CroppedImageSettings(
                    extractCroppedDocumentImage = settings.getShouldPassImageTypeToResult(IdImageType.CROPPED_DOCUMENT) || shouldEnforceCroppedDocumentImage(),
                    extractFaceImage = settings.getShouldPassImageTypeToResult(IdImageType.FACE),
                    extractSignatureImage = false
                ),
                recognitionModeFilter = RecognitionModeFilter(
                    enableBarcodeId = filter.enableBarcodeId,
                    enableFullDocumentRecognition = filter.enableFullDocumentRecognition,
                    enableMrzId = filter.enableMrzId,
                    enableMrzPassport = filter.enableMrzPassport,
                    enableMrzVisa = filter.enableMrzVisa,
                    enablePhotoId = filter.enablePhotoId
                ),
                scanCroppedDocumentImage = false,
                scanUnsupportedBack = settings.blinkIdSettings.scanUnsupportedBack,
                skipImagesOccludedByHand = settings.blinkIdSettings.skipImagesOccludedByHand
            )
        )

        // The three configurations differ only in input source and scanCroppedDocumentImage; the
        // video one keeps the base values, Video and false.
        val videoSettings = settings
        val photoSettings = settings.copy(
            inputImageSource = InputImageSource.Photo,
            scanningSettings = settings.scanningSettings.copy(
                scanCroppedDocumentImage = false
            )
        )
        // This is the only configuration with scanCroppedDocumentImage enabled.
        val croppedSettings = settings.copy(
            inputImageSource = InputImageSource.Photo,
            scanningSettings = settings.scanningSettings.copy(
                scanCroppedDocumentImage = true
            )
        )

        val videoSession = blinkIdSdk.createScanningSession(videoSettings)
        val photoSession = blinkIdSdk.createScanningSession(photoSettings)
        val croppedSession = blinkIdSdk.createScanningSession(croppedSettings)

        // Initialize sessions per image source
        sessions = listOf(
            SessionConfig(
                videoSession,
                setOf(ImageSource.VIDEO),
                cropped = false
            ),
            SessionConfig(
                photoSession,
                setOf(ImageSource.PHOTO),
                cropped = false
            ),
            SessionConfig(
                croppedSession,
                setOf(ImageSource.VIDEO, ImageSource.PHOTO),
                cropped = true
            )
        )

        // Set only after all three sessions exist and the list is assigned; if creation throws
        // first, the flag stays false and process returns Error.
        isInitialized = true
    }

    /**
     * Resets the analyzer to start a new scanning session.
     */
    suspend fun reset() = mutex.withLock {
        // The old sessions are closed before new ones replace them, which also unpins
        // runningSession.
        closeSessions()
        createSessions()
    }

    /**
     * Closes the analyzer and releases resources. This is suspend function because it might need to wait until previous
     * processing is finished.
     */
    suspend fun close() = mutex.withLock {
        // After this, process returns Error until init or reset runs again.
        closeSessions()
    }

    private fun closeSessions() {
        // Makes a repeated close a no-op and keeps it from touching sessions before they were ever
        // assigned.
        if (!isInitialized) return

        sessions.forEach { sessionConfig ->
            sessionConfig.session.close()
        }

        sessions = emptyList()
        this.runningSession = null
        isInitialized = false
    }

    private fun shouldEnforceCroppedDocumentImage(): Boolean {
        // When FRAME images are requested and the anonymization mode covers images,
        // cropped-document extraction is forced on even if CROPPED_DOCUMENT was not requested.
        return settings.getShouldPassImageTypeToResult(IdImageType.FRAME) &&
                (settings.anonymizationMode == IdAnonymizationMode.IMAGES_ONLY || settings.anonymizationMode == IdAnonymizationMode.FIELDS_AND_IMAGES)
    }

    private fun getImageSource(image: InputImage): ImageSource {
        // Bitmap counts as PHOTO and both camera frame types as VIDEO; this decides which entries
        // in sessions receive the image.
        return when (image) {
            is InputImage.Bitmap -> ImageSource.PHOTO
            is InputImage.Camera2 -> ImageSource.VIDEO
            is InputImage.CameraX -> ImageSource.VIDEO
        }
    }

    /**
     * Maps one session call to a ScanningResult: a failure gives Error, no captured side gives
     * Localized or None depending on location, and a captured side gives Captured.
     */
    private suspend fun processImage(session: BlinkIdScanningSession, image: InputImage) : ScanningResult {
        val result = session.process(image)
        if (result.isFailure) {
            // A failure with no exception message produces an Error with an empty message.
            return ScanningResult.Error(result.exceptionOrNull()?.message.orEmpty())
        }
        val processResult = result.getOrThrow()

        val idCaptureIssue = processResult.getDetectionIssue()
        val zoneDiagnostic = processResult.extractDiagnostic()

        if (!processResult.hasCapturedSide) {
            return if (processResult.hasLocation) {
                ScanningResult.Localized(
                    location = processResult.toLocalizeId(),
                    idCaptureIssue = idCaptureIssue,
                    zoneDiagnostics = zoneDiagnostic
                )
            } else {
                ScanningResult.None(idCaptureIssue, zoneDiagnostic)
            }
        }

        // The accumulated session result is read only once a side has been captured.
        val scanningResult = session.getResult()
        val capturedId = scanningResult.createCapturedId(processResult)
        // Captured is returned even when isComplete is false, and process still pins this session
        // for the following images.
        val isComplete = processResult.isComplete

        return ScanningResult.Captured(
            capturedId = capturedId,
            isComplete = isComplete,
            idCaptureIssue = idCaptureIssue,
            zoneDiagnostics = zoneDiagnostic,
        )
    }
}
