/*
 * Runs ID capture on camera frames through the BlinkId SDK, behind the NativeIdCaptureBackend and
 * OcrBackend interfaces. updateSettings starts SDK setup as a coroutine on a main-thread scope and
 * returns at once; the outcome is reported later through isInitialized and initializationError.
 * processFrame blocks while it polls those two fields for about two seconds, converts the frame to
 * an InputImage and passes it to the scanning session. It then stores the result in per-frame
 * fields that the getters read. deinitialize closes the session and SDK and clears the flags, so a
 * later updateSettings can initialize again.
 */
package com.belritra.datacapture.id.internal.module.viz

import android.content.Context
import android.graphics.Bitmap
import android.media.NativeImageBufferAdapter
import android.os.Build
import androidx.annotation.VisibleForTesting
import com.microblink.blinkid.core.BlinkIdSdk
import com.microblink.blinkid.core.BlinkIdSdkSettings
import com.microblink.core.image.InputImage
import com.belritra.datacapture.core.internal.sdk.AppAndroidEnvironment
import com.belritra.datacapture.core.internal.sdk.OcrBackend
import com.belritra.datacapture.core.internal.sdk.OcrBackendGuard
import com.belritra.datacapture.core.internal.sdk.UsedByReflection
import com.belritra.datacapture.core.internal.sdk.common.geometry.NativeImageBuffer
import com.belritra.datacapture.core.internal.sdk.common.graphic.ImageBufferFormat
import com.belritra.datacapture.core.internal.sdk.common.graphic.format
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackend
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackendError
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackendErrorType
import com.belritra.datacapture.id.internal.module.NativeIdCaptureBackendInitializationError
import com.belritra.datacapture.id.internal.module.NativeIdCaptureIssue
import com.belritra.datacapture.id.internal.module.data.NativeCapturedId
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedOnlyId
import com.belritra.datacapture.id.internal.module.data.NativeZoneDiagnostic
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * An implementation of [NativeIdCaptureBackend] that performs the actual ID capture
 * using the [BlinkIdSdk].
 */
