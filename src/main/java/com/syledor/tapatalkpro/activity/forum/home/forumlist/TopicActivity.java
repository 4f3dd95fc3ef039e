/*
 * Drives one topic screen from its launch extras. onCreate logs in, login success loads the topic,
 * and the loaded topic fills the title and content views. Taps on the option list go to
 * TopicActionHandler, and that handler reports back through the TopicListener methods. A login or
 * load failure shows its message in the title view instead.
 */
package com.syledor.tapatalkpro.activity.forum.home.forumlist;

import android.app.ListActivity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gcspublishing.piperairplane.R;
import com.syledor.tapatalkpro.action.ForumLoginAction;
import com.syledor.tapatalkpro.action.ForumLoginListener;
import com.syledor.tapatalkpro.action.c.TopicModifyAction;
import com.syledor.tapatalkpro.action.c.TopicModifyListener;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.util.EmojiImageGetter;
import com.syledor.tapatalkpro.util.TopicActionHandler;
import com.syledor.tools.TopicListener;

/**
 * The launcher: logs in to the forum of its extras (forum_id, forum_url, username, password),
 * shows the topic topicid and offers the topic actions.
 */
public class TopicActivity extends ListActivity implements ForumLoginListener, TopicModifyListener, TopicListener {
    /**
     * Set in onLoginSuccess and passed to TopicActionHandler; it stays null if the login fails.
     */
    private ForumStatus forumStatus;
    /**
     * Null until get_topic answers, which is why onListItemClick ignores taps before then.
     */
    private Topic topic;
    private TextView titleView;
    private TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_activity);
        titleView = (TextView) findViewById(R.id.topic_title);
        contentView = (TextView) findViewById(R.id.topic_content);
        titleView.setText(R.string.loading);
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.topic_options)));

        TapatalkForum tapatalkForum = new TapatalkForum();
        tapatalkForum.setId(Integer.valueOf(getIntent().getStringExtra("forum_id")));
        tapatalkForum.setUrl(getIntent().getStringExtra("forum_url"));
        tapatalkForum.setUserName(getIntent().getStringExtra("username"));
        tapatalkForum.setPassword(getIntent().getStringExtra("password"));
        // The login is not silent, so a failure also shows a toast.
        new ForumLoginAction(this, tapatalkForum).login(false, this);
    }

    @Override
    public void onLoginSuccess(ForumStatus forumStatus) {
        this.forumStatus = forumStatus;
        // topicid is sent as it stands, with 10 as the per_page value.
        new TopicModifyAction(forumStatus, this).loadTopic(getIntent().getStringExtra("topicid"), 10, this);
    }

    @Override
    public void onLoginFinished(boolean success, String message) {
        if (!success) {
            // A successful login is followed by the topic load, which changes the title itself, so
            // only failures are handled here.
            titleView.setText(message);
        }
    }

    @Override
    public void onTopicLoaded(Topic topic) {
        this.topic = topic;
        onTopicUpdated();
    }

    @Override
    public void onTopicLoadFailed(boolean success, String message) {
        titleView.setText(message);
    }

    /**
     * The options are listed in the order of TopicActionHandler's codes, which start at 1.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        if (topic != null) {
            // For example, the first row (position 0) sends code 1.
            new TopicActionHandler(this, forumStatus, topic, this).onClick(position + 1);
        }
    }

    @Override
    public void onTopicUpdated() {
        // For example, a topic titled "Engines" with 4 thumbs shows "Engines (4)".
        titleView.setText(topic.getTitle() + " (" + topic.getThumbCount() + ")");
        contentView.setText(Html.fromHtml(topic.getShortContent(), new EmojiImageGetter(this), null));
    }

    @Override
    public void onTopicRemoved(Topic topic) {
        finish();
    }
}
