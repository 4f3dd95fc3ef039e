/*
 * Receives the outcome of TopicModifyAction.loadTopic on the main thread.
 */
package com.syledor.tapatalkpro.action.c;

import com.syledor.tapatalkpro.bean.Topic;

public interface TopicModifyListener {
    void onTopicLoaded(Topic topic);

    void onTopicLoadFailed(boolean success, String message);
}
