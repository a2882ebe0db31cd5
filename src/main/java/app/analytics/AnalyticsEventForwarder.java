package app.analytics;

import io.bidmachine.analytics.entity.Event;

/**
 * Hands every event, unchanged and unfiltered, to io.bidmachine.analytics.tracker.b_2.a.
 */
public final class AnalyticsEventForwarder implements io.bidmachine.analytics.service.b_2 {

    // The marker argument is ignored; it only exposes the private constructor.
    public AnalyticsEventForwarder(ForwarderMarker marker) {
        this();
    }

    private AnalyticsEventForwarder() {
    }

    @Override
    public void a(Event event) {
        io.bidmachine.analytics.tracker.b_2.a(event);
    }
}
