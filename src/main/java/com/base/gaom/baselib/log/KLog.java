package com.base.gaom.baselib.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Thin wrapper over android.util.Log.
 */
public class KLog {

    private static final String TAG = "KLog";

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Object... msg) {
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) {
            sb.append(o).append(' ');
        }
        Log.e(TAG, sb.toString().trim());
    }

    /**
     * Logs json indented; text that is not json is logged as it is.
     */
    public static void json(String tag, String json) {
        String s = json;
        try {
            String t = json.trim();
            if (t.startsWith("{")) {
                s = new JSONObject(t).toString(4);
            } else if (t.startsWith("[")) {
                s = new JSONArray(t).toString(4);
            }
        } catch (Exception e) {
            // not json: keep the text
        }
        Log.e(tag, s);
    }
}
