/*
 * Asks the directory service, at the api_url setting, for the forum with a given Tapatalk id. It
 * turns each entry of the answer's forums array into a TapatalkForum that carries only an id and a
 * url, and passes the list to a ForumsCallback on the main thread.
 */
package com.syledor.tapatalkpro.action;

import android.content.Context;

import com.syledor.tapatalkpro.bean.TapatalkForum;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Finds a forum in the directory by its Tapatalk forum id.
 */
public class ForumSearchAction {
    private Context context;

    public ForumSearchAction(Context context) {
        this.context = context;
    }

    /**
     * A failed search hands on an empty list.
     */
    public void searchForum(String tapatalkForumId, final ForumsCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("forum_id", tapatalkForumId);
        HttpAction.post(HttpAction.getApiUrl(context) + "search_forum", params, new HttpAction.Callback() {
            @Override
            public void onResult(JSONObject result) {
                // The list is built fresh on every answer, so the callback owns it.
                ArrayList<TapatalkForum> forums = new ArrayList<>();
                JSONArray array = result.optJSONArray("forums");
                // The null check covers answers without a forums array, including the result-false
                // object HttpAction builds on failure; the loop then runs zero times.
                for (int i = 0; array != null && i < array.length(); i++) {
                    forums.add(new TapatalkForum(array.optJSONObject(i)));
                }
                callback.onForumsLoaded(forums);
            }
        });
    }
}
