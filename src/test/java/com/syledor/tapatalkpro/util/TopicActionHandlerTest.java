/*
 * Exercises each menu option of TopicActionHandler against ForumServer: editing (REPLY_OP), like,
 * dislike, mark as read, subscribe, bookmark and share. The test is itself the handler's
 * TopicListener and an EventBus subscriber, so listener calls build up in told and the last event
 * name lands in event. Topics come either from a real login and load (alicesTopic) or straight
 * from JSON the way feeds send them, with or without a ForumStatus. Effects are checked on the
 * topic object, the recorded server requests, started intents, toasts and the progress dialog.
 */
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
    /**
     * Listener calls are appended in the order they happen, so one string comparison checks both
     * which calls came and their sequence.
     */
    private String told = "";
    private String event = "";
    /**
     * This is the topic last given to handler(), kept so tests can read back the fields the
     * handler changed on it.
     */
    private Topic topic;
    /**
     * Set by alicesTopic and reused later, so a feed topic can act with alice's token.
     */
    private ForumStatus alice;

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
        // start runs before each test, so received is empty and api_url points at the server.
        start(activity);
    }

    private TopicActionHandler handler(ForumStatus status, Topic topic) {
        this.topic = topic;
        return new TopicActionHandler(activity, status, topic, this);
    }

    /** alice's topic 101 on forum 1, which marks topics read without the reply count. */
    private TopicActionHandler alicesTopic() throws InterruptedException {
        // The login produces a token the server ties to forum 1, which makes alice a member for
        // get_topic and subscribe calls.
        alice = login(activity, forum(1, "alice", "cub123"));
        return handler(alice, loadTopic(activity, alice, "101"));
    }

    /** A topic as a feed or a home tab sends it. */
    private TopicActionHandler feedTopic(ForumStatus status, String json) throws Exception {
        return handler(status, new Topic(new JSONObject(json)));
    }

    private Intent waitForStartedActivity() throws InterruptedException {
        Intent[] started = new Intent[1];
        // Each poll takes one intent off the queue and keeps it in the array. The first started
        // activity ends the wait.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void editLoadsTheTopicAndOpensTheEditor() throws Exception {
        TopicActionHandler handler = alicesTopic();
        // REPLY_OP is the option this test expects to load the topic and open the editor.
        handler.onClick(TopicActionHandler.REPLY_OP);
        Intent editor = waitForStartedActivity();
        assertEquals(CreateTopicActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(38, editor.getIntExtra("modifytype", 0));
        assertEquals("101", editor.getStringExtra("topicid"));
        assertEquals(1, editor.getIntExtra("tapatalk_forum_id", 0));
        // subforum_id "12" comes from the loaded topic's data. It is the same id that appears as
        // f=12 in the share link below.
        assertEquals("12", editor.getStringExtra("subforum_id"));
        // canUpload is true because get_topic carried alice's forum-1 token, and the server then
        // answers can_upload true.
        assertTrue(editor.getBooleanExtra("canUpload", false));
        // The progress dialog shown while loading must be dismissed once the editor has started.
        assertFalse(handler.progressDialog.isShowing());
    }

    @Test
    public void editOfAUserFeedTopicFindsItsForumAndLogsInFirst() throws Exception {
        // This topic has no ForumStatus, only tapatalk_forum_id '2'. The editor still opens, for
        // forum 2.
        feedTopic(null, "{id:'201',forum_id:'20',feed_type:'user',tapatalk_forum_id:'2'}").onClick(TopicActionHandler.REPLY_OP);
        Intent editor = waitForStartedActivity();
        assertEquals(2, editor.getIntExtra("tapatalk_forum_id", 0));
        // canUpload false means the server saw no member token for forum 2 on get_topic.
        assertFalse(editor.getBooleanExtra("canUpload", true));
    }

    @Test
    public void editFailuresShowTheServerMessageAndGuestsGetNothing() throws Exception {
        // The forum object embedded in the topic JSON points at forum 1 on the running server.
        String forum = "forum:{id:1,url:'" + server.forumUrl("1") + "'}";
        // Topic 999 is absent from the server data, so get_topic answers result false with "Topic
        // not found", and that text becomes the toast.
        TopicActionHandler handler = feedTopic(null, "{id:'999',feed_type:'user'," + forum + "}");
        handler.onClick(TopicActionHandler.REPLY_OP);
        waitFor(() -> "Topic not found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(handler.progressDialog.isShowing());
        // Forum 9 is a case where only the dialog closing is checked; no editor or toast is
        // asserted.
        TopicActionHandler noForum = feedTopic(null, "{id:'1',feed_type:'user',forum:{id:9,url:'" + server.forumUrl("9") + "'}}");
        noForum.onClick(TopicActionHandler.REPLY_OP);
        waitFor(() -> !noForum.progressDialog.isShowing());

        // A topic with neither a status nor forum data must simply return without throwing.
        feedTopic(null, "{id:'101'}").onClick(TopicActionHandler.REPLY_OP);
        TopicActionHandler guest = feedTopic(login(activity, forum(1, null, null)), "{id:'101'}");
        guest.onClick(TopicActionHandler.REPLY_OP);
        // For a guest, the dialog is never created, so nothing was started at all.
        assertNull(guest.progressDialog);
    }

    @Test
    public void likeTogglesLocallyAndSendsTheFeedAction() throws Exception {
        TopicActionHandler handler = alicesTopic();
        handler.onClick(TopicActionHandler.LIKE);
        // The like is applied to the topic at once (5 to 6, thumbUp set) and reported as "updated
        // " before any server answer is awaited.
        assertEquals(6, topic.getThumbCount());
        assertTrue(topic.isThumbUp());
        assertEquals("updated ", told);
        String sent = request("feed_action");
        // The server logs parameters from a TreeMap in key order. The regex relies on that
        // alphabetical order: action, author_id, …, tapatalk_forum_id, …, type.
        assertTrue(sent, sent.matches(".*action=1, author_id=7, .* tapatalk_forum_id=1, .* type=topic.*"));

        // Without clearing, request() would find the first feed_action again rather than the new
        // one.
        server.received.clear();
        handler.onClick(TopicActionHandler.LIKE);
        assertEquals(5, topic.getThumbCount());
        // A second like undoes the first: the count goes back to 5 and action=0 is sent.
        assertTrue(request("feed_action").contains("action=0,"));
        // A like on a topic with no status only has to not throw.
        feedTopic(null, "{id:'101'}").onClick(TopicActionHandler.LIKE);
    }

    @Test
    public void dislikeSendsAndRemovesOnlyFeedTopics() throws Exception {
        // For a tag feed topic, last_poster_id 33 is sent as author_id, with action=2.
        feedTopic(null, "{id:'5',feed_type:'tag',tapatalk_forum_id:'2',last_poster_id:'33'}").onClick(TopicActionHandler.DISLIKE);
        assertTrue(request("feed_action").matches(".*action=2, author_id=33, .* type=tag.*"));
        assertEquals("removed ", told);

        TopicActionHandler forumTopic = alicesTopic();
        server.received.clear();
        // For a forum topic, dislike makes no listener call (told is unchanged) and sends no
        // request.
        forumTopic.onClick(TopicActionHandler.DISLIKE);
        assertEquals("removed ", told);
        assertTrue(server.received.isEmpty());
    }

    @Test
    public void markAsReadFollowsTheForumSettingAndTheTab() throws Exception {
        alicesTopic().onClick(TopicActionHandler.MARK_AS_READ);
        String sent = request("mark_topic_read");
        // Forum 1's login answer carries the server's mark_topic_read setting for that forum, and
        // here the request leaves reply_count out.
        assertTrue(sent, sent.contains("topic_id=101") && !sent.contains("reply_count"));
        assertEquals("updated ", told);

        ForumStatus bob = login(activity, forum(2, "bob", "tailwheel"));
        server.received.clear();
        // Forum 2 sends reply_count with the request. On the unread tab the topic is also removed,
        // which adds "updated removed ".
        feedTopic(bob, "{id:'201',reply_count:2,tab:'unread'}").onClick(TopicActionHandler.MARK_AS_READ);
        assertTrue(request("mark_topic_read").contains("reply_count=2"));
        assertEquals("updated removed ", told);

        TopicActionHandler subscribeTab = feedTopic(bob, "{id:'201',tab:'subscribe'}");
        subscribeTab.onClick(TopicActionHandler.MARK_AS_READ);
        // The preference is set between the two clicks. The assertion below counts the listener
        // calls of both clicks together.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("subscribed_forum_ids", "1,2").commit();
        subscribeTab.onClick(TopicActionHandler.MARK_AS_READ);
        assertEquals("updated removed updated removed ", told);
    }

    @Test
    public void subscribeSetsTheFlagCallsTheForumAndPostsTheEvent() throws Exception {
        // Registering first makes the event posted by subscribe reach onEvent.
        EventBus.getDefault().register(this);
        alicesTopic().onClick(TopicActionHandler.SUBSCRIBE);
        assertTrue(topic.isSubscribe());
        // The server accepts subscribe_topic only with a member token, so this request being
        // logged shows alice's token was sent.
        assertTrue(request("subscribe_topic").contains("topic_id=101"));
        assertEquals("com.gcspublishing.piperairplane|subscribe_topic", event);

        feedTopic(alice, "{id:'101',tab:'subscribed_topics'}").onClick(TopicActionHandler.SUBSCRIBE);
        // The returned string is unused; the call only waits until unsubscribe_topic has reached
        // the server.
        request("unsubscribe_topic");
        assertEquals("updated removed ", told);
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void bookmarkSavesTheTopicInTheForumList() throws Exception {
        alicesTopic().onClick(TopicActionHandler.BOOKMARK);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the positive button's handler, which stores the bookmark and notifies the
        // listener.
        shadowOf(Looper.getMainLooper()).idle();
        // The bookmark lands in the per-forum list cache under the name "bookmarks" for forum 1.
        ArrayList bookmarks = CacheHelper.loadList(activity, CacheHelper.buildForumCacheKey(activity, "bookmarks", "1"));
        assertEquals("101", ((Topic) bookmarks.get(0)).getId());
        assertEquals("updated ", told);
    }

    @Test
    public void shareOffersTheLinkAndTitleAndClosesTheDialogWhenLoginFails() throws Exception {
        alicesTopic().onClick(TopicActionHandler.SHARE);
        // The share goes through a chooser, so the SEND intent is read from its EXTRA_INTENT.
        Intent send = waitForStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected text is the forum URL, viewtopic.php with f set to the subforum and t to
        // the topic, then CRLF and the title.
        assertEquals(server.forumUrl("1") + "viewtopic.php?f=12&t=101\r\nCherokee annual inspection",
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Cherokee annual inspection", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(request("record_share").contains("forum_id=1"));

        String forum = "forum:{id:9,url:'" + server.forumUrl("9") + "'}";
        TopicActionHandler handler = feedTopic(null, "{id:'1',feed_type:'user'," + forum + "}");
        handler.onClick(TopicActionHandler.SHARE);
        // On forum 9 the share ends with the dialog closed, and no chooser is started.
        waitFor(() -> !handler.progressDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        TopicActionHandler noStatus = feedTopic(null, "{id:'101'}");
        noStatus.onClick(TopicActionHandler.SHARE);
        // A topic with no status still gets a progress dialog, but it must not be left showing.
        assertFalse(noStatus.progressDialog.isShowing());
    }
}
