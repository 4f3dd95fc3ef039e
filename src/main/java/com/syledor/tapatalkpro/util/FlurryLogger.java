package com.syledor.tapatalkpro.util;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public final class FlurryLogger {


    /**
     * Logs an event to Flurry, ignoring any failure.
     *
     * @param event event for flurry
     */
    static void logEvent(String event) {
        try {
            FlurryAgent.logEvent(event);
        } catch (Exception exception) {

        }

    }

    /**
     * Logs an event with a single parameter to Flurry.
     *
     * @param event event for flurry
     * @param eventKey  flurry key
     * @param eventValue  flurry value
     */
    static void logEventWithParam(String event, String eventKey, String eventValue) {
        // Unlike logEvent, failures here are not caught and reach the caller.
        HashMap<String, String> flurrylogOptions = new HashMap<>();
        flurrylogOptions.put(eventKey, eventValue);
        FlurryAgent.logEvent(event, flurrylogOptions);
    }
}
