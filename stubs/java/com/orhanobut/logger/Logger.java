/*
 * Stand-in for the orhanobut logger (not served by any registry), written from the project's own
 * calls: init(tag) sets the tag, and each call writes one entry through android.util.Log.
 */
package com.orhanobut.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Logger {

    private static String tag = "Logger";

    private Logger() {
    }

    public static void init(String tag) {
        Logger.tag = tag;
    }

    public static void d(String message, Object... args) {
        Log.d(tag, text(message, args));
    }

    public static void i(String message, Object... args) {
        Log.i(tag, text(message, args));
    }

    public static void e(String message, Object... args) {
        Log.e(tag, text(message, args));
    }

    public static void e(Throwable throwable) {
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }

    /**
     * Logs the message and the JSON indented; text that is not JSON is logged as it is.
     */
    public static void json(String message, String json) {
        String text = json;
        try {
            if (json.trim().startsWith("[")) {
                text = new JSONArray(json).toString(2);
            } else {
                text = new JSONObject(json).toString(2);
            }
        } catch (JSONException e) {
        }
        Log.d(tag, message + "\n" + text);
    }

    private static String text(String message, Object... args) {
        StringBuilder text = new StringBuilder(String.valueOf(message));
        for (Object arg : args) {
            text.append(' ');
            if (arg instanceof Throwable) {
                text.append(Log.getStackTraceString((Throwable) arg));
            } else {
                text.append(arg);
            }
        }
        return text.toString();
    }
}
