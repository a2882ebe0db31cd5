package io.bidmachine.analytics.entity;

/**
 * Stand-in for the analytics SDK's event: a name.
 */
public final class Event {
    public final String name;

    public Event(String name) {
        this.name = name;
    }
}
