/*
 * Starts a given intent from a given activity, adding nothing to the call.
 */
package com.mivorio.dev688417.app796947;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void launch(final Activity from, final Intent intent) {
        from.startActivity(intent);
    }
}
