/*
 * Shared helpers for Robolectric tests that talk to ForumServer. start must run before anything
 * builds a URL, because forumUrl reads the port of the running server; launch, forum, login and
 * loadTopic all depend on it. login and loadTopic turn the app's callback-based actions into
 * blocking calls by polling with waitFor. waitFor also pumps the main Looper, so callbacks posted
 * there can run. request reads the server's log of received calls, which start empties.
 */
package com.syledor.tapatalkpro.util;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.syledor.tapatalkpro.action.ForumLoginAction;
import com.syledor.tapatalkpro.action.ForumLoginListener;
import com.syledor.tapatalkpro.action.c.TopicModifyAction;
import com.syledor.tapatalkpro.action.c.TopicModifyListener;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.TopicActivity;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.Topic;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import server.ForumServer;

/**
 * Starts the stand-in ForumServer once on a free port, points api_url at it, and runs the main
 * Looper while the app waits for its answers.
 */
public class ForumServerSupport {
    /**
     * This is static, so one server serves every test in the JVM. It is created on first use and
     * never stopped here.
     */
    public static ForumServer server;

    public static void start(Activity activity) throws Exception {
        // Only the first call creates and starts the server. Later calls keep the same port, so
        // URLs built earlier stay valid.
        if (server == null) {
            server = new ForumServer("stubs/server/forum.properties");
            // Port 0 makes the system pick a free port, which avoids clashes between runs.
            server.start(0);
        }
        // Clearing the log on every start means request() only sees calls made by the current
        // test.
        server.received.clear();
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("api_url", server.forumUrl("x").replace("forum/x", "api")).commit();
    }

    /** Starts TopicActivity with the extras that am start gives. */
    public static TopicActivity launch(String forumId, String userName, String password, String topicId) throws Exception {
        // The throwaway Activity serves only as a Context for the preferences.
        start(Robolectric.buildActivity(Activity.class).setup().get());
        // forum_url comes from the running server, so the activity's forum calls reach /forum/ID/
        // on it.
        Intent intent = new Intent().putExtra("forum_id", forumId).putExtra("forum_url", server.forumUrl(forumId))
                .putExtra("username", userName).putExtra("password", password).putExtra("topicid", topicId);
        return Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 seconds. Timing out throws AssertionError, which fails the test
        // instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round runs everything posted to the main Looper, so results delivered there
            // from background threads can change the condition.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The first request of that method the server recorded, such as "mark_topic_read {...}". */
    public static String request(String method) throws InterruptedException {
        // Matching on the method name plus a space requires the exact method name, because each
        // entry is the method, a space, then the parameter map.
        waitFor(() -> server.received.stream().anyMatch(r -> r.startsWith(method + " ")));
        // The first match in arrival order is returned, since the server only appends to received.
        return server.received.stream().filter(r -> r.startsWith(method + " ")).findFirst().get();
    }

    /**
     * Null userName and password give a guest account. The server then answers login with login
     * false and an empty token.
     */
    public static TapatalkForum forum(int id, String userName, String password) {
        TapatalkForum forum = new TapatalkForum();
        forum.setId(id);
        forum.setUrl(server.forumUrl(String.valueOf(id)));
        forum.setUserName(userName);
        forum.setPassword(password);
        return forum;
    }

    public static ForumStatus login(Activity activity, TapatalkForum forum) throws InterruptedException {
        // A one-element array lets the anonymous listener hand back a result, because captured
        // locals must be effectively final.
        ForumStatus[] status = new ForumStatus[1];
        new ForumLoginAction(activity, forum).login(true, new ForumLoginListener() {
            public void onLoginSuccess(ForumStatus forumStatus) {
                status[0] = forumStatus;
            }

            // Failure is ignored, so a login that fails only ends when waitFor times out.
            public void onLoginFinished(boolean success, String message) {
            }
        });
        waitFor(() -> status[0] != null);
        return status[0];
    }

    public static Topic loadTopic(Activity activity, ForumStatus status, String topicId) throws InterruptedException {
        Topic[] topic = new Topic[1];
        new TopicModifyAction(status, activity).loadTopic(topicId, 10, new TopicModifyListener() {
            public void onTopicLoaded(Topic loaded) {
                topic[0] = loaded;
            }

            // A load failure is ignored the same way and surfaces as a waitFor timeout.
            public void onTopicLoadFailed(boolean success, String message) {
            }
        });
        waitFor(() -> topic[0] != null);
        return topic[0];
    }
}
