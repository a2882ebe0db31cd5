package concurrent;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.coroutines.CoroutineContext;

/**
 * A numbered block of slots in a chain of segments, counting the slots that were cleaned.
 */
public abstract class Segment {
    public final long id;
    public final Segment prev;
    public final int pointers;
    public final AtomicInteger cleanedSlots = new AtomicInteger();

    public Segment(long id, Segment prev, int pointers) {
        this.id = id;
        this.prev = prev;
        this.pointers = pointers;
    }

    public abstract int getSegmentSize();

    public abstract void markCancelled(int index, CoroutineContext context);

    public void onSlotCleaned() {
        cleanedSlots.incrementAndGet();
    }
}
