package com.syledor.tapatalkpro.util;

import com.syledor.tapatalkpro.action.ForumLoginListener;
import com.syledor.tapatalkpro.bean.ForumStatus;

/**
 * After a successful login, it loads the topic with the forum status the login returned. A failed
 * login closes the dialog; after a successful one, closing it is left to ModifyTopicCallback.
 */
final class ModifyLoginListener implements ForumLoginListener {
    final TopicActionHandler handler;

    ModifyLoginListener(TopicActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onLoginSuccess(ForumStatus forumStatus) {
        handler.startModifyTopic(forumStatus);
    }

    @Override
    public final void onLoginFinished(boolean success, String message) {
        if (!success) {
            handler.progressDialog.dismiss();
        }
    }
}
