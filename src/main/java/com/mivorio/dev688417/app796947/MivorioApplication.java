package com.mivorio.dev688417.app796947;

import android.app.Application;

/**
 * The application: starts the analytics agent, whose session start records the app launch.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    /**
     * Screens of the app that are started; the analytics session ends when the last one stops.
     */
    int startedScreens = 0;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        com.flurry.android.a.a(this, new AppLaunchListener());
    }
}
