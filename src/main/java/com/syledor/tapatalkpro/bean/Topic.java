/*
 * Parses a topic once from JSON and then serves it to the screen, the controllers and the link and
 * feed helpers. Only the thumb values, new_post and the subscription flag can change afterwards.
 * Being Serializable lets it be stored in the bookmark cache, together with its TapatalkForum.
 */
package com.syledor.tapatalkpro.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A topic as a forum's get_topic or a feed sends it. Feed items carry feed_type ("user", "tag" or
 * "forum"), the Tapatalk forum id and maybe the forum itself; tab names the home list it is shown
 * in ("unread", "subscribe" or "subscribed_topics").
 */
public class Topic implements Serializable {
    private String id;
    private String forumId;
    private String postId;
    private String title;
    private String shortContent;
    private String authorId;
    private String lastPosterId;
    private int replyCount;
    private int thumbCount;
    private int thumbType;
    private boolean ann;
    private boolean newPost;
    private boolean subscribe;
    private boolean canUpload;
    private String feedType;
    private String tab;
    private String tapatalkForumId;
    private TapatalkForum tapatalkForum;

    /**
     * optString, optInt and optBoolean fill absent keys with "", 0 and false, so no String field
     * here is null.
     */
    public Topic(JSONObject json) {
        id = json.optString("id");
        forumId = json.optString("forum_id");
        postId = json.optString("post_id");
        title = json.optString("title");
        shortContent = json.optString("short_content");
        authorId = json.optString("author_id");
        lastPosterId = json.optString("last_poster_id");
        replyCount = json.optInt("reply_count");
        thumbCount = json.optInt("thumb_count");
        thumbType = json.optInt("thumb_type");
        ann = json.optBoolean("is_ann");
        newPost = json.optBoolean("new_post");
        subscribe = json.optBoolean("is_subscribed");
        canUpload = json.optBoolean("can_upload");
        feedType = json.optString("feed_type");
        tab = json.optString("tab");
        tapatalkForumId = json.optString("tapatalk_forum_id");
        // tapatalkForum stays null unless the JSON has a forum key.
        if (json.has("forum")) {
            tapatalkForum = new TapatalkForum(json.optJSONObject("forum"));
        }
    }

    public String getId() {
        return id;
    }

    public String getForumId() {
        return forumId;
    }

    public String getPostId() {
        return postId;
    }

    public String getTitle() {
        return title;
    }

    public String getShortContent() {
        return shortContent;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getLastPosterId() {
        return lastPosterId;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getThumbCount() {
        return thumbCount;
    }

    public void setThumbCount(int thumbCount) {
        this.thumbCount = thumbCount;
    }

    public void setThumbType(int thumbType) {
        this.thumbType = thumbType;
    }

    public boolean isThumbUp() {
        // Only thumb type 1 counts as up; any other value reads as not up.
        return thumbType == 1;
    }

    public boolean isAnn() {
        return ann;
    }

    public void setNewPost(boolean newPost) {
        this.newPost = newPost;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public boolean isCanUpload() {
        return canUpload;
    }

    public String getFeedType() {
        return feedType;
    }

    public boolean isFeedTopic() {
        // feedType is "" when feed_type is absent, so a topic from get_topic is not a feed topic.
        return !feedType.isEmpty();
    }

    public boolean isForumFeedTopic() {
        return "forum".equals(feedType);
    }

    public boolean isUserFeedTopic() {
        // Any feed type other than "forum" counts, for example "user" and "tag".
        return isFeedTopic() && !isForumFeedTopic();
    }

    public boolean isHomeUnreadTab() {
        return "unread".equals(tab);
    }

    public boolean isHomeSubscribeTab() {
        return "subscribe".equals(tab);
    }

    public boolean isSubscribedTopicsTab() {
        return "subscribed_topics".equals(tab);
    }

    public String getTapatalkForumId() {
        return tapatalkForumId;
    }

    public TapatalkForum getTapatalkForum() {
        return tapatalkForum;
    }
}
