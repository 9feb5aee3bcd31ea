package com.belritra.djinni.ext;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A Future used to return async function results. This is similar to
 * <code>java.util.concurrent.Future</code> but adds the <code>then</code> function
 * to add continuations (just like in JavaScript). Your may call get() to wait for
 * the result synchronously.
 * <p>
 * Note that this Future returned must be set on one side exactly once, otherwise
 * you may encounter deadlocks.
 * <p>
 * Also note that there is currently only one continuation possible for each object,
 * that is, only one call to <code>then</code>. Make sure to create a model that does
 * not require multiple continuations or to work around this limitation.
 *
 * @param <T> The type of the value that can be set on this future.
 */
public class Future<T> implements java.util.concurrent.Future<T>
{
    @FunctionalInterface
    public interface FutureHandler<U>
    {
        // made an interface with exception handling in order to properly track exceptions thrown
        // inside the handling code.
        // Needs the java.lang.reflect.UndeclaredThrowableException wrapper if used in the wrong scope!
        void handleResult(Future<U> f) throws Throwable;
    }

    @FunctionalInterface
    public interface FutureHandlerWithReturn<U, R>
    {
        // made an interface with exception handling in order to properly track exceptions thrown
        // inside the handling code.
        // Needs the java.lang.reflect.UndeclaredThrowableException wrapper if used in the wrong scope!
        R handleResult(Future<U> f) throws Throwable;
    }

    /**
     * get() and then() null this reference. After that, any method here that locks it throws
     * NullPointerException, so each Future serves one get or then.
     */
    private AtomicReference<SharedState<T>> _sharedState;

    Future(SharedState<T> sharedState)
    {
        this._sharedState = new AtomicReference<SharedState<T>>(sharedState);
    }

    /**
     * Implementation method for <code>java.util.concurrent.Future.get</code>.
     * This function closes the future - that is - after this function call
     * this java.util.concurrent.Future has been invalidated and cannot be
     * used anymore.
     * If you need to retrieve the value more than once, wrap the value T in
     * an <code>AtomicReference</code> and keep that AtomicReference around.
     */
    @Override
    public T get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException
    {
        T value = null;
        // Takes sole ownership of the state. A second get or then on this object locks on null and
        // throws NullPointerException.
        SharedState<T> sharedState = this._sharedState.getAndSet(null);
        synchronized (sharedState)
        {
            // This is converted once. A zero timeout reaches Object.wait(0), which waits until
            // notified.
            final long timeInMillis = timeUnit.toMillis(timeout);
            final long deadline = System.nanoTime() + timeUnit.toNanos(timeout);
            // This loops because wait can return while the state is still not ready, and each pass
            // waits again for the time that is left.
            while (!sharedState.isReady())
            {
                long waitMillis = timeInMillis;
                if (0 != timeInMillis)
                {
                    final long remaining = deadline - System.nanoTime();
                    if (remaining <= 0)
                    {
                        throw new TimeoutException();
                    }
                    waitMillis = Math.max(1L, TimeUnit.NANOSECONDS.toMillis(remaining));
                }
                // wait releases the monitor, so the completing side can lock the state, fill it
                // and notify.
                sharedState.wait(waitMillis);
            }
            // An exception on the state wins over any value, and the cause keeps the original
            // throwable.
            if (null != sharedState.exception)
            {
                // wrap into an ExecutionException as requested in the specification
                throw new ExecutionException(sharedState.exception.getMessage(), sharedState.exception);
            }
            value = sharedState.value;
        }
        return value;
    }

    /**
     * Check if the Async result has arrived.
     * @return <code>true</code> if the result has arrived.
     */
    @Override
    public boolean isDone() {
        return this.isReady();
    }

    /**
     * Check if the Async result has arrived.
     * @return <code>true</code> if the result has arrived.
     */
    public boolean isReady() {
        // This uses get rather than getAndSet, so checking does not consume the future. After get
        // or then it throws NullPointerException.
        SharedState<T> sharedState = this._sharedState.get();
        synchronized (sharedState)
        {
            return sharedState.isReady();
        }
    }

