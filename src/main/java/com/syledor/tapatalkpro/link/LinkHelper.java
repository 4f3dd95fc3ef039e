/*
 * Joins a forum's url with a page name and the f and t query values.
 */
package com.syledor.tapatalkpro.link;

import com.syledor.tapatalkpro.bean.ForumStatus;

/**
 * Builds web links to a forum's pages.
 */
public class LinkHelper {

    /**
     * For example, topic 101 in subforum 12 of a forum at "http://example.org/" gives
     * "http://example.org/viewtopic.php?f=12&t=101". Announcements use announcement.php.
     */
    public static String buildLink(ForumStatus status, String topicId, String title, String forumId, boolean isAnn) {
        // The values are joined as they are, without URL encoding.
        return status.tapatalkForum.getUrl() + (isAnn ? "announcement.php" : "viewtopic.php")
                + "?f=" + forumId + "&t=" + topicId;
    }
}
