/*
 * Covers four helpers, using a plain Robolectric Activity as Context. They are the per-account
 * list cache in CacheHelper and CacheManager, the following-users cache as read by
 * ChatSearchUserActivity, the events EventPoster posts on the default EventBus, and the mapping of
 * emoji names to drawables. The test instance itself subscribes to EventBus and collects posted
 * EventMessages in order, so their names and payload keys can be checked.
 */
package com.syledor.tapatalkpro.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

import com.gcspublishing.piperairplane.R;
import com.syledor.tapatalkpro.bean.EventMessage;
import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.cache.CacheManager;
import com.syledor.tapatalkpro.chat.ChatSearchUserActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CachesEventsEmojiTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh Activity and an empty
     * events list.
     */
    private Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private ArrayList<EventMessage> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        // This is filled only while the instance is registered, which happens in
        // eventsCarryTheirNameAndPayload alone.
        events.add(message);
    }

    @Test
    public void cacheHelperKeepsListsPerAccount() throws Exception {
        String key = CacheHelper.buildForumCacheKey(activity, "topics", "7");
        // The expected key puts the forum id first and the list name last, with -1 between them
        // for this fresh activity.
        assertEquals("7--1-topics", key);
        // An unknown key gives null, not an empty list.
        assertNull(CacheHelper.loadList(activity, key));
        CacheHelper.saveList(activity, key, new ArrayList<>(Arrays.asList("a", "b")));
        assertEquals(Arrays.asList("a", "b"), CacheHelper.loadList(activity, key));
        CacheHelper.removeCache(activity, key);
        assertNull(CacheHelper.loadList(activity, key));

        // Storing a non-list under the same key makes loadList throw ClassCastException instead of
        // returning null. The test pins that behaviour.
        CacheManager.getInstance(activity).put(key, "not a list");
        try {
            CacheHelper.loadList(activity, key);
            fail();
        } catch (ClassCastException expected) {
        }
    }

    /**
     * Opens ChatSearchUserActivity for a user id on forum 1. The adapter is set asynchronously, so
     * the method waits until it exists.
     */
    private ListAdapter followingList(String userId) throws InterruptedException {
        Intent intent = new Intent(activity, ChatSearchUserActivity.class).putExtra("userid", userId).putExtra("forumid", "1");
        ChatSearchUserActivity chat = Robolectric.buildActivity(ChatSearchUserActivity.class, intent).setup().get();
        ForumServerSupport.waitFor(() -> chat.getListAdapter() != null);
        return chat.getListAdapter();
    }

    @Test
    public void chatSearchListsTheCachedFollowingUsers() throws Exception {
        // The users are saved for user "42" on forum "1". Asking for user "43" below then gives an
        // empty list, which shows the cache is keyed per user.
        new FollowingListCache(activity).saveFollowingUsers(
                new ArrayList<>(Arrays.asList(new UserBean("alice"), new UserBean("bob"))), "42", "1");
        ListAdapter users = followingList("42");
        assertEquals(2, users.getCount());
        // The adapter's items are user names, not UserBean objects, in the order they were saved.
        assertEquals("bob", users.getItem(1));
        assertEquals(0, followingList("43").getCount());
    }

    @Test
    public void eventsCarryTheirNameAndPayload() {
        // EventBus delivers on the posting thread by default, so both events are in the list by
        // the time unregister runs.
        EventBus.getDefault().register(this);
        EventPoster.postUpdateProgress(100, 40);
        EventPoster.postDeleteChatroom("r1", "r2");
        EventBus.getDefault().unregister(this);
        // Event names carry the app package and a "|" before the action name.
        assertEquals("com.gcspublishing.piperairplane|update_progress", events.get(0).getName());
        // The argument order matters: postUpdateProgress(100, 40) stores 40 as upload_progress and
        // 100 as total_filesize.
        assertEquals(40, events.get(0).get("upload_progress"));
        assertEquals(100, events.get(0).get("total_filesize"));
        // The room ids travel together as one String array under the key "threadid".
        assertArrayEquals(new String[]{"r1", "r2"}, (String[]) events.get(1).get("threadid"));
    }

    @Test
    public void emojiNamesMapToDrawablesAndUnknownOnesToTheSmile() {
        EmojiImageGetter getter = new EmojiImageGetter(activity);
        Drawable emoji = getter.getDrawable("emoji1.png");
        assertEquals(R.drawable.emoji1, shadowOf(emoji).getCreatedFromResId());
        // The bounds are set to the drawable's intrinsic size, so an ImageSpan draws it at its
        // natural width.
        assertEquals(emoji.getIntrinsicWidth(), emoji.getBounds().width());
        // A name with no matching drawable and a null name both fall back to tap_smile.
        assertEquals(R.drawable.tap_smile, shadowOf(getter.getDrawable("emoji77.png")).getCreatedFromResId());
        assertEquals(R.drawable.tap_smile, shadowOf(getter.getDrawable(null)).getCreatedFromResId());
    }
}
