package com.syledor.tapatalkpro.util;

import com.syledor.tapatalkpro.action.ForumsCallback;
import com.syledor.tapatalkpro.bean.TapatalkForum;

import java.util.ArrayList;

/**
 * Only the first search result is used. An empty list starts no login and closes the dialog.
 */
final class LoginForumCallback implements ForumsCallback {
    final TopicActionHandler handler;

    LoginForumCallback(TopicActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onForumsLoaded(ArrayList<TapatalkForum> forums) {
        if (forums.size() > 0) {
            TapatalkForum tapatalkForum = forums.get(0);
            handler.loginToForum(tapatalkForum);
        } else {
            handler.progressDialog.dismiss();
        }
    }
}
