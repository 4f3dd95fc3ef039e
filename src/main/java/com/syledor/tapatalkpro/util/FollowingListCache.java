/*
 * Keeps one following-user list for each user and forum in CacheManager. Saving runs on the
 * caller's thread. Loading reads the list on a new background thread and delivers it to a listener
 * through a UserSearchHandler.
 */
package com.syledor.tapatalkpro.util;

import android.content.Context;

import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.cache.CacheManager;
import com.syledor.tapatalkpro.chat.ChatSearchUserActivity;

import java.util.ArrayList;

public final class FollowingListCache {
    /**
     * Package-private so that FollowingUsersLoader reads from this same CacheManager instance.
     */
    CacheManager cache;

    public FollowingListCache(Context context) {
        this.cache = CacheManager.getInstance(context);
    }

    /**
     * The parts are joined with "_". For example, user "u1" and forum "f2" give
     * "following_list_cache_keyu1_f2".
     */
    public static String buildCacheKey(String userId, String forumId) {
        return "following_list_cache_key" + userId + "_" + forumId;
    }

    public final void loadFollowingUsers(ChatSearchUserActivity activity, UserSearchListener listener, String userId, String forumId) {
        // The handler is built on the calling thread, so the result comes back to that thread's
        // looper. The caller must therefore be on a looper thread, such as the main thread.
        UserSearchHandler handler = new UserSearchHandler(activity, listener);
        new Thread(new FollowingUsersLoader(this, userId, forumId, handler)).start();
    }

    /**
     * Any failure is printed and the save is skipped.
     */
    public final void saveFollowingUsers(ArrayList<UserBean> followingUsers, String userId, String forumId) {
        try {
            cache.put(buildCacheKey(userId, forumId), followingUsers);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
