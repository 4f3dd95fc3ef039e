/*
 * Gets the forums found by ForumSearchAction, on the main thread.
 */
package com.syledor.tapatalkpro.action;

import com.syledor.tapatalkpro.bean.TapatalkForum;

import java.util.ArrayList;

public interface ForumsCallback {
    void onForumsLoaded(ArrayList<TapatalkForum> forums);
}
