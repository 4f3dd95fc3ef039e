package com.syledor.tapatalkpro.util;

import static com.syledor.tapatalkpro.util.ForumServerSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity;
import com.syledor.tapatalkpro.bean.EventMessage;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tools.TopicListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TopicActionHandlerTest implements TopicListener {
    private Activity activity;
    private String told = "";
    private String event = "";

    public void onTopicUpdated() {
        told += "updated ";
    }

    public void onTopicRemoved(Topic topic) {
        told += "removed ";
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        event = message.getName();
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        start(activity);
    }

    private ForumStatus alice() throws InterruptedException {
        return login(activity, forum(1, "alice", "cub123"));
    }

    private Topic feedTopic(String json) throws Exception {
        return new Topic(new JSONObject(json));
    }

    private Intent waitForStartedActivity() throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void editLoadsTheTopicAndOpensTheEditor() throws Exception {
        ForumStatus status = alice();
        TopicActionHandler handler = new TopicActionHandler(activity, status, loadTopic(activity, status, "101"), this);
        handler.onClick(TopicActionHandler.REPLY_OP);
        Intent editor = waitForStartedActivity();
        assertEquals(CreateTopicActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(38, editor.getIntExtra("modifytype", 0));
        assertEquals("101", editor.getStringExtra("topicid"));
        assertEquals(1, editor.getIntExtra("tapatalk_forum_id", 0));
        assertEquals("12", editor.getStringExtra("subforum_id"));
        assertTrue(editor.getBooleanExtra("canUpload", false));
        assertFalse(handler.progressDialog.isShowing());
    }

    @Test
    public void editOfAUserFeedTopicFindsItsForumAndLogsInFirst() throws Exception {
        Topic topic = feedTopic("{id:'201',forum_id:'20',feed_type:'user',tapatalk_forum_id:'2'}");
        new TopicActionHandler(activity, null, topic, this).onClick(TopicActionHandler.REPLY_OP);
        Intent editor = waitForStartedActivity();
        assertEquals(2, editor.getIntExtra("tapatalk_forum_id", 0));
        assertFalse(editor.getBooleanExtra("canUpload", true));
    }

    @Test
    public void editFailuresShowTheServerMessageAndGuestsGetNothing() throws Exception {
        String forum = "forum:{id:1,url:'" + server.forumUrl("1") + "'}";
        TopicActionHandler handler = new TopicActionHandler(activity, null, feedTopic("{id:'999',feed_type:'user'," + forum + "}"), this);
        handler.onClick(TopicActionHandler.REPLY_OP);
        waitFor(() -> "Topic not found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(handler.progressDialog.isShowing());

        ForumStatus guest = login(activity, forum(1, null, null));
        TopicActionHandler guestHandler = new TopicActionHandler(activity, guest, loadTopic(activity, guest, "101"), this);
        guestHandler.onClick(TopicActionHandler.REPLY_OP);
        assertNull(guestHandler.progressDialog);
    }

    @Test
    public void likeTogglesLocallyAndSendsTheFeedAction() throws Exception {
        ForumStatus status = alice();
        Topic topic = loadTopic(activity, status, "101");
        TopicActionHandler handler = new TopicActionHandler(activity, status, topic, this);
        handler.onClick(TopicActionHandler.LIKE);
        assertEquals(6, topic.getThumbCount());
        assertTrue(topic.isThumbUp());
        assertEquals("updated ", told);
        String sent = request("feed_action");
        assertTrue(sent, sent.matches(".*action=1, author_id=7, .* tapatalk_forum_id=1, .* type=topic.*"));

        server.received.clear();
        handler.onClick(TopicActionHandler.LIKE);
        assertEquals(5, topic.getThumbCount());
        assertTrue(request("feed_action").contains("action=0,"));
    }

    @Test
    public void dislikeSendsAndRemovesOnlyFeedTopics() throws Exception {
        Topic tagTopic = feedTopic("{id:'5',feed_type:'tag',tapatalk_forum_id:'2',last_poster_id:'33'}");
        new TopicActionHandler(activity, null, tagTopic, this).onClick(TopicActionHandler.DISLIKE);
        assertTrue(request("feed_action").matches(".*action=2, author_id=33, .* type=tag.*"));
        assertEquals("removed ", told);

        ForumStatus status = alice();
        server.received.clear();
        new TopicActionHandler(activity, status, loadTopic(activity, status, "101"), this).onClick(TopicActionHandler.DISLIKE);
        assertEquals("removed ", told);
        assertTrue(server.received.isEmpty());
    }

    @Test
    public void markAsReadFollowsTheForumSettingAndTheTab() throws Exception {
        ForumStatus status = alice();
        new TopicActionHandler(activity, status, loadTopic(activity, status, "101"), this).onClick(TopicActionHandler.MARK_AS_READ);
        String sent = request("mark_topic_read");
        assertTrue(sent, sent.contains("topic_id=101") && !sent.contains("reply_count"));
        assertEquals("updated ", told);

        ForumStatus bob = login(activity, forum(2, "bob", "tailwheel"));
        server.received.clear();
        new TopicActionHandler(activity, bob, feedTopic("{id:'201',reply_count:2,tab:'unread'}"), this).onClick(TopicActionHandler.MARK_AS_READ);
        assertTrue(request("mark_topic_read").contains("reply_count=2"));
        assertEquals("updated removed ", told);

        Topic subscribeTab = feedTopic("{id:'201',tab:'subscribe'}");
        new TopicActionHandler(activity, bob, subscribeTab, this).onClick(TopicActionHandler.MARK_AS_READ);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("subscribed_forum_ids", "1,2").commit();
        new TopicActionHandler(activity, bob, subscribeTab, this).onClick(TopicActionHandler.MARK_AS_READ);
        assertEquals("updated removed updated removed ", told);
    }

    @Test
    public void subscribeSetsTheFlagCallsTheForumAndPostsTheEvent() throws Exception {
        EventBus.getDefault().register(this);
        ForumStatus status = alice();
        Topic topic = loadTopic(activity, status, "101");
        new TopicActionHandler(activity, status, topic, this).onClick(TopicActionHandler.SUBSCRIB);
        assertTrue(topic.isSubscribe());
        assertTrue(request("subscribe_topic").contains("topic_id=101"));
        assertEquals("com.gcspublishing.piperairplane|subscribe_topic", event);

        new TopicActionHandler(activity, status, feedTopic("{id:'101',tab:'subscribed_topics'}"), this).onClick(TopicActionHandler.SUBSCRIB);
        request("unsubscribe_topic");
        assertEquals("updated removed ", told);
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void bookmarkSavesTheTopicInTheForumList() throws Exception {
        ForumStatus status = alice();
        new TopicActionHandler(activity, status, loadTopic(activity, status, "101"), this).onClick(TopicActionHandler.BOOKMARK);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList bookmarks = CacheHelper.loadList(activity, CacheHelper.buildForumCacheKey(activity, "bookmarks", "1"));
        assertEquals("101", ((Topic) bookmarks.get(0)).getId());
        assertEquals("updated ", told);
    }

    @Test
    public void shareOffersTheLinkAndTitleAndClosesTheDialogWhenLoginFails() throws Exception {
        ForumStatus status = alice();
        new TopicActionHandler(activity, status, loadTopic(activity, status, "101"), this).onClick(TopicActionHandler.SHARE);
        Intent send = waitForStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(server.forumUrl("1") + "viewtopic.php?f=12&t=101\r\nCherokee annual inspection",
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Cherokee annual inspection", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(request("record_share").contains("forum_id=1"));

        String forum = "forum:{id:9,url:'" + server.forumUrl("9") + "'}";
        TopicActionHandler handler = new TopicActionHandler(activity, null, feedTopic("{id:'1',feed_type:'user'," + forum + "}"), this);
        handler.onClick(TopicActionHandler.SHARE);
        waitFor(() -> !handler.progressDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
