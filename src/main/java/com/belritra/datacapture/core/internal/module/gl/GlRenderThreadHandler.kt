/*
 * Runs render-thread commands for GlRenderThread on that thread's looper, choosing each by
 * message.what. Message 5 creates the EGL context, an external OES texture and the SurfaceTexture
 * that feeds it. Message 1 hands that SurfaceTexture to a caller's callback, and message 6 builds
 * an EGL window surface for a new output SurfaceTexture. Messages 3 and 4 post Choreographer frame
 * callbacks, and message 2 releases everything. Messages 1 and 6 reach state from message 5
 * through safe calls, so if they arrive before it they do nothing, except that message 1 still
 * stores the surface size.
 */
package com.belritra.datacapture.core.internal.module.gl

import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.os.Handler
import android.os.Message
import com.belritra.datacapture.core.common.geometry.Size2
import com.belritra.datacapture.core.internal.module.ui.video.NativeCopiedCameraTexture
import com.belritra.datacapture.core.logger.GlRenderThreadDisposedEvent
import com.belritra.datacapture.core.logger.GlRenderThreadObtainSurfaceEvent
import com.belritra.datacapture.core.logger.GlRenderThreadPreparedEvent
import com.belritra.datacapture.core.logger.SdcLogger
import java.lang.ref.WeakReference

internal class GlRenderThreadHandler(renderThread: GlRenderThread) :
    Handler(renderThread.looper) {

    /**
     * This is a weak reference, so queued messages do not keep the thread object alive; once that
     * object is collected, handleMessage ignores every message.
     */
    val renderThread: WeakReference<GlRenderThread> =
        WeakReference(renderThread)

    override fun handleMessage(message: Message) {
        renderThread.get()?.let { thread ->
            when (message.what) {
                // Schedule a delayed frame callback
                4 -> {
                    // message.obj must be a Long here and is used as the delay in milliseconds;
                    // any other type throws a ClassCastException.
                    thread.choreographer?.postFrameCallbackDelayed(thread, message.obj as Long)
                }
                // Prepare the GL context and the external camera texture
                5 -> {
                    thread.isDisposed.set(false)
                    val eglCore = EglCore()
                    thread.eglCore = eglCore
                    // The context must be current before glGenTextures and glTexParameteri, which
                    // act on the current context.
                    eglCore.makeCurrent()
                    val textures = IntArray(1)
                    GLES20.glGenTextures(1, textures, 0)
                    val textureId = textures[0]
                    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
                    GLES20.glTexParameteri(
                        GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                        GLES20.GL_TEXTURE_MIN_FILTER,
                        GLES20.GL_LINEAR
                    )
                    GLES20.glTexParameteri(
                        GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                        GLES20.GL_TEXTURE_MAG_FILTER,
                        GLES20.GL_LINEAR
                    )
                    GLES20.glTexParameteri(
                        GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                        GLES20.GL_TEXTURE_WRAP_S,
                        GLES20.GL_CLAMP_TO_EDGE
                    )
                    GLES20.glTexParameteri(
                        GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                        GLES20.GL_TEXTURE_WRAP_T,
                        GLES20.GL_CLAMP_TO_EDGE
                    )
                    thread.textureId = textureId
                    // The SurfaceTexture is bound to the new external texture, so the frames it
                    // receives are sampled from textureId.
                    val surfaceTexture = SurfaceTexture(thread.textureId)
                    thread.surfaceTexture = surfaceTexture
                    surfaceTexture.setOnFrameAvailableListener(FrameAvailableListener(thread))
                    val event = GlRenderThreadPreparedEvent(
                        thread.eventInfo(),
                    )
                    SdcLogger.get().onEvent(event)
                }
                // Hand the surface texture to the requester
                1 -> {
                    val result = message.obj as GlRenderThread.SurfaceTextureData
                    thread.surfaceSize = Size2(result.width, result.height)
                    // Makes the context current before the callback runs; if preparation has not
                    // happened yet, surfaceTexture is null and the callback is never called.
                    thread.eglCore?.makeCurrent()
                    thread.surfaceTexture?.let {
                        result.callback(it)
                    }
                    val event = GlRenderThreadObtainSurfaceEvent(
                        thread.eventInfo(),
                    )
                    SdcLogger.get().onEvent(event)
                }
                // Switch rendering to a new surface texture
                6 -> {
                    val surfaceTexture = message.obj as SurfaceTexture
                    // An inactive thread leaves the current EGL surface and lastTexture untouched.
                    if (!thread.isActive.get()) {
                        return
                    }
                    // Releases the previous EGL surface before creating one for the new
                    // SurfaceTexture, so only one window surface is held at a time.
                    thread.eglCore?.releaseSurface(thread.eglSurface)
                    thread.eglCore?.makeCurrent()
                    thread.eglSurface = thread.eglCore?.createSurface(surfaceTexture)
                    thread.lastTexture = surfaceTexture
                }
                // Dispose all GL resources
                2 -> {
                    // Drops queued frames and releases the GL resources of every copied texture
                    // while eglCore still exists, before eglCore is released further down.
                    thread.textureBuffer.run {
                        pendingFrames.clear()
                        copiedTextures.forEach(NativeCopiedCameraTexture::releaseGlResources)
                        copiedTextures.clear()
                        currentFrame = null
                        previousFrame = null
                    }
                    // Reset metrics and timestamp
                    val frameStats = thread.frameStats
                    // Resets both sample windows and the timestamp under the frameStats lock, so
                    // code that locks the same object never sees a partial reset.
                    synchronized(frameStats) {
                        frameStats.primary.run {
                            samples.clear()
                            sum = 0.0
                            isReady = false
                        }
                        frameStats.secondary.run {
                            samples.clear()
                            sum = 0.0
                            isReady = false
                        }
                        frameStats.lastTimestamp = 0
                    }
                    thread.pendingFrame.set(false)
                    // Detaches the frame listener before releasing the SurfaceTexture, so no
                    // further frame callback refers to it.
                    thread.surfaceTexture?.setOnFrameAvailableListener(null)
                    thread.surfaceTexture?.release()
                    thread.surfaceTexture = null
                    thread.eglCore?.release()
                    thread.eglCore = null
                    // The thread is marked disposed only after all of its resources are released.
                    thread.isDisposed.set(true)
                    val event = GlRenderThreadDisposedEvent(
                        thread.eventInfo(),
                    )
                    SdcLogger.get().onEvent(event)
                }
                // Schedule the next frame callback
                3 -> {
                    thread.choreographer?.postFrameCallback(thread)
                }
                else -> {}
            }
        }
    }
}
