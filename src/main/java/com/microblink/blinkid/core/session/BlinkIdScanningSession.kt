/*
 * Wraps a native scanning session behind a 64-bit handle and runs every image-processing call on
 * one coroutine dispatcher. The companion `create` builds the session, whose `init` loads the
 * native library, creates the handle, pushes the resource path and all scanning settings as
 * positional arrays, and then initializes it. Callers then pass images to `process`, read the
 * accumulated outcome with `getResult`, and may call `restartSession` or `cancelActiveProcess`.
 * `close` cancels, terminates and zeroes the handle. After that, any method guarded by
 * `ensureSessionOpen` throws. Ping events are sent at initialization, on the first frame, on the
 * first side, on a full document, on result retrieval and on termination.
 */
package com.microblink.blinkid.core.session

import android.util.Log
import com.microblink.blinkid.core.BlinkIdSdk
import com.microblink.blinkid.core.result.FieldType
import com.microblink.blinkid.core.result.ScanningStatus
import com.microblink.blinkid.core.settings.DetailedFieldType
import com.microblink.blinkid.core.settings.DocumentFilter
import com.microblink.blinkid.core.settings.DocumentNumberAnonymizationSettings
import com.microblink.blinkid.core.settings.ScanningSettings
import com.microblink.blinkid.core.utils.ping.sendPingletsIfAllowed
import com.microblink.core.InitErrorBuilder
import com.microblink.core.NativeLibraryLoader
import com.microblink.core.SdkInitializationException
import com.microblink.core.image.InputImage
import com.microblink.core.ping.config.PingSendTriggerPoint
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Manages the process of BlinkID scanning.
 * It receives images to process and returns a result.
 *
 * This adds the possibility to scan barcodes via the
 * [setAllowBarcodeStep] method.
 */
