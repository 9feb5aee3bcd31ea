package stubcamera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

/**
 * Stand-in for the device's camera, which Robolectric doesn't have; the camera stand-ins
 * (com.google.android.gms.vision.CameraSource, me.dm7.barcodescanner.core.BarcodeScannerView)
 * take their frames from here. Each frame is the image file that the system property
 * camera.image names, read afresh (so a user can point the camera at another picture while it
 * runs); without the property or a readable image the camera sees nothing. Frames come as NV21,
 * the preview format of Android cameras, at most FPS a second, on a thread of their own.
 */
public final class ImageCamera {

    public static final String PROPERTY = "camera.image";
    public static final float FPS = 5f;
    private static final String TAG = "ImageCamera";

    /** One picture in NV21: the luminance plane, then the chroma plane (here neutral). */
    public static final class Frame {
        public final byte[] nv21;
        public final int width;
        public final int height;

        Frame(byte[] nv21, int width, int height) {
            this.nv21 = nv21;
            this.width = width;
            this.height = height;
        }
    }

    /** Where the frames go. */
    public interface Receiver {
        void onFrame(Frame frame);
    }

    private final Thread thread;
    private volatile boolean running = true;

    private ImageCamera(float fps, Receiver receiver) {
        long period = (long) (1000 / Math.min(Math.max(fps, 1f), FPS));
        thread = new Thread(() -> {
            while (running) {
                Frame frame = capture();
                if (frame != null && running) {
                    receiver.onFrame(frame);
                }
                try {
                    Thread.sleep(period);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, TAG);
        thread.setDaemon(true);
    }

    /** Starts taking frames at the rate asked for (at most FPS). */
    public static ImageCamera open(float fps, Receiver receiver) {
        ImageCamera camera = new ImageCamera(fps, receiver);
        camera.thread.start();
        return camera;
    }

    public void close() {
        running = false;
        thread.interrupt();
    }

    /** The picture the camera sees now, or null. */
    public static Frame capture() {
        String path = System.getProperty(PROPERTY);
        if (path == null || path.isEmpty()) {
            return null;
        }
        Bitmap bitmap;
        try {
            byte[] bytes = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path));
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (java.io.IOException e) {
            bitmap = null;
        }
        if (bitmap == null) {
            Log.w(TAG, "no image in " + path);
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] nv21 = new byte[width * height + 2 * ((width + 1) / 2) * ((height + 1) / 2)];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            nv21[i] = (byte) ((299 * ((p >> 16) & 0xff) + 587 * ((p >> 8) & 0xff) + 114 * (p & 0xff)) / 1000);
        }
        java.util.Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        return new Frame(nv21, width, height);
    }
}
