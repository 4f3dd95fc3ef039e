/*
 * Drives one manual session. It launches through ForumServerSupport, which also starts the server
 * and sets api_url, and then prints the screen after every step. print is the shared checkpoint:
 * it drains the main Looper for about two seconds, confirms any open alert, and reports the title,
 * the content, the emoji images, the latest toast and the next started activity. Options are read
 * from the activity's list adapter, so their numbering follows the adapter's order.
 */
package com.syledor.tapatalkpro.activity.forum.home.forumlist;

import static com.syledor.tapatalkpro.util.ForumServerSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.gcspublishing.piperairplane.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test: runs the app in Robolectric against the stand-in ForumServer.
 * mvn -q test -Dtest=AppLauncher [-Dforum_id=1 -Dusername=alice -Dpassword=cub123 -Dtopicid=101 -Dtaps=2,5]
 * It starts TopicActivity with the extras that am start would give, prints the screen, then taps
 * each option of taps (1 to 7, in the listed order) and prints what follows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        // Each default is the same value TopicActivityTest expects to load successfully, so a bare
        // run shows a loaded topic.
        TopicActivity activity = launch(System.getProperty("forum_id", "1"), System.getProperty("username", "alice"),
                System.getProperty("password", "cub123"), System.getProperty("topicid", "101"));
        print(activity);
        // Options are printed 1-based, which is the numbering the taps property uses.
        for (int i = 0; i < activity.getListAdapter().getCount(); i++) {
            System.out.println("option " + (i + 1) + ": " + activity.getListAdapter().getItem(i));
        }
        // With no taps property, "".split(",") yields one empty string, and the isEmpty check
        // skips it.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.isEmpty()) {
                System.out.println("== tap " + tap + ": " + activity.getListAdapter().getItem(Integer.parseInt(tap) - 1));
                // A tap number is turned into position tap - 1, so -Dtaps=2,5 clicks positions 1
                // and 4. A value that is not a number throws NumberFormatException and ends the
                // run.
                activity.getListView().performItemClick(null, Integer.parseInt(tap) - 1, 0);
                print(activity);
            }
        }
    }

    /**
     * Unlike waitFor, this checks no condition. It always waits the full time and then reports
     * whatever state the activity has reached.
     */
    private static void print(TopicActivity activity) throws InterruptedException {
        // 100 rounds of idle plus a 20 ms sleep give roughly two seconds for work on other threads
        // to post its results back to the main Looper.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be one left from an earlier tap, hence the isShowing check. Only
        // an AlertDialog with a positive button is pressed, so a confirmation step of an action
        // goes ahead without input.
        if (dialog instanceof AlertDialog && dialog.isShowing() && ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " -> pressing its positive button");
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling once more lets the button's click handler and any dismissal run before the
            // views are read.
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView title = activity.findViewById(R.id.topic_title);
        TextView content = activity.findViewById(R.id.topic_content);
        // isFinishing is appended so that a screen which closed itself still shows up in the
        // output.
        System.out.println("title:   " + title.getText() + (activity.isFinishing() ? "  (activity finished)" : ""));
        CharSequence text = content.getText();
        System.out.println("content: " + text);
        // Image spans are looked for only when the content is Spanned. Plain text yields an empty
        // array, and no image lines are printed.
        for (ImageSpan image : text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ImageSpan.class) : new ImageSpan[0]) {
            // Each image is named by the drawable resource it was created from, for example the
            // smile used for unknown emoji names.
            int resId = shadowOf(image.getDrawable()).getCreatedFromResId();
            System.out.println("image:   " + image.getSource() + " shown as " + activity.getResources().getResourceEntryName(resId));
        }
        // This is the latest toast of the whole run, so it can repeat one shown by an earlier
        // step.
        System.out.println("toast:   " + ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes the intent off the shadow's queue, so each started activity
        // is printed only once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            // A chooser wraps the real intent in EXTRA_INTENT, so that intent's extras are printed
            // instead of the chooser's.
            Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("started: " + started + " " + (send == null ? started.getExtras() : send.getExtras()));
        }
    }
}
