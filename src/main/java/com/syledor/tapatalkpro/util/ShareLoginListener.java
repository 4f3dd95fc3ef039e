/*
 * Continues the share path after loginToForum starts a login. A successful login shares the topic
 * using the forum status it returned, and the progress dialog is closed when the login finishes,
 * whatever its result.
 */
package com.syledor.tapatalkpro.util;

import com.syledor.tapatalkpro.action.ForumLoginListener;
import com.syledor.tapatalkpro.bean.ForumStatus;

final class ShareLoginListener implements ForumLoginListener {
    final TopicActionHandler handler;

    ShareLoginListener(TopicActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onLoginSuccess(ForumStatus forumStatus) {
        handler.shareTopic(forumStatus);
    }

    @Override
    public final void onLoginFinished(boolean success, String message) {
        handler.progressDialog.dismiss();
    }
}
