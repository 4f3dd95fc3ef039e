/*
 * Stand-in for the Flurry analytics SDK, which is not served: each event is written to
 * android.util.Log instead of being sent.
 */
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

    public static void logEvent(String event) {
        Log.i("FlurryAgent", event);
    }

    public static void logEvent(String event, Map<String, String> parameters) {
        Log.i("FlurryAgent", event + " " + parameters);
    }
}
