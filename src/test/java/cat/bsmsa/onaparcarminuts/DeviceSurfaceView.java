/*
 * Shadows SurfaceView under Robolectric so that its surface follows the window. A task posted
 * after attach marks the surface created and notifies every callback, and detach marks it
 * destroyed and notifies them again. The holder shares the created flag, and its getSurface
 * returns null while the flag is false.
 */
package cat.bsmsa.onaparcarminuts;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

/**
 * A SurfaceView whose surface comes and goes as on a device: created after the view is attached
 * to its window (on the main looper, after the attaching pass), destroyed when it is detached.
 */
@Implements(SurfaceView.class)
public class DeviceSurfaceView extends ShadowSurfaceView {

    @RealObject private SurfaceView view;
    private boolean created;
    private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
        private final Surface surface = new Surface(new SurfaceTexture(0));

        @Override
        public Surface getSurface() {
            return created ? surface : null;
        }
    };

    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }

    @Implementation
    protected void onAttachedToWindow() {
        view.post(() -> {
            // The isAttachedToWindow check drops a create that a detach has overtaken, and
            // !created keeps a second attach from creating the surface twice.
            if (!created && view.isAttachedToWindow()) {
                created = true;
                // Iterates over a copy so a callback can add or remove callbacks during the loop
                // without a ConcurrentModificationException.
                for (SurfaceHolder.Callback c : new ArrayList<>(getFakeSurfaceHolder().getCallbacks())) {
                    c.surfaceCreated(getFakeSurfaceHolder());
                }
            }
        });
    }

    @Implementation
    protected void onDetachedFromWindow() {
        // Only a surface that was created is reported as destroyed, so a detach that comes before
        // the posted create has run sends no callback.
        if (created) {
            created = false;
            for (SurfaceHolder.Callback c : new ArrayList<>(getFakeSurfaceHolder().getCallbacks())) {
                c.surfaceDestroyed(getFakeSurfaceHolder());
            }
        }
    }
}
