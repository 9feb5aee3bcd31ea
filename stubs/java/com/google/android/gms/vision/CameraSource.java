package com.google.android.gms.vision;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.view.SurfaceHolder;

import com.google.android.gms.common.images.Size;

import java.io.IOException;
import java.nio.ByteBuffer;

import stubcamera.ImageCamera;

/**
 * Stand-in for Mobile Vision's CameraSource: while started, the frames of the camera stand-in
 * (stubcamera.ImageCamera: the image file named by the system property camera.image) go to the
 * detector. There is no preview to draw and no torch.
 */
public class CameraSource {

    public static final int CAMERA_FACING_BACK = 0;

    private final Context context;
    private final Detector<?> detector;
    private final Size requestedSize;
    private final float fps;
    private ImageCamera camera;
    private Size previewSize;

    private CameraSource(Builder builder) {
        context = builder.context;
        detector = builder.detector;
        requestedSize = new Size(builder.width, builder.height);
        fps = builder.fps;
    }

    public CameraSource start() throws IOException {
        synchronized (this) {
            if (camera != null) {
                return this;
            }
            if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("camera permission not granted");
            }
            camera = ImageCamera.open(fps, frame -> {
                synchronized (CameraSource.this) {
                    if (camera == null) {
                        return;
                    }
                    previewSize = new Size(frame.width, frame.height);
                }
                detector.receiveFrame(new Frame.Builder()
                        .setImageData(ByteBuffer.wrap(frame.nv21), frame.width, frame.height, ImageFormat.NV21)
                        .build());
            });
        }
        return this;
    }

    /**
     * The holder is where the picture would be drawn; the stand-in draws none. As a camera gives
     * no preview on a holder whose surface isn't created yet (the host's holder then has none),
     * it then reads no frames either.
     */
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        if (surfaceHolder.getSurface() == null) {
            return this;
        }
        return start();
    }

    public void stop() {
        synchronized (this) {
            if (camera != null) {
                camera.close();
                camera = null;
            }
        }
    }

    public void release() {
        stop();
        detector.release();
    }

    /** The size of the last frame, or the size asked for before the first. */
    public synchronized Size getPreviewSize() {
        return previewSize != null ? previewSize : requestedSize;
    }

    /** Torch modes as android.hardware.Camera.Parameters names them; the stand-in camera has no light to set. */
    public boolean setFlashMode(String mode) {
        return false;
    }

    public static class Builder {
        private final Context context;
        private final Detector<?> detector;
        private int width = 1024;
        private int height = 768;
        private float fps = 30f;

        public Builder(Context context, Detector<?> detector) {
            this.context = context;
            this.detector = detector;
        }

        /** The stand-in has one camera, the back one. */
        public Builder setFacing(int facing) {
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            this.fps = fps;
            return this;
        }

        public Builder setAutoFocusEnabled(boolean enabled) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(this);
        }
    }
}
