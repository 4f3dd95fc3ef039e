/*
 * Holds a null-or-empty text check and the sender of feed actions.
 */
package com.syledor.tapatalkpro.util;

import android.content.Context;

import com.syledor.tapatalkpro.action.HttpAction;
import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.bean.FeedAction;

import java.util.HashMap;

public final class StringUtils {

    /**
     * For example, null and "" give true, while " " gives false.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Sends a like, unlike or dislike to the feed service with the account's user id. The answer
     * is not waited for.
     */
    public static void performFeedAction(Context context, FeedAction feedAction) {
        HashMap<String, String> params = new HashMap<>();
        params.put("title", feedAction.getTitle());
        params.put("content", feedAction.getContent());
        params.put("tapatalk_forum_id", feedAction.getTapatalkForumId());
        params.put("author_id", feedAction.getAuthorId());
        params.put("topic_id", feedAction.getTopicId());
        params.put("post_id", feedAction.getPostId());
        params.put("type", feedAction.getType());
        params.put("action", String.valueOf(feedAction.getAction()));
        // AccountManager keeps -1 here, so the service always receives "-1".
        params.put("user_id", String.valueOf(AccountManager.getInstance().getUserId()));
        HttpAction.post(HttpAction.getApiUrl(context) + "feed_action", params, null);
    }
}
