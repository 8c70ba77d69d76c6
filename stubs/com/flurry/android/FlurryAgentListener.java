/*
 * Stand-in for the analytics agent's session listener.
 */
package com.flurry.android;

public interface FlurryAgentListener {
    /** Called when a session starts. */
    void onSessionStarted();
}
