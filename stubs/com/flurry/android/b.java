/*
 * Stand-in for the analytics agent's session listener, under the short name that the app calls.
 */
package com.flurry.android;

public interface b {
    /** Called when a session starts. */
    void a();
}
