/*
 * Holds a shared permit count and a volatile owner reference that other code swaps through the
 * static field updater without locking; release only adds a permit and never clears the owner.
 */
package app.semaphore;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A count of permits and the owner that last took one.
 */
public class Semaphore {
    /**
     * The updater finds the field by its name, so renaming owner makes class initialisation fail.
     */
    public static final AtomicReferenceFieldUpdater<Semaphore, Object> ownerUpdater =
            AtomicReferenceFieldUpdater.newUpdater(Semaphore.class, Object.class, "owner");

    public volatile Object owner = SemaphoreOwners.noOwner;
    public final AtomicInteger permits;

    public Semaphore(int permits) {
        this.permits = new AtomicInteger(permits);
    }

    public void release() {
        permits.incrementAndGet();
    }
}
