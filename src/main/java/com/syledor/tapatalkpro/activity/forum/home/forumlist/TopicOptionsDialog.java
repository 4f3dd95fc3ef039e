/*
 * Builds a dialog titled with the topic whose positive button appends the topic to the forum's
 * cached bookmark list. It then tells the TopicListener, if one was given, that the topic changed.
 */
package com.syledor.tapatalkpro.activity.forum.home.forumlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.gcspublishing.piperairplane.R;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.util.CacheHelper;
import com.syledor.tools.TopicListener;

import java.util.ArrayList;

/**
 * Asks whether to bookmark a topic. The bookmarks of each forum are a cached list of topics.
 */
public class TopicOptionsDialog {
    private ForumStatus forumStatus;

    public TopicOptionsDialog(Activity activity, ForumStatus forumStatus) {
        this.forumStatus = forumStatus;
    }

    /**
     * The dialog is created but not shown, so the caller must call show() on it.
     */
    public AlertDialog open(final Activity activity, final TopicListener topicListener, final Topic topic) {
        return new AlertDialog.Builder(activity)
                .setTitle(topic.getTitle())
                .setPositiveButton(R.string.bookmark, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String key = CacheHelper.buildForumCacheKey(activity, "bookmarks", forumStatus.getForumId());
                        ArrayList bookmarks = CacheHelper.loadList(activity, key);
                        // A forum with no saved bookmarks starts a new list.
                        if (bookmarks == null) {
                            bookmarks = new ArrayList();
                        }
                        // No check for duplicates is made, so bookmarking the same topic twice
                        // stores it twice.
                        bookmarks.add(topic);
                        CacheHelper.saveList(activity, key, bookmarks);
                        // topicListener may be null; then the bookmark is saved without notifying
                        // anyone.
                        if (topicListener != null) {
                            topicListener.onTopicUpdated();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
