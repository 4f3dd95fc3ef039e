/*
 * Takes the result of loading a topic for editing. On success it closes the progress dialog and
 * opens CreateTopicActivity with the topic, forum and subforum ids and the upload permission. On
 * failure it shows the message as a short toast and closes the dialog.
 */
package com.syledor.tapatalkpro.util;

import android.content.Intent;
import android.widget.Toast;

import com.syledor.tapatalkpro.action.c.TopicModifyListener;
import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Topic;

final class ModifyTopicCallback implements TopicModifyListener {
    final TopicActionHandler owner;
    final ForumStatus status;

    ModifyTopicCallback(TopicActionHandler owner, ForumStatus status) {
        this.owner = owner;
        this.status = status;
    }

    @Override
    public final void onTopicLoaded(Topic newTopic) {
        owner.progressDialog.dismiss();
        Intent it = new Intent(owner.activity, CreateTopicActivity.class);
        it.putExtra("modifytype", 38);
        // The topic and subforum ids come from the handler's own topic. Only canUpload is read
        // from the newly loaded topic.
        it.putExtra("topicid", this.owner.topic.getId());
        // The forum id comes from the status the topic was loaded with, which for feed topics is
        // the one returned by the login.
        it.putExtra("tapatalk_forum_id", status.getId());
        it.putExtra("subforum_id", this.owner.topic.getForumId());
        it.putExtra("countdown", 0);

        it.putExtra("canUpload", newTopic.isCanUpload());
        owner.activity.startActivity(it);

    }

    @Override
    public final void onTopicLoadFailed(boolean success, String message) {
        Toast.makeText(owner.activity, message, Toast.LENGTH_SHORT).show();
        owner.progressDialog.dismiss();
    }
}
