package com.belritra.djinni;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Frees the native object behind a proxy once the proxy is garbage collected: a daemon thread
 * calls the static {@code nativeDestroy(long)} of the proxy's class with the proxy's handle.
 */
public final class NativeObjectManager {

    private static final ReferenceQueue<Object> queue = new ReferenceQueue<>();
    // Keeps the references themselves reachable until they are enqueued.
    private static final Set<NativeReference> references = Collections.synchronizedSet(new HashSet<>());
    private static Thread cleaner;

    private NativeObjectManager() {
    }

    /**
     * Registers a proxy and its native handle.
     */
    public static void register(Object javaObject, long nativeRef) {
        references.add(new NativeReference(javaObject, nativeRef));
        startCleaner();
    }

    private static synchronized void startCleaner() {
        if (cleaner != null) {
            return;
        }
        cleaner = new Thread(() -> {
            while (true) {
                try {
                    NativeReference reference = (NativeReference) queue.remove();
                    references.remove(reference);
                    reference.destroy();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "NativeObjectManager");
        cleaner.setDaemon(true);
        cleaner.start();
    }

    private static final class NativeReference extends PhantomReference<Object> {

        private final Class<?> proxyClass;
        private final long nativeRef;

        NativeReference(Object javaObject, long nativeRef) {
            super(javaObject, queue);
            this.proxyClass = javaObject.getClass();
            this.nativeRef = nativeRef;
        }

        void destroy() {
            try {
                Method nativeDestroy = proxyClass.getMethod("nativeDestroy", long.class);
                nativeDestroy.invoke(null, nativeRef);
            } catch (ReflectiveOperationException | LinkageError e) {
                // A class without the method, or an engine that is not loaded, leaves nothing to free.
            }
        }
    }
}
