/*
 * Asks FollowingListCache for the followed users of the userid and forumid extras and shows their
 * names. With this activity as the listener, the answer comes back through onUsersFound, which
 * replaces the list adapter each time it runs.
 */
package com.syledor.tapatalkpro.chat;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.util.FollowingListCache;
import com.syledor.tapatalkpro.util.UserSearchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the users that the account follows on a forum, from the following list cache. It is
 * started with the extras userid and forumid.
 */
public class ChatSearchUserActivity extends ListActivity implements UserSearchListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new FollowingListCache(this).loadFollowingUsers(this, this,
                getIntent().getStringExtra("userid"), getIntent().getStringExtra("forumid"));
    }

    /**
     * users is null when nothing is cached, which shows an empty list.
     */
    @Override
    public void onUsersFound(List users) {
        ArrayList<String> names = new ArrayList<>();
        if (users != null) {
            for (Object user : users) {
                // Every element is cast to UserBean, which is the type the following list cache
                // holds.
                names.add(((UserBean) user).getUserName());
            }
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