@UsedByReflection
internal class VizBackend
@VisibleForTesting
constructor(private val context: Context) : NativeIdCaptureBackend(), OcrBackend {

  // Reflection uses this constructor, which takes the application context from
  // AppAndroidEnvironment.
  @UsedByReflection
  constructor() : this(AppAndroidEnvironment.applicationContext)

  // blinkIdSdk and session are assigned only after a successful initialization, and every use of
  // them is guarded by isInitialized.
  private lateinit var blinkIdSdk: BlinkIdSdk

  private lateinit var session: VizScanningSession

  private lateinit var sdcSettings: NativeIdCaptureSettings

  // These five fields hold the outcome of the latest frame; processFrame clears them before each
  // frame and reset clears them too.
  private var capturedId: NativeCapturedId? = null
  private var localizedId: NativeLocalizedOnlyId? = null
  private var error: NativeIdCaptureBackendError? = null
  private var issue: NativeIdCaptureIssue? = null
  private var diagnostics: NativeZoneDiagnostic? = null

  /**
   * Returns whether the backend has been successfully initialized.
   */
  internal var isInitialized: Boolean = false
    @VisibleForTesting get

  /**
   * Tracks whether the initialization error has been reported.
   *
   * This is used to ensure that the initialization error is only reported once.
   */
  private var hasReportedInitError: Boolean = false

  // Marked volatile because the init coroutine writes it while awaitInitialization and
  // getInitializationError read it.
  @Volatile
  private var initializationError: NativeIdCaptureBackendInitializationError? = null

  // With SupervisorJob, a failed init job does not cancel the scope, so later launches still run.
  private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
  var initializationJob: Job? = null

  override fun updateSettings(
    settings: NativeIdCaptureSettings,
  ): NativeIdCaptureBackendInitializationError = runBlocking {
    sdcSettings = settings
    if (!isInitialized) {
      // While a job is still running, no second job starts; the settings assigned above are kept
      // and NONE is returned.
      if (initializationJob?.isActive == true) return@runBlocking NativeIdCaptureBackendInitializationError.NONE
      isInitialized = false
      initializationError = null
      hasReportedInitError = false
      initializationJob = scope.launch {
        initialize()
      }
      NativeIdCaptureBackendInitializationError.NONE
    } else {
      // Once initialized, new settings go straight to the live session with no re-initialization.
      session.updateSettings(settings)
      NativeIdCaptureBackendInitializationError.NONE
    }
  }

  private suspend fun initialize() {
    // An unsupported ABI also sets error, so getLastError reports the message until a reset clears
    // it.
    if (!isDeviceAbiSupported()) {
      error = createError(UNSUPPORTED_ABI_MESSAGE)
      initializationError =
        NativeIdCaptureBackendInitializationError.UNSUPPORTED_ABI
      return
    }

    val licenseKey = sdcSettings.licenseKey
    if (licenseKey.isNullOrEmpty()) {
      initializationError =
        NativeIdCaptureBackendInitializationError.BLINK_ID_LICENSE_KEY_MISSING
      return
    }

    OcrBackendGuard.setBackend(this)

    // A blank licensee is passed as null.
    val settings = BlinkIdSdkSettings(
      sdcSettings.licenseKey,
      sdcSettings.licensee.takeUnless { it.isBlank() },
      false,
    )
    val result = BlinkIdSdk.initializeSdk(context, settings)
    // Any failure whose message matches the version regex maps to UNSUPPORTED_BLINK_ID_VERSION;
    // every other failure, including one with no exception or message, maps to
    // BLINK_ID_LICENSE_KEY_MISSING. For example, "This license is invalid for version 7.1"
    // matches.
    initializationError = if (result.isFailure) {
      if (result.exceptionOrNull().isUnsupportedVersionException()) {
        NativeIdCaptureBackendInitializationError.UNSUPPORTED_BLINK_ID_VERSION
      } else {
        NativeIdCaptureBackendInitializationError.BLINK_ID_LICENSE_KEY_MISSING
      }
    } else {
      val sdk = result.getOrThrow()
      // SDC config
      session = VizScanningSession(sdk, sdcSettings)
      session.init()
      blinkIdSdk = sdk
      isInitialized = true
      NativeIdCaptureBackendInitializationError.NONE
    }
  }

  // Reports each error once: if initializationError is UNSUPPORTED_ABI, the first call returns it
  // and later calls return null until deinitialize or a new init clears hasReportedInitError.
  override fun getInitializationError(): NativeIdCaptureBackendInitializationError? =
    if (hasReportedInitError || initializationError == null) {
      null
    } else {
      hasReportedInitError = true
      initializationError
    }

  override fun getLastError(): NativeIdCaptureBackendError? = error

  override fun getLastResult(): NativeCapturedId? = capturedId

  override fun getLocalizedOnlyId(): NativeLocalizedOnlyId? = localizedId

  override fun getLastIssue(): NativeIdCaptureIssue? = issue

  override fun getLastDiagnostics(): NativeZoneDiagnostic? = diagnostics

  override fun processFrame(imageBuffer: NativeImageBuffer) = runBlocking {
    // The frame is dropped if initialization failed or produced no outcome within the wait.
    if (!awaitInitialization()) return@runBlocking
    if (error != null) return@runBlocking

    // Reset on each frame.
    capturedId = null
    localizedId = null
    issue = null
    error = null
    diagnostics = null

    val image = imageBuffer.asInputImage()
    val result = session.process(image)

    when (result) {
      is ScanningResult.Captured -> {
        capturedId = result.id
        issue = result.issue
        diagnostics = result.diagnostics
        // A complete capture resets the session so the next frame starts a fresh scan, while a
        // partial capture keeps the session's accumulated state.
        if (result.isComplete) {
          session.reset()
        }
      }

      is ScanningResult.Localized -> {
        localizedId = result.id
        issue = result.issue
        diagnostics = result.diagnostics
      }

      is ScanningResult.None -> {
        issue = result.issue
        diagnostics = result.diagnostics
      }

      is ScanningResult.Error -> {
        // Scan errors are stored with type INITIALIZATION_ERROR, because createError always uses
        // that type.
        error = createError(result.message)
      }
    }
  }

  private fun NativeImageBuffer.asInputImage(): InputImage {
    // ARGB frames are copied into a Bitmap, while YUV frames are wrapped as an Android media
    // image.
    return when (format) {
      ImageBufferFormat.ARGB -> asBitmapImage()
      ImageBufferFormat.YUV -> asCameraImage()
    }
  }

  private fun NativeImageBuffer.asCameraImage(): InputImage {
    val androidImage = NativeImageBufferAdapter(
      yuvBuffer = this,
    )
    return InputImage.createFromAndroidMediaImage(androidImage)
  }

  private fun NativeImageBuffer.asBitmapImage(): InputImage {
    // copyPixelsFromBuffer fills the ARGB_8888 bitmap from the bytes of toBitmap, so those bytes
    // must cover width × height × 4.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

    val byteBuffer = ByteBuffer.wrap(toBitmap())
    bitmap.copyPixelsFromBuffer(byteBuffer)
    return InputImage.createFromBitmap(bitmap)
  }

  // A soft reset clears only the cached results; a hard reset also resets the session, but only
  // when it exists.
  override fun reset(hardReset: Boolean) = runBlocking {
    if (isInitialized && hardReset) {
      session.reset()
    }
    capturedId = null
    localizedId = null
    issue = null
    error = null
    diagnostics = null
    // Unit makes the runBlocking block, and so the override, return Unit.
    Unit
  }

  override fun deinitialize() = runBlocking {
    // Cancels any pending initialization before the session and SDK are closed. The scope stays
    // usable, so a later updateSettings can initialize again.
    initializationJob?.cancel()
    // Both branches clear the same flags, but only an initialized backend has a session and SDK to
    // close.
    if (!isInitialized) {
      isInitialized = false
      initializationError = null
      hasReportedInitError = false
    } else {
      session.close()
      blinkIdSdk.close()
      isInitialized = false
      initializationError = null
      hasReportedInitError = false
    }
  }

  override fun setDetectionOnlyMode(detectionOnlyMode: Boolean) {
    // not supported by viz backend
  }

  // Polls every 50 ms for up to 40 attempts and returns as soon as initialization succeeds or
  // records an error. With no outcome it returns false after about 2000 ms.
  private suspend fun awaitInitialization(): Boolean {
    repeat(INITIALIZATION_MAX_ATTEMPTS) {
      if (isInitialized || initializationError != null) {
        return isInitialized
      }
      delay(INITIALIZATION_CHECK_INTERVAL_MS)
    }
    return isInitialized
  }

  @VisibleForTesting
  internal var deviceAbi: String = Build.SUPPORTED_ABIS.first()

  private fun isDeviceAbiSupported(): Boolean {
    return SUPPORTED_ABIS.contains(deviceAbi)
  }

  private fun Throwable?.isUnsupportedVersionException(): Boolean {
    // A null throwable or a null message counts as not a version error.
    val message = this?.message ?: return false
    return message.matches(UNSUPPORTED_BLINK_ID_VERSION_ERROR_REGEX)
  }

  private fun createError(message: String): NativeIdCaptureBackendError {
    return NativeIdCaptureBackendError.create(
      type = NativeIdCaptureBackendErrorType.INITIALIZATION_ERROR,
      message = message,
    )
  }

  internal companion object {
    private val SUPPORTED_ABIS = listOf("arm64-v8a", "armeabi-v7a")
    private val UNSUPPORTED_BLINK_ID_VERSION_ERROR_REGEX =
      Regex("This license is invalid for version .+")
    private const val UNSUPPORTED_ABI_MESSAGE =
      "x86 and x86_64 ABIs are not supported for ID scanning."

    /**
     * (2 × 1000) / 50 = 40 attempts, which at the 50 ms interval gives a wait of about two
     * seconds.
     */
    private const val INITIALIZATION_MAX_ATTEMPTS = (2 * 1000) / 50
    private const val INITIALIZATION_CHECK_INTERVAL_MS = 50L
  }
}
