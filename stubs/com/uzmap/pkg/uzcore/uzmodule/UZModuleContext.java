/*
 * Stand-in for the APICloud engine, which no registry serves: one script call, with its arguments
 * and the script's callback. A reply with deleteJsFunction true drops that callback, so later
 * replies on this call reach nobody; with false it stays for later events.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public class UZModuleContext {

    /** The script's callback function. */
    public interface Callback {
        void reply(JSONObject ret);
    }

    private final JSONObject args;
    private final Activity activity;
    private Callback callback;

    public UZModuleContext(JSONObject args, Activity activity, Callback callback) {
        this.args = args;
        this.activity = activity;
        this.callback = callback;
    }

    public String optString(String name) {
        return args.optString(name);
    }

    public String optString(String name, String fallback) {
        return args.optString(name, fallback);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return args.optBoolean(name, fallback);
    }

    public int optInt(String name, int fallback) {
        return args.optInt(name, fallback);
    }

    public JSONObject optJSONObject(String name) {
        return args.optJSONObject(name);
    }

    public Context getContext() {
        return activity;
    }

    public void success(JSONObject ret, boolean deleteJsFunction) {
        if (callback != null) {
            callback.reply(ret);
        }
        if (deleteJsFunction) {
            callback = null;
        }
    }
}
