/*
 * Starts a camera2 capture session with two outputs: a texture preview surface sized to a
 * supported preview resolution, and an image reader whose frames go to a frame callback.
 * configurePreviewSurface must run first, because its surface is a session output and a target of
 * the capture request. openCaptureSession wires the reader, listener, request and session callback
 * to one handler, then asks the device for the session. Setup errors are reported through the
 * frame callback as an internal error rather than thrown.
 */
package com.belritra.datacapture.core.internal.module.source.api2

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.params.OutputConfiguration
import android.hardware.camera2.params.SessionConfiguration
import android.os.Handler
import android.util.Rational
import android.util.Size
import android.view.Surface
import kotlin.math.min

internal class CameraSessionStarter {

    companion object {
        /**
         * Shared by all instances; it builds the image reader and the session parameters for every
         * session.
         */
        private val imageReaderFactory = ImageReaderFactory()

        fun configurePreviewSurface(
            previewSurfaceHolder: PreviewSurfaceHolder,
            previewResolutions: List<Size>,
            targetFrameSize: FrameSize
        ): Surface {
            // Rational equality compares reduced fractions, so 1920x1080 and 1280x720 both equal a
            // 16/9 target.
            val targetAspectRatio = Rational(targetFrameSize.width, targetFrameSize.height)
            val targetShortestSide = targetFrameSize.shortestSide

            val orderedSizes = previewResolutions.sortedWith(PreviewSizeComparator())

            // The first pass accepts an exact size match, or any size with the same aspect ratio
            // whose shorter side is at least the target's. For example, a 1280x720 target accepts
            // 1920x1080 (16/9, 1080 >= 720) but not 1440x1080 (4/3). A zero target shortest side
            // disables the ratio match.
            val size: Size = orderedSizes.find { size ->
                if (Size(targetFrameSize.width, targetFrameSize.height) == size) {
                    return@find true
                }
                val sizeAspectRatio = Rational(size.width, size.height)
                val shortestSide = min(size.width, size.height)
                sizeAspectRatio == targetAspectRatio &&
                        targetShortestSide != 0 && shortestSide >= targetShortestSide
            } ?: run {
                // Fall back to the closest aspect ratio that is still large enough
                val targetAspectRatioFloat = targetAspectRatio.floatValue()
                val sizeComparator = AspectRatioComparator(targetAspectRatioFloat)
                orderedSizes
                    .sortedWith(sizeComparator)
                    .firstOrNull { size ->
                        val shortestSide = min(size.width, size.height)
                        // Only sizes at least as large as the target on the short side qualify; if
                        // none does, openCaptureSession catches the exception and reports an
                        // internal error.
                        shortestSide >= targetShortestSide
                    } ?: throw IllegalArgumentException("No preview resolution is large enough")
            }

            val textureSurfaceHolder = previewSurfaceHolder as TexturePreviewSurfaceHolder
            // The texture's buffers take the chosen resolution, so the preview surface produces
            // frames at that size.
            textureSurfaceHolder.surfaceTexture.setDefaultBufferSize(size.width, size.height)
            return textureSurfaceHolder.surface
        }
    }

    fun openCaptureSession(
        handler: Handler,
        cameraDevice: CameraDevice,
        cameraInfo: CameraInfo,
        previewSurfaceHolder: PreviewSurfaceHolder,
        frameSize: FrameSize,
        frameCallback: FrameCallback
    ) {
        try {
            val previewResolutions = (cameraInfo as CameraInfoImpl).getAvailablePreviewResolutions()
            val previewSurface = configurePreviewSurface(
                previewSurfaceHolder,
                previewResolutions,
                frameSize
            )

            val imageReader = imageReaderFactory.buildImageReader(frameSize)
            // The reader's frames reach the frame callback through this adapter, on the handler's
            // thread.
            val imageReaderListener = FrameCallbackAdapter(frameCallback)
            imageReader.setOnImageAvailableListener(imageReaderListener, handler)

            val frameSurface = imageReader.surface

            val captureRequestBuilder = CaptureRequestFactory.createCprCaptureRequest(
                cameraDevice,
                previewSurface,
                frameSurface,
            )
            val sessionParameters = imageReaderFactory.buildSessionParameters(
                cameraDevice,
                previewSurface
            )
            val sessionStateCallback = CameraSessionCallback(
                frameCallback,
                cameraDevice,
                previewSurface,
                imageReader,
                imageReaderListener,
                handler,
                sessionParameters,
            )

            val sessionConfigApi28 = SessionConfiguration(
                SessionConfiguration.SESSION_REGULAR,
                listOf(
                    OutputConfiguration(previewSurface),
                    OutputConfiguration(imageReader.surface)
                ),
                HandlerExecutor(handler),
                sessionStateCallback
            ).apply {
                // The built capture request becomes the session parameters, so the device can
                // apply them when it configures the session.
                this.sessionParameters = captureRequestBuilder.build()
            }

            // Session creation is asynchronous; success or failure arrives later in the session
            // state callback, through the handler's executor.
            cameraDevice.createCaptureSession(sessionConfigApi28)
        } catch (cameraError: CameraAccessException) {
            cameraError.printStackTrace()
            (frameCallback as FrameCallbackImpl).onError(CameraError.INTERNAL_ERROR)
        } catch (illegalArgumentException: IllegalArgumentException) {
            illegalArgumentException.printStackTrace()
            (frameCallback as FrameCallbackImpl).onError(CameraError.INTERNAL_ERROR)
        } catch (illegalStateException: IllegalStateException) {
            illegalStateException.printStackTrace()
            (frameCallback as FrameCallbackImpl).onError(CameraError.INTERNAL_ERROR)
        }
    }
}
