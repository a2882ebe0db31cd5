package app.analytics;

/**
 * Marks the public way to make an AnalyticsEventForwarder.
 */
public final class ForwarderMarker {
}
