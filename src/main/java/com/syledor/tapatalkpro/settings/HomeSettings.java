/*
 * Reads the home screen options from the default shared preferences, with the resource defaults as
 * a fallback.
 */
package com.syledor.tapatalkpro.settings;

import android.content.Context;
import android.preference.PreferenceManager;

import com.gcspublishing.piperairplane.R;

/**
 * The home screen's settings.
 */
public class HomeSettings {

    public static boolean isUnreadTabEnabled(Context context) {
        // The setting is stored as text. parseBoolean gives true only for "true" in any case, so
        // any other value turns the tab off.
        return Boolean.parseBoolean(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("unread_tab_enabled", context.getString(R.string.unread_tab_enabled)));
    }
}
