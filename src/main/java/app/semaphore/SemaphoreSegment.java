/*
 * A Segment of semaphore slots. Each segment holds an atomic array of SemaphoreConfig.segmentSize
 * slots. Cancelling a waiter overwrites its slot with the cancelled marker and then reports the
 * cleaned slot to the base Segment.
 */
package app.semaphore;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

import concurrent.Segment;

public final class SemaphoreSegment extends Segment {

    public final AtomicReferenceArray slots;

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
        // Slots start as null, and the array length matches getSegmentSize so indexes from the
        // base class stay in range.
        this.slots = new AtomicReferenceArray(SemaphoreConfig.segmentSize);
    }

    @Override
    public final int getSegmentSize() {
        return SemaphoreConfig.segmentSize;
    }

    @Override
    public final void markCancelled(int index, CoroutineContext context) {
        this.slots.set(index, SemaphoreConfig.cancelled);
        onSlotCleaned();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SemaphoreSegment[id=");
        sb.append(this.id);
        sb.append(", hashCode=");
        sb.append(hashCode());
        sb.append(']');
        return sb.toString();
    }
}
