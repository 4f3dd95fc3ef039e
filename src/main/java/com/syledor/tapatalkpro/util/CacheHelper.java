/*
 * Builds cache keys tied to the current AccountManager user, and stores, reads and removes lists
 * through the CacheManager singleton for the given context. Save and remove failures are caught,
 * and a load casts whatever is stored under the key to ArrayList.
 */
package com.syledor.tapatalkpro.util;

import android.content.Context;

import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.cache.CacheManager;

import java.util.ArrayList;

public final class CacheHelper {

    public static String buildCacheKey(Context context, String key) {
        // For key "topics" and user id 42 the key is "topics-42".
        return key + "-" + AccountManager.getInstance().getUserId();
    }

    public static String buildForumCacheKey(Context context, String key, String id) {
        // Forum id "7", user id 42 and key "topics" give "7-42-topics".
        return id + "-" + AccountManager.getInstance().getUserId() + "-" + key;
    }

    public static void saveList(Context context, String key, ArrayList obj) {
        try {
            CacheManager.getInstance(context).put(key, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ArrayList loadList(Context context, String key) {
        return (ArrayList) CacheManager.getInstance(context).get(key);
    }

    public static void removeCache(Context context, String key) {
        try {
            CacheManager.getInstance(context).remove(key);
        } catch (Exception e) {
        }
    }
}
