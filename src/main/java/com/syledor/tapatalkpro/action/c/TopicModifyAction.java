/*
 * Fetches one topic from the forum's get_topic method with the session token of a logged-in
 * ForumStatus. It builds a Topic from the answer's topic object and reports it, or the failure
 * text, to a TopicModifyListener on the main thread.
 */
package com.syledor.tapatalkpro.action.c;

import android.content.Context;

import com.syledor.tapatalkpro.action.HttpAction;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Topic;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Loads a topic from the forum with the session of forumStatus.
 */
public class TopicModifyAction {
    private ForumStatus forumStatus;

    public TopicModifyAction(ForumStatus forumStatus, Context context) {
        this.forumStatus = forumStatus;
    }

    public void loadTopic(String topicId, int perPage, final TopicModifyListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("topic_id", topicId);
        params.put("per_page", String.valueOf(perPage));
        // The token is "" until a login has set one.
        params.put("token", forumStatus.getToken());
        HttpAction.post(forumStatus.tapatalkForum.getUrl() + "get_topic", params, new HttpAction.Callback() {
            @Override
            public void onResult(JSONObject result) {
                if (result.optBoolean("result")) {
                    listener.onTopicLoaded(new Topic(result.optJSONObject("topic")));
                } else {
                    // success is always false here, and the message is the server's result_text or
                    // the exception text from HttpAction.
                    listener.onTopicLoadFailed(false, result.optString("result_text"));
                }
            }
        });
    }
}
