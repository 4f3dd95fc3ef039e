package com.syledor.tapatalkpro.util;

import android.os.Message;

import java.util.List;

/**
 * part1 is the user id and part2 the forum id, in the order buildCacheKey expects.
 */
final class FollowingUsersLoader implements Runnable {
    final FollowingListCache owner;
    final String part1;
    final String part2;
    final UserSearchHandler handler;

    FollowingUsersLoader(FollowingListCache owner, String part1, String part2, UserSearchHandler handler) {
        this.owner = owner;
        this.part1 = part1;
        this.part2 = part2;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            // A missing entry sends a message with null obj. An exception sends no message, so the
            // listener is never called.
            List followingUsers = (List) this.owner.cache.get(FollowingListCache.buildCacheKey(part1, part2));
            Message msg = new Message();
            msg.obj = followingUsers;
            handler.sendMessage(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
