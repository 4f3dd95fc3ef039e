/*
 * Made by ForumLoginAction after each successful login and passed to the topic actions. They read
 * the forum's url from tapatalkForum and attach the token to every forum request.
 */
package com.syledor.tapatalkpro.bean;

import java.util.HashSet;

/**
 * The state of one forum after login: the forum, whether a user is signed in, the session token
 * and the topics marked read in this session.
 */
public class ForumStatus {
    public TapatalkForum tapatalkForum;
    private boolean login;
    private boolean markTopicRead;
    /**
     * Starts as "" so a status that never received a token still sends an empty token and not
     * null.
     */
    private String token = "";
    /**
     * A set, so marking the same topic twice keeps one entry.
     */
    private HashSet<String> readTopicMarks = new HashSet<>();

    public ForumStatus(TapatalkForum tapatalkForum) {
        this.tapatalkForum = tapatalkForum;
    }

    public Integer getId() {
        return tapatalkForum.getId();
    }

    /**
     * For example, id 42 gives "42". A missing id gives "null".
     */
    public String getForumId() {
        return String.valueOf(tapatalkForum.getId());
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    /**
     * The forum's own setting: true means a topic is marked read without its reply count.
     */
    public boolean isMarkTopicRead() {
        return markTopicRead;
    }

    public void setMarkTopicRead(boolean markTopicRead) {
        this.markTopicRead = markTopicRead;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void addReadTopicMark(String topicId) {
        readTopicMarks.add(topicId);
    }
}
