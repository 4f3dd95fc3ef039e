/*
 * Posts EventMessage objects on the default EventBus so that subscribers elsewhere in the app hear
 * of refreshes, logins, and forum, topic and chat changes. Each method builds a message whose
 * action string names the event, and most put named values into it. Subscribers tell events apart
 * by that exact string and read the values back by the same keys. Events without values go through
 * postEvent, and delivery and threading are left to EventBus.
 */
package com.syledor.tapatalkpro.util;

import com.braunster.chatsdk.dao.BMessage;
import com.syledor.tapatalkpro.bean.EventMessage;
import com.syledor.tapatalkpro.bean.ForumListItem;
import com.syledor.tapatalkpro.bean.Subforum;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.Topic;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public final class EventPoster {

    public static void postRefreshFeedList() {
        postEvent("com.gcspublishing.piperairplane|refresh_feedlist");
    }

    /**
     * The forum id goes in as an int under "forumid", and is_retry is always false from here.
     */
    public static void postLoginRequest(int tapatalkForumId) {
        EventMessage eventMessage = new EventMessage("com.gcspublishing.piperairplane|login_request");
        eventMessage.put("forumid", tapatalkForumId);
        eventMessage.put("is_retry", false);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * The total comes first in the parameters but is stored under total_filesize, and the bytes
     * sent so far go under upload_progress. A subscriber can derive a share from them: 512 of 2048
     * bytes is 25 percent.
     */
    public static void postUpdateProgress(int totalSize, int uploadByte) {
        EventMessage eventMessage = new EventMessage("com.gcspublishing.piperairplane|update_progress");
        eventMessage.put("upload_progress", uploadByte);
        eventMessage.put("total_filesize", totalSize);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * The chat message object itself goes under "bmessage".
     */
    public static void postLoadUserLastMessage(BMessage bMessage) {
        EventMessage eventMessage = new EventMessage("com.gcspublishing.piperairplane|load_user_last_message");
        eventMessage.put("bmessage", bMessage);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * Subscribers read the forum back from the "tapatalkforum" key.
     */
    public static void postUpdateForumLoginStatus(TapatalkForum tapatalkForum) {
        EventMessage eventMessage = new EventMessage("com.gcspublishing.piperairplane|update_forum_login_status");
        eventMessage.put("tapatalkforum", tapatalkForum);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * The forum goes under "tapatalkforum" and its subforum list under "data_list".
     */
    public static void postGetForum(TapatalkForum tapatalkForum, ArrayList<Subforum> dataList) {
        EventMessage eventMessage = new EventMessage("com.gcspublishing.piperairplane|get_forum");
        eventMessage.put("tapatalkforum", tapatalkForum);
        eventMessage.put("data_list", dataList);
        EventBus.getDefault().post(eventMessage);
    }

    public static void postDeleteTopic(Topic topic) {
        EventMessage eventMessage = new EventMessage("com.gcspublishing.piperairplane|delete_topic");
        eventMessage.put("topic", topic);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * Here "forumid" holds a String, while postLoginRequest, postLoginModeRequest and
     * postForumProfileFollowForum use the same key with an int, an int and a String. A
     * subscriber's read must therefore match the action it handles.
     */
    public static void postDelOrLogoutForum(String id) {
        EventMessage eventMessage = new EventMessage("com.gcspublishing.piperairplane|del_or_logout_forum");
        eventMessage.put("forumid", id);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * The room id and the message go in together, so a subscriber can place the message in the
     * right room.
     */
    public static void postNewChatMessage(String roomId, BMessage bMessage) {
        EventMessage eventMessage = new EventMessage("com.gcspublishing.piperairplane|new_chat_message");
        eventMessage.put("roomid", roomId);
        eventMessage.put("bmessage", bMessage);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * Only the message id is sent under "bmessageid", not the message object, along with the
     * "from" string.
     */
    public static void postDeleteChatImage(String messageId, String from) {
        EventMessage eventMessage = new EventMessage("com.gcspublishing.piperairplane|delete_chat_image");
        eventMessage.put("bmessageid", messageId);
        eventMessage.put("from", from);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * The boolean is passed under "isfollow" exactly as given, next to the user id under "userid".
     */
    public static void postFollowUser(String userId, boolean isFollow) {
        EventMessage eventMessage = new EventMessage("com.gcspublishing.piperairplane|follow_user");
        eventMessage.put("userid", userId);
        eventMessage.put("isfollow", isFollow);
        EventBus.getDefault().post(eventMessage);
    }

    public static void postUpdateForumList(ArrayList<ForumListItem> forumList) {
        EventMessage eventMessage = new EventMessage("com.gcspublishing.piperairplane|update_forum_list");
        eventMessage.put("forum_list", forumList);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * This event shares the "data_list" key with postGetForum, so only the action string tells the
     * two apart. The forum id goes under "tapatalk_forumid".
     */
    public static void postGetCategorySubforum(ArrayList<Subforum> dataList, String forumId) {
        EventMessage eventMessage = new EventMessage("com.gcspublishing.piperairplane|get_category_subforum");
        eventMessage.put("data_list", dataList);
        eventMessage.put("tapatalk_forumid", forumId);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * The flag goes under "should_sync" as given.
     */
    public static void postAuInfoActionResult(boolean shouldSync) {
        EventMessage eventMessage = new EventMessage("com.gcspublishing.piperairplane|au_get_info_action_result");
        eventMessage.put("should_sync", shouldSync);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * The varargs arrive as a String array under "threadid". A call with no arguments posts an
     * empty array.
     */
    public static void postDeleteChatroom(String... threadId) {
        EventMessage eventMessage = new EventMessage("com.gcspublishing.piperairplane|delete_chatroom");
        eventMessage.put("threadid", threadId);
        EventBus.getDefault().post(eventMessage);
    }

    public static void postHomeMarkAllRead() {
        postEvent("com.gcspublishing.piperairplane|home_markallread");
    }

    /**
     * As in postLoginRequest, "forumid" holds an int, but there is no is_retry value.
     */
    public static void postLoginModeRequest(int forumId) {
        EventMessage eventMessage = new EventMessage("com.gcspublishing.piperairplane|login_mode_request");
        eventMessage.put("forumid", forumId);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * Most events that carry no values use this: the message holds only its action.
     * postUpdateChatroom and postSaveProfileSuccess build the same kind of bare message inline.
     */
    private static void postEvent(String action) {
        EventBus.getDefault().post(new EventMessage(action));
    }

    /**
     * The forum id goes under "forumid" as a String, with the follow flag under "isfollow".
     */
    public static void postForumProfileFollowForum(String tapatalkForumId, boolean isFollow) {
        EventMessage eventMessage = new EventMessage("com.gcspublishing.piperairplane|forum_profile_follow_forum");
        eventMessage.put("forumid", tapatalkForumId);
        eventMessage.put("isfollow", isFollow);
        EventBus.getDefault().post(eventMessage);
    }

    public static void postSubscribeTopic() {
        postEvent("com.gcspublishing.piperairplane|subscribe_topic");
    }

    public static void postUpdateTopicTitle() {
        postEvent("com.gcspublishing.piperairplane|update_topic_title");
    }

    public static void postUnsubscribeTopic() {
        postEvent("com.gcspublishing.piperairplane|unsubscrbe_topic");
    }

    public static void postUpdateSubforum() {
        postEvent("com.gcspublishing.piperairplane|update_subforum");
    }

    public static void postNotificationTabUpdateBadge() {
        postEvent("com.gcspublishing.piperairplane|notificationtab_update_badge");
    }

    public static void postUpdateFloatingButton() {
        postEvent("com.gcspublishing.piperairplane|update_floating_button");
    }

    /**
     * Equivalent to postEvent with this action.
     */
    public static void postUpdateChatroom() {
        EventMessage eventMessage = new EventMessage("com.gcspublishing.piperairplane|update_chatroom");
        EventBus.getDefault().post(eventMessage);
    }

    public static void postRefreshChatroom() {
        postEvent("com.gcspublishing.piperairplane|refresh_chatroom");
    }

    public static void postUpdateHometab() {
        postEvent("com.gcspublishing.piperairplane|update_hometab");
    }

    public static void postHomeMarkAsRead() {
        postEvent("com.gcspublishing.piperairplane|home_mark_as_read");
    }

    public static void postRefreshChatImage() {
        postEvent("com.gcspublishing.piperairplane|refresh_chat_image");
    }

    public static void postChatFollowForum() {
        postEvent("com.gcspublishing.piperairplane|chat_follow_forum");
    }

    public static void postRecommendationsSetting() {
        postEvent("com.gcspublishing.piperairplane|recommendations_setting");
    }

    public static void postConfirmProfileInfo() {
        postEvent("com.gcspublishing.piperairplane|confirm_profile_info");
    }

    public static void postUpdateEmail() {
        postEvent("com.gcspublishing.piperairplane|update_email");
    }

    public static void postMarkNotificationAllRead() {
        postEvent("com.gcspublishing.piperairplane|mark_notification_allread");
    }

    /**
     * The actions here and in postRefreshInbox, postSaveProfileSuccess and postToSubforumsList
     * have no package prefix. Subscribers must compare against each string exactly as written.
     */
    public static void postLoginCardFollowForum() {
        postEvent("login_card_follow_forum");
    }

    public static void postRefreshInbox() {
        postEvent("refresh_inbox");
    }

    public static void postSaveProfileSuccess() {
        EventMessage eventMessage = new EventMessage("eventname_save_profile_success");
        EventBus.getDefault().post(eventMessage);
    }

    public static void postRemoveFeedRecommendItem() {
        postEvent("com.gcspublishing.piperairplane|eventname_remove_feed_recommend_item");
    }

    public static void postToSubforumsList() {
        postEvent("eventname_to_subforums_list");
    }
}
