package com.syledor.tapatalkpro.util;

import com.syledor.tapatalkpro.action.ForumLoginAction;
import com.syledor.tapatalkpro.action.ForumsCallback;
import com.syledor.tapatalkpro.bean.TapatalkForum;

import java.util.ArrayList;

/**
 * This is the reply path. It logs in to the first search result, and ModifyLoginListener then
 * loads the topic for editing. An empty list closes the dialog.
 */
final class SearchForumCallback implements ForumsCallback {
    final TopicActionHandler handler;

    SearchForumCallback(TopicActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onForumsLoaded(ArrayList<TapatalkForum> forums) {
        if (forums.size() > 0) {
            TapatalkForum tapatalkForum = forums.get(0);
            // a reply continues with loading the topic after login
            new ForumLoginAction(handler.activity, tapatalkForum).login(true, new ModifyLoginListener(handler));
        } else {
            handler.progressDialog.dismiss();
        }
    }
}
