package coroutines;

import internal.Symbol;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * A continuation that is resumed in two steps (tryResume gives a token, completeResume delivers)
 * and may be cancelled until it is delivered.
 */
public interface CancellableContinuation extends Continuation {
    Symbol tryResume(Object value, Function1 onCancellation);

    Symbol tryResumeWithException(Throwable cause);

    void registerCancelHandler(CancelHandler handler);

    boolean cancel(Throwable cause);

    void completeResume(Object token);
}
