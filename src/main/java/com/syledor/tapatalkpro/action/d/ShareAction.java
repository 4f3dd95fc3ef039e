/*
 * Sends the forum's id to the directory service's record_share method and ignores the answer.
 */
package com.syledor.tapatalkpro.action.d;

import android.content.Context;

import com.syledor.tapatalkpro.action.HttpAction;
import com.syledor.tapatalkpro.bean.ForumStatus;

import java.util.HashMap;

/**
 * Tells the directory service that a topic of the forum was shared.
 */
public class ShareAction {
    private Context context;

    public ShareAction(Context context) {
        this.context = context;
    }

    public void recordShare(ForumStatus forumStatus) {
        HashMap<String, String> params = new HashMap<>();
        params.put("forum_id", forumStatus.getForumId());
        // With a null callback, HttpAction discards the answer and any failure.
        HttpAction.post(HttpAction.getApiUrl(context) + "record_share", params, null);
    }
}
