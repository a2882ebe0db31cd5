/*
 * Checks that events passed to AnalyticsEventForwarder.a arrive unchanged and in call order at the
 * end of the static b_2.events list.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import io.bidmachine.analytics.entity.Event;
import io.bidmachine.analytics.tracker.b_2;

public class AnalyticsEventForwarderTest {
    @Test
    public void everyEventReachesTheTrackerUnchangedAndInOrder() {
        Event opened = new Event("opened");
        Event set = new Event("set");
        AnalyticsEventForwarder forwarder = new AnalyticsEventForwarder(new ForwarderMarker());
        forwarder.a(opened);
        forwarder.a(set);
        forwarder.a(opened);
        // Compares only the last three entries, because the static list may already hold events
        // from earlier tests.
        assertEquals(List.of(opened, set, opened), b_2.events.subList(b_2.events.size() - 3, b_2.events.size()));
    }
}
