package app.semaphore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Mode 1: gives the permit back to the semaphore when a resumed waiter is cancelled.
 */
public final class SemaphoreCancellation implements Function1<Throwable, Unit> {
    public final Semaphore semaphore;
    public final SemaphoreContinuation continuation;
    public final int mode;

    public SemaphoreCancellation(Semaphore semaphore, SemaphoreContinuation continuation, int mode) {
        this.semaphore = semaphore;
        this.continuation = continuation;
        this.mode = mode;
    }

    @Override
    public Unit invoke(Throwable cause) {
        semaphore.release();
        return Unit.INSTANCE;
    }
}