    /**
     * Sets a handler function (continuation) to be call when the result
     * arrives.
     * @param handler <code>FutureHandler</code>: Either a lambda or an
     *                instance of a class implementing
     *                <code>FutureHandler</code>.
     * @return The <code>Future</code> to wait for this handler to be called.
     */
    public Future<Void> then(final FutureHandler<T> handler) {
        final Promise<Void> promise = new Promise<>();
        final Future<Void> future = promise.getFuture();

        // Any Throwable from the handler becomes the returned future's exception, so it never
        // reaches the thread that completes this state.
        final SharedState.Continuation handlerWrapper = new SharedState.Continuation() {
            @Override
            public void handleResult(SharedState<?> state) {
                @SuppressWarnings("unchecked")
                SharedState<T> typedState = (SharedState<T>)state;
                try {
                    // This builds a fresh Future over the same state, so the handler can call
                    // get() once without touching this object.
                    handler.handleResult(new Future<T>(typedState));
                    promise.setValue(null);
                } catch(Throwable e) {
                    promise.setException(e);
                }
            }
        };

        // Must copy this reference for thread safety when checking the
        // sharedState. After that line sharedState will be null, it is
        // assumed that this call is the only call that will cancel this
        // Future.
        SharedState<T> sharedState = this._sharedState.getAndSet(null);
        // Use our own SharedState for checking because of thread safety.
        SharedState<T> checkedSharedState = null;
        // The ready check and the handler store share one lock, so the handler is either stored or
        // run below, never both.
        synchronized (sharedState)
        {
            // we don't require thread safety for the result check, if the
            // continuation is set, it will be taken.
            if (sharedState.isReady())
            {
                checkedSharedState = sharedState;
            }
            else
            {
                sharedState.handler = handlerWrapper;
            }
        }
        if (null != checkedSharedState)
        {
            // This runs on the caller's thread and outside the lock, so a slow handler does not
            // hold this state's monitor.
            handlerWrapper.handleResult(checkedSharedState);
        }

        // This is returned at once and completes only after the handler has run.
        return future;
    }

    /**
     * Sets a handler function (continuation) to be call when the result
     * arrives.
     * @param handler <code>FutureHandlerWithReturn</code>: Either a lambda or an
     *                instance of a class implementing
     *                <code>FutureHandlerWithReturn</code>.
     * @return The <code>Future</code> that will receive the result of the handler.
     */
    public<R> Future<R> then(final FutureHandlerWithReturn<T, R> handler) {
        final Promise<R> promise = new Promise<R>();
        final Future<R> future = promise.getFuture();

        // The handler's return value becomes the returned future's value, and any Throwable
        // becomes its exception.
        final SharedState.Continuation handlerWrapper = new SharedState.Continuation() {
            @Override
            public void handleResult(SharedState<?> state) {
                @SuppressWarnings("unchecked")
                SharedState<T> typedState = (SharedState<T>)state;
                try {
                    final R handlerReturnValue = handler.handleResult(new Future<T>(typedState));
                    promise.setValue(handlerReturnValue);
                } catch(Throwable e) {
                    promise.setException(e);
                }
            }
        };

        // Must copy this reference for thread safety when checking the
        // sharedState. After that line sharedState will be null, it is
        // assumed that this call is the only call that will cancel this
        // Future.
        final SharedState<T> sharedState = this._sharedState.getAndSet(null);
        // We use this SharedState to check the result;
        SharedState<T> checkedSharedState = null;
        // The ready check and the handler store share one lock, so the handler is either stored or
        // run below, never both.
        synchronized (sharedState)
        {
            // we don't require thread safety for the result check, if the
            // continuation is set, it will be taken.
            if (sharedState.isReady())
            {
                checkedSharedState = sharedState;
            }
            else
            {
                sharedState.handler = handlerWrapper;
            }
        }
        if (null != checkedSharedState)
        {
            // This runs on the caller's thread and outside the lock.
            handlerWrapper.handleResult(checkedSharedState);
        }

        return future;
    }

    /**
     * Blocks synchronously until a result arrives and returns the result or null
     * if no result arrives, which may be the case once this future has gone out
     * of scope.
     * @return The result.
     * @throws ExecutionException in case an unchecked java exception occured. See <code>cause</code> for details.
     */
    @Override
    public T get() throws InterruptedException, ExecutionException
    {
        try
        {
            // Zero means Object.wait(0) with no time limit. The null below is returned only if a
            // TimeoutException comes out.
            return this.get(0, TimeUnit.MILLISECONDS);
        }
        catch (TimeoutException e)
        {
            return null;
        }
    }

    /**
     * No implementation for cancelling futures is currently present.
     * @return Always returns false.
     */
    @Override
    public boolean cancel(boolean b) {
        // Cancelling does nothing, and a pending result still arrives.
        return false;
    }

    /**
     * No implementation for cancelling futures is currently present.
     * @return Always returns false.
     */
    @Override
    public boolean isCancelled() {
        return false;
    }
}
