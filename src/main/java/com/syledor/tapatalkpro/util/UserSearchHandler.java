/*
 * Delivers a list of found users, carried as a message's obj, to a listener on the handler's
 * thread. The activity and the listener are held only weakly. If either has been collected, the
 * message is dropped and the listener is not called.
 */
package com.syledor.tapatalkpro.util;

import android.os.Handler;
import android.os.Message;

import com.syledor.tapatalkpro.chat.ChatSearchUserActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public final class UserSearchHandler extends Handler {
    private WeakReference<ChatSearchUserActivity> mActivity;
    private WeakReference<UserSearchListener> listenerRef;

    public UserSearchHandler(ChatSearchUserActivity activity, UserSearchListener listener) {
        mActivity = new WeakReference<>(activity);
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public final void handleMessage(Message msg) {

        if (mActivity == null || mActivity.get() == null || listenerRef == null || listenerRef.get() == null)
            return;

        ChatSearchUserActivity activity = mActivity.get();

        if (activity == null) {
            return;
        }

        // msg.obj must be a List or null; anything else throws ClassCastException here.
        List users = (List) msg.obj;
        listenerRef.get().onUsersFound(users);

    }
}
