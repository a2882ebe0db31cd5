package coroutines;

/**
 * Runs when a continuation is cancelled.
 */
public interface CancelHandler {
    void invoke(Throwable cause);
}
