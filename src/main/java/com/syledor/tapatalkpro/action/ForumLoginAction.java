/*
 * Logs in to a forum by posting its saved user name and password to the forum's login method
 * through HttpAction, or by posting no fields at all for a guest. The answer arrives on the main
 * thread. A true result becomes a new ForumStatus whose token later requests must send, and that
 * status reaches the listener before the finished call.
 */
package com.syledor.tapatalkpro.action;

import android.content.Context;
import android.widget.Toast;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Logs in to a forum with its saved account, or as a guest when it has no user name.
 */
public class ForumLoginAction {
    private Context context;
    private TapatalkForum tapatalkForum;

    public ForumLoginAction(Context context, TapatalkForum tapatalkForum) {
        this.context = context;
        this.tapatalkForum = tapatalkForum;
    }

    /**
     * On success the listener gets onLoginSuccess and then onLoginFinished(true, ""). A failure
     * gives onLoginFinished(false, message), and unless silent the message is also shown as a toast.
     */
    public void login(final boolean silent, final ForumLoginListener listener) {
        HashMap<String, String> params = new HashMap<>();
        // A null user name leaves the form empty, which is the guest login. The password is only
        // read when a user name exists.
        if (tapatalkForum.getUserName() != null) {
            params.put("username", tapatalkForum.getUserName());
            params.put("password", tapatalkForum.getPassword());
        }
        HttpAction.post(tapatalkForum.getUrl() + "login", params, new HttpAction.Callback() {
            @Override
            public void onResult(JSONObject result) {
                // A false result also comes from HttpAction itself when the request or the JSON
                // parsing fails, and result_text then holds the exception text.
                if (result.optBoolean("result")) {
                    ForumStatus forumStatus = new ForumStatus(tapatalkForum);
                    forumStatus.setLogin(result.optBoolean("login"));
                    // optString gives "" when the answer has no token, so getToken never returns
                    // null after a login.
                    forumStatus.setToken(result.optString("token"));
                    forumStatus.setMarkTopicRead(result.optBoolean("mark_topic_read"));
                    // The order matters: TopicActivity starts loading its topic in onLoginSuccess,
                    // before onLoginFinished runs.
                    listener.onLoginSuccess(forumStatus);
                    listener.onLoginFinished(true, "");
                } else {
                    String message = result.optString("result_text");
                    if (!silent) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                    listener.onLoginFinished(false, message);
                }
            }
        });
    }
}
