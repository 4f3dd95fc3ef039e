/*
 * Runs on a background thread, reads the cached following list for one user and forum, and hands
 * it to the UserSearchHandler as a message's obj. The listener is then called on the handler's
 * thread, not on this one.
 */
package com.syledor.tapatalkpro.util;

import android.os.Message;

import java.util.List;

final class FollowingUsersLoader implements Runnable {
    final FollowingListCache owner;
    final String userId;
    final String forumId;
    final UserSearchHandler handler;

    FollowingUsersLoader(FollowingListCache owner, String userId, String forumId, UserSearchHandler handler) {
        this.owner = owner;
        this.userId = userId;
        this.forumId = forumId;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            // If the get or the cast to List throws, the exception is only printed and no message
            // is sent, so the listener hears nothing.
            List followingUsers = (List) this.owner.cache.get(FollowingListCache.buildCacheKey(userId, forumId));
            Message msg = new Message();
            msg.obj = followingUsers;
            handler.sendMessage(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
