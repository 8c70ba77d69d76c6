/*
 * Stand-in for the analytics agent, under the short name that the app calls. It sends nothing
 * anywhere: each event, property and session change is written to the Android log.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class a {
    private static final String TAG = "Analytics";
    private static boolean running;

    private a() {
    }

    /** Starts the agent and its session, then tells the listener. */
    public static void a(Context context, b listener) {
        running = true;
        Log.i(TAG, "session start " + context.getPackageName());
        listener.a();
    }

    /** Whether the agent runs. */
    public static boolean a() {
        return running;
    }

    /** Records an event with its parameters. */
    public static void a(String event, Map<String, String> params) {
        Log.i(TAG, "event " + event + " " + params);
    }

    /** Records a property. */
    public static void a(String key, String value) {
        Log.i(TAG, "property " + key + "=" + value);
    }

    /** Ends the session. */
    public static void b() {
        Log.i(TAG, "session end");
    }
}
