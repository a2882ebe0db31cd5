/*
 * Drives one SemaphoreContinuation over a Semaphore that starts with no permits, wrapped around a
 * continuation that records every result it is resumed with. The tests check the resume protocol
 * step by step. The first tryResume returns a token and moves semaphore.owner from
 * SemaphoreOwners.noOwner to null. Later resume attempts return null, and completeResume delivers
 * exactly once. A cancel after tryResume but before completion gives the permit back. Further
 * tests check that cancelling marks the registered segment slot and runs handlers, and how
 * Helpers.systemProp applies its mask and range.
 */
package app.semaphore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import util.Helpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.junit.Test;

import coroutines.CancellableContinuationImpl;
import internal.Symbol;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public class SemaphoreTest {
    /**
     * Every resumeWith result lands here, so a test can see whether a value was delivered and how
     * many times.
     */
    final List<Object> delivered = new ArrayList<>();
    final Semaphore semaphore = new Semaphore(0);
    /**
     * JUnit builds a new test object for each method, so every test gets fresh instances: permits
     * start at 0 and delivered starts empty.
     */
    final SemaphoreContinuation waiter = new SemaphoreContinuation(semaphore, new CancellableContinuationImpl(new Continuation<Object>() {
        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            delivered.add(result);
        }
    }));

    @Test
    public void aResumedWaiterGetsItsValueOnceAndTheOwnerIsRecorded() {
        assertSame(SemaphoreOwners.noOwner, semaphore.owner);
        Symbol token = waiter.tryResume(Unit.INSTANCE, null);
        assertNotNull(token);
        assertNull(semaphore.owner);
        // Once the first tryResume has claimed the waiter, both a second resume and an exceptional
        // resume return null instead of a token.
        assertNull(waiter.tryResume(Unit.INSTANCE, null));
        assertNull(waiter.tryResumeWithException(new RuntimeException()));
        waiter.completeResume(token);
        assertEquals(List.of(Unit.INSTANCE), delivered);
        // Once completed, cancel returns false and no permit is handed back, so permits stay at 0.
        assertFalse(waiter.cancel(new CancellationException()));
        assertEquals(0, semaphore.permits.get());
    }

    @Test
    public void aResumedWaiterCancelledBeforeCompletionGivesItsPermitBack() {
        assertNotNull(waiter.tryResume(Unit.INSTANCE, null));
        // Cancelling between tryResume and completeResume succeeds, raises permits from 0 to 1,
        // and delivers a Result.Failure in place of Unit.
        assertTrue(waiter.cancel(new CancellationException()));
        assertEquals(1, semaphore.permits.get());
        assertTrue(delivered.get(0) instanceof Result.Failure);
    }

    @Test
    public void aCancelledWaiterMarksItsSegmentSlotAndRunsItsHandlers() {
        SemaphoreSegment segment = new SemaphoreSegment(0, null, 0);
        List<Throwable> handled = new ArrayList<>();
        // Registers slot 3 of the segment before cancelling, so that cancel can write
        // SemaphoreConfig.cancelled there and count one cleaned slot.
        waiter.invokeOnCancellation(segment, 3);
        waiter.registerCancelHandler(handled::add);
        CancellationException cause = new CancellationException();
        assertTrue(waiter.cancel(cause));
        assertSame(SemaphoreConfig.cancelled, segment.slots.get(3));
        assertEquals(1, segment.cleanedSlots.get());
        assertEquals(List.of(cause), handled);
        // A cancelled waiter can no longer be resumed, and since it took no permit, its cancel
        // leaves permits at 0.
        assertNull(waiter.tryResume(Unit.INSTANCE, null));
        assertEquals(0, semaphore.permits.get());
    }

    @Test
    public void configSizesFollowTheirSystemProperties() {
        // These are the sizes the config holds in this run; 16 is also the default passed to
        // systemProp below.
        assertEquals(16, SemaphoreConfig.segmentSize);
        assertEquals(100, SemaphoreConfig.maxSpinCycles);
        String name = "kotlinx.coroutines.semaphore.segmentSize";
        try {
            System.setProperty(name, "32");
            // Mask 12 sets bits 4 and 8, so min becomes 1 and max Integer.MAX_VALUE whatever 0, 0
            // are passed. As a result 32 is accepted, 0 falls below 1 and throws, and "many" fails
            // to parse and throws.
            assertEquals(32, Helpers.systemProp(name, 16, 0, 0, 12));
            System.setProperty(name, "0");
            assertThrows(IllegalStateException.class, () -> Helpers.systemProp(name, 16, 0, 0, 12));
            System.setProperty(name, "many");
            assertThrows(IllegalStateException.class, () -> Helpers.systemProp(name, 16, 0, 0, 12));
        } finally {
            // Clears the property even when an assertion fails, so the value cannot leak into
            // other tests running in the same JVM.
            System.clearProperty(name);
        }
    }
}
