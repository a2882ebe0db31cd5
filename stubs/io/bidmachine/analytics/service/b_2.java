package io.bidmachine.analytics.service;

import io.bidmachine.analytics.entity.Event;

/**
 * Stand-in for the analytics SDK's tracker service: takes events.
 */
public interface b_2 {
    void a(Event event);
}
