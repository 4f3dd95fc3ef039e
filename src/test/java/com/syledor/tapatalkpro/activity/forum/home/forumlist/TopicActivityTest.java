/*
 * Checks TopicActivity end to end against the in-process ForumServer that launch starts. Each test
 * launches with the extras am start would give. It then polls the title with waitFor until the
 * background login and load finish, and inspects the views, the option list and the toasts. A
 * failed login or load puts the server's result_text in the title.
 */
package com.syledor.tapatalkpro.activity.forum.home.forumlist;

import static com.syledor.tapatalkpro.util.ForumServerSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import com.gcspublishing.piperairplane.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {

    /**
     * The title view holds either the topic title with a number in parentheses or the server's
     * failure text.
     */
    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.topic_title)).getText().toString();
    }

    @Test
    public void showsTheTopicAndHandsTapsToTheActions() throws Exception {
        TopicActivity activity = launch("1", "alice", "cub123", "101");
        // The title only changes once the login and get_topic answers have come back and been
        // posted to the main Looper, hence the polling.
        waitFor(() -> title(activity).equals("Cherokee annual inspection (5)"));
        TextView content = activity.findViewById(R.id.topic_content);
        assertTrue(content.getText().toString().startsWith("Done at last"));
        // There are seven options, the same range as the taps 1 to 7 that AppLauncher offers.
        assertEquals(7, activity.getListAdapter().getCount());
        // Position 1 is the second option. The title number moves from 5 to 6 with no wait in
        // between, so the action updates the topic on the main thread before any server answer.
        activity.getListView().performItemClick(null, 1, 1);
        assertEquals("Cherokee annual inspection (6)", title(activity));
    }

    @Test
    public void showsTheServerMessageWhenLoginOrLoadFails() throws Exception {
        TopicActivity wrongPassword = launch("1", "alice", "wrong", "101");
        waitFor(() -> title(wrongPassword).equals("Invalid user name or password"));
        // A failed login reports the message twice, in the title and as a toast.
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        // The second launch reuses the server that is already running, because start only creates
        // it once. Topic 999 is absent from its data, so get_topic fails.
        TopicActivity unknownTopic = launch("1", "alice", "cub123", "999");
        waitFor(() -> title(unknownTopic).equals("Topic not found"));
    }
}
