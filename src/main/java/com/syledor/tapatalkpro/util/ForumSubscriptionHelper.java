/*
 * Checks whether a forum id is in the subscribed_forum_ids setting, or in the resource default
 * when the setting is unset.
 */
package com.syledor.tapatalkpro.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.gcspublishing.piperairplane.R;

import java.util.Arrays;

/**
 * The forums the account subscribes to, kept as comma-separated ids in the
 * subscribed_forum_ids setting.
 */
public final class ForumSubscriptionHelper {

    public static boolean isSubscribed(Context context, String forumId) {
        String ids = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("subscribed_forum_ids", context.getString(R.string.subscribed_forum_ids));
        // The match must be exact: "12,34" matches "34" but not "3", and " 34" with a space does
        // not match "34".
        return Arrays.asList(ids.split(",")).contains(forumId);
    }
}
