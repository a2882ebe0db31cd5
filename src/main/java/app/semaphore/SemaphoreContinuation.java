/*
 * Wraps a CancellableContinuationImpl so that a semaphore waiter can be driven through both the
 * continuation and waiter interfaces. Most methods pass straight through to the wrapped
 * continuation. tryResume alone adds behaviour: it attaches a SemaphoreCancellation built from the
 * owning semaphore, and on success it writes this wrapper's owner into the semaphore's owner
 * field.
 */
package app.semaphore;

import kotlin.jvm.functions.Function1;

import coroutines.CancelHandler;
import coroutines.CancellableContinuation;
import coroutines.CancellableContinuationImpl;
import coroutines.Waiter;

import kotlin.coroutines.CoroutineContext;

import internal.Symbol;

import kotlin.Unit;

import concurrent.Segment;

public final class SemaphoreContinuation implements CancellableContinuation, Waiter {

    public final CancellableContinuationImpl continuation;
    public final Object owner;
    public final Semaphore semaphore;


    public SemaphoreContinuation(Semaphore semaphore, CancellableContinuationImpl continuation) {
        this.semaphore = semaphore;
        this.continuation = continuation;
        // The owner is always null here, so a successful tryResume stores null as the semaphore's
        // owner.
        this.owner = null;
    }

    @Override
    public final void invokeOnCancellation(Segment segment, int index) {
        continuation.invokeOnCancellation(segment, index);
    }

    @Override
    public final Symbol tryResume(Object value, Function1 onCancellationRelease) {
        // The handler is always a new SemaphoreCancellation for this semaphore and wrapper, with 1
        // as its last argument. The value is cast to Unit, so any other type throws
        // ClassCastException.
        Symbol tryResumeResult = continuation.tryResumeWithHandler((Unit) value, new SemaphoreCancellation(this.semaphore, this, 1));
        // A non-null Symbol means this resume was claimed; only then is the owner recorded.
        if (tryResumeResult != null) {
            Semaphore.ownerUpdater.set(this.semaphore, this.owner);
        }
        return tryResumeResult;
    }

    @Override
    public final Symbol tryResumeWithException(Throwable cause) {
        return continuation.tryResumeWithException(cause);
    }

    @Override
    public final void registerCancelHandler(CancelHandler handle) {
        continuation.registerCancelHandler(handle);
    }

    @Override
    public final boolean cancel(Throwable cause) {
        return continuation.cancel(cause);
    }

    @Override
    public final void completeResume(Object token) {
        continuation.completeResume(token);
    }

    @Override
    public final CoroutineContext getContext() {
        return continuation.context;
    }

    @Override
    public final void resumeWith(Object result) {
        continuation.resumeWith(result);
    }
}
