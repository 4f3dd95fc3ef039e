/*
 * The two callbacks differ in what they carry: onTopicRemoved passes the topic itself, while
 * onTopicUpdated passes nothing.
 */
package com.syledor.tools;

import com.syledor.tapatalkpro.bean.Topic;

/**
 * Told when an action changed a topic, so the list redraws its row or drops it.
 */
public interface TopicListener {
    void onTopicUpdated();

    void onTopicRemoved(Topic topic);
}
