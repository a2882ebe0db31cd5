/*
 * Shared constants for the semaphore classes: two sizes read through Helpers.systemProp under
 * kotlinx.coroutines.semaphore keys, and four Symbol markers.
 */
package app.semaphore;

import internal.Symbol;

import util.Helpers;

public abstract class SemaphoreConfig {
    
    public static final int maxSpinCycles = Helpers.systemProp("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 0, 0, 12);
    /**
     * Fixes both the slot array length in SemaphoreSegment and the size it reports.
     */
    public static final int segmentSize = Helpers.systemProp("kotlinx.coroutines.semaphore.segmentSize", 16, 0, 0, 12);
    public final static Symbol permit = new Symbol("PERMIT", 4);
    public static final Symbol taken = new Symbol("TAKEN", 4);
    public static final Symbol broken = new Symbol("BROKEN", 4);
    public static final Symbol cancelled = new Symbol("CANCELLED", 4);
    
}
