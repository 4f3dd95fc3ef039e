/*
 * Passes feed actions and category events on to FlurryLogger under fixed event names, through one
 * shared instance.
 */
package com.syledor.tapatalkpro.util;

/**
 * Tracks what the user does. Flurry is the only tracker, so every TrackerType reaches it.
 */
public final class TapatalkTracker {
    /**
     * Created when the class loads; getInstance always returns this object.
     */
    private static final TapatalkTracker instance = new TapatalkTracker();

    public enum TrackerType {
        ALL
    }

    public static TapatalkTracker getInstance() {
        return instance;
    }

    /**
     * For example, "Like" logs the event "Feed Action" with Action "Like".
     */
    public void trackFeedAction(String action, TrackerType type) {
        FlurryLogger.logEventWithParam("Feed Action", "Action", action);
    }

    /**
     * For example, "ForumHome" and "Topic" log the event "ForumHome: Topic".
     */
    public void trackEvent(String category, String action, TrackerType type) {
        FlurryLogger.logEvent(category + ": " + action);
    }
}
