package coroutines;

import concurrent.Segment;

/**
 * A waiter parked in a segment slot, to be marked there when it is cancelled.
 */
public interface Waiter {
    void invokeOnCancellation(Segment segment, int index);
}
