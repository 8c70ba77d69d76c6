/*
 * Stand-in for the analytics agent. It sends nothing anywhere: each event, property and session
 * change is written to the Android log.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    private static final String TAG = "Analytics";
    private static boolean running;

    private FlurryAgent() {
    }

    public static final class Builder {
        private FlurryAgentListener listener;

        public Builder withListener(FlurryAgentListener sessionListener) {
            listener = sessionListener;
            return this;
        }

        /** Starts the agent and its session, then tells the listener. */
        public void build(Context context, String apiKey) {
            running = true;
            Log.i(TAG, "session start " + context.getPackageName());
            listener.onSessionStarted();
        }
    }

    /** Whether the agent runs. */
    public static boolean isSessionActive() {
        return running;
    }

    /** Records an event with its parameters. */
    public static void logEvent(String event, Map<String, String> params) {
        Log.i(TAG, "event " + event + " " + params);
    }

    /** Records a property. */
    public static void addSessionProperty(String key, String value) {
        Log.i(TAG, "property " + key + "=" + value);
    }

    /** Ends the session. */
    public static void onEndSession(Context context) {
        Log.i(TAG, "session end");
    }
}
