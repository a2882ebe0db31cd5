package io.bidmachine.analytics.tracker;

import java.util.ArrayList;
import java.util.List;

import io.bidmachine.analytics.entity.Event;

/**
 * Stand-in for the analytics SDK's tracker: keeps the events it is handed, in order; sends none.
 */
public final class b_2 {
    public static final List<Event> events = new ArrayList<>();

    public static synchronized void a(Event event) {
        events.add(event);
    }
}
