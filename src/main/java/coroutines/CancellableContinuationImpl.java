/*
 * Wraps a Continuation in one atomic state that moves from ACTIVE to a Pending resume, to DONE, or
 * to the cancel cause. A resumer first claims the state with tryResume or tryResumeWithException
 * and gets RESUME_TOKEN, then calls completeResume to deliver; resumeWith skips the token step.
 * cancel succeeds from ACTIVE or Pending: it runs the registered handlers and any pending
 * onCancellation, marks the slot recorded by invokeOnCancellation, and resumes the delegate with
 * the failure.
 */
package coroutines;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import concurrent.Segment;
import internal.Symbol;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

/**
 * A one-shot CancellableContinuation around a plain Continuation: it is resumed or cancelled once.
 */
public class CancellableContinuationImpl implements CancellableContinuation, Waiter {
    /**
     * This token is returned by a successful tryResume and matched by identity in completeResume.
     */
    public static final Symbol RESUME_TOKEN = new Symbol("RESUME_TOKEN", 4);
    private static final Object ACTIVE = new Symbol("ACTIVE", 4);
    private static final Object DONE = new Symbol("DONE", 4);

    /** A resume that was granted a token and waits for completeResume. */
    private static final class Pending {
        final Object result;
        final Function1 onCancellation;

        Pending(Object result, Function1 onCancellation) {
            this.result = result;
            this.onCancellation = onCancellation;
        }
    }

    public final Continuation delegate;
    public final CoroutineContext context;
    /**
     * Every transition is a compareAndSet on this state, so when resumers and cancellers race only
     * one wins; the others get null, false or an exception.
     */
    private final AtomicReference<Object> state = new AtomicReference<>(ACTIVE);
    private final CopyOnWriteArrayList<CancelHandler> handlers = new CopyOnWriteArrayList<>();
    private Segment segment;
    private int segmentIndex;

    public CancellableContinuationImpl(Continuation delegate) {
        this.delegate = delegate;
        this.context = delegate.getContext();
    }

    public Symbol tryResumeWithHandler(Object value, Function1 onCancellation) {
        // A null result means the state was no longer ACTIVE because another resume or a cancel
        // had already claimed it.
        return state.compareAndSet(ACTIVE, new Pending(value, onCancellation)) ? RESUME_TOKEN : null;
    }

    @Override
    public Symbol tryResume(Object value, Function1 onCancellation) {
        return tryResumeWithHandler(value, onCancellation);
    }

    @Override
    public Symbol tryResumeWithException(Throwable cause) {
        return state.compareAndSet(ACTIVE, new Pending(ResultKt.createFailure(cause), null)) ? RESUME_TOKEN : null;
    }

    @Override
    public void completeResume(Object token) {
        Object current = state.get();
        // The state must still be the Pending that the token stands for; if cancel replaced it
        // first, current is the cause, and this throws.
        if (token != RESUME_TOKEN || !(current instanceof Pending) || !state.compareAndSet(current, DONE)) {
            throw new IllegalStateException("no resume is pending for " + token);
        }
        delegate.resumeWith(((Pending) current).result);
    }

    @Override
    public void resumeWith(Object result) {
        if (!state.compareAndSet(ACTIVE, DONE)) {
            throw new IllegalStateException("already resumed or cancelled");
        }
        delegate.resumeWith(result);
    }

    /**
     * An active or resumed but undelivered continuation is cancelled: its handlers run, a pending
     * resume's onCancellation runs, its segment slot is marked, and the cause is delivered.
     */
    @Override
    public boolean cancel(Throwable cause) {
        Object current = state.get();
        // A DONE or already cancelled state returns false, so the handlers run and the delegate is
        // resumed at most once.
        if ((current != ACTIVE && !(current instanceof Pending)) || !state.compareAndSet(current, cause)) {
            return false;
        }
        for (CancelHandler handler : handlers) {
            handler.invoke(cause);
        }
        if (current instanceof Pending && ((Pending) current).onCancellation != null) {
            ((Pending) current).onCancellation.invoke(cause);
        }
        if (segment != null) {
            segment.markCancelled(segmentIndex, context);
        }
        // The delegate receives the cause as a failed result, even if a value was pending.
        delegate.resumeWith(ResultKt.createFailure(cause));
        return true;
    }

    @Override
    public void registerCancelHandler(CancelHandler handler) {
        handlers.add(handler);
    }

    @Override
    public void invokeOnCancellation(Segment segment, int index) {
        // These are plain fields that cancel reads, so only a slot recorded before cancel runs
        // gets marked.
        this.segment = segment;
        this.segmentIndex = index;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }
}
