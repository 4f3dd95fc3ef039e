package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.app.Activity;

/**
 * The topic editor. It is opened with modifytype, topicid, tapatalk_forum_id, subforum_id,
 * countdown and canUpload.
 */
public class CreateTopicActivity extends Activity {
}
