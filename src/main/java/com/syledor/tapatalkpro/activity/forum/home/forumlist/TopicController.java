/*
 * Posts mark_topic_read, subscribe_topic and unsubscribe_topic requests to the forum's url with
 * the session token. The caller's Topic object is updated at once and never corrected, because the
 * answers are dropped.
 */
package com.syledor.tapatalkpro.activity.forum.home.forumlist;

import android.content.Context;

import com.syledor.tapatalkpro.action.HttpAction;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Topic;

import java.util.HashMap;

/**
 * Sends a topic's read mark and subscription to its forum. The answers are not waited for.
 */
public class TopicController {
    private ForumStatus forumStatus;

    public TopicController(ForumStatus forumStatus, Context context) {
        this.forumStatus = forumStatus;
    }

    public void markRead(String topicId) {
        call("mark_topic_read", topicId, null);
    }

    public void markRead(String topicId, int replyCount) {
        call("mark_topic_read", topicId, String.valueOf(replyCount));
    }

    public void subscribe(Topic topic) {
        // The flag is set before the request, so the local state says subscribed even if the
        // request fails.
        topic.setSubscribe(true);
        call("subscribe_topic", topic.getId(), null);
    }

    public void unsubscribe(Topic topic) {
        topic.setSubscribe(false);
        call("unsubscribe_topic", topic.getId(), null);
    }

    private void call(String method, String topicId, String replyCount) {
        HashMap<String, String> params = new HashMap<>();
        params.put("topic_id", topicId);
        params.put("token", forumStatus.getToken());
        // Only the two-argument markRead sends reply_count, for example "7" when it is given 7.
        if (replyCount != null) {
            params.put("reply_count", replyCount);
        }
        HttpAction.post(forumStatus.tapatalkForum.getUrl() + method, params, null);
    }
}
