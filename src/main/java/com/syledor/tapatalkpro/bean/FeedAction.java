/*
 * Holds the fields that StringUtils.performFeedAction copies one to one into the feed_action form.
 * Every field except action is sent as it is stored, and the form keys are the same names written
 * in snake case, such as tapatalk_forum_id.
 */
package com.syledor.tapatalkpro.bean;

/**
 * A like, unlike or dislike of a topic, sent to the feed service.
 */
public class FeedAction {
    private String title;
    private String content;
    private String tapatalkForumId;
    private String authorId;
    private String topicId;
    private String postId;
    private String type;
    /**
     * Sent as decimal text; for example 2 becomes "2".
     */
    private int action;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTapatalkForumId() {
        return tapatalkForumId;
    }

    public void setTapatalkForumId(String tapatalkForumId) {
        this.tapatalkForumId = tapatalkForumId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