class BlinkIdScanningSession private constructor(
    private val sessionSettings: BlinkIdSessionSettings,
    private val processingQueue: ExecutorCoroutineDispatcher,
    resourcesDirectory: String,
    overrideData: String,
) : AutoCloseable {

    /**
     * Set to true only by cancelActiveProcess, after the native cancel, while contextLock is held.
     */
    var isCanceled: Boolean = false

    /**
     * @returns session number for this scanning session
     */
    val sessionNumber: Int

    companion object {
        /**
         * Creates a session and then runs the license manager's start check. Coroutine
         * cancellation is rethrown without logging, while any other failure is logged and
         * rethrown. The SessionInitFinish ping is sent only after the check passes, so a rejected
         * license produces no init ping.
         */
        internal suspend fun create(
            settings: BlinkIdSessionSettings,
            dispatcher: ExecutorCoroutineDispatcher,
            resourcesDirectory: String,
            overrideData: String
        ): BlinkIdScanningSession {
            // Native creation, settings transfer and initialization all happen inside the
            // constructor's init block, so a session returned from here is already initialized.
            val session = BlinkIdScanningSession(
                sessionSettings = settings,
                processingQueue = dispatcher,
                resourcesDirectory = resourcesDirectory,
                overrideData = overrideData
            )
            try {
                BlinkIdSdk.sdkInstance?.licenseManager?.onScanningStarted()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e("ScanningSession", "License check failed", e)
                throw e
            }
            sendPingletsIfAllowed(BlinkIdSdk, PingSendTriggerPoint.SessionInitFinish)
            return session
        }
    }

    /**
     * Each of these three flags makes one ping trigger fire at most once per session: ScanStarted,
     * FirstSideScanned and ScanSuccessful. They are never cleared, so a restarted session does not
     * send them again.
     */
    private var firstFrameProcessed = false
    private var firstSideScanned = false
    private var successfulScanOccured = false

    /**
     * Holds the native session handle, where 0 means never created or already terminated. Every
     * external call takes this value, and ensureSessionOpen and close test it against 0.
     */
    private var nativeContext: Long = 0L

    /**
     * Guards the native handle between cancelActiveProcess on a caller thread and termination.
     */
    private val contextLock = Any()

    /**
     * @returns unique session identification string
     */
    private val sessionId: String

    init {
        // The library must be loaded before the first external call below, or that call cannot be
        // resolved.
        NativeLibraryLoader.ensureNativeLibraryLoaded()
        nativeContext = nativeSessionCreate()
        if (nativeContext == 0L) {
            throw IllegalStateException("Failed to create native session")
        }

        // The resource path, the session enums and the scanning settings are all pushed before
        // nativeSessionInitialize, so initialization sees the complete configuration.
        nativeSetResourcesPath(nativeContext, resourcesDirectory)

        // set settings recorded in the session settings
        val sessionSettingsEnums = intArrayOf(
            sessionSettings.inputImageSource.ordinal,
            sessionSettings.scanningMode.ordinal
        )
        nativeSetSessionSettingsEnums(nativeContext, sessionSettingsEnums)
        setScanningSettings(sessionSettings.scanningSettings)

        // initialize native session
        val status = nativeSessionInitialize(nativeContext, overrideData)
        // A nonzero status means initialization failed. The half-built native session is
        // terminated and the handle zeroed before throwing, so the failed object holds no live
        // handle.
        if (status != 0L) {
            nativeSessionTerminate(nativeContext)
            nativeContext = 0L
            throw SdkInitializationException(
                InitErrorBuilder.fromNativeLoadError(status)
            )
        }
        // The id and number are read only after initialization succeeds, so a failed init never
        // reaches these calls.
        sessionId = nativeGetSessionId(nativeContext)
        sessionNumber = nativeGetSessionNumber(nativeContext).toInt()
    }

    /**
     * Guards methods that need a live handle and turns use-after-close into an
     * IllegalStateException rather than a native call with a zero handle.
     */
    private fun ensureSessionOpen() {
        if (nativeContext == 0L) {
            throw IllegalStateException("Session has already been closed!")
        }
    }

    /**
     * Every array built here is positional, so the native side reads each value by its index.
     * Reordering entries or enum constants silently changes the meaning of what is sent. Enums
     * travel as their ordinal.
     */
    private fun setScanningSettings(scanningSettings: ScanningSettings) {
        // first send enum values
        val enums: IntArray = intArrayOf(
            scanningSettings.blurDetectionLevel.ordinal,
            scanningSettings.glareDetectionLevel.ordinal,
            scanningSettings.tiltDetectionLevel.ordinal,
            sessionSettings.scanningSettings.anonymizationMode.ordinal,
        )
        nativeSetScanningSettingsEnums(nativeContext, enums)

        // then send boolean values
        val booleanSettings: BooleanArray = booleanArrayOf(
            scanningSettings.skipImagesWithBlur,
            scanningSettings.skipImagesWithGlare,
            scanningSettings.skipImagesWithInadequateLightingConditions,
            scanningSettings.skipImagesOccludedByHand,
            scanningSettings.combineResultsFromMultipleInputImages,
            scanningSettings.enableBarcodeScanOnly,
            scanningSettings.returnInputImages,
            scanningSettings.scanCroppedDocumentImage,
            scanningSettings.enableCharacterValidation,
            scanningSettings.scanUnsupportedBack,
            scanningSettings.allowUncertainFrontSideScan,
            scanningSettings.scanPassportDataPageOnly
        )
        nativeSetScanningSettingsBooleans(nativeContext, booleanSettings)

        // Margin and mismatch count are sent as scalars, and the mismatch count is widened to Int
        // with toInt().
        nativeSetInputImageMargin(nativeContext, scanningSettings.inputImageMargin)
        nativeSetMaxAllowedMismatchesPerField(nativeContext, scanningSettings.maxAllowedMismatchesPerField.toInt())

        val recognitionSettings: BooleanArray = booleanArrayOf(
            scanningSettings.recognitionModeFilter.enableMrzId,
            scanningSettings.recognitionModeFilter.enableMrzVisa,
            scanningSettings.recognitionModeFilter.enableMrzPassport,
            scanningSettings.recognitionModeFilter.enablePhotoId,
            scanningSettings.recognitionModeFilter.enableBarcodeId,
            scanningSettings.recognitionModeFilter.enableFullDocumentRecognition
        )
        nativeSetScanningSettingsRecognitionModes(nativeContext, recognitionSettings)

        // cropped image settings
        val croppedImageBooleans: BooleanArray = booleanArrayOf(
            scanningSettings.croppedImageSettings.returnDocumentImage,
            scanningSettings.croppedImageSettings.returnFaceImage,
            scanningSettings.croppedImageSettings.returnSignatureImage
        )
        nativeSetCroppedImageSettingsBooleans(nativeContext, croppedImageBooleans)

        // The mask keeps only the low 16 bits of the Int value. For example, a value of 300
        // arrives as 300.
        val dotsPerInch = scanningSettings.croppedImageSettings.dotsPerInch.toInt() and 0xFFFF
        nativeSetCroppedImageSettingsDotsPerInch(nativeContext, dotsPerInch)
        nativeSetCroppedImageSettingsExtensionFactor(
            nativeContext,
            scanningSettings.croppedImageSettings.extensionFactor
        )

        // Each custom rule is sent as its own native call, and an empty list sends nothing.
        for (customRule in scanningSettings.customDocumentRules) {
            val encodedDocumentFilter = toEncodedDocumentFilter(customRule.documentFilter)
            val encodedFields = toEncodedFields(customRule.fields)

            nativeAddDocumentRule(nativeContext, encodedDocumentFilter, encodedFields)
        }

        // Each anonymization setting sends three arrays together: the filter, the field ordinals
        // and the two document-number values.
        for (customAnonymizationSetting in scanningSettings.customDocumentAnonymizationSettings) {
            val encodedDocumentFilter =
                toEncodedDocumentFilter(customAnonymizationSetting.documentFilter)
            val encodedFields =
                toEncodedAnonymizationFields(customAnonymizationSetting.fields)
            val encodedDocumentNumberAnonymizationSettings =
                toEncodedDocumentNumberAnonymizationSettings(customAnonymizationSetting.documentNumberAnonymizationSettings)

            nativeAddDocumentAnonymizationSetting(
                nativeContext,
                encodedDocumentFilter,
                encodedFields,
                encodedDocumentNumberAnonymizationSettings
            )
        }
    }

    /**
     * Produces one ordinal per field, in list order, and an empty list yields an empty array.
     */
    private fun toEncodedAnonymizationFields(fields: List<FieldType>): IntArray {
        val ret = mutableListOf<Int>()

        for (fieldType in fields) {
            ret.add(fieldType.ordinal)
        }

        return ret.toIntArray()
    }

    /**
     * Always yields three ints in the order country, region, type. A null part becomes -1 through
     * encode.
     */
    private fun toEncodedDocumentFilter(documentFilter: DocumentFilter): IntArray {
        return intArrayOf(
            documentFilter.country.encode(),
            documentFilter.region.encode(),
            documentFilter.type.encode()
        )
    }

    /**
     * Encodes the visible prefix and suffix digit counts, each masked to its low 8 bits.
     */
    private fun toEncodedDocumentNumberAnonymizationSettings(settings: DocumentNumberAnonymizationSettings?): ShortArray {
        if (settings != null) {
            // For example, prefix 2 and suffix 4 encode as [2, 4].
            return shortArrayOf(
                (settings.prefixDigitsVisible.toInt() and 0xFF).toShort(),
                (settings.suffixDigitsVisible.toInt() and 0xFF).toShort()
            )
        }

        else {
            // A null setting is sent as [-1, -1], which cannot clash with a masked count because
            // masked counts are never negative.
            return shortArrayOf((-1), (-1))
        }
    }

    /**
     * Interleaves two ints per field as [field0, alphabet0, field1, alphabet1, ...], so the array
     * length is always twice the list size.
     */
    private fun toEncodedFields(fields: List<DetailedFieldType>): IntArray {
        val ret = mutableListOf<Int>()

        for (detailedFieldType in fields) {
            ret.add(detailedFieldType.fieldType.ordinal)
            ret.add(detailedFieldType.alphabetType.ordinal)
        }

        return ret.toIntArray()
    }

    /**
     * Maps a null enum to -1 and otherwise returns its ordinal. For example, the first constant
     * gives 0.
     */
    private fun <T : Enum<T>> T?.encode(): Int = this?.ordinal ?: -1

    /**
     * Instructs the session to cancel the current processing.
     */

    fun cancelActiveProcess() {
        // Holding contextLock keeps close from zeroing the handle between the open check and
        // nativeCancel. If the session is already closed, this throws instead of cancelling.
        synchronized(contextLock) {
            ensureSessionOpen()
            nativeCancel(nativeContext)
            isCanceled = true
        }
    }

    /**
     * A zero handle makes a second call, including the one from finalize, do nothing. nativeCancel
     * runs first on the caller's thread, and termination is then dispatched onto processingQueue,
     * blocking the caller until it completes.
     */
    override fun close() {
        if (nativeContext != 0L) {
            nativeCancel(nativeContext)
            runBlocking(processingQueue) {
                // The lock pairs with cancelActiveProcess so that call never sees the handle in
                // the middle of termination.
                synchronized(contextLock) {
                    nativeSessionTerminate(nativeContext)
                    nativeContext = 0L
                }
                sendPingletsIfAllowed(
                    BlinkIdSdk,
                    PingSendTriggerPoint.SessionTermination
                )
            }

        }
    }

    /**
     * Delegates to close, whose zero-handle check makes this harmless after an explicit close.
     */
    fun finalize() {
        close()
    }

    suspend fun getResult(): BlinkIdScanningResult {
        // Runs on the processing dispatcher like process, and the SessionResultRetrieval ping is
        // sent after each successful read.
        return withContext(processingQueue) {
            ensureSessionOpen()
            val result = BlinkIdScanningResult.fromScanningResultPointer(
                nativeGetResult(
                    nativeContext
                )
            )
            sendPingletsIfAllowed(
                BlinkIdSdk,
                PingSendTriggerPoint.SessionResultRetrieval
            )
            result
        }
    }

    /**
     * Tries to resume the scanning process after a premature result.
     *
     * @return whether this operation was successful. If successful, you can reuse the scanning session.
     */

    suspend fun restartSession(): Boolean {
        // nativeReset fills this array. Index 0 equal to 1 means the reset succeeded, and
        // otherwise index 1 holds the error code.
        val result = IntArray(2)
        withContext(processingQueue) {
            ensureSessionOpen()
            nativeReset(nativeContext, result)
        }


        // Codes 0 and 1 are mapped to exceptions that are only logged, and the method returns
        // false. Any other code throws IllegalStateException out of restartSession.
        if (result[0] != 1) {
            val error = when (result[1]) {
                0 -> DocumentAlreadyScannedException()
                1 -> ResultRetrievedException()
                else -> throw IllegalStateException("Unknown error in restartSession()!")
            }
            Log.e("ScanningSession", "Session cannot be reset", error)
            return false
        }
        return true
    }

    /**
     * Sends an image for processing and returns the result.
     *
     * @param image [InputImage] to process.
     * @return result of the recognition. Instance of [Result] class.
     */
    suspend fun process(image: InputImage): Result<BlinkIdProcessResult> =
        withContext(processingQueue) {
            ensureSessionOpen()

            // The license start check runs again on every frame. A failure there propagates out of
            // process as an exception rather than as a Result.failure.
            BlinkIdSdk.sdkInstance?.licenseManager?.onScanningStarted()
            // nativeProcess fills this array. Index 0 is a pointer to the process result, or 0 on
            // failure, and index 1 is then the error code.
            val outCodes = LongArray(2)
            nativeProcess(nativeContext, image.nativeInputImage, outCodes)
            // Sends the ScanStarted ping after the first frame is processed, whether or not that
            // frame succeeded.
            if (!firstFrameProcessed) {
                sendPingletsIfAllowed(BlinkIdSdk, PingSendTriggerPoint.ScanStarted)
                firstFrameProcessed = true
            }

            val processResultVal = outCodes[0]
            if (processResultVal != 0L) {
                val res = BlinkIdProcessResult.fromProcessResultPointer(processResultVal)
                // The checks compare with ===, so they match the exact ScanningStatus instance. A
                // single frame can fire at most one of the two pings, since its status is either
                // SideScanned or DocumentScanned.
                if (!firstSideScanned && res.resultCompleteness.scanningStatus === ScanningStatus.SideScanned) {
                    // if first side is now scanned
                    sendPingletsIfAllowed(
                        BlinkIdSdk,
                        PingSendTriggerPoint.FirstSideScanned
                    )
                    firstSideScanned = true
                }
                if (!successfulScanOccured && res.resultCompleteness.scanningStatus === ScanningStatus.DocumentScanned) {
                    // if document was successfully scanned
                    sendPingletsIfAllowed(BlinkIdSdk, PingSendTriggerPoint.ScanSuccessful)
                    successfulScanOccured = true
                }
                return@withContext Result.success(res)
            } else {
                // Error code 0 maps to DocumentAlreadyScannedException and 1 to
                // ResultRetrievedException. Any other code becomes an IllegalStateException, and
                // all three are returned as Result.failure, not thrown.
                val errorVal = outCodes[1]
                val error = when (errorVal) {
                    0L -> DocumentAlreadyScannedException()
                    1L -> ResultRetrievedException()
                    else -> IllegalStateException("Unhandled exception in process()!")
                }

                return@withContext Result.failure<BlinkIdProcessResult>(error)
            }
        }

    /**
     * Allows the session result to include the barcode step result.
     */
    suspend fun setAllowBarcodeStep() {
        // Unlike the other methods, this one skips the call silently on a closed session instead
        // of throwing.
        withContext(processingQueue) {
            if (nativeContext != 0L) {
                nativeSetAllowBarcodeStep(nativeContext)
            }
        }
    }

    /**
     * External functions are resolved from the library that NativeLibraryLoader loads. Every one
     * except nativeSessionCreate takes the handle that nativeSessionCreate returned.
     */
    private external fun nativeSessionCreate(): Long

    private external fun nativeSessionInitialize(
        nativeContext: Long,
        overrideData: String,
    ): Long

    private external fun nativeSessionTerminate(nativeContext: Long)

    private external fun nativeSetCroppedImageSettingsBooleans(
        nativeContext: Long,
        settingsData: BooleanArray,
    )

    private external fun nativeGetSessionId(nativeContext: Long): String

    private external fun nativeCancel(nativeContext: Long)

    /**
     * Writes its success flag and error code into the caller's two-element array rather than
     * returning them.
     */
    private external fun nativeReset(nativeContext: Long, result: IntArray)

    /**
     * Writes the result pointer and the error code into resultCode, which must hold at least two
     * elements.
     */
    private external fun nativeProcess(
        nativeContext: Long,
        nativeInputImage: Long,
        resultCode: LongArray,
    )

    private external fun nativeGetResult(nativeContext: Long): Long

    private external fun nativeSessionUpdateScanningSettings(nativeContext: Long)

    private external fun nativeSessionResetScanningSettings(nativeContext: Long)

    private external fun nativeSetSessionSettingsEnums(
        nativeContext: Long,
        settingsData: IntArray,
    )

    private external fun nativeSetScanningSettingsEnums(
        nativeContext: Long,
        settingsData: IntArray,
    )

    private external fun nativeSetScanningSettingsBooleans(
        nativeContext: Long,
        settingsData: BooleanArray,
    )

    private external fun nativeSetInputImageMargin(
        nativeContext: Long,
        margin: Float,
    )

    private external fun nativeSetMaxAllowedMismatchesPerField(
        nativeContext: Long,
        mismatches: Int,
    )

    private external fun nativeSetScanningSettingsRecognitionModes(
        nativeContext: Long,
        settingsData: BooleanArray,
    )

    private external fun nativeSetCroppedImageSettingsDotsPerInch(
        nativeContext: Long,
        dotsPerInch: Int,
    )

    private external fun nativeSetCroppedImageSettingsExtensionFactor(
        nativeContext: Long,
        extensionFactor: Float,
    )

    private external fun nativeSetResourcesPath(nativeContext: Long, resourcesPath: String?)

    private external fun nativeGetSessionNumber(nativeContext: Long): Long

    private external fun nativeGetSignedPayload(nativeContext: Long, payload: String): Long

    private external fun nativeAddDocumentRule(
        nativeContext: Long,
        encodedDocumentFilter: IntArray,
        encodedFields: IntArray
    )

    private external fun nativeAddDocumentAnonymizationSetting(
        nativeContext: Long,
        encodedDocumentFilter: IntArray,
        encodedFields: IntArray,
        encodedDocumentNumberAnonymizationSettings: ShortArray
    )

    private external fun nativeSetAllowBarcodeStep(nativeContext: Long)
}
