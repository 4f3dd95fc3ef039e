/*
 * Does every network request: each post opens its own thread, sends the params as a URL-encoded
 * form and parses the whole reply as one JSON object. Every outcome, including exceptions, reaches
 * the callback as a JSONObject, so callers only test result.
 */
package com.syledor.tapatalkpro.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.gcspublishing.piperairplane.R;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

/**
 * Posts a form to a forum or to the directory and feed service on a new thread, and hands the
 * JSON answer back through a Handler on the main Looper. A request that fails answers result false
 * with the error as result_text.
 */
public final class HttpAction {

    public interface Callback {
        void onResult(JSONObject result);
    }

    /**
     * The directory and feed service, from the api_url setting.
     */
    public static String getApiUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("api_url", context.getString(R.string.api_url));
    }

    /**
     * callback may be null when the answer is not needed.
     */
    public static void post(final String url, final Map<String, String> params, final Callback callback) {
        // The Handler is bound to the main Looper, whatever thread calls post, so callbacks may
        // touch views.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result;
                try {
                    StringBuilder body = new StringBuilder();
                    // HashMap order decides the pair order. For example {b=x y, a=1} may give
                    // "b=x+y&a=1"; a separator goes only between pairs.
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setDoOutput(true);
                    // setDoOutput(true) makes HttpURLConnection send a POST, and writing the body
                    // starts the request.
                    connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
                    try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
                        // The \A delimiter makes next() return the whole stream as one token. An
                        // empty reply throws NoSuchElementException, which the catch below turns
                        // into a failure result.
                        result = new JSONObject(in.useDelimiter("\\A").next());
                    }
                } catch (Exception e) {
                    // Any exception, whether from the network, the encoding or the JSON parsing,
                    // becomes {"result": false, "result_text": exception text}.
                    result = new JSONObject();
                    try {
                        result.put("result", false).put("result_text", e.toString());
                    } catch (Exception ignored) {
                    }
                }
                // result is assigned in two branches, so a final copy is needed for the inner
                // Runnable.
                final JSONObject answer = result;
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(answer);
                        }
                    });
                }
            }
        }).start();
    }
}
