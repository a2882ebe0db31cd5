/*
 * Holds the marker Symbol for a semaphore with no owner.
 */
package app.semaphore;

import internal.Symbol;

public abstract class SemaphoreOwners {

    public static final Symbol noOwner = new Symbol("NO_OWNER", 4);

}
