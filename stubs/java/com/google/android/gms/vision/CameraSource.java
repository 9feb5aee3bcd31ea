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
 * detector. There is no preview to draw and no torch; the flash mode is kept for the caller.
 */
public class CameraSource {

    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_FACING_FRONT = 1;

    private final Context context;
    private final Detector<?> detector;
    private final int facing;
    private final Size requestedSize;
    private final float fps;
    private ImageCamera camera;
    private Size previewSize;
    private String flashMode;

    private CameraSource(Builder builder) {
        context = builder.context;
        detector = builder.detector;
        facing = builder.facing;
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
            long started = System.currentTimeMillis();
            camera = ImageCamera.open(fps, frame -> {
                synchronized (CameraSource.this) {
                    if (camera == null) {
                        return;
                    }
                    previewSize = new Size(frame.width, frame.height);
                }
                detector.receiveFrame(new Frame.Builder()
                        .setImageData(ByteBuffer.wrap(frame.nv21), frame.width, frame.height, ImageFormat.NV21)
                        .setTimestampMillis(System.currentTimeMillis() - started)
                        .build());
            });
        }
        return this;
    }

    /** The holder is where the picture would be drawn; the stand-in draws none. */
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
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

    public int getCameraFacing() {
        return facing;
    }

    /** Torch modes as android.hardware.Camera.Parameters names them; the stand-in camera has no light. */
    public boolean setFlashMode(String mode) {
        flashMode = mode;
        return true;
    }

    public String getFlashMode() {
        return flashMode;
    }

    public static class Builder {
        private final Context context;
        private final Detector<?> detector;
        private int facing = CAMERA_FACING_BACK;
        private int width = 1024;
        private int height = 768;
        private float fps = 30f;

        public Builder(Context context, Detector<?> detector) {
            if (context == null) {
                throw new IllegalArgumentException("No context supplied.");
            }
            if (detector == null) {
                throw new IllegalArgumentException("No detector supplied.");
            }
            this.context = context;
            this.detector = detector;
        }

        public Builder setFacing(int facing) {
            if (facing != CAMERA_FACING_BACK && facing != CAMERA_FACING_FRONT) {
                throw new IllegalArgumentException("Invalid camera: " + facing);
            }
            this.facing = facing;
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
