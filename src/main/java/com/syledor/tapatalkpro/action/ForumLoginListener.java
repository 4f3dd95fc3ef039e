/*
 * Receives the outcome of ForumLoginAction.login on the main thread.
 */
package com.syledor.tapatalkpro.action;

import com.syledor.tapatalkpro.bean.ForumStatus;

public interface ForumLoginListener {
    void onLoginSuccess(ForumStatus forumStatus);

    void onLoginFinished(boolean success, String message);
}
